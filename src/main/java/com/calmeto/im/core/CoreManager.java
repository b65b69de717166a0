/*
 * Public entry point for the app. init stores the IM account and the app version in CoreConfig,
 * and the send, provider and listener methods forward to ConnectionDelegate. setAppOn records
 * whether the app is on and starts CoreService so it can pick a connection mode. It also registers
 * or removes a lifecycle callback that starts the service again whenever an activity starts.
 * setState stores the exit state that the service reads when the app is off; init must come before
 * both.
 */
package com.calmeto.im.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

import unnamed.EventDispatcher;
import unnamed.XmppEventAdapter;
import unnamed.PacketTimeoutListener;
import unnamed.Logger;
import unnamed.NamedIqProvider;
import unnamed.TreeExtensionProvider;

public class CoreManager {
	private static CoreManager instance;

	private CorePreferences corePreferences;

	public Context appContext;

	/**
	 * Read by CoreService to choose between the foreground and background modes and the modes
	 * driven by exit state.
	 */
	public boolean appOn;

	/**
	 * Only onActivityStarted acts: it starts CoreService with no operation extra, so the service
	 * picks its mode again.
	 */
	@SuppressLint("NewApi")
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
			Logger.d("onActivityStarted:" + activity.getClass().getName());
			activity.startService(new Intent(activity, CoreService.class));
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}
	};

	private CoreManager() {

	}

	public static synchronized CoreManager getInstance() {
		if (instance == null) {
			instance = new CoreManager();
		}
		return instance;
	}
	
	/**
	 * 初始化
	 * @param context
	 * @param imAccount  IM账号
	 * @param imPassword  IM密码
	 */
	public void init(Context context, String imAccount, String imPassword) {
		appContext = context.getApplicationContext();
		corePreferences = new CorePreferences(appContext);

		CoreConfig.imAccount = imAccount;
		CoreConfig.imPassword = imPassword;

		try {
			CoreConfig.appVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			CoreConfig.appVersion = "0.0";
		}
	}

	public void setHostAndPort(String host, int port) {
		CoreConfig.host = host;
		CoreConfig.port = port;
	}

	/**
	 * Takes seconds and stores milliseconds, so 30 becomes 30000; 0 or a negative value keeps the
	 * current setting.
	 */
	public void setPacketReplyTimeout(int timeout) {
		if (timeout > 0) {
			CoreConfig.packetReplyTimeout = timeout * 1000;
		}
	}

	public String getIMServer() {
		return XmppConnectionManager.getInstance().getIMServer();
	}

	public boolean isConnected() {
		return XmppConnectionManager.getInstance().isConnected();
	}

	public boolean isConnectionClosed() {
		return XmppConnectionManager.getInstance().isClosed();
	}


	/**
	 * Throws if init has not run. appOn is set before the service start, so the mode the service
	 * chooses reflects the new flag.
	 */
	@SuppressLint("NewApi")
	public void setAppOn(boolean flag) {
		if (appContext == null) {
			throw new IllegalArgumentException("The class did not inited, plese call init()");
		}

		appOn = flag;

		appContext.startService(new Intent(appContext, CoreService.class));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (appOn) {
				Application app = (Application) appContext.getApplicationContext();
				app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
			} else {
				Application app = (Application) appContext.getApplicationContext();
				app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
			}
		}
	}

	/**
	 * 使用于application状态变化时，主动调用
	 * 
	 * @param state
	 */
	public void setState(int state) {
		corePreferences.saveExitState(state);
	}

	public boolean sendPacket(Packet packet) {
		return sendPacket(packet, null);
	}

	/**
	 * Registers callbackEvent under the packet ID before sending, and unregisters it if the send
	 * reports failure; with no callback this is just the delegate's send.
	 */
	public boolean sendPacket(Packet packet, XmppEventAdapter callbackEvent) {
		if (callbackEvent != null) {
			callbackEvent.setEventName(packet.getPacketID());
			EventDispatcher.getInstance().addEvent(callbackEvent);
		}

		boolean result = ConnectionDelegate.getInstance().sendPacket(packet);
		if (!result && callbackEvent != null) {
			EventDispatcher.getInstance().removeEvent(callbackEvent);
		}

		return result;
	}

	public void sendIQPacketWithTimeout(IQ packet, XmppEventAdapter callbackEvent, PacketTimeoutListener timeoutEvent) {
		sendIQPacketWithTimeout(packet, callbackEvent, timeoutEvent, CoreConfig.packetReplyTimeout);
	}


	/**
	 * Returns immediately; the delegate runs the send on its thread pool.
	 */
	public void sendIQPacketWithTimeout(IQ packet, XmppEventAdapter callbackEvent, PacketTimeoutListener timeoutEvent, long timeout) {
		ConnectionDelegate.getInstance().sendIQPacket(packet, callbackEvent, timeoutEvent, timeout);
	}


	public void addIQProvider(NamedIqProvider iqProvider) {
		ConnectionDelegate.getInstance().addIQProvider(iqProvider);
	}

	public void addPacketExtensionProvider(TreeExtensionProvider extProvider) {
		ConnectionDelegate.getInstance().addPacketExtensionProvider(extProvider);
	}

	public void setIMConnectListener(IMConnectListener coreListener) {
		ConnectionDelegate.getInstance().setConnectListener(coreListener);
	}
}
