/*
 * Builds the app settings screen and sends each row's tap to its action through one onClick switch
 * on view id. Password and logout rows are hidden depending on the login source and login state.
 * The notification switch saves "enable_notify" and passes the value to MessageCache. The share
 * row sends the app's own installed APK to a Bluetooth-like target. Rapid taps on the title reveal
 * a hidden URL-config row, tracked by the two tap fields. Cache clearing and logout each go
 * through a confirmation dialog whose positive button runs an inner listener class.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.app.urlconfig.UrlConfigActivity;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.AboutActivity;
import com.l99.firsttime.business.activity.FeedbackActivity;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.business.activity.SettingActivity;
import com.l99.firsttime.business.activity.lockpattern.GestureSettingsActivity;
import com.l99.firsttime.business.service.Uploader;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class UserSettingsFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * The number of title taps in the current burst. It is reset to 0 by a slow tap and never
     * capped.
     */
    private int urlConfigClickCount = 0;
    /**
     * Time in milliseconds of the previous title tap that was counted. 0 means no tap yet, which
     * keeps the first tap from counting as a slow one.
     */
    private long lastUrlConfigClickTime = 0;
    private View urlConfigView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_setting,
                container, false);
        final RelativeLayout rlChangePassword = (RelativeLayout) view.findViewById(R.id.change_password_rl);
        rlChangePassword.setOnClickListener(this);
        // Accounts from a third-party login have no password here to change, so the row is hidden.
        // The logged-out check below can hide it as well.
        if (ConfigWrapper.get("from_third_login", false)) {
            rlChangePassword.setVisibility(View.GONE);
        }

        View personalSwitch = view.findViewById(R.id.personal_switch);
        personalSwitch.setOnClickListener(this);
        // The switch's selected state mirrors the saved flag, which defaults to on when it has
        // never been stored.
        personalSwitch.setSelected(ConfigWrapper.get("enable_notify", true));

        View leftBtn = view.findViewById(R.id.cancel_tv);
        leftBtn.setOnClickListener(this);
        final TextView logout = (TextView) view.findViewById(R.id.logout);
        logout.setOnClickListener(this);
        View clearCache = view.findViewById(R.id.clear_cache_rl);
        clearCache.setOnClickListener(this);
        final RelativeLayout rlAbout = (RelativeLayout) view.findViewById(R.id.about_rl);
        rlAbout.setOnClickListener(this);
        final RelativeLayout rlLockpattern = (RelativeLayout) view.findViewById(R.id.lockpattern_rl);
        rlLockpattern.setOnClickListener(this);
        final RelativeLayout rlClearM = (RelativeLayout) view.findViewById(R.id.clear_cache_rl);
        rlClearM.setOnClickListener(this);
        final RelativeLayout rlShare = (RelativeLayout) view.findViewById(R.id.change_share);
        rlShare.setOnClickListener(this);

        final RelativeLayout rlSuggestion = (RelativeLayout) view.findViewById(R.id.suggestion);
        rlSuggestion.setOnClickListener(this);

        // With nobody logged in, there is no password to change and no session to end.
        if (!UserState.getInstance().isLoggedOn()) {
            rlChangePassword.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
        }

        urlConfigView = view.findViewById(R.id.url_config);
        urlConfigView.setOnClickListener(this);

        View viewAsUrlConfigTrigger = view.findViewById(R.id.title_tv);
        viewAsUrlConfigTrigger.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                getActivity().finish();
                break;

            case R.id.title_tv:
                doUrlConfigClick();
                break;
            case R.id.suggestion:
                Start.start(getActivity(), FeedbackActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.personal_switch:
                // The view's selected state is the source of truth. It is flipped first, then
                // written to config, committed, and passed to MessageCache, so all three see the
                // new value.
                v.setSelected(!v.isSelected());
                ConfigWrapper.put("enable_notify", v.isSelected());
                ConfigWrapper.commit();
                MessageCache.setMessagesStatus(v.isSelected());
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_SETTINGS_NOTIFY);
                LogUtil.logSyn(LogUtil.EventType.USER, "changenotify");
                break;
            case R.id.change_password_rl:
                Bundle args = new Bundle();
                // Tells SettingActivity which screen to open. The nickname row in
                // UserInfoSettingFragment passes CHANGE_USERNAME.
                args.putInt("key_setting", SettingActivity.CHANGE_PASSWORD);
                Start.start(getActivity(), SettingActivity.class, args, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_SETTINGS_MODIFY_PWD);
                break;
            case R.id.change_share:
                // getPackageResourcePath is the path of this app's own installed APK, so the share
                // row sends the app itself.
                File apkFile = new File(getActivity().getPackageResourcePath());
                String apkPath = apkFile.getAbsolutePath();
                shareFile("bluetooth", apkPath);
                break;
            case R.id.url_config:
                Start.start(getActivity(), UrlConfigActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.lockpattern_rl:
                Start.start(getActivity(), GestureSettingsActivity.class, null, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_SETTING_CLICK_LOCK);
                break;
            case R.id.clear_cache_rl:
                // Nothing is cleared until the user confirms. ClearCacheListener does the work.
                DialogFactory.createExitUserDialog(getActivity(), getString(R.string.clear_cache_tip), new ClearCacheListener());
                break;
            case R.id.about_rl:
                Start.start(getActivity(), AboutActivity.class, null, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_SETTINGS_ABOUNT);
                LogUtil.logSyn(LogUtil.EventType.USER, "to_about");
                break;
            case R.id.logout:
                // The analytics event is sent when the dialog is opened, whether or not the user
                // then confirms.
                DialogFactory.createExitUserDialog(getActivity(), getString(R.string.mess_alert_logout), new LogoutListener());
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_SETTINGS_LOGOUT);
                break;
        }
    }

    // Rapid repeated taps on the title reveal the URL config entry
    public void doUrlConfigClick() {
        // The count goes up on every tap. A tap more than 800 ms after the previous one resets it
        // to 0, unless it is the very first tap. For example, six taps each under 800 ms apart
        // give counts 1 to 6: taps 4 and 5 show the toast and tap 6 reveals the row. After a
        // pause, the slow tap sets the count to 0, and six more quick taps are needed.
        long now = System.currentTimeMillis();
        urlConfigClickCount++;
        if (now - lastUrlConfigClickTime < 800) {
            if (urlConfigClickCount >= 4) {
                ToastUtils.ToastMsg(getActivity(),"即将开启接口配置");
            }
            if (urlConfigClickCount > 5) {
                showUrlConfigView();
                // Returning here skips the timestamp update, so the next tap is timed against the
                // tap before the reveal. Because the count stays above 5, each further quick tap
                // reveals the row again.
                return;
            }
        } else if (lastUrlConfigClickTime > 0) {
            urlConfigClickCount = 0;
        }
        lastUrlConfigClickTime = now;
    }


    public void showUrlConfigView() {
        urlConfigView.setVisibility(View.VISIBLE);
    }

    private class ClearCacheListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Clears FinalBitmap's memory and disk caches and then ImageLoader's disk cache, since
            // both loaders are used for images in this app.
            FinalBitmap.create(getActivity()).clearCache();
            FinalBitmap.create(getActivity()).clearDiskCache();
            MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_SETTINGS_CLEAR_CACHE);
            ImageLoader.getInstance().clearDiscCache();
            LogUtil.logSyn(LogUtil.EventType.USER, "clearcache");
        }

    }

    private class LogoutListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Log.e("ExitPositiveButton", "exit");
            Log.e("ExitPositiveButton", "exit1");
            // The dialog is dismissed before logout, so it does not stay visible while the host
            // activity switches to the scan screen.
            dialog.dismiss();
            onExitOperate();
            LogUtil.logSyn(LogUtil.EventType.USER, "signout");
        }

    }

    public void onExitOperate() {

        // If the fragment is detached by the time the dialog is confirmed, getActivity() is null
        // and the whole logout is skipped.
        if (getActivity() != null) {
            UserState.getInstance().logout(getActivity());
            // A failure while stopping the upload service is printed and swallowed, so
            // showMainScan still runs after the logout.
            try {
                Uploader.stopUploadService();
            } catch (Exception e) {
                if (e != null)
                    e.printStackTrace();
            }

            showMainScan();

        }
    }

    private void showMainScan() {
        try {
            // The cast throws if the host is not a MainActivity. The catch swallows that, and the
            // scan screen is not shown.
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.showScan();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Finds the first ACTION_SEND activity whose package or class name, lower-cased, contains
     * targetAppName, so targetAppName must itself be lower-case. It attaches the file as
     * EXTRA_STREAM and pins the Intent to that package before opening a chooser. If no activity
     * matches, or none handles the Intent at all, the method returns and the tap does nothing.
     */
    private void shareFile(String targetAppName, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");// 此处可发送多种文件
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
        if (!resInfo.isEmpty()) {
            boolean isFound = false;
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(
                        targetAppName)
                        || info.activityInfo.name.toLowerCase().contains(
                        targetAppName)) {
                    // 找到应用
                    isFound = true;
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
                            path)));
                    // With the package set, the chooser lists only that app's matching targets.
                    share.setPackage(info.activityInfo.packageName);
                    break;
                }
            }
            if (!isFound) {
                return;
            } else {
                startActivity(Intent.createChooser(share, "Select"));
            }
        }

    }
}
