package com.l99.firsttime.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;

/**
 * Posts and removes the app's status-bar notifications; the id names a notification, so a second
 * one with the same id replaces the first.
 */
public class NotificationUtil {

	private static final String CHANNEL_ID = "firsttime";

	/**
	 * A notification that opens the given intent when tapped and goes away then.
	 */
	public static void showNotify(int id, String title, String text, PendingIntent intent) {
		Notification.Builder builder = newBuilder(R.drawable.icon_first, text);
		builder.setContentTitle(title).setContentIntent(intent).setAutoCancel(true);
		getManager().notify(id, builder.build());
	}

	public static void clearNotify(int id) {
		getManager().cancel(id);
	}

	/**
	 * A notification showing the text under the app's name, without an action.
	 */
	public static Notification getNotification(int icon, String ticker, String text) {
		return newBuilder(icon, ticker).setContentTitle(DoveboxApp.getInstance().getString(R.string.app_name))
				.setContentText(text).build();
	}

	public static void showNotification(int id, int icon, String ticker, String text) {
		getManager().notify(id, getNotification(icon, ticker, text));
	}

	public static void clearNotification(int id) {
		clearNotify(id);
	}

	private static Notification.Builder newBuilder(int icon, String ticker) {
		Context context = DoveboxApp.getInstance();
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// From Android 8 a notification is shown only in a channel.
			getManager().createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		return builder.setSmallIcon(icon).setTicker(ticker).setContentText(ticker).setWhen(System.currentTimeMillis());
	}

	private static NotificationManager getManager() {
		return (NotificationManager) DoveboxApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
