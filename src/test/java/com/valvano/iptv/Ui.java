package com.valvano.iptv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvano.iptv.roter2.R;
import com.valvano.iptv.service.util.Util;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Drives the screen as a person does, for the tests. */
final class Ui {

	/** A fresh network and no saved settings, then the app as the start opens it. */
	static Activity start() throws Exception {
		ShadowIPTV.reset();
		Util.sp_globe = null;
		return Start.open();
	}

	/** Runs the main looper until done holds, while the service's threads work. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Types the wait and taps Scan; returns the operation dialog. */
	static Dialog tapScan(Activity activity, String seconds) {
		((EditText) activity.findViewById(R.id.ed_scan_wait)).setText(seconds);
		activity.findViewById(R.id.btn_scan).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Scans and waits for the operation dialog to close. */
	static void scan(Activity activity, String seconds) throws InterruptedException {
		Dialog dialog = tapScan(activity, seconds);
		idleUntil(() -> !dialog.isShowing());
	}

	static View cell(Activity activity, int listId, int row, int cellId) {
		ListView list = activity.findViewById(listId);
		return list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(cellId);
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
