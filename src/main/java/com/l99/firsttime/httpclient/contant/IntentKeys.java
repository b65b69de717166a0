/*
 * String keys for Intent extras and action strings. Most are short snake_case extra names, and
 * three are actions built on the app's package prefix. The values are plain literals, so sender
 * and receiver must use the same constant, and different names can still share one value.
 */
package com.l99.firsttime.httpclient.contant;

public final class IntentKeys {

	/**
	 * A constant's name and its value often differ in form, as NUMBER_KEY holds "key_number", so
	 * match keys set elsewhere by value.
	 */
	public final static String LONG_NO_KEY = "long_no";
	public final static String NYX_ACCOUNT_KEY = "nyx_account";
	public final static String ACCOUNT_TAB_KEY = "account_tab";
	public final static String LOGIN_TAB_KEY = "login_tab";
	/**
	 * REQUEST_KEY_E, F and G all hold "request", so in one Intent or Bundle they address the same
	 * entry and a later put replaces an earlier one.
	 */
	public final static String REQUEST_KEY_E = "request";
	public final static String REQUEST_KEY_F = "request";
	public final static String REQUEST_KEY_G = "request";
	public final static String MYINFO_KEY = "myinfo";
	public final static String CAN_RETURN_KEY = "can_return";
	public final static String COMMENTS_KEY = "comments";
	public final static String REGISTER_FATHER_KEY = "key_registerfather";
	public final static String OTHER_MSGS_KEY = "other_msgs_key";
	public final static String CARD_PICK_KEY = "card_pick";
	public final static String NUMBER_KEY = "key_number";
	public final static String SETTING_KEY = "key_setting";
	public final static String PARENT_ACCOUNT_KEY = "parent_account";
	
	/**
	 * Action strings under the package prefix, two for uploader photo params and one for uploader
	 * files.
	 */
	public final static String UPLOAD_PHOTO_PARAMS_ACTION = "com.l99.firsttime.business.uploader.params.photo.upload";
	public final static String UPLOAD_PHOTO_SAVE_ACTION = "com.l99.firsttime.business.uploader.params.photo.save";
	public final static String UPLOADER_FILES_ACTION = "com.l99.firsttime.business.uploader.files";
	
	public final static String OFFLINE_SCANCONTENT_LIST_KEY = "key_offline_scancontent_list";

	public final static String SELECTED_PHOTOES_KEY = "key_selected_photoes";
	
	/**
	 * Unlike its neighbours this value is camelCase: "groupId".
	 */
	public final static String GROUP_ID_KEY = "groupId";
	public final static String VIEW_SOURCE_KEY = "view_source";
	public final static String USER_KEY = "user";

	public final static String USER_DOMAIN_TABBAR_KEY = "user_domain_tabbar";

	public final static String TARGET_ID_KEY = "target_id";
	public final static String PHOTOES_KEY = "photoes";
	
	public final static String PHOTOE_LOCAL_KEY = "photoe_local";
	public final static String POSITION_KEY = "position";
	public final static String OPERATE_KEY = "operate";

	public final static String FOLLOW_KEY = "follow";
	public final static String FOLLOWER_NUM_KEY = "follower_num";
	public final static String FOLLOWING_NUM_KEY = "following_num";

	/**
	 * Four keys share the "dashboard" stem: the item itself, plus its id, type and data.
	 */
	public final static String DASHBOARD_KEY = "dashboard";
	public final static String DASHBOARD_ID_KEY = "dashboard_id";
	public final static String DASHBOARD_TYPE_KEY = "dashboard_type";
	public final static String DASHBOARD_DATA_KEY = "dashboard_data";

	public final static String IMAGE_URL_KEY = "image_url";
	public final static String PUBLISH_SWITCH_KEY = "publish_switch";

	public static final String LOGIN_TIP_KEY = "key_login_tip";
	public static final String LOGIN_DASHBOARD_KEY = "key_login_dashboard";
	public static final String VILLAGE_KEY = "key_village";
	public final static String CHECK_LOCAL_KEY = "check_local";
	public final static String VILLAGE_LOCATION_KEY = "village_location";

	public static final String SELECT_KEY = "key_select";
	public static final String SHOW_INDICATOR_KEY = "key_show_indicator";
	public static final String LOOK_AT_INFO_KEY = "key_look_at_info";

	public final static String ACCOUNT_ID_KEY = "account_id";

}
