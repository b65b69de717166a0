/*
 * Custom view that shows one bitmap the user can drag, pinch-zoom and rotate, with an optional
 * frame bitmap stretched over the whole view on top. Callers load the image through either
 * refreshSRCBitmap overload, which scales it to cover the measured view, recycles the previous
 * image and centres the new one on the focus rectangle. Each touch move is built in workMatrix
 * from a snapshot in savedMatrix and copied into imageMatrix, which onDraw and CreatNewPhoto use,
 * only if isOutOfBounds accepts it. With a focus rectangle set, touches outside it are ignored and
 * an empty view draws a placeholder at its centre.
 */
package com.l99.illustration.widget.illustration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class DrawImageView extends View {
    public static final String TAG = "DrawImageView";
    /**
     * srcBitmap belongs to this view, and loading a new image recycles the old one; frameBitmap is
     * only referenced and never recycled here.
     */
    Bitmap srcBitmap, frameBitmap;
    /**
     * viewWidth and viewHeight come from onMeasure and stay 0 until the first measure pass;
     * loading, bounds checks and frame drawing all depend on them.
     */
    int viewWidth, viewHeight, placeholderResId;
    /**
     * Screen size in pixels, used as the output size of CreatNewPhoto.
     */
    int screenWidth, screenHeight;
    protected OnClickListener clickListener;
    /**
     * Touch position at ACTION_DOWN; drag offsets and the tap test are measured from it.
     */
    float downX = 0, downY = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger distance and angle when the second finger went down; each move's scale and rotation
     * are relative to these.
     */
    float oldDistance = 1f;
    float oldRotation = 0;
    android.graphics.Matrix imageMatrix = new android.graphics.Matrix();       //存储最终的图像矩阵
    /**
     * Candidate matrix for the current move, rebuilt from savedMatrix on every event and checked
     * before being accepted.
     */
    android.graphics.Matrix workMatrix = new android.graphics.Matrix();       //辅助矩阵
    /**
     * Snapshot of imageMatrix at the start of a drag or pinch, so each move applies the whole
     * gesture so far instead of adding up per-event deltas.
     */
    android.graphics.Matrix savedMatrix = new android.graphics.Matrix();      //辅助矩阵
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    /**
     * MODE_DRAG from the first finger down, MODE_ZOOM once a second finger lands, MODE_NONE again
     * when any pointer lifts.
     */
    int touchMode = MODE_NONE;
    boolean outOfBounds = false;

    int focusWidth = 0, focusHeight = 0, focusX = 0, focusY = 0;
    /**
     * Stays null until initFocusData is called; while null, touches are not filtered and no
     * placeholder is drawn.
     */
    Rect focusRect = null;

    public DrawImageView(Context context) {
        super(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        imageMatrix = new android.graphics.Matrix();
    }

    /**
     * Builds the focus rectangle from its top-left corner and size, e.g. (10, 20, 300, 400) gives
     * Rect(10, 20, 310, 420). Set it before loading an image, since centerImage reads it only at
     * load time.
     */
    public void initFocusData(int x, int y, int w, int h) {
        focusX = x;
        focusY = y;
        focusWidth = w;
        focusHeight = h;
        this.focusRect = new Rect(focusX, focusY, focusX + focusWidth, focusY + focusHeight);
    }

    public DrawImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        imageMatrix = new android.graphics.Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        canvas.save();
        if (srcBitmap != null) {
            canvas.drawBitmap(srcBitmap, imageMatrix, null);
        } else if (focusRect != null) {
            // The placeholder is decoded, drawn centred in focusRect and recycled again on every
            // draw while no image is loaded.
            Bitmap addImageIcon = BitmapFactory.decodeResource(getResources(), placeholderResId);
            Rect rect = new Rect(0, 0, addImageIcon.getWidth(), addImageIcon.getHeight());
            canvas.drawBitmap(addImageIcon, focusRect.centerX() - rect.centerX(),
                    focusRect.centerY() - rect.centerY(), null);
            if (!addImageIcon.isRecycled())
                addImageIcon.recycle();
        }
        drawFrame(canvas);
        canvas.restore();
    }

    private void drawFrame(Canvas canvas) {
        if (frameBitmap != null) {
            int widthFrame = frameBitmap.getWidth();
            int heightFrame = frameBitmap.getHeight();
            android.graphics.Matrix framematrix = new android.graphics.Matrix();
            // Stretches the frame separately on each axis to fill the view, e.g. a 500x250 frame
            // in a 1000x1000 view scales by 2 and 4.
            framematrix.postScale((float) viewWidth / widthFrame, (float) viewHeight / heightFrame);
            canvas.drawBitmap(frameBitmap, framematrix, null);
        }
    }

    @SuppressWarnings("unused")
    private void drawRoundedPhoto(Canvas canvas) {
        Bitmap output = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(output);
        final int color = 0xff424242;

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, viewWidth, viewHeight);
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas2.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas2.drawRoundRect(rectF, 2000, 2000, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas2.drawBitmap(srcBitmap, imageMatrix, paint);
        android.graphics.Matrix rotaMatrix = new android.graphics.Matrix();
        canvas.drawBitmap(output, rotaMatrix, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Whatever the spec mode, its size is taken as the drawing area.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Last of down, second-pointer-down or move seen; lets ACTION_UP tell a tap from a gesture.
     */
    private int lastAction = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the focus rectangle are consumed and ignored, so the image only reacts
        // inside it.
        if (focusRect != null) {
            int event_x = (int) event.getX();
            int event_y = (int) event.getY();
            if (!focusRect.contains(event_x, event_y))
                return true;
        }
        // With no image there is nothing to move, so a first finger down counts as a click.
        if (srcBitmap == null) {
            if (clickListener != null && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                clickListener.onClick(this);
            }
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastAction = MotionEvent.ACTION_DOWN;
                touchMode = MODE_DRAG;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(imageMatrix);
                break;
            // Action code 5 is ACTION_POINTER_DOWN, a second finger landing: switch to pinch mode
            // and record the reference distance, angle and pivot.
            case 5:
                lastAction = 5;
                touchMode = MODE_ZOOM;
                oldDistance = spacing(event); // get spaceing between the two
                oldRotation = rotation(event);
                savedMatrix.set(imageMatrix);
                midPoint(midPoint, event); // save the middle point
                break;
            case MotionEvent.ACTION_MOVE:
                lastAction = MotionEvent.ACTION_MOVE;
                if (touchMode == MODE_ZOOM) {
                    workMatrix.set(savedMatrix);
                    float newratation = rotation(event);
                    // rotation returns -10000 when the second pointer can't be read, which skips
                    // the angle step; real atan2 angles lie within -180..180.
                    if ((int) newratation >= -180) {
                        float rotation = newratation - oldRotation;
                        workMatrix.postRotate(rotation, midPoint.x, midPoint.y);
                    }
                    float newDist = spacing(event);
                    // spacing returns -1 on failure, and reusing oldDistance makes the scale 1.
                    // Example: fingers 200 px apart at the start and 300 px now give scale 1.5
                    // about the midpoint.
                    if (newDist < 0)
                        newDist = oldDistance;
                    float scale = newDist / oldDistance;
                    workMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    // A rejected step is dropped, so the image stops at the limit instead of
                    // snapping back.
                    outOfBounds = isOutOfBounds();
                    if (!outOfBounds) {
                        imageMatrix.set(workMatrix);
                        invalidate();
                    }
                } else if (touchMode == MODE_DRAG) {
                    workMatrix.set(savedMatrix);
                    // Offset is the total distance from the down point, applied to the snapshot.
                    workMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    outOfBounds = isOutOfBounds();
                    if (!outOfBounds) {
                        imageMatrix.set(workMatrix);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Down then up with no move in between counts as a tap.
                if (lastAction == MotionEvent.ACTION_DOWN) {
                    lastAction = -1;
                    if (clickListener != null)
                        clickListener.onClick(this);
                    touchMode = MODE_NONE;
                    break;
                }
                // Moves ending within 5 px of the down point on each axis still count as a tap,
                // e.g. down at (100,100), up at (103,98).
                if (lastAction == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) < 5
                        && Math.abs(event.getY() - downY) < 5) {
                    lastAction = -1;
                    if (clickListener != null)
                        clickListener.onClick(this);
                }
            // ACTION_UP falls through to here, so every lift ends the gesture mode.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = MODE_NONE;
                break;
        }
        return true;
    }

    /**
     * 判断矩阵是超出边界
     *
     * @return 超出 return true, 没有超出return false
     */
    private boolean isOutOfBounds() {
        // Maps the four image corners through workMatrix (x = v0*px + v1*py + v2, y = v3*px +
        // v4*py + v5): 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right.
        float[] values = new float[9];
        workMatrix.getValues(values);
        // 图片4个顶点的坐标
        float x1 = values[0] * 0 + values[1] * 0 + values[2];
        float y1 = values[3] * 0 + values[4] * 0 + values[5];
        float x2 = values[0] * srcBitmap.getWidth() + values[1] * 0 + values[2];
        float y2 = values[3] * srcBitmap.getWidth() + values[4] * 0 + values[5];
        float x3 = values[0] * 0 + values[1] * srcBitmap.getHeight() + values[2];
        float y3 = values[3] * 0 + values[4] * srcBitmap.getHeight() + values[5];
        float x4 = values[0] * srcBitmap.getWidth() + values[1] * srcBitmap.getHeight()
                + values[2];
        float y4 = values[3] * srcBitmap.getWidth() + values[4] * srcBitmap.getHeight()
                + values[5];
        // 图片宽度
        double width = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        // 图片高度
        double height = Math.sqrt((x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3));
        // Sides are measured as distances between mapped corners, so rotation does not change
        // them. In a 900x900 view, 290x280 is too small (below 300 on both) and 2800x2750 is too
        // large (above 2700 on both).
        if ((width < viewWidth / 3 && height < viewHeight / 3)
                || (width > viewWidth * 3 && height > viewHeight * 3)) {
            return true;
        }
        // Also rejected when all four corners lie in the left, right, top or bottom third of the
        // view.
        if ((x1 < viewWidth / 3 && x2 < viewWidth / 3 && x3 < viewWidth / 3 && x4 < viewWidth / 3)
                || (x1 > viewWidth * 2 / 3 && x2 > viewWidth * 2 / 3 && x3 > viewWidth * 2 / 3 && x4 > viewWidth * 2 / 3)
                || (y1 < viewHeight / 3 && y2 < viewHeight / 3 && y3 < viewHeight / 3 && y4 < viewHeight / 3)
                || (y1 > viewHeight * 2 / 3 && y2 > viewHeight * 2 / 3 && y3 > viewHeight * 2 / 3 && y4 > viewHeight * 2 / 3)) {
            return true;
        }
        return false;
    }

    private float spacing(MotionEvent event) {
        // Stays -1 when reading the second pointer throws.
        float sqrt = -1f;
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            sqrt = FloatMath.sqrt(x * x + y * y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sqrt;
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        // Midpoint of the first two pointers, the pivot for zoom and rotation.
        point.set(x / 2, y / 2);
    }

    // 取旋转角度
    private float rotation(MotionEvent event) {
        float degrees = -10000;
        try {
            double delta_x = (event.getX(0) - event.getX(1));
            double delta_y = (event.getY(0) - event.getY(1));
            // Angle of the line from pointer 1 to pointer 0, in degrees within -180..180.
            double radians = Math.atan2(delta_y, delta_x);
            degrees = (float) Math.toDegrees(radians);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degrees;
    }

    public Bitmap CreatNewPhoto() {
        // Renders only the source image with the current matrix onto a screen-sized ARGB bitmap,
        // without frame or placeholder; srcBitmap must already be loaded.
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBitmap, imageMatrix, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }

    public void refreshSRCBitmap(String path) {
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        // First pass reads only the file's dimensions.
        opt.inJustDecodeBounds = true;
        Bitmap boundBitmap = BitmapFactory.decodeFile(path, opt);
        int orginWidth = opt.outWidth;
        int orginHeight = opt.outHeight;
        // Images at least as large as the view are subsampled by the smaller ratio, so neither
        // side falls below the view. Example: 4000x3000 into 1000x1000 gives ratios 4 and 3,
        // sample size 3.
        if (orginWidth >= viewWidth && orginHeight >= viewHeight) {
            int inSampleSizeW = orginWidth / viewWidth;
            int inSampleSizeH = orginHeight / viewHeight;
            int sampleSize = inSampleSizeW >= inSampleSizeH ? inSampleSizeH : inSampleSizeW;
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inSampleSize = sampleSize;
            opt.inJustDecodeBounds = false;
            Bitmap smallBitmap = BitmapFactory.decodeFile(path, opt);
            if (smallBitmap != null) {
                // Then scaled to cover the view exactly; if that returns null or the same bitmap,
                // the decoded one is kept.
                boundBitmap = scaleBitmap(smallBitmap, viewWidth, viewHeight);
                if (boundBitmap != null && boundBitmap != smallBitmap) {
                    if (!smallBitmap.isRecycled())
                        smallBitmap.recycle();
                } else {
                    boundBitmap = smallBitmap;
                }
            }
        } else {
            // Smaller images are decoded at full size without scaling, so they may not fill the
            // view.
            opt.inJustDecodeBounds = false;
            boundBitmap = BitmapFactory.decodeFile(path, opt);
        }
        // If decoding failed, the current image stays, but the view is still redrawn.
        if (boundBitmap != null) {
            if (srcBitmap != null && !srcBitmap.isRecycled())
                srcBitmap.recycle();
            srcBitmap = boundBitmap;
            // Reset so the new image starts unscaled and unrotated before being centred.
            imageMatrix.reset();
            centerImage(srcBitmap.getWidth(), srcBitmap.getHeight());
            System.gc();
        }
        invalidate();
    }

    private Bitmap scaleBitmap(Bitmap orginImage, int deswidth, int desheight) {
        int width = orginImage.getWidth();
        int height = orginImage.getHeight();
        // The larger ratio lets the result cover the target on both axes, e.g. 1333x1000 into
        // 1000x800 uses max(0.75, 0.8) = 0.8, giving about 1066x800.
        float scaleWidth = (float) deswidth / (float) width;
        float scaleHeight = (float) desheight / height;
        scaleWidth = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        return Bitmap.createBitmap(orginImage, 0, 0, width, height, matrix, true);
    }

    private void centerImage(int imageWidth, int imageHeight) {
        if (focusRect != null) {
            // Moves the image centre onto the focus centre, e.g. focus centre (160,220) and a
            // 400x300 image translate by (-40,70); without a focus rectangle the image stays at
            // the top-left.
            int transX = focusRect.centerX() - imageWidth / 2;
            int transY = focusRect.centerY() - imageHeight / 2;
            imageMatrix.postTranslate(transX, transY);
        }
    }

    /**
     * Takes ownership of the passed bitmap: it is recycled here if a scaled copy is made, or later
     * when replaced, so callers must not keep using it.
     */
    public void refreshSRCBitmap(Bitmap boundBitmap) {
        int orginWidth = boundBitmap.getWidth();
        int orginHeight = boundBitmap.getHeight();
        Log.d("DrawImageView", "setBitmap" + orginWidth + " " + orginHeight + " " + viewWidth
                + " " + viewHeight);
        Bitmap newsrcBitmap = null;
        // Same cover scaling as scaleBitmap, only for images at least view-sized: 2000x1000 into
        // 1000x800 gives 0.5 and 0.8, uses 0.8, yields 1600x800.
        if (orginWidth >= viewWidth && orginHeight >= viewHeight) {
            float scaleWidth = (float) viewWidth / (float) orginWidth;
            float scaleHeight = (float) viewHeight / (float) orginHeight;
            float scale = scaleWidth >= scaleHeight ? scaleWidth : scaleHeight;
            Log.d("DrawImageView", "setBitmap scale:" + scaleWidth + " " + scaleHeight + " "
                    + scale);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.postScale(scale, scale);
            newsrcBitmap = Bitmap.createBitmap(boundBitmap, 0, 0, orginWidth, orginHeight, matrix,
                    true);
            // The input is recycled only when createBitmap returned a new object.
            if (newsrcBitmap != boundBitmap && !boundBitmap.isRecycled()) {
                boundBitmap.recycle();
                System.gc();
            }
        } else {
            newsrcBitmap = boundBitmap;
        }
        if (newsrcBitmap != null) {
            if (srcBitmap != null && !srcBitmap.isRecycled())
                srcBitmap.recycle();
            srcBitmap = newsrcBitmap;
            imageMatrix.reset();
            centerImage(srcBitmap.getWidth(), srcBitmap.getHeight());
            System.gc();
        }
        invalidate();
    }

    /**
     * Only stores the frame; it appears at the next redraw.
     */
    public void setFrameImageView(Bitmap bitmap) {
        this.frameBitmap = bitmap;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Clickability is forced on and the listener is kept locally; onTouchEvent calls it
        // directly for taps.
        if (!isClickable())
            setClickable(true);
        this.clickListener = l;
    }

}
