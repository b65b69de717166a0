/*
 * Loads server endpoint settings (a domain list plus service base URLs) into shared static fields
 * and keeps them current. initIpConfig starts a worker thread that parses a JSON config from
 * app-private storage, falling back to a bundled asset, then probes candidate config hosts with
 * TCP connects and queues a Volley request carrying device and app details. A strictly newer
 * remote version replaces the fields, is broadcast as ACTION_IPCONFIG_UPDATE and is saved for the
 * next start. Both parse paths set the completion flag and call findBestDomain, whose thread
 * stores the first reachable domain in DOMAIN_URL, which getDomain serves lazily.
 */
package com.l99.firsttime.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.httpclient.data.IPConfigResponse;
import com.l99.firsttime.httpclient.data.IPConfigResponseData;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.volley.GsonRequest;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FirstTimeApi;

/**
 * 后台IP配置工具类
 */
public class IpConfigUtil {

    private static final String[] IP_CONFIG_PULL_ARRAY = {
            "config.example",
            "203.0.113.187:8087",
            "203.0.113.187:8088",
            "203.0.113.188:8087",
            "203.0.113.188:8088"
    };
    /**
     * Sent after a newer remote config has been applied, with the boolean extra "ipconfig_updated"
     * set to true.
     */
    public static final String ACTION_IPCONFIG_UPDATE = "com.l99.firsttime.ipconfig.updated";

    /**
     * Written by saveIpCongig and read first by readLocalConfig; until it exists, readLocalConfig
     * returns version 0.
     */
    private static final String LOCAL_IP_CONFIG = "ip_config.json";//存储在data/data/当前应用下的文件
    private static final String ASSET_IP_CONFIG = "local_ip_config.json";//存在于assets中的ip配置文件

    /**
     * Entries of domainList in file order, with empty strings kept; each parse assigns a new list,
     * and it stays null until some config contains a domainList.
     */
    public static List<String> DOMAIN_URLS;
    /**
     * DOVEBOX_URL, FIRSTTIME_URL and NYX_URL always pass through reviseUrl, so they carry a
     * scheme; IM_URL below is stored as given.
     */
    public static String DOVEBOX_URL;
    public static String FIRSTTIME_URL;
    public static String NYX_URL;
    public static String IM_URL;
    /**
     * Domain currently served by getDomain; a findBestDomain thread may overwrite it at any time
     * under the class lock.
     */
    public static String DOMAIN_URL;

    private static final String HTTP_PROTOCOL = "http";
    private static final String HTTPS_PROTOCOL = "https";

    /**
     * The https form of the first reachable candidate, set just before the update request is
     * queued.
     */
    public static String IP_CONFIG_URL;
    /**
     * Written from worker threads and read by callers on other threads; volatile makes the write
     * visible to them.
     */
    private static volatile boolean isInitIpComplete = false;    //后台IP配置完成标记

    /**
     * Gates logging, the test listener that replaces the caller's, and the extra branch in
     * getDomain.
     */
    private static boolean isDebug = false;// support for log

    /**
     * 是否初始化完成
     */
    public static boolean isInitComplete() {
        return isInitIpComplete;
    }

    /**
     * 将Ip列表信息存入bundle
     */
    public static void savedToBundle(Bundle bundle) {
        // Only the four service URLs are stored; DOMAIN_URLS and DOMAIN_URL keep whatever the
        // process still holds.
        bundle.putString("dovebox_url", DOVEBOX_URL);
        bundle.putString("firsttime_url", FIRSTTIME_URL);
        bundle.putString("nyx_url", NYX_URL);
        bundle.putString("im_url", IM_URL);
    }

    /**
     * 将Ip列表信息从bundle中恢复
     */
    public static void restoreFromBundle(Bundle savedBundle) {
        // Bundle.getString returns null for a missing key, so a bundle without these keys clears
        // the fields.
        DOVEBOX_URL = savedBundle.getString("dovebox_url");
        FIRSTTIME_URL = savedBundle.getString("firsttime_url");
        NYX_URL = savedBundle.getString("nyx_url");
        IM_URL = savedBundle.getString("im_url");
    }

    /**
     * Synchronized on the class, the same lock the findBestDomain thread takes when it writes
     * DOMAIN_URL.
     */
    public static synchronized String getDomain() {

        // Computed only while empty; after that the cached value is returned until a probe thread
        // replaces it.
        if (TextUtils.isEmpty(DOMAIN_URL)) {
            log("getDomain()");

            if (DOMAIN_URLS != null && DOMAIN_URLS.size() > 0) {
                // The first domain is used at once so the caller gets an answer without waiting;
                // the probe started next may swap in a reachable one later.
                DOMAIN_URL = DOMAIN_URLS.get(0);
                log("DOMAIN_URL:set the first domain. - domain_url:" + DOMAIN_URL);
                findBestDomain();
            }

            // Reached when DOMAIN_URLS is null or empty, or when its first entry is itself empty.
            if (TextUtils.isEmpty(DOMAIN_URL)) {
                DOMAIN_URL = "domain.example";
                log("DOMAIN_URL:set to be domain.example");
                if (isDebug) {
                    new IllegalStateException("photo domain don't init correctly");
                }
            }
        }

        return DOMAIN_URL;
    }

    /**
     * Probing runs on a new thread so callers do not wait on 5 second connect timeouts; the
     * synchronized modifier covers only starting that thread.
     */
    private static synchronized void findBestDomain() {
        if (DOMAIN_URLS == null) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                for (String url : DOMAIN_URLS) {
                    boolean isEnable = checkEnable("www." + url);
                    if (isEnable) {
                        synchronized (IpConfigUtil.class) {
                            DOMAIN_URL = url;
                        }
                        log("Find Best DOMAIN_URL:" + url);
                        // The first reachable domain wins; when none answers, DOMAIN_URL keeps its
                        // earlier value.
                        break;
                    }
                }
            }
        }.start();
    }
    /**
     * Returns null when DOMAIN_URLS is null or has no entry at that index.
     */
    private static String getDomain(int index) {

        String domain = null;

        if (DOMAIN_URLS != null && DOMAIN_URLS.size() > index) {
            domain = DOMAIN_URLS.get(index);
        }

        return domain;
    }

    /**
     * 初始化，优先解析本地IP配置（先读取本地保存的配置，没有再读取assets中的配置），同时在后台请求最新ip,有更新则自动更新保存
     * 初始化失败，目前是没有重试机制的
     */
    public static void initIpConfig(Context context, IpConfigListener ipConfiglistener) {
        // A null context returns without notifying the listener.
        if (context == null) {
            return;
        }
        IpConfigListener listener = ipConfiglistener;
        // In debug mode the caller's listener is replaced by a logging one, so the caller receives
        // no callbacks.
        if (isDebug) {
            listener = initForTest(context);
        }
        // A final copy, so the anonymous thread below can capture it.
        final IpConfigListener listener2 = listener;

        Thread initIpConfigThread = new Thread() {
            public void run() {
                int localVersion = 0;

                // Each read applies the values it finds and calls the listener's onComplete; it
                // returns 0 when the file is missing or unreadable, or when it has no "version"
                // field.
                localVersion = readLocalConfig(context, listener2);
                // Version 0 also comes from a stored file without "version", in which case the
                // asset is parsed too and its values overwrite the local ones.
                if (localVersion == 0) {
                    localVersion = readAssetConfig(context, listener2);
                }


                log("version:" + localVersion + ", domain:" + String.valueOf(DOMAIN_URLS));
                // The update check runs only when the network state is known; otherwise the
                // locally loaded values stay in use.
                if (SystemSupport.getNetState(context) != SystemSupport.DoveBoxNetState.UNKOWN) {

                    // Stops at the first reachable candidate; when none is reachable no request is
                    // made and the listener is not called.
                    for (String url : IP_CONFIG_PULL_ARRAY) {
                        // 检查更新和更新配置，必须联网走https
                        String temp = reviseUrl(url, true);
                        boolean isEnable = checkEnable(temp);
                        if (isEnable) {
                            IP_CONFIG_URL = temp;
                            // localVersion is passed on so the response is applied only if it is
                            // newer.
                            checkIpConfigUpdate(context, localVersion, listener2);
                            break;
                        }
                    }
                } else {
                    // Failure is reported only when nothing versioned was loaded; with a local
                    // config the listener has already received onComplete.
                    if (localVersion == 0 && listener2 != null) {
                        listener2.onFailed(IpConfigListener.NETWORK_UNAVAILABLE);
                    }
                }
            }
        };

        // Raises the worker thread to the highest priority before it starts.
        initIpConfigThread.setPriority(Thread.MAX_PRIORITY);
        initIpConfigThread.start();
    }

    /**
     * Reads the config bundled in assets; returns its version, or 0 when the asset cannot be read
     * or parsed.
     */
    private static int readAssetConfig(Context context, IpConfigListener listener) {
        InputStream fis = null;
        int localVersion = 0;
        try {
            fis = context.getAssets().open(ASSET_IP_CONFIG);
            // The buffer is sized from available() and filled with a single read.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            JSONObject object = new JSONObject(new String(buffer, "UTF-8"));

            if (object != null) {
                log("assert json:" + object.toString());

                // optInt gives 0 when "version" is absent.
                localVersion = object.optInt("version");
                parseIpConfigJson(object, listener);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return localVersion;
    }

    /**
     * Same flow as readAssetConfig, but on the private file; on first launch the file is missing
     * and the IOException is only logged.
     */
    private static int readLocalConfig(Context context, IpConfigListener listener) {
        InputStream fis = null;
        int localVersion = 0;

        try {
            fis = context.openFileInput(LOCAL_IP_CONFIG);//在data/data文件夹中的文件
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            JSONObject object = new JSONObject(new String(buffer, "UTF-8"));

            if (object != null) {
                log("local json:" + object.toString());

                localVersion = object.optInt("version");
                parseIpConfigJson(object, listener);
            }
        } catch (IOException e) {
            // 本地版本尚未存在
            log("IOException:" + e.getMessage());
        } catch (JSONException e1) {
            log("JSONException:" + e1.getMessage());
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return localVersion;
    }

    /**
     * Builds parameters describing the device, network and app, then queues a GsonRequest; the
     * callbacks apply a newer version, broadcast it and save it, or report failure.
     */
    private static void checkIpConfigUpdate(final Context context, final int localVersion,
                                            final IpConfigListener listener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        // The current config version goes as text; it is 0 when nothing versioned was loaded.
        params.add(new ApiParam<String>("cfgVersion", String.valueOf(localVersion)));
        params.add(new ApiParam<String>("platform", "android"));
        params.add(new ApiParam<String>("platformVersion", Build.VERSION.RELEASE));
        // Language and country joined by an underscore, for example "zh_CN".
        String language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        params.add(new ApiParam<String>("language", language));

        String networkTypeName = null;
        int networkType = NetworkUtils.getNetworkType(context);
        // The code maps type 1 to "wifi" and type 2 to the mobile network type name; any other
        // value, or an empty name, becomes "unknow".
        if (networkType == 1) {
            networkTypeName = "wifi";
        } else if (networkType == 2) {
            networkTypeName = NetworkUtils.getMobileNetworkTypeName();
        }

        if (TextUtils.isEmpty(networkTypeName)) {
            networkTypeName = "unknow";
        }

        params.add(new ApiParam<String>("networkType", networkTypeName));
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Missing telephony values are sent as empty strings instead of null.
        params.add(new ApiParam<String>("netProviders",
                TextUtils.isEmpty(tm.getSimOperator()) ? "" : tm.getSimOperator()));
        params.add(new ApiParam<String>("imei", TextUtils.isEmpty(tm
                .getDeviceId()) ? "" : tm.getDeviceId()));
        params.add(new ApiParam<String>("sn", TextUtils.isEmpty(tm
                .getSimSerialNumber()) ? "" : tm.getSimSerialNumber()));
        params.add(new ApiParam<String>("mobBland", Build.MODEL));
        params.add(new ApiParam<String>("appName", "firstime"));

        // 应用的版本号
        String versionName = "";
        // If the package cannot be found, appVersion is sent as an empty string.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        params.add(new ApiParam<String>("appVersion", versionName));

        GsonRequest<IPConfigResponse> request = new GsonRequest<IPConfigResponse>(IPConfigResponse.class, null,
                params, 15, FirstTimeApi.getInstance(), new VolleyRequestListener<IPConfigResponse>() {

            @Override
            public void onFail(Exception e) {
                if (listener != null) {
                    listener.onFailed(IpConfigListener.IP_CONFIG_REQUEST_FAILED);
                }
            }

            @Override
            public void onSuccess(IPConfigResponse response) {
                if (response != null && response.isSuccess() && response.data != null) {
                    log("Update version:" + response.data.version);
                    // Only a strictly newer version is applied; an equal or older one is ignored
                    // and no listener call is made.
                    boolean isUpdate = localVersion < response.data.version;
                    if (isUpdate) {
                        // The fields are updated before the broadcast, so receivers read the new
                        // values.
                        updateCurrentUrl(response.data);

                        if (FIRSTTIME_URL != null) {
                            log("Update firsttimeIpList:" + FIRSTTIME_URL);
                        }

                        if (DOMAIN_URLS != null && DOMAIN_URLS.size() > 0) {
                            log("Update domainList:" + DOMAIN_URLS.toString());
                        }

                        Intent intent = new Intent(ACTION_IPCONFIG_UPDATE);
                        intent.putExtra("ipconfig_updated", true);
                        context.sendBroadcast(intent);

                        // onComplete fires here only when nothing was loaded locally, because a
                        // local parse has already fired it once.
                        if (localVersion == 0 && listener != null) {
                            listener.onComplete();
                        }

                        // save
                        JSONObject object = new JSONObject();
                        try {
                            object.put("version", response.data.version);
                            object.put("domainList", createJsonArray(response.data.domainList));
                            object.put("doveboxIpList", createJsonArray(response.data.doveboxIpList));
                            object.put("firsttimeIpList", createJsonArray(response.data.firsttimeIpList));
                            object.put("nyxIpList", createJsonArray(response.data.nyxIpList));
                            object.put("imIpList", createJsonArray(response.data.imIpList));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A null object makes saveIpCongig skip the write, so the previous
                            // file is kept.
                            object = null;
                        }

                        saveIpCongig(context, object);
                    }
                } else {
                    // A failed or unsuccessful response is reported even when a local config has
                    // already completed.
                    if (listener != null) {
                        listener.onFailed(IpConfigListener.IP_CONFIG_REQUEST_FAILED);
                    }
                }
            }

        });

        VolleyManager.getInstance().add(request, "DoveboxApp");
    }

    /**
     * A null source yields an empty array, not null.
     */
    private static JSONArray createJsonArray(List<String> source) {
        JSONArray array = new JSONArray();

        if (source != null) {
            for (String url : source) {
                array.put(url);
            }
        }

        return array;
    }

    /**
     * MODE_PRIVATE replaces any existing file with the new content.
     */
    private static void saveIpCongig(Context context, JSONObject object) {
        if (object != null) {
            FileOutputStream fos = null;
            try {
                fos = context.openFileOutput(LOCAL_IP_CONFIG, Context.MODE_PRIVATE);
                fos.write(object.toString().getBytes());//本地存储了version这个数据
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void parseIpConfigJson(JSONObject object, IpConfigListener listener) {
        JSONArray array = object.optJSONArray("domainList");
        if (array != null) {
            List<String> domainList = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                String item = array.optString(i);
                domainList.add(item);
            }

            DOMAIN_URLS = domainList;
        }

        array = object.optJSONArray("imIpList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String item = array.optString(i);
                if (TextUtils.isEmpty(item)) {
                    continue;
                }

                IM_URL = item;
                break;
            }
        }

        array = object.optJSONArray("doveboxIpList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String item = array.optString(i);
                if (TextUtils.isEmpty(item)) {
                    continue;
                }

                DOVEBOX_URL = reviseUrl(item, true);
                break;
            }
        }

        array = object.optJSONArray("firsttimeIpList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String item = array.optString(i);
                if (TextUtils.isEmpty(item)) {
                    continue;
                }

                FIRSTTIME_URL = reviseUrl(item, true);
                break;
            }
        }

        array = object.optJSONArray("nyxIpList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String item = array.optString(i);
                if (TextUtils.isEmpty(item)) {
                    continue;
                }

                NYX_URL = reviseUrl(item, true);
                break;
            }
        }

        // The flag is set, the domain probe started and the listener notified only after all
        // fields have been assigned.
        isInitIpComplete = true;
        findBestDomain();
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Applies a server response in place of a JSON file. Empty or null lists leave their fields
     * unchanged, and index 0 is used even when it is empty, which reviseUrl turns into "".
     */
    private static void updateCurrentUrl(IPConfigResponseData data) {
        if (data.domainList != null && data.domainList.size() > 0) {
            List<String> domainList = new ArrayList<>();
            for (String item : data.domainList) {
                domainList.add(item);
            }

            DOMAIN_URLS = domainList;
        }

        if (data.doveboxIpList != null && data.doveboxIpList.size() > 0) {
            DOVEBOX_URL = reviseUrl(data.doveboxIpList.get(0), true);
        }

        if (data.firsttimeIpList != null && data.firsttimeIpList.size() > 0) {
            FIRSTTIME_URL = reviseUrl(data.firsttimeIpList.get(0), true);
        }

        if (data.nyxIpList != null && data.nyxIpList.size() > 0) {
            NYX_URL = reviseUrl(data.nyxIpList.get(0), true);
        }

        if (data.imIpList != null && data.imIpList.size() > 0) {
            IM_URL = data.imIpList.get(0);
        }

        isInitIpComplete = true;
        findBestDomain();
    }

    private static String reviseUrl(String url, boolean isHttps) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (!url.startsWith(HTTP_PROTOCOL)) {
                StringBuilder sb = new StringBuilder();
                if (isHttps) {
                    sb.append(HTTPS_PROTOCOL);
                } else {
                    sb.append(HTTP_PROTOCOL);
                }

                sb.append("://");
                sb.append(url);

                url = sb.toString();
            }
        }

        return url;
    }

    private static boolean checkEnable(String url) {
        boolean isNetworkEnable = false;

        long pingStartTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(url)) {
            String host = url;
            int port = 80;

            if (host.startsWith(HTTP_PROTOCOL)) {
                try {
                    URL tempUrl = new URL(host);
                    host = tempUrl.getHost();
                    // getPort returns -1 when the URL names no port, so the scheme's default port
                    // is used.
                    port = tempUrl.getPort() != -1 ? tempUrl.getPort() : tempUrl.getDefaultPort();
                } catch (MalformedURLException e) {
                    return isNetworkEnable;
                }
            }

            isNetworkEnable = connect(host, port);
            log("ping " + host + " - result:" + isNetworkEnable + " - consume time:" + (System.currentTimeMillis() - pingStartTime));
        }

        return isNetworkEnable;
    }

    /**
     * Runs the system ping for a single packet and returns true only when the process exits with
     * status 0; errors and interruption give false.
     */
    private static boolean ping(String host) {
        boolean result = false;
        try {
            Process p = Runtime.getRuntime().exec("ping -c 1 -i 0.2 -w 1 " + host);
            int status = p.waitFor();

            if (status == 0) {
                result = true;
            }
        } catch (IOException e1) {
            log("ping IOException:" + e1.getMessage());
            e1.printStackTrace();
        } catch (InterruptedException e) {
            log("ping InterruptedException:" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Opens and then closes a plain TCP socket with a 5000 ms timeout; port 0 is treated as 80,
     * and any IOException means unreachable.
     */
    private static boolean connect(String host, int port) {
        if (port == 0) {
            port = 80;
        }

        Socket connect = new Socket();
        boolean result = false;
        try {
            connect.connect(new InetSocketAddress(host, port), 5000);
            result = connect.isConnected();
        } catch (IOException e) {
            log("connect IOException:" + e.getMessage());
            e.printStackTrace();
            result = false;
        } finally {
            try {
                connect.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Callback for initIpConfig; onFailed receives NETWORK_UNAVAILABLE or
     * IP_CONFIG_REQUEST_FAILED, and onComplete may fire more than once per init.
     */
    public interface IpConfigListener {
        public static final int NETWORK_UNAVAILABLE = 1;
        public static final int IP_CONFIG_REQUEST_FAILED = 2;

        public void onComplete();

        public void onFailed(int reason);
    }

    /**
     * Used only in debug mode: registers a receiver that logs update broadcasts and returns a
     * listener that logs the current URLs.
     */
    private static IpConfigListener initForTest(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                log("onReceive()");
                if (intent != null) {
                    log("ipconfig_updated:" + intent.getBooleanExtra("ipconfig_updated", false));
                }
            }
        }, new IntentFilter(ACTION_IPCONFIG_UPDATE));

        return new IpConfigListener() {
            @Override
            public void onComplete() {
                log("IpConfigListener onComplete()");
                log("IpConfigListener dovebox:" + DOVEBOX_URL);
                log("IpConfigListener firsttime:" + FIRSTTIME_URL);
                log("IpConfigListener nyx:" + NYX_URL);
                if (DOMAIN_URLS != null) {
                    log("IpConfigListener domain:" + DOMAIN_URLS.toString());
                }
            }

            @Override
            public void onFailed(int reason) {
                log("IpConfigListener onFailed() - reason\uff1a" + reason);
            }
        };
    }

    /**
     * Writes to the error log only while isDebug is true.
     */
    private static void log(String log) {
        if (isDebug) {
            Log.e("CDH", log);
        }
    }
}
