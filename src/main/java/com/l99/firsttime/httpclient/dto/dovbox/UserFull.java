package com.l99.firsttime.httpclient.dto.dovbox;

import com.l99.firsttime.business.interfaces.IMyChanged;
import com.l99.firsttime.business.interfaces.IReLogining;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user as login, registration and profile calls return it. password is the secret
 * the server hands out, used for the authorization header. The static part tells the screens that
 * registered themselves when the user's own data changes or when somebody logs in or out.
 */
public class UserFull extends User {

	private static final long serialVersionUID = 1L;

	public boolean online;
	public int account_type;
	public boolean delete;
	public String first_name;
	public String last_name;
	public String password;
	public String domain_name;
	public int avatars_id;
	public String mobile_photo;
	public String space_name;
	public int follow;
	public int level;

	public UserFull() {
	}

	public UserFull(long account_id, String name, String photo_path, long long_no, boolean online,
			int account_type, int relationship, boolean delete, String name_pinyin, String email,
			String mobile_phone, String first_name, String last_name, String password, int status,
			String domain_name, int avatars_id, String mobile_photo, String space_name, int follow,
			int level) {
		this.account_id = account_id;
		this.name = name;
		this.photo_path = photo_path;
		this.long_no = long_no;
		this.relationship = relationship;
		this.name_pinyin = name_pinyin;
		this.email = email;
		this.mobile_phone = mobile_phone;
		this.status = status;
		this.online = online;
		this.account_type = account_type;
		this.delete = delete;
		this.first_name = first_name;
		this.last_name = last_name;
		this.password = password;
		this.domain_name = domain_name;
		this.avatars_id = avatars_id;
		this.mobile_photo = mobile_photo;
		this.space_name = space_name;
		this.follow = follow;
		this.level = level;
	}

	// 监听器: static, so they are not part of the user's JSON
	private static final List<IMyChanged> sMyChangeListeners = new ArrayList<IMyChanged>();
	private static final List<IReLogining> sLoginChangeListeners = new ArrayList<IReLogining>();
	/**
	 * Set after a login that should end on the "me" tab.
	 */
	private static boolean sNeedJump2Me;

	/**
	 * A listener added twice is kept once.
	 */
	public static void addMyChangeListener(IMyChanged listener) {
		if (listener != null && !sMyChangeListeners.contains(listener)) {
			sMyChangeListeners.add(listener);
		}
	}

	public static void addLoginChangeListener(IReLogining listener) {
		if (listener != null && !sLoginChangeListeners.contains(listener)) {
			sLoginChangeListeners.add(listener);
		}
	}

	public static void removeLoginChangeListener(IReLogining listener) {
		sLoginChangeListeners.remove(listener);
	}

	/**
	 * Tells every registered screen that the logged-in user's own data changed. A copy is walked,
	 * so a listener may register or clear listeners from its callback.
	 */
	public static void onMyInfoChanged() {
		for (IMyChanged listener : new ArrayList<IMyChanged>(sMyChangeListeners)) {
			listener.onMyChangeListener();
		}
	}

	/**
	 * Tells every registered screen that a user logged in or out.
	 */
	public static void onReLogin() {
		for (IReLogining listener : new ArrayList<IReLogining>(sLoginChangeListeners)) {
			listener.onReLogined();
		}
	}

	public static void clearMyChangeListener() {
		sMyChangeListeners.clear();
	}

	public static void clearOnRelogin() {
		sLoginChangeListeners.clear();
	}

	/**
	 * Drops the listeners of the user's own data, which belong to the user logging out; the
	 * login listeners stay so that they still hear of the logout.
	 */
	public static void clearUserChangeListener() {
		sMyChangeListeners.clear();
	}

	public static void setNeedJump2Me(boolean needJump2Me) {
		sNeedJump2Me = needJump2Me;
	}

}
