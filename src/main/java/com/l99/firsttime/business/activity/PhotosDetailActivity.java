/*
 * Lets the user pick up to nine images in a grid from one album, named by the
 * "bucket_display_name" extra. A background thread queries the album, pre-marks images whose paths
 * the caller passed under "LocalPhoto", and sends message 0. The handler then hides the progress
 * bar on the UI thread and gives the list to the adapter. Taps toggle selection in selectedPaths
 * and update the title count. Confirm returns the full selection under "LocalPhoto" with "Finish"
 * set to true, while cancel and back finish without setting a result.
 */
package com.l99.firsttime.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.httpclient.dto.dovbox.LocalPhoto;
import com.l99.firsttime.utils.ImageUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import unnamed.LocalPhotoQuery;
import unnamed.PhotoDetailAdapter;

public class PhotosDetailActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private String bucketDisplayName;
    private PhotoDetailAdapter adapter;
    private ArrayList<LocalPhoto> localPhotos;
    /**
     * Starts as the caller's selection, so picks passed in count toward the limit and are returned
     * on confirm.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Paths added during this visit, removed again on deselect; confirm returns selectedPaths, not
     * this list.
     */
    private ArrayList<String> newlySelectedPaths = new ArrayList<String>();

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * touch views; the loader thread only sends message 0.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    findViewById(R.id.photo_detail_progressbar).setVisibility(View.GONE);
                    adapter.updateData(localPhotos);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_detail);
        bucketDisplayName = getIntent().getExtras().getString("bucket_display_name");
        selectedPaths = getIntent().getExtras().getStringArrayList("LocalPhoto");
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<String>();
        }

        // Without an album name the screen stays empty: the grid is not set up and nothing is
        // loaded.
        if (bucketDisplayName == null || bucketDisplayName.length() == 0)
            return;
        initGridView();
        loadPhotos();
    }

    private void loadPhotos() {
        new LocalPhotoLoader().start();
    }

    private void initGridView() {
        findViewById(R.id.photo_detail_cancel_tv).setOnClickListener(this);
        findViewById(R.id.photo_detail_confirm_tv).setOnClickListener(this);

        // The adapter starts empty; the handler fills it once loading ends.
        if (adapter == null) adapter = new PhotoDetailAdapter(this);
        ((GridView) findViewById(R.id.photo_detail_grid_gv)).setAdapter(adapter);
        ((GridView) findViewById(R.id.photo_detail_grid_gv)).setOnItemClickListener(this);
    }

    private void updateTitle() {
        StringBuffer sb = new StringBuffer();
        // Shows the running count between two strings when anything is selected, otherwise the
        // plain source title.
        if (selectedPaths != null && selectedPaths.size() > 0) {
            sb.append(getString(R.string.already_select_start));
            sb.append(String.valueOf(selectedPaths.size()));
            sb.append(getString(R.string.already_select_end));
        } else {
            sb.append(getString(R.string.title_photo_from_source2));
        }
        ((TextView) findViewById(R.id.photo_detail_title_tv)).setText(sb.toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_detail_cancel_tv:
                onBackPressed();
                break;
            case R.id.photo_detail_confirm_tv:
                Intent data = new Intent();
                Bundle bunld = new Bundle();
                bunld.putStringArrayList("LocalPhoto", selectedPaths);
                data.putExtras(bunld);
                data.putExtra("Finish", true);
                setResult(RESULT_OK, data);
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps made before loading finishes are ignored.
        if (localPhotos == null || localPhotos.isEmpty()) return;

        // An image rejected by ImageUtils.checkImage can be neither selected nor deselected.
        if (!ImageUtils.checkImage(this, localPhotos.get(position).path)) return;

        if (localPhotos.get(position).isSelected) {
            localPhotos.get(position).isSelected = false;
            // The icon is toggled on the tapped cell directly instead of refreshing the whole
            // adapter.
            view.findViewById(R.id.photo_detail_select_icon).setVisibility(View.GONE);
            selectedPaths.remove(localPhotos.get(position).path);
            if (newlySelectedPaths.contains(localPhotos.get(position).path))
                newlySelectedPaths.remove(localPhotos.get(position).path);
        } else {
            // The cap counts the caller's selections too: with 7 passed in, two more taps succeed
            // and the third shows the tip.
            if (selectedPaths.size() >= 9) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.photo_add_max_tip, 9),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            localPhotos.get(position).isSelected = true;
            view.findViewById(R.id.photo_detail_select_icon).setVisibility(View.VISIBLE);
            if (selectedPaths == null) selectedPaths = new ArrayList<String>();
            selectedPaths.add(localPhotos.get(position).path);
            newlySelectedPaths.add(localPhotos.get(position).path);
        }

        updateTitle();
    }

    // Loads the bucket's images off the UI thread and marks those already selected.
    class LocalPhotoLoader extends Thread {
        @Override
        public void run() {
            localPhotos = LocalPhotoQuery.queryLocalImage(PhotosDetailActivity.this,
                    bucketDisplayName);
            if (localPhotos != null && localPhotos.size() > 0 && selectedPaths != null
                    && selectedPaths.size() > 0) {
                // Compares every album image with every selected path; a match sets isSelected so
                // the grid shows it as already chosen.
                int count = localPhotos.size();
                int pathCount = selectedPaths.size();
                for (int i = 0; i < count; i++) {
                    for (int j = 0; j < pathCount; j++) {
                        if (selectedPaths.get(j).equals(localPhotos.get(i).path)) {
                            localPhotos.get(i).isSelected = true;
                            pathCount = selectedPaths.size();
                        }
                    }
                }
            }
            // Sent whether or not the query found anything; this is what hides the progress bar.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    protected void onStop() {
        // Requests a garbage collection as the image grid leaves the screen.
        System.gc();
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause for analytics session timing.
        MobclickAgent.onResume(this);
    }
}
