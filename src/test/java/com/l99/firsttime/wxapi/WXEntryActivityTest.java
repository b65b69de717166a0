/*
 * Drives WXEntryActivity through Robolectric with intents shaped like WeChat's callbacks, and
 * checks how it handles each one. A successful share shows the success toast and sends one local
 * broadcast. A cancelled share shows the cancel toast and sends no broadcast. An extra carrying a
 * dashboard id starts MainActivity with that id. The API level set on WXAPIFactory is static,
 * shared state: the test sets it, and the @After method puts it back.
 */
package com.l99.firsttime.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.business.activity.MainActivity;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a share (told to the app when it went through), and a shared post opened
 * from WeChat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class WXEntryActivityTest {

	@After
	public void noWeChat() {
		// Resets the static level to 0 after each test, so a value set here does not carry into
		// other tests in the same process.
		WXAPIFactory.setWXAppSupportAPI(0);
	}

	private static WXEntryActivity fromWeChat(Intent intent) {
		// setup() takes the activity through create, start and resume, so it has already handled
		// the intent by the time it is returned.
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void theShareResultIsToldAndAPostSharedOpensInTheApp() {
		// Set before the first activity is built; noWeChat returns it to 0 afterwards.
		WXAPIFactory.setWXAppSupportAPI(0x21020001);
		final List<Intent> told = new ArrayList<Intent>();
		LocalBroadcastManager.getInstance(DoveboxApp.getInstance()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				told.add(intent);
			}
		}, new IntentFilter("com.l99.firsttime.WEIXIN_SHARE_SUCCESS_ACTION"));

		// isFinishing being true shows the activity closes itself once it has handled the
		// response.
		assertTrue(fromWeChat(new Intent().putExtra("wx_errcode", BaseResp.ErrCode.ERR_OK)).isFinishing());
		// Idling the main looper runs the posted work, such as the toast and the local broadcast
		// delivery, before the asserts read their results.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DoveboxApp.getInstance().getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, told.size());

		fromWeChat(new Intent().putExtra("wx_errcode", BaseResp.ErrCode.ERR_USER_CANCEL));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DoveboxApp.getInstance().getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());
		// Still 1: a cancelled share adds nothing to the received broadcasts.
		assertEquals(1, told.size());

		// This intent has no wx_errcode, only wx_ext_info in key=value form; the value after
		// "dashboardId=" becomes MainActivity's dashboardId extra.
		WXEntryActivity open = fromWeChat(new Intent().putExtra("wx_ext_info", "dashboardId=50001"));
		Intent main = shadowOf(open).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("50001", main.getStringExtra("dashboardId"));
		assertTrue(open.isFinishing());
	}
}
