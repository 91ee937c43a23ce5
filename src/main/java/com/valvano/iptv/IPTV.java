/*
 * Binds Java to the native library "iptv", loaded once when the class is initialized; if it cannot
 * be loaded, initialization fails with UnsatisfiedLinkError. Every method is native: get/set pairs
 * for group id, device name and device id, each split into Tx and Rx variants addressed by a
 * target IP byte array, alongside calls taking a deviceType that scan, reset, list and fetch
 * devices, with records passed as DEVICE_INFO objects.
 */
package com.valvano.iptv;

public class IPTV {
	static {
		System.loadLibrary("iptv");
	}

	public static int RX_DEVICE_TYPE = 0;
	public static int TX_DEVICE_TYPE = 1;
	public static int BOTH_TX_AND_RX = 2;
	/**
	 * Command codes come in pairs where the reply code is the request plus one, so SET_GROUP_ID 5
	 * is answered by 6 and GET_DEVICE_ID 53 by 54.
	 */
	public static int COMMAND_SET_GROUP_ID = 5;
	public static int COMMAND_SET_GROUP_ID_RET = 6;
	public static int COMMAND_GET_GROUP_ID = 19;
	public static int COMMAND_GET_GROUP_ID_RET = 20;
	public static int COMMAND_SET_DEVICE_NAME = 29;
	public static int COMMAND_SET_DEVICE_NAME_RET = 30;
	public static int COMMAND_GET_DEVICE_NAME = 31;
	public static int COMMAND_GET_DEVICE_NAME_RET = 32;
	public static int COMMAND_SET_DEVICE_ID = 51;
	public static int COMMAND_SET_DEVICE_ID_RET = 52;
	public static int COMMAND_GET_DEVICE_ID = 53;
	public static int COMMAND_GET_DEVICE_ID_RET = 54;

	public native void DataIoInitIp(byte[] pDeviceIp);

	public native void IptvCommandReceiverInit(long threadId);

	public native short IptvRxGetGroupId(byte[] targetIp);

	public native int IptvRxSetGroupId(byte[] targetIp, short groupId);

	public native short IptvTxGetGroupId(byte[] targetIp);

	public native int IptvTxSetGroupId(byte[] targetIp, short groupId);

	public native byte[] IptvTxGetDeviceName(byte[] targetIp);

	public native int IptvTxSetDeviceName(byte[] targetIp, byte[] devicename);

	public native byte[] IptvRxGetDeviceName(byte[] targetIp);

	public native int IptvRxSetDeviceName(byte[] targetIp, byte[] devicename);

	public native short IptvTxGetDeviceId(byte[] targetIp);

	public native int IptvTxSetDeviceId(byte[] targetIp, short deviceId);

	public native short IptvRxGetDeviceId(byte[] targetIp);

	public native int IptvRxSetDeviceId(byte[] targetIp, short deviceId);

	public native DEVICE_INFO[] IptvGetDeviceInfoArray(int deviceType);

	public native DEVICE_INFO IptvGetDeviceInfo(int deviceType, int deviceId);

	public native void IptvDeviceScan(int deviceType, int listenMs);

	public native void test();

	public native void IptvResetDeviceDatabase(int deviceType);

	public native void IptvUpdateDeviceInfo(int lunchd, int type, DEVICE_INFO info);
}
