/*
 * Checks the topic page against posts seeded by several users. The page should list only the
 * topic's posts made with 40, newest first, and drop a post deleted from its detail screen once
 * that result is handed back. Publishing should start the composer with the topic filled in, and
 * sharing should use the topic's name. Rows are read through contents(), and each load is awaited
 * with StandIns.idleUntil. A second test checks that the posts load again after the activity is
 * recreated.
 */
package com.l99.firsttime.business.activity.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListAdapter;

import com.l99.firsttime.Posts;
import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.business.activity.FirstTimeEditActivity;
import com.l99.firsttime.business.activity.FirstTimeEditTest;
import com.l99.firsttime.business.activity.LoginActivity;
import com.l99.firsttime.business.activity.RecordNewFirstTimeActivity;
import com.l99.firsttime.httpclient.data.FirstTimeResponseData;
import com.l99.firsttime.httpclient.dto.firsttime.TopicContent;
import com.l99.firsttime.widget.pinterestlikeview.MultiColumnListView;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** A topic's page: its public posts, a post deleted from there, publishing into and sharing the topic. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class TopicContentTest {

	@Test
	public void aTopicsPostsADeletedOneLeavesThePagePublishingGoesIntoItAndItsShareNamesIt() {
		// Someone else starts the topic (privately); the runner posts into it.
		String topic = "跑步" + System.nanoTime();
		Posts.logInNew("founder");
		Posts.post("founding", topic, 10);
		Posts.logInNew("runner");
		Posts.post("oldest", topic, 40);
		FirstTimeResponseData middle = Posts.post("middle", topic, 40);
		// Of the runner's posts, only oldest, middle and newest should appear: hidden is made with
		// 10, like the founder's post, and elsewhere has no topic.
		Posts.post("hidden", topic, 10);
		Posts.post("elsewhere", "", 40);
		Posts.post("newest", topic, 40);
		TopicContentActivity page = Robolectric.buildActivity(TopicContentActivity.class,
				new Intent().putExtra("topic", middle.topic)).setup().get();
		MultiColumnListView list = (MultiColumnListView) page.findViewById(R.id.list);
		StandIns.idleUntil(() -> contents(list).size() == 3, 10);
		assertEquals("[newest, middle, oldest]", contents(list).toString());

		// The middle row, under the page's header: its own author may delete it there.
		list.performItemClick(null, 2, 1);
		Intent opened = shadowOf(page).getNextStartedActivity();
		FirstTimeEditActivity detail = Robolectric.buildActivity(FirstTimeEditActivity.class, opened).setup().get();
		// The complete button becomes clickable only after the detail has loaded. Item 1 of its
		// dialog deletes the post.
		StandIns.idleUntil(() -> detail.findViewById(R.id.complete).isClickable(), 10);
		detail.findViewById(R.id.complete).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		StandIns.idleUntil(detail::isFinishing, 10);
		// The page drops the row only when it receives the detail's result, so that result is
		// delivered by hand.
		shadowOf(page).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals("[newest, oldest]", contents(list).toString());

		page.findViewById(R.id.publish_layout).performClick();
		Intent publish = shadowOf(page).getNextStartedActivity();
		assertEquals(RecordNewFirstTimeActivity.class.getName(), publish.getComponent().getClassName());
		// The composer gets mode 3, together with the topic's id as a string and its name.
		assertEquals(3, publish.getIntExtra("mode", 0));
		assertEquals(String.valueOf(middle.topic.id), publish.getStringExtra("t_id"));
		assertEquals(topic, publish.getStringExtra("t_name"));

		// Shared to WeChat, the topic's name is the text.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(page.getPackageManager()).installPackage(weChat);
		// The nonzero level applies only inside the try. The finally sets it back to 0 so later
		// tests start from 0.
		WXAPIFactory.setWXAppSupportAPI(0x21020001);
		try {
			FirstTimeEditTest.share(page.findViewById(R.id.share_layout));
			assertEquals(page.getString(R.string.content_share_txt, topic),
					((SendMessageToWX.Req) WXAPIFactory.lastSent()).message.description);
		} finally {
			WXAPIFactory.setWXAppSupportAPI(0);
		}

		// Once logged out, publish leads to LoginActivity instead of the composer.
		UserState.getInstance().clearUser();
		page.findViewById(R.id.publish_layout).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theTopicsPageComesBackWithItsPostsAfterARotation() {
		Posts.logInNew("turner");
		FirstTimeResponseData post = Posts.post("turned", "转" + System.nanoTime(), 40);
		ActivityController<TopicContentActivity> page = Robolectric.buildActivity(TopicContentActivity.class,
				new Intent().putExtra("topic", post.topic)).setup();
		// recreate() tears down and rebuilds the activity, so the list read next belongs to the
		// new instance.
		page.recreate();
		MultiColumnListView list = (MultiColumnListView) page.get().findViewById(R.id.list);
		StandIns.idleUntil(() -> contents(list).size() == 1, 10);
		assertEquals("[turned]", contents(list).toString());
	}

	/**
	 * Collects each row's content in adapter order. Every item is cast to TopicContent.
	 */
	private static List<String> contents(MultiColumnListView list) {
		List<String> contents = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			contents.add(((TopicContent) adapter.getItem(i)).content);
		}
		return contents;
	}
}
