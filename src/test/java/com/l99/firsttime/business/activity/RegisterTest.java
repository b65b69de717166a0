/*
 * Tests sign-up in RegisterFatherActivity, whose steps are fragments in registerfather_fragment.
 * By phone: field checks, an SMS code read from StubServer, a re-request, then the avatar picker
 * with album and crop results fed back by hand. By e-mail: the local checks, and a direct jump to
 * the avatar step. Each test starts logged out with a fresh activity. Local refusals show a
 * dialog, server refusals a toast, and the test polls the looper until each appears.
 */
package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.widget.EditTextWrapper;

import stubserver.StubServer;
import unnamed.AvatarUpdateFragment;
import unnamed.VerificationFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class RegisterTest {

	private RegisterFatherActivity register;

	/**
	 * awaitIpConfig runs before the activity is built, so the screen's first requests do not start
	 * before that step.
	 */
	@Before
	public void openRegister() {
		UserState.getInstance().clearUser();
		StandIns.awaitIpConfig();
		register = Robolectric.buildActivity(RegisterFatherActivity.class).setup().get();
	}

	private void type(int id, String text) {
		((EditTextWrapper) register.findViewById(id)).unwrap().setText(text);
	}

	private Fragment step() {
		// The fragment in the container tells which step is shown: RegisterFragment,
		// VerificationFragment or AvatarUpdateFragment.
		return register.getSupportFragmentManager().findFragmentById(R.id.registerfather_fragment);
	}

	/** Taps register and returns the refusal dialog's message, closing it as the user would. */
	private String refusal() {
		register.findViewById(R.id.register).performClick();
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.dismiss();
		// Idling after dismiss runs work queued by the dialog, so the next tap starts from a
		// settled screen.
		ShadowLooper.idleMainLooper();
		return message;
	}

	@Test
	public void byPhoneThenSmsCodeThenAvatar() throws Exception {
		// "138" followed by nanoTime mod 10^8, zero-padded to eight digits, makes an 11-digit
		// number. For example, 12345 gives "13800012345". It is new on each run, so it is not
		// already registered.
		String phone = String.format("138%08d", System.nanoTime() % 100000000);
		type(R.id.phone_register_num, phone);
		type(R.id.phone_register_username, "reg_phone");
		type(R.id.phone_register_password, "secret1");
		register.findViewById(R.id.register).performClick();
		StandIns.idleUntil(() -> step() instanceof VerificationFragment, 10);
		// After the phone form is accepted, the stored user has status 2 until the code is
		// verified. It becomes 4 below.
		assertEquals(2, UserState.getInstance().getUser().status);

		// A wrong code is refused with the server's message; a re-request sends a new code.
		type(R.id.text_center_ver, "000000x");
		register.findViewById(R.id.vertification).performClick();
		// A wrong code comes back as the server's message, shown in a toast.
		StandIns.idleUntil(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()), 10);
		// smsCode returns the code the server last sent to this number. Tapping text_foot asks for
		// another, and the server confirms with the msg_phone_verify2 dialog for this phone.
		String first = StubServer.smsCode(phone);
		register.findViewById(R.id.text_foot).performClick();
		final String sent = register.getString(R.string.msg_phone_verify2, phone);
		StandIns.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& sent.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 10);
		assertNotSame(first, StubServer.smsCode(phone));

		type(R.id.text_center_ver, StubServer.smsCode(phone));
		register.findViewById(R.id.vertification).performClick();
		StandIns.idleUntil(() -> step() instanceof AvatarUpdateFragment, 10);
		assertEquals(4, UserState.getInstance().getUser().status);

		// The avatar step opens the picker at once: album, then crop into avatarFile.
		IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
		assertEquals(SelectPhotosWindowActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(1, pick.intent.getIntExtra("mode", 0));
		SelectPhotosWindowActivity picker = Robolectric.buildActivity(SelectPhotosWindowActivity.class, pick.intent)
				.setup().get();
		picker.findViewById(R.id.pictures).performClick();
		IntentForResult album = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		// A real decodable PNG is needed, because the picker reads the album result before it asks
		// for a crop.
		File photo = new File(register.getCacheDir(), "album.png");
		writePng(photo);
		shadowOf(picker).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop result intent is empty. The picker only gets an image because avatarFile is
		// written before the result is delivered.
		writePng(SelectPhotosWindowActivity.avatarFile);
		shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		// The picker's result is passed back to the pick request by hand. The skip button then
		// reads "done" and finishes registration.
		shadowOf(register).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		TextView skip = (TextView) register.findViewById(R.id.skip);
		assertEquals(register.getString(R.string.done), skip.getText().toString());
		skip.performClick();
		assertTrue(register.isFinishing());
	}

	private static void writePng(File file) throws Exception {
		// 200x200 ARGB at PNG quality 100. The decode check makes sure the file is a valid image
		// before a test relies on it.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(BitmapFactory.decodeFile(file.getAbsolutePath()) != null);
	}

	@Test
	public void fieldRulesAndServerRefusalsThenByEmail() {
		// This phone number is taken on the server, so a form passing all local checks can still
		// be refused by the server below.
		StandIns.server().seedUser("reg_taken", "13700000099", null, "secret1");
		// Phone tab: number, name, password, checked in that order.
		type(R.id.phone_register_num, "12345678901");
		// A badly formed number is refused first, before the name or password is looked at.
		assertEquals(register.getString(R.string.handspike_erroe), refusal());
		type(R.id.phone_register_num, "13700000099");
		// One character is refused, and so is a run of two spaces. "a b" passes.
		type(R.id.phone_register_username, "a");
		assertEquals(register.getString(R.string.name_error), refusal());
		type(R.id.phone_register_username, "ab  c");
		assertEquals(register.getString(R.string.name_error), refusal());
		type(R.id.phone_register_username, "a b");
		// Five characters are refused, and so is a password with a space. "abc123" passes locally
		// and reaches the server.
		type(R.id.phone_register_password, "abc12");
		assertEquals(register.getString(R.string.password_error), refusal());
		type(R.id.phone_register_password, "abc 123");
		assertEquals(register.getString(R.string.password_error), refusal());
		type(R.id.phone_register_password, "abc123");
		register.findViewById(R.id.register).performClick();
		// The server refuses the taken number with a toast, and the screen stays on the phone
		// form.
		StandIns.idleUntil(() -> "手机号码已注册".equals(ShadowToast.getTextOfLatestToast()), 10);
		assertTrue(step() instanceof unnamed.RegisterFragment);

		// E-mail tab: address, name, both passwords; an e-mail user skips the SMS step.
		register.findViewById(R.id.email_register).performClick();
		// E-mail checks run in order: empty address, an address with no dot after @, empty name,
		// then mismatched passwords.
		assertEquals(register.getString(R.string.email_no_air), refusal());
		type(R.id.register_email, "someone@example");
		assertEquals(register.getString(R.string.email_error), refusal());
		String email = "reg" + System.nanoTime() + "@example.com";
		type(R.id.register_email, email);
		assertEquals(register.getString(R.string.name_no_air), refusal());
		type(R.id.register_username, "reg_mail");
		type(R.id.register_password, "secret1");
		type(R.id.register_password_again, "secret2");
		assertEquals(register.getString(R.string.check_password), refusal());
		type(R.id.register_password_again, "secret1");
		register.findViewById(R.id.register).performClick();
		// A valid e-mail form goes straight to the avatar step, with no VerificationFragment in
		// between.
		StandIns.idleUntil(() -> step() instanceof AvatarUpdateFragment, 10);
		assertEquals(email, UserState.getInstance().getUser().email);
	}
}
