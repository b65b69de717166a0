/*
 * Builds full image, audio and video URLs from relative picture or media paths. Each builder
 * switches on UrlConfigManager.currentState. State 1 uses the base URLs from UrlConfigManager or
 * the AUDIO_DEV_URL and VIDEO_DEV_URL hosts. Any other state builds a photo host from
 * IpConfigUtil.getDomain() or uses the AUDIO_URL and VIDEO_URL hosts. Within a state, the type
 * constant picks the path segment, and a type a builder does not list yields an empty string.
 * Topic URLs instead get a size suffix appended to the path.
 */
package com.l99.firsttime.httpclient.contant;

import android.text.TextUtils;

import com.l99.firsttime.app.urlconfig.UrlConfigManager;
import com.l99.firsttime.utils.IpConfigUtil;

public final class PicUrls {

    /**
     * These size suffixes are chosen by getTopicUrlbyPicType and appended by appendSizeSuffix.
     */
    private static final String    SIZE_720X400               = "720x400";
    private static final String    SIZE_350X420               = "350x420";
    private static final String    SIZE_350X210               = "350x210";
    private static final String    SIZE_350X140               = "350x140";
    private static final String    SIZE_53X53                 = "53x53";
    private static final String 	AUDIO_DEV_URL			  = "http://audio.dev.xy.l99.com/";
    private static final String 	AUDIO_URL			  = "http://audio.l99.com/";
    private static final String 	VIDEO_DEV_URL			  = "http://video.dev.xy.l99.com/";
    private static final String 	VIDEO_URL			  = "http://video.l99.com/";


    private static final String SOURCE_PATH = "/source/";

    private static final String BIGGER_PATH = "/bigger/";

    private static final String COMMON_PATH = "/common/";

    private static final String THUMBNAIL_PATH = "/thumbnail/";

    private static final String ICON_PATH = "/icon/";


    public static final int CACHE_WIDTH = 120;

    public static final int CACHE_HEIGHT = 60;

    public static final long MAX_CACHE_BYTES = 1024L * 1024L * 6L;
    
    public static final String LATLNG_KEY="l99.com.key_latlng";

    /**
     * 自定义显示大小
     */
    public static final int CUSTOM_TYPE = 0x9;

    public static final int CUSTOM_HEIGHT = 0x54;

    public static final int CUSTOM_WIDTH = 0x5a;

    /**
     * Type codes for the builders. getContentPicUrl handles SOURCE through ICON, getTypeUrl
     * handles only BIGGER and CATEGORY_SMALL, and getMediaUrl handles only AUDIO and VIDEO.
     */
    public static final int TYPE_SOURCE = 0x1;

    /**
     * 中等大小
     */
    public static final int TYPE_BIGGER = 0x2;

    public static final int TYPE_COMMON = 0x3;

    public static final int TYPE_THUMBNAIL = 0x4;

    public static final int TYPE_ICON = 0x5;

    public static final int TYPE_CATEGORY_SMALL = 0x6;

    public static final int TYPE_AUDIO = 0x7;

    public static final int TYPE_VIDEO = 0x8;

    /**
     * Has the same value as CUSTOM_TYPE, so either constant selects the cache-size branch in
     * buildContentPicUrl.
     */
    public static final int TYPE_CUSTOM = 0x9;
    
    /**
     * Size codes for getTopicUrlbyPicType, each mapped to one of the SIZE_ strings.
     */
    public static final int PIC_SIZE_LARGE = 0x01;

    /**
     * 中等
     */
    public static final int PIC_SIZE_MEDIUM = 0x02;

    public static final int PIC_SIZE_SMALL = 0x03;

    public static final int PIC_SIZE_THUMB = 0x04;

    public static final int PIC_SIZE_ICON = 0x05;
    
    

    public static final String ICON_PNG_NAME = "320x320.png";

    public static final String DEFAULT_JPG_NAME = "550x550.jpg";
    
    private static final String PUBLISH_PATH = "/firsttime/s/";

    private static final String BIG_PATH = "/firsttime/b/";

    /**
     * These base URLs are fixed once when the class initializes from the UrlConfigManager values.
     */
    private static final String CATEGORY_BIG_URL = UrlConfigManager.IMAGE_CATAGROY_URL + "b/";

    private static final String CATEGORY_SMALL_URL = UrlConfigManager.IMAGE_CATAGROY_URL + "s/";


    private static final String CONTENT_SOURCE_URL = UrlConfigManager.IMAGE_CONTENT_URL + "source/";

    private static final String CONTENT_BIGGER_URL = UrlConfigManager.IMAGE_CONTENT_URL + "bigger/";

    private static final String CONTENT_COMMON_URL = UrlConfigManager.IMAGE_CONTENT_URL + "common/";

    private static final String CONTENT_THUMBNAIL_URL = UrlConfigManager.IMAGE_CONTENT_URL + "thumbnail/";

    private static final String CONTENT_ICON_URL = UrlConfigManager.IMAGE_CONTENT_URL + "icon/";

    public static String getTypeUrl(int type, String picUrl) {
        StringBuilder sBuilder = new StringBuilder();
        switch(UrlConfigManager.currentState) {
            case 1:
                switch(type) {
                    case TYPE_BIGGER:
                        sBuilder.append(CATEGORY_BIG_URL).append(picUrl);
                        break;

                    case TYPE_CATEGORY_SMALL:
                        sBuilder.append(CATEGORY_SMALL_URL).append(picUrl);
                        break;
                }
                break;

            default:
                switch(type) {
                    case TYPE_BIGGER:
                        IpConfigUtil.getDomain();
                        sBuilder.append("http://photo.").append(IpConfigUtil.getDomain()).append(BIG_PATH).append(
                                picUrl);
                        break;

                    case TYPE_CATEGORY_SMALL:
                        sBuilder.append("http://photo.").append(IpConfigUtil.getDomain()).append(PUBLISH_PATH)
                                .append(picUrl);
                        break;
                }
                break;
        }

        return sBuilder.toString();
    }

    /**
     * Uses the same state split as getTypeUrl. Only TYPE_AUDIO and TYPE_VIDEO produce a URL; any
     * other type gives an empty string. A null mediaUrl is appended as the text "null".
     */
    public static String getMediaUrl(int type, String mediaUrl) {
    	 StringBuilder sBuilder = new StringBuilder();
    	 switch(UrlConfigManager.currentState){
    	 case 1:
    		 switch(type){
    	 		case TYPE_AUDIO:
    	 			sBuilder.append(AUDIO_DEV_URL).append(mediaUrl);
    	 			break;
    	 		case TYPE_VIDEO:
    	 			sBuilder.append(VIDEO_DEV_URL).append(mediaUrl);
    	 			break;
    		 }
    		 break;
    	 default:
    		 switch(type){
	 			case TYPE_AUDIO:
	 				sBuilder.append(AUDIO_URL).append(mediaUrl);
	 				break;
	 			case TYPE_VIDEO:
	 				sBuilder.append(VIDEO_URL).append(mediaUrl);
	 				break;
		 }
    	}
    	return sBuilder.toString();
    }

    /**
     * The zero width, height and image type are read only by the CUSTOM_TYPE branch, so every
     * other type ignores them.
     */
    public static String getContentPicUrl(int type, String picUrl) {
        return buildContentPicUrl(type, picUrl, 0, 0, 0);
    }

    /**
     * Unknown size codes fall back to 350x420, the same as PIC_SIZE_MEDIUM.
     */
    public static String getTopicUrlbyPicType(String picUrl, int picType) {
        String picSizeType = null;
        switch(picType) {
            case PIC_SIZE_MEDIUM:
                picSizeType = SIZE_350X420;
                break;

            case PIC_SIZE_SMALL:
                picSizeType = SIZE_350X210;
                break;

            case PIC_SIZE_THUMB:
                picSizeType = SIZE_350X140;
                break;

            case PIC_SIZE_ICON:
                picSizeType = SIZE_53X53;
                break;


            case PIC_SIZE_LARGE:
                picSizeType = SIZE_720X400;
                break;

            default:
                picSizeType = SIZE_350X420;
                break;
        }

        return appendSizeSuffix(picUrl, picSizeType);
    }

    /**
     * Null or empty input gives an empty string. A path ending in .jpg loses everything from its
     * last slash on, then gets the size and .jpg, so "p/q/x.jpg" with "350x210" becomes
     * "p/q350x210.jpg". A .jpg path with no slash makes lastIndexOf return -1, and substring then
     * throws. Any other path keeps all its text, so "p/q/" becomes "p/q/350x210.jpg".
     */
    private static String appendSizeSuffix(String picUrl, String picSizeType) {
        String sizedUrl;

        if(TextUtils.isEmpty(picUrl)) {
            sizedUrl = "";
        } else {
            String endType = null;
            int i = 0;
            if(picUrl.endsWith(".jpg")) {
                endType = ".jpg";
                i = picUrl.lastIndexOf("/");
                picUrl = picUrl.substring(0, i);
            }

            if(endType == null)
                sizedUrl = picUrl + picSizeType + ".jpg";
            else
                sizedUrl = picUrl + picSizeType + endType;
        }

        return sizedUrl;
    }

    /**
     * In the custom branch, width 90, height 84 and imgType 2 give "cache-90x84-20/", because the
     * format adds a literal 0 after the image type. In state 1 that segment follows
     * IMAGE_CONTENT_URL directly. Otherwise it starts with a slash after the photo domain.
     */
    private static String buildContentPicUrl(int type, String picUrl, int imgType, int width, int height) {
        StringBuilder sBuilder = new StringBuilder();
        switch(UrlConfigManager.currentState) {
            case 1:

                switch(type) {
                    case TYPE_SOURCE:
                        sBuilder.append(CONTENT_SOURCE_URL).append(picUrl);
                        break;

                    case TYPE_BIGGER:
                        sBuilder.append(CONTENT_BIGGER_URL).append(picUrl);
                        break;

                    case TYPE_COMMON:
                        sBuilder.append(CONTENT_COMMON_URL).append(picUrl);
                        break;

                    case TYPE_THUMBNAIL:
                        sBuilder.append(CONTENT_THUMBNAIL_URL).append(picUrl);
                        break;

                    case TYPE_ICON:
                        sBuilder.append(CONTENT_ICON_URL).append(picUrl);
                        break;
                    case CUSTOM_TYPE:
                    	sBuilder.append(UrlConfigManager.IMAGE_CONTENT_URL).append(String.format("cache-%dx%d-%d0/", width, height, imgType)).append(picUrl);
                        break;
                }

                break;

            default:
                switch(type) {
                    case TYPE_SOURCE:
                        sBuilder.append("http://photo.").append(IpConfigUtil.getDomain()).append(SOURCE_PATH).append(
                                picUrl);
                        break;

                    case TYPE_BIGGER:
                        sBuilder.append("http://photo.").append(IpConfigUtil.getDomain()).append(BIGGER_PATH).append(
                                picUrl);
                        break;

                    case TYPE_COMMON:
                        sBuilder.append("http://photo.").append(IpConfigUtil.getDomain()).append(COMMON_PATH).append(
                                picUrl);
                        break;

                    case TYPE_THUMBNAIL:
                        sBuilder.append("http://photo.").append(IpConfigUtil.getDomain()).append(THUMBNAIL_PATH).append(
                                picUrl);
                        break;

                    case TYPE_ICON:
                        sBuilder.append("http://photo.").append(IpConfigUtil.getDomain()).append(ICON_PATH).append(
                                picUrl);
                        break;
                    case CUSTOM_TYPE:
                    	sBuilder.append("http://photo.").append(IpConfigUtil.getDomain()).append(String.format("/cache-%dx%d-%d0/", width, height, imgType)).append(picUrl);
                        break;
                }

                break;
        }

        return sBuilder.toString();
    }

    /**
     * 获取自定义大小图片的地址
     */
    public static String getContentPicUrlForCustom(String picName ,int type, int width, int height) {
        // The type argument becomes imgType inside the cache segment. The URL type itself is
        // always CUSTOM_TYPE.
        return buildContentPicUrl(CUSTOM_TYPE, picName, type, width, height);
    }

 
}
