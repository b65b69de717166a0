/*
 * Holds the string identifiers for user-interaction events, one public static String per tracked
 * button, screen or action, grouped by screen under the Chinese section comments. The class has no
 * methods and no instance state; callers read a field and pass its value on. None of the fields is
 * final, so each read fetches whatever the field holds at run time, and none can serve as a case
 * label in a switch statement. Field names and their string values often differ, so look up uses
 * by field name and match recorded events by value.
 */
package com.l99.firsttime.utils;

public class UmengEventKeys {
	
	// 发布界面
	public static String KEY_MAIN_ADD = "MAIN_UI_BTN_ADD";
	public static String KEY_MAIN_ADD_FROM_ALBUM = "MAIN_UI_BTN_ADD_FROM_ALBUM";
	public static String KEY_MAIN_ADD_FROM_CAMERA = "MAIN_UI_BTN_RECENT_IMAGE";
	public static String KEY_MAIN_RECENT_IMAGE = "MAIN_UI_BTN_RECENT_IMAGE";
	
	//私人空间界面
	public static String KEY_MAIN_ME = "MAIN_UI_BTN_ME";
	public static String KEY_PERSONAL_SHOP = "PERSONAL_SPACE_UI_BTN_SHOP";
	public static String KEY_PERSONAL_ADD_FRIEND = "PERSONAL_SPACE_UI_FRIEND";
	
	//发现界面
	public static String KEY_MAIN_DISCOVER = "MAIN_UI_BTN_DISCOVER";
	/**
	 * The value is only BTN_CATEGORY, without the MAIN_UI prefix that the other main-screen values
	 * carry.
	 */
	public static String KEY_MAIN_CATEGORY = "BTN_CATEGORY";
	
	//详情页面
	public static String KEY_DETAIL_PIN = "DETAIL_UI_BTN_PIN";
	/**
	 * Each detail-screen value is DETAIL_UI_BTN_ plus the action word, and the value suffix
	 * matches the field suffix except for PRIVACY and PUBLIC, whose values read SET_PRIVACY and
	 * SET_PUBLIC.
	 */
	public static String KEY_DETAIL_REPLY = "DETAIL_UI_BTN_REPLY";
	public static String KEY_DETAIL_SHARE = "DETAIL_UI_BTN_SHARE";
	public static String KEY_DETAIL_MORE = "DETAIL_UI_BTN_MORE";
	public static String KEY_DETAIL_REPORT = "DETAIL_UI_BTN_REPORT";
	public static String KEY_DETAIL_PRIVACY = "DETAIL_UI_BTN_SET_PRIVACY";
	public static String KEY_DETAIL_PUBLIC = "DETAIL_UI_BTN_SET_PUBLIC";
	
	//MyInfo
	public static String KEY_MYINFO_AVATAR = "MY_INFO_UI_BTN_AVATAR";
	public static String KEY_MYINFO_NAME = "MY_INFO_UI_BTN_NAME";

	//设置界面
	public static String KEY_SETTINGS_MODIFY_PWD = "SETTING_UI_BTN_CHANGE_PASSWORD";
	/**
	 * Settings values follow SETTING_UI_BTN_ plus an action, though the words can differ from the
	 * field: KEY_SETTINGS_MODIFY_PWD above carries CHANGE_PASSWORD and this one NOTIFICATION.
	 */
	public static String KEY_SETTINGS_NOTIFY = "SETTING_UI_BTN_NOTIFICATION";
	public static String KEY_SETTINGS_CLEAR_CACHE = "SETTING_UI_BTN_CLEAR_CACHE";
	public static String KEY_SETTINGS_ABOUNT = "SETTING_UI_BTN_ABOUT";
	public static String KEY_SETTINGS_LOGOUT = "SETTING_UI_BTN_LOGOUT";
	
	//好友请求界面
	public static String KEY_FRIEND_AGREE = "FRIEND_REQUEST_UI_BTN_AGREE";
	public static String KEY_FRIEND_IGNORE = "FRIEND_REQUEST_UI_BTN_IGNORE";
	
	//草稿界面
	public static String KEY_DRAFT_RESENT = "DRAFT_UI_BTN_RESENT";
	public static String KEY_DRAFT_EDIT = "DRAFT_UI_BTN_EDIT";
	public static String KEY_DRAFT_DELETE = "DRAFT_UI_BTN_DELETE";
	
	//发布界面
	public static String KEY_PUBLISH_ADD_PHOTO = "SEND_UI_BTN_ADD_PHOTO";
	/**
	 * Publish-screen fields use the PUBLISH name, but their values begin with SEND_, so events
	 * from this screen appear under SEND_ identifiers.
	 */
	public static String KEY_PUBLISH_SELECT_CATEGORY = "SEND_UI_BTN_CHANGE_CATEGORY";
	public static String KEY_PUBLISH_SET_PRIVATE = "SEND_UI_BTN_SET_PRIVACY";
	public static String KEY_PUBLISH_SET_PUBLIC = "SEND_UI_BTN_SET_PUBLIC";
	public static String KEY_PUBLISH_SEND = "SEND_UI_BTN_SEND";
	/**
	 * Unlike the button keys around it, this value has no UI_BTN part, and it is the only entry in
	 * the group whose name speaks of a duration rather than a button.
	 */
	public static String KEY_PUBLISH_SEND_DURATION = "SEND_SEND_DURATION";
	public static String KEY_PUBLISH_SAVE_DRAFT = "SEND_UI_BTN_SAVE_DRAFT";
	public static String KEY_PUBLISH_DELETE_DRAFT = "SEND_UI_BTN_DELETE_DRAFT";
	
	//扫描界面
	public static String KEY_SCAN_MY_QRCODE = "SCAN_QRCODE_UI_BTN_MY_QRCODE";
	/**
	 * Scan-screen values begin SCAN_QRCODE_UI_BTN_, while the later recommendation-screen keys
	 * share the KEY_SCAN_ field prefix but use SCAN_UI_ values.
	 */
	public static String KEY_SCAN_QRCODE_FROM_ABLUM = "SCAN_QRCODE_UI_BTN_SCAN_QRCODE_FROM_ALBUM";
	public static String KEY_SCAN_FLASHLIGHT = "SCAN_QRCODE_UI_BTN_FLASH_LIGHT";
	
	//我界面
	public static String KEY_ME_MESSAGE = "ME_UI_MESSAGE";
	public static String KEY_ME_DRAFT = "ME_UI_DRAFT";
	public static String KEY_ME_SUPPORT = "ME_UI_SUPPORT";
	
	
	//好友界面
	public static String KEY_MAIN_FRIEND = "FRIEND_UI_MAIN_BTN";
	/**
	 * Friend-screen values drop the BTN part, as FRIEND_UI_ADD shows, and KEY_MAIN_FRIEND above
	 * uses FRIEND_UI_MAIN_BTN rather than a MAIN_UI_ value like the other main-screen tabs.
	 */
	public static String KEY_FRIEND_ADD = "FRIEND_UI_ADD";
	public static String KEY_FRIEND_SEARCH = "FRIEND_UI_SEARCH";
	public static String KEY_FRIEND_SEARCH_QRCODE = "FRIEND_UI_SEARCH_QRCODE";
	public static String KEY_FRIEND_REQUEST = "FRIEND_UI_REQUEST";
	public static String KEY_FRIEND_PERSON_SPACE = "FRIEND_UI_PERSON_SPACE";
	
	/*one with 协同相册*/
	public static String KEY_MAIN_WITH = "WITH_UI_MAIN_BTN";
	/**
	 * Values for this group all start WITH_UI_, but only some carry BTN_ after it: a field named
	 * with BTN, such as KEY_WITH_BTN_CONTENT_LIST, can have a value without it,
	 * WITH_UI_CONTENT_LIST.
	 */
	public static String KEY_WITH_BTN_CREATE = "WITH_UI_BTN_CREATE";
	public static String KEY_WITH_BTN_JION = "WITH_UI_BTN_JOIN";
	public static String KEY_WITH_ORDERBY_CREATE = "WITH_UI_ORDERBY_CREATE";
	public static String KEY_WITH_ORDERBY_UPDATE = "WITH_UI_ORDERBY_UPDATE";
	public static String KEY_WITH_BTN_CONTENT_LIST = "WITH_UI_CONTENT_LIST";
	public static String KEY_WITH_BTN_CONTENT_DETAILS = "WITH_UI_CONTENT_DETAILS";
	public static String KEY_WITH_SCAN_CONTENT = "WITH_UI_SCAN_CONTENT";
	public static String KEY_WITH_LIST_VIEW = "WITH_UI_LIST_VIEW";
	public static String KEY_WITH_PICTURE_VIEW = "WITH_UI_PICTURE_VIEW";
	public static String KEY_WITH_BTN_DETAILS = "WITH_UI_DETAILS";
	public static String KEY_WITH_QRCODE = "WITH_UI_QRCODE";
	public static String KEY_WITH_BTN_REPORT = "WITH_UI_BTN_REPORT";
	public static String KEY_WITH_BTN_INFORM = "WITH_UI_BTN_INFORM";
	public static String KEY_WITH_BTN_KICKOUT = "WITH_UI_BTN_KICKOUT";
	public static String KEY_WITH_CHANGE_NAME = "WITH_UI_CHANGE_NAME";
	public static String KEY_WITH_BTN_EXIT = "WITH_UI_BTN_EXIT";
	public static String KEY_WITH_BTN_DELETE = "WITH_UI_BTN_DELETE";
	public static String KEY_WITH_PERSON_SPACE = "WITH_UI_PERSON_SPACE";
	public static String KEY_WITH_DELETE_SCAN_CONTENT = "WITH_UI_DELETE_SCAN_CONTENT";
	public static String KEY_WITH_CHANGE_PERMISSION = "WITH_UI_CHANGE_PERMISSON";

	
	
	/* 我界面 */
	
	// 三个入口点击量
	public static String KEY_ME_SWITCH_TO_ME = "ME_UI_SWITCH_TO_ME";
	/**
	 * These values spell out SWITCH_TO and CLICK_BUTTON, unlike the shorter ME_UI_MESSAGE form of
	 * the earlier me-screen group, so the two groups differ in shape though both start ME_UI_.
	 */
	public static String KEY_ME_SWITCH_TO_FRIENDS = "ME_UI_SWITCH_TO_FRIENDS";
	public static String KEY_ME_CLICK_LIKE = "ME_UI_CLICK_BUTTON_LIKE";
	
	// 点击率
	public static String KEY_ME_CLICK_LIKER_ICON = "ME_UI_CLICK_ICON_LIKER";
	public static String KEY_ME_CLICK_LIKER_COUNT = "ME_UI_CLICK_LABEL_LIKERCOUNT";
	
	/* 推荐界面 */
	
	//搜索框点击量
	public static String KEY_SCAN_CLICK_TOPIC_SEARCH = "SCAN_UI_CLICK_TOPIC_SEARCH";
	
	//广告栏点击量
	public static String KEY_SCAN_CLICK_AD = "SCAN_UI_CLICK_AD";
	
	//推荐话题点击量
	public static String KEY_SCAN_CLICK_RECOMMAND_TOPIC = "SCAN_UI_CLICK_RECOMMAND_TOPIC";
		
	//热门话题点击量
	public static String KEY_SCAN_CLICK_HOT_TOPIC = "SCAN_UI_CLICK_HOT_TOPIC";
	
	/* 话题列表界面 */
	
	// 正在使用还是热门话题
	public static String KEY_TOPIC_CLICK_SORT = "TOPICLIST_UI_CLICK_SORT";
	
	// 点击率
	public static String KEY_TOPIC_CLICK_SORT_TIME = "TOPICLIST_UI_CLICK_SORT_TIME";
	/**
	 * Both sort values extend TOPICLIST_UI_CLICK_SORT, the value of KEY_TOPIC_CLICK_SORT just
	 * above, with _TIME or _HOT.
	 */
	public static String KEY_TOPIC_CLICK_SORT_HOT = "TOPICLIST_UI_CLICK_SORT_HOT";
	public static String KEY_TOPIC_CLICK_TOPICITEM = "";
	
	//添加按钮的点击量
	public static String KEY_TOPIC_CLICK_ADD = "TPOICLIST_UI_CLICK_ADD";
	
	/* 话题搜索界面 */
	
	// 点击率
	public static String KEY_TOPIC_SEARCH_CLICK_SEARCH = "TOPICSEARCH_UI_CLICK_SEARCH";
	/**
	 * The search pair shares the TOPICSEARCH_UI_CLICK_ prefix and differs only in the last word.
	 */
	public static String KEY_TOPIC_SEARCH_CLICK_TOPIC= "TOPICSEARCH_UI_CLICK_TOPIC";
	
	/* 好友列表界面  */
	
	// 点击率
	public static String KEY_FRIENDS_CLICK_TO_PERSONAL_SPACE = "FRIENDS_UI_CLICK_TO_PERSONAL_SPACE";
	
	/* 设置界面  */
		
	// 点击率
	public static String KEY_SETTING_CLICK_LOCK = "SETTING_UI_CLICK_LOCK";
	/**
	 * The lock events extend SETTING_UI_CLICK_LOCK, the value of the field above, with _SWITCHER
	 * or _RESET; their prefix is SETTING_UI_CLICK_, not the SETTING_UI_BTN_ of the earlier
	 * settings group.
	 */
	public static String KEY_SETTING_CLICK_LOCK_SWITCHER = "SETTING_UI_CLICK_LOCK_SWITCHER";
	public static String KEY_SETTING_CLICK_LOCK_RESET = "SETTING_UI_CLICK_LOCK_RESET";
	
	/* 密码界面  */
	
	// 点击率
	public static String KEY_LOCK_FORGET_PASSWORD = "LOCK_UI_CLICK_FORGET_PASSWORD";
	
	/* 内容点赞  */
	
	// 发生！点赞的时候
	public static String KEY_LIKE_CLICK_ME = "CONTENT_EVENT_LIKE_ME";
	/**
	 * There is one value per place a like can happen, each CONTENT_EVENT_LIKE_ followed by the
	 * same word that ends its field name.
	 */
	public static String KEY_LIKE_CLICK_FRIEND = "CONTENT_EVENT_LIKE_FRIEND";
	public static String KEY_LIKE_CLICK_CASUALLY = "CONTENT_EVENT_LIKE_CASUALLY";
	public static String KEY_LIKE_CLICK_DETAILS = "CONTENT_EVENT_LIKE_DETAILS";
	
	
	/* 下拉刷新  */
	
	// 发生！刷新的时候
	public static String KEY_PULLREFRESH = "LIST_EVENT_PULLREFRESH";
	
	// 刷新动作处于那个界面
	public static String KEY_PULLREFRESH_ME = "LIST_EVENT_PULLREFRESH_ME";
	/**
	 * Each screen-specific refresh value is the general LIST_EVENT_PULLREFRESH value plus an
	 * underscore and the screen name, so that base value is a prefix of all five.
	 */
	public static String KEY_PULLREFRESH_FRIEND = "LIST_EVENT_PULLREFRESH_FRIEND";
	public static String KEY_PULLREFRESH_CASUALLY = "LIST_EVENT_PULLREFRESH_CASUALLY";
	public static String KEY_PULLREFRESH_SCAN = "LIST_EVENT_PULLREFRESH_SCAN";
	public static String KEY_PULLREFRESH_TOPICLIST = "LIST_EVENT_PULLREFRESH_TOPICLIST";
	
	/* 点击头像  */
	
	// 发生！点击头像的时候
	public static String KEY_PERSONALSPACE_ENTER_ME = "PERSONALSPACE_EVENT_ENTER_LIKELAYOUT";
	/**
	 * Field suffixes and values do not line up here: KEY_PERSONALSPACE_ENTER_ME above has a value
	 * ending ENTER_LIKELAYOUT, and this FRIEND field ends ENTER_DETAILS_ATAVER, so match recorded
	 * events by value, not by the field's last word.
	 */
	public static String KEY_PERSONALSPACE_ENTER_FRIEND = "PERSONALSPACE_EVENT_ENTER_DETAILS_ATAVER";
	public static String KEY_PERSONALSPACE_ENTER_CASUALLY = "PERSONALSPACE_EVENT_ENTER_COMMENT_ATAVER";
	public static String KEY_PERSONALSPACE_ENTER_SCAN = "PERSONALSPACE_EVENT_ENTER_FRIENDLIST";
	
	/* 点击话题图片跳转到话题里面的图片列表界面  */
	
	// 发生！点击话题的时候
	public static String KEY_TOPIC_CLICK_TOPICPICTURE = "TOPIC_EVENT_CLICK_TOPICPICTURE";
	
	/*登录*/
	
	//登录界面的登录按钮
	
	public static String KEY_LOGIN_SINA = "LOGIN_EVENT_CLICK_SINA";
	public static String KEY_LOGIN_QQ = "LOGIN_EVENT_CLICK_QQ";
	
	/*--------------------- 编辑 ------------------*/
	
	/*滤镜*/
	public static String KEY_EDIT_FILTER_SHOW = "FILTER_UI_SHOW";
	/**
	 * Filter values drop the EDIT part of the field names and start FILTER_UI_; the same holds for
	 * the rotate, sticker and thumbnail groups below.
	 */
	public static String KEY_EDIT_FILTER_CLOSE = "FILTER_UI_CLOSE";
	public static String KEY_EDIT_FILTER_APPLY = "FILTER_UI_APPLY";
	public static String KEY_EDIT_FILTER_ICON = "FILTER_UI_ICON";
	
	/*旋转*/
	public static String KEY_EDIT_IMAGE_ROTATE = "ROTATE_UI_TRIGGER";
	
	/*贴图*/
	public static String KEY_EDIT_STICKER_DELETE = "STICKER_UI_DELETE";
	/**
	 * This value is STICKER_UI_TO_PICK, and the sticker-store keys further down also use
	 * STICKER_UI_ values, such as STICKER_UI_ITEM, so both groups share one prefix.
	 */
	public static String KEY_EDIT_STICKER_PICK = "STICKER_UI_TO_PICK";
	
	/* 缩略图 */
	public static String KEY_EDIT_THUMBNAIL_SHOW = "THUMBNAIL_UI_SHOW";
	public static String KEY_EDIT_THUMBNIAL_CLOSE = "THUMBNAIL_UI_CLOSE";
	public static String KEY_EDIT_THUMBNAIL_ITEM = "THUMBNAIL_UI_ITEM";

	/* 放弃编辑 */
	// 主动退出（非发表）
	public static String KEY_EDIT_GIVEUP = "EDIT_UI_CLOSE";
	// 主要用来统计“确定”（放弃当前编辑）的点击率
	public static String KEY_EDIT_GIVEUP_CONFIRM = "EDIT_UI_CLOSE_CONFIRM";
	// 主要用来统计“取消”（放弃当前编辑）的点击率
	public static String KEY_EDIT_GIVEUP_CANCEL = "EDIT_UI_CLOSE_CANCEL";

	// 编辑界面发表按钮
	public static String KEY_EDIT_TO_PUBLISH = "EDIT_UI_PUBLISH";
	
	// photoviewer 去编辑
	public static String KEY_PHOTOVIEWER_TO_EDIT = "PHOTOVIEWER_UI_TO_EDIT";
	
	/*--------------------- 贴纸 ------------------*/
	
	// 点击获取更多贴纸
	public static String KEY_STICKER_GETMORE = "STICKER_UI_GETMORE";
	
	// 点击CATEGORY
	public static String KEY_STICKER_CATEGORY_CHOOSE = "STICKER_UI_CATEGORY";
	
	// 点击贴图
	public static String KEY_STICKER_ITEM_CHOOSE = "STICKER_UI_ITEM";
	
	// 贴纸分享（自定义）
	public static String KEY_STICKER_SHARE = "STICKER_UI_SHARE";
	
	// 贴纸商城关闭
	public static String KEY_STICKER_CLOSE = "STICKER_UI_CLOSE";

	/*--------------------- 分享 ------------------*/
	// 微信朋友圈
	public static String KEY_CONTENT_SHARE_SYNC_WEIXIN = "CONTENT_SHARE_SYNC_TO_WEIXIN";
	// 新浪微博
	public static String KEY_CONTENT_SHARE_SYNC_SINA = "CONTENT_SHARE_SYNC_TO_SINA";
	// qq空间
	public static String KEY_CONTENT_SHARE_SYNC_QZONE = "CONTENT_SHARE_SYNC_TO_QZONE";
}
