package unnamed;

import android.animation.ObjectAnimator;

/**
 * Factory for property animators on any target object.
 */
public class ValueAnimators {

    /** Animates target's float property through the given values. */
    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        return ObjectAnimator.ofFloat(target, propertyName, values);
    }
}
