/*
 * Stand-in for the learnNcode Clock view (no registry serves com.learnNcode.android): an analog
 * clock drawn from the dial and hand drawables given by its attributes hand_dial, hand_hour,
 * hand_minute and hand_second (styleable Clock in unnamed.AppResources); a drawable not given is
 * not drawn. It shows the time last handed to onTimeChanged.
 */
package com.learnNcode.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppResources;

public class Clock extends View {
	private final Drawable dial;
	private final Drawable hourHand;
	private final Drawable minuteHand;
	private final Drawable secondHand;
	private boolean secondHandVisible = true;
	private int hour;
	private int minute;
	private int second;

	public Clock(Context context) {
		this(context, null);
	}

	public Clock(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Clock(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable2.Clock, defStyle, 0);
		dial = a.getDrawable(AppResources.Styleable2.Clock_hand_dial);
		hourHand = a.getDrawable(AppResources.Styleable2.Clock_hand_hour);
		minuteHand = a.getDrawable(AppResources.Styleable2.Clock_hand_minute);
		secondHand = a.getDrawable(AppResources.Styleable2.Clock_hand_second);
		a.recycle();
	}

	public void setSecondHandVisibility(boolean visible) {
		secondHandVisible = visible;
		invalidate();
	}

	public void onTimeChanged(Time time) {
		hour = time.hour;
		minute = time.minute;
		second = time.second;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dial == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(dial.getIntrinsicWidth(), widthMeasureSpec),
				resolveSize(dial.getIntrinsicHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		canvas.save();
		// A dial larger than the view is scaled down to fit, with the hands.
		if (dial != null && dial.getIntrinsicWidth() > 0 && dial.getIntrinsicHeight() > 0) {
			float scale = Math.min((float) getWidth() / dial.getIntrinsicWidth(), (float) getHeight() / dial.getIntrinsicHeight());
			if (scale < 1f) {
				canvas.scale(scale, scale, cx, cy);
			}
		}
		drawCentred(canvas, dial, 0, cx, cy);
		drawCentred(canvas, hourHand, (hour % 12 + minute / 60f) * 30f, cx, cy);
		drawCentred(canvas, minuteHand, (minute + second / 60f) * 6f, cx, cy);
		if (secondHandVisible) {
			drawCentred(canvas, secondHand, second * 6f, cx, cy);
		}
		canvas.restore();
	}

	/** Draws d centred on (cx, cy), turned clockwise by degrees from twelve o'clock. */
	private static void drawCentred(Canvas canvas, Drawable d, float degrees, int cx, int cy) {
		if (d == null) {
			return;
		}
		int w = d.getIntrinsicWidth() / 2;
		int h = d.getIntrinsicHeight() / 2;
		canvas.save();
		canvas.rotate(degrees, cx, cy);
		d.setBounds(cx - w, cy - h, cx + w, cy + h);
		d.draw(canvas);
		canvas.restore();
	}
}
