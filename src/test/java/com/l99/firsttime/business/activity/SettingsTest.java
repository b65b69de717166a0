/*
 * Tests the settings, profile, rename and change-password screens, each opened by
 * InformationActivity or SettingActivity with a key_setting extra that picks the page. Users are
 * seeded on the server from StandIns.server() and logged in with password "secret1". Local checks
 * are read from AlertDialog messages, and server answers from toasts after polling the looper.
 * Saved changes are checked in UserState, in the server store's user object and in stored
 * preferences.
 */
package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.AppConfigPrefs;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.urlconfig.UrlConfigActivity;
import com.l99.firsttime.app.urlconfig.UrlConfigManager;
import com.l99.firsttime.business.activity.lockpattern.GestureSettingsActivity;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.widget.EditTextWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;

import stubserver.Store;
import unnamed.QrCodeFragment;

/** Settings, my profile, change name and change password, each against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class SettingsTest {

	private Store.User logIn(String name) {
		Store.User u = StandIns.server().seedUser(name, null, name + "@example.com", "secret1");
		StandIns.logIn(name + "@example.com", "secret1");
		return u;
	}

	private static <T extends Activity> T open(Class<T> type, int key) {
		// Only key_setting is set on a bare Intent; the extra chooses the page the activity shows.
		return Robolectric.buildActivity(type, new Intent().putExtra("key_setting", key)).setup().get();
	}

	private static String next(Activity a) {
		// Pops the next started intent from the shadow's queue, so each call reads one new screen.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles after the positive button so the dialog's action has finished before the test
		// checks its effect.
		ShadowLooper.idleMainLooper();
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void settingsRowsAndLogOut() throws Exception {
		logIn("set_rows");
		InformationActivity settings = open(InformationActivity.class, InformationActivity.SETTINGS_TYPE);
		settings.findViewById(R.id.change_password_rl).performClick();
		Intent password = shadowOf(settings).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), password.getComponent().getClassName());
		assertEquals(SettingActivity.CHANGE_PASSWORD, password.getIntExtra("key_setting", 0));
		settings.findViewById(R.id.about_rl).performClick();
		assertEquals(AboutActivity.class.getName(), next(settings));
		settings.findViewById(R.id.lockpattern_rl).performClick();
		assertEquals(GestureSettingsActivity.class.getName(), next(settings));
		settings.findViewById(R.id.suggestion).performClick();
		assertEquals(FeedbackActivity.class.getName(), next(settings));

		// Turning the switch off stores enable_notify as false and deselects the view.
		settings.findViewById(R.id.personal_switch).performClick();
		assertFalse(ConfigWrapper.get("enable_notify", true));
		assertFalse(settings.findViewById(R.id.personal_switch).isSelected());

		// The file is placed where the image loader's disc cache keeps this URL. Clearing the
		// cache and confirming must delete it.
		File cached = ImageLoader.getInstance().getDiscCache().get("http://photo.example/cached.png");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		settings.findViewById(R.id.clear_cache_rl).performClick();
		confirm();
		assertFalse(cached.exists());

		settings.findViewById(R.id.logout).performClick();
		// After confirming log-out, the user is logged off and MainActivity is started.
		confirm();
		assertFalse(UserState.getInstance().isLoggedOn());
		assertEquals(MainActivity.class.getName(), next(settings));
	}

	@Test
	public void sixQuickTitleTapsOpenTheEnvironmentSwitch() {
		InformationActivity settings = open(InformationActivity.class, InformationActivity.SETTINGS_TYPE);
		// The environment row stays hidden until the title is tapped six times in quick
		// succession. No log-in is needed for this.
		assertEquals(android.view.View.GONE, settings.findViewById(R.id.url_config).getVisibility());
		for (int i = 0; i < 6; i++) {
			settings.findViewById(R.id.title_tv).performClick();
		}
		settings.findViewById(R.id.url_config).performClick();
		assertEquals(UrlConfigActivity.class.getName(), next(settings));

		UrlConfigActivity env = Robolectric.buildActivity(UrlConfigActivity.class).setup().get();
		// Choosing develop stores DEVELOP_STATE under cur_env and finishes. The screen then
		// restarts from the intent it started, and shows FIRSTTIME_URL.
		env.findViewById(R.id.dev_radio).performClick();
		assertEquals(UrlConfigManager.DEVELOP_STATE, AppConfigPrefs.getInstances(env).getIntValue("cur_env", 0));
		assertTrue(env.isFinishing());
		env = Robolectric.buildActivity(UrlConfigActivity.class, shadowOf(env).getNextStartedActivity()).setup().get();
		assertEquals(UrlConfigManager.FIRSTTIME_URL, ((TextView) env.findViewById(R.id.tv_firsttime_url)).getText().toString());
		env.findViewById(R.id.release_radio).performClick();
		// Choosing release then stores RELEASE_STATE under the same key.
		assertEquals(UrlConfigManager.RELEASE_STATE, AppConfigPrefs.getInstances(env).getIntValue("cur_env", 0));
	}

	@Test
	public void myProfileShowsTheUserAndLeadsToNameAvatarAndQrCode() {
		logIn("set_profile");
		InformationActivity profile = open(InformationActivity.class, InformationActivity.USER_INFO_TYPE);
		assertEquals("set_profile", ((TextView) profile.findViewById(R.id.name)).getText().toString());
		profile.findViewById(R.id.name_lr).performClick();
		Intent name = shadowOf(profile).getNextStartedActivity();
		assertEquals(SettingActivity.CHANGE_USERNAME, name.getIntExtra("key_setting", 0));

		profile.findViewById(R.id.change_head_rl).performClick();
		// Changing the head starts the picker for a result. A result carrying a "data" bitmap is
		// shown as the head image, as the same Bitmap object.
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(SelectPhotosWindowActivity.class.getName(), pick.getComponent().getClassName());
		Bitmap avatar = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", avatar));
		android.widget.ImageView head = (android.widget.ImageView) profile.findViewById(R.id.head_iv);
		assertEquals(avatar, ((android.graphics.drawable.BitmapDrawable) head.getDrawable()).getBitmap());

		profile.findViewById(R.id.create_qr_code_iv_rl).performClick();
		// The QR code fragment appears in content_root only after the main looper runs.
		ShadowLooper.idleMainLooper();
		Fragment shown = profile.getSupportFragmentManager().findFragmentById(R.id.content_root);
		assertTrue(shown instanceof QrCodeFragment);
	}

	@Test
	public void changeNameAndPasswordWithTheirChecks() {
		Store.User me = logIn("set_change");
		SettingActivity rename = open(SettingActivity.class, SettingActivity.CHANGE_USERNAME);
		EditTextWrapper name = (EditTextWrapper) rename.findViewById(R.id.set_content_name);
		assertEquals("set_change", name.getText().toString());
		// A one-character name and a name with two spaces are both refused by a dialog, and
		// nothing is sent.
		name.unwrap().setText("x");
		rename.findViewById(R.id.set_name).performClick();
		assertEquals(rename.getString(R.string.name_error), dialogMessage());
		name.unwrap().setText("set  renamed");
		rename.findViewById(R.id.set_name).performClick();
		assertEquals(rename.getString(R.string.name_error), dialogMessage());
		name.unwrap().setText("set renamed");
		rename.findViewById(R.id.set_name).performClick();
		StandIns.idleUntil(() -> "set renamed".equals(UserState.getInstance().getUser().name), 10);
		// The accepted name is updated both in UserState and on the server's user object.
		assertEquals("set renamed", me.name);

		SettingActivity change = open(SettingActivity.class, SettingActivity.CHANGE_PASSWORD);
		// Each row is {old, new, again} and is refused by a local check, with the message at the
		// same index. An empty new password gives password_not_null. "new 12", with a space, gives
		// text_tip_password. A mismatched retype gives msg_error_new_psw. A new password equal to
		// the old gives msg_error_newold_psw.
		String[][] refused = { { "secret1", "", "" }, { "secret1", "new 12", "new 12" },
				{ "secret1", "secret2", "secret3" }, { "secret1", "secret1", "secret1" } };
		int[] messages = { R.string.password_not_null, R.string.text_tip_password, R.string.msg_error_new_psw,
				R.string.msg_error_newold_psw };
		for (int i = 0; i < refused.length; i++) {
			typePasswords(change, refused[i]);
			assertEquals(change.getString(messages[i]), dialogMessage());
		}
		// A wrong old password passes every local check and is refused by the server's toast.
		typePasswords(change, new String[] { "wrong1", "secret2", "secret2" });
		StandIns.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10);
		typePasswords(change, new String[] { "secret1", "secret2", "secret2" });
		StandIns.idleUntil(() -> change.isFinishing(), 10);
		assertEquals(change.getString(R.string.password_success), ShadowToast.getTextOfLatestToast());
		// On success the screen finishes, and the stored password matches the server's secret. The
		// log-in with "secret2" then uses the new password.
		assertEquals(me.secret, UserState.getInstance().getUser().password);
		StandIns.logIn("set_change@example.com", "secret2");
	}

	@Test
	public void aStoredNameLongerThanTheLimitOpensCutToTwentyCharacters() {
		// The stored name has 29 characters. The rename field opens with the first 20,
		// "set_a_name_longer_th".
		logIn("set_a_name_longer_than_twenty");
		SettingActivity rename = open(SettingActivity.class, SettingActivity.CHANGE_USERNAME);
		// Runs 200 ms of looper time, so work posted with a delay has run before the field is
		// read.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		EditTextWrapper name = (EditTextWrapper) rename.findViewById(R.id.set_content_name);
		assertEquals("set_a_name_longer_th", name.getText().toString());
	}

	/**
	 * Fills old, new and retyped passwords in that order, then taps the save button.
	 */
	private static void typePasswords(SettingActivity change, String[] values) {
		((EditTextWrapper) change.findViewById(R.id.set_old_password)).unwrap().setText(values[0]);
		((EditTextWrapper) change.findViewById(R.id.set_new_password)).unwrap().setText(values[1]);
		((EditTextWrapper) change.findViewById(R.id.set_again_password)).unwrap().setText(values[2]);
		change.findViewById(R.id.set_password).performClick();
	}
}
