/*
 * Wraps six raw MAC address bytes, printed via IPTV_LOG.getHexString.
 */
package com.valvano.iptv;

import java.io.Serializable;

public class DEVICE_MAC_ADDRESS implements Serializable {
	byte[] pMacAddress = new byte[6];
}
