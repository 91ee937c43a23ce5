// Stand-in for the native library "iptv" and the Tx and Rx boxes it talks to: a Robolectric
// shadow of IPTV, registered in robolectric.properties, over a network of boxes read from
// boxes.txt. It keeps one device database per type, scans, and sets a box's name, id and group.
package com.valvano.iptv;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

@Implements(IPTV.class)
public class ShadowIPTV {

	/** A box on the stand-in network. */
	public static class Box {
		public int type;
		public byte[] ip;
		public byte[] mac = new byte[6];
		public byte[] name = new byte[32];
		public short deviceId;
		public short groupId;

		Box copy() {
			Box b = new Box();
			b.type = type;
			b.ip = ip.clone();
			b.mac = mac.clone();
			b.name = name.clone();
			b.deviceId = deviceId;
			b.groupId = groupId;
			return b;
		}
	}

	/** The boxes that answer on the network; a test may change it under the class lock. */
	public static final List<Box> network = new ArrayList<Box>();
	/** What the library was handed at start. */
	public static byte[] localIp;
	public static boolean commandReceiverStarted;
	private static final Map<Integer, List<Box>> databases = new HashMap<Integer, List<Box>>();

	static {
		reset();
	}

	/** Empties the databases and reads the network anew from boxes.txt. */
	public static synchronized void reset() {
		network.clear();
		databases.clear();
		localIp = null;
		commandReceiverStarted = false;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				ShadowIPTV.class.getResourceAsStream("/boxes.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split(" ", 6);
				Box b = new Box();
				b.type = "tx".equals(f[0]) ? IPTV.TX_DEVICE_TYPE : IPTV.RX_DEVICE_TYPE;
				b.ip = InetAddress.getByName(f[1]).getAddress();
				String[] mac = f[2].split(":");
				for (int i = 0; i < 6; i++) {
					b.mac[i] = (byte) Integer.parseInt(mac[i], 16);
				}
				b.deviceId = Short.parseShort(f[3]);
				b.groupId = Short.parseShort(f[4]);
				byte[] name = f[5].getBytes(StandardCharsets.UTF_8);
				System.arraycopy(name, 0, b.name, 0, Math.min(name.length, 32));
				network.add(b);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read boxes.txt", e);
		}
	}

	@Implementation
	protected void DataIoInitIp(byte[] pDeviceIp) {
		localIp = pDeviceIp.clone();
	}

	@Implementation
	protected void IptvCommandReceiverInit(long threadId) {
		commandReceiverStarted = true;
	}

	@Implementation
	protected void IptvResetDeviceDatabase(int deviceType) {
		synchronized (ShadowIPTV.class) {
			databases.remove(deviceType);
		}
	}

	/** Listens listenMs milliseconds and files each box of the asked types that answered. */
	@Implementation
	protected void IptvDeviceScan(int deviceType, int listenMs) {
		try {
			Thread.sleep(Math.max(0, listenMs));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		synchronized (ShadowIPTV.class) {
			for (Box b : network) {
				if (deviceType == IPTV.BOTH_TX_AND_RX || deviceType == b.type) {
					List<Box> db = databases.get(b.type);
					if (db == null) {
						db = new ArrayList<Box>();
						databases.put(b.type, db);
					}
					db.add(b.copy());
				}
			}
		}
	}

	@Implementation
	protected DEVICE_INFO[] IptvGetDeviceInfoArray(int deviceType) {
		synchronized (ShadowIPTV.class) {
			List<Box> db = databases.get(deviceType);
			DEVICE_INFO[] infos = new DEVICE_INFO[db == null ? 0 : db.size()];
			for (int i = 0; i < infos.length; i++) {
				Box b = db.get(i);
				DEVICE_INFO info = new DEVICE_INFO();
				info.pDeviceName = b.name.clone();
				info.pDeviceIp = b.ip.clone();
				info.macAddress = new DEVICE_MAC_ADDRESS();
				info.macAddress.pMacAddress = b.mac.clone();
				info.deviceType = (byte) b.type;
				info.deviceId = b.deviceId;
				info.groupId = b.groupId;
				infos[i] = info;
			}
			return infos;
		}
	}

	/** Changes the box of that side at that address: 0, or -1 when no such box answers. */
	private static synchronized int set(int type, byte[] ip, Consumer<Box> change) {
		for (Box b : network) {
			if (b.type == type && Arrays.equals(b.ip, ip)) {
				change.accept(b);
				return 0;
			}
		}
		return -1;
	}

	@Implementation
	protected int IptvRxSetDeviceName(byte[] targetIp, byte[] devicename) {
		return set(IPTV.RX_DEVICE_TYPE, targetIp, b -> b.name = Arrays.copyOf(devicename, 32));
	}

	@Implementation
	protected int IptvTxSetDeviceName(byte[] targetIp, byte[] devicename) {
		return set(IPTV.TX_DEVICE_TYPE, targetIp, b -> b.name = Arrays.copyOf(devicename, 32));
	}

	@Implementation
	protected int IptvRxSetDeviceId(byte[] targetIp, short deviceId) {
		return set(IPTV.RX_DEVICE_TYPE, targetIp, b -> b.deviceId = deviceId);
	}

	@Implementation
	protected int IptvTxSetDeviceId(byte[] targetIp, short deviceId) {
		return set(IPTV.TX_DEVICE_TYPE, targetIp, b -> b.deviceId = deviceId);
	}

	@Implementation
	protected int IptvRxSetGroupId(byte[] targetIp, short groupId) {
		return set(IPTV.RX_DEVICE_TYPE, targetIp, b -> b.groupId = groupId);
	}

	@Implementation
	protected int IptvTxSetGroupId(byte[] targetIp, short groupId) {
		return set(IPTV.TX_DEVICE_TYPE, targetIp, b -> b.groupId = groupId);
	}
}
