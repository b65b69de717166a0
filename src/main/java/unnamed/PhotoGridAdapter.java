/*
 * Inflates square photo grid cells, each a third of the screen width after 20 dp is removed. The
 * side length is computed once in the constructor and applied to every cell's image view at
 * inflation.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.firsttime.R;
import com.l99.firsttime.base.adapter.ArrayAdapter;
import com.l99.firsttime.httpclient.dto.dovbox.LocalPhoto;

import net.tsz.afinal.FinalBitmap;

public class PhotoGridAdapter extends ArrayAdapter<LocalPhoto>{

    private DisplayMetrics metrics;
    private FinalBitmap bitmap;
    private int itemSize = 0;

    public PhotoGridAdapter(Context context) {
        super(context);
        bitmap = FinalBitmap.create(context);
        metrics = context.getResources().getDisplayMetrics();
        // On a 720 px wide screen at density 2, this gives (720 - 40) / 3 ≈ 226 px.
        itemSize = (int) ((metrics.widthPixels - 20 * metrics.density) / 3);
    }


    @Override
    public View newView(Context context, LocalPhoto data, ViewGroup parent, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photos_detail, null);
        // Sizing here, not at bind time, keeps recycled cells square without setting the size
        // again.
        view.findViewById(R.id.photo_detail_img).getLayoutParams().width = itemSize;
        view.findViewById(R.id.photo_detail_img).getLayoutParams().height = itemSize;
        return view;
    }

    @Override
    public void bindView(View view, int position, LocalPhoto data) {
    }
    
}
