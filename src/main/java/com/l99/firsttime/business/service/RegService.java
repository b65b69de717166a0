/*
 * Bound service that registers the device with the server in two steps as soon as it is created.
 * onCreate reads an int key array from resources, builds the Identification and calls regDevice,
 * which submits it under the tag reg1. If the reply's reg flag is false, the returned id is
 * Base64-decoded and decrypted with the key array into sid, which is stored on the identification.
 * regDevice2 then submits it again under reg2 with a fresh timestamp. Success at either stage ends
 * with has_reg saved as true, failures retry through a shared counter, and onDestroy cancels both
 * tags.
 */
package com.l99.firsttime.business.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.l99.firsttime.R;
import com.l99.firsttime.app.AppConfigPrefs;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.httpclient.data.RgResponse;
import com.l99.firsttime.httpclient.dto.firsttime.Identification;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.Base64;
import com.l99.firsttime.utils.IUtils;
import com.l99.firsttime.utils.TUtil;

import unnamed.IdentificationRequests;

public class RegService extends Service {
    public static final String REG_SERVICE_ACTION = "com.l99.firsttime.REG_SERVICE_ACTION";
    /**
     * 设备注册重连最大次数
     */
    public static final int MAX_RETRY_COUNT = 5;

    /**
     * onBind returns this, so a bound client can call getService and reach this instance directly.
     */
    public class RegBinder extends Binder {
        public RegService getService() {
            return RegService.this;
        }
    }

    /**
     * Read from R.array.rr in onCreate and passed to TUtil.decryptByT to turn the reg1 id into
     * sid.
     */
    private int[] encryptKeys;
    private Identification identification;
    private String sid;

    /**
     * Attempt counter shared by both steps and reset to 1 when each step starts.
     */
    private volatile int retryCount = 0;
    public @Override
    IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * This field initializer runs at construction, before onBind can be called, even though the
     * field is declared below it.
     */
    public RegBinder binder = new RegBinder();

    public @Override
    void onCreate() {
        super.onCreate();
        encryptKeys = getResources().getIntArray(R.array.rr);
        identification = IUtils.initId(this);
        // Starting at 1 allows the first call plus five retries: failures at counts 1 to 5 retry,
        // and a sixth failure stops because 6 > 5.
        retryCount = 1;
        // Registration begins right away in onCreate; onStartCommand adds nothing of its own.
        regDevice();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void regDevice() {
        IdentificationRequests.submitIdentification(identification,
                "reg1", new VolleyRequestListener<RgResponse>() {

                    @Override
                    public void onSuccess(RgResponse jsonObject) {
                        // A null response or null data is handled like a network failure and
                        // retried under the same limit.
                        if (jsonObject != null && jsonObject.data != null) {
                            // If reg is false, the decrypt-and-reg2 path runs. If it is true, reg2
                            // is skipped and has_reg is stored directly.
                            if (!jsonObject.data.reg) {
                                byte[] bt = Base64.decode(jsonObject.data.id);
                                sid = TUtil.decryptByT(bt, encryptKeys);
                                identification.setSid(sid);
                                // Resetting here gives reg2 its own six attempts instead of
                                // inheriting the count left over from reg1.
                                retryCount = 1;
                                regDevice2();
                            } else {
                                AppConfigPrefs.getInstances(DoveboxApp.getInstance())
                                        .saveBooleanValue("has_reg", true);
                            }
                        } else {
                            if (!hasExceededRetryLimit()) {
                                retryCount++;
                                regDevice();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception error) {
                        if (!hasExceededRetryLimit()) {
                            retryCount++;
                            regDevice();
                        }
                    }
                });
    }

    public void regDevice2() {
        // The timestamp is refreshed on every attempt, including retries, because regDevice2 calls
        // itself.
        identification.setTimestamp(System.currentTimeMillis());
        IdentificationRequests.submitIdentificationNoCache(identification,
                "reg2", new VolleyRequestListener<RgResponse>() {

                    @Override
                    public void onSuccess(RgResponse jsonObject) {
                        // Any success callback marks the device registered, even a null response;
                        // only onFail leads to a retry.
                        AppConfigPrefs.getInstances(DoveboxApp.getInstance())
                                .saveBooleanValue("has_reg", true);

                    }

                    @Override
                    public void onFail(Exception error) {
                        if (!hasExceededRetryLimit()) {
                            retryCount++;
                            regDevice2();
                        }
                    }
                });
    }

    /**
     * Checked before incrementing, so the counter reaches at most 6 and the callbacks stop calling
     * again.
     */
    private boolean hasExceededRetryLimit() {
        return retryCount > MAX_RETRY_COUNT;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Cancels requests by the same tags that were passed when regDevice and regDevice2
        // submitted them.
        VolleyManager.getInstance().cancel("reg1");
        VolleyManager.getInstance().cancel("reg2");
        super.onDestroy();
    }
}
