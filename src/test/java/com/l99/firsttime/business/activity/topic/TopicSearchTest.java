/*
 * Drives the topic search screen in its two uses. Opened plainly, it returns the picked topic as
 * its result. Opened with comeFrom topicMain, it opens the topic's page instead. A pick is stored
 * per user in TopicDao, which is where the second screen's recent list comes from. Lists are read
 * by names() and clicked by click(), both through the list's adapter.
 */
package com.l99.firsttime.business.activity.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.l99.firsttime.Posts;
import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.httpclient.dto.firsttime.Topic;

import unnamed.TopicDao;

/** Topic search and pick: the stand-in's topics found by name, recent picks, a topic not found. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class TopicSearchTest {

	@Test
	public void aSearchFindsTheStandInsTopicAndAPickIsRememberedOrOffersANewOne() {
		UserFull me = Posts.logInNew("seeker");
		// As the compose screen asks for a topic: the pick comes back as the result.
		TopicSearchActivity pick = Robolectric.buildActivity(TopicSearchActivity.class, new Intent()).setup().get();
		// Waiting for a known hot topic means the screen's data has arrived before the search
		// starts.
		StandIns.idleUntil(() -> names(pick, R.id.lst_topic_hot).contains("第一次旅行"), 10);
		search(pick, "露营");
		StandIns.idleUntil(() -> names(pick, R.id.lst_topic_search_result).equals(Arrays.asList("第一次露营")), 10);
		click(pick, R.id.lst_topic_search_result, 0);
		assertTrue(pick.isFinishing());
		Intent result = shadowOf(pick).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertEquals("第一次露营", result.getStringExtra("t_name"));
		// A topic found by search comes back with ttn false, and its t_id matches the id of the
		// topic in the result.
		assertFalse(result.getBooleanExtra("ttn", true));
		assertEquals(String.valueOf(((Topic) result.getSerializableExtra("topic")).id), result.getStringExtra("t_id"));
		assertEquals("第一次露营", TopicDao.getInstance(pick).queryTopicsByUser(me.account_id).get(0).topicName);

		// From Discover: the recent pick heads the page; a name no topic has is offered as new.
		TopicSearchActivity main = Robolectric.buildActivity(TopicSearchActivity.class,
				new Intent().putExtra("comeFrom", "topicMain")).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.txt_recent_used).getVisibility());
		assertEquals(Arrays.asList("第一次露营"), names(main, R.id.lst_topic_recent));
		search(main, "第一次潜水");
		// A name that no topic has appears as a new entry at the head of the recent list, ahead of
		// the earlier pick.
		StandIns.idleUntil(() -> names(main, R.id.lst_topic_recent).equals(Arrays.asList("第一次潜水", "第一次露营")), 10);
		click(main, R.id.lst_topic_recent, 0);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(TopicContentActivity.class.getName(), opened.getComponent().getClassName());
		// The opened page receives that name as a new topic.
		assertTrue(Topic.isNewTopic((Topic) opened.getSerializableExtra("topic")));
	}

	private static void search(Activity screen, String words) {
		((EditText) screen.findViewById(R.id.topic_filter_edit)).setText(words);
		screen.findViewById(R.id.img_search).performClick();
	}

	private static void click(Activity screen, int listId, int row) {
		ListView list = (ListView) screen.findViewById(listId);
		// Header views take adapter positions, so the row index is shifted past them; with one
		// header, row 0 is clicked at position 1.
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static List<String> names(Activity screen, int listId) {
		List<String> names = new ArrayList<String>();
		ListView list = (ListView) screen.findViewById(listId);
		// A list with no adapter yet reads as empty, so a wait on it keeps polling instead of
		// failing.
		if (list.getAdapter() != null) {
			for (Object row : Posts.rows(list)) {
				names.add(((Topic) row).topicName);
			}
		}
		return names;
	}
}
