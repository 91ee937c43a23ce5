/*
 * Holds a six-byte name buffer, smaller than DEVICE_INFO's 32-byte one.
 */
package com.valvano.iptv;

public class IPTV_COMMAND_DEVICE_NAME {
	byte[] pDeviceName = new byte[6];
}
