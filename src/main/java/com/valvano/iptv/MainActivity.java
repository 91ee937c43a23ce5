/*
 * Shows the devices found on the network in two lists, one for receivers and one for transmitters,
 * and lets the user rename a device or change its device ID or group ID. onCreate loads the saved
 * scan wait, builds the views, registers one receiver for the service's result broadcasts and then
 * binds to the service. The scan button and the edit dialogs send their requests through the
 * binder and show a spinning progress dialog. When a result broadcast arrives, the activity's
 * lists are refilled from the service's static device lists, the adapters are refreshed and the
 * progress dialog is closed.
 */
package com.valvano.iptv;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvano.iptv.roter2.R;
import com.valvano.iptv.service.MainSevice;
import com.valvano.iptv.service.util.Util;
import com.valvano.iptv.service.view.BaseDialogBuilder;
import com.valvano.iptv.service.view.DeviceIdAdapter;
import com.valvano.iptv.service.view.DeviceRxAdapter;
import com.valvano.iptv.service.view.DeviceTxAdapter;

import java.util.ArrayList;

public class MainActivity extends Activity {



	protected static final String TAG = "MainActivity";

	private Context mContext;

	/**
	 * Seconds to wait for a scan, passed to startScanTxAndRx; it is loaded from preferences under
	 * KEY_SCAN_TIME and replaced on each edit of the field that parses as a number.
	 */
	private int scan_time_interve;// 扫描时间间隔

	private TextView tv_titile_tx;
	private TextView tv_titile_rx;

	private ListView lv_rx;
	private ListView lv_tx;

	private Button btn_scan;

	private BroadcastReceiver mScanResultReceiver;

	private DeviceTxAdapter mTxAdapter;
	private DeviceRxAdapter mRxAdapter;

	/**
	 * Backing lists given to the adapters; they are cleared and refilled from
	 * MainSevice.deviceRxList and deviceTxList whenever a scan result or a successful change
	 * result arrives.
	 */
	private ArrayList<DEVICE_INFO> devices_Rx = new ArrayList<DEVICE_INFO>();
	private ArrayList<DEVICE_INFO> devices_Tx = new ArrayList<DEVICE_INFO>();

	/**
	 * Built on first use and then reused, unlike the name, ID and group dialogs, which are set to
	 * null after a choice so they are built again.
	 */
	private Dialog operationDialog;// 操作(搜索)对话框

	private Intent service;

	/**
	 * Null until onServiceConnected runs.
	 */
	private MainSevice.MainBinder mBinder;

	private EditText ed_scan_time;

	private Dialog editDeviceNameDialog;

	private Dialog editDiveceIdDialog;

	private Dialog editGroupIdDialog;
	/**
	 * Preferences key under which the scan wait is stored and read back.
	 */
	public static final String KEY_SCAN_TIME = "key_scan_time";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mContext = this;
		// 5 is the value passed as the default for when nothing has been stored yet.
		scan_time_interve = Util.readIntSP(mContext, KEY_SCAN_TIME,5 );
		service = new Intent(mContext, MainSevice.class);
		// Views come before the receiver because its handler writes to the adapters and title
		// views; binding comes last and mBinder is only set later, in onServiceConnected.
		intView();
		initScanResultCast();
		bindService(service, conn, Context.BIND_AUTO_CREATE);
	}

	private void intView() {
		tv_titile_tx = (TextView) findViewById(R.id.tv_titile_tx);
		tv_titile_rx = (TextView) findViewById(R.id.tv_titile_rx);
		btn_scan = (Button) findViewById(R.id.btn_scan);
		ed_scan_time = (EditText) findViewById(R.id.ed_scan_wait);
		ed_scan_time.setText(scan_time_interve + "");
		ed_scan_time.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Only text that parses is kept and saved: typing "12" stores 12, while
					// clearing the field or typing "abc" throws NumberFormatException, which is
					// logged and leaves the previous value in use.
					scan_time_interve = Integer.parseInt(s.toString());
					Util.saveIntSP(mContext, KEY_SCAN_TIME, scan_time_interve);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});

		lv_rx = (ListView) findViewById(R.id.lv_rx);
		mRxAdapter = new DeviceRxAdapter(mContext, devices_Rx);
		mRxAdapter.setChildClickLintener(new DeviceRxAdapter.ChildClickListener() {

			@Override
			public void onChildCliked(View view) {
				int id = view.getId();
				// The child view's tag is read as the row index into devices_Rx, and that device's
				// IP bytes name the target of any change.
				int position = (Integer) view.getTag();
				byte[] targetIp = devices_Rx.get(position).pDeviceIp;
				switch (id) {
				case R.id.tv_name:
					// The text currently shown becomes the starting value in the name dialog.
					String deviceName = (String) ((TextView) view).getText();
					Log.e(TAG, "~~~~~ name=" + deviceName +",position="+position);
					showEditDeviceNameDialog(targetIp, deviceName,
							IPTV.RX_DEVICE_TYPE);
					break;
				case R.id.tv_id:
					// The ID column's text is parsed as a short and becomes the preselected row in
					// the ID dialog.
					short deviceId = Short.valueOf((String) ((TextView) view)
							.getText());
					showEditDeviceIdDialog(targetIp, deviceId,
							IPTV.RX_DEVICE_TYPE);
					Log.e(TAG, "~~~~~ id=" + deviceId +",position="+position);
					break;
				case R.id.tv_channel:
					// The channel column holds the group ID, which is parsed the same way and
					// passed to the group dialog.
					short groupId = Short.valueOf((String) ((TextView) view)
							.getText());
					showEditGroupDialog(targetIp, groupId, IPTV.RX_DEVICE_TYPE);
					break;

				default:
					break;
				}
			}
		});
		lv_rx.setAdapter(mRxAdapter);

		lv_tx = (ListView) findViewById(R.id.lv_tx);
		mTxAdapter = new DeviceTxAdapter(mContext, devices_Tx);
		// Same dispatch as the receiver list, but it indexes devices_Tx and passes TX_DEVICE_TYPE
		// so the service addresses a transmitter.
		mTxAdapter.setChildClickLintener(new DeviceTxAdapter.ChildClickListener() {

			@Override
			public void onChildCliked(View view) {
				int id = view.getId();
				int position = (Integer) view.getTag();
				byte[] targetIp = devices_Tx.get(position).pDeviceIp;

				switch (id) {
				case R.id.tv_name:
					String deviceName = (String) ((TextView) view).getText();
					Log.e(TAG, "~~~~~ name=" + deviceName +",position="+position);
					showEditDeviceNameDialog(targetIp, deviceName,
							IPTV.TX_DEVICE_TYPE);
					break;
				case R.id.tv_id:
					short deviceId = Short.valueOf((String) ((TextView) view)
							.getText());
					showEditDeviceIdDialog(targetIp, deviceId,
							IPTV.TX_DEVICE_TYPE);
					Log.e(TAG, "~~~~~ id=" + deviceId +",position="+position);
					break;
				case R.id.tv_channel:
					short groupId = Short.valueOf((String) ((TextView) view)
							.getText());
					showEditGroupDialog(targetIp, groupId, IPTV.TX_DEVICE_TYPE);
					break;

				default:
					break;
				}
			}
		});
		lv_tx.setAdapter(mTxAdapter);
		// Gives the scan button the initial focus.
		btn_scan.requestFocus();
	}

	/*-------------------------------------------------- 点击事件-------------------------------------------------*/
	public void onClick(View view) {
		// Only the scan button is handled: the progress dialog is shown first and then the scan
		// starts; the dialog is closed when ACTION_SCAN_RESULT arrives.
		switch (view.getId()) {

		case R.id.btn_scan:
			// mBinder is set only in onServiceConnected; a tap before it does nothing.
			if (mBinder == null) {
				break;
			}
			showOperationDialog(getString(R.string.scan_device));
			mBinder.startScanTxAndRx(scan_time_interve);
			break;
		}
	}

	/*-------------------------------------------------- 与服务绑定-------------------------------------------------*/

	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Cast to the service's local binder type; from here on, the activity calls service
			// methods on it directly.
			mBinder = (MainSevice.MainBinder) service;
		}
	};

	private void initScanResultCast() {
		// A single receiver handles four actions: the scan result and the results of the three
		// kinds of change.
		IntentFilter filter = new IntentFilter(MainSevice.ACTION_SCAN_RESULT);
		filter.addAction(MainSevice.ACTION_RESULT_CHANGE_DEVICE_NAME);
		filter.addAction(MainSevice.ACTION_RESULT_CHANGE_DEVICE_ID);
		filter.addAction(MainSevice.ACTION_RESULT_CHANGE_DEVICE_GROUP_ID);
		mScanResultReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String intentAction = intent.getAction();
				Log.e(TAG, "~~~~~~~~~~onReceive(),");
				if (MainSevice.ACTION_SCAN_RESULT.equals(intentAction)) {
					// A scan result replaces both lists with the service's current ones, and the
					// titles show the counts; for example, three receivers give the text_rx string
					// followed by 3.
					operationDialog.dismiss();
					devices_Rx.clear();
					devices_Tx.clear();
					devices_Rx.addAll(MainSevice.deviceRxList);
					mRxAdapter.updateData(devices_Rx);
					devices_Tx.addAll(MainSevice.deviceTxList);
					mTxAdapter.updateData(devices_Tx);
					tv_titile_rx.setText(getString(R.string.text_rx)
							+ devices_Rx.size());
					tv_titile_tx.setText(getString(R.string.text_tx)
							+ devices_Tx.size());
				} else if (MainSevice.ACTION_RESULT_CHANGE_DEVICE_NAME
						.equals(intentAction)
						|| MainSevice.ACTION_RESULT_CHANGE_DEVICE_ID
								.equals(intentAction)
						|| MainSevice.ACTION_RESULT_CHANGE_DEVICE_GROUP_ID
								.equals(intentAction)) {
					// A change result may arrive when the progress dialog is not showing, so it is
					// checked before dismissing.
					if (operationDialog != null && operationDialog.isShowing()) {
						operationDialog.dismiss();
					}
					// A missing extra reads as false, so it counts as a failure: a toast is shown
					// and the lists are left as they are. On success, the lists are reloaded so
					// the changed name or ID appears. The same two tip strings serve all three
					// kinds of change.
					boolean flag = intent.getBooleanExtra(MainSevice.EXTRA_FLAG, false);
					if (!flag) {
						Toast.makeText(
								mContext,
								getString(R.string.tip_chang_device_name_error),
								Toast.LENGTH_LONG).show();
					} else {
						// 修改成功
						Toast.makeText(
								mContext,
								getString(R.string.tip_chang_device_name_ok),
								Toast.LENGTH_LONG).show();
						devices_Rx.clear();
						devices_Tx.clear();
						devices_Rx.addAll(MainSevice.deviceRxList);
						mRxAdapter.updateData(devices_Rx);
						devices_Tx.addAll(MainSevice.deviceTxList);
						mTxAdapter.updateData(devices_Tx);
					}
				}
			}
		};
		// Registered on the activity's context and unregistered in onDestroy.
		mContext.registerReceiver(mScanResultReceiver, filter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered and the service unbound before System.exit(0) ends the
		// process.
		mContext.unregisterReceiver(mScanResultReceiver);
		unbindService(conn);
		System.exit(0);
	}

	/**
	 * Function: 显示扫描对话框 <br/>
	 * 
	 * @param msg
	 */
	private void showOperationDialog(String msg) {
		// The dialog is built once; each call resets its message and restarts the rotation
		// animation on its icon.
		if (operationDialog == null) {
			operationDialog = new BaseDialogBuilder(mContext).setView(
					R.layout.dialog_upload_photo).setSingleButton(
					R.string.cancel, new BaseDialogBuilder.OnBaseDialogButtonClickListener() {

						@Override
						public void onDialogButtonClick(Context context,
								BaseDialogBuilder builder, Dialog dialog,
								int dialogId, int which) {
							// Cancel is the only button, and whichever value comes in as which,
							// the dialog is dismissed.
							switch (which) {
							case BaseDialogBuilder.OnBaseDialogButtonClickListener.BUTTON_LEFT:
								operationDialog.dismiss();
								break;
							}
							dialog.dismiss();
						}
					}).create();
		}
		TextView text = (TextView) operationDialog.findViewById(R.id.showText);
		text.setText(msg);
		ImageView iv_icon = (ImageView) operationDialog.findViewById(R.id.icon);
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.refresh);
		animation.setInterpolator(new LinearInterpolator());
		iv_icon.setAnimation(animation);
		iv_icon.startAnimation(animation);
		// Not cancelable, so the back key does not close it; it stays open until a result
		// broadcast or the cancel button.
		operationDialog.setCancelable(false);
		operationDialog.show();
	}

	/**
	 * deviveName: 显示修改设备名字对话框 <br/>
	 * 
	 * @param targetIp
	 * @param deviceName
	 * @param deviceType
	 *            接收端或发送端
	 */
	protected void showEditDeviceNameDialog(final byte[] targetIp,
			String deviceName, final int deviceType) {
		// The click handler sets this field to null after any button press, so the dialog is
		// rebuilt next time and its listener captures the targetIp and deviceType of the current
		// call.
		if (editDeviceNameDialog == null) {
			editDeviceNameDialog = new BaseDialogBuilder(mContext)
					.setTitle(R.string.title_edit_device_name)
					.setView(R.layout.dialog_view_edit_device_name)
					.setButtons(R.string.cancel, R.string.ok,
							new BaseDialogBuilder.OnBaseDialogButtonClickListener() {

								@Override
								public void onDialogButtonClick(Context context,
										BaseDialogBuilder builder,
										Dialog dialog, int dialogId, int which) {
									dialog.dismiss();
									switch (which) {
									// The right button confirms. The left one only closes the
									// dialog.
									case BaseDialogBuilder.OnBaseDialogButtonClickListener.BUTTON_RIGHT:// 确定
										// The edited name is read from the dialog's field and sent
										// to the service; the progress dialog then waits for
										// ACTION_RESULT_CHANGE_DEVICE_NAME.
										String deviceName = ((EditText) dialog
												.findViewById(R.id.ed_device_name))
												.getText().toString();
										Log.e(TAG, "*****  点击了确定按钮,"
												+ " 修改deviceName=" + deviceName);
										mBinder.setDeviceName(deviceType,
												targetIp, deviceName);
										showOperationDialog("");
										break;
									default:
										break;
									}
									dialog.dismiss();
									editDeviceNameDialog = null;
								}
							}).create();
		}
		EditText ed_name = ((EditText) editDeviceNameDialog
				.findViewById(R.id.ed_device_name));
		ed_name.setText(deviceName);
		editDeviceNameDialog.setCancelable(false);
		editDeviceNameDialog.show();
	}

	/**
	 * devive Id: 显示修改设备Id对话框 <br/>
	 * 
	 * @param targetIp 目标设备Ip
	 * @param deviceId
	 * @param deviceType
	 *            接收端或发送端
	 */
	private void showEditDeviceIdDialog(final byte[] targetIp,short deviceId,final int deviceType) {
		// The dialog may be reused, but the item listener is replaced on every call, so a choice
		// always goes to the current targetIp and deviceType.
		if (editDiveceIdDialog == null) {
			editDiveceIdDialog = new BaseDialogBuilder(mContext)
					.setTitle(R.string.title_edit_device_id)
					.setView(R.layout.dialog_view_edit_device_id).create();
		}
		// IDs 0 to 99 are offered; a current ID of 42 scrolls the list to row 42 through
		// setSelection.
		ArrayList<Short> deviceIdList = new ArrayList<Short>();
		for (short i = 0; i < 100; i++) {
			deviceIdList.add(i);
		}
		ListView lv_deviceId = (ListView) editDiveceIdDialog
				.findViewById(R.id.lv_device_id);
		DeviceIdAdapter adapter = new DeviceIdAdapter(mContext, deviceIdList,deviceId);
		lv_deviceId.setAdapter(adapter);
		lv_deviceId.setSelection(deviceId);
		lv_deviceId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (editDiveceIdDialog != null && editDiveceIdDialog.isShowing()) {
					editDiveceIdDialog.dismiss();
					editDiveceIdDialog = null;
				}
				// The adapter's item id, not the position, is cast to short and sent as the new
				// ID, after which the progress dialog waits for the result broadcast.
				short selectId = (short)id;
				mBinder.setDeviceId(deviceType, targetIp, selectId);
				showOperationDialog("");
				Log.e(TAG, "_______  选中的id="+selectId);
			}
		});
		// Cancelable, so the back key closes it without a change, and the dialog object is kept
		// for reuse.
		editDiveceIdDialog.setCancelable(true);
		editDiveceIdDialog.show();
	}
	
	/**
	 * group Id: 显示修改设备组Id对话框 <br/>
	 * 
	 * @param targetIp 目标设备Ip
	 * @param group
	 * @param deviceType
	 *            接收端或发送端
	 */
	protected void showEditGroupDialog(final byte[] targetIp,short group,final int deviceType) {
		// Uses the same layout and 0 to 99 list as the ID dialog, but it is a separate instance
		// with its own title.
		if (editGroupIdDialog == null) {
			editGroupIdDialog = new BaseDialogBuilder(mContext)
					.setTitle(R.string.title_edit_device_group_id)
					.setView(R.layout.dialog_view_edit_device_id).create();
		}
		ArrayList<Short> deviceIdList = new ArrayList<Short>();
		for (short i = 0; i < 100; i++) {
			deviceIdList.add(i);
		}
		ListView lv_groupId = (ListView) editGroupIdDialog
				.findViewById(R.id.lv_device_id);
			DeviceIdAdapter adapter = new DeviceIdAdapter(mContext, deviceIdList,group);
		lv_groupId.setAdapter(adapter);
		lv_groupId.setSelection(group);
		lv_groupId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (editGroupIdDialog != null && editGroupIdDialog.isShowing()) {
					editGroupIdDialog.dismiss();
					editGroupIdDialog = null;
				}
				// Works like the ID selection, but the chosen value is sent with setGroupId.
				short selectGroup = (short)id;
				mBinder.setGroupId(deviceType, targetIp, selectGroup);
				showOperationDialog("");
			}
		});
		editGroupIdDialog.setCancelable(true);
		editGroupIdDialog.show();
	}
}
