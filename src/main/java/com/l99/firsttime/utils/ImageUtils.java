/*
 * Checks a picked image path before use and shows a short toast for each rejection: empty path,
 * non-image type, too small, or too large.
 */
package com.l99.firsttime.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.support.MediaFile;

import java.io.File;

public class ImageUtils {
    public static boolean checkImage(Context context,String path) {

        // A null context returns false without a toast, since every toast needs it.
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(context,
                    context.getString(R.string.alert_not_use),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (MediaFile.isImageFileType(path)&& !TextUtils.isEmpty(path)){
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only the header is decoded, so width and height are read without allocating pixels.
            // A failed decode leaves both at -1, which the size check rejects as too small.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // The minimum is 120 wide by 60 high, and the file limit below is 6 * 1024 * 1024 =
            // 6291456 bytes.
            if (opts.outWidth < 120|| opts.outHeight < 60){
                Toast.makeText(context,
                        context.getString(R.string.alert_small_image),
                        Toast.LENGTH_SHORT).show();
                return false;
            }

            else if (new File(path).length() > 1024 * 1024 * 6) {
                Toast.makeText(context,
                        context.getString(R.string.alert_big_image),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(context,
                    context.getString(R.string.alert_not_image),
                    Toast.LENGTH_SHORT).show();

            return false;
        }

        return true;
    }
	
}
