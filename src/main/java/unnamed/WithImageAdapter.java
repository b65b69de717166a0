/*
 * Shows a list of image paths as fixed-size grid cells, three per row, each loading its picture by
 * a URL built from the path. The constructor computes the cell width and height once from the
 * screen width, and getView applies them to each newly inflated cell.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.l99.firsttime.R;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.httpclient.contant.PicUrls;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class WithImageAdapter extends EasyBaseAdapter<String> {

    public static final int COLUMN_COUNT = 3;
    public static final int ROW_COUNT = 3;
    public static final int SPAN_COUNT = 3;

    private FinalBitmap bitmapLoader;

    public WithImageAdapter(Context context, List<String> dataset) {
        super(context, dataset);
        bitmapLoader = FinalBitmap.create(context);

        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int spanWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        final int screenWidth = dm.widthPixels;
        // Subtracts 1dp × COLUMN_COUNT × (COLUMN_COUNT + 1), which is 12dp, and splits the rest
        // three ways. Example: 1080 pixels at density 3 gives (1080 − 36) / 3 = 348.
        itemWidth = (screenWidth - spanWidth * COLUMN_COUNT * (COLUMN_COUNT + 1)) / COLUMN_COUNT;

        // Cells are taller than they are wide: a width of 348 gives a height of 426.
        itemHeight = (int) (itemWidth / 0.815f);
    }

    /**
     * Set in the constructor before any getView call.
     */
    int itemWidth = 0, itemHeight = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_with_image, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img_with_image);
            // Adjusts the params the layout supplied, or makes new ones, and sets them back so
            // that the size takes effect.
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            if (imageParams == null) {
                imageParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            } else {
                imageParams.width = itemWidth;
                imageParams.height = itemHeight;
            }
            holder.image.setLayoutParams(imageParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled cell keeps its size; only the picture is reloaded on each bind.
        bitmapLoader.display(holder.image, PicUrls.getContentPicUrl(3, getItem(position)));
        return convertView;
    }

    private class ViewHolder {
        ImageView image;
    }
}
