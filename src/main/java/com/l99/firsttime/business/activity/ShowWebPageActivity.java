/*
 * Shows a web page whose address and optional title arrive as intent extras, with a title bar, a
 * back button and a load progress bar. onCreate finds the views and wires back. onResume rereads
 * the extras and calls initView every time. initView picks the title, sets up the WebView, and
 * loads the address only if its scheme is http or https; any other address closes the screen.
 * Links tapped inside the page load in the same WebView.
 */
package com.l99.firsttime.business.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.business.interfaces.IUIInit;
import com.l99.firsttime.support.Start;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示网页
 * 
 * 
 */
public class ShowWebPageActivity extends Activity implements View.OnClickListener,
		IUIInit {

	/**
	 * Extra keys that callers use to pass the page title and the address.
	 */
	public static final String EXTRA_TITLE = "page_title";
	public static final String EXTRA_ADDRESS = "page_address";
	// 推荐请求地址
	public static final String APPS_URL = "http://app.example/apps";

	private WebView webView;
	private View backButton;
	private TextView titleText;
	private ProgressBar progressBar;

	private String pageTitle;
	private String pageAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showwebpage);

		findView();
		initListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Read here rather than in onCreate, so every resume uses the intent as it is at that
		// moment.
		pageTitle = getIntent().getStringExtra(EXTRA_TITLE);
		pageAddress = getIntent().getStringExtra(EXTRA_ADDRESS);
		initView();
	}

	@Override
	public void findView() {
		webView = (WebView) findViewById(R.id.webView);
		backButton = findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	private void showTitle(String title) {
		titleText.setText(title);
	}

	@Override
	public void initView() {
		// Title priority: the recommendation address first, then the terms address, then the
		// passed title, and finally the app name when that title is empty or missing.
		if (pageAddress.equals(APPS_URL)) {
			showTitle(getString(R.string.app_recommend));
		} else if (pageAddress.equals(getString(R.string.use_term_url))) {
			showTitle(getString(R.string.clause));
		} else {
			if (TextUtils.isEmpty(pageTitle)) {
				showTitle(getString(R.string.app_name));
			} else {
				showTitle(pageTitle);
			}
		}

		// 只显示一列
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 支持JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
		webView.getSettings().setSupportZoom(true); // 支持缩放
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAppCacheEnabled(true); // 设置缓冲

		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Example: at 40 the bar shows; at 100 the load is done and it hides; 0 also hides
				// it.
				if (0 < newProgress && newProgress < 100) {
					progressBar.setVisibility(View.VISIBLE);
				} else {
					progressBar.setVisibility(View.GONE); // 隐藏
				}
			}
		};
		webView.setWebChromeClient(wvcc);

		// Loads each tapped link in this same WebView and returns true, so no outside app is asked
		// to open it.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		// Runs after the settings and clients are applied, so a non-web address closes the screen
		// before anything loads.
		if (!isWebAddress(pageAddress)) {
			finish();
			return;
		}
		webView.loadUrl(pageAddress);
	}

	private static boolean isWebAddress(String address) {
		// A missing scheme gives null, and equalsIgnoreCase returns false for null, so such an
		// address fails; "HTTPS" passes because case is ignored.
		String scheme = Uri.parse(address).getScheme();
		return "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme);
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// The push flag is checked only when the intent has extras; when set, the main screen
			// opens with "from_splash" and this screen closes without the slide-back animation.
			if (getIntent().getExtras() != null) {
				boolean fromPush = getIntent().getBooleanExtra("fromPush",
						false);
				if (fromPush) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("from_splash", true);
					Start.start(ShowWebPageActivity.this, MainActivity.class,
							bundle, R.anim.slide_in_from_right,
							R.anim.slide_out_to_left);
					finish();
					break;
				}
			}
			finish();
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_right);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Sends the system back key through the same click logic, so push handling applies to
		// both.
		backButton.performClick();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
