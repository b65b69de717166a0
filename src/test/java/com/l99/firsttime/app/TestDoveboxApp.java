package com.l99.firsttime.app;

import java.lang.reflect.Field;

import android.support.v4.content.LocalBroadcastManager;

import com.l99.firsttime.StandIns;

/**
 * The app's Application as tests host it: the stand-in's IP config is written first, as a run on
 * a device would have it saved, then the app starts as usual. Each test is a new process to the
 * app, so the local broadcast manager starts empty: receivers left registered by an earlier
 * test's screens would otherwise still hear this test's broadcasts.
 */
public class TestDoveboxApp extends DoveboxApp {

	@Override
	public void onCreate() {
		try {
			Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		StandIns.pointAppAt(this);
		super.onCreate();
	}
}
