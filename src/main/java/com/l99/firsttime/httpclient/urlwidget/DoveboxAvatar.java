/*
 * Builds avatar image URLs for a fixed set of sizes. Each Avatar constant pairs a numeric size
 * with a path segment. avatar() chooses the URL form from UrlConfigManager.currentState on every
 * call, and the avatarNN helpers only fix the constant.
 */
package com.l99.firsttime.httpclient.urlwidget;

import com.l99.firsttime.app.urlconfig.UrlConfigManager;
import com.l99.firsttime.utils.IpConfigUtil;

public final class DoveboxAvatar {

    public enum Avatar {
        AVATAR_26(26, "26x26/"),
        AVATAR_50(50, "50x50/"),
        AVATAR_90(90, "90x90/"),
        AVATAR_200(200, "200x222/"),
        AVATAR_700(700, "700/");

        public final int size;
        public final String path;

        private Avatar(int size, String path) {
            this.size = size;
            this.path = path;
        }

        /**
         * Overloads the enum's name-based valueOf with a lookup by size; a size outside the table,
         * such as 100, throws IllegalArgumentException.
         */
        public static Avatar valueOf(int size) {
            for (Avatar photo : values()) {
                if (photo.size == size) {
                    return photo;
                }
            }
            throw new IllegalArgumentException("invalid error status code");
        }
    }

    private static final String URL_AVATAR_ONLINE = "http://avatar.picshare.example/%s%s";

    public static String avatar(Avatar avatar, String path) {
        StringBuilder url = new StringBuilder();
        // State 1 fills the IMAGE_AVATAR_URL template with the numeric size and the path. States 2
        // and 3 join the configured domain, the constant's path segment and the path, so
        // AVATAR_200 inserts 200x222/ before the path. Any other state leaves the builder empty,
        // and the method returns an empty string.
        switch (UrlConfigManager.currentState) {
            case 1:
                url.append(String.format(UrlConfigManager.IMAGE_AVATAR_URL, avatar.size, path));
                break;
            case 2:
            case 3:
                url.append("http://avatar.").append(IpConfigUtil.getDomain()).append("/").append(avatar.path).append(path);
                break;
        }
        return url.toString();
    }

    public static String avatar700(String path) {
        return avatar(DoveboxAvatar.Avatar.AVATAR_700, path);
    }

    public static String avatar200(String path) {
        return avatar(DoveboxAvatar.Avatar.AVATAR_200, path);
    }

    public static String avatar90(String path) {
        return avatar(DoveboxAvatar.Avatar.AVATAR_90, path);
    }

    public static String avatar50(String path) {
        return avatar(DoveboxAvatar.Avatar.AVATAR_50, path);
    }

    public static String avatar26(String path) {
        return avatar(DoveboxAvatar.Avatar.AVATAR_26, path);
    }

}
