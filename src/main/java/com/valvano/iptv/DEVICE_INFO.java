/*
 * Holds one device's record as raw fixed-size fields and renders it for logging: dumpDeviceInfo
 * writes one Logcat line per field, while toString builds a single line with the name trimmed and
 * the IP in dotted form.
 */
package com.valvano.iptv;

import android.util.Log;

import java.io.Serializable;

public class DEVICE_INFO implements Serializable{
	/**
	 * Name bytes are decoded with the platform default charset; toString trims NUL and space
	 * padding, dumpDeviceInfo does not.
	 */
	public byte[] pDeviceName = new byte[32];
	public byte[] pDeviceIp = new byte[4];
	public short deviceReceiveCmdPort;
	public short groupId;
	public byte deviceType;
	public byte deviceState;
	public byte deviceStreamType;
	public byte deviceStreamingMode;
	public DEVICE_MAC_ADDRESS macAddress;
	public short deviceId;
	String TAG = "DEVICE_INFO";
	public void dumpDeviceInfo()
	{
		Log.d(TAG, "pDeviceName:" + new String(pDeviceName));
		Log.d(TAG, "pDeviceIp:" + IPTV_LOG.getString(pDeviceIp));
		Log.d(TAG, "deviceReceiveCmdPort:" + deviceReceiveCmdPort);
		Log.d(TAG, "groupId:" + groupId);
		Log.d(TAG, "deviceType:" + deviceType);
		Log.d(TAG, "deviceState:" + deviceState);
		Log.d(TAG, "deviceStreamType:" + deviceStreamType);
		Log.d(TAG, "deviceStreamingMode:" + deviceStreamingMode);
		Log.d(TAG, "deviceId:" + deviceId);
		// macAddress must be non-null here, whereas toString prints the object's default Object
		// form, not its bytes.
		Log.d(TAG, "macAddress:" + IPTV_LOG.getHexString(macAddress.pMacAddress));

	}
	@Override
	public String toString() {
		return "DEVICE_INFO [pDeviceName=" + new String(pDeviceName).trim()
				+ ", pDeviceIp="
				+ getIpByByte(pDeviceIp)
				+ ", deviceReceiveCmdPort=" + deviceReceiveCmdPort
				+ ", groupId=" + groupId + ", deviceType=" + deviceType
				+ ", deviceState=" + deviceState + ", deviceStreamType="
				+ deviceStreamType + ", deviceStreamingMode="
				+ deviceStreamingMode + ", macAddress="
				+ macAddress + ", deviceId=" + deviceId + ", TAG=" + TAG
				+ "]";
	}
	/**
	 * Takes an empty array (giving "") or one of at least four bytes, of which only the first four
	 * are read; the 0xff masks make them unsigned, so {-64, -88, 1, 10} gives 192.168.1.10.
	 */
	public String getIpByByte(byte[] byData) {
		String strIp = "";
		if (byData.length>0) {
			strIp = (byData[0]&0xff) + "."+(byData[1]&0xff)+"."+(byData[2]&0xff)+"."+(byData[3]&0xff);
		}
		return strIp;
	}
}
