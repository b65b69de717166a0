/*
 * Stand-in for afinal's net.tsz.afinal.http.HttpHandler (afinal is not served by any registry):
 * one download, run on its own worker thread, reporting to its AjaxCallBack on the main looper.
 */
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler implements Runnable {
	private static final int TIMEOUT = 15000;
	private static final long PROGRESS_INTERVAL = 1000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final String url;
	private final File target;
	private final boolean isResume;
	private final AjaxCallBack callBack;
	private volatile boolean stop;

	public HttpHandler(String url, String target, boolean isResume, AjaxCallBack callBack) {
		this.url = url;
		this.target = new File(target);
		this.isResume = isResume;
		this.callBack = callBack;
	}

	public boolean isStop() {
		return stop;
	}

	/** Ends the download; no callback follows. */
	public void stop() {
		stop = true;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			// A resumed download asks only for the bytes after those already in the file.
			long done = isResume && target.exists() ? target.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int status = conn.getResponseCode();
			if (status >= 300) {
				failure(new IOException("HTTP " + status), status, conn.getResponseMessage());
				return;
			}
			if (status != HttpURLConnection.HTTP_PARTIAL) {
				done = 0;
			}
			long length = conn.getContentLengthLong();
			long total = length < 0 ? -1 : done + length;
			File dir = target.getAbsoluteFile().getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(target, done > 0);
			try {
				byte[] buffer = new byte[8192];
				long lastReport = SystemClock.uptimeMillis();
				int n;
				while (!stop && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					long now = SystemClock.uptimeMillis();
					if (now - lastReport >= PROGRESS_INTERVAL && done != total) {
						lastReport = now;
						loading(total, done);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// Completion is reported only by this last onLoading call, where count equals current:
			// with an unknown length, count becomes the bytes written (for example 5000, 5000).
			// afinal's own HttpHandler instead ends a download by calling onSuccess with the
			// downloaded File.
			loading(total < 0 ? done : total, done);
		} catch (IOException e) {
			failure(e, 0, e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void loading(final long count, final long current) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!stop) {
					callBack.onLoading(count, current);
				}
			}
		});
	}

	private void failure(final Throwable t, final int errorNo, final String strMsg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!stop) {
					callBack.onFailure(t, errorNo, strMsg);
				}
			}
		});
	}
}
