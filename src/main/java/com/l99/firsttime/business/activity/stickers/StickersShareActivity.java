/*
 * Shows the sticker passed in the launching intent, lets the user share it, and unlocks it on the
 * server once a share is reported as successful. Success arrives either through a
 * ShareSuccessListener callback or as a local broadcast of WEIXIN_SHARE_SUCCESS_ACTION caught by
 * WeixinShareReceiver, and both paths call regSid with a platform code and the sticker id. regSid
 * fetches an id, decodes and decrypts it with the rr resource array, and hands the result to
 * unlockStickers, retrying failures through the shared retryCount. A successful unlock sets
 * sticker.lockFlag to 1, and setHandlerResult then returns the sticker to the caller when the
 * screen is closed.
 */
package com.l99.firsttime.business.activity.stickers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.httpclient.data.RgResponse;
import com.l99.firsttime.httpclient.data.StickersResponse;
import com.l99.firsttime.httpclient.dto.firsttime.Identification;
import com.l99.firsttime.httpclient.dto.firsttime.Stickers;
import com.l99.firsttime.thirdparty.sns.qq.QQUtil;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.Base64;
import com.l99.firsttime.utils.IUtils;
import com.l99.firsttime.utils.NetworkUtils;
import com.l99.firsttime.utils.StickersShareUtils;
import com.l99.firsttime.utils.TUtil;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import unnamed.IdentificationRequests;
import unnamed.StickerRequests;

public class StickersShareActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private Stickers sticker;
	private  ImageView imageView;
	public static final String WEIXIN_SHARE_SUCCESS_ACTION = "com.l99.firsttime.WEIXIN_SHARE_SUCCESS_ACTION";
	private Bitmap shareBitmap;
	/**
	 * Caches on disk but not in memory. Both the loadImage call and the fallback displayImage call
	 * use these options.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
			.cacheInMemory(false).build();
	public static final int MAX_RETRIES = 2;
	/**
	 * Never reset, so it counts retries across every unlock attempt made by this activity
	 * instance.
	 */
	private volatile int retryCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be non-null and must hold a Stickers under "stickers", or this line
		// throws before the layout is set.
		sticker = (Stickers) getIntent().getExtras().getSerializable("stickers");
		setContentView(R.layout.activity_stickers_share);
		initView();
		// Registered here and unregistered in onDestroy, so it only receives broadcasts while the
		// activity exists.
		LocalBroadcastManager.getInstance(StickersShareActivity.this)
				.registerReceiver(shareSuccessReceiver, new IntentFilter(WEIXIN_SHARE_SUCCESS_ACTION));
	}

	public void initView() {
		imageView = (ImageView) findViewById(R.id.image);

		findViewById(R.id.image_close).setOnClickListener(this);
		findViewById(R.id.iv_qzone).setOnClickListener(this);
		findViewById(R.id.iv_weixin).setOnClickListener(this);
		findViewById(R.id.iv_weixin_off).setOnClickListener(this);

		// When getMatchPacket finds no match for that package, the active button is hidden and the
		// "off" button, which only shows a tip, is shown instead.
		if (!NetworkUtils.getMatchPacket("com.tencent.mm")) {
			findViewById(R.id.iv_weixin).setVisibility(View.INVISIBLE);
			findViewById(R.id.iv_weixin_off).setVisibility(View.VISIBLE);
		}
		
		// The same showPrefix plus "550x550.jpg" URL is reused when sharing. On success the bitmap
		// is kept in shareBitmap for the iv_weixin share.
		ImageLoader.getInstance().loadImage(sticker.showPrefix+"550x550.jpg", displayOptions, new SimpleImageLoadingListener(){
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				// The fallback shows the image directly in the view and then tries to take the
				// bitmap from its first layer. If the drawable is not a LayerDrawable over a
				// BitmapDrawable, the exception is swallowed and shareBitmap keeps its earlier
				// value, which may be null.
				imageView.setDrawingCacheEnabled(true);
				ImageLoader.getInstance().displayImage(sticker.showPrefix+"550x550.jpg", imageView, displayOptions);
				try {// take the bitmap from the displayed drawable
					LayerDrawable drawableLayer = (LayerDrawable) imageView
							.getDrawable();
					shareBitmap = ((BitmapDrawable) drawableLayer.getDrawable(0))
							.getBitmap();
				} catch (Exception e) {}
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				shareBitmap = loadedImage;
				imageView.setImageBitmap(loadedImage);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, but it can only hide the active button and never restores it.
		refreshView();
	}

	public void refreshView() {
		if (!NetworkUtils.getMatchPacket("com.tencent.mm")) {
			findViewById(R.id.iv_weixin).setVisibility(View.INVISIBLE);
			findViewById(R.id.iv_weixin_off).setVisibility(View.VISIBLE);
		}
	}

	public void regSid(final int platform,final int stickersId) {
		int[] ks = getResources().getIntArray(R.array.rr);
		Identification idf = IUtils.initId(this);
		QQUtil.showProgressDialog(StickersShareActivity.this, null, getString(R.string.stickers_unlocking));
		// The "reg1" tag is what onDestroy cancels.
		IdentificationRequests.submitIdentification(idf, "reg1",
				new VolleyRequestListener<RgResponse>() {

					@Override
					public void onSuccess(RgResponse response) {
						// Only a response with a non-empty data.id counts as success. That id is
						// Base64-decoded, decrypted with ks, and the resulting string becomes the
						// sid for unlockStickers.
						if (response != null && response.data!=null && !TextUtils.isEmpty(response.data.id)) {
							if (!TextUtils.isEmpty(response.data.id)) {
								byte[] bt = Base64.decode(response.data.id);
								String rk = TUtil.decryptByT(bt, ks);
								unlockStickers(platform,stickersId, rk);
							}
						} else {
							// With MAX_RETRIES at 2 and a count starting at 0, failures raise the
							// count to 1, 2 and 3 with a new request each time. The fourth failure
							// sees 3 > 2 and shows the failure toast, so a fresh count allows at
							// most four requests.
							if (!retriesExhausted()) {
								retryCount++;
								regSid(platform,stickersId);
							} else {
								// The progress dialog opened in regSid closes only here, in
								// onFail's give-up branch, or in the unlockStickers callbacks.
								if (QQUtil.isShowingDialog()) {
									QQUtil.dismissDialog();
								}
								ToastUtils.ToastMsg(StickersShareActivity.this, getString(R.string.stickers_unlock_failed));
							}
						}
					}

					@Override
					public void onFail(Exception e) {
						if (!retriesExhausted()) {
							retryCount++;
							regSid(platform,stickersId);
						}else{
							if (QQUtil.isShowingDialog()) {
								QQUtil.dismissDialog();
							}
							ToastUtils.ToastMsg(StickersShareActivity.this, getString(R.string.stickers_unlock_failed));
						}
					}
				});
	}

	public void unlockStickers(int platform,int stickerId, String sid) {
		StickerRequests.unlockStickers(platform, stickerId, sid, "unlockStickers", new VolleyRequestListener<StickersResponse>() {
					@Override
					public void onSuccess(StickersResponse response) {
						if (QQUtil.isShowingDialog()) {
							QQUtil.dismissDialog();
						}
						// If data is null, the dialog closes without a toast and lockFlag stays
						// unchanged.
						if(null != response.data){
							sticker.lockFlag = 1;
							UserState.getInstance().setUserStickersRest(response.data.rest);
							ToastUtils.ToastMsg(StickersShareActivity.this, getString(R.string.stickers_unlock_success));
						}
					}
					
					@Override
					public void onFail(Exception e) {
						e.printStackTrace();
						if (QQUtil.isShowingDialog()) {
							QQUtil.dismissDialog();
						}
						ToastUtils.ToastMsg(StickersShareActivity.this, getString(R.string.stickers_unlock_failed));
					}
				});
	}
	
	/**
	 * Becomes true only once retryCount is greater than MAX_RETRIES, not when it equals it.
	 */
	private boolean retriesExhausted() {
		return (retryCount > MAX_RETRIES);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_qzone:
			// This path unlocks with platform 103 only when the listener's onSuccess fires. The
			// broadcast path uses 101.
			StickersShareUtils.getInstances().shareToQzone(this, sticker.id,sticker.showPrefix + "550x550.jpg",sticker.name, new ShareSuccessListener() {
				
				@Override
				public void onSuccess() {
					regSid(103,sticker.id);
				}
			});
			MobclickAgent.onEvent(StickersShareActivity.this,
					UmengEventKeys.KEY_STICKER_SHARE);
			break;
		case R.id.iv_weixin:
			// If both image-load paths failed, shareBitmap may still be null here.
			StickersShareUtils.getInstances().shareToWeixinFriends(this,
					shareBitmap, sticker.id,sticker.showPrefix+"550x550.jpg",sticker.name);
			MobclickAgent.onEvent(StickersShareActivity.this,
					UmengEventKeys.KEY_STICKER_SHARE);
			break;
		case R.id.iv_weixin_off:
			if (!NetworkUtils.getMatchPacket("com.tencent.mm")) {
				ToastUtils.ToastMsg(StickersShareActivity.this, getString(R.string.no_weixin_tip));
			}
			break;
		case R.id.image_close:
			// The result is set before finish so that the caller receives it.
			setHandlerResult();
			finish();
			break;
		}
	}

	public interface ShareSuccessListener {
		void onSuccess();
	}

	class WeixinShareReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (WEIXIN_SHARE_SUCCESS_ACTION.equals(intent.getAction())) {
				regSid(101,sticker.id);
			}
		}
	}

	WeixinShareReceiver shareSuccessReceiver = new WeixinShareReceiver();

	public void setHandlerResult(){
		Intent intent = new Intent();
		// Extras are added only after an unlock. Otherwise the caller gets RESULT_OK with an empty
		// intent. position and index echo the launching intent, or -1 if they are absent.
		if(sticker.lockFlag == 1){
			intent.putExtra("stickers", sticker);
			intent.putExtra("position", getIntent().getIntExtra("position", -1));
			intent.putExtra("index", getIntent().getIntExtra("index", -1));
		}
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onBackPressed() {
		setHandlerResult();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancels requests by the tags used in regSid and unlockStickers before the receiver is
		// unregistered.
		VolleyManager.getInstance().cancel("reg1");
		VolleyManager.getInstance().cancel("unlockStickers");
		LocalBroadcastManager.getInstance(StickersShareActivity.this).unregisterReceiver(shareSuccessReceiver);
		super.onDestroy();
	}


}
