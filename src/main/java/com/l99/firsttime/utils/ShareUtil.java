/*
 * Shares a Dashboard item to WeChat friends or timeline, Qzone, Sina Weibo, SMS or email, chosen
 * by an integer channel code. onShare is the entry point: for code 0 it first form-posts the share
 * link to a URL-shortening service, then hands off to onShareHandler. onShareHandler builds a link
 * from SHARE_URL plus an app key parameter and dispatches on the code. Weibo shares go through
 * shareToSinaWB, which finds a bitmap from the cache, an async load or none, then calls
 * handlerWBShare to fit the text to 140 characters and post it. Qzone shares run on a worker
 * thread, with callbacks posted back to the main looper, while the static api handle and fields on
 * the DoveboxApp singleton hold state across calls.
 */
package com.l99.firsttime.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.business.activity.FirstTimeEditActivity;
import com.l99.firsttime.httpclient.contant.PicUrls;
import com.l99.firsttime.httpclient.dto.dovbox.Dashboard;
import com.l99.firsttime.httpclient.urlwidget.DoveboxPhoto;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.sns.LoginUtils;
import com.l99.firsttime.thirdparty.sns.interfaces.LFRequestListener;
import com.l99.firsttime.thirdparty.sns.qq.QQUtil;
import com.l99.firsttime.thirdparty.sns.sinawb.SinaWBLogin;
import com.l99.firsttime.thirdparty.sns.sinawb.SinaWBTokenKeeper;
import com.l99.firsttime.thirdparty.sns.sinawb.api.StatusesAPI;
import com.l99.firsttime.wxapi.wxshare.HtmlFetcher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StickersSharer;
import unnamed.FtLog;

/**
 * 数据的分享管理:<br>
 * 1\微信好友<br>
 * 2\微信朋友圈<br>
 * 3\QQ空间<br>
 * 4\新浪微博<br>
 * 5\短信分享<br>
 * 6\邮件分享<br>
 */
public class ShareUtil {
	/**
	 * WeChat API handle shared by all calls; onIsVerson creates it lazily, and each WeChat share
	 * in onShareHandler replaces it with a newly registered instance.
	 */
	public static IWXAPI api;
	/**
	 * Lowest value of getWXAppSupportAPI for which onIsVerson returns true.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	private static ShareUtil util =null;
	/**
	 * Share page link: %1$d takes dashboard_type and %2$d takes dashboard_data, so both must be
	 * integer values or String.format throws. The WeChat, Weibo and Qzone paths append an app key
	 * parameter to it.
	 */
	private static String SHARE_URL = "http://www.sharesite.example/view.action?dashboardType=%1$d&dashboardData=%2$d&sourceFlag=true";
	/**
	 * Returns true when the installed WeChat reports an API level at or above
	 * TIMELINE_SUPPORTED_VERSION; creates api first if no earlier call has set it.
	 */
	public static boolean onIsVerson(Activity mActivity){
		if(api==null){
			api=WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), "YOUR_WEIXIN_APP_ID");
		}
		return api.getWXAppSupportAPI()>=TIMELINE_SUPPORTED_VERSION;
	}
	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static ShareUtil getInstance(){
		if(util == null){
			util = new ShareUtil();
		}
		return util;
	}
	/** 
	 * 点击微博或者qq分享之后的回调事件
	 * @param which
	 */
	public void onShare(final Activity mActivity,final int which,final Dashboard dashboard){
		// Only code 0 (WeChat friend) goes through shortening: the long link is form-posted as the
		// url field, and on a 200 reply the tinyurl field is passed on. A non-200 status, or any
		// of the four caught exceptions, passes the long link instead. The request blocks the
		// calling thread until the response arrives.
		switch(which){
		case 0:
			String  url=String.format(SHARE_URL, dashboard.dashboard_type,dashboard.dashboard_data);
			HttpPost httpRequest = new HttpPost("http://dwz.cn/create.php");
		    List<ApiParam<?>> param = new ArrayList<ApiParam<?>>(1);
		    
		    param.add(new ApiParam("url", url));
		    
		    HttpEntity entity;
			try {
				entity = new UrlEncodedFormEntity(param, "UTF-8");
			    httpRequest.setEntity(entity);
			    HttpClient httpclient = new DefaultHttpClient();
			    HttpResponse httpResponse = httpclient.execute(httpRequest);
			    if (httpResponse.getStatusLine().getStatusCode() == 200) {
				        JSONObject jsonObj = new JSONObject(EntityUtils.toString(httpResponse.getEntity()));
					    // getString throws JSONException when "tinyurl" is absent; like the other
					    // caught exceptions, it is printed and the long URL is shared instead.
					    String shortUrl = jsonObj.getString("tinyurl");
					    onShareHandler(mActivity, which, shortUrl, dashboard);
			    }else{
				     onShareHandler(mActivity, which, url, dashboard);
			    }
			    httpclient.getConnectionManager().shutdown();
			    
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				onShareHandler(mActivity, which, url, dashboard);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				onShareHandler(mActivity, which, url, dashboard);
			} catch (IOException e) {
				e.printStackTrace();
				onShareHandler(mActivity, which, url, dashboard);
			} catch (JSONException e) {
				e.printStackTrace();
				onShareHandler(mActivity, which, url, dashboard);
			}
			break;
		default:
			// Other codes skip shortening and pass a null link.
			onShareHandler(mActivity, which, null, dashboard);
			break;
		}
			
		
	}
	/** onShare may call onShareHandler off the main thread, so the tip is shown on it. */
	private static void showNoWeixinTip(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, R.string.no_weixin_tip, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 *点击微博或者qq分享之后的回调事件
	 * @param activity
	 * @param which
	 * @param url
	 */
	public static void  onShareHandler(Activity activity,int which,String url,Dashboard dashboard){
		// A null activity returns at once. Codes handled: 0 WeChat friend, 1 WeChat timeline, 2
		// Qzone, 4 Sina Weibo, 5 SMS, 6 email. Any other code, 3 included, matches no case and
		// does nothing.
		if(activity==null)
				return;
		
		// This link, used only in the SMS and email text, has no app key appended.
		String tempURL = String.format(SHARE_URL, dashboard.dashboard_type,	dashboard.dashboard_data);
		
		final String subject=activity.getString(R.string.share_email_title);
		String title;
		if(dashboard.dashboard_title ==null){
			title = "";
		}else{
			title = dashboard.dashboard_title;
		}
		// The body is a newline, the title (empty when null), another newline, then the
		// source-link label, a colon and the link.
		final String body=String.format("\n%s\n%s:%s", title, activity.getString(R.string.share_source_link), tempURL);
		
		Intent intent;
		switch(which){
		case 0://微信好友
			
			//判断是否安装微信
			if(!NetworkUtils.getMatchPacket("com.tencent.mm")){
					showNoWeixinTip(activity);
					break;				
			}
			if (!NetworkUtils.checkNetworkState(activity,false)) {				
				break;
			}
			// A new handle is created and registered on every share, overwriting the static api.
			api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WEIXIN_APP_ID",false);
			api.registerApp("YOUR_WEIXIN_APP_ID");
			WXWebpageObject webpage = new WXWebpageObject();
			
			String url_Wx = String.format(SHARE_URL, dashboard.dashboard_type,dashboard.dashboard_data);
			// With the current SHARE_URL the formatted link ends in sourceFlag=true, so the else
			// branch runs. For example, type 3 and data 42 give
			// dashboardType=3&dashboardData=42&sourceFlag=true, then "&" and the client_app_key
			// string.
			if(url_Wx.endsWith("client=")){
				url_Wx += activity.getString(R.string.app_key);
			}else{
				url_Wx += ("&" + activity.getString(R.string.client_app_key));
			}
			webpage.webpageUrl =url_Wx;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			FtLog.i("ftapp", "imageURL" + dashboard.dashboard_image);
			
			String linkImage;
			// No image gives an empty string, which selects the bundled default icon. A null
			// result from photoThumb skips the whole send below, including the DoveboxApp flags.
			if(dashboard.dashboard_image !=null){				
				linkImage =DoveboxPhoto.photoThumb(dashboard.dashboard_image);
			}else{
				linkImage ="";
			}
			if(linkImage!=null){
				if(linkImage.equals("")){//信息无缩略图时使用默认缩略图
					Bitmap defaultBM = BitmapFactory.decodeResource(activity.getResources(), R.drawable.wx_default_icon);
					msg.thumbData =BitmapUitl.Bitmap2Bytes(defaultBM);
				}else{
					msg.thumbData = HtmlFetcher.getHtmlByteArray(linkImage.replace("bigger", "icon"));
					// Integer division keeps up to 32767 bytes, which gives 31. At 32768 bytes the
					// result is 32, so the default icon replaces the download. A null download
					// also falls back to the icon.
					if (msg.thumbData == null
							|| (msg.thumbData.length / 1024) > 31) {//判断是否超过32kb
						Bitmap defaultBM = BitmapFactory.decodeResource(
								activity.getResources(), R.drawable.wx_default_icon);
						msg.thumbData = BitmapUitl.Bitmap2Bytes(defaultBM);
					}
				}
				// For a friend chat the title is fixed and the description carries the topic text,
				// or dashboard_content when topicName is empty. The timeline branch swaps these
				// roles.
				msg.title ="分享";
				//当信息没用标题时分享信息内容
				msg.description =TextUtils.isEmpty(dashboard.topicName)?dashboard.dashboard_content :activity.getString(R.string.content_share_txt,dashboard.topicName); 
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The transaction id is webpage followed by the current time in milliseconds.
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				api.sendReq(req);
				//添加微信同步标志
				DoveboxApp.getInstance().wxPlatform = 100;
				DoveboxApp.getInstance().dashboardId = dashboard.dashboard_id;
				DoveboxApp.getInstance().wxSyncType = 1;
			}
			break;
		case 1://微信朋友圈
			//判断是否安装微信
			if(!NetworkUtils.getMatchPacket("com.tencent.mm")){
					showNoWeixinTip(activity);
					break;				
			}
			
			if (!NetworkUtils.checkNetworkState(activity, false)) {
				
				break;
			}
			// Same steps as the friend branch. It differs only in scene, platform code 101, and
			// which of title and description carries the text.
			api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WEIXIN_APP_ID",false);
			api.registerApp("YOUR_WEIXIN_APP_ID");
			webpage = new WXWebpageObject();
			
			url_Wx = String.format(SHARE_URL, dashboard.dashboard_type,dashboard.dashboard_data);
			if(url_Wx.endsWith("client=")){
				url_Wx += activity.getString(R.string.app_key);
			}else{
				url_Wx += ("&" + activity.getString(R.string.client_app_key));
			}
			webpage.webpageUrl =url_Wx;
			msg = new WXMediaMessage(webpage);
			FtLog.i("ftapp", "imageURL" + dashboard.dashboard_image);
			if(dashboard.dashboard_image !=null){				
				linkImage =DoveboxPhoto.photoThumb(dashboard.dashboard_image);
			}else{
				linkImage ="";
			}
			if(linkImage!=null){
				if(linkImage.equals("")){//信息无缩略图时使用默认缩略图
					Bitmap defaultBM = BitmapFactory.decodeResource(activity.getResources(), R.drawable.wx_default_icon);
					msg.thumbData =BitmapUitl.Bitmap2Bytes(defaultBM);
				}else{
					msg.thumbData = HtmlFetcher.getHtmlByteArray(linkImage.replace("bigger", "icon"));
					if (msg.thumbData == null
							|| (msg.thumbData.length / 1024) > 31) {//判断是否超过32kb
						Bitmap defaultBM = BitmapFactory.decodeResource(
								activity.getResources(), R.drawable.wx_default_icon);
						msg.thumbData = BitmapUitl.Bitmap2Bytes(defaultBM);
					}
				}
				//当信息没用标题时分享信息内容
				msg.title=TextUtils.isEmpty(dashboard.topicName)?dashboard.dashboard_content :activity.getString(R.string.content_share_txt,dashboard.topicName);
				msg.description ="分享" ;
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				api.sendReq(req);
				//添加微信同步标志
				DoveboxApp.getInstance().wxPlatform = 101;
				DoveboxApp.getInstance().dashboardId = dashboard.dashboard_id;
				DoveboxApp.getInstance().wxSyncType = 1;
			}
		//发送信息到 微信到 结束
				break;
		case 2: //qzone  toQzone
		{
			// Qzone shares dashboard_content as the body; shareToQQ substitutes a default text
			// when it is empty.
			shareToQQ(activity,dashboard.dashboard_content,dashboard);
		}
				break;
		case 4://新浪微博分享
		{//添加新浪微博登陆
			// Weibo sharing runs only from FirstTimeEditActivity; from any other activity, code 4
			// does nothing.
			if(activity instanceof FirstTimeEditActivity){
				final FirstTimeEditActivity ftEditActivity = (FirstTimeEditActivity)activity;
				// When ToSinaWBLogin returns true, authorization runs first and the share starts
				// only from onSuccess; otherwise the share starts at once. The login object is
				// kept on the activity's sinaWbLogin field.
				if(LoginUtils.ToSinaWBLogin(activity)){
					ftEditActivity.sinaWbLogin = new SinaWBLogin(ftEditActivity, new LFRequestListener() {
						@Override
						public void onSuccess(String response) {
							shareToSinaWB(ftEditActivity,dashboard.dashboard_content,dashboard);
						}
						
						@Override
						public void onPrepare() {
							QQUtil.showProgressDialog(ftEditActivity, "", activity.getString(R.string.third_login));
						}
						
						@Override
						public void onFail(Exception e) {
							// A null exception is reported as a cancelled login, any other
							// exception as a failed one.
							QQUtil.dismissDialog();
							if (e == null) {
								Toast.makeText(ftEditActivity, ftEditActivity.getString(R.string.third_login_cancel), Toast.LENGTH_SHORT).show();
							} else {
								e.printStackTrace();
								Toast.makeText(ftEditActivity, ftEditActivity.getString(R.string.third_login_failed), Toast.LENGTH_SHORT).show();
							}	
						}
					});
					ftEditActivity.sinaWbLogin.auth();
				}else{
					shareToSinaWB(ftEditActivity,dashboard.dashboard_content,dashboard);
				}
			}
			
			break;
		}		
		case 5://短信分享
			try{
				// SMS gets the subject and body joined in one text. Any exception while starting
				// the activity, such as having no app to handle it, shows a toast instead.
				intent = SystemSupport.getStartMessageIntent(subject + "\n" + body);
				activity.startActivity(intent);
				
				activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}catch(Exception ex){
				Toast.makeText(activity, activity.getString(R.string.toast_sms_not_found), Toast.LENGTH_SHORT).show();
			}
			break;
		case 6://邮箱分享
			try{
				// Email passes null as the recipient and gives the subject and body separately;
				// failures are handled as for SMS.
				intent = SystemSupport.getStartEmailIntent(null, subject, body);
				activity.startActivity(intent);
				
				activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}catch(Exception ex){
				Toast.makeText(activity, activity.getString(R.string.toast_email_not_found), Toast.LENGTH_SHORT).show();
			}
			break;
		
		}
	}
	/**
	 * 分享到新浪微博
	 * @param context
	 * @param body
	 */
	public static void shareToSinaWB(Context context,String body,Dashboard dashboard){
		// Posts with the Weibo access token read back from SinaWBTokenKeeper for this context.
		StatusesAPI statusesAPI = new StatusesAPI(context, "YOUR_SINA_WEIBO_APP_KEY",SinaWBTokenKeeper.readAccessToken(context));
		String shareImg = null;
		// shareImgUrl only decides, in handlerWBShare, whether a supplied bitmap is kept. The
		// bitmap itself comes from the first entry of photos.
		if (dashboard.dashboard_image != null) {
			shareImg = DoveboxPhoto.photoCommon(dashboard.dashboard_image);
		}
		final String shareImgUrl= shareImg;
		final FinalBitmap fb = FinalBitmap.create(context.getApplicationContext());
		// Without a photo, the post uses the default icon.
		if (dashboard.photos != null && !dashboard.photos.isEmpty()) {
			// The size worked out from the first photo's width and height gives one URL for both
			// the cache lookup and the download, so a cached copy is reused.
			int bestImageWidth = MetricUtil
					.findBestImageWidth(dashboard.photos.get(0).width);
			int bestImageHeight = MetricUtil.findBestImageHeight(
					bestImageWidth, dashboard.photos.get(0).height);
			Bitmap shareBmp = fb
					.getBitmapFromCache(PicUrls.getContentPicUrlForCustom(
							dashboard.photos.get(0).big_path, 1,
							bestImageWidth, bestImageHeight));
			// On a cache miss the image loads asynchronously, and handlerWBShare runs from the
			// listener, with null if loading fails. On a cache hit it runs at once.
			if (shareBmp == null) {
				ImageLoader.getInstance().loadImage(
						PicUrls.getContentPicUrlForCustom(
								dashboard.photos.get(0).big_path, 1,
								bestImageWidth, bestImageHeight),
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								handlerWBShare(context, statusesAPI, dashboard,
									   shareImgUrl, loadedImage,body);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								handlerWBShare(context, statusesAPI, dashboard,
										    shareImgUrl, null,body);
							}
						});
			} else {
				handlerWBShare(context, statusesAPI, dashboard, shareImgUrl,
						shareBmp,body);
			}
		} else {
			handlerWBShare(context, statusesAPI, dashboard, shareImgUrl,
					null,body);
		}
	}
	
	/**
	 * 处理微博分享
	 * @param context
	 * @param statusesAPI
	 * @param dashboard
	 * @param shareImgUrl
	 * @param shareBmp
	 */
	public static void handlerWBShare(final Context context, StatusesAPI statusesAPI, final Dashboard dashboard,
			String shareImgUrl, Bitmap shareBmp,String body){
		
		// With no image URL or no bitmap, the bundled default icon is sent instead. This makes the
		// upload branch below the one normally taken.
		if (TextUtils.isEmpty(shareImgUrl) || shareBmp == null ) {
			shareBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.wx_default_icon);
		}
		
		// Either listener callback dismisses this dialog.
		QQUtil.showProgressDialog(context, "", context.getString(R.string.share_to_sina));

		RequestListener uploadRequestListener = new RequestListener() {
			@Override
			public void onWeiboException(WeiboException e) {
				QQUtil.dismissDialog();
				 e.printStackTrace();
				 Toast.makeText(context, R.string.share_failed, Toast.LENGTH_SHORT).show();
			}
			

			@Override
			public void onComplete(String response) {
					QQUtil.dismissDialog();
					FtLog.d("ShareUtil", "result: " + response);
					Toast.makeText(context, R.string.share_success, Toast.LENGTH_SHORT).show();
					//添加分享数
					StickersSharer stickersShareHelper = new StickersSharer();
					// On success the share is counted with code 102 for this dashboard and logged
					// as a content share event.
					stickersShareHelper.regSid(102, 1, dashboard.dashboard_id);
					LogUtil.logSyn(LogUtil.EventType.CONTENT, "share", dashboard.content_id);
			}
		};
		//生成分享到h5链接
		String tempURL = String.format(SHARE_URL,dashboard.dashboard_type,dashboard.dashboard_data);
		// Same link building as the WeChat branches, so the client_app_key parameter is appended.
		if(tempURL.endsWith("client=")){
			tempURL += context.getString(R.string.app_key);
		}else{
			tempURL += ("&" + context.getString(R.string.client_app_key));
		}
		String atWeiboTxt = context.getString(R.string.share_txt);
		// A non-empty topicName replaces the passed body with the content_share_txt text.
		if(!TextUtils.isEmpty(dashboard.topicName)){
			body = context.getString(R.string.content_share_txt,dashboard.topicName);
		}
		// Fits the post to 140 characters. An empty body becomes the link plus share_txt. When the
		// body, alone or with both suffixes, exceeds 140, it is cut to 140 minus link length minus
		// suffix length minus 1 characters. Example: a 90-character link and a 10-character suffix
		// leave 39 body characters, 139 in all.
		if(TextUtils.isEmpty(body)){
			body = tempURL + atWeiboTxt;
		}else if(body != null && body.length() > 140){
			body = body.substring(0, 140 - tempURL.length() - atWeiboTxt.length() - 1) + tempURL + atWeiboTxt;
		}else if(body != null && (body.length() + tempURL.length() + atWeiboTxt.length() > 140)){
			body = body.substring(0, 140 - tempURL.length() - atWeiboTxt.length() - 1) + tempURL + atWeiboTxt;
		}else{
			body = body + tempURL + atWeiboTxt;
		}
		
		// upload posts the bitmap with the text; update posts the text alone.
		if(shareBmp != null){
			statusesAPI.upload(body,  shareBmp, null, null, uploadRequestListener);
		}else{
			statusesAPI.update(body, null, null, uploadRequestListener);
		}
	}
	
	/**
	 * 分享到QQ
	 * @param activity
	 * @param body
	 */
	public static void shareToQQ(final Activity activity,final String body,final Dashboard dashboard){
		// Link built with the app key parameter, as in the WeChat and Weibo paths.
		String tempURL = String.format(SHARE_URL, dashboard.dashboard_type,	dashboard.dashboard_data);
		if(tempURL.endsWith("client=")){
			tempURL += activity.getString(R.string.app_key);
		}else{
			tempURL += ("&" + activity.getString(R.string.client_app_key));
		}
		
		// Each of the three IUiListener callbacks dismisses this dialog.
		QQUtil.showProgressDialog(activity, null, activity.getString(R.string.share_to_qzone));
		String shareContent = "";
		// An empty body gets a default text; anything longer than 500 characters is cut to its
		// first 500.
		if(TextUtils.isEmpty(body)){
			shareContent = "分享第一次";
		}else{
			shareContent = body;
		}
		if(shareContent != null && shareContent.length() > 500){
			shareContent = shareContent.substring(0, 500);
		}
		String shareImg = "";
		// A missing image still puts an empty imageUrl list in the bundle rather than leaving the
		// key out.
		if(dashboard.dashboard_image !=null){				
			shareImg =DoveboxPhoto.photoSource(dashboard.dashboard_image);
		}
		String title ;
		// The title falls back to a fixed text when topicName is empty.
		if(TextUtils.isEmpty(dashboard.topicName))
			title ="分享";
		else
			title = dashboard.topicName;
		int shareType = 1;
		final Bundle params = new Bundle();
		params.putInt("req_type", shareType);
		params.putString("title", title);
		params.putString("summary",  shareContent);
		params.putString("targetUrl", tempURL);
		if(!TextUtils.isEmpty(shareImg)){
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(shareImg);
			params.putStringArrayList("imageUrl", imageUrls);
		}else{
			ArrayList<String> imageUrls = new ArrayList<String>();
			params.putStringArrayList("imageUrl", imageUrls);
		}
		// A new Tencent instance is created on each call. shareToQzone starts on a new thread, and
		// each callback posts its dialog and toast work to the main looper, so that UI work runs
		// on the main thread.
		final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				tencent.shareToQzone(activity, params, new IUiListener() {
					
					@Override
					public void onError(final UiError e) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								QQUtil.dismissDialog();
								FtLog.d("ShareUtil", "Error: " + e.errorCode +"\n" +e.errorMessage
										+"\n" + e.errorDetail);
								Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
							}
						});
					}
					
					@Override
					public void onComplete(Object response) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								QQUtil.dismissDialog();
								Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
								//添加分享数
								StickersSharer stickersShareHelper = new StickersSharer();
								// On success the share is counted with code 103 and logged as a
								// content share event.
								stickersShareHelper.regSid(103, 1, dashboard.dashboard_id);
								LogUtil.logSyn(LogUtil.EventType.CONTENT, "share", dashboard.content_id);
							}
						});
					}
					
					@Override
					public void onCancel() {
						handler.post(new Runnable() {
							@Override
							public void run() {
								QQUtil.dismissDialog();
								Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
			}
		}).start();
	}
	
	/**
	 * Joins type with the current time in milliseconds, for example webpage followed by the
	 * millisecond count. A null type gives just the number.
	 */
	public static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}

}
