/*
 * Opens each info screen the way its caller does and checks what it shows or starts. About loads
 * the version, then a bundled asset page for each logo. Feedback and suggestion each run after a
 * log-in through logIn. The web page screen is reached from the log-in terms link and from a push
 * Intent. The H5 page, more-apps and service-state screens are built directly and checked through
 * their views, the Intents they start and the toasts they show.
 */
package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.test.state.ServiceStateActivity;

/** The info screens, each started as its caller starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class InfoPagesTest {

	/**
	 * Seeds a user with a fixed password and logs in. Each test passes its own name, so the seeded
	 * emails don't collide.
	 */
	private static void logIn(String name) {
		StandIns.server().seedUser(name, null, name + "@example.com", "secret1");
		StandIns.logIn(name + "@example.com", "secret1");
	}

	@Test
	public void aboutShowsTheVersionThenEachLogosPage() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		ShadowWebView web = shadowOf((WebView) about.findViewById(R.id.web_id));
		// The page data loaded on start must contain the version name.
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains(about.getVersionName()));
		int[] logos = { R.id.bed_id, R.id.cbs_id, R.id.lifangwang_id, R.id.designer_id, R.id.doveBox_id, R.id.wwere_id,
				R.id.wwere9d_id, R.id.starry_id, R.id.l99_id };
		for (int logo : logos) {
			about.findViewById(logo).performClick();
			String page = web.getLastLoadedUrl();
			assertTrue(page, page.startsWith("file:///android_asset/zh/about_"));
			try (InputStream in = about.getAssets().open(page.substring("file:///android_asset/".length()))) {
				assertTrue(in.read() >= 0);
			}
		}
	}

	@Test
	public void feedbackKeepsTheUsersReply() {
		logIn("info_feedback");
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		assertFalse(feedback.isFinishing());
		ListView replies = (ListView) feedback.findViewById(R.id.umeng_fb_reply_list);
		// The reply list starts with one row before anything is sent.
		assertEquals(1, replies.getAdapter().getCount());
		((EditText) feedback.findViewById(R.id.umeng_fb_reply_content)).setText(" 很好用 ");
		feedback.findViewById(R.id.umeng_fb_send).performClick();
		// Idles the main looper so the sent reply reaches the list.
		ShadowLooper.idleMainLooper();
		assertEquals(2, replies.getAdapter().getCount());
		TextView content = (TextView) replies.getAdapter().getView(1, null, replies).findViewById(R.id.content);
		assertEquals("很好用", content.getText().toString());
	}

	@Test
	public void suggestionSendsAnEmailWithTheDeviceInfo() {
		logIn("info_mail");
		SuggestionActivity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
		suggestion.findViewById(R.id.complete).performClick();
		// The started Intent is a chooser, and the mail Intent is inside it under EXTRA_INTENT.
		Intent mail = shadowOf(suggestion).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The mail body holds the logged-in user's name.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("info_mail"));
		assertTrue(suggestion.isFinishing());
	}

	@Test
	public void webPageLoadsOnlyWebAddresses() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.termsofuse).performClick();
		Intent terms = shadowOf(login).getNextStartedActivity();
		ShowWebPageActivity page = Robolectric.buildActivity(ShowWebPageActivity.class, terms).setup().get();
		// The terms link opens the use_term_url string, with the clause string as the title.
		assertEquals(login.getString(R.string.use_term_url),
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals(page.getString(R.string.clause), ((TextView) page.findViewById(R.id.title)).getText().toString());

		Intent push = new Intent().putExtra("page_address", "file:///sdcard/x.html").putExtra("fromPush", true);
		assertTrue(Robolectric.buildActivity(ShowWebPageActivity.class, push).setup().get().isFinishing());
		// An upper-case HTTPS scheme is still accepted.
		push.putExtra("page_address", "HTTPS://example.com/news");
		page = Robolectric.buildActivity(ShowWebPageActivity.class, push).setup().get();
		page.onBackPressed();
		// Backing out of a page opened from a push starts MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void h5PageBridgeAnswersTakePhotoAndOpensScan() {
		logIn("info_h5");
		Intent start = new Intent().putExtra("url", "http://127.0.0.1/event.html").putExtra("title", "活动");
		WebViewActivity h5 = Robolectric.buildActivity(WebViewActivity.class, start).setup().get();
		ShadowWebView web = shadowOf((WebView) h5.findViewById(R.id.webView));
		// The activity itself is registered as the JavaScript interface "firsttime".
		assertSame(h5, web.getJavascriptInterface("firsttime"));
		h5.takePhoto();
		// takePhoto ends with the page loading a javascript: URL that calls getPrize.
		StandIns.idleUntil(() -> web.getLastLoadedUrl().startsWith("javascript:getPrize"), 10);
		h5.scanContent();
		Intent scan = shadowOf(h5).getNextStartedActivity();
		assertEquals(RecordNewFirstTimeActivity.class.getName(), scan.getComponent().getClassName());
		// The scan opens RecordNewFirstTimeActivity with the mode extra that the test pins at 2.
		assertEquals(2, scan.getIntExtra("mode", 0));
	}

	@Test
	public void moreAppsOpenDownloadLinks() {
		ShowMoreAppActivity apps = Robolectric.buildActivity(ShowMoreAppActivity.class).setup().get();
		apps.findViewById(R.id.bed).performClick();
		Intent link = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(apps.getString(R.string.bed_download), link.getDataString());
		apps.findViewById(R.id.starry).performClick();
		// The starry entry starts nothing and shows the stay_tuned toast instead.
		assertEquals(apps.getString(R.string.stay_tuned), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serviceStateListsTheImServerAndConnection() {
		ServiceStateActivity state = Robolectric.buildActivity(ServiceStateActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) state.findViewById(R.id.list);
		// Two rows; row 1 is titled IM_STATE.
		assertEquals(2, list.getAdapter().getCount());
		TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_title);
		assertEquals("IM_STATE", title.getText().toString());
		assertNotNull(list.getAdapter().getItem(0));
	}
}
