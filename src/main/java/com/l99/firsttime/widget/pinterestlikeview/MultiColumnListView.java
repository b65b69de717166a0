package com.l99.firsttime.widget.pinterestlikeview;

import android.content.Context;
import android.util.AttributeSet;

import com.l99.firsttime.widget.pinterestlikeview.internal.PLA_ListView;

/**
 * Pinterest-like list: items in two columns, each placed in the shorter one.
 */
public class MultiColumnListView extends PLA_ListView {

	public static final int DEFAULT_COLUMN_NUMBER = 2;

	public MultiColumnListView(Context context) {
		this(context, null);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mColumnNumber = DEFAULT_COLUMN_NUMBER;
	}
}
