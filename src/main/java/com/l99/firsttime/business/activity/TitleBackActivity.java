/*
 * Base screen with a title bar and a content frame that subclasses fill with a fragment or with
 * their own views. The title bar holds back, title, time, a complete icon and a complete text.
 * onCreate sets the shared layout and then calls findView, initView and initListener in that
 * order, so overrides of initView and initListener run after the views are found. Back, from the
 * button or the system key, finishes with a slide-out animation. Helpers switch the left slot
 * between back and time, and the right slot between the icon and the text.
 */
package com.l99.firsttime.business.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.business.interfaces.IUIInit;
import com.umeng.analytics.MobclickAgent;

/**
 * 带标题栏的页面
 * 
 * 
 */
public class TitleBackActivity extends BaseFragmentActivity implements
		View.OnClickListener, IUIInit {

	private FragmentTransaction transaction;
	protected FragmentManager fragmentManager;

	protected View backView;
	protected View completeView;
	protected TextView titleView;
	protected TextView timeView;
	protected TextView completeTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_back);

		findView();
		initView();
		initListener();
	}

	/**
	 * 用fragment替换内容区域
	 */
	public void addFragmentToStack(Fragment frag, String tag) {
		// Subclasses read fragmentManager, but it is set only here, so it stays null until this
		// method has been called.
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// replace removes whatever fragment is in the content root; this transaction is not added
		// to the back stack.
		transaction.replace(R.id.content_root, frag, tag);
		transaction.commit();
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including the one from onBackPressed, plays the slide-back animation.
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	@Override
	public void findView() {
		backView = findViewById(R.id.back);
		completeView = findViewById(R.id.complete);
		titleView = (TextView) findViewById(R.id.title);
		timeView = (TextView) findViewById(R.id.time);
		completeTextView = (TextView) findViewById(R.id.completeText);

	}

	/**
	 * Empty by default; subclasses override it to set titles or content once findView has run.
	 */
	@Override
	public void initView() {

	}

	@Override
	public void initListener() {
		backView.setOnClickListener(this);
		completeView.setOnClickListener(this);
		completeTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public void setTitle(String title) {
		// The call is ignored if the layout has no title view.
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void hideComplete() {
		// Only a visible icon is hidden; an icon that is already invisible stays that way.
		if (completeView.getVisibility() == View.VISIBLE) {
			completeView.setVisibility(View.GONE);
		}
	}

	public void showTime(String time) {
		// Time and back share the left slot: showTime hides back, and showBack reverses that.
		backView.setVisibility(View.GONE);
		timeView.setVisibility(View.VISIBLE);
		timeView.setText(time);
	}

	public void showBack() {
		timeView.setVisibility(View.GONE);
		backView.setVisibility(View.VISIBLE);
	}

	public void showCompleteText() {
		// INVISIBLE, unlike GONE, keeps the icon's space in the layout while the text is shown.
		completeView.setVisibility(View.INVISIBLE);
		completeTextView.setVisibility(View.VISIBLE);
	}

	public void showComplete() {
		completeView.setVisibility(View.VISIBLE);
		completeTextView.setVisibility(View.INVISIBLE);
	}

	public TextView getmCompleteText() {
		return completeTextView;
	}

	public View getmComplete() {
		return completeView;
	}

	public TextView getmTime() {
		return timeView;
	}

	public View getmBack() {
		return backView;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume to report how long the page was shown to the analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
