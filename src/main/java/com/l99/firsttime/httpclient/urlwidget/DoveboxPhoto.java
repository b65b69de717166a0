/*
 * Builds photo URLs in several size variants and keeps a user-chosen default variant. The chosen
 * variant lives in the static s_photo: it is loaded from ConfigWrapper when the class initializes
 * and written back by setPhoto. photoAdapting reads it to pick between the common and thumbnail
 * forms. The URL form depends on UrlConfigManager.currentState, which is read on each call.
 */
package com.l99.firsttime.httpclient.urlwidget;

import com.l99.firsttime.app.urlconfig.UrlConfigManager;
import com.l99.firsttime.support.ConfigWrapper;

public final class DoveboxPhoto {

    public enum Photo {
        PHOTO_ICON(100, "icon/"),
        PHOTO_THUMBN(140, "thumbnail/"),
        PHOTO_COMMON(300, "common/"),
        PHOTO_BIGGER(590, "bigger/"),
        PHOTO_SOURCE(0, "source/");
    
        public final int size;
    
        public final String path;
    
        private Photo(int size, String path) {
            this.size = size;
            this.path = path;
        }
    
        /**
         * Looks up a constant by size, where PHOTO_SOURCE has size 0; an unmatched size throws
         * IllegalArgumentException.
         */
        public static Photo valueOf(int size) {
            for (Photo photo : values()) {
                if (photo.size == size) {
                    return photo;
                }
            }
            throw new IllegalArgumentException("invalid error status code");
        }
    }

    private static final String KEY_PHOTO = "dovebox_photo";
    private static Photo s_photo = Photo.PHOTO_COMMON;
    
    private static final String URL_PHOTO_ONLINE = "http://photo.picshare.example/%s%s";
    private static final String URL_PHOTO_OFFLINE = "http://proxy.dev.picshare.example/image.php?type=photo&ifile=%s%s";
    

    public static String photo(Photo photo, String path) {
    	StringBuilder url = new StringBuilder();
        // State 1 uses the proxy template and states 2 and 3 the direct one, each filled with the
        // path segment and then the path; any other state returns an empty string.
        switch (UrlConfigManager.currentState) {
            case 1:
            	url.append(String.format(URL_PHOTO_OFFLINE, photo.path, path));
            	break;
            case 2:
            case 3:
                url.append(String.format(URL_PHOTO_ONLINE, photo.path, path));            
                break;
        }
		return url.toString();
    }
    
    static {
        // Runs after the field initializer and replaces its value with the stored size, which
        // defaults to 300. A stored size that matches no constant makes valueOf throw during class
        // initialization.
        s_photo = Photo.valueOf(ConfigWrapper.get(KEY_PHOTO, Photo.PHOTO_COMMON.size));
    }
    
    public static void setPhoto(Photo photo) {
        s_photo = photo;
        // Persists the size rather than the name, so the static block can map it back through
        // valueOf.
        ConfigWrapper.put(KEY_PHOTO, s_photo.size);
        ConfigWrapper.commit();
    }
    
    public static Photo getPhoto() {
        return s_photo;
    }

    public static String photoAdapting(String path) {
        String url;
        // Only PHOTO_COMMON yields the common form; every other choice, including PHOTO_BIGGER and
        // PHOTO_SOURCE, yields the thumbnail.
        switch (s_photo) {
            case PHOTO_COMMON:
                url = photoCommon(path);
                break;
            default:
                url = photoThumb(path);
                break;
        }
        return url;
    }

    public static String photoSource(String path) {
        return photo(Photo.PHOTO_SOURCE, path);
    }

    public static String photoIcon(String path) {
        return photo(Photo.PHOTO_ICON, path);
    }

    public static String photoThumb(String path) {
        return photo(Photo.PHOTO_THUMBN, path);
    }

    public static String photoCommon(String path) {
        return photo(Photo.PHOTO_COMMON, path);
    }

    public static String photoBigger(String path) {
        return photo(Photo.PHOTO_BIGGER, path);
    }

}
