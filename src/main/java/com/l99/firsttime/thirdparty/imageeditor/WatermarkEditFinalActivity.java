/*
 * Edits one image and hands the result back to the calling activity. The image comes in as a file
 * path or byte array under the "bitmap" intent extra and is shown through PostCardLayout. The
 * bottom buttons open panes that are shown one at a time: a system crop screen, a GPU filter
 * preview, a sticker grid and a frame grid. Crop and filter results replace the shared bitmap
 * field. Filter results also rebuild the layout template from it. Saving writes a JPEG snapshot of
 * the layout to external storage and returns its path under the same "bitmap" key, which getBitmap
 * and getPhotoPath read back.
 */
package com.l99.firsttime.thirdparty.imageeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.thirdparty.imageeditor.adapter.FilterSelectorAdapter;
import com.l99.firsttime.thirdparty.imageeditor.adapter.IllustrationSelectorAdapter;
import com.l99.firsttime.thirdparty.imageeditor.bean.IllustrationInfo;
import com.l99.firsttime.thirdparty.imageeditor.utils.PhotoUitls;
import com.l99.firsttime.thirdparty.imageeditor.widget.CropCanvas;
import com.l99.firsttime.thirdparty.imageeditor.widget.IllustrationView;
import com.l99.firsttime.thirdparty.imageeditor.widget.PostCardLayout;
import com.l99.firsttime.utils.GPUImageFilterTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * 添加水印界面
 */
public class WatermarkEditFinalActivity extends Activity implements View.OnClickListener {

    /**
     * Log tag used only by the snapshot save listener in initParam.
     */
    private static String TAG = "WatermarkEditFinalActivity";
    /** 活动请求码 */
    public static final int REQUEST_WATERMARK = 0x101;

    /**
     * Filled from DisplayMetrics at the end of initParam.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Divisor in reScaleToOrignalBitmap, where each axis is scaled by 1 / imgeScale.
     */
    private float imgeScale = 0.f;

    /**
     * External storage root with a trailing slash. The temp, filter and result file names are
     * appended straight to it, so "temp" plus a millis value of 123456 gives
     * "<root>/temp123456.jpeg".
     */
    private String pathBaseDir = Environment.getExternalStorageDirectory()
            + "/";
    /**
     * Working image that crop and filter replace and that initParam passes to
     * PostCardLayout.initTemplate. It is null until initParam decodes the incoming extra.
     */
    private Bitmap bitmap;

    /** 位图临时存储路径 **/
    private File tempOrignal;
    /**
     * Output file handed to the system crop screen. onActivityResult reads it back when no bitmap
     * comes with the result, then deletes it and sets it to null.
     */
    private File tempNew;
    /**
     * JPEG that onSave writes. Its path is returned to the caller.
     */
    private File resultFile;



    /** 布局管理器 */
    private RelativeLayout illustrationBar;
    private RelativeLayout frameBar;
    private FrameLayout frameCut;
    private FrameLayout frameFilter;
    private FrameLayout frameIllustrationDelPane;// 插图移除栏
    private HorizontalScrollView frameFrame;
    private HorizontalScrollView frameIllustraion;
    private HorizontalScrollView footBar;// 底部栏

    /** 明信片编辑区域 */
    private PostCardLayout postCardLayout;

    /** 底部按钮 */
    private Button btnCut;
    private Button btnFilter;
    private Button btnIllustration;
    private Button btnFrame;

    private DisplayMetrics displayMetrics;
    /**
     * Picked stickers keyed by the id that PostCardLayout.addIllustration returns. A sticker's
     * chip removes its entry again.
     */
    private HashMap<String, IllustrationInfo> addIllustrationsMaps = new HashMap<String, IllustrationInfo>();    // 已使用的插图
    private HashMap<String, IllustrationView> addIllustrationViewMaps = new HashMap<String, IllustrationView>();// 已添加的插图

    private IllustrationSelectorAdapter illustrationSelectorAdapter;
    private IllustrationSelectorAdapter illustrationFrameSelectorAdapter;
    private GridView gridViewIllustration;
    private GridView gridViewFrame;
    private GridView gridFilter;
    private FilterSelectorAdapter filterSelectorAdapter;

    private GPUImageView imgFilterBase;
    private ImageView imgFilterConfirm;
    private ImageView imgFilterCancel;

    private CropCanvas cropCanvas;

    private ImageView imgCropConfirm;
    private ImageView imgCropCancel;

    private ImageView imgSource;
    private String bitmapPath;
    /**
     * The temp, new and result paths all start as pathBaseDir, so every work file lands directly
     * in the storage root.
     */
    private String bitmapTempOriginalFilePath = pathBaseDir;
    private String bitmapTempNewFilePath = pathBaseDir;
    private String bitmapResultFilePath = pathBaseDir;
    private GPUImageFilter gpuImageFilter;

    private LayoutInflater layoutInflater = null;


    /** 管理Activity的跳转 */
    public static final void toWatermarkEditorActivity(Activity context,
                                                       Bitmap bitmap) {
        // startActivityForResult is used so the caller receives the edited file path in
        // onActivityResult, paired with REQUEST_WATERMARK.
        Intent intent = new Intent();

        // A full-size photo is too large for an Intent, so the image is written to a JPEG file at
        // quality 100 and its path travels under the extra key "bitmap", as in the path variant.
        File file = new File(context.getCacheDir(), "watermark_source.jpg");
        // The cache file has a fixed name, so each call overwrites the image written by the
        // previous call. A write failure is only printed, and the path is still sent.
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        intent.putExtra("bitmap", file.getPath());

        intent.setClass(context, WatermarkEditFinalActivity.class);
        context.startActivityForResult(intent,
                WatermarkEditFinalActivity.REQUEST_WATERMARK);
    }

    /**
     * Passes the caller's path through unchanged. initParam decodes it with
     * PhotoUitls.decodeFromFilepathWithCompress.
     */
    public static final void toWatermarkEditorActivity(Activity context,
                                                       String imageFilePath) {
        Intent intent = new Intent();

        intent.putExtra("bitmap", imageFilePath);
        intent.setClass(context, WatermarkEditFinalActivity.class);
        context.startActivityForResult(intent,
                WatermarkEditFinalActivity.REQUEST_WATERMARK);
    }

    /** 取出Activity返回结果 */
    public static Bitmap getBitmap(Intent data) {
        // Any exception during lookup or decode is swallowed, so the caller gets null instead of a
        // crash when the extra is missing. BitmapFactory.decodeFile also returns null for an
        // unreadable file.
        Bitmap bitmap = null;
        try {
            String bitmapFilePath = data.getStringExtra("bitmap");
            bitmap = BitmapFactory.decodeFile(bitmapFilePath);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Returns the JPEG path that onSave put under "bitmap". The file itself is not checked.
     */
    public static String getPhotoPath(Intent data) {
        return data.getStringExtra("bitmap");
    }



    // Activity Lifecycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first, because initParam calls postCardLayout, which is bound there.
        initView();
        initParam();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPostcardBg();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles only the crop result started by showCropSystemDefault. Other request codes go
     * straight to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PhotoUitls.isCropImage(requestCode, resultCode)) {
            // 取出裁剪后的位图
            Bitmap temp = PhotoUitls.getCropBitmap(requestCode, resultCode, data);
            // When the crop result carries no bitmap, the image is read from tempNew, the output
            // file given to PhotoUitls.startPicCut.
            if (temp == null) {
                try {
                    FileInputStream in = new FileInputStream(tempNew);
                    temp = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // On failure the previous bitmap stays in place and only a toast is shown.
            if (temp != null) {
                bitmap = temp;
            } else {
                Toast.makeText(this, "裁剪图片失败", Toast.LENGTH_SHORT).show();
            }

            // 清理缓存目录
            tempOrignal.delete();
            // Both temp files are deleted whether the crop succeeded or not. This step needs
            // tempOrignal and tempNew to have been set by showCropSystemDefault.
            tempOrignal = null;
            tempNew.delete();
            tempNew = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes each bottom button and each pane's back, confirm and delete icon to its handler. All
     * of them are registered with this activity in the init methods.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cut:
                showCropCanvas();
                break;
            case R.id.btn_filter:
                showFilterPane();
                break;
            case R.id.btn_illustration:
                showIllustrationPane();
                break;
            case R.id.btn_frame:
                showFramePane();
                break;
            case R.id.img_crop_cancel:
                dismissCropCanvas();
                break;
            case R.id.img_crop_confirm:
                doneBitmapCrop();
                break;
            case R.id.img_filter_confirm:
                doneBitmapFilter();
                break;
            case R.id.img_filter_cancle:
                dismissFilterPane();
                break;
            case R.id.img_illustration_back:
                dismissIllustrationPane();
                break;
            case R.id.img_illustration_delete:
                doRemoveSelectedIllustration();
                break;
            case R.id.img_illustration_done:
                donwIllustration();
                break;
            // Frame back removes the frame by passing resource 0 before closing the pane. Frame
            // done only closes the pane, so the chosen frame stays.
            case R.id.img_frame_back:
                revertFrame();
                dismissFramePane();
                break;
            case R.id.img_frame_done:
                dismissFramePane();
                break;
            default:
                break;
        }
    }

    /**
     * 组件控件初始化
     */
    private void initView() {
        // The inflater is kept for the chips that addIllustrationDelBtn creates.
        layoutInflater = LayoutInflater.from(this);

        setContentView(R.layout.activity_watermark_edit_final);

        // 底布局
        postCardLayout = (PostCardLayout) findViewById(R.id.pc_main);

        imgSource = (ImageView) findViewById(R.id.img_source);

        // footBar's height is later copied onto the sticker and frame bars so each bar covers it
        // exactly.
        footBar = (HorizontalScrollView) findViewById(R.id.hs_foot);
        illustrationBar = (RelativeLayout) findViewById(R.id.ll_illustration_bar);
        // The bars consume every touch, so touches on them never reach the image or buttons
        // underneath.
        illustrationBar.setOnTouchListener(new MyOnTouchListener());
        initIllustrationBar();
        frameBar = (RelativeLayout) findViewById(R.id.ll_frame_bar);
        frameBar.setOnTouchListener(new MyOnTouchListener());
        initFrameBar();

        // 按钮
        btnCut = (Button) findViewById(R.id.btn_cut);
        btnFilter = (Button) findViewById(R.id.btn_filter);
        btnIllustration = (Button) findViewById(R.id.btn_illustration);
        btnFrame = (Button) findViewById(R.id.btn_frame);

        // 移除插图框
        frameIllustrationDelPane = (FrameLayout) findViewById(R.id.fl_illustration_del);

        btnCut.setOnClickListener(this);
        btnFilter.setOnClickListener(this);
        btnIllustration.setOnClickListener(this);
        btnFrame.setOnClickListener(this);

        initCropView();
        initFilterView();
        initIllustrationView();
        initFrame();
    }

    // 拦截触摸事件，防止穿透到下层视图
    private class MyOnTouchListener implements View.OnTouchListener{

        /**
         * Returning true marks each event as handled for the view it is attached to.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }

    }

    /**
     * The back, delete and done icons live inside the bar, so they are looked up from it rather
     * than from the whole window.
     */
    private void initIllustrationBar() {
        illustrationBar.findViewById(R.id.img_illustration_back).setOnClickListener(this);
        illustrationBar.findViewById(R.id.img_illustration_delete).setOnClickListener(this);
        illustrationBar.findViewById(R.id.img_illustration_done).setOnClickListener(this);
    }

    private void initFrameBar() {
        frameBar.findViewById(R.id.img_frame_back).setOnClickListener(this);
        frameBar.findViewById(R.id.img_frame_delete).setOnClickListener(this);
        frameBar.findViewById(R.id.img_frame_done).setOnClickListener(this);
    }

    private void refreshPostcardBg() {
    }

    private void initCropView() {
        frameCut = (FrameLayout) findViewById(R.id.fl_cut);
        cropCanvas = (CropCanvas) frameCut.findViewById(R.id.img_cropcanvas);
        imgCropCancel = (ImageView) frameCut.findViewById(R.id.img_crop_cancel);
        imgCropConfirm = (ImageView) frameCut.findViewById(R.id.img_crop_confirm);

        imgCropCancel.setOnClickListener(this);
        imgCropConfirm.setOnClickListener(this);
    }

    /**
     * The filter preview is the GPUImageView img_source_copy, which switchImagePane swaps with the
     * plain ImageView.
     */
    private void initFilterView() {
        frameFilter = (FrameLayout) findViewById(R.id.fl_filter);
        gridFilter = (GridView) frameFilter.findViewById(R.id.grid_filter);
        imgFilterBase = (GPUImageView) findViewById(R.id.img_source_copy);

        imgFilterCancel = (ImageView) findViewById(R.id.img_filter_cancle);
        imgFilterConfirm = (ImageView) findViewById(R.id.img_filter_confirm);

        imgFilterCancel.setOnClickListener(this);
        imgFilterConfirm.setOnClickListener(this);
        gridFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position doubles as the filter type for
                // GPUImageFilterTools.createFilterForType, so the adapter's order must match that
                // numbering.
                filterSelectorAdapter.setSelectedPosition(position);
                filterSelectorAdapter.notifyDataSetChanged();
                applyFilter(position);
            }
        });
    }

    /**
     * Tapping a sticker cell adds that IllustrationInfo to the image at once.
     */
    private void initIllustrationView() {
        frameIllustraion = (HorizontalScrollView) findViewById(R.id.fl_illustration);
        gridViewIllustration = (GridView) frameIllustraion.findViewById(R.id.grid_illustration);
        gridViewIllustration.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addIllustration((IllustrationInfo) parent.getItemAtPosition(position));
            }
        });
    }

    /** 移除被选中的贴图 */
    private void doRemoveSelectedIllustration() {
        // lastIllustration is the sticker currently selected in PostCardLayout. A null value means
        // nothing is selected to remove.
        if (postCardLayout.lastIllustration == null) {
            Toast.makeText(this, "请选中要移除的贴图", Toast.LENGTH_SHORT).show();
        } else {
            postCardLayout.removeSelectedIllustration();
        }
    }

    /** 完成插图操作 */
    private void donwIllustration() {
        // Finishing the sticker pane saves and closes the whole editor, not just the pane.
        onSave();
    }

    /**
     * A frame cell replaces the template frame straight away. A null item is ignored.
     */
    private void initFrame() {
        frameFrame = (HorizontalScrollView) findViewById(R.id.hs_frame);
        gridViewFrame = (GridView) frameFrame.findViewById(R.id.grid_frame);
        gridViewFrame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IllustrationInfo illustrationInfo = (IllustrationInfo) parent.getItemAtPosition(position);
                if (illustrationInfo != null)
                    refreshPostcardFrame(illustrationInfo);
            }
        });
    }

    /**
     * Decodes the incoming image, binds it to PostCardLayout and registers snapshot callbacks. It
     * finishes the activity when no image can be decoded.
     */
    private void initParam() {
        Intent intent = getIntent();

        // On a fresh instance the field is still null here, so the extra is always read on
        // creation.
        if (bitmap == null) {
            // 图片可能以字节数组或文件路径的形式传入
            byte[] bis = intent.getByteArrayExtra("bitmap");
            // getByteArrayExtra yields null when "bitmap" holds a String, as both
            // toWatermarkEditorActivity overloads send, so the path branch decodes the file.
            if (bis != null) {
                bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            } else {
                bitmapPath = intent.getStringExtra("bitmap");
                bitmap = PhotoUitls.decodeFromFilepathWithCompress(bitmapPath);
            }
            // finish() does not stop this method, so the return keeps a null bitmap away from
            // initTemplate.
            if (bitmap == null) {
                Toast.makeText(this, "未找到图片", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        // Stored as the layout's base image. Later filter results call initTemplate again with the
        // new bitmap.
        postCardLayout.initTemplate(bitmap);
        postCardLayout.registerSnapshotSaveListener(new PostCardLayout.SnapshotSaveListener() {

            @Override
            public void onSaveSuccess() {
                Log.d(TAG, "onSaveSuccess");
                Toast.makeText(WatermarkEditFinalActivity.this, "Snapshot save Success.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSaveStart() {
                Log.d(TAG, "onSaveStart");
            }

            @Override
            public void onSaveFailed() {
                Log.d(TAG, "onSaveFailed");
            }
        });
        // Passes 80 as the quality for PostCardLayout's own snapshot saving.
        postCardLayout.setSnapshotQuality(80);

        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    // 显示裁剪界面
    private void showCropCanvas() {
        // Closes the three in-app panes first. Closing the filter pane also resets its preview to
        // filter 0.
        dismissFilterPane();
        dismissIllustrationPane();
        dismissFramePane();
        // 调用系统裁剪界面
        showCropSystemDefault();
    }

    /**
     * Writes the current bitmap to a timestamped JPEG at quality 80 and opens the system crop
     * screen on it, with tempNew as the output. The result arrives in onActivityResult.
     */
    private void showCropSystemDefault() {

        // The two names call currentTimeMillis separately, so their numbers can differ by a few
        // milliseconds. The "temp" and "new" prefixes keep them apart either way.
        tempOrignal = new File(bitmapTempOriginalFilePath + "temp" + System.currentTimeMillis() + ".jpeg");
        tempNew = new File(bitmapTempNewFilePath + "new" + System.currentTimeMillis() + ".jpeg");
        // Only the parent folder is created here. FileOutputStream creates the file itself when it
        // writes below.
        if (!tempOrignal.exists()) {
            tempOrignal.getParentFile().mkdirs();
        }
        // tempNew is created empty ahead of time so the crop screen has an existing file to write
        // into.
        if (!tempNew.exists()) {
            tempNew.getParentFile().mkdirs();
            try {
                tempNew.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // bitmap存储到本地
        try {
            // A compress or write failure is only printed. The crop screen is still started on
            // whatever the file holds.
            FileOutputStream out = new FileOutputStream(tempOrignal);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri uri = Uri.fromFile(tempOrignal);
        PhotoUitls.startPicCut(this, uri, tempNew);
    }

    // 移除裁剪界面
    private void dismissCropCanvas() {
        // Only hides the in-app crop frame. The system crop screen is a separate activity.
        frameCut.setVisibility(View.GONE);
    }

    // 完成图像裁剪操作
    private void doneBitmapCrop() {
        // Takes the region selected in the in-app CropCanvas as the new working bitmap.
        bitmap = cropCanvas.getSubsetBitmap();
        dismissCropCanvas();
    }

    // 显示滤镜选择界面
    private void showFilterPane() {
        // Swaps the plain image for the GPU preview before the other panes are closed.
        switchImagePane(true);
        dismissCropCanvas();
        dismissIllustrationPane();
        dismissFramePane();

        frameFilter.setVisibility(View.VISIBLE);
        // The preview is reloaded from the current bitmap each time, so earlier crops and filters
        // show up here.
        imgFilterBase.setImage(bitmap);

        // The adapter is created on first open and reused afterwards. Its selection resets to 0,
        // matching the filter that dismissFilterPane last applied.
        filterSelectorAdapter = (FilterSelectorAdapter)gridFilter.getAdapter();
        if (filterSelectorAdapter == null) {
            filterSelectorAdapter = new FilterSelectorAdapter(this);
            gridFilter.setAdapter(filterSelectorAdapter);
        }
        filterSelectorAdapter.setSelectedPosition(0);
        filterSelectorAdapter.notifyDataSetChanged();
        // One column per filter lays every choice out in a single row inside the scrolling
        // container.
        gridFilter.setNumColumns(filterSelectorAdapter.getCount());
    }

    // 移除滤镜选择界面
    private void dismissFilterPane() {
        // Restores the plain image and resets the preview to filter 0. This runs on cancel, after
        // a confirmed filter and whenever another pane opens.
        switchImagePane(false);
        frameFilter.setVisibility(View.GONE);
        applyFilter(0);
    }

    // 切换底部图片
    private void switchImagePane(boolean isFilter) {
        // Exactly one of the two views is visible: the GPU preview when true, the plain ImageView
        // when false.
        if (isFilter) {
            imgSource.setVisibility(View.GONE);
            imgFilterBase.setVisibility(View.VISIBLE);
        } else {
            imgSource.setVisibility(View.VISIBLE);
            imgFilterBase.setVisibility(View.GONE);
        }
    }

    /**
     * Progress spinner shown while the filtered picture is being saved.
     */
    ProgressBar doFliterProgressBar;
    // 完成图像滤镜操作
    private void doneBitmapFilter() {
        // The spinner stays up until the save listener calls back.
        doFliterProgressBar = (ProgressBar) findViewById(R.id.pg_doFilter);
        doFliterProgressBar.setVisibility(View.VISIBLE);
        // The GPUImageView saves its filtered picture asynchronously under a timestamped name and
        // reports the saved Uri to the listener.
        imgFilterBase.saveToPictures(pathBaseDir,
                System.currentTimeMillis() + ".jpeg",
                new GPUImageView.OnPictureSavedListener() {

                    @Override
                    public void onPictureSaved(Uri uri) {
                        doFliterProgressBar.setVisibility(View.GONE);
                        // The Uri is turned back into a file path so the saved picture can be
                        // decoded and then deleted.
                        String imgPath = PhotoUitls.getRealPathFromURI(WatermarkEditFinalActivity.this, uri);
                        Bitmap bitmapTemp = PhotoUitls
                                .decodeFromFilepathWithCompress(imgPath);
                        // The filtered picture replaces the working bitmap and rebuilds the layout
                        // template from it.
                        bitmap = bitmapTemp;
                        postCardLayout.initTemplate(bitmap);
                        refreshPostcardBg();
                        // The saved file is only an intermediate copy. It is removed once decoded,
                        // and a failed delete is ignored.
                        try {
                            File file = new File(imgPath);
                            file.delete();
                        } catch (Exception e){}
                        // Closing the pane last resets the preview to filter 0 and shows the plain
                        // image again.
                        dismissFilterPane();
                    }
                });
    }

    // 应用滤镜
    private void applyFilter(int filterType) {
        // A new filter object is created for every call, and the preview is re-rendered with it.
        try {
            GPUImageFilter filter = GPUImageFilterTools.createFilterForType(
                    this, filterType);
            // Kept in a field only as the most recent filter. On OutOfMemoryError the previous
            // filter stays applied and a toast is shown.
            gpuImageFilter = filter;
            imgFilterBase.setFilter(gpuImageFilter);
            imgFilterBase.requestRender();
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "render error",
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    // 显示插图选择界面
    private void showIllustrationPane() {
        // Tapping the sticker button while its pane is open closes it, because the pane itself is
        // not among those closed here.
        dismissCropCanvas();
        dismissFilterPane();
        dismissFramePane();
        if (frameIllustraion.getVisibility() == View.VISIBLE) {
            dismissIllustrationPane();
        } else {
            // footBar must already be laid out for the height copy below. Before layout its height
            // reads as 0.
            frameIllustraion.setVisibility(View.VISIBLE);
            illustrationBar.setVisibility(View.VISIBLE);
            // 保持FrameLayout的高度一致
            illustrationBar.getLayoutParams().height = footBar.getHeight();

            // The adapter is created once, with false selecting stickers. Later opens reuse it.
            illustrationSelectorAdapter = (IllustrationSelectorAdapter)gridViewIllustration.getAdapter();
            if (illustrationSelectorAdapter == null) {
                illustrationSelectorAdapter = new IllustrationSelectorAdapter(this, false);
                gridViewIllustration.setAdapter(illustrationSelectorAdapter);
            }
            // The container and grid widths come from the adapter's getViewWith, sized for the
            // whole row of cells.
            int vw =  illustrationSelectorAdapter.getViewWith(false);

            LinearLayout linearLayout = (LinearLayout)frameIllustraion.findViewById(R.id.ll_illustrationC);
            linearLayout.getLayoutParams().width = vw;
            // The container is 20% taller than a cell. An item size of 100 gives a height of 120,
            // leaving room below the grid.
            linearLayout.getLayoutParams().height = (int)(illustrationSelectorAdapter.getItemSize() * 1.2F);
            gridViewIllustration.getLayoutParams().width = vw;
            gridViewIllustration.getLayoutParams().height = illustrationSelectorAdapter.getItemSize();
            // One column per sticker keeps them in one row that the HorizontalScrollView scrolls.
            gridViewIllustration.setNumColumns(illustrationSelectorAdapter.getCount());
        }
    }

    // 移除插图选择界面
    private void dismissIllustrationPane() {
        // Hides the grid and its action bar together. The chips pane is left as it is.
        frameIllustraion.setVisibility(View.GONE);
        illustrationBar.setVisibility(View.GONE);
    }

    // 显示装饰框选择界面
    private void showFramePane() {
        // Same toggle as the sticker pane: a second tap on the frame button closes the frame pane.
        dismissCropCanvas();
        dismissFilterPane();
        dismissIllustrationPane();

        // The layout steps below mirror showIllustrationPane, using the frame grid and ll_frameC.
        if (frameFrame.getVisibility() == View.VISIBLE) {
            dismissFramePane();
        } else {
            frameFrame.setVisibility(View.VISIBLE);
            frameBar.setVisibility(View.VISIBLE);
            // 保持FrameLayout的高度一致
            frameBar.getLayoutParams().height = footBar.getHeight();

            // Passing true makes the shared IllustrationSelectorAdapter list frames instead of
            // stickers.
            illustrationFrameSelectorAdapter = (IllustrationSelectorAdapter)gridViewFrame.getAdapter();
            if (illustrationFrameSelectorAdapter == null) {
                illustrationFrameSelectorAdapter = new IllustrationSelectorAdapter(this, true);
                gridViewFrame.setAdapter(illustrationFrameSelectorAdapter);
            }
            // Width and row layout work as in the sticker pane: one column per frame, with the
            // container 20% taller than a cell.
            int vw = illustrationFrameSelectorAdapter.getViewWith(true);
            LinearLayout linearLayout = (LinearLayout)frameFrame.findViewById(R.id.ll_frameC);
            linearLayout.getLayoutParams().width = vw;
            linearLayout.getLayoutParams().height = (int)(illustrationFrameSelectorAdapter.getItemSize() * 1.2F);
            gridViewFrame.getLayoutParams().width = vw;
            gridViewFrame.getLayoutParams().height = illustrationFrameSelectorAdapter.getItemSize();
            gridViewFrame.setNumColumns(illustrationFrameSelectorAdapter.getCount());
        }
    }

    // 移除装饰框选择界面
    private void dismissFramePane() {
        // Hiding the pane keeps whatever frame was last chosen. Only the back icon reverts it.
        frameFrame.setVisibility(View.GONE);
        frameBar.setVisibility(View.GONE);
    }

    // 恢复装饰框
    private void revertFrame() {
        // A null IllustrationInfo becomes frame resource 0 in refreshPostcardFrame.
        refreshPostcardFrame(null);
    }

    // 添加插图
    private void addIllustration(IllustrationInfo illustrationInfo) {
        // PostCardLayout places the sticker by resource id and returns the id it assigned. That id
        // becomes the key for the map and the chip.
        String uuid = postCardLayout.addIllustration(0, "",
                illustrationInfo.getResId());
        // A null id means the layout refused the sticker. The toast reports
        // getMaxIllustrationCount as the limit.
        if (uuid == null) {
            Toast.makeText(
                    this,
                    "超过插图限制："
                            + postCardLayout.getMaxIllustrationCount(),
                    Toast.LENGTH_SHORT).show();
        } else {
            // The key is written back into the IllustrationInfo so addIllustrationDelBtn can read
            // it.
            illustrationInfo.setKey(uuid);
            addIllustrationsMaps.put(uuid, illustrationInfo);
            addIllustrationDelBtn(illustrationInfo);
        }
    }

    // 刷新框装饰框效果
    private void refreshPostcardFrame(IllustrationInfo illustrationInfo) {
        // Resource 0 stands for no frame. Any other value is the frame's resource id.
        if (illustrationInfo == null) {
            postCardLayout.refreshTemplateFrame(0);
        } else {
            postCardLayout.refreshTemplateFrame(illustrationInfo.getResId());
        }
    }

    // 添加插图操作按钮
    private void addIllustrationDelBtn(IllustrationInfo illustrationInfo) {
        // Captured as final so the click handler can remove this exact sticker later.
        final String uuid = illustrationInfo.getKey();
        // Inflated with a null parent. The chip is attached by addView at the end of this method.
        final TextView textView = (TextView) layoutInflater.inflate(
                R.layout.item_illustration_del, null);
        textView.setText(illustrationInfo.getName());
        // One tap removes the map entry, the chip and the matching sticker view, in that order.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 移除插图Map
                addIllustrationsMaps.remove(uuid);

                // 移除插图移除栏
                LinearLayout layout = (LinearLayout) frameIllustrationDelPane
                        .findViewById(R.id.ll_illustration_pane);
                // The layout is looked up again inside the handler, so it refers to the pane's
                // current container.
                layout.removeView(textView);

                // 从PostCardLayout中移除插图
                removeIllustrationFromPostcardLayout(uuid);

                // 当移除之后，隐藏移除栏
                if (layout.getChildCount() == 0) {
                    // The pane is hidden once its last chip is gone. Otherwise it is just redrawn.
                    frameIllustrationDelPane.setVisibility(View.GONE);
                } else {
                    frameIllustrationDelPane.invalidate();
                }
            }
        });

        // Each added sticker appends one chip to the pane's row.
        LinearLayout layout = (LinearLayout) frameIllustrationDelPane
                .findViewById(R.id.ll_illustration_pane);
        layout.addView(textView);
    }

    // 从PostCardLayout中移除指定插图
    private void removeIllustrationFromPostcardLayout(String uuid) {
        // Scans the layout's direct children for the IllustrationView whose id, as a string,
        // equals uuid. Other child types are skipped.
        int count = postCardLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = postCardLayout.getChildAt(i);
            if (view instanceof IllustrationView) {
                IllustrationView illustrationView = (IllustrationView) view;
                // Ids are compared as strings because the map keys are the strings returned by
                // addIllustration.
                if (String.valueOf(illustrationView.getIllustrationId()).equals(
                        uuid)) {
                    // Returning right after the removal means the loop never reads past the
                    // shortened child list. Only the first match is removed.
                    postCardLayout.removeView(illustrationView);
                    postCardLayout.invalidate();
                    return;
                }
            }
        }
    }

    // 完成图片的编辑操作
    private void onSave() {
        // Clears the layout's focused view before its bitmap is taken.
        postCardLayout.setLastViewFocus(null);
        // The stream is declared outside the try so the finally block can close it on every path.
        FileOutputStream fileOutputStream = null;
        try {
            // The "new" prefix plus millis matches the crop temp names, but this file lives in
            // bitmapResultFilePath.
            String filePath = bitmapResultFilePath + "new" + System.currentTimeMillis() + ".jpeg";
            resultFile = new File(filePath);
            if (!resultFile.exists()) {
                resultFile.getParentFile().mkdirs();
                try {
                    resultFile.createNewFile();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }

            // The whole composed layout (image, frame and stickers) is flattened into one bitmap
            // and written at JPEG quality 100.
            Bitmap bitmapTemp = postCardLayout.getBitmap();
            fileOutputStream = new FileOutputStream(resultFile);
            bitmapTemp.compress(Bitmap.CompressFormat.JPEG, 100,
                    fileOutputStream);
            fileOutputStream.flush();
            // The path goes back under "bitmap", the key getBitmap and getPhotoPath read.
            Intent data = new Intent();
            data.putExtra("bitmap", filePath);
            setResult(RESULT_OK, data);
            // finish() is reached only if the write succeeds. On an exception the editor stays
            // open and no result is set.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after finish() too, because finish() does not end this method.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    // 重置图片尺寸
    private Bitmap reScaleToOrignalBitmap(Bitmap bitmap) {
        // 得到图片的宽，高
        int width = bitmap.getWidth();
        // Both axes share one factor, so the aspect ratio is kept.
        int height = bitmap.getHeight();

        // 计算缩放比例
        float scaleWidth = 1 / imgeScale;

        // With imgeScale 0.5 the factor is 2, and a 400×300 bitmap becomes 800×600.
        float scaleHeight = 1 / imgeScale;

        // 取得想要缩放的matrix参数
        Matrix m = new Matrix();
        // createBitmap applies the matrix to the full source rectangle, with filtering turned on.
        m.postScale(scaleWidth, scaleHeight);

        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height,
                m, true);
    }

    // 返回按钮的处理
    private boolean backOperation() {
        // Closes at most one pane per press, checking filter, then sticker, then frame. The crop
        // frame is not checked.
        boolean retVal = true;
        if (frameFilter.getVisibility() == View.VISIBLE) {
            dismissFilterPane();
        } else if (frameIllustraion.getVisibility() == View.VISIBLE) {
            dismissIllustrationPane();
        } else if (frameFrame.getVisibility() == View.VISIBLE) {
            dismissFramePane();
        } else {
            // False tells onBackPressed that no pane was open.
            retVal = false;
        }
        return retVal;
    }

    /**
     * With no pane open, back saves and returns the edited image instead of cancelling.
     */
    @Override
    public void onBackPressed() {
        // A pane that was open is only closed, and the editor stays.
        if (!backOperation()) {
            onSave();
        }
    }


}
