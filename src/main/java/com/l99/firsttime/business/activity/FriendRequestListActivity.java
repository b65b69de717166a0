/*
 * Hosts a FriendRequestsFragment in content_root and keeps it refreshed: both a new intent to this
 * activity and a request broadcast call the fragment's updataSuccess. On resume, when the cached
 * request count is above zero, it broadcasts the requests action with status true. Back sets
 * RESULT_OK and finishes with a slide-out animation.
 */
package com.l99.firsttime.business.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.l99.firsttime.R;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import unnamed.FriendCache;
import unnamed.FriendRequestsFragment;

public class FriendRequestListActivity extends BaseFragmentActivity{
	
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	/**
	 * Created in findView, which must run before initView commits it.
	 */
	private FriendRequestsFragment requestFragment;
	private final String listTag = "FriendListActivity";
	private RequestReceiver receiver;

	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);
		
		 // Registered with LocalBroadcastManager, where every sender posts these, and unregistered
		 // in onDestroy. The two calls must stay paired.
		 receiver = new RequestReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("poll_service_friend");
		filter.addAction("com.l99.firsttime.POLL_SERVICE_REQUESTS");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,filter );
		this.findView();
		this.initView();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(requestFragment != null){
			// A relaunch that reaches this existing instance refreshes the list too.
			requestFragment.updataSuccess();
		}
	}
	


	public void findView(){
		requestFragment = new FriendRequestsFragment();
	}
	public void initView(){
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// Replaces whatever is in content_root without adding a back-stack entry.
		fragmentTransaction.replace(R.id.content_root, requestFragment, "friendRequestFragment");
		fragmentTransaction.commit();
	}

	@Override
	public void onBackPressed(){
		// The caller always gets RESULT_OK, whatever happened on this screen.
		setResult(Activity.RESULT_OK);
    	finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
	

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(FriendRequestListActivity.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(FriendRequestListActivity.this);
		// Only a positive cached count sends the broadcast; zero or negative sends nothing.
		int flag = FriendCache.getfriendsReqestsNum();
		if (flag>0) {
			Intent intent = new Intent("com.l99.firsttime.POLL_SERVICE_REQUESTS");
			intent.putExtra("status", true);
			// Tells the badges the requests are seen (status true); this screen's own receiver
			// ignores it, as its fragment loads the list itself.
			LocalBroadcastManager.getInstance(FriendRequestListActivity.this).sendBroadcast(intent);

		}
	}
	
	private class RequestReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action refreshes the list, and only for news (status false, from a push).
			// "poll_service_friend" is received but ignored.
			if(intent.getAction().equals("com.l99.firsttime.POLL_SERVICE_REQUESTS") && !intent.getBooleanExtra("status", false)){
				if(requestFragment != null){
					requestFragment.updataSuccess();
				}
			}
			
		}
		
	}


	
}
