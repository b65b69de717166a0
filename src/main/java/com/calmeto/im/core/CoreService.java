/*
 * Background service that decides what the connection should do each time it is started. onCreate
 * initializes ConnectionDelegate and registers TriggerReceiver for screen, unlock, system-dialog
 * and user-switch broadcasts, which simply start this service again. onStartCommand runs the saved
 * alarm operation when the intent carries one. Otherwise selectConnMode picks a mode from the app
 * flag, screen and foreground state, or the saved exit state.
 */
package com.calmeto.im.core;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import unnamed.AppForegroundUtils;
import unnamed.DeviceInfo;
import unnamed.FileLogger;
import unnamed.Logger;

public class CoreService extends Service {
	public static final String SERVICE_CLASS_NAME = "com.calmeto.im.core.intent.CoreService";

	private CorePreferences corePreferences;
	private TriggerReceiver triggerReceiver;
	

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.d("CoreService: onCreate()");

		corePreferences = new CorePreferences(this);
		// This must run before onStartCommand, because getPendingOperation reads preferences that
		// init creates.
		ConnectionDelegate.getInstance().init(this);

		IntentFilter triggerFilter = new IntentFilter();
		triggerFilter.addAction(Intent.ACTION_SCREEN_OFF);
		triggerFilter.addAction(Intent.ACTION_USER_PRESENT);
		triggerFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		if (Build.VERSION.SDK_INT >= 17) {
			triggerFilter.addAction(Intent.ACTION_USER_FOREGROUND);
			triggerFilter.addAction(Intent.ACTION_USER_BACKGROUND);
		}
		triggerReceiver = new TriggerReceiver();
		registerReceiver(triggerReceiver, triggerFilter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int result = super.onStartCommand(intent, flags, startId);
		Logger.d("CoreService: onStartCommand() ****************");

		int operation = 0;
		if (intent != null) {
			// An alarm-started intent carries its operation code, but the saved value is what
			// runs; a mismatch is only logged.
			int coreOperation = intent.getIntExtra("core_operation", 0);
			if (coreOperation != 0) {
				operation = ConnectionDelegate.getInstance().getPendingOperation();
				Logger.d("CoreService： onStartCommand() - operation：" + operation + ", coreOperation:" + coreOperation);
				if (coreOperation != operation) {
					Logger.e("CoreService： onStartCommand() - Error operation");
					StringBuilder sb = new StringBuilder();
					sb.append("CoreService： onStartCommand() - operation：").append(operation)
							.append(", coreOperation:").append(coreOperation);
					sb.append(", curConnMode:")
							.append(ConnectionDelegate.getInstance().connMode);
					FileLogger.log(sb.toString());
				}
			}
		}

		// Operation 0 covers plain starts and alarms whose saved operation was cleared; both fall
		// through to choosing a mode.
		if (operation != 0) {
			ConnectionDelegate.getInstance().handleOperation(operation);
		} else {
			selectConnMode();
		}

		return result;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.e("CoreService: onBind");
		return null;
	}

	@Override
	public void onRebind(Intent intent) {
		Logger.d("CoreService: onRebind()");
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.e("CoreService: onUnbind()");
		return super.onUnbind(intent);
	}

	/**
	 * Unregisters the receiver registered in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d("CoreService: onDestroy()");
		if (triggerReceiver != null) {
			unregisterReceiver(triggerReceiver);
		}
	}

	/**
	 * With the app on, the mode is foreground only when the app is in front and the screen is on,
	 * and background otherwise. With the app off, the resumable state backs off, the long-retry
	 * state retries hourly, and any other state exits.
	 */
	private void selectConnMode() {
		int modeConn = 0;

		// Application is on, watch foreground
		if (CoreManager.getInstance().appOn) {
			boolean isScreenOn = DeviceInfo.isScreenOn(this);
			boolean isForegroundApp = AppForegroundUtils.isForegroundRunning(this);

			if (isForegroundApp && isScreenOn) {
				modeConn = ConnectionDelegate.MODE_FOREGROUND;
			} else {
				modeConn = ConnectionDelegate.MODE_BACKGROUND;
			}
		}
		// Application is off, decide from the saved exit state
		else {
			int exitState = corePreferences.getExitState();
			Logger.d("connectLogic() - exitState:" + exitState);
			if (exitState == CorePreferences.STATE_RESUMABLE) {
				modeConn = ConnectionDelegate.MODE_RETRY_BACKOFF;
			} else if (exitState == CorePreferences.STATE_LONG_RETRY) {
				modeConn = ConnectionDelegate.MODE_LONG_RETRY;
			} else {
				// Stop service, no need to retry
				modeConn = ConnectionDelegate.MODE_EXIT;
				// MODE_EXIT is still passed to the delegate below, after stopSelf, which cancels
				// the alarm and queues the disconnect.
				stopSelf();
				Logger.i("CoreService exit and won't try to connect");
			}
		}

		ConnectionDelegate.getInstance().changeConnMode(modeConn);
	}
}
