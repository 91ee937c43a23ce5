/*
 * Runs device scans and settings changes on an IPTV network through one IPTV object, and keeps the
 * scan results in two static lists that other components read directly. onCreate must run first,
 * because it sets up the IPTV object with the phone's Wi‑Fi IP before any binder call uses it.
 * Each binder method does its network work on a new thread and reports back only by broadcast: one
 * action after a scan, and one action per setting with a boolean EXTRA_FLAG. A setting that
 * succeeds also updates the matching cached DEVICE_INFO entries in place, so the lists stay
 * current without a rescan.
 */
package com.valvano.iptv.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.valvano.iptv.DEVICE_INFO;
import com.valvano.iptv.IPTV;
import com.valvano.iptv.service.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainSevice extends Service {

	protected static final String TAG = "MainSevice";
	private Context mContext;
	/**
	 * Broadcast actions sent by this service; each change action carries EXTRA_FLAG, true when the
	 * IPTV call returned 0 and false when it returned -1.
	 */
	public static final String ACTION_SCAN_RESULT = "action_scan_result";
	public static final String ACTION_RESULT_CHANGE_DEVICE_NAME = "action_result_chang_device_name";
	public static final String ACTION_RESULT_CHANGE_DEVICE_ID = "action_result_set_device_id";
	public static final String ACTION_RESULT_CHANGE_DEVICE_GROUP_ID = "action_result_set_device_group_id";
	public static final String EXTRA_FLAG = "extra_flag";
	IPTV iptv;
	private MainBinder mBinder;
	/**
	 * Stops scans from overlapping; it is set before the scan thread starts and cleared only at
	 * that thread's end.
	 */
	private boolean isScan = false;
	// Copy-on-write, so a set thread walking a list is not broken by a scan refilling it.
	public static CopyOnWriteArrayList<DEVICE_INFO> deviceTxList = new CopyOnWriteArrayList<DEVICE_INFO>();
	/**
	 * Holds the Rx counterpart of deviceTxList; only rxArray2List replaces its contents, while the
	 * set methods change its entries' fields in place.
	 */
	public static CopyOnWriteArrayList<DEVICE_INFO> deviceRxList = new CopyOnWriteArrayList<DEVICE_INFO>();
	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		mBinder = new MainBinder();
		initIPTV();
	}

	/**
	 * The data I/O layer gets the local Wi‑Fi IP bytes before the command receiver is initialised.
	 */
	private void initIPTV() {
		iptv = new IPTV();
		byte[] pDeviceIp = Util.getWifiIpBytes(mContext);
		iptv.DataIoInitIp(pDeviceIp);
		iptv.IptvCommandReceiverInit(5000L);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public class MainBinder extends Binder {
		/**
		 * scan_interve is in seconds and becomes milliseconds for IptvDeviceScan, so 3 gives 3000;
		 * a call made while a scan runs is dropped without any broadcast.
		 */
		public void startScanTxAndRx(final int scan_interve) {
			Log.e(TAG, "______a______");
			if (!isScan) {
				isScan = true;
				new Thread() {
					@Override
					public void run() {
						Log.e(TAG, "~~~~1~~~~~, scan....");
						iptv.IptvResetDeviceDatabase(IPTV.RX_DEVICE_TYPE);
						iptv.IptvResetDeviceDatabase(IPTV.TX_DEVICE_TYPE);
						iptv.IptvDeviceScan(IPTV.BOTH_TX_AND_RX, scan_interve * 1000);
						// Both lists are refilled before the broadcast, so a receiver reading them
						// on ACTION_SCAN_RESULT sees the results of this scan.
						DEVICE_INFO deviceRxInfoArray[] = iptv.IptvGetDeviceInfoArray(IPTV.RX_DEVICE_TYPE);
						rxArray2List(deviceRxInfoArray);
						
						DEVICE_INFO deviceTxInfoArray[] = iptv.IptvGetDeviceInfoArray(IPTV.TX_DEVICE_TYPE);
						txArray2List(deviceTxInfoArray);
						Log.e(TAG, "~~~~~~2~~~~~, end scan....RX=" + deviceRxList + ", TX=" + deviceTxList);
						sendScanCompletedCast();
						isScan = false;
					}
				}.start();
			}
		}

		/**
		 * 设置设备的名称
		 * 
		 * @param pTargetIp
		 *            设备的ip地址
		 * @param deviceName
		 *            设备的名称
		 */
		public void setDeviceName(final int deviceType, final byte[] pTargetIp, final String deviceName) {
			new Thread() {
				@Override
				public void run() {
					try {
						// The 32 limit counts UTF‑8 bytes, not characters: eleven three-byte
						// characters make 33 bytes and are rejected.
						byte[] device = deviceName.getBytes("UTF-8");
						// the name is sent as a fixed 32-byte, zero-padded field
						if (device.length <= 32) {
							Log.e(TAG, "deviceName=" + deviceName + ", ip.size=" + Arrays.toString(pTargetIp));
							// Bytes past the name stay zero; "Room" fills 4 bytes and leaves 28
							// zeros.
							byte[] target = new byte[32];
							for (int i = 0; i < device.length; i++) {
								target[i] = device[i];
							}
							// deviceType picks the Rx or Tx call and which cached list gets the
							// new name. A name over 32 bytes sends nothing and broadcasts nothing.
							int result = deviceType == IPTV.TX_DEVICE_TYPE ? iptv.IptvTxSetDeviceName(pTargetIp, target)
									: iptv.IptvRxSetDeviceName(pTargetIp, target);
							// Only 0 and -1 lead to a broadcast; any other result is just logged,
							// and no cached entry changes.
							if (result == 0) {
								if (deviceType == IPTV.RX_DEVICE_TYPE) {
									// Entries are matched by the content of their IP bytes, so
									// every cached entry with that IP gets the padded 32-byte
									// name.
									for (DEVICE_INFO devInfo : deviceRxList) {
										if(Arrays.equals(devInfo.pDeviceIp, pTargetIp)){
											devInfo.pDeviceName = target;
											Log.e(TAG, "______ 修改RX设备....");
										}
									}
								} else if (deviceType == IPTV.TX_DEVICE_TYPE) {
									for (DEVICE_INFO devInfo : deviceTxList) {
										if(Arrays.equals(devInfo.pDeviceIp, pTargetIp)){
											devInfo.pDeviceName = target;
										}
									}
								}
								Intent it = new Intent(ACTION_RESULT_CHANGE_DEVICE_NAME);
								it.putExtra(EXTRA_FLAG, true);
								mContext.sendBroadcast(it);
							} else if (result == -1) {
								Intent it = new Intent(ACTION_RESULT_CHANGE_DEVICE_NAME);
								it.putExtra(EXTRA_FLAG, false);
								mContext.sendBroadcast(it);
							}
							Log.e(TAG, "~~~~ 修改结果=" + result);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

			}.start();
		}

		/**
		 * 设置设备的Id
		 */
		public void setDeviceId(final int deviceType, final byte[] pTargetIp, final short deviceId) {
			new Thread() {
				@Override
				public void run() {
					// Starting at -1 means a deviceType that is neither Rx nor Tx broadcasts a
					// failure.
					int result = -1;
					if (deviceType == IPTV.RX_DEVICE_TYPE) {
						result = iptv.IptvRxSetDeviceId(pTargetIp, deviceId);
					} else if (deviceType == IPTV.TX_DEVICE_TYPE) {
						result = iptv.IptvTxSetDeviceId(pTargetIp, deviceId);
					}
					// On success every cached entry whose IP bytes equal pTargetIp takes the new
					// id, and then a true flag is broadcast.
					if (result == 0) {
						if (deviceType == IPTV.RX_DEVICE_TYPE) {
							for (DEVICE_INFO devInfo : deviceRxList) {
								if(Arrays.equals(devInfo.pDeviceIp, pTargetIp)){
									devInfo.deviceId = deviceId;
									Log.e(TAG, "______ 修改RX设备的id....");
								}
							}
						} else if (deviceType == IPTV.TX_DEVICE_TYPE) {
							for (DEVICE_INFO devInfo : deviceTxList) {
								if(Arrays.equals(devInfo.pDeviceIp, pTargetIp)){
									devInfo.deviceId = deviceId;
								}
							}
						}
						Intent it = new Intent(ACTION_RESULT_CHANGE_DEVICE_ID);
						it.putExtra(EXTRA_FLAG, true);
						mContext.sendBroadcast(it);
					} else if (result == -1) {
						Intent it = new Intent(ACTION_RESULT_CHANGE_DEVICE_ID);
						it.putExtra(EXTRA_FLAG, false);
						mContext.sendBroadcast(it);
					}
					Log.e(TAG, "~~~~ 修改结果=" + result);
				}
			}.start();
		}

		/**
		 * 设置组Id
		 */
		public void setGroupId(final int deviceType, final byte[] pTargetIp, final short groupId) {
			new Thread() {
				@Override
				public void run() {
					// As in setDeviceId, an unknown deviceType leaves -1 and so broadcasts a
					// failure.
					int result = -1;
					if (deviceType == IPTV.RX_DEVICE_TYPE) {
						result = iptv.IptvRxSetGroupId(pTargetIp, groupId);
					} else if (deviceType == IPTV.TX_DEVICE_TYPE) {
						result = iptv.IptvTxSetGroupId(pTargetIp, groupId);
					}
					// On success the new group id is written into each matching cached entry
					// before the true flag is broadcast.
					if (result == 0) {
						if (deviceType == IPTV.RX_DEVICE_TYPE) {
							for (DEVICE_INFO devInfo : deviceRxList) {
								if(Arrays.equals(devInfo.pDeviceIp, pTargetIp)){
									devInfo.groupId = groupId;
									Log.e(TAG, "______ 修改RX设备的Groupid....");
								}
							}
						} else if (deviceType == IPTV.TX_DEVICE_TYPE) {
							for (DEVICE_INFO devInfo : deviceTxList) {
								if(Arrays.equals(devInfo.pDeviceIp, pTargetIp)){
									devInfo.groupId = groupId;
								}
							}
						}
						Intent it = new Intent(ACTION_RESULT_CHANGE_DEVICE_GROUP_ID);
						it.putExtra(EXTRA_FLAG, true);
						mContext.sendBroadcast(it);
					} else if (result == -1) {
						Intent it = new Intent(ACTION_RESULT_CHANGE_DEVICE_GROUP_ID);
						it.putExtra(EXTRA_FLAG, false);
						mContext.sendBroadcast(it);
					}
					Log.e(TAG, "~~~~ 修改结果=" + result);
				}
			}.start();
		}
	}

	/**
	 * The intent has no extras; receivers read deviceRxList and deviceTxList for the results.
	 */
	private void sendScanCompletedCast() {
		Intent it = new Intent(ACTION_SCAN_RESULT);
		sendBroadcast(it);
	}

	/**
	 * The list is cleared first, so a null array leaves it empty, and entries whose deviceType is
	 * not TX are skipped.
	 */
	private void txArray2List(DEVICE_INFO[] deviceTxInfoArray) {
		deviceTxList.clear();
		if (deviceTxInfoArray != null) {
			for (DEVICE_INFO info : deviceTxInfoArray) {
				if (info.deviceType == IPTV.TX_DEVICE_TYPE) {
					deviceTxList.add(info);
				}
			}
		}
	}

	/**
	 * Works like txArray2List but keeps only RX entries; a null array leaves the list empty.
	 */
	private void rxArray2List(DEVICE_INFO[] deviceRxInfoArray) {
		deviceRxList.clear();
		if (deviceRxInfoArray != null) {
			for (DEVICE_INFO info : deviceRxInfoArray) {
				if (info.deviceType == IPTV.RX_DEVICE_TYPE) {
					deviceRxList.add(info);
				}
			}
		}
	}
}
