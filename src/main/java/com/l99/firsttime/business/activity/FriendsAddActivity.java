/*
 * Shows FriendsAddFragment filling the window and, on toSearchResultFragment, swaps in a
 * SearchResultFragment holding the search key and user list. Back pops the whole back stack when
 * it has entries, else finishes with a slide-out.
 */
package com.l99.firsttime.business.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.l99.firsttime.R;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.httpclient.dto.dovbox.User;

import java.io.Serializable;
import java.util.List;

import unnamed.FriendsAddFragment;
import unnamed.SearchResultFragment;

public class FriendsAddActivity extends BaseFragmentActivity {
	
	FragmentManager fragmentManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(android.R.id.content, new FriendsAddFragment()).commit();
	}
	
	public void toSearchResultFragment(String searchKey,List<User> users){
		SearchResultFragment fragment = new SearchResultFragment();
		Bundle args = new Bundle();
		args.putString("search_key", searchKey);
		// The list must be a Serializable implementation such as ArrayList, or this cast throws
		// ClassCastException.
		args.putSerializable("user_list", (Serializable)users);
		fragment.setArguments(args);
		fragmentManager.beginTransaction()
			.setCustomAnimations(R.anim.slide_in_from_right,R.anim.slide_out_to_left, R.anim.slide_in_from_left,
					R.anim.slide_out_to_right)
			.replace(android.R.id.content, fragment)
			.addToBackStack(null)
			.commit();
	}
	
	public void finishThis(){
		finish();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}
	
	@Override
	public void onBackPressed() {
		if(fragmentManager.getBackStackEntryCount() > 0){
			// Pops every entry inclusively, so back from any depth returns to the add screen in
			// one step.
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}else{
			this.finishThis();
		}
	}
	

}
