package com.l99.firsttime;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.l99.firsttime.app.TestDoveboxApp;

/**
 * The start command (README "Start"), not a test: Robolectric hosts the app as Android would. The
 * Application comes first (it starts the backend stand-in on 127.0.0.1 and points the app at it),
 * then the launcher activity that the manifest names opens and the main looper runs, in real time
 * and on the looper's clock; each screen reached is drawn to target/start-N-Name.png and named.
 * The launcher is opened twice: the first run and a later one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private int screens;

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		System.out.println("[start] backend stand-in: " + StandIns.server().baseUrl());
		for (int run = 1; run <= 2; run++) {
			Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			while (next != null) {
				Activity screen = StandIns.open(next);
				for (int i = 0; i < 20; i++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					Thread.sleep(100);
				}
				draw(screen);
				next = shadowOf(screen).getNextStartedActivity();
			}
		}
	}

	private void draw(Activity screen) throws Exception {
		View decor = screen.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/start-" + (++screens) + "-" + screen.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start] screen " + screens + ": " + screen.getClass().getName() + " -> " + png);
	}
}
