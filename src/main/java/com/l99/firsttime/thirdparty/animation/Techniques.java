/*
 * Maps each animation name to its animator class and builds a new animator on every request, so no
 * two plays share state.
 */
package com.l99.firsttime.thirdparty.animation;

import com.l99.firsttime.thirdparty.animation.bounce.BounceInAnimator;

/**
 * The animations YoYo can play.
 */
public enum Techniques {

    BounceIn(BounceInAnimator.class);

    private final Class<? extends BaseViewAnimator> animatorClazz;

    Techniques(Class<? extends BaseViewAnimator> clazz) {
        animatorClazz = clazz;
    }

    public BaseViewAnimator getAnimator() {
        try {
            // Needs a public no-argument constructor. Any reflection failure becomes an unchecked
            // IllegalStateException.
            return animatorClazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Can not init animatorClazz instance", e);
        }
    }
}
