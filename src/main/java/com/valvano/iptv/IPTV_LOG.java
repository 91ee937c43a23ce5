/*
 * Formats numeric arrays as text and forwards them to android.util.Log. Each logging overload
 * converts its data with a getString variant and hands the result to the matching level wrapper,
 * which returns Log's result unchanged. Byte arrays log as unsigned decimal, while int arrays and
 * Byte lists log as hex; in every getString and getHexString output each value is preceded by ",
 * ", including the first.
 */
package com.valvano.iptv;

import android.util.Log;

import java.util.List;

public class IPTV_LOG {

    /**
     * Resolves to "IPTV_LOG"; the methods here take their tag from the caller instead.
     */
    public final static String LOG_TAG = IPTV_LOG.class.getSimpleName();

    public static int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    public static int v(String tag, String msg) {
        return Log.v(tag, msg);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int i(String tag, byte[] byData) {
        return i(tag, getString(byData));
    }

    public static int d(String tag, byte[] byData) {
        return d(tag, getString(byData));
    }

    public static int w(String tag, byte[] byData) {
        return w(tag, getString(byData));
    }

    public static int v(String tag, byte[] byData) {
        return v(tag, getString(byData));
    }

    public static int e(String tag, byte[] byData) {
        return e(tag, getString(byData));
    }

    public static int i(String tag, int[] byData) {
        return i(tag, getString(byData));
    }

    public static int d(String tag, int[] byData) {
        return d(tag, getString(byData));
    }

    public static int w(String tag, int[] byData) {
        return w(tag, getString(byData));
    }

    public static int v(String tag, int[] byData) {
        return v(tag, getString(byData));
    }

    public static int e(String tag, int[] byData) {
        return e(tag, getString(byData));
    }

    public static int i(String tag, List<Byte> byData) {
        return i(tag, getString(byData));
    }

    public static int d(String tag, List<Byte> byData) {
        return d(tag, getString(byData));
    }

    public static int w(String tag, List<Byte> byData) {
        return w(tag, getString(byData));
    }

    public static int v(String tag, List<Byte> byData) {
        return v(tag, getString(byData));
    }

    public static int e(String tag, List<Byte> byData) {
        return e(tag, getString(byData));
    }

    /**
     * Maps a signed byte to its unsigned value 0..255, e.g. -1 becomes 256 + -1 = 255, while 10
     * stays 10.
     */
    public static int getIntFromByte(byte bt) {
        int intVal = bt;
        if (intVal < 0) {
            intVal = 256 + intVal;
        }

        return intVal;
    }

    /**
     * Unsigned hex with no zero padding, so {10, -1} gives ", 0xa, 0xff" and an empty array gives
     * an empty string.
     */
    public static String getHexString(byte[] byData) {
        String strVal = new String();

        for (int nPos = 0; nPos < byData.length; nPos++) {
            strVal = strVal + ", 0x" + Integer.toHexString(getIntFromByte(byData[nPos]));
        }
        return strVal;
    }

    /**
     * Same layout in unsigned decimal: {10, -1} gives ", 10, 255".
     */
    public static String getString(byte[] byData) {
        String strVal = new String();

        for (int nPos = 0; nPos < byData.length; nPos++) {
            strVal = strVal + ", " + Integer.toString(getIntFromByte(byData[nPos]));
        }
        return strVal;
    }

    /**
     * Ints are printed in hex as they are, so -1 becomes 0xffffffff, not 0xff.
     */
    public static String getString(int[] byData) {
        String strVal = new String();

        for (int nPos = 0; nPos < byData.length; nPos++) {
            strVal = strVal + ", 0x" + Integer.toHexString(byData[nPos]);
        }
        return strVal;
    }

    /**
     * Joins signed values with no separator, so {1, -2} gives "1-2" and the boundaries between
     * values cannot be recovered.
     */
    public static String getOrgString(int[] byData) {
        String strVal = new String();

        for (int nPos = 0; nPos < byData.length; nPos++) {
            strVal = strVal + String.valueOf(byData[nPos]);
        }
        return strVal;
    }

    public static String getOrgString(byte[] byData) {
        String strVal = new String();

        for (int nPos = 0; nPos < byData.length; nPos++) {
            strVal = strVal + String.valueOf(byData[nPos]);
        }
        return strVal; 
    }

    /**
     * Byte elements are unboxed and made unsigned before hex formatting, matching getHexString's
     * output for the same bytes.
     */
    public static String getString(List<Byte> byData) {
        String strVal = new String();

        for (int nPos = 0; nPos < byData.size(); nPos++) {
            strVal = strVal + ", 0x" + Integer.toHexString(getIntFromByte(byData.get(nPos)));
        }
        return strVal;
    }
}
