/*
 * Maps each integer API id to what the IApi contract asks for: a request URL, an auth byte, a type
 * byte and a cache flag that is false for every id. url() picks a base address from
 * UrlConfigManager.currentState and then appends a fixed path for the id. auth() and type() are
 * separate switches over the same ids. The three switches must stay in step, because an id missing
 * from one of them takes that switch's default without any error. One shared instance is reached
 * through getInstance() and is created lazily by the Holder class.
 */
package unnamed;

import com.l99.firsttime.app.urlconfig.UrlConfigManager;
import com.l99.firsttime.base.httpclient.IApi;
import com.l99.firsttime.utils.IpConfigUtil;

/**
 * Api endpoints
 *
 */
public final class ApiEndpoints implements IApi {

    /**
     * Ids are the case labels of all three switches below, so each must be a distinct value; a
     * duplicate case label would not compile. UNKNOWN has no case anywhere, so it yields only the
     * base URL, auth 1 and type 0.
     */
    public static final int UNKNOWN = 0x0;
    public static final int REGISTER = 0x1;

    // 根据账号查找用户
    public static final int SEARCH_USER = 0x5;

    // 获取联系人（手机联想的接口）
    public static final int CONTACTS = 0x7;

    /**
     * Values are not contiguous and do not follow declaration order; LOGIN at 0x2E comes before
     * the 0x25 to 0x2D run. Only uniqueness matters to the switches.
     */
    public static final int LOGIN = 0x2E;
    public static final int FRIEND_GET = 0x25;
    public static final int FRIEND_DELETE = 0x26;
    public static final int FRIEND_REQUESTS = 0x27;
    public static final int BLACKLIST_GET = 0x28;
    public static final int FRIEND_HANDLE = 0x29;
    public static final int BLACKLIST_MANAGER = 0x2A;
    public static final int FRIEND_ADD = 0x2B;
    public static final int CONTENT_GET = 0x2C;
    public static final int CONTENT_SHARE = 0x2D;

    public static final int ACCOUNT_INFO_GET = 0x4F;
    // 跟新个人签名
    public static final int ACCOUNT_SIGN_UPDATE = 0x50;
    // 查看空间相册
    public static final int PHOTO_GET = 0x51;
    // 查看播放列表
    public static final int MUSIC_LIST = 0x52;
    public static final int MUSIC_GET = 0x53;
    // 查看bolg或者说说
    public static final int CONTENT_LIST = 0x54;
    // 查看某人信息
    public static final int USER_GET = 0x55;
    public static final int CONTENT_CATEGORY_GET = 0x56;


    /**
     * A new id needs its own case in url(), auth() and type(). Without them it gets the base URL
     * with no path, auth 1 and type 0.
     */
    public static final int FILE_UPLOAD = 0x64;
    // 发送消息
    public static final int CS_SEND_MESSAGE = 0x65;
    // 公司列表
    public static final int ORGA_LIST = 0x66;
    //推荐列表
    public static final int ORGA_RECOMMEND = 0x67;

    /**
     * Returns the same instance on every call. The Holder class is initialised, and the instance
     * built, on the first call, and the JVM runs that class initialisation once even if several
     * threads make the first call together.
     */
    public static ApiEndpoints getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public String url(int api) {

        // A fresh builder is made on each call and nothing is stored between calls, so url() keeps
        // no state of its own.
        StringBuilder url = new StringBuilder();

        // The base is read from a global state on every call, so the same id can give different
        // URLs if that state changes. State 1 appends UrlConfigManager.NYX_URL as it is. States 2
        // and 3 append IpConfigUtil.NYX_URL followed by a slash. Any other state adds no base and
        // leaves a bare relative path.
        switch (UrlConfigManager.currentState) {
            case 1:
                url.append(UrlConfigManager.NYX_URL);
                break;

            case 2:
            case 3:
                url.append(IpConfigUtil.NYX_URL).append("/");
                break;

            default:
                break;
        }

        // Each path is appended right after the base. Example: state 2 with LOGIN gives
        // IpConfigUtil.NYX_URL + "/accountManager/login". An unlisted id appends nothing, so an
        // unlisted id together with an unlisted state gives an empty result.
        switch (api) {
            case REGISTER:
                url.append("accountManager/register");
                break;
            case LOGIN:
                url.append("accountManager/login");
                break;
            case FRIEND_GET:
                url.append("friend/get");
                break;
            case FRIEND_DELETE:
                url.append("friend/delete");
                break;
            case FRIEND_REQUESTS:
                url.append("friend/requests");
                break;
            case BLACKLIST_GET:
                url.append("blacklist/get");
                break;
            case FRIEND_HANDLE:
                url.append("friend/handle");
                break;
            case BLACKLIST_MANAGER:
                url.append("blacklist/manager");
                break;
            case FRIEND_ADD:
                url.append("friend/add");
                break;
            case CONTENT_GET:
                url.append("content/get");
                break;
            case CONTENT_SHARE:
                url.append("content/share");
                break;

            case ACCOUNT_INFO_GET:
                url.append("accountInfo/get");
                break;
            case ACCOUNT_SIGN_UPDATE:
                url.append("accountSign/update");
                break;
            case PHOTO_GET:
                url.append("photo/get");
                break;
            case MUSIC_LIST:
                url.append("music/list");
                break;
            case MUSIC_GET:
                url.append("music/get");
                break;
            case CONTENT_LIST:
                url.append("content/list");
                break;

            case SEARCH_USER:
                url.append("user/search");
                break;
            case USER_GET:
                url.append("user/get");
                break;
            case CONTACTS:
                url.append("user/contacts");
                break;

            case CONTENT_CATEGORY_GET:
                url.append("content/category/get");
                break;

            // 上传文件
            case FILE_UPLOAD:
                url.append("file/upload");
                break;

            case CS_SEND_MESSAGE:
                url.append("cs/sendMessage");
                break;

            case ORGA_LIST:
                url.append("orga/list");
                break;

            case ORGA_RECOMMEND:
                url.append("orga/recommend");
                break;

            default:
                break;
        }
        return url.toString();
    }

    /**
     * Starts at 1 and sets 2 for every listed id except REGISTER and LOGIN, which set 1
     * explicitly. Ids with no case, such as UNKNOWN, keep 1. Example: FRIEND_ADD gives 2 and LOGIN
     * gives 1.
     */
    @Override
    public byte auth(int api) {
        byte auth = 1;
        switch (api) {
            case REGISTER:
                auth = 1;
                break;
            case LOGIN:
                auth = 1;
                break;
            case FRIEND_GET:
                auth = 2;
                break;
            case FRIEND_DELETE:
                auth = 2;
                break;
            case FRIEND_REQUESTS:
                auth = 2;
                break;
            case BLACKLIST_GET:
                auth = 2;
                break;
            case FRIEND_HANDLE:
                auth = 2;
                break;
            case BLACKLIST_MANAGER:
                auth = 2;
                break;
            case FRIEND_ADD:
                auth = 2;
                break;
            case CONTENT_GET:
                auth = 2;
                break;
            case CONTENT_SHARE:
                auth = 2;
                break;


            case ACCOUNT_INFO_GET:
                auth = 2;
                break;
            case PHOTO_GET:
                auth = 2;
                break;
            // 跟新个人签名
            case ACCOUNT_SIGN_UPDATE:
                auth = 2;
                break;
            case MUSIC_LIST:
                auth = 2;
                break;
            case MUSIC_GET:
                auth = 2;
                break;

            case SEARCH_USER:
                auth = 2;
                break;

            case USER_GET:
                auth = 2;
                break;

            case CONTENT_LIST:
                auth = 2;
                break;

            case CONTACTS:
                auth = 2;
                break;
            case CONTENT_CATEGORY_GET:
                auth = 2;
                break;

            case FILE_UPLOAD:
                auth = 2;
                break;

            case CS_SEND_MESSAGE:
                auth = 2;
                break;

            case ORGA_LIST:
                auth = 2;
                break;

            case ORGA_RECOMMEND:
                auth = 2;
                break;

            default:
                break;
        }
        return auth;
    }

    /**
     * Returns 2 for REGISTER, LOGIN, FRIEND_DELETE, FRIEND_HANDLE, BLACKLIST_MANAGER, FRIEND_ADD,
     * CONTENT_SHARE, ACCOUNT_SIGN_UPDATE, CONTACTS and CS_SEND_MESSAGE, and 1 for every other id
     * that has a case. The ids with no case here, UNKNOWN and FILE_UPLOAD, return the starting 0.
     */
    @Override
    public byte type(int api) {
        byte type = 0;
        switch (api) {

            case SEARCH_USER:
                type = 1;
                break;

            case USER_GET:
                type = 1;
                break;

            case CONTENT_LIST:
                type = 1;
                break;

            case REGISTER:
                type = 2;
                break;
            case LOGIN:
                type = 2;
                break;
            case FRIEND_GET:
                type = 1;
                break;
            case FRIEND_DELETE:
                type = 2;
                break;
            case FRIEND_REQUESTS:
                type = 1;
                break;
            case BLACKLIST_GET:
                type = 1;
                break;
            case FRIEND_HANDLE:
                type = 2;
                break;
            case BLACKLIST_MANAGER:
                type = 2;
                break;
            case FRIEND_ADD:
                type = 2;
                break;
            case CONTENT_GET:
                type = 1;
                break;
            case CONTENT_SHARE:
                type = 2;
                break;


            case ACCOUNT_INFO_GET:
                type = 1;
                break;
            case PHOTO_GET:
                type = 1;
                break;

            case ACCOUNT_SIGN_UPDATE:
                type = 2;
                break;
            case MUSIC_LIST:
                type = 1;
                break;
            case MUSIC_GET:
                type = 1;
                break;

            case CONTACTS:
                type = 2;
                break;

            case CONTENT_CATEGORY_GET:
                type = 1;
                break;

            case CS_SEND_MESSAGE:
                type = 2;
                break;

            case ORGA_LIST:
                type = 1;
                break;

            case ORGA_RECOMMEND:
                type = 1;
                break;

            default:
                break;
        }
        return type;
    }

    /**
     * Returns false whatever the id, so none of these endpoints is reported as cacheable.
     */
    @Override
    public boolean isCache(int api) {
        return false;
    }

    /**
     * Nested holder whose static field is initialised only when getInstance() first reads it,
     * which delays building the instance until that first call.
     */
    private static class Holder {
        private static final ApiEndpoints INSTANCE = new ApiEndpoints();
    }

}
