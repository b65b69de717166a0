/*
 * Shares a sticker page to WeChat Moments and to Qzone. Both paths build the same target URL by
 * formatting the configured stickers share template with the current user's account id and the
 * sticker id. The WeChat path checks that the app is installed and the network is up, registers
 * the API, then fetches a thumbnail and sends a webpage message on a background thread. The Qzone
 * path shows a progress dialog and calls the Tencent SDK on a background thread. Every Qzone
 * result is posted to the main looper, where it dismisses the dialog and either notifies the
 * listener or shows a toast.
 */
package com.l99.firsttime.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.urlconfig.UrlConfigManager;
import com.l99.firsttime.business.activity.stickers.StickersShareActivity;
import com.l99.firsttime.thirdparty.sns.qq.QQUtil;
import com.l99.firsttime.wxapi.wxshare.HtmlFetcher;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class StickersShareUtils {

    /**
     * Shared by onIsVerson, which creates it only when null, and shareToWeixinFriends, which
     * always replaces it with a freshly registered instance.
     */
    public static IWXAPI api;
    private static StickersShareUtils sInstances;

    private StickersShareUtils() {

    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static StickersShareUtils getInstances() {
        if (sInstances == null)
            sInstances = new StickersShareUtils();

        return sInstances;
    }

    /**
     * True when the installed WeChat reports a supported API level at or above
     * TIMELINE_SUPPORTED_VERSION.
     */
    public static boolean onIsVerson(Activity mActivity) {
        if (api == null)
            api = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), "YOUR_WECHAT_APP_ID");

        return api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
    }

    public void shareToWeixinFriends(final Activity activity, Bitmap bmp, long stickers_id, final String thumbUrl, final String name) {
        // When the check on package name com.tencent.mm fails, only a toast is shown.
        if (NetworkUtils.getMatchPacket("com.tencent.mm")) {

            if (NetworkUtils.checkNetworkState(activity, false)) {
                api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
                api.registerApp("YOUR_WECHAT_APP_ID");

                // The message is built and sent only when a non-null bitmap is passed.
                if (null != bmp) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    // The template's first placeholder receives the account id and the second the
                    // sticker id.
                    webpage.webpageUrl = String.format(UrlConfigManager.getStickersShareUrl(), UserState.getInstance().getUser().account_id, stickers_id );
                    final WXMediaMessage msg = new WXMediaMessage(webpage);
                    Log.e("shareUrl", "webpage.webpageUrl");
                    // The thumbnail download and the send run off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                    // An empty thumbUrl skips the download and uses the bundled icon.
                    if (thumbUrl.equals(""))
                    {
                        Bitmap defaultBM = BitmapFactory.decodeResource(activity.getResources(), R.drawable.wx_default_icon);
                        msg.thumbData = BitmapUitl.Bitmap2Bytes(defaultBM);
                    }
                    else
                    {
                        msg.thumbData = HtmlFetcher.getHtmlByteArray(thumbUrl);
                        // Falls back to the bundled icon when the download fails or is too large;
                        // integer division means 32767 bytes gives 31 and passes, while 32768
                        // gives 32 and is replaced.
                        if (msg.thumbData == null || msg.thumbData.length / 1024 > 31)
                        {
                            Bitmap defaultBM = BitmapFactory.decodeResource(activity.getResources(), R.drawable.wx_default_icon);
                            msg.thumbData = BitmapUitl.Bitmap2Bytes(defaultBM);
                        }
                    }
                    msg.title = activity.getString(R.string.stickers_share_txt, name);
                    msg.description = "分享";

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Yields "webpage" followed by the current time in milliseconds, which makes
                    // each request's transaction unique per millisecond.
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // The timeline scene posts to WeChat Moments rather than to a single chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;

                    api.sendReq(req);
                        }
                    }).start();
                }
            }
        } else {
            Toast.makeText(activity, R.string.no_weixin_tip, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * A null type yields just the millisecond timestamp.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * The progress dialog shown first is dismissed in each of the three callback paths.
     */
    public void shareToQzone(final Activity activity, int stickers_id, String thumbUrl, String name, final StickersShareActivity.ShareSuccessListener listener) {
        QQUtil.showProgressDialog(activity, null, "分享到QQ空间中...");

        String description = activity.getString(R.string.stickers_share_txt, name);
        int shareType = 1;
        final Bundle params = new Bundle();
        params.putInt("req_type", shareType);
        params.putString("title", "分享");
        params.putString("summary", description);

        String url = String.format(UrlConfigManager.getStickersShareUrl(), UserState.getInstance().getUser().account_id, stickers_id);
        Log.e("blocker","targetUrl:" + url);
        params.putString("targetUrl", url);

        // An empty or null thumbUrl still stores an empty image list under "imageUrl".
        if (!TextUtils.isEmpty(thumbUrl)) {
            ArrayList<String> imgs = new ArrayList<String>();
            imgs.add(thumbUrl);
            params.putStringArrayList("imageUrl", imgs);
        } else {
            params.putStringArrayList("imageUrl", new ArrayList<String>());
        }

        final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        // Every callback posts its UI work here, so the dialog and toasts run on the main thread
        // whichever thread the SDK calls back on.
        final Handler handler = new Handler(Looper.getMainLooper());

        new Thread(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQzone(activity, params, new IUiListener() {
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

                    @Override
                    public void onError(final UiError error) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                QQUtil.dismissDialog();
                                Log.d("ShareUtil", "Error: " + error.errorCode + "\n" + error.errorMessage + "\n" + error.errorDetail);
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
                                // A supplied listener replaces the success toast; cancel and error
                                // always toast.
                                if (listener != null) {
                                    listener.onSuccess();
                                } else {
                                    Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }
}
