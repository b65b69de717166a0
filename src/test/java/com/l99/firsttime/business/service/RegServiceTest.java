package com.l99.firsttime.business.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.l99.firsttime.StandIns;
import com.google.l99gson.Gson;
import com.l99.firsttime.app.AppConfigPrefs;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.utils.IUtils;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class RegServiceTest {

	/**
	 * Reads the has_reg flag from AppConfigPrefs, defaulting to false when it was never written;
	 * the idle loops below poll it.
	 */
	private static boolean registered(Application app) {
		return AppConfigPrefs.getInstances(app).getBooleanValue("has_reg", false);
	}

	@Test
	public void theMainScreenBindsItUntilTheDeviceIsRegistered() {
		Application app = RuntimeEnvironment.getApplication();
		StandIns.awaitIpConfig();
		Store store = StandIns.server().store();
		// Removing the device id makes it unknown to the server, so the first run goes through
		// both stages.
		synchronized (store) {
			store.devices.remove(DoveboxApp.getDeviceId_2());
		}
		// The host's part: binding creates the service, as Android does.
		ShadowApplication host = shadowOf(app);
		// Without this mapping the shadow application has no binder to hand out, so the
		// bindService call that MainActivity makes during setup would not connect.
		RegService service = Robolectric.buildService(RegService.class).create().get();
		Intent bind = new Intent(app, RegService.class).setAction(RegService.REG_SERVICE_ACTION);
		host.setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, RegService.class),
				service.binder);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(host.getBoundServiceConnections().contains(main.regServiceConnection));
		// Stage 1 hands out an id for an unknown device, stage 2 registers it.
		StandIns.idleUntil(() -> registered(app), 10);
		synchronized (store) {
			assertTrue(store.devices.contains(DoveboxApp.getDeviceId_2()));
		}

		// A registered device is told so at stage 1.
		AppConfigPrefs.getInstances(app).saveBooleanValue("has_reg", false);
		// A freshly created service repeats stage 1; with the device now in the store, it only has
		// to set has_reg back to true within the idleUntil limit of 10.
		Robolectric.buildService(RegService.class).create();
		StandIns.idleUntil(() -> registered(app), 10);

		// Counts the connections before building a second main screen; with has_reg now true, that
		// screen must add none.
		int bound = host.getBoundServiceConnections().size();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(host.getBoundServiceConnections().size() > bound);

		// The identification sent carries the device's own coordinates.
		DoveboxApp.mLatitude = 22.5;
		DoveboxApp.mLongitude = 114.25;
		// The static coordinates set just above must appear in the JSON of IUtils.initId, for
		// example 22.5 as "lat":22.5.
		String sent = new Gson().toJson(IUtils.initId(app));
		assertTrue(sent, sent.contains("\"lat\":22.5") && sent.contains("\"lng\":114.25"));
	}
}
