/*
 * Wraps XG push registration in one process-wide instance built on the application context. The
 * constructor turns on push debug logging and makes sure the push service, both receivers and the
 * push activity are enabled. registerXG registers an account and starts the push service; failures
 * go through a Handler that retries up to a limit counted in tryCount. unRegisterXG resets that
 * count. XgMsgUtils keeps the last notification text and count for FTPushReceiver.
 */
package com.l99.firsttime.thirdparty.xg;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.l99.firsttime.support.ConfigWrapper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushActivity;
import com.tencent.android.tpush.service.XGPushService;

public class XGUtils {
    private static XGUtils sXgUtils = null;
    private Context mContext;
    /**
     * Counts failed registrations since the last unregister; the handler stops retrying once it
     * reaches 5, so there are at most five attempts in all.
     */
    private int tryCount = 0;
    /**
     * With no Looper given, retries run on the looper of the thread that first created the
     * instance, so that thread needs one.
     */
    private Handler xgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Log.d("blocker", "xgHandler#handleMessage...");
            switch (message.what) {
                case REGISTER_XG_FAILED:
                    String accoundId = (String)message.obj;
                    if(tryCount < 5) {
                        registerXG(accoundId);
                    }
                    break;
                case UNREGISTER_XG_FAILED:
                    unRegisterXG();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    private static final int REGISTER_XG_FAILED = 8;
    private static final int UNREGISTER_XG_FAILED = 16;

    private XGUtils(Context c) {
        Log.d("blocker:l99", "XGUtil init...");
        mContext = c.getApplicationContext();
        com.tencent.android.tpush.XGPushConfig.enableDebug(mContext, true);
        enhancePushService();
    }

    /**
     * Only the first call uses its context; later calls return the existing instance whatever
     * context they pass.
     */
    public static XGUtils getInstances(Context c) {
        if(sXgUtils == null) {
            synchronized(XGUtils.class) {
                if(sXgUtils == null) {
                    sXgUtils = new XGUtils(c);
                }
            }
        }
        return sXgUtils;
    }

    public void registerXG(final String acountId) {
        /* 注册信鸽 */
        com.tencent.android.tpush.XGPushManager.registerPush(mContext, acountId, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("blocker", "register push success...");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("blocker", "register push failed...  errorCode: " + errCode + "\nmsg: " + msg);
                //自动重试
                tryCount++;
                Message msgRestart = Message.obtain();
                msgRestart.obj = acountId;
                msgRestart.what = REGISTER_XG_FAILED;
                xgHandler.sendMessage(msgRestart);
            }
        });

        Context appContext = mContext.getApplicationContext();
        Intent service = new Intent(appContext, com.tencent.android.tpush.service.XGPushService.class);
        // The push service is started right after the registration request, without waiting for
        // the callback.
        appContext.startService(service);
    }

    public void unRegisterXG() {
        tryCount = 0;
        com.tencent.android.tpush.XGPushManager.unregisterPush(mContext, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("blocker", "unRegisterXG#onSuccess...");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("blocker", "unregister push failed...  errorCode: " + errCode + "\nmsg: " + msg);
                // Each failure posts another unregister attempt, and that attempt also resets
                // tryCount; no retry limit applies here.
                xgHandler.sendEmptyMessage(UNREGISTER_XG_FAILED);
            }
        });
    }

    private void enhancePushService() {
        enableComponentIfNeeded(mContext, XGPushService.class.getName());
        enableComponentIfNeeded(mContext, com.tencent.android.tpush.XGPushReceiver.class.getName());
        enableComponentIfNeeded(mContext, XGPushActivity.class.getName());
        enableComponentIfNeeded(mContext, FTPushReceiver.class.getName());
    }

    private static void enableComponentIfNeeded(Context context, String name) {
        final PackageManager pm = context.getPackageManager();
        if (pm != null) {
            final ComponentName cn = new ComponentName(context.getPackageName(), name);
            final int curEnabled = pm.getComponentEnabledSetting(cn);
            // The default state also counts as not enabled, so such components are switched to
            // explicitly enabled; DONT_KILL_APP keeps the running process alive during the change.
            if (curEnabled != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                pm.setComponentEnabledSetting(cn,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
            }
        }
    }

    public static class XgMsgUtils {
        public static void saveNotify(String content, int messageCount) {
            ConfigWrapper.put("nf_content", content);
            ConfigWrapper.put("nf_count", messageCount);
            ConfigWrapper.commit();
        }

        public static int getNotifyCount() {
            return ConfigWrapper.get("nf_count", 0);
        }

        /**
         * Removing both keys makes getNotifyCount return 0 again, so the next push count starts
         * over at 1.
         */
        public static void clearNotify() {
            ConfigWrapper.remove("nf_content");
            ConfigWrapper.remove("nf_count");
            ConfigWrapper.commit();
        }
    }
}
