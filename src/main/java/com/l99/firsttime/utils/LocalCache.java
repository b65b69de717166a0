package com.l99.firsttime.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Local copies of downloaded things.
 */
public enum LocalCache {

	/**
	 * Images, in the image loader's disc cache.
	 */
	IMAGE;

	/**
	 * Where the copy of this address is or would be kept; the file may not exist.
	 */
	public String getLocalImgPath(Context context, String url) {
		return ImageLoader.getInstance().getDiscCache().get(url).getAbsolutePath();
	}
}
