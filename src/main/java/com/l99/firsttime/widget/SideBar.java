/*
 * Splits its height into equal cells, one per letter, draws each letter in its cell, and maps the
 * y of a touch to the cell under it. The index choose serves both as the highlighted letter in
 * onDraw and as the guard against reporting the same letter twice. Lifting or cancelling the touch
 * clears it and hides the text view.
 */
package com.l99.firsttime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条: draws the given letters top to bottom. Touching or sliding over a letter reports it
 * to the listener and shows it in the text view set by setTextView.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private String[] letters = new String[0];
	/**
	 * -1 means no letter is chosen, so none is highlighted.
	 */
	private int choose = -1;
	private OnTouchingLetterChangedListener listener;
	private TextView mTextDialog;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textDialog) {
		mTextDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	/** Replaces the letters shown. */
	public void updata(String[] letters) {
		// Null is taken as no letters, which sends onDraw and touch handling down their empty-list
		// paths.
		this.letters = letters == null ? new String[0] : letters;
		choose = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.length == 0) {
			return;
		}
		float cell = (float) getHeight() / letters.length;
		// The text takes 80% of a cell or 80% of the width, whichever is smaller, so letters fit
		// in both directions.
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.rgb(0x33, 0x99, 0xff) : Color.GRAY);
			// The baseline sits 80% of the way down each cell: 26 letters in 520 px give 20 px
			// cells, so letter 3 is drawn at y = 76.
			canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (letters.length == 0) {
			return false;
		}
		// Scales y to a cell index: with height 260, 26 letters and y = 35, this gives 3.5, which
		// is cut to 3. Indexes outside the bar are dropped by the range check below.
		int index = (int) (event.getY() / getHeight() * letters.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		default:
			// Reports only on entering a different cell, so sliding within one letter calls the
			// listener once.
			if (index != choose && index >= 0 && index < letters.length) {
				choose = index;
				if (listener != null) {
					listener.onTouchingLetterChanged(letters[index]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(letters[index]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				invalidate();
			}
			break;
		}
		// Returning true claims the gesture, so later move and up events keep arriving here.
		return true;
	}
}
