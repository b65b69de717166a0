/*
 * Checks that a Wi-Fi connectivity broadcast makes the app load the friends list again. The cache
 * is cleared after login, a friendship is then added in the server store, and the test polls until
 * FriendCache holds exactly that one friend.
 */
package com.l99.firsttime.business.receiver;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.httpclient.dto.dovbox.FriendsResponseData;

import stubserver.Store;
import unnamed.FriendCache;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class NetStatusChangeReceiverTest {

	@Test
	public void switchingToWifiRefreshesTheFriends() {
		Store.User me = StandIns.server().seedUser("net_me", null, "net_me@example.com", "secret1");
		StandIns.logIn("net_me@example.com", "secret1");
		// Because the cache is cleared before the friend exists, only a load made after the
		// broadcast can contain that friend.
		FriendCache.clearFriendCache();
		Store.User friend = StandIns.server().seedUser("net_friend", null, "net_friend@example.com", "secret1");
		// Both users get the friendship, added under the store's lock.
		synchronized (StandIns.server().store()) {
			me.friends.add(friend.accountId);
			friend.friends.add(me.accountId);
		}
		DoveboxApp app = DoveboxApp.getInstance();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connectivity shadow reports an active, connected Wi-Fi network for the receiver to
		// find when the broadcast arrives.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		StandIns.idleUntil(() -> {
			FriendsResponseData friends = FriendCache.getFriends();
			return friends != null && friends.users.size() == 1 && friends.users.get(0).account_id == friend.accountId;
		}, 10);
	}
}
