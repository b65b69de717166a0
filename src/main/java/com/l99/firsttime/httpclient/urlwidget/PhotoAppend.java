/*
 * Turns stored photo paths into sized image URLs, with the size chosen from the screen width and
 * network type held in DoveboxApp. The static initializer runs once: it picks the media cache
 * entries, computes the size caps and fixes the URL template from UrlConfigManager.currentState.
 * appendUrl is the shared step, stripping the photo host and the first path segment and filling
 * the template with a size type. The public getters add checks for empty paths and outside links
 * and, for timeline images, compute width and height from the caps.
 */
package com.l99.firsttime.httpclient.urlwidget;

import android.text.TextUtils;

import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.urlconfig.UrlConfigManager;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.utils.LocalCache;

import java.io.File;

public class PhotoAppend {
    
    /**
     * Reused by every appendUrl call and emptied by init() first.
     */
    private static StringBuilder mUrlSb;
    /**
     * Caps for the current network, recomputed only when setMaxWidhtAndHeight runs; the wifi caps
     * below depend only on screen width.
     */
    public static int MAX_WIDTH;
    public static int MAX_HEIGHT;
    
    private static int MAX_WIFI_WIDTH;
    private static int MAX_WIFI_HEIGHT;
    
    
    private static String URL_PHOTO;
    private static final String URL_PHOTO_ONLINE = "http://photo.picshare.example/%s/%s";
    private static final String URL_PHOTO_OFFLINE = "http://proxy.dev.picshare.example/image.php?type=photo&ifile=%s/%s";
    public static final String URL_TYPE_ONLINE_SMALL = "http://photo.picshare.example/firsttime/s/";
    public static final String URL_TYPE_ONLINE_BIG = "http://photo.picshare.example/firsttime/b/";
    
    private static PhotoCache MEDIA_PHOTO_WIDTH;
    private static PhotoCache MEDIA_PHOTO_W_AND_H;
    
    static {
    	if(DoveboxApp.screenWidth>480){
    		MEDIA_PHOTO_WIDTH = PhotoCache._MEDIA_WIDTH_220;
    		MEDIA_PHOTO_W_AND_H = PhotoCache._MEDIA_WIDTH_HEIGHT_120;
    	}else{
    		MEDIA_PHOTO_WIDTH = PhotoCache._MEDIA_WIDTH_140;
    		MEDIA_PHOTO_W_AND_H = PhotoCache._MEDIA_WIDTH_HEIGHT_90;
    	}
    	setMaxWidhtAndHeight();
        initMaxWifiWidthAndHeight();
        switch (UrlConfigManager.currentState) {
		case 1:
			URL_PHOTO = URL_PHOTO_OFFLINE;
			break;
		case 2:
		case 3:
			URL_PHOTO = URL_PHOTO_ONLINE;
			break;
		}
	}
    
    public static void setMaxWidhtAndHeight(){
    	// Examples: a screen 540 wide off mobile gives 480x800, any mobile network gives 160x240,
    	// and a screen 480 wide or less off mobile gives 320x480.
    	if(DoveboxApp.mNetState!=SystemSupport.DoveBoxNetState.MOBILE&&DoveboxApp.screenWidth>480){
    		if(DoveboxApp.screenWidth<590){
        		MAX_WIDTH = 480;
        	}else{
        		MAX_WIDTH = 590;
        	}
        	MAX_HEIGHT = 800;
    	}else if(DoveboxApp.mNetState==SystemSupport.DoveBoxNetState.MOBILE){
    		MAX_WIDTH = 160;
    		MAX_HEIGHT = 240;
    	}else{
    		MAX_WIDTH = 320;
    		MAX_HEIGHT = 480;
    	}
    }
    
    private static void initMaxWifiWidthAndHeight() {
    	if(DoveboxApp.screenWidth>480){
    		if(DoveboxApp.screenWidth<590){
        		MAX_WIFI_WIDTH = 480;
        	}else{
        		MAX_WIFI_WIDTH = 590;
        	}
        	MAX_WIFI_HEIGHT = 800;        		
    	}else{
    		MAX_WIFI_WIDTH = 320;
    		MAX_WIFI_HEIGHT = 480;
    	}
	}

	//common bigger
    public static String appendDashboardUrl(String photoUrl){
    	// Mobile networks, or screens 480 wide or less, get the common variant; wider screens off
    	// mobile get the bigger one.
    	if(DoveboxApp.mNetState==SystemSupport.DoveBoxNetState.MOBILE||DoveboxApp.screenWidth<=480){
    		return getCommonPhotosUrl(photoUrl);
    	}else{
    		return getBiggerPhotosUrl(photoUrl);
    	}
    }
    
    public static String getBiggerPhotosUrl(String photoUrl) {
		StringBuilder url = new StringBuilder();
		// TextUtils.isEmpty also covers null, so isOuterLink is never reached with a null path.
		if (TextUtils.isEmpty(photoUrl)) {
			url.append("");
			return url.toString();
		}else if (isOuterLink(photoUrl)) {
			url.append(photoUrl);
		}else{
			url.append(appendUrl(photoUrl, "bigger"));
		}
		return url.toString();
	}
    
	public static String getCommonPhotosUrl(String photoUrl) {
		StringBuilder url = new StringBuilder();
		if (TextUtils.isEmpty(photoUrl)) {
			url.append("");
			return url.toString();
		}else if (isOuterLink(photoUrl)) {
			url.append(photoUrl);
		}else{
			url.append(appendUrl(photoUrl, "common"));
		}
		return url.toString();
	}
	
	public static String getTimeLinePhotosUrl(String photoUrl) {
		// Outside links give an empty string here, not the link itself. appendUrl passes the cache
		// type as a format argument, so its %s markers survive into the result, and this second
		// format fills them to give a 154x154 type.
		if (TextUtils.isEmpty(photoUrl) || isOuterLink(photoUrl)) {
			return "";
		}
		return String.format(appendUrl(photoUrl, "cache-%sx%s-10"), "154", "154");
	}
    
    public static String getTimeLinePhotoUrl(String photoUrl,int w,int h) {
		StringBuilder url = new StringBuilder();
		if (TextUtils.isEmpty(photoUrl)) {
			url.append("");
			return url.toString();
		}else if (isOuterLink(photoUrl)) {
			url.append("");
			return url.toString();
		}else{
			photoUrl = appendUrl(photoUrl,"cache-%sx%s-10");
			// On mobile, the wifi-sized URL is built first and returned if that image is already
			// in the local cache; otherwise the builder is reset and the URL rebuilt with the
			// current caps. For example, a 1000x500 image on a 600-wide screen is checked as
			// 590x295, then returned as 160x80.
			if(DoveboxApp.mNetState == SystemSupport.DoveBoxNetState.MOBILE){
				// prefer an already cached wifi-sized image on mobile networks
				int wifiWidth = getWifiPhotoWidth(w, h);
				int wifiHeight = getWifiPhotoHeight(wifiWidth,w,h);
				url.append(String.format(photoUrl, String.valueOf(wifiWidth),String.valueOf(wifiHeight)));
				File file = new File(LocalCache.IMAGE.getLocalImgPath(
						DoveboxApp.getInstance(), url.toString()));
				if(file!=null&&file.exists()){
					return url.toString();
				}
			}
			int width = getPhotoWidth(w, h);
			int height = getPhotoHeight(width,w, h);
			url.setLength(0);
			url.append(String.format(photoUrl, String.valueOf(width),String.valueOf(height)));
		}
		return url.toString();
	}
    
    private static int getWifiPhotoHeight(int width, int mPhotoWidth, int mPhotoHeight) {
		// Scales the height by the width ratio using integer division; a non-positive source
		// width, or a result at or above the cap, gives the cap.
		int height = mPhotoWidth > 0 ? width * mPhotoHeight/ mPhotoWidth : 0;
		if (height <= 0 || MAX_WIFI_HEIGHT <= height) {
			height = MAX_WIFI_HEIGHT;
		}
		return height;
	}

	private static int getWifiPhotoWidth(int mPhotoWidth, int mPhotoHeight) {
		return (mPhotoWidth > 0 && mPhotoWidth < MAX_WIFI_WIDTH) ? mPhotoWidth: MAX_WIFI_WIDTH;
	}

	public static String getTimeLinePhotosFirstUrl(String photoUrl, int w,
			int h) {
		StringBuilder url = new StringBuilder();
		if (TextUtils.isEmpty(photoUrl)) {
			url.append("");
			return url.toString();
		}else if(isOuterLink(photoUrl)){
			url.append("");
			return url.toString();
		}else{
			photoUrl = appendUrl(photoUrl, "cache-%sx%s-10");
			url.append(String.format(photoUrl, String.valueOf(w),String.valueOf(h)));
		}
		return url.toString();
	}
	
    public static boolean isOuterLink(String path){
    	// Any path starting with http but not with the photo host counts as outside, https links
    	// included; a null path throws.
    	return path.startsWith("http")&&!path.startsWith("http://photo.picshare.example");
    }
    
    public static String appendUrl(String photoUrl,String type){
    	// For example, a photo-host URL whose path is common/ab/c.jpg becomes ab/c.jpg and then
    	// type/ab/c.jpg under the chosen template. Paths without the host prefix go into the
    	// template unchanged.
    	if(photoUrl.startsWith("http://photo.picshare.example/")){
    		init();
    		String[] arrays = photoUrl.split("http://photo.picshare.example/");
    		if(arrays.length>1&&arrays[1]!=null){
    			// drop the first path segment, keep the rest
    			String[] dates = arrays[1].split("/");
    			int len = dates.length;
    			for (int i = 1; i < len; i++) {
    				mUrlSb.append(dates[i]);
    				if(i<len-1){
    					mUrlSb.append("/");
    				}
				}
    			photoUrl = mUrlSb.toString();
    		}
    	}
    	return String.format(URL_PHOTO, type, photoUrl);
    }

    public static int getPhotoHeight(int width, int mPhotoWidth, int mPhotoHeight) {
		// Only the height is capped, so the aspect ratio is lost when the cap applies: on mobile,
		// 100x300 gives 100x240.
		int height = mPhotoWidth > 0 ? width * mPhotoHeight/ mPhotoWidth : 0;
		if (height <= 0 || MAX_HEIGHT <= height) {
			height = MAX_HEIGHT;
		}
		return height;
	}
	
	public static int getPhotoWidth(int mPhotoWidth, int mPhotoHeight) {
		return (mPhotoWidth > 0 && mPhotoWidth < MAX_WIDTH) ? mPhotoWidth: MAX_WIDTH;
	}
	
	private static void init() {
		if(mUrlSb==null){
			mUrlSb = new StringBuilder();
		}
		mUrlSb.delete(0, mUrlSb.length());
	}
}
