package com.calmeto.im.demo;

import static org.robolectric.Shadows.shadowOf;

import java.net.BindException;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import com.calmeto.im.core.CoreManager;
import com.calmeto.im.core.CoreService;
import com.l99.firsttime.StandIns;

import stubserver.StubServer;
import stubserver.Store;
import stubserver.xmpp.XmppStubServer;
import unnamed.UserAccount;

/**
 * The host's part for the IM demo: its stand-ins, with the account the demo names and the
 * literals it sends as passwords, and what Android does when the demo starts its screens and its
 * connection service.
 */
final class DemoHost {

	private static XmppStubServer xmpp;
	private static ServiceController<CoreService> service;

	private DemoHost() {
	}

	/** The XMPP stand-in, once per sandbox; the demo's IM login is its long_no and location. */
	static synchronized XmppStubServer xmpp() {
		if (xmpp == null) {
			try {
				xmpp = new XmppStubServer();
				xmpp.start();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			UserAccount me = MainActivity.getCurrentUser();
			xmpp.addUser(me.long_no + "", me.location, me.user_id, me.name, null);
		}
		return xmpp;
	}

	/**
	 * The backend stand-in where the login URL's host leads (the hosts file): 127.0.0.1, port 80.
	 * The demo's account logs in with its password literal. Stop it when done.
	 */
	static StubServer backend() throws Exception {
		StubServer backend = null;
		for (int i = 0; backend == null; i++) {
			try {
				backend = StubServer.start(80);
			} catch (BindException e) {
				// another run holds the port for a moment
				if (i == 100) throw e;
				Thread.sleep(200);
			}
		}
		UserAccount me = MainActivity.getCurrentUser();
		Store.User u = backend.seedUser(me.name, null, null, me.password);
		u.longNo = me.long_no;
		u.accountId = me.user_id;
		return backend;
	}

	/**
	 * Launches the demo's launcher, from its manifest: the home. It names a fixed server address: before its connection service
	 * runs, the host points it at the XMPP stand-in (the smallest setting the code allows, the
	 * one the home itself uses), then waits until the demo's account is logged in.
	 */
	static MainActivity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		Class<?> launcher = Class.forName(app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
		MainActivity home = (MainActivity) Robolectric.buildActivity(launcher.asSubclass(Activity.class), main).setup().get();
		boolean connected = CoreManager.getInstance().isConnected();
		CoreManager.getInstance().setHostAndPort(XmppStubServer.HOST, xmpp().getPort());
		startServices();
		if (!connected) {
			StandIns.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("授权成功")), 20);
		}
		return home;
	}

	/** Each startService reaches the process's one CoreService, created on the first. */
	static void startServices() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (service == null) {
				service = Robolectric.buildService(CoreService.class, intent).create();
			}
			service.withIntent(intent).startCommand(0, 1);
		}
	}

	/** The screen the activity started last, created and shown as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits until the demo has logged a line holding the text. */
	static void awaitLog(String text) {
		StandIns.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text)), 10);
	}
}
