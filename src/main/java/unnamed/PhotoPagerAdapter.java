/*
 * Flattens a list of ScanContent posts into one pager page per photo, each showing a zoomable
 * photo above the owning post's author, place and text. The constructor and assemData build two
 * structures: photoUrls gives the page order, and contentByUrl maps each photo path back to its
 * post. instantiateItem reads both by position, loads the picture asynchronously while a progress
 * bar shows, and wires the tap and click listeners. The container passed to instantiateItem is
 * kept, so that destroyItem, removeItem and destroy can later remove children from it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.httpclient.contant.PicUrls;
import com.l99.firsttime.httpclient.dto.firsttime.Account;
import com.l99.firsttime.httpclient.dto.firsttime.Photo;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.listener.AfinalListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Posts supplied by the caller; assemData only reads this list.
     */
    private List<ScanContent> contents;
    private List<String> photoUrls;
    private Context context;
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private OnItemClickListener itemClickListener;
    /**
     * Photo path to owning post. If two posts share a path, the later one wins because put
     * overwrites. Entries are added by assemData but never removed.
     */
    private HashMap<String, ScanContent> contentByUrl;
    private FinalBitmap bitmapLoader;

    public PhotoPagerAdapter(Context context, List<ScanContent> _withImage,
            PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener, OnItemClickListener onItemClickListener) {
        photoUrls = new ArrayList<String>();
        contents = null;
        contentByUrl = new HashMap<String, ScanContent>();
        contents = _withImage;
        this.context = context;
        photoTapListener = onPhotoTapListener;
        itemClickListener = onItemClickListener;
        bitmapLoader = FinalBitmap.create(context);
        // Builds the page list at once, so getCount is correct before the pager first asks.
        assemData();
    }

    /**
     * Rebuilds photoUrls from contents in post order, then in photo order within each post; a post
     * with a null or empty photo list adds no page. Example: posts with 2, 0 and 3 photos give 5
     * pages, pages 0-1 from the first post and 2-4 from the third.
     */
    public void assemData() {
        // Cleared first so that a rebuild never appends copies of earlier pages.
        photoUrls.clear();
        if (contents == null || contents.size() == 0) {
            return;
        }
        for (ScanContent withImageContent : contents) {
            List<Photo> itemImages = withImageContent.photos;
            if (itemImages == null || itemImages.size() <= 0)
                continue;
            for (int i = 0; i < itemImages.size(); ++i) {
                contentByUrl.put(itemImages.get(i).path, withImageContent);
                photoUrls.add(itemImages.get(i).path);
            }
        }
    }

    /**
     * Returns the live list, so a caller's changes to it change the pages.
     */
    public List<String> getPhotoUrl() {
        return photoUrls;
    }

    @Override
    public int getCount() {
        return photoUrls != null ? photoUrls.size() : 0;
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged. This is
     * what lets removeItem and removeContent affect pages already shown.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Container last passed to instantiateItem; it stays null until the first page is built, which
     * destroy checks.
     */
    private ViewGroup pagerContainer;

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the inflated root view itself, so the page key and its view are
        // the same object.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container != null) {
            pagerContainer = container;
        }
        // Inflated without a parent and added to the container by hand further down.
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.item_with_picture_viewer, null);
        PhotoView photoView = (PhotoView) viewRoot.findViewById(R.id.pv_photo);

        String pictureUrl = photoUrls.get(position);
        // The post is found by path, so pages from the same post share one ScanContent.
        final ScanContent withImageContent = contentByUrl.get(pictureUrl);

        final ProgressBar progressBar = (ProgressBar) viewRoot.findViewById(R.id.pg_loading);
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is hidden both when the load completes and when it fails, so it does
        // not stay visible after a failed download.
        bitmapLoader.display(photoView, PicUrls.getContentPicUrl(2, pictureUrl), new AfinalListener() {
            @Override
            public void onCompleted(String url, View imageView, Bitmap bitmap, boolean isResumeFromCache) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(String url, View imageView) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // The view handed to the tap listener carries the photo path as its tag and the page
        // position as its id.
        photoView.setTag(photoUrls.get(position));
        photoView.setId(position);
        photoView.setOnPhotoTapListener(photoTapListener);
        // Index 0 puts each new page first among the container's children.
        container.addView(viewRoot, 0);
        //bottom layout
        RelativeLayout contentPane = (RelativeLayout) viewRoot.findViewById(R.id.rl_content_pane);
        // A click on the caption area reports the whole post rather than the single photo.
        contentPane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(withImageContent);
            }
        });

        Account user = withImageContent.account;
        // Avatar and nickname are filled only when the post has an account; otherwise the layout's
        // own content stays.
        if (user != null) {
            RoundImageView avatar = (RoundImageView) contentPane.findViewById(R.id.riv_avatar);
            bitmapLoader.display(avatar, DoveboxAvatar.avatar90(user.photo_path));
            TextView name = (TextView) contentPane.findViewById(R.id.txt_nickName);
            name.setText(user.name);
        }

        TextView location = (TextView) contentPane.findViewById(R.id.txt_location);
        location.setText(withImageContent.local_name);

        TextView content = (TextView) contentPane.findViewById(R.id.txt_with_item_details_content);
        content.setText(withImageContent.content);
        return viewRoot;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        FtLog.d("demoapp", String.format("destroyItem(%d)", position));
        // -10 is the value destroy() passes instead of a page position; it clears every WebView
        // child rather than removing one page.
        if (position == -10) {
            destroyWebViews();
        } else {
            pagerContainer.removeView((View) object);
        }
    }

    /**
     * The position is used as a child index of the container, and the child is destroyed and
     * removed only if it is a WebView.
     */
    private void removeWebViewAt(int position) {
        if (pagerContainer.getChildAt(position) instanceof WebView) {
            ((WebView) pagerContainer.getChildAt(position)).setVisibility(View.GONE);
            ((WebView) pagerContainer.getChildAt(position)).destroy();
            pagerContainer.removeView(pagerContainer.getChildAt(position));
        }
    }

    /**
     * Drops one page's URL and refreshes; contentByUrl and contents are left as they are. An empty
     * list returns early, but an out-of-range position still throws from List.remove.
     */
    public void removeItem(int position) {
        if (photoUrls == null || photoUrls.isEmpty())
            return;
        photoUrls.remove(position);
        removeWebViewAt(position);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the page list from the current contents and refreshes every page.
     */
    public void removeContent(int position) {
        assemData();
        notifyDataSetChanged();
    }

    public String getItem(int position) {
        // Returns null when there are no pages; otherwise the position must be in range.
        return photoUrls != null && !photoUrls.isEmpty() ? photoUrls.get(position) : null;
    }

    private void destroyWebViews() {
        int childCount = pagerContainer.getChildCount();
        // Walks from the last child down, so removing one child does not shift the indices still
        // to be visited.
        for (int i = childCount - 1; i >= 0; --i) {
            if (pagerContainer.getChildAt(i) instanceof WebView) {
                ((WebView) pagerContainer.getChildAt(i)).setVisibility(View.GONE);
                ((WebView) pagerContainer.getChildAt(i)).destroy();
                pagerContainer.removeView(pagerContainer.getChildAt(i));
            }
        }
    }

    public void destroy() {
        // Does nothing if no page was ever built.
        if (pagerContainer == null)
            return;
        destroyItem(pagerContainer, -10, null);
    }

    /**
     * Same live list as getPhotoUrl.
     */
    public List<String> getmPhotoUrls() {
        return photoUrls;
    }

    /**
     * Callback for a click on a page's caption area, given the post that owns the photo.
     */
    public interface OnItemClickListener {

        public void onItemClick(ScanContent content);
    }
}
