/*
 * Swaps the active NetworkInfo in the shadow ConnectivityManager between Wi-Fi, mobile and none,
 * and reads NetworkUtils after each change, including the toast shown when a check fails.
 */
package com.l99.firsttime.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.l99.firsttime.R;
import com.l99.firsttime.app.TestDoveboxApp;

/** The network state that requests and paging check first: Wi-Fi, mobile, none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class NetworkUtilsTest {

	@Test
	public void stateFollowsTheActiveNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager network = shadowOf(
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

		// With a connected Wi-Fi network, isConn is true and getNetworkType reports 1.
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(NetworkUtils.isConn(context));
		assertEquals(1, NetworkUtils.getNetworkType(context));

		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// On mobile the check passes and the type is 2; no toast has been shown yet.
		assertTrue(NetworkUtils.checkNetworkState(context, true));
		assertEquals(2, NetworkUtils.getNetworkType(context));
		assertNull(ShadowToast.getLatestToast());

		// With no active network, isConn is false and getNetworkType reports 0.
		network.setActiveNetworkInfo(null);
		assertFalse(NetworkUtils.isConn(context));
		assertEquals(0, NetworkUtils.getNetworkType(context));
		// With true passed, a failed check posts the no_network toast, which can be read only
		// after the main looper idles.
		assertFalse(NetworkUtils.checkNetworkState(context, true));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
	}
}
