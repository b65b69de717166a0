/*
 * Runs MainActivity's "me" tab under Robolectric, with the app calling the server run through
 * StandIns. Tests log users in and post through Posts, open the main screen, and then poll the
 * views with StandIns.idleUntil, because loads finish after the calls that start them. The helpers
 * reach the tab's child fragments by tag: fragment finds the "me" fragment and then its child, and
 * list takes that child's ListView. count and first read the adapter rows through Posts.rows.
 * count returns -1 while no list exists yet, so a poll simply keeps waiting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.firsttime.Devices;
import com.l99.firsttime.Posts;
import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.business.activity.FriendsTest;
import com.l99.firsttime.business.activity.InformationActivity;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;

import stubserver.Store;

/** The "me" tab of the main screen: my posts in pages, badges, settings, and friends' posts behind the switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class MySpaceTest {

	@Test
	public void aProfileAnsweredAfterTheMainScreenClosedIsStillKept() {
		UserFull me = Posts.logInNew("leaver");
		// The "me" tab, hosted as MainActivity's tab host does, closed before the server answers.
		synchronized (StandIns.server().store()) {
			StandIns.server().store().users.get(me.account_id).name = "renamed";
			ActivityController<FragmentActivity> host = FriendsTest.meTabHost();
			// 30 ms of main-looper time lets the tab start its profile request before the host
			// goes away.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
			host.pause().stop().destroy();
		}
		// Passes only if the answer that arrives after the destroy still updates UserState with
		// the new name.
		StandIns.idleUntil(() -> "renamed".equals(UserState.getInstance().getUser().name), 10);
	}

	@Test
	public void myPostsComeInPagesAndAPullBringsANewOne() {
		Posts.logInNew("pager");
		for (int i = 1; i <= 21; i++) {
			// Twenty-one posts, one more than a page of 20; post 1 is made with 10 rather than 40,
			// and it is the oldest.
			Posts.post("mine " + i, "", i == 1 ? 10 : 40);
		}
		MainActivity main = Posts.openMain("me").get();
		// The first page holds 20 rows, newest first, so "mine 21" leads and "mine 1" is left for
		// the next page.
		StandIns.idleUntil(() -> count(main, "MySpaceFragment.me") == 20, 10);
		assertEquals("mine 21", first(main, "MySpaceFragment.me").content);

		// Scrolled to its end, the list asks for the next page: the oldest, private post too.
		ListView list = list(main, "MySpaceFragment.me");
		// Selecting the last row reaches the list's end, which starts the next-page load that
		// brings the count to 21.
		list.setSelection(list.getCount() - 1);
		StandIns.idleUntil(() -> count(main, "MySpaceFragment.me") == 21, 10);

		// Back at the top, a pull reloads the first page.
		Posts.post("mine 22", "", 40);
		list.setSelection(0);
		// The pull is tried only once the list is back at its top, shown by
		// canScrollVertically(-1) being false.
		StandIns.idleUntil(() -> !list.canScrollVertically(-1), 5);
		Posts.pull((View) list.getParent());
		StandIns.idleUntil(() -> "mine 22".equals(first(main, "MySpaceFragment.me").content), 10);
		// The reload replaces the 21 loaded rows with a fresh first page of 20 rather than adding
		// to them.
		assertEquals(20, count(main, "MySpaceFragment.me"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start: BitmapFactory decodes files for real
	public void badgesSettingsAndFriendsPosts() throws Exception {
		UserFull friend = Posts.logInNew("friend");
		Store store = StandIns.server().store();
		// Writes a real 64 by 48 JPEG, which the native graphics mode decodes when the photo is
		// shown.
		File jpeg = Devices.photo(new File(TestDoveboxApp.getInstance().getCacheDir(), "friend.jpg"), 64, 48);
		store.posts.get(Posts.post("by my friend", "", 40).content_id).photos
				.add(store.addPhoto(friend.account_id, Files.readAllBytes(jpeg.toPath())));
		Posts.logInNew("stranger");
		Posts.post("by a stranger", "", 40);
		UserFull me = Posts.logInNew("me");
		// Only this pair are friends, so the friends list should hold the friend's post and not
		// the stranger's.
		Posts.befriend(me.account_id, friend.account_id);
		MainActivity main = Posts.openMain("me").get();
		StandIns.idleUntil(() -> list(main, "MySpaceFragment.me") != null, 10);

		View me_ = fragment(main, "MySpaceFragment.me").getView();
		TextView messages = (TextView) me_.findViewById(R.id.message_toast);
		assertEquals(View.GONE, messages.getVisibility());
		// The count stored in MessageCache reaches the badge only when the broadcast below makes
		// the fragment read it.
		MessageCache.setMessagesNum(3);
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("poll_service_message"));
		// Local broadcasts are delivered through the main looper, so idling it runs the receivers
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, messages.getVisibility());
		assertEquals("3", messages.getText().toString());

		// News of friends (the push receiver's broadcast) flags the switch while my page shows.
		View flag = main.findViewById(R.id.img_flag_friends_new);
		assertEquals(View.INVISIBLE, flag.getVisibility());
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.l99.firsttime.POLL_SERVICE_REQUESTS"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, flag.getVisibility());

		main.findViewById(R.id.setting).performClick();
		Intent settings = shadowOf(main).getNextStartedActivity();
		assertEquals(InformationActivity.class.getName(), settings.getComponent().getClassName());

		// Clicking the switch hides the "me" child, shows the friendsgroup child, and clears the
		// flag set above.
		main.findViewById(R.id.swither).performClick();
		// ScanDbCache (one per process) may first show rows cached by an earlier user: wait for the answer.
		StandIns.idleUntil(() -> count(main, "MySpaceFragment.friendsgroup") == 1
				&& "by my friend".equals(first(main, "MySpaceFragment.friendsgroup").content), 10);
		assertTrue(fragment(main, "MySpaceFragment.me").isHidden());
		assertEquals(View.INVISIBLE, flag.getVisibility());

		// The post's photo shows; a row made anew shows it again from the disc cache alone.
		ListView friends = list(main, "MySpaceFragment.friendsgroup");
		// The first row after the headers is the friend's post; its image view gets a
		// BitmapDrawable once the photo loads.
		StandIns.idleUntil(() -> ((ImageView) friends.getChildAt(friends.getHeaderViewsCount())
				.findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable, 10);
		// With the memory cache cleared, a fresh row built with a null convertView can only get
		// its image from the disc cache.
		FinalBitmap.create(main).clearMemoryCache();
		ImageView again = (ImageView) friends.getAdapter().getView(friends.getHeaderViewsCount(), null, friends)
				.findViewById(R.id.img);
		StandIns.idleUntil(() -> again.getDrawable() instanceof BitmapDrawable, 10);
	}

	static Fragment fragment(MainActivity main, String tag) {
		Fragment space = main.getSupportFragmentManager().findFragmentByTag("me");
		// Null while the "me" fragment is not yet added, so polls can call this early and retry.
		return space == null ? null : space.getChildFragmentManager().findFragmentByTag(tag);
	}

	static ListView list(MainActivity main, String tag) {
		Fragment child = fragment(main, tag);
		// Also null while the child fragment has no view yet.
		return child == null || child.getView() == null ? null : (ListView) child.getView().findViewById(R.id.listview);
	}

	static int count(MainActivity main, String tag) {
		ListView list = list(main, tag);
		// -1 marks "no list yet", which differs from an empty list.
		return list == null ? -1 : Posts.rows(list).size();
	}

	static ScanContent first(MainActivity main, String tag) {
		List<Object> rows = Posts.rows(list(main, tag));
		// Rows are read as ScanContent; an empty list gives null.
		return rows.isEmpty() ? null : (ScanContent) rows.get(0);
	}
}
