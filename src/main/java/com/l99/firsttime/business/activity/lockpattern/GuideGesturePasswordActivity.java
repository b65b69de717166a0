/*
 * Shows the gesture password guide, and its button opens CreateGesturePasswordActivity with a
 * slide from the right while this screen closes.
 */
package com.l99.firsttime.business.activity.lockpattern;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.l99.firsttime.R;
import com.l99.firsttime.support.Start;

/**
 * Introduces the gesture password before the first one is drawn; its button goes on to
 * CreateGesturePasswordActivity.
 */
public class GuideGesturePasswordActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_guide);
        findViewById(R.id.gesturepwd_guide_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gesturepwd_guide_btn:
                // The slide animations are passed to Start.start along with the target activity.
                Start.start(this, CreateGesturePasswordActivity.class, R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
                // The guide finishes right after starting the next screen, so going back from
                // creation does not return here.
                finish();
                break;
            default:
                break;
        }
    }
}
