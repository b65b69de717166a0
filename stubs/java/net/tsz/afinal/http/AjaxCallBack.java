/*
 * Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack (afinal is not served by any registry):
 * the callbacks of a FinalHttp download, always called on the main looper.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack {

	/**
	 * Progress of the download: count is the whole size (-1 while unknown), current the bytes
	 * written so far. The last call, when the file is complete, has count == current.
	 */
	public void onLoading(long count, long current) {
	}

	/** The download failed: errorNo is the HTTP status, or 0 when no answer came. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
