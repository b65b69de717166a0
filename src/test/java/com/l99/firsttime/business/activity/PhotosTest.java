/*
 * Tests photo screens on a phone set up by Devices.phone, with a new user logged in before each
 * test. The local viewer deletes one photo, takes an edit with a new path and a watermark edit,
 * then reports both lists in its back result. A sticker page is checked on its own. A server photo
 * is loaded and saved into the gallery. An image sent from another app is routed to the composer,
 * and a video path reaches the VideoView. ComposeTest.open builds each screen from the intent the
 * previous one started.
 */
package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.l99.firsttime.Devices;
import com.l99.firsttime.Posts;
import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.httpclient.dto.firsttime.Photo;
import com.l99.firsttime.thirdparty.imageeditor.WatermarkEditFinalActivity;
import com.l99.firsttime.thirdparty.imageeditor.adapter.IllustrationPageAdapter;

import stubserver.Store;
import unnamed.PhotoViewerPagerAdapter;

/** Photo viewer (local), watermark editor, share-in from another app, video play. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class, shadows = Devices.Gpu.class)
public class PhotosTest {

	private UserFull me;

	@Before
	public void logIn() throws Exception {
		me = Posts.logInNew("photos");
		Devices.phone();
	}

	/**
	 * Opens the viewer at position 0. Passing local true treats the paths as files on the device.
	 * Passing false makes the viewer load them from the server.
	 */
	private static PhotoesViewerActivity viewer(ArrayList<Photo> photos, boolean local) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoesViewerActivity.class)
				.putExtra("photoes", photos).putExtra("position", 0).putExtra("local", local);
		return ComposeTest.open(PhotoesViewerActivity.class, intent);
	}

	/**
	 * Measures and lays out the window at an exact 480x800. An AdapterView has no child views
	 * before layout, so getChildAt(0) on the sticker grid needs this first.
	 */
	private static void layOut(Activity screen) {
		View decor = screen.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
	}

	@Test
	public void theViewerDeletesALocalPhotoAndReportsItsEdits() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		ArrayList<Photo> photos = new ArrayList<Photo>();
		for (int i = 0; i < 3; i++) {
			// Three real 64x48 JPEG files under DCIM/Camera. Each Photo is given index i and the
			// size 40x40.
			photos.add(new Photo(i, Devices.photo(new File(dir, "p" + i + ".jpg"), 64, 48).getPath(), 40, 40));
		}
		PhotoesViewerActivity viewer = viewer(photos, true);
		viewer.findViewById(R.id.delete).performClick();
		viewer.findViewById(R.id.del_ok).performClick();
		// Deleting the shown first photo leaves two, and the viewer shows the next one as "1/2".
		assertEquals("1/2", ((TextView) viewer.findViewById(R.id.title)).getText().toString());

		// An edit that comes back with a new path (request 13), then the watermark editor on it.
		String rotated = Devices.photo(new File(dir, "p1r.jpg"), 48, 64).getPath();
		// Request 13 with an image_path extra records an edit of the current photo, from p1's path
		// to rotated.
		viewer.onActivityResult(13, Activity.RESULT_OK, new Intent().putExtra("image_path", rotated));
		WatermarkEditFinalActivity.toWatermarkEditorActivity(viewer, rotated);
		IntentForResult started = shadowOf(viewer).getNextStartedActivityForResult();
		// The watermark editor is started for a result with request code 257. That same intent is
		// used below to route its result back to the viewer.
		assertEquals(257, started.requestCode);
		WatermarkEditFinalActivity watermark = ComposeTest.open(WatermarkEditFinalActivity.class, started.intent);
		watermark.findViewById(R.id.btn_frame).performClick();
		assertEquals(View.VISIBLE, watermark.findViewById(R.id.hs_frame).getVisibility());
		// A sticker from the pane onto the photo; "done" saves the edit.
		watermark.findViewById(R.id.btn_illustration).performClick();
		layOut(watermark);
		GridView stickers = (GridView) watermark.findViewById(R.id.grid_illustration);
		// Tapping the first sticker adds exactly one view to the pane over the photo.
		stickers.performItemClick(stickers.getChildAt(0), 0, 0);
		assertEquals(1, ((ViewGroup) watermark.findViewById(R.id.ll_illustration_pane)).getChildCount());
		watermark.findViewById(R.id.img_illustration_done).performClick();
		// "done" writes the marked image to a file. Its path comes back in the result intent, and
		// the file must be non-empty.
		String marked = WatermarkEditFinalActivity.getPhotoPath(shadowOf(watermark).getResultIntent());
		assertTrue(new File(marked).length() > 0);
		shadowOf(viewer).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(watermark).getResultIntent());

		viewer.onBackPressed();
		Intent result = shadowOf(viewer).getResultIntent();
		// deleteItem holds p0's path. editItem holds "old$$new" pairs in order, p1 to rotated and
		// then rotated to marked, so a second edit is keyed by the first edit's output.
		assertEquals(photos.get(0).path, result.getStringArrayListExtra("deleteItem").get(0));
		assertEquals(photos.get(1).path + "$$" + rotated, result.getStringArrayListExtra("editItem").get(0));
		assertEquals(rotated + "$$" + marked, result.getStringArrayListExtra("editItem").get(1));
	}

	@Test
	public void eachStickerPageShowsOnlyItsOwnStickers() {
		// Built with two null arguments and 0. Page 0 of the sticker pager is a grid of 13
		// stickers.
		IllustrationPageAdapter pager = new IllustrationPageAdapter(RuntimeEnvironment.getApplication(), null, null, 0);
		GridView page = (GridView) pager.instantiateItem(new ViewPager(RuntimeEnvironment.getApplication()), 0);
		assertEquals(13, page.getAdapter().getCount());
	}

	@Test
	public void aPostedPhotoLoadsFromTheServerAndIsSavedIntoTheGallery() throws Exception {
		File jpeg = Devices.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "posted.jpg"), 64, 48);
		// The photo is stored on the server under this account. The viewer gets the server's id,
		// path and size, not the local file.
		Store.Photo posted = StandIns.server().store().addPhoto(me.account_id, Files.readAllBytes(jpeg.toPath()));
		ArrayList<Photo> photos = new ArrayList<Photo>();
		photos.add(new Photo((int) posted.id, posted.path, posted.w, posted.h));
		PhotoesViewerActivity viewer = viewer(photos, false);
		PhotoViewerPagerAdapter pages = (PhotoViewerPagerAdapter) ((ViewPager) viewer.findViewById(R.id.viewpager)).getAdapter();
		// Waits until the pager has fetched the server image, since saving needs the downloaded
		// copy.
		StandIns.idleUntil(() -> pages.isCached(posted.path), 10);

		// For a photo that is not local, the delete view saves instead. It toasts save_success and
		// adds one row to the external images MediaStore.
		viewer.findViewById(R.id.delete).performClick();
		assertEquals(viewer.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		Cursor saved = viewer.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		assertEquals(1, saved.getCount());
		saved.close();
	}

	@Test
	public void anImageSharedFromAnotherAppOpensTheComposerAndAVideoPlays() throws Exception {
		File shared = Devices.photo(new File(Environment.getExternalStorageDirectory(), "Download/shared.jpg"), 64, 48);
		// Registers the file in the gallery and returns its content Uri, which is what another app
		// would send.
		Uri uri = Devices.addToGallery(shared);
		// Limited to this package, the SEND intent must resolve to ShareDistributeActivity through
		// the manifest.
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(ShareDistributeActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo.name);
		ShareDistributeActivity share = ComposeTest.open(ShareDistributeActivity.class,
				send.setClass(RuntimeEnvironment.getApplication(), ShareDistributeActivity.class));
		// The share screen turns the Uri back into the file path. It starts the composer with mode
		// 3 and that path first in LocalPhoto, then finishes.
		Intent compose = shadowOf(share).getNextStartedActivity();
		assertEquals(3, compose.getIntExtra("mode", 0));
		assertEquals(shared.getPath(), compose.getStringArrayListExtra("LocalPhoto").get(0));
		assertTrue(share.isFinishing());

		File video = new File(shared.getParentFile(), "v.mp4");
		// Four bytes are enough here, because the check is only that the player sets this path on
		// its VideoView.
		Files.write(video.toPath(), new byte[] { 0, 0, 0, 24 });
		VideoPlayActivity.launche(share, video.getPath(), true);
		VideoPlayActivity play = ComposeTest.open(VideoPlayActivity.class, shadowOf(share).getNextStartedActivity());
		StandIns.idleUntil(() -> video.getPath().equals(shadowOf((VideoView) play.findViewById(R.id.video)).getVideoPath()), 5);
	}
}
