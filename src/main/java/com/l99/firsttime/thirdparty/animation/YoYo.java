/*
 * Holds one new animator per with call. playOn runs it for the fixed 1000 ms DURATION, and each
 * play rebuilds the animator set.
 */
package com.l99.firsttime.thirdparty.animation;

import android.view.View;

/**
 * Entry point: YoYo.with(Techniques.X).playOn(view).
 */
public class YoYo {

    private final BaseViewAnimator animator;

    private YoYo(BaseViewAnimator animator) {
        this.animator = animator;
    }

    public static YoYo with(Techniques technique) {
        return new YoYo(technique.getAnimator());
    }

    public void playOn(View target) {
        animator.animate(target, BaseViewAnimator.DURATION);
    }
}
