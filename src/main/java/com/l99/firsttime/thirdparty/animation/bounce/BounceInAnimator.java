/*
 * Bounces a view in: it fades from transparent to opaque while both axes scale from 0.1 up past
 * 1.15, back to 0.9, then settle at 1.
 */
package com.l99.firsttime.thirdparty.animation.bounce;

import android.view.View;

import com.l99.firsttime.thirdparty.animation.BaseViewAnimator;

import unnamed.ValueAnimators;

public class BounceInAnimator extends BaseViewAnimator
{
  @Override
  public void prepare(View target)
  {
    // All three animations are added to one set with playTogether, so the fade and both scales
    // advance in step.
    getAnimatorAgent().playTogether(ValueAnimators.ofFloat(target, "alpha", new float[] { 0.0F, 1.0F, 1.0F, 1.0F }), ValueAnimators.ofFloat(target, "scaleX", new float[] { 0.1F, 1.15F, 0.9F, 1.0F }), ValueAnimators.ofFloat(target, "scaleY", new float[] { 0.1F, 1.15F, 0.9F, 1.0F }));
  }
}
