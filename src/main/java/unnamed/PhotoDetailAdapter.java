package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.adapter.ArrayAdapter;
import com.l99.firsttime.httpclient.dto.dovbox.LocalPhoto;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import net.tsz.afinal.FinalBitmap;

public class PhotoDetailAdapter extends ArrayAdapter<LocalPhoto> {

    /**
     * Used only as the fallback loader when Universal Image Loader fails.
     */
    private FinalBitmap bitmap;
    private ImageLoader imageLoader ;
    private DisplayMetrics metrics;
    /**
     * Holds the square cell side in pixels, set once in the constructor.
     */
    private int itemSize = 0;
    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    DisplayImageOptions displayOptions = null;

    public PhotoDetailAdapter(Context context) {
        super(context);
        bitmap = FinalBitmap.create(context);
        imageLoader = ImageLoader.getInstance();
        // Requests a subsampled decode so that each grid thumbnail uses less memory than the full
        // image.
        decodeOptions.inSampleSize = 3;
        // The cache is memory-only, with no disc cache. RGB_565 uses two bytes per pixel instead
        // of four, and the stub and failure images are the same drawable.
        displayOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisc(false).decodingOptions(decodeOptions)
        .showStubImage(R.drawable.local_photo_default)
        .showImageOnFail(R.drawable.local_photo_default).imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565).build();
        metrics = context.getResources().getDisplayMetrics();
        // On a 1080 px wide screen at density 3, this gives (1080 - 60) / 3 = 340 px.
        itemSize = (int) ((metrics.widthPixels - 20 * metrics.density) / 3);
    }


    @Override
    public View newView(Context context, LocalPhoto data, ViewGroup parent,
            int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photos_detail, null);
        // Width and height are set once at inflation, so every recycled cell stays square.
        view.findViewById(R.id.photo_detail_img).getLayoutParams().width = itemSize;
        view.findViewById(R.id.photo_detail_img).getLayoutParams().height = itemSize;
        return view;
    }

    @Override
    public void bindView(View view, int position, final LocalPhoto data) {
        final ImageView imgView = (ImageView)view.findViewById(R.id.photo_detail_img);
        imgView.setTag(data.path);
        // A thumbnail background is set before the load so the cell is not empty while it runs.
        imgView.setBackgroundResource(R.drawable.default_image_thumbnail);

        // Both branches set visibility so a recycled cell drops an earlier selection mark.
        if (data.isSelected) {
            view.findViewById(R.id.photo_detail_select_icon).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.photo_detail_select_icon).setVisibility(View.GONE);
        }
        imageLoader.displayImage("file://" + data.path, imgView, displayOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Log.d("PhotosDetailAdapter", "onLoading failed, imageUri is : " + imageUri);
                Log.d("PhotosDetailAdapter", "onLoading failed, try again imageUri is : " + data.path);
                // Retries with the plain path through FinalBitmap, into the same image view.
                bitmap.display(imgView, data.path);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ImageView imageView = (ImageView) view;
                // Sets the loaded bitmap on the view handed to the callback.
                imageView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }
}
