/*
 * Holds the string names of request parameters and related fields as compile-time constants, so
 * callers use a symbol instead of retyping the literal. Each is a static final String set from a
 * literal, so its value is copied into every class that uses it, and a changed value only takes
 * effect in code that is recompiled. Keys mix snake_case, camelCase and a few capitalised
 * spellings. What matters is the exact string value, not the constant's name.
 */
package unnamed;

/**
 * Constant utilities
 * 
 */
public class ParamKeys {

    /**
     * The _CAMEL suffix marks the camelCase spelling of a key that also exists in snake_case, here
     * DASHBOARD_ID with dashboard_id. The two are different strings and cannot replace each other.
     */
    public static final String DASHBOARD_ID_CAMEL = "dashboardId";
    public static final String TYPE_IDS = "type_ids";
    public static final String TYPE_ID = "type_id";
    public static final String TYPE_TAGS = "type_tags";
    public static final String DASHBOARD_TAGS = "dashboard_tags";
    public static final String TAGS = "tags";
    public static final String DRAFT_ID = "draft_id";
    public static final String ENCRYPT_FLAG = "encrypt_flag";
    public static final String END_ID = "end_id";
    public static final String FILE = "file";
    public static final String FORMAT = "format";
    public static final String FRIEND_FLAG = "friend_flag";
    public static final String GENDER = "gender";
    public static final String INVITE_ACCOUNT = "invite_account";
    public static final String INVITE_CODE = "invite_code";
    public static final String IP_ADDRESS = "ipaddress";
    public static final String KEY = "key";
    public static final String LAT = "lat";
    public static final String LIMIT = "limit";
    public static final String LNG = "lng";
    /**
     * A single combined key, separate from the LAT and LNG pair, so a request built with it sends
     * different key names from one built with the pair.
     */
    public static final String LAT_LNG = "latlng";
    public static final String LOCAL_ID = "local_id";
    public static final String MACHINE_CODE = "machine_code";
    public static final String MEDIA_FLAG = "media_flag";
    public static final String MEDIA_TYPE = "media_type";
    /**
     * Holds exactly the same string as TYPE_ID, so a map filled through both constants keeps only
     * one entry under that key.
     */
    public static final String TYPE_ID_2 = "type_id";
    public static final String AUDIO_LENGTH = "audio_length";
    public static final String USERNAME = "username";
    public static final String UTC_TIME = "utc_time";
    public static final String VERSION = "version";
    public static final String VALIDATE = "vilidate";
    public static final String ZT_FLAG = "zt_flag";

    public static final String CONN_ID = "conn_id";
    public static final String AUDIO_ID = "audio_id";
    public static final String CREATE_TIME = "create_time";
    public static final String AUDIO_PATH = "audio_path";
    public static final String VIDEO_PATH = "video_path";
    public static final String VIDEO_LOGO = "video_logo";
    public static final String PHOTOS = "photos";
    public static final String LOCALE = "locale";
    /**
     * These three keys use capital letters or camelCase, unlike the snake_case keys around them.
     * String keys compare case-sensitively, so they must be spelled exactly as written.
     */
    public static final String LOCAL_PHOTO = "LocalPhoto";
    public static final String IS_LOGIN_USER = "isLoginUser";
    public static final String LOGIN_SUCCESS = "LoginSuccess";
    public static final String LONGNO_FLAG = "longno_flag";
    public static final String TYPES = "types";

    public static final String BLOCK = "block";
    /**
     * FILE1 and FILE2 are different strings from FILE, so all three can sit in one parameter map
     * without overwriting each other.
     */
    public static final String FILE1 = "file1";
    public static final String FILE2 = "file2";
    public static final String CAT_ID = "cat_id";
    public static final String CURRENT_ID = "current_id";
    public static final String SINCE_ID = "since_id";
    public static final String MAX_ID = "max_id";
    public static final String COUNT = "count";
    public static final String NAME = "name";
    public static final String NEW_PASSWORD = "new_password";
    /**
     * Differs from NOW_PAGE further down: this one is nowpage and that one is now_page, so the two
     * constants cannot replace each other.
     */
    public static final String NOWPAGE = "nowpage";
    public static final String OLD_PASSWORD = "old_password";
    public static final String PASSWORD = "password";
    public static final String PERMISSION_TYPE = "permission_type";
    public static final String PHONES = "phones";
    public static final String PHOTO_DESC = "photo_desc";
    public static final String PHOTO_ID = "photo_id";
    public static final String PHOTO_IDS = "photo_ids";
    public static final String PHOTO_PATH = "photo_path";
    public static final String PHOTO_TITLE = "photo_title";
    public static final String PHOTO_WATER = "photo_water";
    public static final String PUSH_FLAG = "push_flag";
    public static final String RAND_CODE = "rand_code";
    public static final String REBLOG_CONTENT = "reblog_content";
    public static final String REBLOG_IMAGE = "reblog_image";
    public static final String SETTING = "setting";
    public static final String SMART_FLAG = "smart_flag";
    public static final String SOURCE_URL = "source_url";
    public static final String START_ID = "start_id";
    public static final String TARGET_ID = "target_id";
    public static final String TARGET_IDS = "target_ids";
    public static final String TEXT_CONTENT = "text_content";
    public static final String TEXT_ID = "text_id";
    public static final String TEXT_TITLE = "text_title";
    public static final String ACCOUNT_TYPE = "account_type";
    /**
     * Uses camelCase like the group that follows, unlike the snake_case keys above it.
     */
    public static final String QUERY_TYPE = "queryType";

    public static final String USER_NUM = "userNum";  
    public static final String TOPIC_ID = "topicId";
    public static final String TOPIC_NAME = "topicName";

    public static final String PLATFORM = "platform";
    // 贴纸组id
    public static final String STICKER_TYPE_ID = "stickerTypeId";
    // 贴纸id
    public static final String STICKER_ID = "stickerId";
    // 贴纸是否忽略
    public static final String STICKER_IGNORE = "stickerIgnore";

    public static final String REQUEST_ID = "request_id";
    public static final String AGREE = "agree";
    public static final String TYPE = "type";
    public static final String D_T = "d_t";
    
    /**
     * Unlike its neighbours, this is a parameter value rather than a key: a comma-separated list
     * held in one string.
     */
    public static final String TYPE_CODES_FILTER = "10,20,21,30";

    public static final String DATA_TYPE = "data_type";
    public static final String YEAR = "year";
    public static final String MONTH = "month";
    public static final String NOW_PAGE = "now_page";

    public static final String EDITOR_ID = "editor_id";
    public static final String APP_ID = "app_id";
    public static final String KEYWORDS = "keywords";
    public static final String IS_EVENT = "is_event";
    public static final String REPORT_TYPE = "report_type";
    public static final String REPORT_REASON = "report_reason";
    public static final String DASHBOARD_TYPE = "dashboard_type";
    /**
     * The camelCase twin of TARGET_ID, which holds target_id. Which one to use depends on the key
     * spelling the request needs.
     */
    public static final String TARGET_ID_CAMEL = "targetId";
    public static final String SEARCH_KEY = "search_key";

    /**
     * This group is all camelCase. ACCOUNT_ID_CAMEL and START_ID_CAMEL are the camelCase twins of
     * ACCOUNT_ID and START_ID, which hold account_id and start_id.
     */
    public static final String ACCOUNT_IDS = "accountIds";
    public static final String TITLE = "title";
    public static final String LOCAL_NAME = "localName";
    public static final String ACCOUNT_ID_CAMEL = "accountId";
    public static final String OPERATE_TYPE = "operateType";
    public static final String WITH_ID = "withId";
    public static final String START_ID_CAMEL = "startId";
    public static final String GROUP_ID = "groupId";

    public static final String ACCOUNT_DATA = "account_data";
    public static final String ACCOUNT_ID = "account_id";
    public static final String LAST_LOGIN = "last_login";
    public static final String FILTER = "filter";
    public static final String CONTENT = "content";
    public static final String CONTENT_ID = "content_id";
    public static final String CONTENT_TIME = "content_time";
    public static final String ANONY_FLAG = "anony_flag";

    public static final String ARRAY_ID = "array_id";
    public static final String AUTH_KEY = "auth_key";
    public static final String AUTH_TYPE = "auth_type";
    public static final String AVATAR_ID = "avatar_id";
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_LENGTH = "video_length";
    /**
     * A different key from CAT_ID, which holds cat_id, even though both names end in id.
     */
    public static final String CATEGORY_ID = "category_id";

    public static final String CLIENT = "client";
    public static final String DAEMON = "daemon";
    public static final String WEIBO_TYPE = "weibo_type";

    public static final String COMMENT_CONTENT = "comment_content";
    public static final String COMMENT_FLAG = "comment_flag";
    public static final String COMMENT_ID = "comment_id";
    public static final String COMMENT_IMAGE = "comment_image";

    public static final String DASHBOARD_DATA = "dashboard_data";
    /**
     * The snake_case twin of DASHBOARD_ID_CAMEL; the two strings differ only in spelling style.
     */
    public static final String DASHBOARD_ID = "dashboard_id";
}
