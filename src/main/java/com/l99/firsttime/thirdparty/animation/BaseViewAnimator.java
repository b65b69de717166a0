package com.l99.firsttime.thirdparty.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * One view animation: prepare() fills the animator set for a target, animate() plays it.
 */
public abstract class BaseViewAnimator {

    public static final long DURATION = 1000;

    private AnimatorSet mAnimatorSet = new AnimatorSet();

    public abstract void prepare(View target);

    public AnimatorSet getAnimatorAgent() {
        return mAnimatorSet;
    }

    /** Plays the animation on target from a fresh set, so it can be played again. */
    public void animate(View target, long duration) {
        mAnimatorSet = new AnimatorSet();
        prepare(target);
        mAnimatorSet.setDuration(duration);
        mAnimatorSet.start();
    }
}
