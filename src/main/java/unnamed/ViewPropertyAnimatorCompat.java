/*
 * Hands out one property animator per view, choosing an implementation by the running API level,
 * and caches it so repeated calls for the same view return the same object. The cache is a static
 * WeakHashMap keyed by view, so an entry can go away once its view is no longer strongly
 * reachable. Callers chain the abstract setters, which return the animator, and then call start or
 * cancel.
 */
package unnamed;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.WeakHashMap;

/**
 * Animates view properties, using an implementation chosen by the platform's API level.
 */
public abstract class ViewPropertyAnimatorCompat {

    /**
     * Initial capacity 0; the map grows as views are added and, being static, is shared by every
     * caller.
     */
    private static final WeakHashMap<View, ViewPropertyAnimatorCompat> ANIMATORS =
            new WeakHashMap<View, ViewPropertyAnimatorCompat>(0);

    public static ViewPropertyAnimatorCompat animate(View view) {
        ViewPropertyAnimatorCompat animator = ANIMATORS.get(view);
        if (animator == null) {
            // One animator per view, picked by API level
            final int version = Integer.valueOf(Build.VERSION.SDK);
            // Build.VERSION.SDK is a string parsed to an int here; for example 16 picks the API 14
            // class, 12 the API 11 class and 9 the base class.
            if (version >= 14) {
                animator = new ViewPropertyAnimatorApi14(view);
            } else if (version >= 11) {
                animator = new ViewPropertyAnimatorApi11(view);
            } else {
                animator = new ViewPropertyAnimatorBase(view);
            }
            // Later animate calls for this view reuse this instance, along with whatever state it
            // holds.
            ANIMATORS.put(view, animator);
        }
        return animator;
    }

    /**
     * Setters return a ViewPropertyAnimatorCompat, so calls can be chained before start.
     */
    public abstract long getDuration();
    public abstract ViewPropertyAnimatorCompat setDuration(long duration);
    public abstract ViewPropertyAnimatorCompat translationX(float value);
    public abstract ViewPropertyAnimatorCompat x(float value);
    public abstract ViewPropertyAnimatorCompat translationY(float value);
    public abstract ViewPropertyAnimatorCompat y(float value);
    public abstract ViewPropertyAnimatorCompat alpha(float value);
    public abstract ViewPropertyAnimatorCompat scaleX(float value);
    public abstract ViewPropertyAnimatorCompat scaleY(float value);
    public abstract ViewPropertyAnimatorCompat rotationX(float value);
    public abstract ViewPropertyAnimatorCompat rotationY(float value);
    public abstract ViewPropertyAnimatorCompat translationXBy(float value);
    public abstract ViewPropertyAnimatorCompat xBy(float value);
    public abstract ViewPropertyAnimatorCompat translationYBy(float value);
    public abstract ViewPropertyAnimatorCompat yBy(float value);
    public abstract ViewPropertyAnimatorCompat alphaBy(float value);
    public abstract ViewPropertyAnimatorCompat scaleXBy(float value);
    public abstract ViewPropertyAnimatorCompat scaleYBy(float value);
    public abstract ViewPropertyAnimatorCompat rotationXBy(float value);
    public abstract ViewPropertyAnimatorCompat rotationYBy(float value);
    public abstract ViewPropertyAnimatorCompat setInterpolator(Interpolator value);
    public abstract ViewPropertyAnimatorCompat setListener(Animator.AnimatorListener listener);
    public abstract void start();
    public abstract void cancel();
    public abstract long getStartDelay();
    public abstract ViewPropertyAnimatorCompat setStartDelay(long startDelay);
    public abstract ViewPropertyAnimatorCompat rotation(float value);
    public abstract ViewPropertyAnimatorCompat rotationBy(float value);
}
