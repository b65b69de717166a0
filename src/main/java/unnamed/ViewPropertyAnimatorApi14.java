/*
 * Forwards each animation call to the platform ViewPropertyAnimator, fetched again from
 * view.animate() on every call rather than stored. Once the view has been collected, each setter
 * and property call does nothing and returns this, and each getter returns 0, so callers can keep
 * chaining without null checks.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

/**
 * API 14 and up: hands every call to the view's own ViewPropertyAnimator. The view is held weakly,
 * as the cache in ViewPropertyAnimatorCompat is.
 */
class ViewPropertyAnimatorApi14 extends ViewPropertyAnimatorCompat {

    /**
     * This weak reference is the wrapper's only tie to the view, so a chained call never keeps a
     * detached view in memory.
     */
    private final WeakReference<View> mView;

    ViewPropertyAnimatorApi14(View view) {
        mView = new WeakReference<View>(view);
    }

    /**
     * Returns null once the view is gone. View.animate() hands back the same animator object for a
     * given view, so duration, delay, interpolator and listener set here stay on it and are shared
     * with any other caller of animate() on that view.
     */
    private ViewPropertyAnimator animator() {
        View view = mView.get();
        return view == null ? null : view.animate();
    }

    /**
     * Reads the platform value. A result of 0 means either a zero duration or a collected view,
     * and callers cannot tell the two apart.
     */
    @Override
    public long getDuration() {
        ViewPropertyAnimator n = animator();
        return n == null ? 0 : n.getDuration();
    }

    /**
     * Returns this, not the platform animator, so a chain keeps going through the wrapper and its
     * null checks.
     */
    @Override
    public ViewPropertyAnimatorCompat setDuration(long duration) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.setDuration(duration);
        }
        return this;
    }

    @Override
    public long getStartDelay() {
        ViewPropertyAnimator n = animator();
        return n == null ? 0 : n.getStartDelay();
    }

    @Override
    public ViewPropertyAnimatorCompat setStartDelay(long startDelay) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.setStartDelay(startDelay);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setInterpolator(Interpolator value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.setInterpolator(value);
        }
        return this;
    }

    /**
     * Replaces the platform animator's single listener; passing null clears it.
     */
    @Override
    public ViewPropertyAnimatorCompat setListener(Animator.AnimatorListener listener) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.setListener(listener);
        }
        return this;
    }

    /**
     * The platform animator starts queued properties by itself on the next frame; this call starts
     * them at once instead.
     */
    @Override
    public void start() {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.start();
        }
    }

    /**
     * Cancels whatever the view's animator is running, including animations that other code
     * started through animate().
     */
    @Override
    public void cancel() {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.cancel();
        }
    }

    /**
     * Absolute target: translationX animates to value. Each By variant instead adds value to the
     * property's current value, so translationXBy(30) on a view at translationX 10 ends at 40.
     */
    @Override
    public ViewPropertyAnimatorCompat translationX(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.translationX(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat translationXBy(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.translationXBy(value);
        }
        return this;
    }

    /**
     * x is the view's left plus translationX, so x(value) reaches the same end as
     * translationX(value - left).
     */
    @Override
    public ViewPropertyAnimatorCompat x(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.x(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat xBy(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.xBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat translationY(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.translationY(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat translationYBy(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.translationYBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat y(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.y(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat yBy(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.yBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat alpha(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.alpha(value);
        }
        return this;
    }

    /**
     * alphaBy(-0.5f) on an opaque view ends at alpha 0.5.
     */
    @Override
    public ViewPropertyAnimatorCompat alphaBy(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.alphaBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat scaleX(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.scaleX(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat scaleXBy(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.scaleXBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat scaleY(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.scaleY(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat scaleYBy(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.scaleYBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat rotationX(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.rotationX(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat rotationXBy(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.rotationXBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat rotationY(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.rotationY(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat rotationYBy(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.rotationYBy(value);
        }
        return this;
    }

    /**
     * rotation turns the view about its pivot in its own plane, in degrees. rotationX and
     * rotationY turn it about the horizontal and vertical axes.
     */
    @Override
    public ViewPropertyAnimatorCompat rotation(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.rotation(value);
        }
        return this;
    }

    /**
     * rotationBy(90) on a view at 45 degrees ends at 135.
     */
    @Override
    public ViewPropertyAnimatorCompat rotationBy(float value) {
        ViewPropertyAnimator n = animator();
        if (n != null) {
            n.rotationBy(value);
        }
        return this;
    }
}
