/*
 * Reads the device's Wi-Fi IPv4 address as four bytes, and wraps one private SharedPreferences
 * file with typed save and read helpers. Every save and read helper opens the shared sp_globe on
 * first use with the Context it was given. Later calls reuse it, so all values land in one file
 * keyed by string.
 */
package com.valvano.iptv.service.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class Util {

	private static final String TAG = "Util";

	public static byte[] getWifiIpBytes(Context context) {
		WifiManager wifiMan = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiMan.getConnectionInfo();

		// WifiInfo packs the address with the first octet in the low byte, so 0x0101A8C0 yields
		// the bytes 192, 168, 1, 1. Octets above 127 turn negative as Java bytes, so 192 is stored
		// as -64.
		int ipAddr = info.getIpAddress();
		byte[] ip = new byte[] { (byte) (ipAddr & 0xff),
				(byte) (ipAddr >> 8 & 0xff), (byte) (ipAddr >> 16 & 0xff),
				(byte) (ipAddr >> 24 & 0xff) };

		// A zero address, as when there is no connection, is logged as an empty string, while the
		// returned array still holds four zero bytes.
		String resip = ipAddr == 0 ? "" : new StringBuilder()
				.append(ipAddr & 0xff).append(".").append(ipAddr >> 8 & 0xff)
				.append(".").append(ipAddr >> 16 & 0xff).append(".")
				.append(ipAddr >> 24 & 0xff).toString();
		Log.e(TAG, "____ ip= " + resip);
		return ip;
	}

	public static String SP_GOLBE_FILE = "sp_globe_file";
	/**
	 * Static and opened once by whichever helper runs first; later calls ignore the Context they
	 * pass.
	 */
	public static SharedPreferences sp_globe;

	public static void saveStringSP(Context context, String key, String value) {
		if (sp_globe == null) {
			sp_globe = context.getSharedPreferences(SP_GOLBE_FILE,
					Context.MODE_PRIVATE);
		}
		Log.e(TAG, "----保存String key=" + key + ",value=" + value);
		// commit() writes synchronously on the calling thread, and its success flag is dropped.
		sp_globe.edit().putString(key, value).commit();
	}

	public static String readStringSP(Context context, String key) {
		if (sp_globe == null) {
			sp_globe = context.getSharedPreferences(SP_GOLBE_FILE,
					Context.MODE_PRIVATE);
		}
		return sp_globe.getString(key, "");
	}

	public static void saveBooleanSP(Context context, String key,
			boolean value) {
		if (sp_globe == null) {
			sp_globe = context.getSharedPreferences(SP_GOLBE_FILE,
					Context.MODE_PRIVATE);
		}
		Log.e(TAG, "----保存String key=" + key + ",value=" + value);
		sp_globe.edit().putBoolean(key, value).commit();
	}

	public static boolean readBooleanSP(Context context, String key,
			boolean flag) {
		if (sp_globe == null) {
			sp_globe = context.getSharedPreferences(SP_GOLBE_FILE,
					Context.MODE_PRIVATE);
		}
		return sp_globe.getBoolean(key, flag);
	}

	public static void saveIntSP(Context context, String key, int value) {
		if (sp_globe == null) {
			sp_globe = context.getSharedPreferences(SP_GOLBE_FILE,
					Context.MODE_PRIVATE);
		}
		Log.e(TAG, "----保存String key=" + key + ",value=" + value);
		sp_globe.edit().putInt(key, value).commit();
	}

	public static int readIntSP(Context context, String key) {
		// A missing key reads as 0.
		return readIntSP(context, key, 0);
	}

	public static int readIntSP(Context context, String key, int defValue) {
		if (sp_globe == null) {
			sp_globe = context.getSharedPreferences(SP_GOLBE_FILE,
					Context.MODE_PRIVATE);
		}
		return sp_globe.getInt(key, defValue);
	}
}
