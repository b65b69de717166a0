package com.l99.firsttime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import android.content.Context;
import android.os.Looper;

import com.l99.firsttime.utils.IpConfigUtil;

import stubserver.StubServer;

/**
 * The host's part for tests: the backend stand-in, started once per sandbox on 127.0.0.1, and the
 * app pointed at it through files/ip_config.json, which IpConfigUtil reads before its assets copy.
 */
public final class StandIns {

	private static StubServer server;

	private StandIns() {
	}

	public static synchronized StubServer server() {
		if (server == null) {
			try {
				server = StubServer.start();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	/** Called by the test Application before the app's own start-up reads the IP config. */
	public static void pointAppAt(Context context) {
		try {
			server().writeIpConfig(new File(context.getFilesDir(), "ip_config.json"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper, in real time, until the condition holds or the seconds run out. */
	public static void idleUntil(BooleanSupplier condition, int seconds) {
		long deadline = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!condition.getAsBoolean()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
		assertTrue("condition not met within " + seconds + " s", condition.getAsBoolean());
	}

	/** Waits until the app has read the stand-in's IP config. */
	public static void awaitIpConfig() {
		final String url = server().baseUrl();
		idleUntil(() -> IpConfigUtil.isInitComplete() && url.equals(IpConfigUtil.FIRSTTIME_URL), 10);
	}
}
