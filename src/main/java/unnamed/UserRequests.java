/*
 * Builds the user-account requests against ProfileUrls, each parsed as DoveboxResponse and queued
 * on VolleyManager under a tag or the calling activity. One getProfile overload handles the reply
 * itself. On data it opens PersonalSpaceActivity with the user; on failure it shows a toast. The
 * other getProfile overload and every other method pass results only to the caller's listener.
 * registerVerify reads the phone number from UserState, so a current user must be set before it
 * runs.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.business.activity.PersonalSpaceActivity;
import com.l99.firsttime.httpclient.data.DoveboxResponse;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.volley.GsonRequest;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Api: 用户 模块
 * 请求对象类
 */
public class UserRequests {

    /**
     * get profile user data
     */
    public static void getProfile(final Activity activity, String longNo, String tag) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(3);
        params.add(new ApiParam<String>("target_id", longNo));
        // longno_flag is sent as the string "true", not a boolean, alongside target_id holding
        // longNo. Code 5.
        params.add(new ApiParam<String>("longno_flag", "true"));
        params.add(new ApiParam<String>("format", "json"));
        GsonRequest<DoveboxResponse> request = new GsonRequest<DoveboxResponse>(DoveboxResponse.class, null, params,
                5, ProfileUrls.getInstance(), new VolleyRequestListener<DoveboxResponse>() {
            @Override
            public void onSuccess(DoveboxResponse doveboxResponse) {
                // A null response or missing data does nothing: no screen opens and no toast
                // appears.
                if (null != doveboxResponse && null != doveboxResponse.data) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", doveboxResponse.data.user);
                    Start.start(activity, PersonalSpaceActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }

            }

            @Override
            public void onFail(Exception exception) {
                // Without a connection a fixed offline message is shown; otherwise the toast shows
                // the exception's own message.
                if (!NetworkUtils.isConn(activity.getApplicationContext())) {
                    Toast.makeText(activity.getApplicationContext(), "网络连接不可用", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, tag);
    }

    /**
     * get profile user data
     */
    public static void getProfile(Activity activity, String longNo, String tag, VolleyRequestListener<DoveboxResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(3);
        params.add(new ApiParam<String>("target_id", longNo));
        params.add(new ApiParam<String>("longno_flag", "true"));
        params.add(new ApiParam<String>("format", "json"));
        // Same request as the overload above, but the reply goes to the caller's listener instead
        // of being handled here.
        GsonRequest<DoveboxResponse> request = new GsonRequest<DoveboxResponse>(DoveboxResponse.class, null, params,
                5, ProfileUrls.getInstance(), volleyRequestListener);
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, tag);
    }

    /**
     * 登录后
     * 设置新密码
     */
    public static void setNewPassword(Activity context, String oldPassword, String newPassword, VolleyRequestListener<DoveboxResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(2);
        params.add(new ApiParam<String>("old_password", oldPassword));
        params.add(new ApiParam<String>("new_password", newPassword));
        GsonRequest<DoveboxResponse> request = new GsonRequest<DoveboxResponse>(DoveboxResponse.class, null, params,
                4, ProfileUrls.getInstance(), volleyRequestListener);
        // Caching is turned on for this call, unlike the profile calls. Code 4.
        request.setShouldCache(true);
        VolleyManager.getInstance().add(request, context);
    }

    /**
     * 登陆后
     * 设置新的昵称
     *
     */
    public static void setNewUserName(Activity context, String userName, VolleyRequestListener<DoveboxResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(4);
        params.add(new ApiParam<String>("username", userName));
        // Only username is sent, with no setShouldCache call, so the GsonRequest default applies.
        // Code 3.
        GsonRequest<DoveboxResponse> request = new GsonRequest<DoveboxResponse>(DoveboxResponse.class, null, params,
                3, ProfileUrls.getInstance(), volleyRequestListener);
        VolleyManager.getInstance().add(request, context);
    }

    /**
     * 注册流程
     * 校验验证码
     *
     */
    public static void registerVerify(Activity context, String securityCode, VolleyRequestListener<DoveboxResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(8);
        params.add(new ApiParam<Integer>("auth_type", 20));
        // auth_key is taken from UserState's current user. If getUser returns null, this line
        // throws a NullPointerException before anything is queued.
        params.add(new ApiParam<String>("auth_key", UserState.getInstance().getUser().mobile_phone));
        params.add(new ApiParam<String>("rand_code", securityCode));
        GsonRequest<DoveboxResponse> request = new GsonRequest<DoveboxResponse>(DoveboxResponse.class, null, params,
                12, ProfileUrls.getInstance(), volleyRequestListener);
        VolleyManager.getInstance().add(request, context);
    }

    /**
     * 注册流程
     * 重新获取验证码
     * 注册发送用户Phone
     *
     */
    public static void reRequestVerifyCode(Activity context, VolleyRequestListener<DoveboxResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(1);
        // Sends only auth_type 20, with no phone number in the params. Code 11.
        params.add(new ApiParam<Integer>("auth_type", 20));
        GsonRequest<DoveboxResponse> request = new GsonRequest<DoveboxResponse>(DoveboxResponse.class, null, params,
                11, ProfileUrls.getInstance(), volleyRequestListener);
        VolleyManager.getInstance().add(request, context);
    }

    /**
     * 注册流程
     * 确认注册
     *
     */
    public static void doRegister(Activity context, int authType, String authKey, String nickName,
                                  String password, boolean isGender, VolleyRequestListener<DoveboxResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(8);
        params.add(new ApiParam<Integer>("auth_type", authType));
        params.add(new ApiParam<String>("auth_key", authKey));
        params.add(new ApiParam<String>("name", nickName));
        params.add(new ApiParam<String>("password", password));
        // account_type is always 0. gender becomes 1 when isGender is true and 0 otherwise. Code
        // 1.
        params.add(new ApiParam<Integer>("account_type", 0));
        params.add(new ApiParam<Integer>("gender", isGender ? 1 : 0));
        GsonRequest<DoveboxResponse> request = new GsonRequest<DoveboxResponse>(DoveboxResponse.class, null, params,
                1, ProfileUrls.getInstance(), volleyRequestListener);
        VolleyManager.getInstance().add(request, context);
    }
}
