/*
 * Emulates the platform view animator for API 11 to 13 with ObjectAnimator. Property calls queue
 * PropertyValuesHolders in mPending and post mStarter on the view, and mStarter calls start().
 * start() folds the queue into one ObjectAnimator and records it in mStarted and mRunning, which
 * cancel() then stops. Duration, delay, interpolator and listener are stored here and read only
 * when start() builds the animator, so they must be set before that run.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Animates the view's properties with one ObjectAnimator. Targets set in a row are gathered and
 * start together on the next frame, or at once on start(). A "By" call is taken from the value the
 * property has when it is called.
 */
class ViewPropertyAnimatorBase extends ViewPropertyAnimatorCompat {

    private final WeakReference<View> mView;
    private final ArrayList<PropertyValuesHolder> mPending = new ArrayList<PropertyValuesHolder>();
    /**
     * Milliseconds, applied to each animator built after it is set; defaults to 300.
     */
    private long mDuration = 300;
    private long mStartDelay = 0;
    private Interpolator mInterpolator;
    private Animator.AnimatorListener mListener;
    /**
     * The animator built most recently. mStarted holds each animator from its start until it ends.
     */
    private Animator mRunning;
    private final ArrayList<Animator> mStarted = new ArrayList<Animator>();

    /**
     * Posted to the view so it runs on the view's thread after the current calls return, which
     * lets a burst of property calls in one frame share a single animator.
     */
    private final Runnable mStarter = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };

    ViewPropertyAnimatorBase(View view) {
        mView = new WeakReference<View>(view);
    }

    /**
     * A collected view drops the call. Calling removeCallbacks before post keeps only one pending
     * start: alpha(0) then scaleX(2) in one frame leave two holders and one posted mStarter, so
     * both properties animate together.
     */
    private ViewPropertyAnimatorCompat animateTo(String property, float value) {
        View view = mView.get();
        if (view != null) {
            mPending.add(PropertyValuesHolder.ofFloat(property, value));
            view.removeCallbacks(mStarter);
            view.post(mStarter);
        }
        return this;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public ViewPropertyAnimatorCompat setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    @Override
    public long getStartDelay() {
        return mStartDelay;
    }

    @Override
    public ViewPropertyAnimatorCompat setStartDelay(long startDelay) {
        mStartDelay = startDelay;
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setInterpolator(Interpolator value) {
        mInterpolator = value;
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setListener(Animator.AnimatorListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void start() {
        View view = mView.get();
        // Nothing queued means no animator. So the posted mStarter run after an explicit start()
        // does nothing, and neither does start() with no property calls.
        if (view == null || mPending.isEmpty()) {
            return;
        }
        // Drops the posted run, because this call consumes the queue itself.
        view.removeCallbacks(mStarter);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                mPending.toArray(new PropertyValuesHolder[mPending.size()]));
        // Cleared once copied into the animator, so later property calls open a new batch rather
        // than joining this running one.
        mPending.clear();
        animator.setDuration(mDuration);
        animator.setStartDelay(mStartDelay);
        if (mInterpolator != null) {
            animator.setInterpolator(mInterpolator);
        }
        if (mListener != null) {
            // The same listener object is added to each animator built, so it hears events from
            // every batch started while it is set.
            animator.addListener(mListener);
        }
        // onAnimationEnd also fires on cancel, so mStarted shrinks either way.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mStarted.remove(animation);
            }
        });
        mStarted.add(animator);
        mRunning = animator;
        animator.start();
    }

    @Override
    public void cancel() {
        View view = mView.get();
        if (view != null) {
            view.removeCallbacks(mStarter);
        }
        mPending.clear();
        // Iterates a copy because each cancel runs the end listener above, which removes entries
        // from mStarted during the loop.
        for (Animator running : new ArrayList<Animator>(mStarted)) {
            running.cancel();
        }
        mStarted.clear();
        if (mRunning != null) {
            mRunning.cancel();
            mRunning = null;
        }
    }

    @Override
    public ViewPropertyAnimatorCompat translationX(float value) {
        return animateTo("translationX", value);
    }

    /**
     * The target is read at call time: with translationX at 20, translationXBy(50) aims at 70. Two
     * By calls before the batch starts both read 20, so both aim at 70.
     */
    @Override
    public ViewPropertyAnimatorCompat translationXBy(float value) {
        View view = mView.get();
        return view == null ? this : animateTo("translationX", view.getTranslationX() + value);
    }

    @Override
    public ViewPropertyAnimatorCompat x(float value) {
        return animateTo("x", value);
    }

    /**
     * getX includes the current translation, so the target is the view's left plus its translation
     * plus value.
     */
    @Override
    public ViewPropertyAnimatorCompat xBy(float value) {
        View view = mView.get();
        return view == null ? this : animateTo("x", view.getX() + value);
    }

    @Override
    public ViewPropertyAnimatorCompat translationY(float value) {
        return animateTo("translationY", value);
    }

    @Override
    public ViewPropertyAnimatorCompat translationYBy(float value) {
        View view = mView.get();
        return view == null ? this : animateTo("translationY", view.getTranslationY() + value);
    }

    @Override
    public ViewPropertyAnimatorCompat y(float value) {
        return animateTo("y", value);
    }

    @Override
    public ViewPropertyAnimatorCompat yBy(float value) {
        View view = mView.get();
        return view == null ? this : animateTo("y", view.getY() + value);
    }

    @Override
    public ViewPropertyAnimatorCompat alpha(float value) {
        return animateTo("alpha", value);
    }

    /**
     * alphaBy(-0.25f) on a view at alpha 1 queues a target of 0.75.
     */
    @Override
    public ViewPropertyAnimatorCompat alphaBy(float value) {
        View view = mView.get();
        return view == null ? this : animateTo("alpha", view.getAlpha() + value);
    }

    @Override
    public ViewPropertyAnimatorCompat scaleX(float value) {
        return animateTo("scaleX", value);
    }

    @Override
    public ViewPropertyAnimatorCompat scaleXBy(float value) {
        View view = mView.get();
        return view == null ? this : animateTo("scaleX", view.getScaleX() + value);
    }

    @Override
    public ViewPropertyAnimatorCompat scaleY(float value) {
        return animateTo("scaleY", value);
    }

    @Override
    public ViewPropertyAnimatorCompat scaleYBy(float value) {
        View view = mView.get();
        return view == null ? this : animateTo("scaleY", view.getScaleY() + value);
    }

    @Override
    public ViewPropertyAnimatorCompat rotationX(float value) {
        return animateTo("rotationX", value);
    }

    @Override
    public ViewPropertyAnimatorCompat rotationXBy(float value) {
        View view = mView.get();
        return view == null ? this : animateTo("rotationX", view.getRotationX() + value);
    }

    @Override
    public ViewPropertyAnimatorCompat rotationY(float value) {
        return animateTo("rotationY", value);
    }

    @Override
    public ViewPropertyAnimatorCompat rotationYBy(float value) {
        View view = mView.get();
        return view == null ? this : animateTo("rotationY", view.getRotationY() + value);
    }

    @Override
    public ViewPropertyAnimatorCompat rotation(float value) {
        return animateTo("rotation", value);
    }

    /**
     * rotationBy(90) from 45 degrees queues an absolute target of 135, as every other By call here
     * does.
     */
    @Override
    public ViewPropertyAnimatorCompat rotationBy(float value) {
        View view = mView.get();
        return view == null ? this : animateTo("rotation", view.getRotation() + value);
    }
}
