/*
 * Lets the user switch between the develop, pre-product and release server environments, and shows
 * the base addresses each one resolves to. onCreate checks the radio button that matches
 * UrlConfigManager.currentState and binds the address rows. onResume fills the rows through
 * setData and only then attaches the radio listener. A selection writes the new state into
 * UrlConfigManager, rebuilds its URLs through updateUrl, stores the state under the "cur_env"
 * preference and restarts the screen, so every view is rebuilt from the shared static state.
 */
package com.l99.firsttime.app.urlconfig;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.AppConfigPrefs;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.utils.IpConfigUtil;

public class UrlConfigActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView tvDoveboxUrl, tvFirsttimeUrl, tvNYXUrl, tvContentImageUrl, tvAvatarImageUrl;
    private RadioGroup urlRadioGroup;
    private RadioButton radioDev, radioPreProduct, radioRelease;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("blocker", "UrlConfigActivity: onCreate...");
        setContentView(R.layout.activity_url_config);
        urlRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioDev = (RadioButton) urlRadioGroup.findViewById(R.id.dev_radio);
        radioPreProduct = (RadioButton) urlRadioGroup.findViewById(R.id.pre_product_radio);
        radioRelease = (RadioButton)urlRadioGroup.findViewById(R.id.release_radio);
        // The listener is not attached until onResume, so checking a button here does not fire
        // onCheckedChanged or restart the screen. A state other than the three constants leaves no
        // button checked.
        if (UrlConfigManager.currentState == UrlConfigManager.DEVELOP_STATE) {
            radioDev.setChecked(true);
        } else if (UrlConfigManager.currentState == UrlConfigManager.PREPRODUCT_STATE) {
            radioPreProduct.setChecked(true);
        }
        else if(UrlConfigManager.currentState == UrlConfigManager.RELEASE_STATE){
            radioRelease.setChecked(true);
        }
        tvDoveboxUrl = (TextView) findViewById(R.id.tv_dovebox_url);
        tvFirsttimeUrl = (TextView) findViewById(R.id.tv_firsttime_url);
        tvNYXUrl = (TextView) findViewById(R.id.tv_nyx_url);
        tvContentImageUrl = (TextView) findViewById(R.id.tv_image_content_url);
        tvAvatarImageUrl = (TextView) findViewById(R.id.tv_image_avatar_url);

        // onClick handles only the cancel view; the five address rows share this listener but fall
        // to its default branch, so tapping them does nothing.
        findViewById(R.id.cancel_tv).setOnClickListener(this);

        findViewById(R.id.rl_dovebox_url).setOnClickListener(this);
        findViewById(R.id.rl_firsttimie_url).setOnClickListener(this);
        findViewById(R.id.rl_nyx_url).setOnClickListener(this);
        findViewById(R.id.rl_image_content_url).setOnClickListener(this);
        findViewById(R.id.rl_image_avatar_url).setOnClickListener(this);
    }

    /**
     * Finishes this instance and starts a fresh one with no transition animation, so onCreate runs
     * again and checks the button for the newly chosen state.
     */
    public void recreateThis() {
        Intent intent = new Intent(this, UrlConfigActivity.class);
        finish();
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        // setData runs before the listener is set. Each resume replaces the listener rather than
        // adding another one.
        super.onResume();
        setData();
        urlRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.dev_radio:
                        UrlConfigManager.currentState = UrlConfigManager.DEVELOP_STATE;
                        break;
                    case R.id.pre_product_radio:
                        UrlConfigManager.currentState = UrlConfigManager.PREPRODUCT_STATE;
                        break;
                    case R.id.release_radio:
                        UrlConfigManager.currentState = UrlConfigManager.RELEASE_STATE;
                        break;
                    default:
                        break;
                }
                // updateUrl runs after the switch so the static URL fields follow the chosen
                // state. An unknown id takes the default branch and re-applies the current state
                // unchanged.
                UrlConfigManager.updateUrl(UrlConfigManager.currentState);
                // Persists the state as an int, for example 2 for pre-product, so it is kept
                // outside the static field.
                AppConfigPrefs.getInstances(UrlConfigActivity.this).saveIntValue("cur_env", UrlConfigManager.currentState);
                setData();
                recreateThis();
            }
        });
    }

    /**
     * Picks one of three sources by state. Develop reads all five values from UrlConfigManager,
     * release builds all of them from IpConfigUtil, and pre-product mixes the two, taking only the
     * firsttime address from UrlConfigManager. Any other state leaves the texts as they were.
     */
    public void setData() {
        if (UrlConfigManager.currentState == UrlConfigManager.DEVELOP_STATE) {
            tvDoveboxUrl.setText(UrlConfigManager.DOVEBOX_URL);
            tvFirsttimeUrl.setText(UrlConfigManager.FIRSTTIME_URL);
            tvNYXUrl.setText(UrlConfigManager.NYX_URL);
            tvContentImageUrl.setText(UrlConfigManager.IMAGE_CONTENT_URL);
            tvAvatarImageUrl.setText(UrlConfigManager.IMAGE_AVATAR_URL);
        } else if (UrlConfigManager.currentState == UrlConfigManager.PREPRODUCT_STATE) {
            tvFirsttimeUrl.setText(UrlConfigManager.FIRSTTIME_URL);
            tvDoveboxUrl.setText(IpConfigUtil.DOVEBOX_URL);
            tvNYXUrl.setText(IpConfigUtil.NYX_URL);
            tvContentImageUrl.setText("http://photo." + IpConfigUtil.getDomain());
            tvAvatarImageUrl.setText("http://avatar." + IpConfigUtil.getDomain());
        }
        else if (UrlConfigManager.currentState == UrlConfigManager.RELEASE_STATE) {
            // Appends the REST path to the base, so a base "B" shows "B/firsttime/rest/".
            tvFirsttimeUrl.setText(IpConfigUtil.FIRSTTIME_URL + "/firsttime/rest/");
            tvDoveboxUrl.setText(IpConfigUtil.DOVEBOX_URL);
            tvNYXUrl.setText(IpConfigUtil.NYX_URL);
            tvContentImageUrl.setText("http://photo." + IpConfigUtil.getDomain());
            tvAvatarImageUrl.setText("http://avatar." + IpConfigUtil.getDomain());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after super, and the slide animation is applied as the screen leaves.
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

}
