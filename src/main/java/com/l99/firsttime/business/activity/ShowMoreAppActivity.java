/*
 * Lists other apps as text entries inside the shared title-bar layout. Tapping an entry either
 * opens its download address through a helper or shows a "stay tuned" toast. The parent's onCreate
 * sets the order: findView inflates the list into the content root, initView sets the title and
 * hides the complete button, and initListener wires each entry to onClick. onClick calls the
 * parent first, so the back button keeps working.
 */
package com.l99.firsttime.business.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.utils.Utils;

public class ShowMoreAppActivity extends TitleBackActivity {

	private TextView bedText, designerText, doveboxText, wwereText,
			wwere9dText, starryText, caibisaiText, lifangwangText;

	@Override
	public void initView() {
		super.initView();
		setTitle(getString(R.string.more_app));
		hideComplete();
	}

	@Override
	public void findView() {
		super.findView();
		FrameLayout content_root = (FrameLayout) findViewById(R.id.content_root);
		// Inflated with no parent and then added to the content root, so it sits inside the
		// title-bar frame instead of replacing it.
		View mainView = LayoutInflater.from(this).inflate(
				R.layout.activity_showmoreapp, null);
		content_root.addView(mainView);

		bedText = (TextView) mainView.findViewById(R.id.bed);
		designerText = (TextView) mainView.findViewById(R.id.designer);
		doveboxText = (TextView) mainView.findViewById(R.id.dovebox);
		wwereText = (TextView) mainView.findViewById(R.id.wwere);
		wwere9dText = (TextView) mainView.findViewById(R.id.wwere9d);
		starryText = (TextView) mainView.findViewById(R.id.starry);
		caibisaiText = (TextView) mainView.findViewById(R.id.caibisai);
		lifangwangText = (TextView) mainView.findViewById(R.id.lifangwang);
	}

	@Override
	public void initListener() {
		super.initListener();
		// Each of the eight entries must be registered here; an entry left out would still show
		// but do nothing when tapped.
		caibisaiText.setOnClickListener(this);
		designerText.setOnClickListener(this);
		doveboxText.setOnClickListener(this);
		wwereText.setOnClickListener(this);
		wwere9dText.setOnClickListener(this);
		starryText.setOnClickListener(this);
		bedText.setOnClickListener(this);
		lifangwangText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The parent handles the back button, and the switch below matches only entry ids, so the
		// two never overlap.
		super.onClick(v);
		switch (v.getId()) {
		// Each download address comes from a string resource, so changing a target needs no change
		// to this code.
		case R.id.bed:
			Utils.jumpUri(ShowMoreAppActivity.this,
					getString(R.string.bed_download));
			break;
		case R.id.designer:
			Utils.jumpUri(ShowMoreAppActivity.this,
					getString(R.string.designer_download));
			break;
		case R.id.dovebox:
			Utils.jumpUri(ShowMoreAppActivity.this,
					getString(R.string.dovebox_download));
			break;
		case R.id.wwere:
			Utils.jumpUri(ShowMoreAppActivity.this,
					getString(R.string.wwere_download));
			break;
		case R.id.wwere9d:
			Utils.jumpUri(ShowMoreAppActivity.this,
					getString(R.string.wwere9d_download));
			break;
		// Two entries have no address and only show the stay-tuned message.
		case R.id.lifangwang:
			Toast.makeText(getApplicationContext(),
					getString(R.string.stay_tuned), Toast.LENGTH_SHORT).show();
			break;
		case R.id.starry:
			Toast.makeText(getApplicationContext(),
					getString(R.string.stay_tuned), Toast.LENGTH_SHORT).show();
			break;
		case R.id.caibisai:
			Utils.jumpUri(ShowMoreAppActivity.this,
					getString(R.string.caibisai_download));
			break;
		}
	}
}
