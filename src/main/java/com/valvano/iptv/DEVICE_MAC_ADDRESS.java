package com.valvano.iptv;

public class DEVICE_MAC_ADDRESS {
	/**
	 * Six raw bytes, printed as unsigned hex by IPTV_LOG.getHexString.
	 */
	byte[] pMacAddress = new byte[6];
}
