/*
 * Drives the XMPP connection through mode changes, alarm-driven retries and two executors, and
 * hands received packets to an event dispatcher on its own thread. CoreService calls init, then
 * either changeConnMode or handleOperation. Each mode or operation queues connect or disconnect
 * work on a single-thread executor and arms one wakeup alarm. The alarm's operation code is also
 * saved in preferences so the service can check it when the alarm fires. Plain sends go straight
 * to the connection manager, and a failed send queues a connect attempt; IQ sends run on a cached
 * pool, and receivePacket feeds a bounded queue drained by PacketDispatcher.
 */
package com.calmeto.im.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

import unnamed.EventDispatcher;
import unnamed.XmppEventAdapter;
import unnamed.PacketTimeoutListener;
import unnamed.FileLogger;
import unnamed.Logger;
import unnamed.NamedIqProvider;
import unnamed.TreeExtensionProvider;
import com.l99.firsttime.utils.NetworkUtils;

/**
 * Singleton that owns the connection mode, the wakeup alarms and the receive queue. init must run
 * before anything else.
 */
public class ConnectionDelegate {
	private static ConnectionDelegate instance;

	/**
	 * Connection modes chosen by CoreService; 0 means no mode, as after MODE_EXIT.
	 */
	static final int MODE_FOREGROUND = 1;
	static final int MODE_BACKGROUND = 2;
	static final int MODE_RETRY_BACKOFF = 3;
	static final int MODE_LONG_RETRY = 4;
	static final int MODE_EXIT = 5;

	/**
	 * Operation codes carried by wakeup alarms in the core_operation extra and saved in
	 * preferences; 0 means no pending operation.
	 */
	static final int OP_CONNECT = 1;
	static final int OP_SHORT_RETRY = 2;
	static final int OP_BACKOFF_RETRY = 3;
	static final int OP_HOURLY_RETRY = 4;

	private static final int ONE_MINUTE_MS = 1 * 60 * 1000;
	private static final int ONE_HOUR_MS = 60 * ONE_MINUTE_MS;

	private static final int TEN_MINUTES_MS = ONE_MINUTE_MS * 10;
	private static final int FIVE_MINUTES_MS = ONE_MINUTE_MS * 5;
	private static final int TWO_MINUTES_MS = ONE_MINUTE_MS * 2;
	/**
	 * Ceiling for the doubling delay in scheduleBackoffRetry.
	 */
	private static final int MAX_BACKOFF_MS = ONE_MINUTE_MS * 32;
	private static final int TWENTY_SECONDS_MS = 1000 * 20;

	private Context appContext;
	private CorePreferences preferences;
	private IMConnectListener connectListener;

	private AlarmManager alarmManager;
	private PendingIntent wakeupIntent;
	/**
	 * Incremented for every scheduled alarm so each PendingIntent gets its own request code; being
	 * static, it restarts at 1 in a new process.
	 */
	private static int requestCodeSeed = 1;
	/**
	 * Holds the most recent lock; acquireWakeLockTimed replaces it and releaseWakeLock clears it.
	 */
	private PowerManager.WakeLock wakeLock;

	/**
	 * Bounded to 100 entries with fair ordering; put blocks the caller of receivePacket while the
	 * queue is full.
	 */
	private BlockingQueue<ReceivedPacket> receiveQueue = new ArrayBlockingQueue<ReceivedPacket>(100, true);

	/**
	 * Runs each SendPacketTask on a pooled thread, so several IQ sends can wait for replies at the
	 * same time.
	 */
	private Executor sendExecutor = Executors.newCachedThreadPool();

	/**
	 * Current mode, read by CoreService for logging and written only in changeConnMode under this
	 * object's lock.
	 */
	int connMode;
	/**
	 * Next backoff delay; reset to two minutes on entering MODE_RETRY_BACKOFF and doubled by each
	 * scheduleBackoffRetry.
	 */
	private int retryDelayMs = TWO_MINUTES_MS;

	/**
	 * Forwards Smack connection events to the registered IMConnectListener: connected and
	 * reconnectionSuccessful both report success, and both close events report close.
	 */
	private ConnectionListener connectionListener = new ConnectionListener() {
		@Override
		public void reconnectionSuccessful() {
			Logger.i("ConnectionDelegate: ConnectionListener....重新连接成功");
			if (connectListener != null) {
				connectListener.connectSuccess();
			}
		}

		@Override
		public void connectionClosed() {
			Logger.i("ConnectionDelegate: ConnectionListener  connectionClosed");
			if (connectListener != null) {
				connectListener.connectClose();
			}
		}

		@Override
		public void connectionClosedOnError(Exception e1) {
			Logger.e("ConnectionDelegate: ConnectionListener  connectionClosedOnError");
			if (connectListener != null) {
				connectListener.connectClose();
			}
			if(Logger.isDebug()){
				FileLogger.logXmpp(e1.toString());
			}
		}

		@Override
		public void reconnectingIn(int seconds) {
			Logger.i("ConnectionDelegate: ConnectionListener  reconnectingIn");
		}

		@Override
		public void reconnectionFailed(Exception e1) {
			Logger.i("ConnectionDelegate: ConnectionListener....重新连接失败");
			if (connectListener != null) {
				connectListener.connectFailed(IMConnectListener.FAILED_RECONNECT);
			}
		}

		@Override
		public void connected(XMPPConnection connection) {
			Logger.i("ConnectionDelegate: ConnectionListener....连接成功");
			if (connectListener != null) {
				connectListener.connectSuccess();
			}
		}

		@Override
		public void authenticated(XMPPConnection connection) {
			Logger.i("ConnectionDelegate: ConnectionListener....授权成功");
		}

	};

	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls share one object.
	 */
	public static synchronized ConnectionDelegate getInstance() {
		if (instance == null) {
			instance = new ConnectionDelegate();
		}
		return instance;
	}

	private ConnectionDelegate() {
	}

	/**
	 * Must run before any method that uses appContext, preferences or alarmManager; each call
	 * starts a new PacketDispatcher thread.
	 */
	void init(Context context) {
		appContext = context.getApplicationContext();
		preferences = new CorePreferences(appContext);

		XmppConnectionManager.getInstance().init(appContext);

		alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);

		new PacketDispatcher().start();
	}

	/**
	 * Returns the operation saved by the last scheduleWakeup, or 0 after cancelWakeup.
	 */
	int getPendingOperation() {
		return preferences.getCoreOperation();
	}

	void setConnectListener(IMConnectListener listener) {
		connectListener = listener;
	}

	void addIQProvider(NamedIqProvider iqProvider) {
		XmppConnectionManager.getInstance().addIQProvider(iqProvider);
	}

	void addPacketExtensionProvider(TreeExtensionProvider extProvider) {
		XmppConnectionManager.getInstance().addPacketExtensionProvider(extProvider);
	}

	/**
	 * Checks connectivity first: without a network it reports FAILED_NO_NETWORK and never calls
	 * the manager. Any exception from the manager is reported the same way as a failed
	 * reconnection.
	 */
	private void connect() {
		Logger.d("ConnectionDelegate: connect()");

		if (NetworkUtils.isConn(appContext)) {
			try {
				XmppConnectionManager.getInstance().connect(connectionListener);
			} catch (Exception e1) {
				e1.printStackTrace();
				connectionListener.reconnectionFailed(e1);
			}
		} else if (connectListener != null) {
			connectListener.connectFailed(IMConnectListener.FAILED_NO_NETWORK);
		}
	}

	/**
	 * Asks the manager only to disconnect; the retry tasks call it after connect to close the
	 * session they opened.
	 */
	private void reconnect() {
		XmppConnectionManager.getInstance().disconnect();
	}
	
	/**
	 * Returns the manager's result. On failure it also queues connectTask so a later send may find
	 * a connection, but this packet is not resent.
	 */
	boolean sendPacket(Packet packet) {
		boolean result = XmppConnectionManager.getInstance().sendPacket(packet);
		if (!result) {
			connectExecutor.execute(connectTask);
		}

		return result;
	}

	/**
	 * Returns at once; the send, the reply wait and timeout handling happen in SendPacketTask on
	 * the send pool.
	 */
	void sendIQPacket(IQ packet, XmppEventAdapter callbackEvent, PacketTimeoutListener timeoutEvent, long timeout) {
		sendExecutor.execute(new SendPacketTask(packet, callbackEvent, timeoutEvent, timeout));
	}

	private void logRequest(int moded) {
		Logger.d("requestPacket() moded:" + moded);
	}

	/**
	 * Type 0 means dispatch and 1 means notice; any other type is queued but dropped by
	 * PacketDispatcher. If interrupted while the queue is full, the packet is lost and the
	 * interrupt flag is restored.
	 */
	public void receivePacket(Packet packet, int type) {
		try {
			receiveQueue.put(new ReceivedPacket(packet, type));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return;
		}
		// Wake the dispatcher thread waiting on the queue
		synchronized (receiveQueue) {
			receiveQueue.notify();
		}
	}

	private void acquireWakeLock() {
		acquireWakeLockTimed(0);
	}

	/**
	 * A timeout of 0 or less acquires with no timeout, so the lock stays held until
	 * releaseWakeLock. A new lock object is created on each call and overwrites the field.
	 */
	private void acquireWakeLockTimed(int timeout) {
		PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "IMCore");

		if (timeout <= 0) {
			wakeLock.acquire();
		} else {
			wakeLock.acquire(timeout);
		}
	}

	/**
	 * The null check makes a second release a no-op.
	 */
	private void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * Keeps at most one pending alarm: it cancels the previous PendingIntent, saves the operation,
	 * then arms an elapsed-realtime alarm that wakes the device and starts CoreService with the
	 * operation as an extra. For example, TEN_MINUTES_MS fires 600000 ms after the current
	 * elapsedRealtime.
	 */
	private synchronized void scheduleWakeup(int timeMillis, int operation) {
		if (alarmManager != null) {
			if (wakeupIntent != null) {
				alarmManager.cancel(wakeupIntent);
			}
			
			preferences.saveCoreOperation(operation);
			
			Logger.d("ConnectionDelegate: scheduleWakeupAlarm() - timeMillis:" + timeMillis + ", operation:" + operation);
			Intent intent = new Intent(appContext, CoreService.class);
			intent.putExtra("core_operation", operation);
			wakeupIntent = PendingIntent.getService(appContext, requestCodeSeed++, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeMillis, wakeupIntent);
		}
	}

	/**
	 * Clears the saved operation even when there is no alarm to cancel.
	 */
	private void cancelWakeup() {
		preferences.saveCoreOperation(0);
		
		if (alarmManager != null && wakeupIntent != null) {
			Logger.d("ConnectionDelegate: cancelWakeupAlarm()");
			alarmManager.cancel(wakeupIntent);
		}
	}

	/**
	 * MODE_EXIT always resets the mode to 0, cancels the alarm and queues a disconnect. Repeating
	 * the current mode does nothing, except that MODE_FOREGROUND re-cancels the alarm. A new mode
	 * queues work and arms the follow-up alarm: foreground connects with no alarm, background
	 * connects and checks back in ten minutes, backoff and long retry disconnect and schedule
	 * retries.
	 */
	public synchronized void changeConnMode(int connMode) {
		Logger.d("ConnectionDelegate: changeConnMode() - curCoonMode:" + this.connMode + ", setCoon:" + connMode);
		if (connMode == MODE_EXIT) {
			this.connMode = 0;
			cancelWakeup();
			connectExecutor.execute(exitTask);
		} else if (this.connMode == connMode) {
			Logger.d("退出，模式未改变");
			if (connMode == MODE_FOREGROUND) {
				cancelWakeup();
			}
		} else {
			this.connMode = connMode;

			if (connMode == MODE_FOREGROUND) {
				cancelWakeup();
				connectExecutor.execute(connectTask);
			} else if (connMode == MODE_BACKGROUND) {
				connectExecutor.execute(connectTask);
				scheduleWakeup(TEN_MINUTES_MS, OP_CONNECT);
			} else if (connMode == MODE_RETRY_BACKOFF) {
				// Reset here so every entry into backoff starts again at two minutes.
				retryDelayMs = TWO_MINUTES_MS;
				connectExecutor.execute(reconnectTask);
				scheduleBackoffRetry();
			} else if (connMode == MODE_LONG_RETRY) {
				connectExecutor.execute(reconnectTask);
				scheduleHourlyRetry();
			}
		}
	}

	/**
	 * Runs the task for an alarm's operation and re-arms the next alarm, so alarms keep chaining
	 * until changeConnMode or cancelWakeup breaks the chain. Unknown codes do nothing and arm
	 * nothing.
	 */
	synchronized void handleOperation(int operation) {
		Logger.d("ConnectionDelegate: handleOperation() - operation：" + operation);

		if (operation == OP_CONNECT) {
			// OP_CONNECT disconnects rather than connects, then moves to the five-minute
			// OP_SHORT_RETRY cycle.
			connectExecutor.execute(reconnectTask);
			scheduleFiveMinuteRetry();
		} else if (operation == OP_SHORT_RETRY) {
			connectExecutor.execute(shortRetryTask);
			scheduleFiveMinuteRetry();
		} else if (operation == OP_BACKOFF_RETRY) {
			connectExecutor.execute(backoffRetryTask);
			scheduleBackoffRetry();
		} else if (operation == OP_HOURLY_RETRY) {
			connectExecutor.execute(hourlyRetryTask);
			scheduleHourlyRetry();
		}
	}

	private void scheduleFiveMinuteRetry() {
		scheduleWakeup(FIVE_MINUTES_MS, OP_SHORT_RETRY);
	}

	/**
	 * Arms the alarm with the current delay, then doubles it for the next call: 2, 4, 8, 16, 32
	 * minutes. Once the delay reaches 32 minutes it is held there, so every later retry also waits
	 * 32 minutes.
	 */
	private void scheduleBackoffRetry() {
		scheduleWakeup(retryDelayMs, OP_BACKOFF_RETRY);
		// Double the delay for the next retry, up to the maximum
		if (retryDelayMs >= MAX_BACKOFF_MS) {
			retryDelayMs = MAX_BACKOFF_MS;
		} else {
			retryDelayMs *= 2;
		}
	}

	private void scheduleHourlyRetry() {
		scheduleWakeup(ONE_HOUR_MS, OP_HOURLY_RETRY);
	}

	/**
	 * Single thread, so connect and disconnect work runs one task at a time in queue order, and a
	 * retry task sleeping 20 seconds delays everything behind it. It is declared after the methods
	 * but initialized with the other fields at construction, before any method can run.
	 */
	private Executor connectExecutor = Executors.newSingleThreadExecutor();

	private Runnable connectTask = new Runnable() {
		@Override
		public void run() {
			connect();
		}
	};

	private Runnable reconnectTask = new Runnable() {
		@Override
		public void run() {
			reconnect();
		}
	};

	/**
	 * Does the same work as reconnectTask: disconnect only.
	 */
	private Runnable exitTask = new Runnable() {
		@Override
		public void run() {
			reconnect();
		}
	};

	/**
	 * Holds a partial wake lock for the whole cycle: connect, keep the session open for 20
	 * seconds, then disconnect. The finally block releases the lock even if the sleep is
	 * interrupted, although the disconnect is then skipped.
	 */
	private Runnable shortRetryTask = new Runnable() {
		@Override
		public void run() {
			acquireWakeLock();
			try {
				connect();
				logRequest(OP_SHORT_RETRY);
				Thread.sleep(20 * 1000);
				reconnect();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				releaseWakeLock();
			}
		}
	};

	/**
	 * Same connect, 20-second hold and disconnect cycle as shortRetryTask, logged as
	 * OP_BACKOFF_RETRY.
	 */
	private Runnable backoffRetryTask = new Runnable() {
		@Override
		public void run() {
			acquireWakeLock();
			try {
				connect();
				logRequest(OP_BACKOFF_RETRY);
				Thread.sleep(20 * 1000);
				reconnect();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				releaseWakeLock();
			}
		}
	};

	/**
	 * Same cycle again, logged as OP_HOURLY_RETRY.
	 */
	private Runnable hourlyRetryTask = new Runnable() {
		@Override
		public void run() {
			acquireWakeLock();
			try {
				connect();
				logRequest(OP_HOURLY_RETRY);
				Thread.sleep(20 * 1000);
				reconnect();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				releaseWakeLock();
			}
		}
	};

	/**
	 * Pairs a packet with the routing type given to receivePacket.
	 */
	private class ReceivedPacket {
		private Packet packet;
		private int type; // 0 dispatch, 1 notice

		ReceivedPacket(Packet packet, int type) {
			this.packet = packet;
			this.type = type;
		}

		public Packet getPacket() {
			return packet;
		}

		public int getType() {
			return type;
		}
	}

	/**
	 * Loops forever: it polls without blocking, and when the queue is empty it waits on the
	 * queue's monitor until receivePacket notifies. Checking isEmpty inside the lock means a
	 * packet that arrives after the poll is seen, not slept through.
	 */
	private class PacketDispatcher extends Thread {
		@Override
		public void run() {
			while (true) {
				ReceivedPacket recvPacket = receiveQueue.poll();
				if (recvPacket == null) {
					try {
						synchronized (receiveQueue) {
							if (receiveQueue.isEmpty()) {
								receiveQueue.wait();
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					if (recvPacket.getType() == 0) {
						EventDispatcher.getInstance().dispatcher(recvPacket.getPacket());
					} else if (recvPacket.getType() == 1) {
						EventDispatcher.getInstance().notice(recvPacket.getPacket());
					} 
				}
			}
		}
	}

	/**
	 * Registers callbackEvent keyed by the IQ's packet ID before sending, then sends and waits up
	 * to timeout. No response calls timeoutEvent, and a lost connection triggers a connect on this
	 * pool thread. Any other unexpected exception unregisters the callback.
	 */
	private class SendPacketTask implements Runnable {
		private IQ iqPacket;
		private XmppEventAdapter callbackEvent;
		private PacketTimeoutListener timeoutEvent;
		private long timeout;

		SendPacketTask(IQ packet, XmppEventAdapter callbackEvent, PacketTimeoutListener timeoutEvent, long timeout) {
			this.iqPacket = packet;
			this.callbackEvent = callbackEvent;
			this.timeoutEvent = timeoutEvent;
			this.timeout = timeout;
		}

		@Override
		public void run() {

			if (callbackEvent != null) {
				callbackEvent.setEventName(iqPacket.getPacketID());
				EventDispatcher.getInstance().addEvent(callbackEvent);
			}

			try {
				XmppConnectionManager.getInstance().sendIQPacket(iqPacket, timeout);
			} catch (SmackException.NoResponseException e) {
				Logger.d("SendPacketWithTimeoutTast - NoResponseException", e);
				timeoutEvent.onEvent(iqPacket);
			} catch (XMPPException.XMPPErrorException e) {
				Logger.d("SendPacketWithTimeoutTast - XMPPErrorException", e);
			} catch (SmackException.NotConnectedException e) {
				Logger.d("SendPacketWithTimeoutTast - NotConnectedException", e);
				XmppConnectionManager.getInstance().connect(connectionListener);
			} catch (Exception e) {
				Logger.d("SendPacketWithTimeoutTast - Exception", e);
				if (callbackEvent != null) {
					EventDispatcher.getInstance().removeEvent(callbackEvent);
				}
			}

			iqPacket = null;
			callbackEvent = null;
			timeoutEvent = null;
		}
	}
}
