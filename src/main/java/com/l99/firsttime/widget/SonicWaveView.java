package com.l99.firsttime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 声波视图: draws the last buffer given to updateVisualizer as a wave across the view, each byte
 * one point, centred on the middle line.
 */
public class SonicWaveView extends View {

	private byte[] mBytes;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SonicWaveView(Context context) {
		super(context);
		init();
	}

	public SonicWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint.setStrokeWidth(3f);
		mPaint.setColor(Color.rgb(0xff, 0xc8, 0x00));
	}

	public void updateVisualizer(byte[] bytes) {
		mBytes = bytes;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBytes == null || mBytes.length < 2) {
			return;
		}
		float w = getWidth();
		float mid = getHeight() / 2f;
		float step = w / (mBytes.length - 1);
		for (int i = 0; i < mBytes.length - 1; i++) {
			canvas.drawLine(step * i, mid + mBytes[i] * mid / 128f,
					step * (i + 1), mid + mBytes[i + 1] * mid / 128f, mPaint);
		}
	}
}
