/*
 * Builds a horizontal switch from two labels: the left one means checked and the right one means
 * unchecked. The whole layout is the click target. A click flips the state through changeChecked
 * and then tells the listener, while changeChecked on its own only updates the colours through
 * refresh. The label texts come from android:textOn and android:textOff when the view is inflated
 * from XML.
 */
package com.l99.firsttime.thirdparty.switchview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two-sided switch: the left label (android:textOn) stands for checked, the right one
 * (android:textOff) for unchecked. A tap flips it and tells the listener; the chosen side is
 * highlighted.
 */
public class SwitchView extends LinearLayout implements View.OnClickListener {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(boolean isChecked);
	}

	private static final int COLOR_SELECTED = Color.rgb(0x33, 0x99, 0xff);

	private final TextView textTrue;
	private final TextView textFalse;
	/**
	 * Starts checked, so the left label stays highlighted until changeChecked or a click changes
	 * it.
	 */
	private boolean checked = true;
	private OnCheckedChangeListener listener;

	public SwitchView(Context context) {
		this(context, null);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		textTrue = createLabel(context);
		textFalse = createLabel(context);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					new int[] { android.R.attr.textOn, android.R.attr.textOff });
			// Indexes 0 and 1 follow the order of the attribute array above, textOn then textOff.
			textTrue.setText(a.getText(0));
			textFalse.setText(a.getText(1));
			a.recycle();
		}
		// The whole layout takes the click, so a tap on either side flips the state; it does not
		// pick the side that was tapped.
		setOnClickListener(this);
		// Paints the starting state before the view is first shown.
		refresh();
	}

	private TextView createLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		// 8dp, for example 24 px at density 3, with half that above and below.
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		label.setPadding(padding, padding / 2, padding, padding / 2);
		// A width of 0 with weight 1 splits the switch into two equal halves.
		addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return label;
	}

	private void refresh() {
		textTrue.setBackgroundColor(checked ? COLOR_SELECTED : Color.TRANSPARENT);
		textTrue.setTextColor(checked ? Color.WHITE : Color.GRAY);
		textFalse.setBackgroundColor(checked ? Color.TRANSPARENT : COLOR_SELECTED);
		textFalse.setTextColor(checked ? Color.GRAY : Color.WHITE);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public boolean isChecked() {
		return checked;
	}

	/** Sets the state without telling the listener. */
	public void changeChecked(boolean checked) {
		this.checked = checked;
		refresh();
	}

	@Override
	public void onClick(View v) {
		// The listener hears the new value after the colours have already changed.
		changeChecked(!checked);
		if (listener != null) {
			listener.onCheckedChanged(checked);
		}
	}
}
