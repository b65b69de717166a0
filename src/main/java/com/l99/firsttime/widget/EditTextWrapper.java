/*
 * Puts a single-line EditText with no background and a clear icon side by side in a horizontal
 * row, with the field taking all the width the icon leaves. A focus listener and a text listener
 * on the field together keep the icon shown only while the field is focused and not empty. Tapping
 * the icon empties the field, and that text change hides the icon again. Callers reach the field
 * through unwrap or through the setters, which pass straight through to it.
 */
package com.l99.firsttime.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.firsttime.R;

/**
 * 输入框包装: a single-line EditText with a clear button beside it. The button shows while the
 * field is focused and holds text; tapping it empties the field.
 */
public class EditTextWrapper extends LinearLayout {

	private EditText mEditText;
	private ImageView mClear;

	public EditTextWrapper(Context context) {
		super(context);
		init(context);
	}

	public EditTextWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mEditText = new EditText(context);
		mEditText.setSingleLine(true);
		mEditText.setBackgroundResource(0);
		// Width 0 with weight 1 makes the field fill whatever width the icon does not take.
		addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mClear = new ImageView(context);
		mClear.setImageResource(R.drawable.icon_clear);
		// Hidden at first, since the field starts empty.
		mClear.setVisibility(View.GONE);
		addView(mClear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the text fires onTextChanged below, which hides this icon again.
				mEditText.setText("");
			}
		});
		mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Covers focus moving in or out while text is already present; the text watcher
				// covers typing while focused.
				mClear.setVisibility(hasFocus && mEditText.length() > 0 ? View.VISIBLE : View.GONE);
			}
		});
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mClear.setVisibility(s.length() > 0 && mEditText.hasFocus() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/** The wrapped EditText. */
	public EditText unwrap() {
		return mEditText;
	}

	public Editable getText() {
		return mEditText.getText();
	}

	/** The clear button, whose visibility callers may drive themselves. */
	public View getmClear() {
		return mClear;
	}

	public void setHintText(String hint) {
		mEditText.setHint(hint);
	}

	public void setTextChangedListener(TextWatcher watcher) {
		// Adds rather than replaces, so every call stacks one more watcher beside the one that
		// drives the clear icon.
		mEditText.addTextChangedListener(watcher);
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
		mEditText.setOnEditorActionListener(listener);
	}
}
