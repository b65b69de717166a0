/*
 * Shows an image with a square frame that the user drags, and cuts the framed area out of the
 * image's bitmap. onSizeChanged places the frame, onTouchEvent moves it while keeping it inside
 * the view, and onDraw outlines it. getSubsetBitmap maps the frame back through the inverse image
 * matrix into bitmap pixels. The frame is kept in view coordinates in cropRect, which all four
 * methods share.
 */
package com.l99.firsttime.thirdparty.imageeditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 裁剪画布: shows its image with a centred square crop frame, two thirds of the view's shorter
 * side, that the user drags; getSubsetBitmap() cuts the framed part out of the image.
 */
public class CropCanvas extends ImageView {

	private final RectF cropRect = new RectF();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX, lastY;

	public CropCanvas(Context context) {
		super(context);
	}

	public CropCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The product Math.min(w, h) * 2 is an int, and dividing by 3f keeps the fraction.
		// Example: a 900x600 view gives a side of 400, so the frame spans 250..650 across and
		// 100..500 down.
		float side = Math.min(w, h) * 2 / 3f;
		cropRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3f);
		paint.setColor(Color.WHITE);
		canvas.drawRect(cropRect, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Clamps the step so the frame never leaves the view: dx stays between -left, which
			// reaches the left edge, and width - right, which reaches the right edge. Example:
			// with left at 10, a move of -30 gives dx -10.
			float dx = Math.max(-cropRect.left, Math.min(getWidth() - cropRect.right, event.getX() - lastX));
			float dy = Math.max(-cropRect.top, Math.min(getHeight() - cropRect.bottom, event.getY() - lastY));
			cropRect.offset(dx, dy);
			invalidate();
			break;
		}
		// Saved for every action, so the first MOVE after DOWN measures from the touch-down point
		// and not from an old position.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	/** The part of the image under the crop frame, or null when there is no bitmap image. */
	public Bitmap getSubsetBitmap() {
		Drawable drawable = getDrawable();
		if (!(drawable instanceof BitmapDrawable)) {
			return null;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		Matrix inverse = new Matrix();
		// Inverting the image matrix maps points in the content area back to bitmap pixels.
		getImageMatrix().invert(inverse);
		RectF rect = new RectF(cropRect);
		// The image matrix works in content coordinates, which start after the padding, so the
		// frame is shifted into that space before it is mapped.
		rect.offset(-getPaddingLeft(), -getPaddingTop());
		inverse.mapRect(rect);
		// Clamps to the bitmap so createBitmap gets a region inside it; a frame wholly off the
		// image gives an empty span and null below.
		int left = (int) Math.max(0, rect.left);
		int top = (int) Math.max(0, rect.top);
		int right = (int) Math.min(bitmap.getWidth(), rect.right);
		int bottom = (int) Math.min(bitmap.getHeight(), rect.bottom);
		if (right <= left || bottom <= top) {
			return null;
		}
		return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
	}
}
