/*
 * Handles user sign-in by account or by a Sina or QQ identity. normalLogin and thirdPartLogin
 * queue Volley requests, and their results go only to listeners the caller supplies. sinaLogin and
 * tencentLogin first run the platform auth flow. On success they read the stored user id, name,
 * avatar and gender from that platform's token keeper and pass them to thirdPartLogin.
 * loginSuccess takes a parsed response, stores the user as JSON in ConfigWrapper, refreshes
 * friend, user and IM state and sets the activity result. It then either finishes the activity or,
 * through check, sends the user to RegisterFatherActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.l99gson.Gson;
import com.l99.firsttime.R;
import com.l99.firsttime.app.BaseApplication;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.base.httpclient.Response;
import com.l99.firsttime.business.activity.RegisterFatherActivity;
import com.l99.firsttime.business.activity.lockpattern.GestureLockSettings;
import com.l99.firsttime.httpclient.data.DoveboxResponse;
import com.l99.firsttime.httpclient.data.ThirdPartLoginResponse;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.sns.interfaces.LFRequestListener;
import com.l99.firsttime.thirdparty.sns.qq.QQTokenKeeper;
import com.l99.firsttime.thirdparty.sns.qq.TencentQQLogin;
import com.l99.firsttime.thirdparty.sns.sinawb.SinaWBLogin;
import com.l99.firsttime.thirdparty.sns.sinawb.SinaWBTokenKeeper;
import com.l99.firsttime.thirdparty.volley.GsonRequest;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.thirdparty.xg.XGUtils;
import com.l99.firsttime.utils.MD5;

import java.util.ArrayList;
import java.util.List;

public class LoginHelper {

    /**
     * Sends the name and password exactly as given, with encrypt_flag false, to ProfileUrls under
     * request code 2. Caching is off, so a repeated login always goes to the network. The list
     * capacity of 7 is only an initial size; three params are added.
     */
    public static void normalLogin(Context context, String userName, String password, VolleyRequestListener<DoveboxResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(7);
        params.add(new ApiParam<String>("username", userName));
        params.add(new ApiParam<String>("password", password));
        params.add(new ApiParam<Boolean>("encrypt_flag", false));
        GsonRequest<DoveboxResponse> request = new GsonRequest<DoveboxResponse>(DoveboxResponse.class, null, params, 2, ProfileUrls.getInstance(), volleyRequestListener);
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, context);
    }

    /**
     * Accepts a DoveboxResponse or a ThirdPartLoginResponse. For any other type, userflagSp stays
     * empty, that empty string is still written under the user key, and push registration is
     * skipped. The platform argument is stored only in the third-party branch.
     */
    public static void loginSuccess(Activity activity, Response response, String platform) {
        String TAG = "loginSuccess";
        String userflagSp = "";
        if (response instanceof DoveboxResponse) {
            // The Gson JSON of the user is what gets saved under the user key below. Push
            // registration through XGUtils uses account_id turned into text, e.g. 1001 becomes
            // "1001".
            userflagSp = new Gson().toJson(((DoveboxResponse) response).data.user);
            XGUtils.getInstances(activity.getApplicationContext()).registerXG(((DoveboxResponse) response).data.user.account_id + "");
        } else if (response instanceof ThirdPartLoginResponse) {
            userflagSp = new Gson().toJson(((ThirdPartLoginResponse) response).getUserFull());
            FtLog.d(TAG, "loginSuccess: " + userflagSp);
            // Records that this session came from a third-party login, and stores the platform
            // argument as sync_platform.
            ConfigWrapper.put("from_third_login", true);
            ConfigWrapper.put("sync_platform", platform);
            XGUtils.getInstances(activity.getApplicationContext()).registerXG(((ThirdPartLoginResponse) response).getUserFull().account_id + "");
        }
        // The user JSON is stored and committed before the friend, user-info and IM steps that
        // follow.
        ConfigWrapper.put("com.l99.firsttime.user", userflagSp);
        ConfigWrapper.commit();
        FriendCache.updataFriend(activity, null);
        UserFull.onMyInfoChanged();
        UserFull.onReLogin();
        UserState.getInstance().startIM(activity);
        // Only sets RESULT_OK with LoginSuccess true and the slide transition; finishing the
        // activity is left to the check branch below.
        onStartWithResult(activity);
        // When lock_clear is set, the gesture lock is turned off and cleared. The flag is then
        // reset to false and committed, so the clearing happens once rather than on every login.
        if (ConfigWrapper.get("lock_clear", false)) {
            GestureLockSettings.saveGestureProperty(false);
            GestureLockSettings.setGestureNeedShowOff();
            DoveboxApp.getInstance().getLockPatternUtils().clearLock();
            ConfigWrapper.put("lock_clear", false);
            ConfigWrapper.commit();
        }
        // A signin event is logged and the activity finished only when check returns true. On
        // false, check has already started RegisterFatherActivity and this screen stays open.
        if (check(activity)) {
            LogUtil.logSyn(LogUtil.EventType.USER, "signin");
            activity.finish();
        }
    }

    public static void onStartWithResult(Activity activity) {
        Intent data = new Intent();
        data.putExtra("LoginSuccess", true);
        activity.setResult(Activity.RESULT_OK, data);
        activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Returns false and starts RegisterFatherActivity with request code 3, key_registerfather 1
     * and isCheckFlag true, but only when the current user has status 2 and a non-null
     * mobile_phone. A null user, a null phone or any other status returns true.
     */
    public static boolean check(Activity activity) {
        boolean nextLogin = true;
        UserFull user = UserState.getInstance().getUser();
        if (user != null && user.status == 2 && user.mobile_phone != null) {
            Bundle data = new Bundle();
            data.putInt("key_registerfather", 1);
            data.putBoolean("isCheckFlag", true);
            Start.start(activity, RegisterFatherActivity.class, data, 3);
            nextLogin = false;
        }
        return nextLogin;
    }

    /**
     * Creates SinaWBLogin with a listener, starts auth at once and returns the object to the
     * caller. onPrepare and onFail are forwarded to loginProgressListener. onSuccess does not call
     * loginProgressListener.onSuccess; it goes on to the server login.
     */
    public static SinaWBLogin sinaLogin(final Activity activity, final LoginProgressListener loginProgressListener, final VolleyRequestListener<ThirdPartLoginResponse> volleyRequestListener, final ThirdPartLoginPrepareListener thirdPartLoginPrepareListener) {
        SinaWBLogin sinaWBLogin = new SinaWBLogin(activity, new LFRequestListener() {
            @Override
            public void onSuccess(String token) {
                FtLog.d(getClass().getSimpleName(), "sinaLogin: " + token);
                // Profile values come from SinaWBTokenKeeper, not from the token argument, which
                // is only logged. A missing value falls back to an empty string, or 0 for gender.
                String userCode = SinaWBTokenKeeper.getStringValue(activity, "USERID", "");
                String userName = SinaWBTokenKeeper.getStringValue(activity, "NAME", "");
                String userHead = SinaWBTokenKeeper.getStringValue(activity, "AVATAR", "");
                int gender = SinaWBTokenKeeper.getIntValue(activity, "GENDER", 0);
                thirdPartLogin(activity, "LXSINAWEIBO", userCode, userName, userHead, gender, volleyRequestListener, thirdPartLoginPrepareListener);
            }

            @Override
            public void onPrepare() {
                loginProgressListener.onPrepare();
            }

            @Override
            public void onFail(Exception e) {
                loginProgressListener.onFail(e);
            }
        });
        sinaWBLogin.auth();
        return sinaWBLogin;
    }

    /**
     * Same flow as sinaLogin, but it reads NICK rather than NAME from the QQTokenKeeper instance
     * and sends QZONE as oauth_type.
     */
    public static TencentQQLogin tencentLogin(final Activity activity, final LoginProgressListener loginProgressListener, final VolleyRequestListener<ThirdPartLoginResponse> volleyRequestListener, final ThirdPartLoginPrepareListener thirdPartLoginPrepareListener) {
        TencentQQLogin tencentQQLogin = new TencentQQLogin(activity, new LFRequestListener() {
            @Override
            public void onSuccess(String token) {
                QQTokenKeeper qqTokenKeeper = QQTokenKeeper.getInstances(activity);
                String userCode = qqTokenKeeper.getStringValue("USERID", "");
                String userName = qqTokenKeeper.getStringValue("NICK", "");
                String userHead = qqTokenKeeper.getStringValue("AVATAR", "");
                int gender = qqTokenKeeper.getIntValue("GENDER", 0);
                thirdPartLogin(activity, "QZONE", userCode, userName, userHead, gender, volleyRequestListener, thirdPartLoginPrepareListener);
            }

            @Override
            public void onPrepare() {
                loginProgressListener.onPrepare();
            }

            @Override
            public void onFail(Exception e) {
                loginProgressListener.onFail(e);
            }
        });
        tencentQQLogin.auth();
        return tencentQQLogin;
    }

    /**
     * Sends the identity fields, device id, client key, market and a sign value to FirstTimeApi
     * under code 14, uncached and tagged thirdPartyLogin. thirdPartLoginPrepareListener.onPrepare
     * runs right after queuing, before any response arrives.
     */
    public static void thirdPartLogin(Context context, String oauthType, String userCode, String username, String userHead, int gender, VolleyRequestListener<ThirdPartLoginResponse> volleyRequestListener, ThirdPartLoginPrepareListener thirdPartLoginPrepareListener) {
        List<ApiParam<?>> params = new ArrayList<>();
        params.add(new ApiParam<>("oauth_type", oauthType));
        params.add(new ApiParam<>("usercode", userCode));
        params.add(new ApiParam<>("username", username));
        params.add(new ApiParam<>("userhead", userHead));
        params.add(new ApiParam<>("gender", gender));
        params.add(new ApiParam<>("machine_code", BaseApplication.getDeviceId_2()));
        params.add(new ApiParam<>("client", "key:FirstTimeForAndroid"));
        params.add(new ApiParam<>("market", DoveboxApp.L99));
        // sign = MD5(oauthType + userCode + username + salt)
        StringBuffer stringBuffer = new StringBuffer();
        // Only oauthType, userCode and username go into the hash, not userHead or gender. For
        // example, QZONE, 123 and Tom hash the text QZONE123Tom followed by the fixed salt. A null
        // argument is appended by StringBuffer as the text null.
        stringBuffer.append(oauthType).append(userCode).append(username).append("SIGN_SALT_PLACEHOLDER");
        String tempStr = stringBuffer.toString();
        params.add(new ApiParam<>("sign", MD5.MD5(tempStr)));
        GsonRequest<ThirdPartLoginResponse> request = new GsonRequest<>(ThirdPartLoginResponse.class, null, params, 14, FirstTimeApi.getInstance(), volleyRequestListener);
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, "thirdPartyLogin");
        thirdPartLoginPrepareListener.onPrepare();
    }

    /**
     * Receives the auth-stage callbacks that sinaLogin and tencentLogin forward: onPrepare when
     * auth starts and onFail with the error.
     */
    public interface LoginProgressListener {
        void onPrepare();

        void onFail(Exception e);

        void onSuccess();
    }

    /**
     * Called once thirdPartLogin has queued its server request.
     */
    public interface ThirdPartLoginPrepareListener {
        void onPrepare();
    }
}
