/*
 * Holds the selected server environment, and the base URLs for it, in static fields that the rest
 * of the app reads directly. updateUrl records a new state and copies URLs from the nested develop
 * or pre-product tables into those fields. At class load it is called only when the default state
 * is develop or pre-product. getStickersShareUrl builds the sticker share address from the current
 * state at each call.
 */
package com.l99.firsttime.app.urlconfig;

import android.content.Context;

import com.l99.firsttime.utils.IpConfigUtil;

public class UrlConfigManager {
    public static final int DEVELOP_STATE = 1;
    public static final int PREPRODUCT_STATE = 2;
    public static final int RELEASE_STATE = 3;

    /**
     * Defaults to release; UrlConfigActivity overwrites it when the user picks another
     * environment.
     */
    public static int currentState = RELEASE_STATE;

    // 路径
    public static String DOVEBOX_URL;
    public static String FIRSTTIME_URL;
    public static String NYX_URL;
    public static String IMAGE_CONTENT_URL;
    public static String IMAGE_AVATAR_URL;
    public static String IMAGE_CATAGROY_URL;

    private static UrlConfigManager sInstances = new UrlConfigManager();
    private Context mContext;

    private UrlConfigManager() {

    }

    static {
        // Runs once when the class loads. With the release default neither condition holds, so the
        // URL fields stay null until updateUrl is called.
        if (currentState == DEVELOP_STATE || currentState == PREPRODUCT_STATE) {
            updateUrl(currentState);
        }
    }

    /**
     * Develop fills all six fields. Pre-product replaces only FIRSTTIME_URL and keeps whatever the
     * other fields held. Release changes no field and only records the state.
     */
    public static void updateUrl(int newState) {
        currentState = newState;
        if (currentState == DEVELOP_STATE) {
            DOVEBOX_URL = DevelopUrlConfig.DOVEBOX_DEV;
            FIRSTTIME_URL = DevelopUrlConfig.FIRSTTIME_DEV;
            NYX_URL = DevelopUrlConfig.NYX_DEV;
            IMAGE_CONTENT_URL = DevelopUrlConfig.IMAGE_CONTENT_DEV;
            IMAGE_AVATAR_URL = DevelopUrlConfig.IMAGE_AVATAR_DEV;
            IMAGE_CATAGROY_URL = DevelopUrlConfig.IMAGE_CATAGROY_DEV;
        } else if (currentState == PREPRODUCT_STATE) {
            FIRSTTIME_URL = PreProductUrlConfig.FIRSTTIME_SIMUL;
        }
    }

    public static String getStickersShareUrl() {
        // Pre-product and release prepend fixed hosts to the share path, and develop uses
        // DevelopUrlConfig's full address. Each result keeps two %d placeholders for a caller's
        // String.format call.
        return ((UrlConfigManager.currentState == UrlConfigManager.PREPRODUCT_STATE) ? "http://firsttime.test.appvendor.example" + STICKERS_FORMAT_URL : ((UrlConfigManager.currentState == UrlConfigManager.RELEASE_STATE) ? "http://firsttime.appvendor.example" + STICKERS_FORMAT_URL : DevelopUrlConfig.STICKERS_SHARE_URL));
    }

    /**
     * As a compile-time constant it is inlined, so code that appears before it, such as the nested
     * tables and the method above, already sees its value.
     */
    public static final String STICKERS_FORMAT_URL = "/sticker/share.html?accountId=%d&stickerId=%d";

    /**
     * Evaluated once at class load from IpConfigUtil, so later state changes do not update it.
     */
    public static String STICKERS_SHARE_URL = IpConfigUtil.FIRSTTIME_URL + STICKERS_FORMAT_URL;


    /**
     * Develop-environment addresses. The avatar entry carries a %d and a %s placeholder to be
     * filled by formatting.
     */
    private static class DevelopUrlConfig {

        public static String DOVEBOX_DEV = "http://dbapi.xy.appvendor.example/";
        public static String FIRSTTIME_DEV = "http://firsttime.xy.appvendor.example/firsttime/rest/";
        public static final String NYX_DEV = "http://api.nyx.xy.appvendor.example/nyx-usersystem/";
        public static String IMAGE_CATAGROY_DEV = "http://photo.dev.xy.appvendor.example/firsttime/";
        public static String IMAGE_CONTENT_DEV = "http://proxy.dev.xy.appvendor.example/image.php?type=photo&ifile=";
        public static String IMAGE_AVATAR_DEV = "http://proxy.dev.xy.appvendor.example/image.php?type=avatar%d&ifile=%s";

        public static String STICKERS_SHARE_URL = "http://firsttime.xy.appvendor.example" + STICKERS_FORMAT_URL;

    }


    /**
     * Pre-product addresses; updateUrl reads only FIRSTTIME_SIMUL from this table.
     */
    private static class PreProductUrlConfig {
        public static final String DOVEBOX_SIMUL = "http://192.168.50.158:7080/vendor_dovebox/";
        public static final String FIRSTTIME_SIMUL = "http://firsttime.test.appvendor.example/firsttime/rest/";
        public static final String NYX_SIMUL = "http://192.168.50.182:8080/nyx-api/";
        public static String IMAGE_CATAGROY_SIMUL = "http://photo.dev.xy.appvendor.example/firsttime/";
        public static String IMAGE_CONTENT_SIMUL = "http://proxy.dev.xy.appvendor.example/image.php?type=photo&ifile=";
        public static String IMAGE_AVATAR_SIMUL = "http://proxy.dev.appvendor.example/image.php?type=avatar%d&ifile=%s";

        public static final String STICKERS_SHARE_URL = "http://firsttime.test.appvendor.example/sticker/share.html?accountId=%s&stickerId=%s";


    }
}
