/*
 * Checks the public timeline as seen by a user who did not write the posts. Two posts are made by
 * one new user, differing only in text and in the third argument (40 and 10). A second new user
 * then opens LookActivity, and the test expects the "public look" post in row 0.
 */
package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.widget.ListView;

import com.l99.firsttime.Posts;
import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;

/** "Look around" (LookActivity with ScanFragment): the public timeline, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class LookTest {

	@Test
	public void thePublicTimelineShowsPublicPostsOnly() {
		Posts.logInNew("poster");
		Posts.post("public look", "", 40);
		Posts.post("private look", "", 10);
		// The reader is a different account from the poster, so any row shown comes from another
		// user's posts.
		Posts.logInNew("looker");
		LookActivity look = Robolectric.buildActivity(LookActivity.class).setup().get();
		// Rows appear only after idling, so this waits for both the list view and at least one row
		// before reading row 0.
		StandIns.idleUntil(() -> look.findViewById(R.id.listview) != null
				&& !Posts.rows((ListView) look.findViewById(R.id.listview)).isEmpty(), 10);
		assertEquals("public look", ((ScanContent) Posts.rows((ListView) look.findViewById(R.id.listview)).get(0)).content);
	}
}
