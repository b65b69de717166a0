package com.l99.firsttime.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage: <storage>/FirstTime, with saved and taken pictures in its
 * images folder. Paths are made when first asked for.
 */
public class AppDir {

	private static AppDir sInstance;

	private final String storageDirectory;

	private AppDir() {
		storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "FirstTime";
	}

	public static synchronized AppDir getInstances(Context context) {
		if (sInstance == null) {
			sInstance = new AppDir();
		}
		return sInstance;
	}

	/**
	 * The device's storage: files under this path are local (the gallery's, the camera's, the
	 * app's own), not server paths.
	 */
	public String getStorageDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public String getSaveDirPath() {
		return mkdirs(storageDirectory);
	}

	/**
	 * Ends with a separator, so a file name can be appended.
	 */
	public String getSaveImagePath() {
		return mkdirs(storageDirectory + File.separator + "images") + File.separator;
	}

	private static String mkdirs(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}
}
