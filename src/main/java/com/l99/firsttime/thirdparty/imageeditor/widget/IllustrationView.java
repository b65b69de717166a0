/*
 * Draws one sticker bitmap over the view and lets the user drag, rotate, scale or delete it. Its
 * placement is a centre point, a rotation in degrees and a scale. updateMatrix builds the
 * bitmap-to-view transform from these three values before each draw and each touch, and corner,
 * near and inside use that transform for hit tests. onTouchEvent picks a mode on ACTION_DOWN and
 * keeps it until UP or CANCEL, so later MOVE events act only on what the first touch hit. The
 * listener hears onTouchDown when a drag starts and onTouchUp when a tap on the delete corner ends
 * there.
 */
package com.l99.firsttime.thirdparty.imageeditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

/**
 * 贴图: a sticker drawn over the whole parent at a centre point, rotation and scale. Dragging the
 * sticker moves it; when focused, a frame shows with a delete corner (top left, a tap removes the
 * sticker through the listener) and a handle (bottom right) that rotates and scales it. Touches
 * outside the sticker pass through to the views below.
 */
public class IllustrationView extends View {

	/**
	 * Touch modes chosen on ACTION_DOWN; MODE_NONE means the rest of the gesture does nothing.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_TRANSFORM = 2;
	private static final int MODE_DELETE = 3;

	/** Id of the sticker (its picture). */
	public int id;
	/** Id of this placed copy, unique in its layout. */
	public int illustrationId;
	public String path;

	private Bitmap bitmap;
	/**
	 * Centre of the sticker in view pixels; it is an integer point, so drags move it by whole
	 * pixels.
	 */
	private Point cPoint = new Point();
	private float rotation;
	private float scale = 1f;
	private boolean focus;
	private OnTouchDownUpListener touchListener;

	private int mode = MODE_NONE;
	private float lastX, lastY;
	/**
	 * Radius of the corner handles: 12dp, for example 36 px at density 3.
	 */
	private final float handleRadius;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public IllustrationView(Context context) {
		super(context);
		handleRadius = 12 * context.getResources().getDisplayMetrics().density;
	}

	public void setIllustrationId(int illustrationId) {
		this.illustrationId = illustrationId;
	}

	public int getIllustrationId() {
		return illustrationId;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setImageBitmap(Bitmap bitmap, Point centre, float rotation, float scale) {
		this.bitmap = bitmap;
		// Copies the centre, so later drags do not move the caller's Point.
		this.cPoint = new Point(centre);
		this.rotation = rotation;
		this.scale = scale;
		invalidate();
	}

	public void registerTouchDownListener(OnTouchDownUpListener listener) {
		touchListener = listener;
	}

	public void setFocus(boolean focus) {
		this.focus = focus;
		invalidate();
	}

	/** The scale factor. */
	public float getSfxs() {
		return scale;
	}

	public float getIllustrationRotation() {
		return rotation;
	}

	public Point getCpoint() {
		// Returns the live point, which later drags keep moving in place.
		return cPoint;
	}

	private void updateMatrix() {
		// The order matters: scale and rotate about the bitmap's centre at the origin, then move
		// it to cPoint. onDraw draws the bitmap centred on the origin to match.
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postRotate(rotation);
		matrix.postTranslate(cPoint.x, cPoint.y);
	}

	/** Corner (sx, sy) of the bitmap, each -1 or 1, in view coordinates. */
	private float[] corner(int sx, int sy) {
		// The matrix must be current when this runs. Example: a 200x100 bitmap gives (-100, -50)
		// for corner(-1, -1) before mapping.
		float[] p = { sx * bitmap.getWidth() / 2f, sy * bitmap.getHeight() / 2f };
		matrix.mapPoints(p);
		return p;
	}

	private boolean near(float[] p, float x, float y) {
		// The hit area is 1.5 times the drawn handle radius, so the small circles are easier to
		// tap.
		return Math.hypot(p[0] - x, p[1] - y) <= handleRadius * 1.5f;
	}

	private boolean inside(float x, float y) {
		// Maps the touch back into bitmap space, where the sticker spans -w/2..w/2 by -h/2..h/2,
		// so the test holds at any rotation.
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] p = { x, y };
		inverse.mapPoints(p);
		return Math.abs(p[0]) <= bitmap.getWidth() / 2f && Math.abs(p[1]) <= bitmap.getHeight() / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		// Rebuilt here because onTouchEvent may have changed the centre, rotation or scale since
		// the last draw.
		updateMatrix();
		canvas.save();
		canvas.concat(matrix);
		canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
		canvas.restore();
		if (focus) {
			// a, b, c and d are the top-left, top-right, bottom-right and bottom-left corners of
			// the bitmap, so the lines below close the rotated frame.
			float[] a = corner(-1, -1), b = corner(1, -1), c = corner(1, 1), d = corner(-1, 1);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(2f);
			canvas.drawLines(new float[] { a[0], a[1], b[0], b[1], b[0], b[1], c[0], c[1],
					c[0], c[1], d[0], d[1], d[0], d[1], a[0], a[1] }, paint);
			paint.setColor(Color.RED);
			canvas.drawCircle(a[0], a[1], handleRadius, paint);
			paint.setColor(Color.WHITE);
			// Draws an X inside the red delete circle at the top-left corner.
			canvas.drawLine(a[0] - handleRadius / 2, a[1] - handleRadius / 2, a[0] + handleRadius / 2,
					a[1] + handleRadius / 2, paint);
			canvas.drawLine(a[0] - handleRadius / 2, a[1] + handleRadius / 2, a[0] + handleRadius / 2,
					a[1] - handleRadius / 2, paint);
			paint.setColor(Color.rgb(0x33, 0x99, 0xff));
			// The blue circle at the bottom-right corner is the rotate-and-scale handle.
			canvas.drawCircle(c[0], c[1], handleRadius, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			// With no bitmap the view takes no touch, so the touch reaches the views below.
			return false;
		}
		updateMatrix();
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Handles are checked before the body, so a touch on a corner that also lies inside
			// the sticker picks the handle. Handles respond only while the sticker is focused.
			if (focus && near(corner(-1, -1), x, y)) {
				mode = MODE_DELETE;
			} else if (focus && near(corner(1, 1), x, y)) {
				mode = MODE_TRANSFORM;
			} else if (inside(x, y)) {
				mode = MODE_DRAG;
				if (touchListener != null) {
					touchListener.onTouchDown(this);
				}
			} else {
				mode = MODE_NONE;
				// Returning false on DOWN means the rest of this gesture is not sent here, so it
				// passes through to the views below.
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG) {
				cPoint.offset((int) (x - lastX), (int) (y - lastY));
				// The rounding remainder is kept so slow drags still move.
				x = lastX + (int) (x - lastX);
				y = lastY + (int) (y - lastY);
			} else if (mode == MODE_TRANSFORM) {
				// The handle sits half a diagonal from the centre at scale 1. The finger's
				// distance over that half diagonal gives the scale, and the finger's angle minus
				// the corner's own angle gives the rotation. Example: a 200x100 bitmap has a half
				// diagonal of about 111.8, so a finger 223.6 px straight right of the centre gives
				// scale 2 and rotation about -26.6 degrees.
				float dx = x - cPoint.x;
				float dy = y - cPoint.y;
				double halfDiagonal = Math.hypot(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
				scale = (float) (Math.hypot(dx, dy) / halfDiagonal);
				rotation = (float) Math.toDegrees(Math.atan2(dy, dx)
						- Math.atan2(bitmap.getHeight(), bitmap.getWidth()));
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// The delete fires only if the finger lifts while still near the delete corner, so
			// sliding off the corner cancels the removal.
			if (mode == MODE_DELETE && near(corner(-1, -1), x, y) && touchListener != null) {
				touchListener.onTouchUp(this);
			}
			mode = MODE_NONE;
			break;
		case MotionEvent.ACTION_CANCEL:
			mode = MODE_NONE;
			break;
		}
		// Stored after the MOVE adjustment above, so the next step measures from the position
		// already applied.
		lastX = x;
		lastY = y;
		return true;
	}
}
