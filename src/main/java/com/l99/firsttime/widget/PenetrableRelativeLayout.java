/*
 * Takes every touch itself and replays it on each child's onTouchEvent, yet reports it unhandled
 * so that views behind this layout can also receive it.
 */
package com.l99.firsttime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 此布局拦截触摸事件并转发给子View
 */
public class PenetrableRelativeLayout extends RelativeLayout {

	
	public PenetrableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	public PenetrableRelativeLayout(Context context) {
		super(context);
	}


	public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        // Returning false tells the parent the event was not consumed, so the parent keeps
        // offering it to views underneath.
        return false;
    }
    
    public boolean onInterceptTouchEvent(MotionEvent event) {
        super.onInterceptTouchEvent(event);
        // Always intercepting routes each event to this layout's onTouchEvent instead of through
        // normal child dispatch.
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
    	int len = getChildCount();
    	for(int i=0;i<len;i++){
    		View view = getChildAt(i);
    		// Children get the event as-is, with coordinates relative to this layout rather than
    		// to the child.
    		view.onTouchEvent(event);
    	}
        super.onTouchEvent(event);
        return true;
    }

}
