/*
 * Full-screen pager over a list of photos passed in the launching intent, with two modes chosen by
 * the "local" extra. In local mode the delete button asks for confirmation and removes the current
 * page, and the edit button hands the current path to an image editor whose result replaces that
 * page's path. In remote mode the same button saves the cached image to the device gallery.
 * Deleted paths and "original$$new" edit pairs build up in two lists that exit() returns as
 * RESULT_OK on tap, back key or the back view. The adapter's path list is the working copy that
 * deletes and edits change, always addressed by the pager's current index.
 */
package com.l99.firsttime.business.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.AppDir;
import com.l99.firsttime.business.activity.imageeditor.GPUImageEditorActivity;
import com.l99.firsttime.httpclient.contant.PicUrls;
import com.l99.firsttime.httpclient.dto.firsttime.Photo;
import com.l99.firsttime.thirdparty.imageeditor.WatermarkEditFinalActivity;
import com.l99.firsttime.utils.MD5;
import com.l99.firsttime.utils.UmengEventKeys;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.listener.AfinalListener;

import unnamed.FtLog;
import unnamed.PhotoViewerPagerAdapter;

public class PhotoesViewerActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Same values as Activity.RESULT_OK and RESULT_CANCELED; onActivityResult checks
     * RESULT_CANCELED to ignore cancelled child screens.
     */
    public final static int RESULT_OK = -1;
    public final static int RESULT_CANCELED = 0;
    public static final int MODE_EDIT = 1;
    /**
     * onActivityResult treats a result for this code like 18 to 20: it copies the child's extras
     * into this viewer's own result and finishes.
     */
    public static final int REQUEST_CODE_PREVIEW = 17;

    /**
     * Result extra keys under which exit() returns the deleted paths and the "original$$new" edit
     * entries.
     */
    public static final String KEY_DELETE_ITEM = "deleteItem";
    public static final String KEY_EDIT_ITEM = "editItem";

    private ViewPager pager;
    private ArrayList<Photo> photos;
    private PagerAdapter adapter;
    private TextView titleView;
    /**
     * Static, so the flag is shared by every instance and outlives any one viewer; only the static
     * accessors below read or write it.
     */
    private static boolean indicator;

    private ImageView deleteButton, editButton;
    private View deleteControl;
    private View deleteOkView;
    private View deleteCancelView;

    /**
     * Filled in onCreate with each incoming photo's path; the adapter gets its own list from
     * getPhotoPaths, so deletes and edits do not change this one.
     */
    private ArrayList<String> photoPaths = new ArrayList<String>();
    /**
     * Paths removed by deleteCurrentPhoto, in deletion order, reported by exit().
     */
    private ArrayList<String> deletedPaths = new ArrayList<String>();
    /**
     * One "original$$new" entry per edit result, reported by exit().
     */
    private ArrayList<String> editedPaths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since a window feature can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoes_viewer);
        pager = (ViewPager) findViewById(R.id.viewpager);

        Bundle extras = getIntent().getExtras();
        // The caller passes the list under "photoes", the start index under "position" and the
        // mode under "local".
        photos = (ArrayList<Photo>) extras.getSerializable("photoes");
        if (photos != null && photos.size() > 0) {
            for (Photo photo : photos) {
                photoPaths.add(photo.path);
            }
        }

        int position = extras.getInt("position", 0);
        titleView = (TextView) findViewById(R.id.title);
        // The title is 1-based: position 2 of 5 photos shows "3/5".
        titleView.setText((position + 1) + "/" + photos.size());

        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        editButton = (ImageView) findViewById(R.id.img_edit);
        editButton.setOnClickListener(this);

        deleteControl = findViewById(R.id.del_control);
        deleteOkView = findViewById(R.id.del_ok);
        deleteCancelView = findViewById(R.id.del_cancle);

        isLocal = extras.getBoolean("local");
        deleteOkView.setOnClickListener(this);
        deleteCancelView.setOnClickListener(this);

        // Local photos get delete-with-confirm and edit; remote ones hide edit and turn the delete
        // button into a download button that savePhotoToLocal handles.
        if (isLocal) {
            deleteButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
            adapter = new PhotoViewerPagerAdapter(this, getPhotoPaths(photos), true);

        } else {
            editButton.setVisibility(View.GONE);
            deleteButton.setImageResource(R.drawable.photo_button_download);
            adapter = new PhotoViewerPagerAdapter(this, getPhotoPaths(photos), false);
        }
        pager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so nearby images stay
        // loaded while swiping.
        pager.setOffscreenPageLimit(4);
        pager.setOnPageChangeListener(this);
        // Set after the adapter, because the pager needs its pages before it can jump to the start
        // index.
        pager.setCurrentItem(position);

        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Builds a new list of paths in list order; this becomes the adapter's working copy that
     * delete and edit modify.
     */
    public ArrayList<String> getPhotoPaths(List<Photo> photoes) {
        ArrayList<String> result = new ArrayList<String>();
        for (Photo photo : photoes) {
            result.add(photo.path);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FtLog.e("onDestroy", "onDestroy");
    }

    /**
     * Touch-down point, and the largest distance from it seen during the current gesture.
     */
    private float touchDownX, touchDownY, touchMoveDistance;

    // A tap without noticeable movement closes the viewer.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();

            touchMoveDistance = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int move_x = (int) Math.abs(event.getX() - this.touchDownX);
            int move_y = (int) Math.abs(event.getY() - touchDownY);

            // Components are cut to whole pixels first; moving from (100,100) to (118,124) gives
            // 18 and 24, so the distance is 30.
            float moveDistance = (float) Math.sqrt(move_x * move_x + move_y * move_y);
            // Keeps the maximum, so a finger that drifts away and comes back still counts as a
            // drag.
            if (moveDistance > touchMoveDistance) {
                touchMoveDistance = moveDistance;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 30 or less counts as a tap, so the example above still closes the viewer.
            if (touchMoveDistance <= 30) {
                exit();
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.img_back:
                exit();
                break;
            case R.id.delete:
                // Local mode only shows the confirm bar; the removal itself waits for del_ok.
                if (isLocal) {
                    deleteControl.setVisibility(View.VISIBLE);
                } else {
                    savePhotoToLocal();
                }
                break;
            case R.id.img_edit:
                editCurrentPhoto();
                MobclickAgent.onEvent(PhotoesViewerActivity.this, UmengEventKeys.KEY_PHOTOVIEWER_TO_EDIT);
                break;
            case R.id.del_ok:
                deleteControl.setVisibility(View.GONE);
                deleteCurrentPhoto();
                break;
            case R.id.del_cancle:
                deleteControl.setVisibility(View.GONE);
                break;
            case R.id.edit:
                // The editor's result comes back under request code 13 and is applied by
                // handleEditResult.
                Intent intent = new Intent(this, EditImageActivity.class);
                intent.putExtra("is_from_camera", true);
                intent.putExtra("image_path", photos.get(pager.getCurrentItem()));
                intent.putExtra("photoes", photos);
                startActivityForResult(intent, 13);
                break;
            default:
                break;
        }
    }

    /**
     * Lets other code trigger a click on the delete control view.
     */
    public void performDel() {
        deleteControl.performClick();
    }

    private void deleteCurrentPhoto() {
        if (adapter instanceof PhotoViewerPagerAdapter) {
            // The path is recorded before removeItem, because afterwards the same index points at
            // a different entry.
            deletedPaths.add(((PhotoViewerPagerAdapter) adapter).getmPhotoUrls().get(pager.getCurrentItem()));
            ((PhotoViewerPagerAdapter) adapter).removeItem(pager.getCurrentItem());

            // Uses the adapter's reduced count, so deleting one of 4 photos leaves a title ending
            // in "/3".
            titleView.setText((pager.getCurrentItem() + 1) + "/" + adapter.getCount());

        }

        // Deleting the last photo closes the viewer and returns the deleted list.
        if (((PhotoViewerPagerAdapter) adapter).getmPhotoUrls().isEmpty()) {
            exit();
        }
    }

    private void editCurrentPhoto() {
        // Passes the current path and the adapter's whole working list to the editor.
        ArrayList<String> imageSelected = (ArrayList<String>) ((PhotoViewerPagerAdapter) adapter)
                .getmPhotoUrls();
        String filePath = imageSelected.get(pager.getCurrentItem());
        GPUImageEditorActivity.toEditImage(this, filePath, imageSelected, 20,
                "");
    }

    /**
     * Saves the current remote image only when the adapter already holds it, reading the bitmap
     * from the cache instead of fetching it again.
     */
    private void savePhotoToLocal() {
        PhotoViewerPagerAdapter photoAdapter = (PhotoViewerPagerAdapter) adapter;
        final String pictureUrl = photoAdapter.getmPhotoUrls().get(pager.getCurrentItem());
        boolean isCached = photoAdapter.isCached(pictureUrl);
        // An image not yet cached is still loading, so the user is told to wait and nothing is
        // saved.
        if (!isCached) {
            Toast.makeText(this, getString(R.string.photo_loading), Toast.LENGTH_SHORT).show();
        } else {
            FinalBitmap fb = FinalBitmap.create(this);
            try {
                fb.loadBitmapFromCache(PicUrls.getContentPicUrl(2, pictureUrl), new AfinalListener() {
                    @Override
                    public void onCompleted(String url, View view, Bitmap bitmap, boolean isResumeFromCache) {
                        FileOutputStream fos = null;
                        boolean written = false;
                        try {
                            String dirPath = AppDir.getInstances(PhotoesViewerActivity.this).getSaveImagePath();
                            // Naming by the URL's MD5 maps the same picture to the same file, so a
                            // second save is caught by the exists check below.
                            String fileName = "ft_" + MD5.MD5Encode(pictureUrl) + ".jpeg";
                            File dir = new File(dirPath);
                            File pictureFile = new File(dir, fileName);
                            if (!dir.exists() || dir.isDirectory()) {
                                dir.mkdirs();
                            }

                            // An existing file means this picture was saved before; the user is
                            // told so and nothing is rewritten.
                            if (pictureFile.exists()) {
                                Toast.makeText(PhotoesViewerActivity.this, getString(R.string.photo_saveed),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }

                            fos = new FileOutputStream(pictureFile);
                            // Quality 100 is the JPEG encoder's highest setting.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            // Set once the file is complete, so a later failure such as the media
                            // store insert is only logged and does not show the cannot-save
                            // message.
                            written = true;

                            // Shown only after the write and close succeed. An exception before it
                            // is logged and reported to the user instead.
                            Toast.makeText(PhotoesViewerActivity.this, getString(R.string.save_success),
                                    Toast.LENGTH_SHORT).show();

                            // Register the saved file with the media store so it shows up in the gallery
                            ContentValues values = new ContentValues(6);
                            values.put(MediaStore.Images.Media.TITLE, fileName);
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                            values.put(MediaStore.Images.Media.DATE_TAKEN, java.lang.System.currentTimeMillis());
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            values.put(MediaStore.Images.ImageColumns.DATA, dirPath + fileName);
                            values.put(MediaStore.Images.ImageColumns.SIZE, pictureFile.length());

                            ContentResolver resolver = PhotoesViewerActivity.this.getContentResolver();

                            // The inserted row's content URI is what the scanner broadcast names.
                            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            Intent broadcastIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                            sendBroadcast(broadcastIntent);
                        } catch (Exception e) {
                            if (e != null)
                                FtLog.e(this.getClass().getName(), e.getMessage());
                            if (!written)
                                Toast.makeText(PhotoesViewerActivity.this, getString(R.string.can_not_save_file),
                                        Toast.LENGTH_SHORT).show();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailed(String url, View view) {
                        Toast.makeText(PhotoesViewerActivity.this, getString(R.string.photo_load_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Catches failures when the cache lookup is started; errors inside the callback
                // are handled there.
                FtLog.d("PhotoesViewerActivity", e.getMessage());
            }
        }
    }

    /**
     * Set from the "local" extra in onCreate; it decides what the delete button does.
     */
    private boolean isLocal = false;

    /**
     * List.set returns the value it replaced, which supplies the original path for the
     * "original$$new" entry.
     */
    private void handleEditResult(Intent data) {
        if (data != null) {
            String path = data.getStringExtra("image_path");

            photos.get(pager.getCurrentItem());
            String orignalFilePath = ((PhotoViewerPagerAdapter) adapter).getmPhotoUrls().set(pager.getCurrentItem(), path);
            editedPaths.add(orignalFilePath + "$$" + path);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled child screen changes nothing, whatever the request code.
        if (RESULT_CANCELED == resultCode) {
            return;
        }
        switch (requestCode) {
            case 13:
                handleEditResult(intent);
                break;
            case PhotoesViewerActivity.REQUEST_CODE_PREVIEW:
            // Results for these codes close the viewer and pass the child's extras straight to the
            // caller, without the deleted and edited lists.
            case 18:
            case 19:
            case 20:
                finishWithResult(intent);
                break;
            case WatermarkEditFinalActivity.REQUEST_WATERMARK:
                handleWatermarkResult(intent);
                break;
            default:
                break;
        }
    }

    private void finishWithResult(Intent data) {
        if (data != null) {
            // Copies all extras into a new intent; a null intent leaves the viewer open.
            Bundle bundle = new Bundle(data.getExtras());
            Intent dataParse = new Intent();
            dataParse.putExtras(bundle);
            setResult(RESULT_OK, dataParse);
            finish();
        }
    }

    /**
     * A null path from the watermark screen leaves the page unchanged.
     */
    private void handleWatermarkResult(Intent data) {
        String newPhotoPath = WatermarkEditFinalActivity.getPhotoPath(data);
        if (newPhotoPath != null) {
            String orignalFilePath = ((PhotoViewerPagerAdapter) adapter).getmPhotoUrls().get(pager.getCurrentItem());
            ((PhotoViewerPagerAdapter) adapter).getmPhotoUrls().set(pager.getCurrentItem(), newPhotoPath);

            // Edited entries are reported as "original$$new"
            editedPaths.remove(orignalFilePath);
            editedPaths.add(orignalFilePath + "$$" + newPhotoPath);

            adapter.notifyDataSetChanged();
        }
    }

    public void exit() {
        Intent intent = new Intent();
        // Always reports RESULT_OK, even when nothing was deleted or edited and both lists are
        // empty.
        intent.putStringArrayListExtra(KEY_DELETE_ITEM, deletedPaths);
        intent.putStringArrayListExtra(KEY_EDIT_ITEM, editedPaths);
        setResult(RESULT_OK, intent);
        finish();

        // Called right after finish() so the slide animation applies to this closing.
        this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);

        if (adapter instanceof PhotoViewerPagerAdapter) {
            ((PhotoViewerPagerAdapter) adapter).destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through exit() so the caller still gets the deleted and edited lists.
        exit();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the 1-based counter in step with swipes: page 0 of 5 shows "1/5".
        titleView.setText((position + 1) + "/" + adapter.getCount());
    }

    public static boolean isIndicator() {
        return indicator;
    }

    public static void setIndicator(boolean indicator) {
        PhotoesViewerActivity.indicator = indicator;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause for analytics session timing.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
