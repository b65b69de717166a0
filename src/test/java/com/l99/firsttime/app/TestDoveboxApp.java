package com.l99.firsttime.app;

import com.l99.firsttime.StandIns;

/**
 * The app's Application as tests host it: the stand-in's IP config is written first, as a run on
 * a device would have it saved, then the app starts as usual.
 */
public class TestDoveboxApp extends DoveboxApp {

	@Override
	public void onCreate() {
		StandIns.pointAppAt(this);
		super.onCreate();
	}
}
