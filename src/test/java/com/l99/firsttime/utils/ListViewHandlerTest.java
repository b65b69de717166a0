/*
 * Builds a ListViewHandler over a plain ListView and a FriendAdapter, with a load callback that
 * only records which id it was asked to load from. Pages are then fed in by hand through
 * loadSucceed and loadFailure. Scrolling is imitated with setSelection plus an idle of the main
 * looper, and the asked list shows whether the handler requested another page. A page shorter than
 * 20 is expected to end paging, and reLoad followed by an empty result shows the empty view.
 */
package com.l99.firsttime.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.httpclient.dto.dovbox.User;

import unnamed.FriendAdapter;

/**
 * Paging as the list screens set it up (ScanFragment, MeFragment: first page 0, Type.line, the next
 * page asked from the last item's id): first page, next page at the end of the list, a failed
 * page retried from the footer, the last page, and an empty first page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class ListViewHandlerTest {

	private static final int PAGE = 20;

	/**
	 * The start ids seen by the load callback, in order: 0 for the first page, otherwise the last
	 * item's long_no.
	 */
	private final List<Long> asked = new ArrayList<Long>();
	private ListViewHandler<FriendAdapter, User> handler;

	@Test
	public void pagesFromTheLastItemUntilAShortPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		ListView list = new ListView(activity);
		View empty = new View(activity);
		root.addView(list);
		root.addView(empty);
		activity.setContentView(root);
		handler = new ListViewHandler<FriendAdapter, User>(activity, list, new FriendAdapter(activity, null), empty,
				0L, PAGE, ListViewHandler.Type.line, new ILoadListData() {
					@Override
					public void loadListData() {
						// A startId of 0 marks the first page; otherwise the next page starts from
						// the last loaded user's number, for example 20 after users 1 to 20.
						asked.add(handler.mPageMessager.startId != 0 ? handler.getLastItem().long_no : 0L);
					}
				}, null);

		handler.reLoad();
		handler.loadSucceed(users(1, PAGE), 0);
		idle();
		assertEquals(Arrays.asList(0L), asked);
		assertEquals(PAGE, handler.getAdapterCount());
		assertEquals(View.GONE, empty.getVisibility());

		// Selecting the last of 20 items reaches the end of the list, and after idling this
		// triggers a load from id 20.
		list.setSelection(PAGE - 1);
		idle();
		assertEquals(Arrays.asList(0L, (long) PAGE), asked);

		// A failed load turns the footer into a retry label, and clicking it asks again from the
		// same id.
		handler.loadFailure();
		TextView retry = (TextView) list.findViewById(R.id.tv_load_more);
		assertEquals("点击加载", retry.getText().toString());
		asked.clear();
		retry.performClick();
		assertEquals(Arrays.asList((long) PAGE), asked);

		// Users 21 to 25 are fewer than PAGE, so this is the last page, and reaching item index 24
		// asks for nothing more.
		handler.loadSucceed(users(PAGE + 1, 5), 0);
		list.setSelection(PAGE + 4);
		idle();
		assertEquals(PAGE + 5, handler.getAdapterCount());
		assertEquals(Arrays.asList((long) PAGE), asked);

		// reLoad restarts from id 0 and marks the first page again.
		handler.reLoad();
		assertEquals(Arrays.asList((long) PAGE, 0L), asked);
		assertTrue(handler.isFirstPage());
		handler.loadSucceed(new ArrayList<User>(), 0);
		assertEquals(0, handler.getAdapterCount());
		assertEquals(View.VISIBLE, empty.getVisibility());
	}

	/**
	 * Builds count users numbered upward from first; for example, first 21 with count 5 gives
	 * users 21 to 25.
	 */
	private static List<User> users(long first, int count) {
		List<User> page = new ArrayList<User>();
		for (long id = first; id < first + count; id++) {
			User user = new User();
			user.long_no = id;
			user.name = "user " + id;
			page.add(user);
		}
		return page;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
