/*
 * Keeps the logged-in user as a lazily created singleton, holding a UserFull in memory and saving
 * it as JSON under KEY_USER through ConfigWrapper. getUser serves the in-memory copy first and
 * falls back to the stored JSON, so isLoggedOn, getUserAccountId and startIM all rest on that
 * store. setUser and updateUser write the copy and commit it, while clearUser removes it. logout
 * drops push registration, IM, caches, third-party tokens and the gesture lock, then broadcasts
 * ACTION_LOGOUT and opens MainActivity.
 */
package com.l99.firsttime.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.l99gson.Gson;
import com.l99.firsttime.R;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.business.activity.lockpattern.GestureLockSettings;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.sns.qq.TencentQQLogin;
import com.l99.firsttime.thirdparty.sns.sinawb.SinaWBTokenKeeper;
import com.l99.firsttime.thirdparty.xg.XGUtils;
import com.l99.firsttime.utils.IpConfigUtil;
import com.l99.firsttime.utils.NotificationUtil;
import com.calmeto.im.core.CoreManager;

import unnamed.FriendCache;
import unnamed.MessageCache;
import unnamed.ScanDbCache;
import unnamed.StickersCache;

public class UserState {

	/**
	 * Volatile so that, with the double-checked locking in getInstance, no thread can see a
	 * half-built instance.
	 */
	private static volatile UserState sUserState;

	private UserState() {

	}

	public static final String KEY_USER = "com.l99.firsttime.user";

	private UserFull user;

	public static UserState getInstance() {
		if (sUserState == null) {
			synchronized (UserState.class) {
				// Checked again under the lock because two threads can both pass the first check
				// before either creates the instance.
				if (sUserState == null) {
					sUserState = new UserState();
				}
			}
		}

		return sUserState;
	}

	/**
	 * On a cache miss the stored JSON is parsed once and kept; with nothing stored it returns null
	 * and tries the store again on the next call.
	 */
	public UserFull getUser() {
		if (user != null) {
			return user;
		}

		String userJson =ConfigWrapper.get(KEY_USER, null);
		
		if (userJson!=null) {
			user = new Gson().fromJson(userJson, UserFull.class);
		}

		return user;
	}
	
	/**
	 * An account_id of 42 gives "42"; with no user it gives "". The second getUser call is served
	 * from the in-memory field.
	 */
	public String getUserAccountId(){
		if(getUser()==null)
			return "";
		else
			return "" + getUser().account_id;
	}

	public boolean isLoggedOn() {
		return (getUser() != null);
	}

	public void setUser(UserFull user) {
		this.user = user;
		String userJson = new Gson().toJson(user);
		ConfigWrapper.put(KEY_USER, userJson);
		ConfigWrapper.commit();
	}

	/**
	 * Only the in-memory field is checked, so the old password is carried over only if getUser or
	 * setUser has already filled it. The passed object itself gets that password.
	 */
	public void updateUser(UserFull user) {
		if (this.user == null) {
			this.user = user;
		} else {
			String pwd = this.user.password;
			this.user = user;
			this.user.password = pwd;
		}

		String userJson = new Gson().toJson(this.user);

		ConfigWrapper.put(KEY_USER, userJson);

		ConfigWrapper.commit();
	}
	
	//贴纸部分begin
	
	public int getUserStickersRest(){
		// Falls back to 3 when no count has been saved yet.
		return ConfigWrapper.get("stickers_rest", 3);
	}
	
	public void setUserStickersRest(int rest){
		ConfigWrapper.put("stickers_rest",rest);
		ConfigWrapper.commit();
	}
	//贴纸部分end

	public void clearUser() {
		if (this.user != null) {
			this.user = null;
		}

		// Runs even when no user was in memory, so a stored user is still removed.
		ConfigWrapper.remove(KEY_USER);
		ConfigWrapper.commit();
	}

	/**
	 * Connects the IM library, for the "With" groups, as the logged-in user: the IM account is the
	 * long_no, its password the auth secret, the server the IP config's IM_URL ("host" or
	 * "host:port", 5222 by default). The app then counts as on, so CoreService keeps the connection.
	 */
	public void startIM(Context context) {
		UserFull user = getUser();
		// Does nothing without a user or with an empty IM_URL.
		if (user == null || TextUtils.isEmpty(IpConfigUtil.IM_URL)) {
			return;
		}
		// "host:port" splits into two parts; a bare "host" gives one part and port 5222. A
		// non-numeric port makes parseInt throw.
		String[] server = IpConfigUtil.IM_URL.split(":");
		CoreManager.getInstance().init(context, String.valueOf(user.long_no), user.password);
		CoreManager.getInstance().setHostAndPort(server[0], server.length > 1 ? Integer.parseInt(server[1]) : 5222);
		CoreManager.getInstance().setAppOn(true);
	}

	public static final String ACTION_LOGOUT = "com.l99.firsttime.LOGOUT";

	public void logout(Activity activity) {

		XGUtils.getInstances(activity).unRegisterXG();
		// The app goes off for the IM library, which then lets the user's connection go.
		if (CoreManager.getInstance().appContext != null) {
			// appContext is only set once the IM library was initialised, so this skips it when
			// startIM never ran.
			CoreManager.getInstance().setAppOn(false);
		}

		UserFull.clearUserChangeListener();

		// The login name is read before the whole store is cleared and written back after, so it
		// alone survives logout.
		String user_name = ConfigWrapper.get("login_name", "");
		ConfigWrapper.clear();
		ConfigWrapper.put("login_name", user_name);
		ConfigWrapper.commit();

		// ConfigWrapper.clear removed the stored JSON, but the in-memory user would still make
		// isLoggedOn true until this nulls it.
		UserState.getInstance().clearUser();
		UserFull.onReLogin();
		MessageCache.clearMessageCache();
		FriendCache.clearFriendCache();
		NotificationUtil.clearNotify(8);
		TencentQQLogin tencent=new TencentQQLogin(activity,null);
		tencent.logout();
		SinaWBTokenKeeper.clear(activity);
		GestureLockSettings.saveGestureProperty(false);
    	GestureLockSettings.setGestureNeedShowOff();
    	DoveboxApp.getInstance().getLockPatternUtils().clearLock();

		Intent logout = new Intent(ACTION_LOGOUT);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(logout);
		
		// 清数据库
		ScanDbCache scdbEntityDao = ScanDbCache.getInstance(activity);
		scdbEntityDao.deleteAll();
		// 清贴纸贴纸数据库
		StickersCache.getInstances(activity).deleteAll();

		Start.start(activity, MainActivity.class, R.anim.slide_in_from_bottom, R.anim.hold);
	}

}
