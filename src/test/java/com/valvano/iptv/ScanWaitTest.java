/*
 * Checks the scan-wait field: it shows 5 while nothing is saved, each valid number typed is saved
 * and shown on the next open, and entries that are empty or not numeric leave the saved value as
 * it is.
 */
package com.valvano.iptv;

import static com.valvano.iptv.Ui.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.valvano.iptv.roter2.R;
import com.valvano.iptv.service.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanWaitTest {

	@Test
	public void fieldShowsFiveUntilAWaitIsSavedThenTheSavedWait() throws Exception {
		Activity first = Ui.start();
		assertEquals("5", text(first.findViewById(R.id.ed_scan_wait)));
		((EditText) first.findViewById(R.id.ed_scan_wait)).setText("12");
		// Clears Util.sp_globe, as Ui.start does, before reopening, so the 12 has to come back
		// from what was saved.
		Util.sp_globe = null;
		Activity next = Start.open();
		assertEquals("12", text(next.findViewById(R.id.ed_scan_wait)));
	}

	@Test
	public void anEmptyOrNonNumericEntryLeavesTheSavedWait() throws Exception {
		Activity activity = Ui.start();
		EditText field = activity.findViewById(R.id.ed_scan_wait);
		field.setText("7");
		field.setText("");
		field.setText("7s");
		// The empty entry and "7s" were both typed after "7", yet 7 is still what is read back;
		// the default 5 would show only if nothing had been saved.
		assertEquals(7, Util.readIntSP(activity, MainActivity.KEY_SCAN_TIME, 5));
	}
}
