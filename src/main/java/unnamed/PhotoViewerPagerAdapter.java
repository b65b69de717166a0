/*
 * Pages through full-screen zoomable photos for a list of strings. Each string is either a local
 * file path, loaded by Universal Image Loader, or a remote picture key, turned into a URL and
 * loaded by FinalBitmap behind a progress bar. Remote keys whose load completed are recorded so
 * callers can ask isCached. Tapping a photo finishes the hosting activity, so the context must be
 * an Activity. The page container is remembered from instantiateItem; removeItem and destroy work
 * on its children, so destroy does nothing until at least one page exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.l99.firsttime.R;
import com.l99.firsttime.httpclient.contant.PicUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.listener.AfinalListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewerPagerAdapter extends PagerAdapter {

    private List<String> urls;
    private boolean localSource;
    /**
     * Keyed by the original list string, not the built URL. Only successful remote loads are
     * stored, as true.
     */
    private HashMap<String, Boolean> loadedUrls = new HashMap<>();
    private ViewGroup container;
    private Activity activity;
    private Context context;
    private FinalBitmap bitmap;
    /**
     * The memory cache is on and the disc cache off; used only for local files.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    .cacheInMemory(true).cacheOnDisc(false).imageScaleType(ImageScaleType.EXACTLY).build();

    public PhotoViewerPagerAdapter(Context context, List<String> dataset,boolean lcoal) {
        activity = (Activity) context;
        this.urls = dataset;
        this.localSource = lcoal;
        this.context = context;
        bitmap = FinalBitmap.create(context);
    }

    public boolean isCached(String url) {
        Boolean loaded = loadedUrls.get(url);
        // A string never loaded, or loaded from a local source, reports false.
        return loaded == null ? false : loaded;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return urls != null ? urls.size() : 0;
    }

    // 解决viewpage刷新数据问题
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager destroy and rebuild every page after
        // notifyDataSetChanged, so removed or changed strings leave no stale page.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page root view itself as the key object.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container != null) {
            // The last non-null container is kept for removeItem, destroyItem and destroy.
            this.container = container;
        }
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.item_photo_viewer, null);
        PhotoView photoView = (PhotoView) viewRoot.findViewById(R.id.pv_photo);
        if (localSource) {
            ImageLoader.getInstance().displayImage("file://" + urls.get(position), photoView, displayOptions);
        } else {
            final String pictureUrl = urls.get(position);
            // Builds the remote URL from the stored string; loadedUrls is still keyed by the raw
            // string.
            final String picturePath = PicUrls.getContentPicUrl(2, pictureUrl);
            final ProgressBar progressBar = (ProgressBar) viewRoot.findViewById(R.id.pg_loading);
            // The progress bar stays visible until the load reports success or failure.
            progressBar.setVisibility(View.VISIBLE);
            bitmap.display(photoView, picturePath, new AfinalListener() {

                @Override
                public void onCompleted(String url, View imageView, Bitmap bitmap,
                        boolean isResumeFromCache) {
                    progressBar.setVisibility(View.GONE);
                    // Success marks the raw string, which is what isCached later looks up.
                    loadedUrls.put(pictureUrl, true);
                }

                @Override
                public void onFailed(String url, View imageView) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
        // Each page view carries its source string as tag and its position as id.
        photoView.setTag(urls.get(position));
        photoView.setId(position);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                activity.finish();
            }
        });
        // Pages are inserted at index 0, so the newest page is the container's first child.
        container.addView(viewRoot, 0);
        return viewRoot;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        FtLog.d("l99", String.format("destroyItem(%d)", position));
        // -10 is the marker passed by destroy()
        if (position == -10) {
            removeAllWebViews();
        } else {
            // Removes from the stored container rather than the one passed in.
            this.container.removeView((View)object);
        }
    }

    /**
     * Acts only when the child at that index is a WebView; it is hidden, destroyed and then
     * removed.
     */
    private void removeWebView(int position) {
        if (container.getChildAt(position) instanceof WebView) {
            ((WebView) container.getChildAt(position)).setVisibility(View.GONE);
            ((WebView) container.getChildAt(position)).destroy();
            container.removeView((container.getChildAt(position)));
        }
    }

    public void removeItem(int position) {
        // A null or empty list makes this a no-op. The matching WebView is removed at the same
        // index, and notifyDataSetChanged rebuilds the pages through POSITION_NONE.
        if (urls != null && !urls.isEmpty()) {
            urls.remove(position);
            removeWebView(position);
            notifyDataSetChanged();
        }
    }

    public String getItem(int position) {
        // Returns null when there is no list or it is empty.
        return urls != null && !urls.isEmpty() ? urls.get(position) : null;
    }

    private void removeAllWebViews() {
        int childCount = container.getChildCount();

        // Walks backwards so that removing a child does not shift the indices still to be visited.
        for (int i = childCount - 1; i >= 0; i--) {
            if (container.getChildAt(i) instanceof WebView) {
                ((WebView) container.getChildAt(i)).setVisibility(View.GONE);
                ((WebView) container.getChildAt(i)).destroy();
                container.removeView((container.getChildAt(i)));
            }
        }
    }

    public void destroy() {
        if (container == null)
            return;
        // Passes a null object, which the marker branch of destroyItem never reads.
        destroyItem(container, -10, null);
    }

    public List<String> getmPhotoUrls() {
        return urls;
    }

}
