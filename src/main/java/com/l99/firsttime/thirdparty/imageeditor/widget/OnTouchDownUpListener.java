package com.l99.firsttime.thirdparty.imageeditor.widget;

import android.view.View;

/**
 * Touch callbacks of an IllustrationView: down selects it, up on its delete corner removes it.
 */
public interface OnTouchDownUpListener {
	void onTouchDown(View view);

	void onTouchUp(View view);
}
