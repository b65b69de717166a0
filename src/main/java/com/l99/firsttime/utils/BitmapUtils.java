package com.l99.firsttime.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * Longest side, in pixels, of a photo compressed for upload.
	 */
	private static final int UPLOAD_MAX_SIZE = 1280;
	private static final int UPLOAD_QUALITY = 80;

	/**
	 * The largest power of 2 that, as inSampleSize, still leaves the picture at least maxWidth x
	 * maxHeight. For example 4000 x 3000 into 1280 x 1280 gives 2.
	 */
	public static int findBestSampleSize(int width, int height, int maxWidth, int maxHeight) {
		int sampleSize = 1;
		while (maxWidth > 0 && maxHeight > 0 && width / (sampleSize * 2) >= maxWidth
				&& height / (sampleSize * 2) >= maxHeight) {
			sampleSize *= 2;
		}
		return sampleSize;
	}

	/**
	 * A copy turned clockwise by the given degrees; the original is left as it is.
	 */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Writes the bitmap as PNG, making the folders it needs.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
		write(bitmap, path, Bitmap.CompressFormat.PNG, 100);
	}

	/**
	 * Writes a smaller JPEG copy of the picture at src to dst for upload: subsampled towards
	 * UPLOAD_MAX_SIZE on its shorter side. Throws when src is not a picture.
	 */
	public static void saveBitmapForCompress(String src, String dst) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		options.inSampleSize = findBestSampleSize(options.outWidth, options.outHeight, UPLOAD_MAX_SIZE,
				UPLOAD_MAX_SIZE);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(src, options);
		if (bitmap == null) {
			throw new IOException("Not a picture: " + src);
		}
		write(bitmap, dst, Bitmap.CompressFormat.JPEG, UPLOAD_QUALITY);
		bitmap.recycle();
	}

	private static void write(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality)
			throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(format, quality, out);
		} finally {
			out.close();
		}
	}
}
