/*
 * Shows scanned photo contents in a swipeable pager and opens a tapped item in the editor.
 * onCreateView inflates the layout, wires the pager and back button, then reads the photo list and
 * a starting URL from the fragment arguments and builds the adapter around them. The same list is
 * shared with the adapter and changed in step with it: onResult, called from outside with the
 * editor's outcome, drops a removed content from both and finishes the hosting activity once no
 * photos remain.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.firsttime.R;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.FirstTimeEditActivity;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.support.Start;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewerFragment extends BaseFragment implements View.OnClickListener {

    public static final String LIST_KEY = "d_img_list";
    public static final String INDEX_KEY = "d_img_index";

    private View rootView;
    private ViewPager viewPager;
    private PhotoPagerAdapter adapter;
    private List<ScanContent> photos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_with_picture_viewer, null);
        initViews();
        loadPhotos();
        return rootView;

    }

    private void initViews() {

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // Keeps up to four pages on each side of the current one alive, so swiping between nearby
        // photos does not rebuild their views.
        viewPager.setOffscreenPageLimit(4);
        rootView.findViewById(R.id.fl_back).setOnClickListener(this);

    }

    private void loadPhotos() {
        Bundle bundle = getArguments();
        // With no arguments there is nothing to show, so the hosting activity is closed instead of
        // building an empty pager.
        if (bundle == null) {
            closeViewer();
            return;
        }

        // The list is read under the key "photoes" and the start page is found by matching a URL
        // under "position", not by an index.
        photos = (List<ScanContent>) bundle.getSerializable("photoes");
        String photoUrl = bundle.getString("position");

        adapter = new PhotoPagerAdapter(getActivity(), photos, new PhotoTapListener(),
                new PhotoPagerAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(ScanContent withImageContent) {
                        openEditor(withImageContent);
                    }
                });
        viewPager.setAdapter(adapter);

        List<String> photoUrls = adapter.getmPhotoUrls();
        if (photoUrls != null && photoUrls.size() > 0) {
            // indexOf gives -1 when the URL is absent, and the range check then fails, leaving the
            // pager on page 0.
            int index = photoUrls.indexOf(photoUrl);
            if (index >= 0 && index < adapter.getCount()) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    private void openEditor(ScanContent sContent) {
        int currentPosition = viewPager.getCurrentItem();

        int content_id = sContent.content_id;
        Bundle extras = new Bundle();
        extras.putInt("content_id", content_id);
        extras.putInt("type", FirstTimeEditActivity.SCAN_TYPE);
        // The pager's current page, not the tapped item's index in the list, is passed to the
        // editor as "position".
        extras.putInt("position", currentPosition);
        extras.putBoolean("cf_with", true);
        extras.putLong("account_id", sContent.account_id);
        LogUtil.logSyn(LogUtil.EventType.CONTENT, "read",
                content_id);// 添加log日志
        Start.start(getActivity(), FirstTimeEditActivity.class, extras, 202,
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fl_back: {
            closeViewer();
        }
            break;
        }
    }

    /**
     * getActivity() is null once the fragment is detached, and finishing is then skipped.
     */
    private void closeViewer() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        /**
         * Taps on the photo image are ignored.
         */
        @Override
        public void onPhotoTap(View view, float x, float y) {
        }
    }

    /**
     * For result code 3, every photo whose content_id equals the "content_id" extra (read with
     * default 0) is removed. i is stepped back after each removal so the element that shifts into
     * slot i is still checked: ids [5,7,7,9] with extra 7 become [5,7,9] at i=1, then [5,9].
     */
    public void onResult(int resultCode, Intent data) {
        if (resultCode == 3) {
            for (int i = 0; i < photos.size(); i++) {
                if (data.getLongExtra("content_id", 0) == photos.get(i).content_id) {
                    photos.remove(i);
                    adapter.removeContent(i);
                    i--;
                }
            }
        }

        // This check runs for any result code, so the viewer also closes here if the list was
        // already empty.
        if (photos.size() == 0) {
            closeViewer();
        }
    }

}
