/*
 * Runs an editor for a batch of images, showing one at a time in a GPUImageView with a
 * PostCardLayout sticker layer on top. toEditImage passes the current path, the full path list and
 * an origin tag, and readIntent reads them back. The user can rotate the image, preview and save a
 * GPU filter, add stickers picked in another activity, and move between images through a thumbnail
 * strip. Before it changes the image or finishes, saveEditedState stores that image's sticker list
 * in illustrationInfoMap and writes a merged JPEG. finishWithResult then turns editedImageMap and
 * the sticker map into result extras, while the give-up dialog returns a cancelled result instead.
 */
package com.l99.firsttime.business.activity.imageeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.business.activity.stickers.StickersStoreActivity;
import com.l99.firsttime.business.interfaces.OnCancelListener;
import com.l99.firsttime.business.interfaces.OnConfirmListener;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.dto.firsttime.Stickers;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.imageeditor.adapter.FilterSelectorAdapter;
import com.l99.firsttime.thirdparty.imageeditor.widget.IllustrationView;
import com.l99.firsttime.thirdparty.imageeditor.widget.PostCardLayout;
import com.l99.firsttime.utils.BitmapUtils;
import com.l99.firsttime.utils.GPUImageFilterTools;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import unnamed.ImageThumbnailAdapter;

/**
 * Holds the editing state of every image in the batch for as long as it lives, keyed by image
 * path, so stickers and edit status survive switching back and forth between thumbnails.
 */
public class GPUImageEditorActivity extends Activity implements View.OnClickListener {
    public static final String JUMP_TO_EDITOR_FLAG = "jumpToEditorFlag";
    /**
     * Path of the image on screen, replaced by switchImage; it is the key used in
     * illustrationInfoMap and in every recordEditedImageUrls call.
     */
    private String imagePath;
    /**
     * Origin tag from the intent; only the value "camera" changes behaviour, making the give-up
     * result ask the caller to delete imagePath.
     */
    private String comeFrom;
    //GPUImage
    GPUImageView gpuImageView;
    int currentIndex;
    /**
     * Bitmap now shown; loadImage and rotateImage replace it, and its pixel size becomes the
     * GPUImageView's layout size.
     */
    Bitmap currentBitmap;

    //顶部
    private TextView titleText;

    //中间
    private PostCardLayout postCardLayout;
    private TextView illustrationText;
    private TextView gpuFilterText;

    //layout
    private View topContainer;
    private ImageView filterCancelView;
    private ImageView filterOkView;
    private View bottomContainer;
    private GridView filterGrid;
    public static final int REQUEST_CODE_17 = 17;
    public static final int REQUEST_CODE_18 = 18;
    public static final int REQUEST_CODE_19 = 19;
    public static final int REQUEST_CODE_20 = 20;
    private FilterSelectorAdapter filterAdapter;
    /**
     * Request code for the sticker store; onActivityResult only acts on a RESULT_OK reply carrying
     * this code.
     */
    public static final int REQUEST_STICKERS = 16;
    /**
     * Result key for the list of "original$$thumbnail" strings built in finishWithResult.
     */
    public static final String EXTRA_ERIMAGES = "erimages";
    /**
     * Result key for the map of sticker ids, keyed by thumbnail path once finishWithResult has
     * moved the keys.
     */
    public static final String EXTRA_ERI = "eri";
    /**
     * Given to ImageFileUtils.recordEditedImageUrls with a status constant on each rotate, filter
     * save and state save, and read back through getEditedImageUrls when finishing.
     */
    private HashMap<String,Integer> editedImageMap = new HashMap<String,Integer>();
    /**
     * Full list of paths from the intent; it sets the counter total and the number of thumbnail
     * columns.
     */
    ArrayList<String> imageUrls = null;

    private PlacedIllustration selectedIllustration;
    /**
     * Last sticker list taken from postCardLayout in saveEditedState.
     */
    private ArrayList<PlacedIllustration> illustrationViews = null;
    /**
     * Sticker lists per image path, so switchImage can restore an image's stickers when the user
     * returns to it, and finishWithResult can collect the sticker ids that were applied.
     */
    private HashMap<String,ArrayList<PlacedIllustration>> illustrationInfoMap = new HashMap<String,ArrayList<PlacedIllustration>>();
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gpuimagesample);
        // Order matters: readIntent fills imagePath and imageUrls, initViews binds the views, and
        // only then can loadImage, updateCounter and initThumbnails use both.
        readIntent();
        initViews();
        loadImage(imagePath);
        updateCounter();
        initThumbnails();
    }


    /**
     * 初始化界面
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.txt_title);

        postCardLayout = (PostCardLayout) findViewById(R.id.img_editor_container);


        illustrationText = (TextView) findViewById(R.id.txt_illustration);
        illustrationText.setOnClickListener(this);

        gpuFilterText = (TextView) findViewById(R.id.txt_gpu_filter);
        gpuFilterText.setOnClickListener(this);

        findViewById(R.id.next).setOnClickListener(this);

        findViewById(R.id.rotate_trigger).setOnClickListener(this);

        //滤镜容器控件
        this.gpuImageView = (GPUImageView) findViewById(R.id.img_source_gpufilter);

        topContainer = findViewById(R.id.rl_top_contaniner);

        filterCancelView = (ImageView) findViewById(R.id.img_filter_cancel);
        filterCancelView.setOnClickListener(this);

        filterOkView = (ImageView) findViewById(R.id.img_filter_ok);
        filterOkView.setOnClickListener(this);

        bottomContainer = findViewById(R.id.rl_bottom_container);
        filterGrid = (GridView) findViewById(R.id.grid_filter);
        // Only the click listener is set here; the filter adapter is created lazily the first time
        // showFilterPanel runs.
        initFilterGrid();

        initPostCardListener();

        // 底部图片相关
        thumbnailsContainer = findViewById(R.id.rl_bottom_thumbnails);
        thumbnailGrid = (GridView) findViewById(R.id.grd_thumbnails);
        thumbnailGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid item's string form is taken as the image path; switchImage saves the
                // current image's state before it loads this one.
                switchImage(parent.getItemAtPosition(position).toString());
                if (null != thumbnailAdapter) {
                    thumbnailAdapter.updateItemSelectedStatus(position);
                }
                //友盟统计
                MobclickAgent.onEvent(GPUImageEditorActivity.this,UmengEventKeys.KEY_EDIT_THUMBNAIL_ITEM);
            }
        });
        findViewById(R.id.img_thumbnails_trigger).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void initPostCardListener() {
        postCardLayout.setIllustrationListener(new PostCardLayout.IllustrationListener() {
            @Override
            public void onIllustrationRemoved(int illustrationId) {
            }
        });
    }

    /**
     * 更新计数器
     */
    private void updateCounter() {
        if (null != imageUrls){
            // initThumbnails subtracts one from the same index to get a grid position, so the
            // title shows a one-based position, e.g. "2/4" for the second of four images.
            titleText.setText(String.format("%s/%s", (ImageFileUtils.getCurrentImageIndex(imagePath, imageUrls)), imageUrls.size()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                showGiveUpDialog();
                //友盟统计
                MobclickAgent.onEvent(this,UmengEventKeys.KEY_EDIT_GIVEUP);
                break;
            // commitEdit must run first, because finishWithResult reads illustrationInfoMap and
            // editedImageMap, which hold the current image only after saveEditedState.
            case R.id.next:
                commitEdit();
                finishWithResult();
                //友盟统计
                MobclickAgent.onEvent(this,UmengEventKeys.KEY_EDIT_TO_PUBLISH);
                break;


            case R.id.img_filter_cancel:
                // Cancelling saves nothing; it closes the panel and goes back to filter type 0,
                // the same value used to reset after a save.
                hideFilterPanel(true);
                applyFilter(0);
                //友盟统计
                MobclickAgent.onEvent(this,UmengEventKeys.KEY_EDIT_FILTER_CLOSE);
                break;
            case R.id.img_filter_ok:
                // The filtered result is written out before the panel closes; the reload happens
                // later in the save callback.
                saveFilteredImage();
                hideFilterPanel(false);
                //友盟统计
                MobclickAgent.onEvent(this,UmengEventKeys.KEY_EDIT_FILTER_APPLY);
                break;
            case R.id.txt_illustration:
                // The picked sticker comes back through onActivityResult with REQUEST_STICKERS.
                Start.start(this, StickersStoreActivity.class, REQUEST_STICKERS, R.anim.slide_in_from_bottom, 0);
                //友盟统计
                MobclickAgent.onEvent(this,UmengEventKeys.KEY_EDIT_STICKER_PICK);
                break;
            case R.id.img_thumbnails_trigger:
                toggleThumbnails();
                break;
            case R.id.txt_gpu_filter:
                // The thumbnail strip is closed first so that only the filter panel occupies the
                // bottom area.
                hideThumbnails();
                showFilterPanel();
                //友盟统计
                MobclickAgent.onEvent(this,UmengEventKeys.KEY_EDIT_FILTER_SHOW);
                break;

            case R.id.rotate_trigger:
                rotateImage();
                //友盟统计
                MobclickAgent.onEvent(this,UmengEventKeys.KEY_EDIT_IMAGE_ROTATE);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the back button instead of closing the editor
        // at once.
        showGiveUpDialog();
    }

    private void showGiveUpDialog(){
        // On confirm, temporary files are deleted and RESULT_CANCELED is returned with "giveup"
        // set; a camera origin also gets "needDeleteImage", "comeFrom" and the path under
        // "todelete". Cancel only logs an analytics event.
        DialogFactory.createCommDialog(this, null, "放弃本次操作？", 0, new OnConfirmListener() {
            @Override
            public void confirmListener() {
                //删除临时目录中文件
                ImageFileUtils.deleteFileTemp();
                Intent data = new Intent();
                data.putExtra("giveup",true);
                if ("camera".equals(comeFrom)) {
                    data.putExtra("needDeleteImage", true);
                    data.putExtra("comeFrom", comeFrom);
                    data.putExtra("todelete",imagePath);
                }
                setResult(RESULT_CANCELED, data);
                finish();
                //友盟统计
                MobclickAgent.onEvent(GPUImageEditorActivity.this,UmengEventKeys.KEY_EDIT_GIVEUP_CONFIRM);
            }

        }, new OnCancelListener() {
            @Override
            public void cancelListener() {
                //"取消"
                MobclickAgent.onEvent(GPUImageEditorActivity.this,UmengEventKeys.KEY_EDIT_GIVEUP_CANCEL);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the sticker request is handled; a null intent shows a failure
        // toast, and any exception from reading the extra or adding the sticker is printed and
        // ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode){
                case REQUEST_STICKERS:
                    if (data == null) {
                        ToastUtils.ToastMsg(this, "选取贴纸失败");
                        break;
                    }
                    Stickers stickers = (Stickers) data.getSerializableExtra("stickers");
                    try {
                        postCardLayout.addIllustration(stickers.id, stickers.imagePrefix);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 原图旋转
     */
    private void rotateImage(){
        // Each call turns the image by a further 90 degrees, so four taps restore the orientation.
        // Width and height swap, e.g. 800x600 becomes 600x800, and updateImageLayout resizes the
        // view to match.
        currentBitmap = BitmapUtils.rotate(currentBitmap, 90);
        postCardLayout.initTemplate(currentBitmap);
        // The old image is removed from the GPU renderer before the rotated bitmap is set, the
        // same order loadImage uses.
        this.gpuImageView.getGPUImage().deleteImage();
        gpuImageView.setImage(currentBitmap);
        updateImageLayout();
        //保存旋转之后替换原图
        ImageFileUtils.saveImageRotate(imagePath,currentBitmap);
        ImageFileUtils.recordEditedImageUrls(imagePath,ImageFileUtils.STATUS_ROTATED,editedImageMap);
    }

    private void clearIllustrations(){
        postCardLayout.clearAllIllustration();

        if (!ConfigWrapper.get("clearIllustrationTip", false)) {
            ToastUtils.ToastMsg(this, "贴纸被转掉了哦...");
            ConfigWrapper.put("clearIllustrationTip", true);
            ConfigWrapper.commit();
        }
    }

    /**
     * 初始化滤镜列表
     */
    private void initFilterGrid() {

        // A tap marks the position as selected, redraws the grid so the highlight moves, and
        // previews the filter type that FilterSelectorAdapter maps to that position.
        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                filterAdapter.setSelectedPosition(pos);
                filterAdapter.notifyDataSetChanged();
                applyFilter(FilterSelectorAdapter.getFilterType(pos));
                //友盟统计
                MobclickAgent.onEvent(GPUImageEditorActivity.this,UmengEventKeys.KEY_EDIT_FILTER_ICON);
            }
        });

    }

    private void showFilterPanel(){
        // The adapter is created on the first opening only, with position 0 selected; later
        // openings reuse it and keep the last selection.
        filterAdapter = (FilterSelectorAdapter)filterGrid.getAdapter();
        if (null == filterAdapter){
            //第一次加载时显示列表
            filterAdapter = new FilterSelectorAdapter(this);
            filterGrid.setAdapter(filterAdapter);
            filterAdapter.setSelectedPosition(0);

            ViewGroup.LayoutParams lp = filterGrid.getLayoutParams();
            float gridSize = 80;
            float spaceSize = 5;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Grid width is count × 80 dp plus (count − 1) × 5 dp of spacing; with 10 filters that
            // is 800 + 45 = 845 dp, converted to pixels.
            float gridWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, filterAdapter.getCount() * gridSize + (filterAdapter.getCount()-1) * spaceSize, dm);

            lp.width = (int)gridWidth;
            filterGrid.setLayoutParams(lp);
        }

        filterAdapter.notifyDataSetChanged();
        //设置个数
        filterGrid.setNumColumns(filterAdapter.getCount());
        bottomContainer.setVisibility(View.VISIBLE);
        animateView(bottomContainer,R.anim.slide_in_from_bottom,View.VISIBLE);
        topContainer.setVisibility(View.VISIBLE);
        animateView(topContainer, R.anim.slide_in_from_top, View.VISIBLE);


        gpuImageView.setVisibility(View.VISIBLE);
        gpuImageView.setDrawingCacheEnabled(false);
        gpuImageView.requestLayout();
        // Re-applies the selected filter so the preview matches the highlighted item when the
        // panel is reopened.
        applyFilter(FilterSelectorAdapter.getFilterType(filterAdapter.getSelectedPosition()));
        //贴纸容器隐藏
        setIllustrationsVisibility(View.GONE);
    }

    private void hideFilterPanel(boolean imageSourceNeedShow){
        // animateView sets both containers to GONE only when their slide-out animations end.
        animateView(topContainer, R.anim.slide_out_to_top, View.GONE);
        animateView(bottomContainer, R.anim.slide_out_to_bottom, View.GONE);

        //贴纸容器显示
        setIllustrationsVisibility(View.VISIBLE);
    }

    private void setIllustrationsVisibility(int visibility){
        View childView;
        // Only children that are IllustrationView instances change visibility; other children of
        // the GPU view are left alone.
        for (int i = 0, count = gpuImageView.getChildCount(); i < count; i++) {
            childView = gpuImageView.getChildAt(i);
            if (childView instanceof IllustrationView){
                childView.setVisibility(visibility);
            }
        }
    }
    private void loadImage(String path) {
        // If decoding fails, a toast is shown and currentBitmap, the template and the GPU image
        // all keep their previous content.
        Bitmap newBitmap = compressImage(path);
        if (null != newBitmap) {
            currentBitmap = newBitmap;
            Log.d("GPUImageEditorActivity", String.format("newBitmap size{ Width:%s, Height:%s", currentBitmap.getWidth(), currentBitmap.getHeight()));
            //绑定模板
            postCardLayout.initTemplate(currentBitmap);
            gpuImageView.getGPUImage().deleteImage();
            gpuImageView.setImage(currentBitmap);
            updateImageLayout();
        }else{
            ToastUtils.ToastMsg(this, "加载图片失败...");
        }
    }

    private void updateImageLayout(){
        int newWidth = currentBitmap.getWidth();
        int newHeight = currentBitmap.getHeight();
        // The cast assumes the GPU view sits in a RelativeLayout; the view is sized to the bitmap
        // in pixels, e.g. a 600x800 bitmap gives a 600x800 view.
        RelativeLayout.LayoutParams layoutParmas = (RelativeLayout.LayoutParams)gpuImageView.getLayoutParams();
        layoutParmas.width = newWidth;
        layoutParmas.height = newHeight;
        gpuImageView.setLayoutParams(layoutParmas);
        gpuImageView.setDrawingCacheEnabled(false);
        gpuImageView.requestLayout();
    }

    private void switchImage(String imagePath) {
        //保存编辑状态
        saveEditedState();
        //重置当前贴纸容器
        postCardLayout.clearAllIllustration();
        this.imagePath = imagePath;
        // An image that has already been edited is loaded from the file named by
        // getFileNameCompression, so its saved filter or rotation is shown instead of the
        // untouched source.
        if (ImageFileUtils.isEditedFileExist(this.imagePath)){
            loadImage(ImageFileUtils.getFileNameCompression(ImageFileUtils.getFileName(this.imagePath)));
        }else{
            loadImage(this.imagePath);
        }
        // Stickers recorded for this path are put back; an image with no entry, or with an empty
        // list, starts with a blank sticker layer.
        ArrayList<PlacedIllustration> illustrationInfos = illustrationInfoMap.get(this.imagePath);
        //判断是否还有附增的贴纸
        if (null != illustrationInfos && illustrationInfos.size() > 0) {
            Log.e("GPUIMAGE", String.format("该图片应用了贴纸，需要还原：%s|%s", this.imagePath, illustrationInfos.toString()));
            //重新绑定贴纸
            resumeIllustrations(illustrationInfos);
        }
        updateCounter();
    }


    private void applyFilter(int filterType) {
        try {
            // Only OutOfMemoryError is caught, which shows a toast; any other failure while
            // creating or setting the filter reaches the caller.
            GPUImageFilter filter = GPUImageFilterTools.createFilterForType(this, filterType);

            gpuImageView.setFilter(filter);
            long timeStart = System.currentTimeMillis();
            // The logged time covers only the requestRender call, not the rendering that follows
            // it.
            gpuImageView.requestRender();
            Log.d("GPUImageEditorActivity", String.format("timeCost:%s", (System.currentTimeMillis() - timeStart)));
        }catch (OutOfMemoryError error){
            Toast.makeText(getApplicationContext(), "render error", Toast.LENGTH_SHORT).show();
        }

    }

    private void saveFilteredImage() {
        // The filtered result is written to the compression folder under the image's file name
        // plus ".rename"; the callback then reloads the image from the getFileNameCompression
        // path.
        gpuImageView.saveToPictures(ImageFileUtils.getFileCompFolder(), ImageFileUtils.getFileName(imagePath)+".rename", new GPUImageView.OnPictureSavedListener() {

            @Override
            public void onPictureSaved(Uri uri) {
                try{
                    String fileNameOld = ImageFileUtils.getFileName(imagePath);
                    String filePath = ImageFileUtils.getFileNameCompression(fileNameOld);
                    loadImage(filePath);
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    //滤镜重置
                    applyFilter(0);
                }
            }
        });
        //记录有编辑过的文件
        ImageFileUtils.recordEditedImageUrls(imagePath,ImageFileUtils.STATUS_EDITED,editedImageMap);
    }

    /**
     * 压缩图片,并减少内存消耗
     */
    private Bitmap compressImage(String path){
        // The target file name comes from the field imagePath, not from the path argument, so
        // loading an edited copy of an image still writes under the current image's name.
        String fileNameOld = ImageFileUtils.getFileName(imagePath);
        String filePath = ImageFileUtils.getFileNameCompression(fileNameOld);
        // The last argument tells compSimple whether a compressed file already exists for the
        // current image.
        return ImageFileUtils.compSimple(this, path, filePath,ImageFileUtils.isFileCompressionExist(imagePath));
    }

    /**
     * 重新加载该图片上的贴纸
     * @param illustrationsInfo
     */
    private void resumeIllustrations(ArrayList<PlacedIllustration> illustrationsInfo){
        postCardLayout.resumeIllustrationView(illustrationsInfo);
    }
    /**
     * 保存每页的编辑状态点
     */
    private void saveEditedState(){
        // The list is stored under imagePath even when it is empty, so an empty entry replaces any
        // earlier stickers for this image.
        illustrationViews = postCardLayout.getIllustrationViews();
        illustrationInfoMap.put(imagePath, illustrationViews);
        //如果一张贴纸都没有，还原其中imagePath的状态
        if (null == illustrationViews || illustrationViews.size() == 0){
            ImageFileUtils.recordEditedImageUrls(imagePath,ImageFileUtils.STATUS_RESET,editedImageMap);
        }else{
            ImageFileUtils.recordEditedImageUrls(imagePath,ImageFileUtils.STATUS_RENDERED,editedImageMap);
        }
        Log.e("GPUIMAGE", String.format("该图片上的贴纸信息需要保存:%s|%s", this.imagePath, illustrationViews));
        Log.d("GPUImageEditorActivity", String.format("illustrationsInfo:%s", illustrationViews.toString()));

        if(View.GONE != gpuImageView.getVisibility()){
        }


        // The focused sticker is cleared before the sticker layer is drawn into the capture below.
        postCardLayout.setLastViewFocus(null);

        FileOutputStream out=null;
        try {
            String fileNameOld = ImageFileUtils.getFileName(imagePath);
            String filePath = ImageFileUtils.getFileNameRender(fileNameOld);
            Log.e("GPUImageEditorActivity", "new file path : " + filePath);
            File newFile = ImageFileUtils.getFileRender(imagePath);
            int width = currentBitmap.getWidth();
            int height = currentBitmap.getHeight();

            // 将贴纸层绘制到滤镜结果上
            Bitmap resultBitmap = gpuImageView.capture();
            Canvas mergeCanvas = new Canvas(resultBitmap);
            Paint partPaint = new Paint();
            mergeCanvas.drawBitmap(postCardLayout.getBitmap(), 0f, 0f, partPaint);
            out = new FileOutputStream(newFile);
            // Written as JPEG at quality 100 to the file from getFileRender; any exception is
            // printed and the stream is still closed in finally.
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    private void readIntent(){
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("imagePath");
        imageUrls = intent.getStringArrayListExtra("imageUrls");
        comeFrom = intent.getStringExtra("comeFrom");
        // A missing path or an empty or absent path list shows a toast and finishes the activity.
        if (TextUtils.isEmpty(imagePath) || null == imageUrls || imageUrls.size() == 0){
            Toast.makeText(this, "未找到图片", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private GridView thumbnailGrid;
    private ImageThumbnailAdapter thumbnailAdapter = null;

    //绑定适配器
    private void initThumbnails(){
        if (null != imageUrls && !imageUrls.isEmpty()){
            int index = imageUrls.size();
            thumbnailAdapter = (ImageThumbnailAdapter)(thumbnailGrid.getAdapter());
            if (null == thumbnailAdapter){
                thumbnailAdapter = new ImageThumbnailAdapter(this,imageUrls);
                thumbnailGrid.setAdapter(thumbnailAdapter);
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)thumbnailGrid.getLayoutParams();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int gridSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, dm);
            int spaceSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, dm);
            // Strip width is n × 70 dp plus (n − 1) × 5 dp; with four images at a density of 2, 4
            // × 140 + 3 × 10 = 590 px, laid out in four columns.
            lp.width = index * gridSize + (index - 1) * spaceSize;
            thumbnailGrid.setLayoutParams(lp);
            thumbnailGrid.setNumColumns(index);

            thumbnailAdapter.notifyDataSetChanged();
            // The one-based index from getCurrentImageIndex is lowered by one to give the grid
            // position to highlight.
            thumbnailAdapter.updateItemSelectedStatus(ImageFileUtils.getCurrentImageIndex(imagePath, imageUrls) - 1);
        }
    }

    private View thumbnailsContainer;

    /**
     * 切换底部图片的显示退隐
     */
    private void toggleThumbnails(){
        // The trigger's background shows the strip's state: the selected colour while it is
        // visible, the unselected colour after it is closed.
        if (thumbnailsContainer.getVisibility() == View.GONE){
            findViewById(R.id.img_thumbnails_trigger).setBackgroundColor(getResources().getColor(R.color.img_editor_selected));
            showThumbnails();
            //友盟统计
            MobclickAgent.onEvent(this, UmengEventKeys.KEY_EDIT_THUMBNAIL_SHOW);
        }else{
            findViewById(R.id.img_thumbnails_trigger).setBackgroundColor(getResources().getColor(R.color.img_editor_not_selected));
            hideThumbnails();
            //友盟统计
            MobclickAgent.onEvent(this,UmengEventKeys.KEY_EDIT_THUMBNIAL_CLOSE);
        }
    }

    private void showThumbnails(){
        // Made visible before the animation starts so the slide-in can be seen.
        thumbnailsContainer.setVisibility(View.VISIBLE);
        animateView(thumbnailsContainer,R.anim.slide_in_from_bottom_with_alpha,View.VISIBLE);
    }

    private void hideThumbnails(){
        // Only a strip that is not already gone is animated out; animateView sets GONE when the
        // fade ends.
        if (thumbnailsContainer.getVisibility() != View.GONE){
            animateView(thumbnailsContainer, R.anim.fade_out, View.GONE);
        }
    }

    private void animateView(final View visibilityView,int anim,final int visibility){
        // A null view is ignored; any running animation is cleared so that its end callback does
        // not apply an outdated visibility.
        if (null != visibilityView){
            visibilityView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, anim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    visibilityView.setVisibility(visibility);
                    // 底部面板隐藏时显示旋转按钮，反之隐藏
                    if (visibilityView == thumbnailsContainer || visibilityView == bottomContainer){
                        findViewById(R.id.rotate_trigger).setVisibility(View.GONE == visibility ? View.VISIBLE : View.GONE);
                    }
                }
            });
            visibilityView.setAnimation(animation);
            animation.startNow();
        }
    }

    private void commitEdit(){
        // Saves the current image, which switchImage otherwise saves only when the user moves to
        // another image.
        saveEditedState();
    }

    /**
     * 编辑完结果，返回
     */
    private void finishWithResult(){
        Intent intent = new Intent();
        Bundle argument = new Bundle();

        // Sticker ids are gathered from illustrationInfoMap, keyed by original path, before
        // editedImageMap is turned into original-to-thumbnail pairs.
        HashMap<String,String> appliedSticks =  ImageFileUtils.getAppliedSticksIds(illustrationInfoMap);

        //保存编辑过图片的原图和缩略图
        HashMap<String,String> editedMap = ImageFileUtils.getEditedImageUrls(editedImageMap);

        //如果没有编辑过的图片，不需要传回
        if (null != editedMap && !editedMap.isEmpty()){
            ArrayList<String> editedImages = new ArrayList<>(editedMap.size());
            String originUrl;
            String thumbnailUrl;
            for (Map.Entry<String,String> entry : editedMap.entrySet()){
                originUrl = entry.getKey();
                thumbnailUrl = entry.getValue();
                // Each entry becomes a single string; for original "a.jpg" and thumbnail "a_t.jpg"
                // the entry is "a.jpg$$a_t.jpg", and that image's sticker ids move to the key
                // "a_t.jpg".
                editedImages.add(originUrl+"$$"+thumbnailUrl);
                //该图片上应用了贴纸
                if (appliedSticks.containsKey(originUrl)){
                    //缩略图作为真正的key
                    appliedSticks.put(thumbnailUrl,appliedSticks.get(originUrl));
                    //销毁原key
                    appliedSticks.remove(originUrl);
                }
            }
            argument.putStringArrayList(EXTRA_ERIMAGES, editedImages);
            argument.putSerializable(EXTRA_ERI, appliedSticks);
        }
        intent.putExtras(argument);

        setResult(RESULT_OK, intent);
        // Temporary files are deleted only after the result intent has been built and set.
        ImageFileUtils.deleteFileTemp();
        finish();
    }

    /**
     * Starts the editor for a result; the extra keys match the ones readIntent reads, and the
     * caller gets RESULT_OK or RESULT_CANCELED under the given requestCode.
     */
    public static void toEditImage(Activity context,String imagePath, ArrayList<String> imageUrls,int requestCode,String comeFrom){
        Intent intent = new Intent();
        intent.putExtra("imagePath", imagePath);
        intent.putStringArrayListExtra("imageUrls", imageUrls);
        intent.putExtra("comeFrom", comeFrom);
        intent.setClass(context,GPUImageEditorActivity.class);
        context.startActivityForResult(intent,requestCode);
    }
}
