/*
 * Shows a web page in a WebView and exposes this activity to its JavaScript as "firsttime", so the
 * page can share to WeChat, fetch the user's photos, and open a recording screen. takePhoto shows
 * a loading dialog and posts a request for the user's entries. The listener turns the returned
 * photo paths into a comma-separated list of thumbnail URLs and sends it through the Handler,
 * which calls the page's getPrize function and dismisses the dialog. A local broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, reloads the page and repeats the request
 * after a send succeeds. It also dismisses the upload dialog that onActivityResult shows.
 */
package com.l99.firsttime.business.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.data.FirstTimeResponseData;
import com.l99.firsttime.httpclient.dto.firsttime.Photo;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.BitmapUitl;
import com.l99.firsttime.utils.IpConfigUtil;
import com.l99.firsttime.utils.NetworkUtils;
import com.l99.firsttime.utils.ShareUtil;
import com.l99.firsttime.wxapi.wxshare.HtmlFetcher;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import unnamed.FirstTimeRequests;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends Activity {

	/**
	 * This field is static and is replaced with a new API instance on every share call.
	 */
	public static IWXAPI wxApi;
	private BroadcastReceiver shareReceiver;

	/**
	 * Set to true by takePhoto and by the receiver's repeat request. Once true, every SEND_SUCCESS
	 * broadcast reloads the page.
	 */
	private boolean refreshPending = false;
	/**
	 * Message codes for the Handler: failMessageWhat only dismisses the loading dialog, while
	 * successMessageWhat passes the thumbnail list to the page.
	 */
	private int failMessageWhat = 0;
	private int successMessageWhat = 1;

	private Intent intent;
	private String url;
	private WebView webView;
	private ImageView imageView;
	private WebSettings webSettings;
	private Handler handler;
	private ProgressDialog loadingDialog;
	private ProgressDialog uploadDialog;
	private long userNo;
	private String contentId = "1";
	private String hashSuffix = "1";
	private String placeholderKey = "aaa";
	/**
	 * Computed once in onCreate from contentId, userNo and hashSuffix through sha1Digest.
	 */
	private String signature;
	private TextView titleView;
	private String title;
	private ProgressBar progressBar;
	private Dialog dialog;

	@Override
	@SuppressLint("JavascriptInterface")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == failMessageWhat) {

				} else if (msg.what == successMessageWhat) {
					// An empty list calls getPrize() with no argument. Otherwise the value is
					// quoted, with backslashes and single quotes escaped; for example, a'b becomes
					// getPrize('a\'b').
					if (TextUtils.isEmpty((String) msg.obj)) {
						webView.loadUrl("javascript:getPrize()");
					} else {
						// escape so the value stays inside the JS string literal
						String escaped = ((String) msg.obj).replace("\\", "\\\\")
								.replace("'", "\\'");
						webView.loadUrl("javascript:getPrize('" + escaped
								+ "')");
					}
				}
				// Runs for both message codes, so a failed or a successful request clears the
				// loading dialog.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				super.handleMessage(msg);
			}
		};

		findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		titleView = (TextView) findViewById(R.id.title);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		intent = getIntent();
		url = intent.getStringExtra("url");
		contentId = intent.getStringExtra("id");

		// The page falls back to content id "1" when the intent carries no "id" extra.
		if (contentId == null) {
			contentId = "1";
		}
		title = intent.getStringExtra("title");
		// The user must already be set in UserState, because its long_no is read directly here.
		userNo = UserState.getInstance().getUser().long_no;

		webView = (WebView) findViewById(R.id.webView);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Only the methods marked @JavascriptInterface (share, takePhoto, scanContent) can be
		// called from the page under this name.
		webView.addJavascriptInterface(this, "firsttime");
		webView.setWebViewClient(new PageClient());
		webView.setWebChromeClient(new WebViewChromeClient());
		// For example, contentId "1" with userNo 42 and suffix "1" hashes the string "1421".
		signature = sha1Digest(contentId + userNo + hashSuffix);
		titleView.setText(title);
		webView.loadUrl(url);

		shareReceiver = new ShareReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.l99.firsttime.DRAFT_MESSAGE_REFRESH_ACTION");
		filter.addAction("com.l99.firsttime.SEND_SUCCESS");
		LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver,
				filter);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				shareReceiver);
	}

	/**
	 * Appends each digest byte as a signed decimal number, so a byte of 0xF0 becomes "-16" and the
	 * result length varies. If SHA-1 is unavailable, the finally block returns an empty string.
	 */
	private String sha1Digest(String str) {
		StringBuffer sb = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(str.getBytes());
			byte[] bs = md.digest();
			for (int i = 0; i < bs.length; i++) {
				sb.append(bs[i]);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} finally {
			return sb.toString();
		}

	}

	private class PageClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			// The bar is shown in onPageStarted and hidden here, so it is visible only while a
			// page loads.
			progressBar.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);

			super.onPageStarted(view, url, favicon);
		}
	}

	private class WebViewChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			boolean flag = false;
			// A non-empty alert is shown as a native dialog, the JavaScript result is cancelled,
			// and true is returned to mark it handled. An empty message returns false and leaves
			// the default behavior.
			if (message.length() != 0) {
				flag = true;
				AlertDialog.Builder ab = new AlertDialog.Builder(
						WebViewActivity.this);
				ab.setTitle("From JavaScript").setMessage(message).show();
				result.cancel();
			}
			return flag;
		}
	}

	@JavascriptInterface
	public void share(String picurl, String title, String url, int type) {
		// Sharing only proceeds when the WeChat package is installed and the network check passes.
		// Otherwise the user gets a toast or nothing happens.
		if (!NetworkUtils.getMatchPacket("com.tencent.mm")) {
			Toast.makeText(this, R.string.no_weixin_tip, Toast.LENGTH_SHORT)
					.show();
		} else {
			if (NetworkUtils.checkNetworkState(this, false)) {

				wxApi = WXAPIFactory.createWXAPI(getApplicationContext(),
						"YOUR_WEIXIN_APP_ID", false);
				wxApi.registerApp("YOUR_WEIXIN_APP_ID");
				WXWebpageObject wxWebpage = new WXWebpageObject();
				wxWebpage.webpageUrl = (url);
				WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpage);

				// An empty picurl uses the bundled default icon. Any other value is fetched as
				// bytes from that URL.
				if (picurl.equals("")) {
					Bitmap defaultBM = BitmapFactory.decodeResource(
							getResources(), R.drawable.wx_default_icon);
					wxMediaMessage.thumbData = BitmapUitl
							.Bitmap2Bytes(defaultBM);
				} else {
					wxMediaMessage.thumbData = HtmlFetcher
							.getHtmlByteArray(picurl);

					// fall back to the default icon if the thumbnail is missing or too large
					if (wxMediaMessage.thumbData == null
							|| wxMediaMessage.thumbData.length / 1024 > 31) {
						Bitmap defaultBM = BitmapFactory.decodeResource(
								getResources(), R.drawable.wx_default_icon);
						wxMediaMessage.thumbData = BitmapUitl
								.Bitmap2Bytes(defaultBM);
					}
				}

				wxMediaMessage.title = title;
				wxMediaMessage.description = "分享";

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = ShareUtil.buildTransaction("webpage");
				req.message = wxMediaMessage;
				// The type argument from the page is passed straight through as the WeChat scene.
				req.scene = type;
				wxApi.sendReq(req);

			}
		}
	}

	@JavascriptInterface
	public void takePhoto() {
		loadingDialog = DialogFactory.createProgressDialog(WebViewActivity.this, getResources()
				.getString(R.string.getting_data), "", 0);
		loadingDialog.show();
		// JavaScript calls this on a bridge thread, so the request is posted to the main-thread
		// Handler. The loading dialog stays up until a success or failure message reaches
		// handleMessage.
		handler.post(new Runnable() {
			@Override
			public void run() {
				refreshPending = true;
				FirstTimeRequests.netMyFirstTime(WebViewActivity.this, 0L,
						userNo, 100, "WebView", createListener());
			}
		});

	}

	@JavascriptInterface
	public void scanContent() {
		Bundle bundle = new Bundle();
		bundle.putInt("mode", 2);
		bundle.putBoolean("isfromweb", true);
		Start.start(WebViewActivity.this, RecordNewFirstTimeActivity.class,
				bundle, 0);
	}

	/**
	 * On success the response goes to showPhotos. On failure, unless the activity is finishing, it
	 * shows an error dialog and posts failMessageWhat to dismiss the loading dialog.
	 */
	private VolleyRequestListener<FirstTimeResponse> createListener() {
		return new VolleyRequestListener<FirstTimeResponse>() {

			@Override
			public void onSuccess(FirstTimeResponse response) {
				showPhotos(response.data);
			}

			@Override
			public void onFail(Exception e) {
				if (!isFinishing()) {
					DialogFactory.createCommDialogSingle(
							WebViewActivity.this, "", getResources()
									.getString(R.string.exception), 0, null).show();
					Message msg = handler.obtainMessage(failMessageWhat,
							new String[] {});
					handler.sendMessage(msg);
				}
			}
		};
	}

	private class ShareReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("What", intent.getAction());
			if ("com.l99.firsttime.SEND_SUCCESS".equals(intent
					.getAction())) {
				// The reload and repeat request happen only after takePhoto has run at least once.
				if (refreshPending) {
					webView.loadUrl(url);
					handler.post(new Runnable() {
						@Override
						public void run() {
							refreshPending = true;
							FirstTimeRequests.netMyFirstTime(
									WebViewActivity.this, 0L, userNo, 100,
									"WebView", createListener());
						}
					});
				}
			} else if ("com.l99.firsttime.DRAFT_MESSAGE_REFRESH_ACTION"
					.equals(intent.getAction())) {
				// The draft-refresh action only shows a failure toast and does not reload the
				// page.
				Toast.makeText(WebViewActivity.this,
						getString(R.string.photo_fail), Toast.LENGTH_LONG)
						.show();
			}
			// Runs for both actions, closing the dialog that onActivityResult opened.
			if (uploadDialog != null && uploadDialog.isShowing()) {
				uploadDialog.dismiss();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("What", "requestCode=" + requestCode);
		// The upload dialog appears only when the returned intent reports a positive photoSize.
		// The receiver dismisses it on the next broadcast.
		if (data != null && data.getIntExtra("photoSize", 0) > 0) {
			uploadDialog = DialogFactory.createProgressDialog(
					WebViewActivity.this, getString(R.string.photo_uploading),
					"", 0);
			uploadDialog.show();
		}
	}

	private void showPhotos(FirstTimeResponseData response) {
		List<ScanContent> scanContents = response.contents;

		StringBuffer sBuffer = new StringBuffer();
		// Null or empty contents leave the buffer empty, so the Handler calls getPrize() with no
		// argument.
		if (scanContents == null || scanContents.size() == 0) {

		} else {
			ArrayList<String> urlList = new ArrayList<String>();
			for (ScanContent content : scanContents) {
				for (Photo photo : content.photos) {
					urlList.add(photo.path);
				}

			}

			// join thumbnail URLs with commas
			for (int i = 0; i < urlList.size(); i++) {
				StringBuffer urlBuffer = new StringBuffer();
				String url = urlBuffer.append("http://photo.")
						.append(IpConfigUtil.getDomain()).append("/thumbnail/")
						.append(urlList.get(i)).toString();
				if (i == urlList.size() - 1) {
					sBuffer.append(url);
				} else {
					sBuffer.append(url + ",");
				}
			}
		}
		// The list is handed to the main-thread Handler, which passes it to the page and dismisses
		// the loading dialog.
		Message msg = handler.obtainMessage(successMessageWhat,
				sBuffer.toString());
		handler.sendMessage(msg);
	}

}
