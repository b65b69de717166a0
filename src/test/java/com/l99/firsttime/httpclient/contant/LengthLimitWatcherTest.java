/*
 * Attaches a LengthLimitWatcher with a limit of 4 to an EditText and checks the text and remaining
 * count it leaves, and separately checks that app resources resolve.
 */
package com.l99.firsttime.httpclient.contant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.l99.firsttime.R;

@RunWith(RobolectricTestRunner.class)
public class LengthLimitWatcherTest {

	@Test
	public void wideCharsCountTwiceAndOverflowIsDropped() {
		Context context = RuntimeEnvironment.getApplication();
		EditText edit = new EditText(context);
		TextView counter = new TextView(context);
		edit.addTextChangedListener(new LengthLimitWatcher(edit, counter, 4));

		// Two ASCII letters plus one character counted as two make 4 units, so the text stays as
		// typed and the counter shows 0 left.
		edit.setText("ab\u4e2d");
		assertEquals("ab\u4e2d", edit.getText().toString());
		assertEquals("0", counter.getText().toString());

		// Here the total would be 5 units, one over, so the trailing character is dropped, leaving
		// abc at 3 units with 1 left.
		edit.setText("abc\u4e2d");
		assertEquals("abc", edit.getText().toString());
		assertEquals("1", counter.getText().toString());
	}

	@Test
	public void appResourcesLoad() {
		assertEquals("FirstTime", RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}
}
