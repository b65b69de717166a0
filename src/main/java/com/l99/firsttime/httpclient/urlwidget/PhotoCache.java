/*
 * Maps four constants to cache type strings; PhotoAppend takes the 220 and 120 entries for screens
 * wider than 480 and the 140 and 90 entries otherwise.
 */
package com.l99.firsttime.httpclient.urlwidget;

public enum PhotoCache {
	_MEDIA_WIDTH_140("cache-140x10-00"), 
	_MEDIA_WIDTH_220("cache-220x10-00"), 
	_MEDIA_WIDTH_HEIGHT_120("cache-120x120-10"),
	_MEDIA_WIDTH_HEIGHT_90("cache-90x90-10");

	private String mType;

	PhotoCache(String type) {
		this.mType = type;
	}

	public String getType() {
		return mType;
	}
}
