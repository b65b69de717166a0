/*
 * Walks a photo through the image editor into the sticker store and back, with a locked sticker
 * unlocked by a QZone share along the way. Each test seeds a new user with a phone number and logs
 * in as that user. Screens are opened with a fixed 480x800 layout. Results move the way the
 * framework would move them: the test reads each intent started for a result, opens the next
 * screen from it, and hands the result back with receiveResult.
 */
package com.l99.firsttime.business.activity.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.firsttime.Devices;
import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.business.activity.imageeditor.GPUImageEditorActivity;
import com.l99.firsttime.httpclient.dto.firsttime.Stickers;
import com.tencent.tauth.Tencent;

import stubserver.Store;

/** Sticker store (recommend, types, recently used, uses left), unlock by sharing, stickers on a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class, shadows = Devices.Gpu.class)
public class StickersTest {

	private Store.User me;

	@Before
	public void logIn() throws Exception {
		// The number is 135 followed by eight digits drawn from the clock, ranging from 10000000
		// to 99999998, so repeated runs are unlikely to reuse an account.
		String phone = "135" + (10000000 + (System.nanoTime() / 1000) % 89999999);
		me = StandIns.server().seedUser("s" + phone, phone, null, "123456");
		me.status = 4;
		StandIns.logIn(phone, "123456");
		Devices.phone();
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		T screen = Robolectric.buildActivity(cls, intent).setup().get();
		// Measuring and laying out the decor view at a fixed size gives the screen's views real
		// dimensions.
		View decor = screen.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		return screen;
	}

	/** The store's first page (recommend) once loaded: its list. */
	private static ListView recommend(StickersStoreActivity store) {
		final ViewPager pager = (ViewPager) store.findViewById(R.id.viewpager);
		// Waits for all three pages, then finds the first page's fragment by the tag
		// FragmentPagerAdapter gives it: android:switcher, the pager id and position 0.
		StandIns.idleUntil(() -> pager.getAdapter().getCount() == 3, 10);
		final ListView list = (ListView) store.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0")
				.getView().findViewById(R.id.listview);
		StandIns.idleUntil(() -> list.getAdapter().getCount() > 0, 10);
		return list;
	}

	/** Taps the first sticker of the list with this lock flag (0 locked, 1 open). */
	@SuppressWarnings("unchecked")
	private static Stickers tap(ListView list, int lockFlag) {
		// A grid row holds up to three stickers, with sticker i shown in slots[i]. Rows whose item
		// is not a list, such as a heading string, are skipped.
		int[] slots = { R.id.rlayout1, R.id.rlayout2, R.id.rlayout3 };
		for (int row = 0; row < list.getAdapter().getCount(); row++) {
			if (list.getAdapter().getItem(row) instanceof List) {
				List<Stickers> stickers = (List<Stickers>) list.getAdapter().getItem(row);
				for (int i = 0; i < stickers.size(); i++) {
					if (stickers.get(i).lockFlag == lockFlag) {
						list.getAdapter().getView(row, null, list).findViewById(slots[i]).performClick();
						return stickers.get(i);
					}
				}
			}
		}
		// Reached only when no row has a sticker with this flag.
		throw new AssertionError("no sticker with lockFlag " + lockFlag);
	}

	@Test
	public void aStickerFromTheStoreGoesOnThePhotoAndALockedOneIsUnlockedBySharing() throws Exception {
		String photo = Devices.photo(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/s.jpg"), 64, 48).getPath();
		ArrayList<String> photos = new ArrayList<String>();
		photos.add(photo);
		GPUImageEditorActivity editor = open(GPUImageEditorActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GPUImageEditorActivity.class).putExtra("imagePath", photo).putExtra("imageUrls", photos).putExtra("comeFrom", "Album"));
		editor.findViewById(R.id.txt_illustration).performClick();
		IntentForResult toStore = shadowOf(editor).getNextStartedActivityForResult();
		// The editor opens the store for a result with request code 16.
		assertEquals(16, toStore.requestCode);
		StickersStoreActivity store = open(StickersStoreActivity.class, toStore.intent);
		ListView list = recommend(store);
		assertEquals(store.getString(R.string.stickers_rest, me.stickerRest),
				((TextView) store.findViewById(R.id.tv_stickers_rest)).getText().toString());

		// A locked sticker opens the share screen; a QZone share unlocks it on the server.
		Tencent.setQQInstalled(true);
		Stickers locked = tap(list, 0);
		// The locked sticker opens the share screen for a result.
		IntentForResult toShare = shadowOf(store).getNextStartedActivityForResult();
		final StickersShareActivity share = open(StickersShareActivity.class, toShare.intent);
		share.findViewById(R.id.iv_qzone).performClick();
		// Success shows up as the latest toast, after which the user's server record lists the
		// sticker as unlocked.
		StandIns.idleUntil(() -> share.getString(R.string.stickers_unlock_success).equals(ShadowToast.getTextOfLatestToast()), 10);
		assertTrue(me.unlocked.contains(locked.id));
		share.findViewById(R.id.image_close).performClick();
		// Closing returns the sticker as its result, now with lockFlag 1.
		assertEquals(1, ((Stickers) shadowOf(share).getResultIntent().getSerializableExtra("stickers")).lockFlag);

		// An open sticker goes back to the editor, onto the photo, and into the result.
		Stickers open = tap(list, 1);
		// Tapping an open sticker finishes the store at once, with that sticker in its result.
		assertTrue(store.isFinishing());
		shadowOf(editor).receiveResult(toStore.intent, Activity.RESULT_OK, shadowOf(store).getResultIntent());
		editor.findViewById(R.id.next).performClick();
		HashMap<?, ?> applied = (HashMap<?, ?>) shadowOf(editor).getResultIntent().getSerializableExtra("eri");
		// The value for the photo is the chosen sticker's id followed by a comma; for id 7 it
		// would be "7,".
		assertEquals(open.id + ",", applied.values().iterator().next());

		// The store now leads with the recently used sticker.
		editor.findViewById(R.id.txt_illustration).performClick();
		ListView again = recommend(open(StickersStoreActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent));
		// The first row is now the recently used heading, a string rather than a list of stickers.
		assertEquals(store.getString(R.string.current_used), again.getAdapter().getItem(0));
	}
}
