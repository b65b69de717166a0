package unnamed;

import android.view.View;

/**
 * API 11 to 13: the property animation classes are there, so the ObjectAnimator-based animator
 * does the work unchanged.
 */
class ViewPropertyAnimatorApi11 extends ViewPropertyAnimatorBase {

    ViewPropertyAnimatorApi11(View view) {
        super(view);
    }
}
