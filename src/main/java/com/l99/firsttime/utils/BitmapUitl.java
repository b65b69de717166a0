package com.l99.firsttime.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUitl {

	/**
	 * The bitmap as PNG bytes (lossless), as share thumbnails take them.
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
