/*
 * Shows the selected photos as square ImageViews whose bitmaps are decoded up front from each
 * Photo path. Decoding happens in the constructor and in notifyDataSetChanged(ArrayList), and the
 * results are kept in bitmaps, parallel to photos. getView only attaches the stored bitmap, so
 * bitmaps must be rebuilt whenever photos changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.l99.firsttime.R;
import com.l99.firsttime.httpclient.dto.firsttime.Photo;
import com.l99.firsttime.utils.BitmapUtils;
import com.l99.firsttime.utils.Utils;

import java.util.ArrayList;

/**
 * 照片表格适配器
 */
public class SelectedPhotosAdapter extends BaseAdapter {


    private ArrayList<Photo> photos;
    /**
     * Same order and length as photos; index i holds the thumbnail of photo i.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>(9);
    /**
     * 60dp converted to pixels; it is set in the constructor before any decoding.
     */
    private int thumbSize = 0;
    private Context context;

    public SelectedPhotosAdapter(Context context, ArrayList<Photo> mPhotoes) {
        this.photos = mPhotoes;
        this.context = context;
        thumbSize = Utils.dip2px(this.context, 60f);  
        for(int i=0; i<photos.size();i++) {
            String path = mPhotoes.get(i).path;
            Bitmap bitmap = getBitmapByPath(this.context, path);
            bitmaps.add(bitmap);
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            ImageView imgView = new ImageView(context);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(thumbSize, thumbSize);
            imgView.setLayoutParams(lp);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgView.setBackgroundResource(R.drawable.layout_video_capture);
            imgView.setPadding(2, 2, 2, 2);
            convertView = imgView;
        }
        ((ImageView)convertView).setImageBitmap(bitmaps.get(position));
        return convertView;
    }

    /**
     * Replaces the list and decodes every bitmap again before redrawing; calling the no-argument
     * notifyDataSetChanged alone would leave bitmaps out of step with photos.
     */
    public void notifyDataSetChanged(ArrayList<Photo> mPhotoes){
        this.photos = mPhotoes;
        bitmaps.clear();
        for(int i=0; i<photos.size();i++) {
            bitmaps.add(getBitmapByPath(this.context, mPhotoes.get(i).path));
        }
        this.notifyDataSetChanged();
    }

    public ArrayList<Photo> getmPhotoes() {
        return photos;
    }

    /**
     * Decodes in two passes: the first reads only the bounds, then BitmapUtils picks a sample size
     * for a thumbSize square target before the real decode.
     */
    public Bitmap getBitmapByPath(Context context,String filePath){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opt);
        opt.inSampleSize = BitmapUtils.findBestSampleSize(opt.outWidth, opt.outHeight, thumbSize, thumbSize);
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, opt);
    }
}
