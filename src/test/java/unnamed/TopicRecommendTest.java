/*
 * Runs MainActivity's "scan" (Discover) tab against the topics and ads the server from StandIns
 * serves. It checks the ad pager, the hot topics and the first recommended tile. It follows the
 * search button and feeds QR scan results back in. It also checks how a topic made by a post lands
 * in TopicDao, and where the tile that opens LookActivity sits in the list. next asserts which
 * activity was started and consumes that intent, so the checks must follow the order in which the
 * screen starts activities.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.firsttime.Posts;
import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.business.activity.CaptureActivity;
import com.l99.firsttime.business.activity.LookActivity;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.business.activity.PersonalSpaceActivity;
import com.l99.firsttime.business.activity.topic.TopicContentActivity;
import com.l99.firsttime.business.activity.topic.TopicSearchActivity;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.httpclient.dto.firsttime.Topic;

/** The Discover tab of the main screen: ads, recommended and hot topics, search and the QR scan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class TopicRecommendTest {

	@Test
	public void discoverShowsTheStandInsTopicsAndAdsAndLeadsOn() {
		UserFull other = Posts.logInNew("other");
		UserFull me = Posts.logInNew("me");
		MainActivity main = Posts.openMain("scan").get();
		// Waits until the tab has a view and its list has data rows.
		StandIns.idleUntil(() -> tab(main) != null && Posts.rows(list(main)).size() > 0, 10);
		ListView list = list(main);
		// The ad pager's adapter should hold two pages.
		assertEquals(2, ((ViewPager) tab(main).findViewById(R.id.pager)).getAdapter().getCount());
		ViewGroup hot = (ViewGroup) ((ViewGroup) tab(main).findViewById(R.id.hot_topic_layout)).getChildAt(0);
		// The first hot-topic row's two labels, joined with a space, show the first two hot
		// topics.
		assertEquals("#第一次旅行# #第一次看海#",
				((TextView) hot.getChildAt(0)).getText() + " " + ((TextView) hot.getChildAt(1)).getText());

		// The first row's big tile is the first recommended topic.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_left).performClick();
		assertEquals("第一次下厨", ((Topic) next(main, TopicContentActivity.class).getSerializableExtra("topic")).topicName);
		hot.getChildAt(1).performClick();
		assertEquals("第一次看海", ((Topic) next(main, TopicContentActivity.class).getSerializableExtra("topic")).topicName);

		tab(main).findViewById(R.id.search).performClick();
		assertEquals("topicMain", next(main, TopicSearchActivity.class).getStringExtra("comeFrom"));

		// A scanned user code opens that user's space; one's own opens the "me" tab.
		tab(main).findViewById(R.id.code).performClick();
		Intent scan = next(main, CaptureActivity.class);
		// receiveResult hands back the scan as if CaptureActivity had returned it; the scanned
		// address ends in the other user's long number.
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
				new Intent().putExtra("result", "http://qr.example/user/" + other.long_no));
		// The user's space is opened only after a lookup, so the test polls before reading the
		// started intent.
		StandIns.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10);
		assertEquals(other.name, ((User) next(main, PersonalSpaceActivity.class).getSerializableExtra("user")).name);
		tab(main).findViewById(R.id.code).performClick();
		shadowOf(main).receiveResult(next(main, CaptureActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("result", "http://qr.example/user/" + me.long_no));
		// Scanning one's own number starts no activity; instead the "me" tag ends up holding a
		// MySpaceFragment.
		StandIns.idleUntil(() -> MySpaceFragment.class.isInstance(main.getSupportFragmentManager().findFragmentByTag("me")), 10);
	}

	@Test
	public void aTopicMadeByAPostIsCachedAsDiscoversAndTheLookTileFollowsItsOddCount() {
		UserFull me = Posts.logInNew("maker");
		// The second argument makes the post create the topic "第一次造话题".
		Posts.post("made a topic", "第一次造话题", 40);
		MainActivity main = Posts.openMain("scan").get();
		TopicDao cache = TopicDao.getInstance(main);
		StandIns.idleUntil(() -> {
			for (Topic t : cache.queryTopicsWithOutUser()) {
				if ("第一次造话题".equals(t.topicName)) return true;
			}
			return false;
		}, 10);
		// The new topic is cached among the topics with no user, not in the maker's own recent
		// list.
		assertTrue(cache.queryTopicsByUser(me.account_id).isEmpty());

		// Five recommended topics: the tile that opens the public timeline stands alone on the left.
		StandIns.idleUntil(() -> Posts.rows(list(main)).size() == 3, 10);
		ListView list = list(main);
		// Index getHeaderViewsCount() + 2 is the third data row, whose left_layout holds that
		// tile.
		list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list).findViewById(R.id.left_layout).performClick();
		next(main, LookActivity.class);
	}

	private static View tab(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentByTag("scan").getView();
	}

	private static ListView list(MainActivity main) {
		return (ListView) tab(main).findViewById(R.id.listview);
	}

	private static Intent next(Activity from, Class<?> expected) {
		// getNextStartedActivity removes the intent it returns, so each call checks the next
		// started activity in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
