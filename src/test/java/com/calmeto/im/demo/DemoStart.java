package com.calmeto.im.demo;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import com.calmeto.im.core.R;

import stubserver.StubServer;

/**
 * The IM demo's start (README, "The IM demo"): the stand-ins up, the demo's launcher under
 * Robolectric pointed at them, then each screen the home opens; a PNG of each under target/.
 */
@RunWith(DemoRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoStart {

	@Test
	public void start() throws Exception {
		StubServer backend = DemoHost.backend();
		try {
			MainActivity home = DemoHost.launch();
			png(home);
			// DemoHost.next builds the activity the home started last, so each screen is created
			// before the next click starts another.
			for (int button : new int[] { R.id.conn_Btn, R.id.setting, R.id.login, R.id.group }) {
				home.findViewById(button).performClick();
				png(DemoHost.next(home));
			}
		} finally {
			backend.stop();
		}
	}

	private static void png(Activity screen) throws Exception {
		// Posted work such as layout and drawing requests runs here, before the window is read.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = screen.getWindow().getDecorView();
		// A window that was never laid out reports width 0, and Bitmap.createBitmap rejects a zero
		// size.
		if (decor.getWidth() == 0) {
			decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, 320, 470);
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The name comes from the screen's simple class name, so a second screen of the same class
		// overwrites the first PNG.
		File out = new File("target", "demo-" + screen.getClass().getSimpleName() + ".png");
		try (FileOutputStream file = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		System.out.println("[demo] " + screen.getClass().getName() + ": " + out);
	}
}
