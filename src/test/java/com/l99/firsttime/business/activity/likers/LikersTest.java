/*
 * Checks the likers list and the personal space it leads to against posts and likes seeded in the
 * server store from StandIns. Each Posts.logInNew switches the acting user, so the order matters:
 * both posts belong to the owner, and the screens run as the visitor, who logged in last. Every
 * read of a list waits first with StandIns.idleUntil, because the rows arrive after the screen is
 * set up.
 */
package com.l99.firsttime.business.activity.likers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.firsttime.Posts;
import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.business.activity.PersonalSpaceActivity;
import com.l99.firsttime.httpclient.data.FirstTimeResponseData;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;

import stubserver.Store;

/**
 * Who liked a post, newest first (LikersActivity); a liker's row opens their space
 * (PersonalSpaceActivity): their public posts and a friend request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class LikersTest {

	@Test
	public void likersNewestFirstLeadToASpaceWithPublicPostsAndAFriendRequest() {
		UserFull owner = Posts.logInNew("owner");
		FirstTimeResponseData post = Posts.post("liked", "", 40);
		Posts.post("closed", "", 10);
		UserFull first = Posts.logInNew("first");
		UserFull visitor = Posts.logInNew("visitor");
		Store store = StandIns.server().store();
		// The store is also used by the code that answers the screens' requests, so likes are
		// added under its lock. The owner likes first and first likes last, which is why first is
		// expected at the top.
		synchronized (store) {
			store.posts.get(post.content_id).likers.add(owner.account_id);
			store.posts.get(post.content_id).likers.add(first.account_id);
		}
		// As the post's page opens it.
		LikersActivity likers = Robolectric.buildActivity(LikersActivity.class,
				new Intent().putExtra("dashboard_id", post.dashboard_id)).setup().get();
		ListView list = (ListView) likers.findViewById(R.id.lst_likes);
		StandIns.idleUntil(() -> Posts.rows(list).size() == 2, 10);
		assertEquals(first.name, ((User) Posts.rows(list).get(0)).name);

		// Row 1 holds the older like, the owner's, so the click should start the owner's
		// PersonalSpaceActivity.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent opened = shadowOf(likers).getNextStartedActivity();
		PersonalSpaceActivity space = Robolectric.buildActivity(PersonalSpaceActivity.class, opened).setup().get();
		ListView posts = (ListView) space.findViewById(R.id.listview);
		// The owner made two posts, but only the one made with 40 is expected in the space the
		// visitor sees.
		StandIns.idleUntil(() -> Posts.rows(posts).size() == 1, 10);
		assertEquals("liked", ((ScanContent) Posts.rows(posts).get(0)).content);

		View add = space.findViewById(R.id.add_friend);
		assertEquals(View.VISIBLE, add.getVisibility());
		add.performClick();
		// The request should land in the owner's incoming requests, sent from the visitor.
		StandIns.idleUntil(() -> store.byId(owner.account_id).requestsIn.contains(visitor.account_id), 10);
		assertEquals(space.getString(R.string.add_wait_agree),
				((TextView) space.findViewById(R.id.add_friend_text)).getText().toString());
	}
}
