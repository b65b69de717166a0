/*
 * Reads image rows from the device's external MediaStore through the ContentResolver and turns
 * them into LocalPhoto objects. Every query keeps only rows whose MIME type contains png, jpg,
 * bmp, webp or jpeg and whose size is over 102400 bytes (100 KiB). queryLocalImageDir returns one
 * row per bucket and, for each, calls countDirImages to count that bucket's images with a second
 * query. queryLocalImage9 returns the nine most recently modified images across all buckets, and
 * queryLocalImage returns every image in one named bucket, newest first. The three public methods
 * return null when the resolver gives no cursor or a needed column is missing, and close their
 * cursor before returning.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.l99.firsttime.httpclient.dto.dovbox.LocalPhoto;

import java.util.ArrayList;

/**
 * Holds only static query helpers and no fields, so nothing is cached between calls and each call
 * queries the provider again.
 */
public class LocalPhotoQuery {
    /**
     * Builds one LocalPhoto per album bucket, with path, orientation and name taken from one row
     * of that bucket and dirImageNum filled by countDirImages. With N buckets this runs N+1
     * provider queries: one grouped query plus one count per bucket.
     */
    public static ArrayList<LocalPhoto> queryLocalImageDir(Context context) {
        Cursor cursor = null;
        ArrayList<LocalPhoto> photoPaths = null;

        String[] filed = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DISPLAY_NAME//图片的名称
        }; // 指定要查询的数据库字段

        // 多出的右括号与 GROUP BY 配合，使查询按目录分组
        StringBuffer selection = new StringBuffer();
        // The patterns are substring matches, so "image/jpeg" does not match '%image/jpg%' because
        // of its extra "e"; that is why both jpg and jpeg are listed.
        selection.append("(").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/png%'").append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/jpg%'")
                .append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/bmp%'")
                .append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/webp%'").append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/jpeg%'").append(") and ");
        // The size filter and the bucket grouping share one selection string, so the grouping only
        // works because of the unbalanced parentheses the existing comment describes; changing
        // either bracket breaks the SQL.
        selection.append(MediaStore.Images.Media.SIZE).append(">").append(102400).append(") GROUP BY (").append(MediaStore.Images.Media.BUCKET_DISPLAY_NAME); // 设置查询条件


        // Sorting by bucket name makes the returned list come out alphabetically by bucket, one
        // entry per bucket.
        cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filed, selection.toString(), null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        // A null cursor skips to the final return null, which callers can tell apart from an empty
        // list meaning no image matched.
        if (cursor != null) {
            photoPaths = new ArrayList<LocalPhoto>();
            try {
                // getColumnIndexOrThrow throws IllegalArgumentException for an absent column; the
                // catch below then returns null rather than a partly filled list.
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int orientationIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
                int dirnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                // moveToNext starts before the first row, so each row is visited once and an empty
                // cursor yields an empty list.
                while (cursor != null && cursor.moveToNext()) {
                    LocalPhoto lp = new LocalPhoto();
                    lp.path = cursor.getString(dataIndex);
                    lp.orientation = cursor.getInt(orientationIndex);
                    lp.name = cursor.getString(nameIndex);
                    lp.dir = cursor.getString(dirnIndex);
                    // Runs a second query while this cursor is still open; the count uses the same
                    // MIME and size filters, so it matches what queryLocalImage would list for
                    // that bucket.
                    lp.dirImageNum = countDirImages(context, lp.dir);
                    photoPaths.add(lp);
                }
                // The finally block still runs after this return, so the cursor is closed before
                // the caller gets the list.
                return photoPaths;
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Returns up to nine of the most recently modified matching images from any bucket; unlike
     * queryLocalImageDir, the selection has no grouping.
     */
    public static ArrayList<LocalPhoto> queryLocalImage9(Context context, String dir) {
        Cursor cursor = null;
        ArrayList<LocalPhoto> photoPaths = null;
        String[] filed = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DISPLAY_NAME//图片的名称
        }; // 指定要查询的数据库字段

        StringBuffer selection = new StringBuffer();
        StringBuffer sortOrder = new StringBuffer();
        selection.append("(").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/png%'").append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/jpg%'")
                .append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/bmp%'")
                .append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/webp%'").append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/jpeg%'").append(") and ");
        selection.append(MediaStore.Images.Media.SIZE).append(">").append(102400); // 设置查询条件

        // DESC on DATE_MODIFIED puts the newest file first.
        sortOrder.append(MediaStore.Images.Media.DATE_MODIFIED).append(" DESC");
        // The limit is carried in the sort-order string, which the provider places after ORDER BY,
        // so the SQL ends "ORDER BY date_modified DESC limit 0,9": offset 0, at most 9 rows.
        sortOrder.append(" limit 0,9");

        cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                filed,
                selection.toString(),
                null,
                sortOrder.toString()
        );

        if (cursor == null) {
            return null;
        }
        // From here on the result is either a list with 0 to 9 entries or null if a column lookup
        // fails.
        photoPaths = new ArrayList<LocalPhoto>();
        try {
            LocalPhoto lp;
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int orientationIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);

            int dirnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);

            while (cursor != null && cursor.moveToNext()) {
                lp = new LocalPhoto();
                lp.path = cursor.getString(dataIndex);
                lp.orientation = cursor.getInt(orientationIndex);
                lp.name = cursor.getString(nameIndex);
                lp.dir = cursor.getString(dirnIndex);

                photoPaths.add(lp);
            }
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            // Setting null here rather than returning lets the same return path serve both cases
            // while finally closes the cursor.
            photoPaths = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photoPaths;
    }

    /**
     * Returns every matching image whose bucket display name equals dir, newest first, with no row
     * limit.
     */
    public static ArrayList<LocalPhoto> queryLocalImage(Context context, String dir) {
        Cursor cursor = null;
        ArrayList<LocalPhoto> photoPaths = null;
        // MIME_TYPE is the sixth projection entry, so it sits at column index 5, which the loop
        // reads by position.
        String[] filed = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DISPLAY_NAME,//图片的名称
                MediaStore.Images.Media.MIME_TYPE };

        StringBuffer selection = new StringBuffer();
        StringBuffer sortOrder = new StringBuffer();
        selection.append("(").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/png%'").append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/jpg%'")
                .append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/bmp%'")
                .append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/webp%'").append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/jpeg%'").append(") and ");
        selection.append(MediaStore.Images.Media.SIZE).append(">").append(102400).append(" AND ");
        // The bucket name is bound through selectionArgs as a value instead of being spliced into
        // the SQL text, so names with quotes still match.
        selection.append(MediaStore.Images.Media.BUCKET_DISPLAY_NAME).append("=?");

        sortOrder.append(MediaStore.Images.Media.DATE_MODIFIED).append(" DESC");
        cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filed, selection.toString(),
                        new String[]{String.valueOf(dir)}, sortOrder.toString());
        if (cursor == null) {
            return null;
        }
        photoPaths = new ArrayList<LocalPhoto>();
        try {
            LocalPhoto lp;
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int orientationIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
            int dirnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            while (cursor != null && cursor.moveToNext()) {
                lp = new LocalPhoto();
                lp.path = cursor.getString(dataIndex);
                lp.orientation = cursor.getInt(orientationIndex);
                lp.name = cursor.getString(nameIndex);
                lp.dir = cursor.getString(dirnIndex);
                // Reads the MIME type by position 5, which depends on the projection order above;
                // reordering that array changes which column is read here. The value is only
                // logged.
                String mineType = cursor.getString(5);
                Log.e("blocker", "mineType: " + mineType);
                photoPaths.add(lp);
            }
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            photoPaths = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photoPaths;
    }

    /**
     * Counts matching images in bucket dir by stepping through every row of a filtered query;
     * returns 0 when the resolver gives no cursor or the bucket has no matching images.
     */
    private static int countDirImages(Context context, String dir) {
        int count = 0;
        Cursor cursor = null;
        String[] filed = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DISPLAY_NAME};
        StringBuffer selection = new StringBuffer();
        selection.append("(").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/png%'").append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/jpg%'")
                .append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/bmp%'")
                .append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/webp%'").append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like '%image/jpeg%'").append(") and ");
        selection.append(MediaStore.Images.Media.SIZE).append(">").append(102400).append(" AND ");
        // Uses the same filters as queryLocalImage, so for a given bucket the count equals the
        // size of that method's list.
        selection.append(MediaStore.Images.Media.BUCKET_DISPLAY_NAME).append("=?");
        cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filed, selection.toString(),
                        new String[]{String.valueOf(dir)}, MediaStore.Images.Media.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor != null && cursor.moveToNext()) {
                count++;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }
}
