/*
 * Entry menu of the demo. onCreate sets up the CoreManager singleton with the current user's
 * number and location, a host and port, and the app-on flag, then opens the "userinfo"
 * preferences. Four buttons start the connection, setting, login and group screens through one
 * shared Intent. The static getCurrentUser and getToUser build fixed accounts on first call, and
 * GroupActivity reads getCurrentUser. A second back press within 3000 ms clears the app-on flag
 * and kills the process.
 */
package com.calmeto.im.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.calmeto.im.core.CoreManager;
import com.calmeto.im.core.R;

import unnamed.Logger;
import unnamed.UserAccount;

public class MainActivity extends Activity implements OnClickListener {
    /**
     * Static, so both accounts outlive any single activity instance and are shared by every screen
     * in the process.
     */
    private static UserAccount currentUser,toUser;
    
    private CoreManager connManager;


    /**
     * Starting at 0 makes the first back press always more than 3000 ms after it, so it only shows
     * the toast.
     */
    private long lastBackPressTime = 0;
	private SharedPreferences prefs;

	private Editor prefsEditor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.setLevel(31);
        
        // getCurrentUser builds the default account on first call, so init always receives a
        // non-null user here.
        CoreManager.getInstance().init(this, getCurrentUser().long_no+"", getCurrentUser().location);
        CoreManager.getInstance().setHostAndPort("203.0.113.10", 52225);
        CoreManager.getInstance().setAppOn(true);
        
		// 获取共享参数
		prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
        
		setContentView(R.layout.activity_main);
        
        
        findViewById(R.id.conn_Btn).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.group).setOnClickListener(this);
    }
    
    
    public static UserAccount getCurrentUser() {
    	// Built once; later calls return the same object. The login screen saves its result to
    	// preferences and does not replace this account.
    	if (currentUser == null) {
    		currentUser = new UserAccount();
    		currentUser.long_no = 5371875;
    		currentUser.user_id = 1851794;
    		currentUser.name = "alice";
    		currentUser.password = "fa0972857cfbd9f1227b2bcef6d2f2ff";
    		currentUser.location = "NTM3MTg3NTp1MkFmeFc2VEJQRndISUQ3UG5SdFJiSXlEVUFReUUrSkk4ZmZoTGRIRXp3NTNMbDE2aERQWmVrbEI5Tmwrb3ZL";
    		
		}
        return currentUser;
    }
    
    public static UserAccount getToUser() {
    	if (toUser == null) {
    		toUser = new UserAccount();
    		// Picks the peer by the current user's number: 3591842 gets 3591843, and any other
    		// number gets 3591842. The default current user, 5371875, therefore takes the else
    		// branch.
    		if (getCurrentUser().long_no==3591842) {
    			toUser.long_no = 3591843;
    			toUser.user_id = 961041;
    			toUser.name = "bob";
    			toUser.password = "8c9fc91e03da91a026dc106805ed1f01";
    			toUser.location = "MzU5MTg0MzoyVzNpdmtKU1lTanNTTkx3N2RuWEc2WmUrWUhYVkEwbXJpUGoxZmQ4c0xHZU51eVp6bkdRSSs4RlBINnNkS3Q3";
    		}else{
    			toUser.long_no = 3591842;
    			toUser.user_id = 961040;
    			toUser.name = "alice";
    			toUser.password = "d54e667fa6d331ff7066e9421ec3e0a5";
    			toUser.location = "MzU5MTg0Mjo3QVJTc1Bmcnh6TkpDcXh0NEpESFpVY2RLdzcrTUJHZmlMVmpNR0RtQU9BUW1ZdmFMcmdXckhya09SR0VTRHRM";

    		}
		}
        return toUser;
    }
    
  
    
    @Override
    public void onClick(View v) {
        // One Intent serves all buttons; the branch that matches the clicked view's ID sets the
        // target class.
        Intent intent = new Intent();
        
        if (v.getId() == R.id.conn_Btn) {
            intent.setClass(this, ConnServiceActivity.class);
            
        } else if (v.getId() == R.id.setting) {
            intent.setClass(this, SettingActivity.class);
            
        } else if (v.getId() == R.id.login) {
        	intent.setClass(this, LoginActivity.class);
        	
        } else if (v.getId() == R.id.group) {
			intent.setClass(this, GroupActivity.class);
		
		}
        
        startActivity(intent);
    }
    
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    
    @Override
    public void onBackPressed() {
        
        long curTime = System.currentTimeMillis();
        // For example, presses at 10000 and 12500 ms differ by 2500, which is under 3000, so the
        // app exits; a press 4000 ms after the previous one shows the toast again and resets the
        // timestamp.
        if ((curTime - lastBackPressTime) < 3000) {
        	// The app-on flag is cleared before the process is killed, since nothing runs after
        	// killProcess.
        	CoreManager.getInstance().setAppOn(false);
            android.os.Process.killProcess(android.os.Process.myPid());
            
        } else {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_LONG).show();
            lastBackPressTime = curTime;
        }
    }

}
