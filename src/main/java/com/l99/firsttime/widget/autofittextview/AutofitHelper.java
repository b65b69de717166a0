/*
 * create ties a helper to a TextView and takes the view's current text size as the largest size
 * allowed. refit lowers the size one pixel at a time, laying the text out off-screen with a copy
 * of the paint, until the text fits. Watchers on the text and the layout keep calling refit, and
 * each setter calls it too, so new settings take effect at once.
 */
package com.l99.firsttime.widget.autofittextview;

import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Shrinks a TextView's text size, from its size at create() down to the minimum, until the text
 * fits the view's width in at most maxLines lines. Refits whenever the text or the width changes.
 */
public class AutofitHelper {

	private final TextView mTextView;
	private final float mMaxTextSize;
	private float mMinTextSize;
	private int mMaxLines = 1;

	private AutofitHelper(TextView textView) {
		mTextView = textView;
		mMaxTextSize = textView.getTextSize();
		// The minimum equals the maximum until setMinTextSize runs, so by default refit never
		// shrinks the text.
		mMinTextSize = mMaxTextSize;
	}

	public static AutofitHelper create(TextView textView) {
		final AutofitHelper helper = new AutofitHelper(textView);
		textView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				helper.refit();
			}
		});
		textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Only width affects wrapping, so a layout change that alters only the height
				// skips refit.
				if (right - left != oldRight - oldLeft) {
					helper.refit();
				}
			}
		});
		// Usually does nothing before the first layout, since the width is still 0; the layout
		// listener refits once the width is known.
		helper.refit();
		return helper;
	}

	public AutofitHelper setMaxLines(int maxLines) {
		mMaxLines = maxLines;
		mTextView.setMaxLines(maxLines);
		refit();
		return this;
	}

	/** Minimum text size in sp. */
	public AutofitHelper setMinTextSize(float size) {
		mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				mTextView.getResources().getDisplayMetrics());
		refit();
		return this;
	}

	private void refit() {
		int width = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
		// A width of zero or less means the view has no layout yet or the padding takes all the
		// width; the text size is left as it is.
		if (width <= 0) {
			return;
		}
		float size = mMaxTextSize;
		// A copy, so the trial sizes never touch the view's own paint.
		TextPaint paint = new TextPaint(mTextView.getPaint());
		CharSequence text = mTextView.getText();
		while (size > mMinTextSize) {
			paint.setTextSize(size);
			StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
					1f, 0f, true);
			if (layout.getLineCount() <= mMaxLines) {
				break;
			}
			// Clamped at the minimum: with a maximum of 40 px and a minimum of 30.5 px, it tries
			// 40, 39 and so on down to 31, then uses 30.5 without testing it, whether it fits or
			// not.
			size = Math.max(mMinTextSize, size - 1f);
		}
		// Set in pixels, since mMaxTextSize came from getTextSize, which is in pixels.
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
