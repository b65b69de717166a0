/*
 * Runs the log-in screen through each of its paths. @Before clears the user, waits on the IP
 * config and builds a fresh LoginActivity, and @After clears the static QQ and Weibo answers so no
 * test inherits another's sign-in. submit fills the wrapped name and password fields and clicks
 * log in. Then each test checks what follows: the stored user and result, the refreshed friend
 * cache, a dialog or toast, the verify step, or a third-party log-in.
 */
package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.httpclient.dto.dovbox.FriendsResponseData;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.widget.EditTextWrapper;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.tencent.tauth.Tencent;

import stubserver.Store;
import unnamed.FriendCache;
import unnamed.VerificationFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class LoginTest {

	/**
	 * Rebuilt before every test. The QQ and Weibo test replaces it after its first log-in finishes
	 * the screen.
	 */
	private LoginActivity login;

	@Before
	public void openLogin() {
		UserState.getInstance().clearUser();
		// The IP configuration is awaited before the screen is built.
		StandIns.awaitIpConfig();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void noSignInAnswers() {
		// Clearing both answers makes an unanswered sign-in fail, as the first QQ click expects.
		Tencent.setLoginAnswer(null);
		WeiboAuth.setAuthAnswer(null);
	}

	private void submit(String name, String password) {
		((EditTextWrapper) login.findViewById(R.id.username)).unwrap().setText(name);
		((EditTextWrapper) login.findViewById(R.id.password)).unwrap().setText(password);
		login.findViewById(R.id.login).performClick();
	}

	@Test
	public void passwordLogInStoresTheUserRefreshesFriendsAndCloses() {
		Store.User me = StandIns.server().seedUser("login_me", null, "login_me@example.com", "secret1");
		Store.User friend = StandIns.server().seedUser("login_friend", null, "login_friend@example.com", "secret1");
		synchronized (StandIns.server().store()) {
			me.friends.add(friend.accountId);
			friend.friends.add(me.accountId);
		}
		// The spaces around the email are trimmed: the saved login_name below has none.
		submit(" login_me@example.com ", "secret1");
		StandIns.idleUntil(() -> login.isFinishing(), 10);
		assertEquals(me.accountId, UserState.getInstance().getUser().account_id);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("LoginSuccess", false));
		assertEquals("login_me@example.com", ConfigWrapper.get("login_name", ""));
		// A log-in also refreshes FriendCache. The test waits until it holds exactly the one
		// seeded friend.
		StandIns.idleUntil(() -> {
			FriendsResponseData friends = FriendCache.getFriends();
			return friends != null && friends.users.size() == 1 && friends.users.get(0).account_id == friend.accountId;
		}, 10);
	}

	@Test
	public void emptyFieldOrWrongPasswordShowTheMessageAndStay() {
		StandIns.server().seedUser("login_wrong", null, "login_wrong@example.com", "secret1");
		// An empty password, and on the next line a blank name, both show the name_password_null
		// dialog.
		submit("login_wrong@example.com", "");
		assertEquals(login.getString(R.string.name_password_null),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		submit("  ", "secret1");
		assertEquals(login.getString(R.string.name_password_null),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		submit("login_wrong@example.com", "secret2");
		// A wrong password shows this toast, and the user stays logged out.
		StandIns.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10);
		assertFalse(login.isFinishing());
		assertFalse(UserState.getInstance().isLoggedOn());
	}

	@Test
	public void anUnverifiedPhoneUserIsSentToTheVerifyStep() {
		// A user with a phone number and no email.
		StandIns.server().seedUser("login_phone", "13900000011", null, "secret1");
		submit("13900000011", "secret1");
		// The verify step is started for a result, and the log-in screen stays open.
		StandIns.idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null, 10);
		Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(RegisterFatherActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(login.isFinishing());
		RegisterFatherActivity register = Robolectric.buildActivity(RegisterFatherActivity.class, next).setup().get();
		assertTrue(register.getSupportFragmentManager()
				.findFragmentById(R.id.registerfather_fragment) instanceof VerificationFragment);
	}

	@Test
	public void qqAndWeiboSignInLogInThroughTheServer() throws Exception {
		login.findViewById(R.id.iv_qq_login).performClick();
		// With no answer set, the QQ sign-in fails with the third_login_failed toast.
		assertEquals(login.getString(R.string.third_login_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(UserState.getInstance().isLoggedOn());

		Tencent.setLoginAnswer(new JSONObject().put("openid", "qq-open-1").put("access_token", "t1")
				.put("nickname", "qq_nick").put("figureurl", "").put("gender", 1));
		login.findViewById(R.id.iv_qq_login).performClick();
		StandIns.idleUntil(() -> login.isFinishing(), 10);
		assertEquals("qq_nick", UserState.getInstance().getUser().name);
		// A QQ log-in stores "103" as sync_platform, and the Weibo log-in below stores "102".
		assertEquals("103", ConfigWrapper.get("sync_platform", ""));

		UserState.getInstance().clearUser();
		// The QQ log-in finished the first screen, so a new one is built for Weibo.
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		WeiboAuth.setAuthAnswer("{\"access_token\":\"t2\",\"uid\":\"wb-1\",\"name\":\"wb_name\",\"avatar\":\"\",\"gender\":0}");
		login.findViewById(R.id.iv_sina_login).performClick();
		StandIns.idleUntil(() -> login.isFinishing(), 10);
		assertEquals("wb_name", UserState.getInstance().getUser().name);
		assertEquals("102", ConfigWrapper.get("sync_platform", ""));
	}
}
