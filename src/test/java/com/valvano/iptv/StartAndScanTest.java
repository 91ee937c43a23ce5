/*
 * Covers startup and scanning. At start the app passes the Wi-Fi address to the library and starts
 * its command receiver. A scan keeps an animated dialog open for at least the typed seconds, then
 * fills the Rx and Tx lists and their counted titles. A rescan after a box has left shows no
 * leftover row. Cancel closes the dialog while the scan still completes.
 */
package com.valvano.iptv;

import static com.valvano.iptv.Ui.cell;
import static com.valvano.iptv.Ui.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ListView;

import com.valvano.iptv.roter2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class StartAndScanTest {

	@Test
	public void startHandsTheLibraryTheWifiAddressAndStartsItsReceiver() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.9"));
		WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifiManager).setConnectionInfo(wifi);
		Ui.start();
		// The bytes arrive in network order, exactly as the address was set, and are copied into
		// localIp.
		assertArrayEquals(new byte[] {127, 0, 0, 9}, ShadowIPTV.localIp);
		assertTrue(ShadowIPTV.commandReceiverStarted);
	}

	@Test
	public void scanListsEachSidesBoxesAndWaitsTheGivenSeconds() throws Exception {
		Activity activity = Ui.start();
		long began = System.currentTimeMillis();
		// "1" asks for a one-second listen, which the elapsed-time check below relies on.
		Dialog dialog = Ui.tapScan(activity, "1");
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.scan_device), text(dialog.findViewById(R.id.showText)));
		// An animation attached to the icon is what marks the dialog as busy.
		assertNotNull(dialog.findViewById(R.id.icon).getAnimation());
		Ui.idleUntil(() -> !dialog.isShowing());
		// The dialog closes only after the 1000 ms listen has passed.
		assertTrue(System.currentTimeMillis() - began >= 1000);

		assertEquals("Rx: 3", text(activity.findViewById(R.id.tv_titile_rx)));
		assertEquals("Tx: 2", text(activity.findViewById(R.id.tv_titile_tx)));
		// Each Rx row shows the device id in tv_id and the group id in tv_channel; Bedroom has id
		// 3 and group 2.
		assertEquals("3", text(cell(activity, R.id.lv_rx, 2, R.id.tv_id)));
		assertEquals("Bedroom", text(cell(activity, R.id.lv_rx, 2, R.id.tv_name)));
		assertEquals("2", text(cell(activity, R.id.lv_rx, 2, R.id.tv_channel)));
		assertEquals("Camera", text(cell(activity, R.id.lv_tx, 1, R.id.tv_name)));
		assertEquals("2", text(cell(activity, R.id.lv_tx, 1, R.id.tv_channel)));
	}

	@Test
	public void aScanAfterABoxLeftShowsNoStaleRow() throws Exception {
		Activity activity = Ui.start();
		Ui.scan(activity, "0");
		// Locked for the same reason as in the edit tests: ShadowIPTV reads network inside
		// synchronized code on other threads.
		synchronized (ShadowIPTV.class) {
			ShadowIPTV.network.remove(0);
		}
		// a person's pause: the service takes a new scan once the last one has ended
		Thread.sleep(100);
		Ui.scan(activity, "0");
		ListView rx = activity.findViewById(R.id.lv_rx);
		// Checking both the adapter count and the child views shows that no row from the first
		// scan survives.
		assertEquals(2, rx.getAdapter().getCount());
		assertEquals(2, rx.getChildCount());
		// After the first box leaves, Kitchen is the first Rx row.
		assertEquals("Kitchen", text(cell(activity, R.id.lv_rx, 0, R.id.tv_name)));
		assertEquals("Rx: 2", text(activity.findViewById(R.id.tv_titile_rx)));
	}

	@Test
	public void cancelClosesTheOperationDialog() throws Exception {
		Activity activity = Ui.start();
		Dialog dialog = Ui.tapScan(activity, "0");
		// btn_single is the dialog's only button, and it cancels the operation.
		dialog.findViewById(R.id.btn_single).performClick();
		assertFalse(dialog.isShowing());
		// the scan still ends and fills the lists
		Ui.idleUntil(() -> "Rx: 3".equals(text(activity.findViewById(R.id.tv_titile_rx))));
	}
}
