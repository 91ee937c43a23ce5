/*
 * Checks how DEVICE_INFO, DEVICE_MAC_ADDRESS and IPTV_LOG turn raw bytes into text, and that a
 * DEVICE_INFO carrying a MAC address survives Java serialization. ShadowLog captures each log
 * line, so the test can compare dumped lines by tag and by position.
 */
package com.valvano.iptv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceTextTest {

	@Test
	public void deviceDataReadsAsUnsignedText() {
		DEVICE_INFO info = new DEVICE_INFO();
		System.arraycopy("Hall".getBytes(), 0, info.pDeviceName, 0, 4);
		info.pDeviceIp = new byte[] {(byte) 200, (byte) 129, (byte) 255, 7};
		info.groupId = 3;
		info.deviceId = 9;
		assertEquals("200.129.255.7", info.getIpByByte(info.pDeviceIp));
		// An empty address yields an empty string, not an exception.
		assertEquals("", info.getIpByByte(new byte[0]));
		assertEquals("DEVICE_INFO [pDeviceName=Hall, pDeviceIp=200.129.255.7, deviceReceiveCmdPort=0,"
				+ " groupId=3, deviceType=0, deviceState=0, deviceStreamType=0, deviceStreamingMode=0,"
				+ " macAddress=null, deviceId=9, TAG=DEVICE_INFO]", info.toString());

		info.macAddress = new DEVICE_MAC_ADDRESS();
		info.macAddress.pMacAddress = new byte[] {1, (byte) 0xab, -1};
		info.dumpDeviceInfo();
		// Indexes 1 and 9 pick the second and tenth lines logged under the DEVICE_INFO tag by
		// dumpDeviceInfo.
		assertEquals("pDeviceIp:, 200, 129, 255, 7", ShadowLog.getLogsForTag("DEVICE_INFO").get(1).msg);
		assertEquals("macAddress:, 0x1, 0xab, 0xff", ShadowLog.getLogsForTag("DEVICE_INFO").get(9).msg);

		assertEquals(128, IPTV_LOG.getIntFromByte((byte) -128));
		assertEquals(", 0x80, 0x7f", IPTV_LOG.getString(Arrays.asList((byte) -128, (byte) 127)));
		// Ints print as full 32-bit hex, so -1 becomes 0xffffffff, whereas the byte -128 above
		// became 0x80.
		assertEquals(", 0xffffffff, 0x10", IPTV_LOG.getString(new int[] {-1, 16}));
		// getOrgString joins the decimal values with no separator, and bytes keep their sign, so
		// {1, -1} gives "1-1".
		assertEquals("123", IPTV_LOG.getOrgString(new int[] {1, 23}));
		assertEquals("1-1", IPTV_LOG.getOrgString(new byte[] {1, -1}));
		IPTV_LOG.e("box", new byte[] {-1, 0});
		assertEquals(", 255, 0", ShadowLog.getLogsForTag("box").get(0).msg);
	}

	@Test
	public void deviceDataWithItsMacSurvivesSerializing() throws Exception {
		DEVICE_INFO info = new DEVICE_INFO();
		info.macAddress = new DEVICE_MAC_ADDRESS();
		info.macAddress.pMacAddress = new byte[] {1, 2, 3, 4, 5, (byte) 0xab};
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// writeObject throws NotSerializableException unless both DEVICE_INFO and its
		// DEVICE_MAC_ADDRESS are serializable.
		new ObjectOutputStream(bytes).writeObject(info);
		DEVICE_INFO copy = (DEVICE_INFO) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertArrayEquals(info.macAddress.pMacAddress, copy.macAddress.pMacAddress);
	}
}
