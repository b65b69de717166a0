/*
 * Static helpers that look up videos in the MediaStore external video table by exact file path,
 * matching the DATA column through a bound "?" argument, and read or write one column of the
 * matching rows. When several rows share a path, the query helpers keep the last row's value.
 * getVideoThumbnail resolves the path to a row _ID and then asks MediaStore for that video's
 * MINI_KIND thumbnail.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.l99.firsttime.app.DoveboxApp;

public class VideoUtils2 {

    /**
     * Read once when the class is first used, so DoveboxApp.getInstance must already return the
     * application by then.
     */
    public static ContentResolver resolver = DoveboxApp.getInstance().getContentResolver();

    public static String queryVideoResolution(String testVideopath) {
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.RESOLUTION
        };
        String selection = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = { String.valueOf(testVideopath) };
        String sortOrder = null; // unordered

        Cursor allVideosCursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs, sortOrder);
        // Each matching row overwrites the result, so the last row wins; with no match the method
        // returns "".
        String resolution = "";
        if (allVideosCursor.moveToFirst()) {
            do {
                resolution = allVideosCursor.getString(allVideosCursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));

            } while (allVideosCursor.moveToNext());
        }
        allVideosCursor.close();
        return resolution;
    }

    /**
     * Sets RESOLUTION on every row whose DATA equals path; the return value is always null.
     */
    public static Bitmap insertVideoResolution(String resolution,String path) {
        String selection = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = { String.valueOf(path) };

        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.RESOLUTION, resolution);

        resolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
                selection, selectionArgs);

        return null;

    }

    /**
     * Same query shape as queryVideoResolution, projecting DURATION instead.
     */
    public static int queryVideoDuration(String testVideopath) {
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DURATION
        };
        String selection = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = { String.valueOf(testVideopath) };
        String sortOrder = null; // unordered

        Cursor allVideosCursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs, sortOrder);
        // DURATION is read as an int of milliseconds; 0 is returned when no row matches.
        int duration = 0;
        if (allVideosCursor.moveToFirst()) {
            do {
                duration = allVideosCursor.getInt(allVideosCursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

            } while (allVideosCursor.moveToNext());
        }
        allVideosCursor.close();
        return duration;
    }

    public static Bitmap getVideoThumbnail(final String path) {
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media._ID
        };

        String selection = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = { String.valueOf(path) };
        String sortOrder = null; // unordered

        Cursor allVideosCursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs, sortOrder);

        // A null cursor or zero rows returns null without decoding anything.
        if (null == allVideosCursor || allVideosCursor.getCount() == 0) {
            if (null != allVideosCursor) {
                allVideosCursor.close();
            }
            return null;
        }
        // colorIndex ends as the _ID of the last matching row and is passed to getThumbnail as the
        // video id.
        int colorIndex = 0;
        Bitmap bitmap = null;
        if (allVideosCursor.moveToFirst()) {
            int id_Index = allVideosCursor.getColumnIndex(MediaStore.Video.Media._ID);

            int data_index = allVideosCursor.getColumnIndex(MediaStore.Video.Media.DATA);
            do {
                colorIndex = allVideosCursor.getInt(id_Index);
                String curVideoPath = allVideosCursor.getString(data_index);
            } while (allVideosCursor.moveToNext());
        }
        allVideosCursor.close();

        // ARGB_8888 with dithering off asks for a 32-bit bitmap without dither.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = false;                     //Disable Dithering mode
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Any exception from getThumbnail is swallowed, leaving null as the result.
        try {
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver,
                    colorIndex, MediaStore.Video.Thumbnails.MINI_KIND,
                    opts);
        } catch (Exception e) {

        }
        return bitmap;
    }

}
