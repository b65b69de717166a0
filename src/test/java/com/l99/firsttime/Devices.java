package com.l99.firsttime;

import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.provider.MediaStore;

/**
 * The device's part that Robolectric does not play, for tests: the camera's photo file, the
 * gallery (MediaStore), the GPU behind GLSurfaceView, and services that are started and bound.
 * The GPU shadow goes in @Config(shadows = Devices.Gpu.class).
 */
public final class Devices {

	private Devices() {
	}

	/** A JPEG of w x h noise, as a camera or the gallery would hold; noise keeps it large. */
	public static File photo(File file, int w, int h) throws IOException {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(file.getName().hashCode());
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				image.setRGB(x, y, random.nextInt());
			}
		}
		file.getParentFile().mkdirs();
		ImageIO.write(image, "jpg", file);
		return file;
	}

	/**
	 * The host as a phone with OpenGL ES 2.0 and the app's services bindable. Each test is a new
	 * device, so AppDir, which keeps the storage path for the process, reads this test's storage.
	 */
	public static void phone() throws ReflectiveOperationException {
		java.lang.reflect.Field appDir = com.l99.firsttime.app.AppDir.class.getDeclaredField("sInstance");
		appDir.setAccessible(true);
		appDir.set(null, null);
		Application app = RuntimeEnvironment.getApplication();
		ConfigurationInfo gl = new ConfigurationInfo();
		gl.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
		service(com.l99.firsttime.business.service.RegService.class, "com.l99.firsttime.REG_SERVICE_ACTION");
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	/**
	 * One created instance of the service whose binder bindService hands over, as Android does
	 * for a started and bound service (bound with the action given, if any); start an intent with
	 * withIntent(i).startCommand(0, n).
	 */
	public static <T extends Service> ServiceController<T> service(Class<T> cls, String action) {
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<T> controller = Robolectric.buildService(cls).create();
		Intent intent = new Intent(app, cls).setAction(action);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
				controller.get().onBind(intent));
		return controller;
	}

	/** Adds an image file to the gallery, as the media scanner would. */
	public static Uri addToGallery(File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		return RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Stand-in for the MediaStore provider's images table: rows kept in SQLite, with the name,
	 * folder (bucket), size and date of each file filled in as the media scanner does.
	 */
	public static class Gallery extends ContentProvider {

		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
					+ " title TEXT, mime_type TEXT, _size INTEGER, bucket_display_name TEXT, orientation INTEGER DEFAULT 0,"
					+ " datetaken INTEGER, date_modified INTEGER)");
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			File file = new File(values.getAsString(MediaStore.Images.Media.DATA));
			values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
			values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
			values.put(MediaStore.Images.Media.SIZE, file.length());
			values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
			return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("images");
			if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
				builder.appendWhere("_id=" + ContentUris.parseId(uri));
			}
			return builder.query(db, projection, selection, args, null, null, sortOrder);
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return db.delete("images", selection, args);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update("images", values, selection, args);
		}
	}

	/**
	 * Stand-in for the GPU: no GL thread; queued GL events and each requested frame run at once on
	 * the caller's thread against Robolectric's no-op GLES20, so a frame draws nothing and a
	 * capture comes back blank at the view's measured size.
	 */
	@Implements(GLSurfaceView.class)
	public static class Gpu extends ShadowSurfaceView {

		private GLSurfaceView.Renderer renderer;

		@Implementation
		protected void setRenderer(GLSurfaceView.Renderer renderer) {
			this.renderer = renderer;
			renderer.onSurfaceCreated(null, null);
		}

		@Implementation
		protected void setRenderMode(int renderMode) {
		}

		@Implementation
		protected void queueEvent(Runnable r) {
			r.run();
		}

		@Implementation
		protected void requestRender() {
			if (renderer != null) {
				renderer.onDrawFrame(null);
			}
		}

		@Implementation
		protected void onPause() {
		}

		@Implementation
		protected void onResume() {
		}

		@Implementation
		protected void onAttachedToWindow() {
		}

		@Implementation
		protected void onDetachedFromWindow() {
		}
	}
}
