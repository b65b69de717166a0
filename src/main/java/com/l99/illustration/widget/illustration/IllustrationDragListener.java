/*
 * Moves a touched view inside a RelativeLayout by rewriting its left and top margins as the finger
 * drags, kept within a container size fixed at construction, and raises a long-press callback when
 * the finger stays down without dragging. A touch-down resets the flags, notifies the optional
 * touch-down listener and arms a delayed runnable. A drag of at least 3 pixels, or the finger
 * lifting, cancels that runnable.
 */
package com.l99.illustration.widget.illustration;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 插图拖动交互
 */
public class IllustrationDragListener implements View.OnTouchListener {

    /**
     * Set once a drag passes the 3-pixel threshold; the long-press runnable fires only while this
     * stays false and pressed stays true.
     */
    private boolean moved = false;
    private boolean pressed = false;

    private int containerWidth;
    private int containerHeight;

    /**
     * Raw screen point of the last applied move; it only advances when a move passes the
     * threshold, so smaller moves add up until their total reaches 3 pixels.
     */
    private int lastRawX;
    private int lastRawY;

    private View.OnLongClickListener longClickListener;
    private IllustrationTouchDownListener touchDownListener;

    /**
     * Handles no messages; it only runs and cancels the long-press runnable on the looper of the
     * thread that created this listener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private Runnable longPressRunnable = null;

    public IllustrationDragListener(int parentContainerWidth, int parentContainerHeight) {
        this.containerWidth = parentContainerWidth;
        this.containerHeight = parentContainerHeight;
    }

    public IllustrationDragListener(int parentContainerWidth, int parentContainerHeight, IllustrationTouchDownListener illustrationTouchDownListener) {
        this(parentContainerWidth, parentContainerHeight);
        this.touchDownListener = illustrationTouchDownListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                moved = false;
                lastRawX = (int) event.getRawX();//绝对按下的坐标
                lastRawY = (int) event.getRawY();

                if (null != touchDownListener) {
                    touchDownListener.onIllustrationTouchDown(v);
                }

                startLongPressTimer(v);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                pressed = false;

                if (!moved) {
                }

                moved = false;//初始化
                break;

            case MotionEvent.ACTION_MOVE:
                int offsetX, offsetY;//偏移像素

                // Offsets are measured from the last applied point, not from the touch-down point.
                offsetX = ((int) event.getRawX()) - lastRawX;
                offsetY = ((int) event.getRawY()) - lastRawY;

                if (Math.abs(offsetX) >= 3
                        || Math.abs(offsetY) >= 3) { //大于三个像素才移动
                    moved = true;
                    handler.removeCallbacks(longPressRunnable);

                    //移动事件逻辑处理
                    int left = v.getLeft() + offsetX;
                    int top = v.getTop() + offsetY;

                    // Top clamps to 0 first and to the bottom bound last, while left clamps to the
                    // right bound first and to 0 last; with height 1000, a 200-high view and top
                    // 900, top becomes 800.
                    if (top <= 0) {
                        top = 0;
                    }

                    if (top >= containerHeight - v.getHeight()) {
                        top = containerHeight - v.getHeight();
                    }

                    if (left >= containerWidth - v.getWidth()) {
                        left = containerWidth - v.getWidth();
                    }

                    if (left <= 0) {
                        left = 0;
                    }

                    // The cast requires RelativeLayout params; any other kind throws
                    // ClassCastException.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    params.leftMargin = left;
                    params.topMargin = top;
                    v.setLayoutParams(params);
                    v.invalidate();

                    lastRawX = (int) event.getRawX();//记录当前的坐标
                    lastRawY = (int) event.getRawY();
                }

                break;
        }

        // Returning true consumes every event, so the view keeps receiving the moves of the
        // gesture.
        return true;
    }

    public void registerViewOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.longClickListener = onLongClickListener;
    }

    /**
     * Each touch-down replaces the stored runnable, so later removeCallbacks calls cancel only the
     * most recent one.
     */
    private void startLongPressTimer(final View view) {
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                //长按逻辑处理
                if (!moved && pressed) {
                    if (null != longClickListener) {
                        longClickListener.onLongClick(view);
                    }
                }
            }
        };

        handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
    }

    public interface IllustrationTouchDownListener {
        void onIllustrationTouchDown(View v);
    }
}
