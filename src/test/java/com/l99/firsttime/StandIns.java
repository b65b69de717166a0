package com.l99.firsttime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.android.controller.ServiceController;

import com.calmeto.im.core.CoreService;

import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.httpclient.data.DoveboxResponse;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.IpConfigUtil;

import unnamed.FtLog;
import unnamed.LoginHelper;

import stubserver.StubServer;
import stubserver.xmpp.XmppStubServer;

/**
 * The host's part for tests: the backend stand-in and the XMPP stand-in sharing its users and
 * groups, started once per sandbox on 127.0.0.1, and the app pointed at them through
 * files/ip_config.json, which IpConfigUtil reads before its assets copy.
 */
public final class StandIns {

	private static StubServer server;
	private static XmppStubServer xmpp;
	private static ServiceController<CoreService> coreService;

	private StandIns() {
	}

	public static synchronized StubServer server() {
		if (server == null) {
			try {
				server = StubServer.start();
				xmpp = new XmppStubServer();
				xmpp.share(server.store());
				xmpp.start();
				// Before the IP config is written: its imIpList is what the app connects to.
				server.imUrl = XmppStubServer.HOST + ":" + xmpp.getPort();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	public static XmppStubServer xmpp() {
		server();
		return xmpp;
	}

	/** Called by the test Application before the app's own start-up reads the IP config. */
	public static void pointAppAt(Context context) {
		try {
			server().writeIpConfig(new File(context.getFilesDir(), "ip_config.json"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The host's part for the IM library's CoreService: each start the app asked for reaches the
	 * service's one instance (created on the first) as onStartCommand, as Android would deliver it.
	 */
	public static void runCoreService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (CoreService.class.getName().equals(intent.getComponent().getClassName())) {
				if (coreService == null || coreService.get().getApplication() != app) {
					coreService = Robolectric.buildService(CoreService.class, intent).create();
				}
				coreService.get().onStartCommand(intent, 0, 0);
			}
		}
	}

	/**
	 * Runs the main looper, in real time, until the condition holds or the seconds run out; the
	 * looper's clock moves along, so delayed messages come due.
	 */
	public static void idleUntil(BooleanSupplier condition, int seconds) {
		long deadline = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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

	/** Creates, starts and resumes the activity that the intent names, as Android does. */
	public static Activity open(Intent intent) {
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Opens the launcher activity that the manifest names and runs the splash: returns the intent
	 * of the screen that it opens.
	 */
	public static Intent throughSplash() {
		Context app = RuntimeEnvironment.getApplication();
		Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		awaitIpConfig();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		return shadowOf(splash).getNextStartedActivity();
	}

	/**
	 * Logs in through the app's own request (LoginHelper.normalLogin) and keeps the user as a
	 * log-in does. The user must exist on the stand-in (server().seedUser); the name is its phone,
	 * e-mail or long_no, as the login form takes them.
	 */
	public static UserFull logIn(String name, String password) {
		awaitIpConfig();
		Object answer = await((VolleyRequestListener<DoveboxResponse> l) -> LoginHelper.normalLogin(
				DoveboxApp.getInstance(), name, password, l));
		assertTrue("log-in failed: " + answer, answer instanceof DoveboxResponse);
		UserFull user = ((DoveboxResponse) answer).data.user;
		UserState.getInstance().setUser(user);
		return user;
	}

	/** Whether a log-in, told to every screen as LoginHelper.loginSuccess does, sends any request. */
	public static boolean aLogInSendsRequests() {
		FtLog.setLevel(FtLog.LEVEL_ALL);
		ShadowLog.clear();
		UserFull.onReLogin();
		FtLog.setLevel(FtLog.LEVEL_NONE);
		return !ShadowLog.getLogsForTag("Volley").isEmpty();
	}

	/** Runs one of the app's requests and waits for its answer (the answer, or the failure). */
	public static <T> Object await(Consumer<VolleyRequestListener<T>> call) {
		final AtomicReference<Object> answer = new AtomicReference<Object>();
		call.accept(new VolleyRequestListener<T>() {
			@Override
			public void onSuccess(T t) {
				answer.set(t);
			}

			@Override
			public void onFail(Exception e) {
				answer.set(e);
			}
		});
		idleUntil(() -> answer.get() != null, 10);
		return answer.get();
	}
}
