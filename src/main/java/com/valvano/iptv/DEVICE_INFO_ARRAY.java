/*
 * Groups a device-record count with an array of DEVICE_INFO records.
 */
package com.valvano.iptv;

public class DEVICE_INFO_ARRAY {
	int entryCount;
	DEVICE_INFO[] ptEntryArray;
}
