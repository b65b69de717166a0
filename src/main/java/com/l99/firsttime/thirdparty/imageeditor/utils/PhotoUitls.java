package com.l99.firsttime.thirdparty.imageeditor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Photo helpers of the image editor: the system crop screen, content uris and sampled decoding.
 */
public class PhotoUitls {

    /** Request code of the crop screen started by startPicCut. */
    public static final int REQUEST_CODE_CROP = 0x103;

    /** Longest side, in pixels, that decodeFromFilepathWithCompress keeps. */
    public static final int MAX_SIDE = 1280;

    public static boolean isCropImage(int requestCode, int resultCode) {
        return requestCode == REQUEST_CODE_CROP && resultCode == Activity.RESULT_OK;
    }

    /** The bitmap the crop screen returned in its "data" extra, or null. */
    public static Bitmap getCropBitmap(int requestCode, int resultCode, Intent data) {
        if (!isCropImage(requestCode, resultCode) || data == null) {
            return null;
        }
        return data.getParcelableExtra("data");
    }

    /** Opens the system crop screen on the image at uri, writing the result to output. */
    public static void startPicCut(Activity activity, Uri uri, File output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /** The file path behind a file or media content uri, or null when it has none. */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Decodes the file, halving its size until the longest side is at most MAX_SIDE. Null when the
     * path is empty or not an image.
     */
    public static Bitmap decodeFromFilepathWithCompress(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
