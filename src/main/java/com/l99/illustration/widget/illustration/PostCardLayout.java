/*
 * Builds a postcard canvas: a background template, a full-size frame view added first, and a
 * capped number of image illustrations placed near the centre that can be dragged, selected and
 * removed, then captured into a JPEG file. Sizes are read on the first global layout, which then
 * creates the shared drag listener and attaches it to the layout and to illustrations already
 * added. Each touch-down the drag listener sees goes through TouchDownFocusHandler to
 * setLastViewFocus, which moves the selection frame held in selectedView. Bitmaps given as
 * illustrations stay in a map until release() recycles them.
 */
package com.l99.illustration.widget.illustration;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class PostCardLayout extends RelativeLayout {

    /** 默认画中画插图最大数量 */
    public static final int DEFAULT_MAX_COUNT = 3;

    /** 默认截图质量好 */
    public static final int DEFAULT_SNAPSHOT_QUALITY = 100;

    private Context context;

    /**
     * Added as the first child filling the layout; it shows the frame bitmap and is skipped when
     * illustrations are adjusted after layout.
     */
    private DrawImageView drawImageView;

    private int maxIllustrationCount;
    private int snapshotQuality;
    private int selectedBgFrameResId;

    private IllustrationDragListener dragListener;
    private SnapshotSaveListener snapshotSaveListener;
    private View.OnClickListener illustrationClickListener;
    private View.OnLongClickListener illustrationLongClickListener;

    private DisplayMetrics displayMetrics;
    private Random random = new Random();
    /**
     * Illustration bitmaps keyed by random UUIDs so release() can recycle them; a removed view's
     * bitmap stays here until then.
     */
    private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    /**
     * Only posts the delayed removals, on the looper of the thread that created the layout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * Zero until the first global layout; they drive centring, drag bounds and snapshot size.
     */
    private int containerHeight, containerWidth;

    public PostCardLayout(Context context) {
        super(context);
        initView(context);
    }

    public PostCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PostCardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        this.maxIllustrationCount = DEFAULT_MAX_COUNT;
        this.snapshotQuality = DEFAULT_SNAPSHOT_QUALITY;
        this.displayMetrics = getResources().getDisplayMetrics();

        drawImageView = new DrawImageView(context);

        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing itself makes this run once, so later resizes do not update the sizes or
                // the drag listener.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                PostCardLayout.this.containerWidth = getWidth();
                PostCardLayout.this.containerHeight = getHeight();
                //绑定layout拖动事件
                dragListener = new IllustrationDragListener(containerWidth, containerHeight, new TouchDownFocusHandler());
                setOnTouchListener(dragListener);
                // Illustrations added before this first layout get the drag listener here and are
                // moved by half of the size captured above.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child != drawImageView) {
                        child.setOnTouchListener(dragListener);
                        LayoutParams lp = (LayoutParams) child.getLayoutParams();
                        // A 400-pixel-wide bitmap added while the width was 0 got leftMargin -200
                        // plus its random offset; with width 1080 this adds 540, giving 340 plus
                        // the offset, the same as centring it after layout.
                        lp.leftMargin += containerWidth / 2;
                        lp.topMargin += containerHeight / 2;
                        child.setLayoutParams(lp);
                    }
                }
                // A long-click listener registered before layout is only stored in the field, so
                // it is handed to the drag listener here once that listener exists.
                if (illustrationLongClickListener != null) {
                    dragListener.registerViewOnLongClickListener(illustrationLongClickListener);
                }

            }
        });

        LayoutParams layparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(drawImageView, layparams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void registerSnapshotSaveListener(SnapshotSaveListener snapshotSaveListener) {
        this.snapshotSaveListener = snapshotSaveListener;
    }

    public void initTemplate(int templateBg) {
        this.setBackgroundResource(templateBg);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initTemplate(Drawable templateBg) {
        this.setBackground(templateBg);
    }

    /**
     * 更新模板背景
     * @param templateBg
     */
    public void refreshTemplate(int templateBg) {
        this.setBackgroundResource(templateBg);
    }

    /**
     * 更新模板背景
     * @param templateBg
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void refreshTemplate(Drawable templateBg) {
        this.setBackground(templateBg);
    }

    /**
     * 更新画中画照片框
     * @param frameBitmap
     */
    public void refreshTemplateFrame(Bitmap frameBitmap) {
        drawImageView.setFrameImageView(frameBitmap);
    }

    public void refreshTemplateFrame(int frameResId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Setting inDensity to the device density, which decodeResource also uses as the target,
        // keeps the frame at its pixel size instead of scaling it for the resource folder's
        // density.
        options.inDensity = displayMetrics.densityDpi;
        Bitmap bgbitmap = BitmapFactory.decodeResource(getResources(), frameResId, options);
        drawImageView.setFrameImageView(bgbitmap);
        drawImageView.invalidate();
    }

    public boolean addIllustration(int illustrationId) {
        // The child count includes the frame view: with a maximum of 3, two illustrations give 3
        // children and a third is still added, while three give 4 and the call returns false.
        if (getChildCount() > this.maxIllustrationCount) {
            return false;
        } else {
            ImageView illustrationView = new ImageView(context);
            illustrationView.setImageResource(illustrationId);
            boolean added = addIllustrationView(illustrationView);
            // A resource bitmap is shared with the resource cache, so release() must not recycle it.
            bitmaps.values().remove(((BitmapDrawable) illustrationView.getDrawable()).getBitmap());
            return added;
        }
    }

    public boolean addIllustration(Bitmap illustration) {
        if (getChildCount() > this.maxIllustrationCount) {
            return false;
        } else {
            ImageView illustrationView = new ImageView(context);
            illustrationView.setImageBitmap(illustration);
            return addIllustrationView(illustrationView);
        }
    }

    public boolean addIllustration(Drawable illustration) {
        if (getChildCount() > this.maxIllustrationCount) {
            return false;
        } else {
            ImageView illustrationView = new ImageView(context);
            illustrationView.setImageDrawable(illustration);
            return addIllustrationView(illustrationView);
        }
    }

    private boolean addIllustrationView(ImageView illustration) {
        if (null != illustrationClickListener) {
            illustration.setOnClickListener(illustrationClickListener);
        }

        // The image must be a BitmapDrawable, or this cast fails; its bitmap size is what the
        // centring uses.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) illustration.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();

        LayoutParams layparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // nextInt(200) gives 0..199 and the sign is chosen separately, so width 1080 and a
        // 400-pixel bitmap give 340 plus an offset in -199..199.
        layparams.leftMargin = (containerWidth - bitmap.getWidth()) / 2 + random.nextInt(200) * (random.nextInt(2) == 0 ? -1 : 1);
        layparams.topMargin = (containerHeight - bitmap.getHeight()) / 2 + random.nextInt(200) * (random.nextInt(2) == 0 ? -1 : 1);
        addView(illustration, layparams);
        // Before the first layout dragListener is still null; the layout callback attaches it
        // later.
        illustration.setOnTouchListener(dragListener);
        //focus the new one
        setLastViewFocus(illustration);

        bitmaps.put(UUID.randomUUID().toString(), bitmap);
        return true;
    }

    public void removeSelectedIllustration() {
        if (null != selectedView) { //remove last focused illustration
            // The selected view is taken when the runnable is posted and removed 200 ms later.
            final View view = selectedView;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeView(view);
                    // The check keeps a newer selection made during the delay.
                    if (selectedView == view) {
                        selectedView = null;
                    }
                    invalidate();
                }
            }, 200);
        }
    }

    public void removeSelectedIllustration(final View view) {
        if (null != view) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // removeViewInLayout does not request a new layout, so invalidate() is what
                    // triggers the redraw.
                    removeViewInLayout(view);
                    if (selectedView == view) {
                        selectedView = null;
                    }
                    invalidate();
                }
            }, 200);
        }
    }

    /**
     * @deprecated
     * @param imageView
     */
    @Deprecated
    private void recycleIllustrationBitmap(ImageView imageView) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public void registerIllustrationOnClickListener(View.OnClickListener onClickListener) {
        this.illustrationClickListener = onClickListener;
        // Views already present get the new listener here; addIllustrationView gives it to later
        // ones.
        int childCount = getChildCount();
        for(int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v instanceof ImageView) {
                v.setOnClickListener(illustrationClickListener);
            }
        }
    }

    public void registerIllustrationOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.illustrationLongClickListener = onLongClickListener;
        if (null != dragListener) {
            dragListener.registerViewOnLongClickListener(onLongClickListener);
        }
    }

    /**
     * Get the current frame as a bitmap
     * @return the bitmap
     */
    public Bitmap getBitmap() {
        // The drawing cache is switched on once and left on, so later calls return the cached
        // frame, which can be null.
        if(!isDrawingCacheEnabled()) {
            setDrawingCacheEnabled(true);
            setDrawingCacheQuality(DRAWING_CACHE_QUALITY_AUTO);
        }
        return getDrawingCache();
    }

    /**
     * 保存快照
     * @param savePath 快照保存路径
     * @return true保存成功，否则保存失败
     */
    public boolean saveSnapshotToPath(String savePath) {
        boolean success = false;

        // Clearing the selection first keeps the selection frame out of the captured image.
        clearSelectedFocus();

        if (null != snapshotSaveListener) {
            snapshotSaveListener.onSaveStart();
        }

        Bitmap originalBitmap = getBitmap();
        // With a null cache the method returns false after onSaveStart, with no success or failure
        // callback.
        if(null != originalBitmap){
            // The capture is scaled to the size recorded at first layout.
            Bitmap saveBitmap = Bitmap.createScaledBitmap(originalBitmap, containerWidth, containerHeight, true);
            if(null != saveBitmap){
                FileOutputStream fos = null;
                try {
                    File file = new File(savePath);
                    if (!file.exists()) {
                        // A path with no parent directory makes getParentFile() null; the
                        // resulting exception is caught and reported as a failed save.
                        file.getParentFile().mkdirs();
                    }
                    fos = new FileOutputStream(file);
                    // Quality runs 0..100. A false result from compress, or a failed flush or
                    // close, ends as a failed save.
                    if (!saveBitmap.compress(Bitmap.CompressFormat.JPEG, snapshotQuality, fos)) {
                        throw new IOException("compress returned false");
                    }
                    fos.flush();
                    fos.close();
                    success = true;
                    if(null != snapshotSaveListener) {
                        snapshotSaveListener.onSaveSuccess();
                    }
                } catch (Exception e) {
                    if(null != snapshotSaveListener) {
                        snapshotSaveListener.onSaveFailed();
                    }
                    Log.e(this.getClass().getName(), "error:" + e.getMessage());
                    // The finally block still runs before this return, closing the stream and
                    // recycling the scaled bitmap.
                    return false;
                } finally {
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            Log.e(this.getClass().getName(), "error:" + e.getMessage());
                        }
                    }
                    if (!saveBitmap.isRecycled()) {
                        saveBitmap.recycle();
                    }
                }
            }
        }
        return success;
    }

    /**
     * 设置保存快照质量 {@link #DEFAULT_SNAPSHOT_QUALITY}
     * @param snapshotQuality 截图质量
     */
    public void setSnapshotQuality(int snapshotQuality) {
        this.snapshotQuality = snapshotQuality;
    }

    /**
     * 设置选择插图外边框示意图
     * @param illustrationBgFrameResId
     */
    public void setIllustrationSelectedBgFrame(int illustrationBgFrameResId) {
        // Applied as the background of each newly focused illustration; left at 0, selection shows
        // no frame.
        this.selectedBgFrameResId = illustrationBgFrameResId;
    }

    /**
     * 设置最大拖动图片个数 {@link #DEFAULT_MAX_COUNT}
     * @param illustrationMax 最大个数
     */
    public void setNewMaxIllustrationCount(int illustrationMax) {
        // Compared against the child count, which also counts the frame view.
        this.maxIllustrationCount = illustrationMax;
    }

    public int getMaxIllustrationCount() {
        return maxIllustrationCount;
    }

    private void setLastViewFocus(View v) {
        // Focus is exclusive: the previous view's frame is cleared before this one gets it.
        clearSelectedFocus();
        if (null != v) {
            v.setBackgroundResource(selectedBgFrameResId);
            selectedView = v;
        }
    }

    private void clearSelectedFocus() {
        if (null != selectedView) { //clear last focused illustration
            selectedView.setBackgroundResource(0);
            selectedView = null;
        }
    }

    /**
     * Recycles every tracked bitmap and empties the map; the illustration views themselves are not
     * removed.
     */
    public void release() {
        Bitmap bitmapTemp;
        for (Map.Entry<String, Bitmap> entry : bitmaps.entrySet()) {
            bitmapTemp = entry.getValue();
            if (null != bitmapTemp && !bitmapTemp.isRecycled()) {
                bitmapTemp.recycle();
            }
        }
        bitmaps.clear();
    }

    /**
     * Called on each touch-down the drag listener sees, including on the layout itself, making
     * that view the selection.
     */
    private class TouchDownFocusHandler implements IllustrationDragListener.IllustrationTouchDownListener {
        @Override
        public void onIllustrationTouchDown(View v) {
            setLastViewFocus(v);
        }
    }

    public interface SnapshotSaveListener {
        void onSaveStart();
        void onSaveSuccess();
        void onSaveFailed();
    }

    /**
     * Shared by the focus helpers, the delayed removals and snapshot saving; null means nothing is
     * selected.
     */
    public View selectedView = null;
}
