/*
 * Stand-in for afinal's net.tsz.afinal.FinalHttp (afinal is not served by any registry): a real
 * HTTP download to a file on a worker thread, with the callbacks on the main looper.
 */
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class FinalHttp {

	/**
	 * Downloads url into the file target. With isResume an existing file is continued where it
	 * ends, if the server answers with the missing range.
	 */
	public HttpHandler download(String url, String target, boolean isResume, AjaxCallBack callBack) {
		HttpHandler handler = new HttpHandler(url, target, isResume, callBack);
		new Thread(handler, "FinalHttp download").start();
		return handler;
	}
}
