/*
 * Opens another user's personal space. It takes the User from the user extra, or builds one from
 * the string extras accountId, longNo and name, and finishes if they don't parse. Then it sets the
 * title, sets relationship to 2 when the user is the logged-on account, and hosts an
 * OtherPersonalFragment with that user. Back from a push-opened page goes to MainActivity.
 */
package com.l99.firsttime.business.activity;

import android.os.Bundle;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.support.Start;

import unnamed.OtherPersonalFragment;

public class PersonalSpaceActivity extends TitleBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		User user = (User) getIntent().getExtras().getSerializable("user");
		
		if(user == null){
	        String accountId = getIntent().getStringExtra("accountId");
	        String longNo = getIntent().getStringExtra("longNo");
	        String name = getIntent().getStringExtra("name");
	        
	        try {
	        	// A null or non-numeric id, such as longNo "abc", throws NumberFormatException.
	        	// The catch finishes the page and returns, so the code below never runs without a
	        	// user.
	        	Integer accountIdInt = Integer.parseInt(accountId);
	        	Integer longNoInt = Integer.parseInt(longNo);
				user = new User();
				user.account_id = accountIdInt;
				user.long_no = longNoInt;
				user.name = name;
			} catch (Exception e) {
				//转换异常直接退出当前页
				finish();
				return;
			}
		}
		
        setTitle(getString(R.string.people_space, user.name));
        hideComplete();
        
        if (UserState.getInstance().isLoggedOn()) {
            User me = UserState.getInstance().getUser();
            if (me.account_id == user.account_id) {
                //如果是自己，直接赋值自己的关系，2是自己
                user.relationship = 2;
            }
        }
        toOtherPersonalTimeFragment(user);
	}

	
	public void toOtherPersonalTimeFragment(User user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        OtherPersonalFragment fragment = new OtherPersonalFragment();
        fragment.setArguments(bundle);
        addFragmentToStack(fragment, "otherPersonalTime");
    }
	
	@Override
    public void onBackPressed() {
        // 根据是否从推送进入进行处理
        if (getIntent().getExtras() != null) {
            // getBoolean returns false when the key is absent, so only an explicit fromPush true
            // goes to MainActivity. Every other case uses the normal back behavior.
            boolean fromPush = getIntent().getExtras().getBoolean("fromPush");
            if (fromPush) {
                Start.start(this, MainActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                finish();
                return;
            }
        }
        super.onBackPressed();
    }
}
