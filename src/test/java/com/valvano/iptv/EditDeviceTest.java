/*
 * Exercises the edit flows on the scanned Rx and Tx lists. One flow renames a box through the name
 * dialog; another picks a device id or group id from the 0..99 list. Each check covers both the
 * row text and the matching box in ShadowIPTV.network. Changes are carried out off the main
 * thread, so each test waits for the result toast by idling the main looper until it appears.
 * Further cases cover a rescan that lands mid-rename, a box that has left the network, and a name
 * too long to send.
 */
package com.valvano.iptv;

import static com.valvano.iptv.Ui.cell;
import static com.valvano.iptv.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valvano.iptv.roter2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EditDeviceTest {

	private Activity scanned() throws Exception {
		Activity activity = Ui.start();
		// A wait of "0" makes the scan listen for 0 ms, so the lists fill as soon as the main
		// looper runs.
		Ui.scan(activity, "0");
		return activity;
	}

	/** Taps the name cell, checks the dialog holds the old name, types the new one and taps OK. */
	private static void rename(Activity activity, int listId, int row, String old, String name) {
		cell(activity, listId, row, R.id.tv_name).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = dialog.findViewById(R.id.ed_device_name);
		assertEquals(old, text(field));
		field.setText(name);
		dialog.findViewById(R.id.right).performClick();
	}

	/** In the open 0..99 list, checks that it shows and marks the current value, then picks value. */
	private static void pick(int current, int value) {
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_device_id);
		ShadowLooper.idleMainLooper();
		// The list opens scrolled so that the current value is the first visible row; because
		// values sit at their own positions, position equals value.
		assertEquals(current, list.getFirstVisiblePosition());
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			boolean marked = row.findViewById(R.id.iv_state).getVisibility() == View.VISIBLE;
			assertEquals(text(row.findViewById(R.id.tv_id)).equals(String.valueOf(current)), marked);
		}
		// Child indexes count from the first visible row, so the tapped child is value - current;
		// for example, picking 4 when 2 is current takes child 2.
		View row = list.getChildAt(value - current);
		// Passes the adapter's item id, which is the value itself; this is what the activity takes
		// as the pick.
		list.performItemClick(row, value, list.getItemIdAtPosition(value));
	}

	private static void awaitToast(Activity activity, int text) throws InterruptedException {
		Ui.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
	}

	private static String boxName(int box) {
		// Names are zero-padded to 32 bytes; trim drops the trailing NUL characters because they
		// are at or below a space.
		return new String(ShadowIPTV.network.get(box).name).trim();
	}

	@Test
	public void renameAnRxBox() throws Exception {
		Activity activity = scanned();
		rename(activity, R.id.lv_rx, 0, "Living room", "Hall");
		awaitToast(activity, R.string.tip_chang_device_name_ok);
		assertEquals("Hall", text(cell(activity, R.id.lv_rx, 0, R.id.tv_name)));
		assertEquals("Hall", boxName(0));
	}

	@Test
	public void renameATxBox() throws Exception {
		Activity activity = scanned();
		rename(activity, R.id.lv_tx, 0, "Satellite", "Roof");
		awaitToast(activity, R.string.tip_chang_device_name_ok);
		assertEquals("Roof", text(cell(activity, R.id.lv_tx, 0, R.id.tv_name)));
		// Network index 3 is the box that appears as Tx row 0.
		assertEquals("Roof", boxName(3));
	}

	@Test
	public void pickAnRxBoxsDeviceId() throws Exception {
		Activity activity = scanned();
		cell(activity, R.id.lv_rx, 1, R.id.tv_id).performClick();
		// Rx row 1 currently has id 2, so the list opens at 2 and the test picks 4.
		pick(2, 4);
		awaitToast(activity, R.string.tip_chang_device_name_ok);
		assertEquals("4", text(cell(activity, R.id.lv_rx, 1, R.id.tv_id)));
		assertEquals(4, ShadowIPTV.network.get(1).deviceId);
	}

	@Test
	public void pickATxBoxsGroupId() throws Exception {
		Activity activity = scanned();
		cell(activity, R.id.lv_tx, 1, R.id.tv_channel).performClick();
		pick(2, 5);
		awaitToast(activity, R.string.tip_chang_device_name_ok);
		assertEquals("5", text(cell(activity, R.id.lv_tx, 1, R.id.tv_channel)));
		assertEquals(5, ShadowIPTV.network.get(4).groupId);
	}

	@Test
	public void aRenameStillReportsWhenAScanRefillsTheListsMeanwhile() throws Exception {
		Activity activity = scanned();
		CountDownLatch walking = new CountDownLatch(1);
		CountDownLatch scanned = new CountDownLatch(1);
		// Holds the rename thread on the log line it writes while it walks the Rx list.
		ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
			@Override
			public void println(String line) {
				// Blocks the logging thread, which is the rename's own thread, until the rescan
				// has finished; the 10 s cap keeps a failed test from hanging.
				if (line.contains("修改RX设备")) {
					walking.countDown();
					try {
						scanned.await(10, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		};
		try {
			rename(activity, R.id.lv_rx, 0, "Living room", "Hall");
			// The rescan must start only once the rename is walking the old Rx list, so that the
			// lists are refilled underneath it.
			assertTrue(walking.await(10, TimeUnit.SECONDS));
			Ui.scan(activity, "0");
			scanned.countDown();
			awaitToast(activity, R.string.tip_chang_device_name_ok);
		} finally {
			// Counting down again in finally releases the held thread if an earlier assertion
			// threw; a null stream ends the capture.
			scanned.countDown();
			ShadowLog.stream = null;
		}
		assertEquals("Hall", text(cell(activity, R.id.lv_rx, 0, R.id.tv_name)));
	}

	@Test
	public void aBoxThatLeftGivesTheErrorToastAndKeepsTheList() throws Exception {
		Activity activity = scanned();
		// Takes the class lock because ShadowIPTV reads network inside synchronized code on the
		// service's threads.
		synchronized (ShadowIPTV.class) {
			ShadowIPTV.network.remove(0);
		}
		rename(activity, R.id.lv_rx, 0, "Living room", "Hall");
		awaitToast(activity, R.string.tip_chang_device_name_error);
		// A failed rename leaves the row showing the old name.
		assertEquals("Living room", text(cell(activity, R.id.lv_rx, 0, R.id.tv_name)));
	}

	@Test
	public void aNameOverThirtyTwoBytesSendsNothing() throws Exception {
		Activity activity = scanned();
		// 33 ASCII characters encode to 33 bytes, one more than the 32-byte name field holds.
		char[] name = new char[33];
		Arrays.fill(name, 'x');
		rename(activity, R.id.lv_rx, 0, "Living room", new String(name));
		// With no toast to wait for, the sleep gives any background send time to run, and idling
		// then delivers anything it posted.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowToast.getLatestToast());
		assertEquals("Living room", boxName(0));
	}
}
