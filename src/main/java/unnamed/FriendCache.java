/*
 * Keeps the friend list and the friend-request list as Gson JSON in ConfigWrapper. Each list has
 * its own keys for a success flag, a count and a timestamp. updataFriend gives FriendRequests a
 * listener from createNetFriendListener. On success, a background thread sorts and stores the
 * list, broadcasts POLL_SERVICE_FRIEND_ACTION locally, and mirrors the users into UserDao for the
 * signed-in account. The writers that read, edit and rewrite the stored JSON are static
 * synchronized, so they all lock on the class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.l99gson.Gson;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.httpclient.dto.dovbox.FriendsResponse;
import com.l99.firsttime.httpclient.dto.dovbox.FriendsResponseData;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.NetworkUtils;
import com.l99.firsttime.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 缓存类，包括缓存好友、好友请求
 *
 */
public class FriendCache {

    /**
     * Local broadcast sent after the friend cache changes. STATUS_EXTRA is true for fresh data and
     * false for a failed request while the network is connected.
     */
    public static final String POLL_SERVICE_FRIEND_ACTION = "poll_service_friend";//查询数据成功
    public static final String STATUS_EXTRA = "status";         //返回的状态
    public static final String POLL_SERVICE_REQUESTS_ACTION = "com.l99.firsttime.POLL_SERVICE_REQUESTS";	//查询好友请求数据成功


    /*************** 好友缓存key定义  *********************/

    private static final String CACHE_FRIENDS_DATA = "cache_data_friends";//缓存好友数据
    private static final String CACHE_FRIENDS_NUM = "cache_data_friends_num";//缓存好友个数
    private static final String CACHE_FRIENDS_TIME = "cache_data_friends_time"; //缓存好友时间(系统时间毫秒数)
    private static final String CACHE_FRIENDS_RESPONSE_STATUS = "cache_data_friends_response_status";                //缓存好友网络数据成功状态(boolean)


    /*************** 好友请求缓存key定义 *********************/

    /**
     * 缓存好友请求数据
     */
    private static final String CACHE_FRIEND_REQUESTS_DATA = "cache_data_friends_reqests";

    /**
     * 缓存好友请求个数
     */
    private static final String CACHE_FRIEND_REQUESTS_NUM = "cache_data_friends_reqests_num";

    /**
     * 缓存好友请求时间(系统时间毫秒数)
     */
    private static final String CACHE_FRIEND_REQUESTS_TIME = "cache_data_friends_reqests_time";

    /**
     * 缓存好友请求数据成功状态(boolean)
     */
    private static final String CACHE_FRIEND_REQUESTS_RESPONSE_STATUS = "cache_data_friends_reqests_response_status";

    /**
     * 清空好友缓存
     */
    public synchronized static void clearFriendCache() {
        // Flags go false and counts go to zero before both JSON entries are dropped; the null
        // calls below set the flags false again.
        setFriendsResponseStatus(false);//好友
        setFriendsReqestsResponseStatus(false);//好友申请

        setFriendsNum(0);//好友个数
        setfriendsReqestsNum(0);//好友请求个数

        cacheFriend(null);//好友
        cacheFriendReqests(null);//好友请求
    }

    /******************** 好友数据操作  **************************************/

	/* 缓存好友数据 */
    public synchronized static void cacheFriend(FriendsResponseData data) {
        // Null drops the stored JSON and marks the friend data as not fetched; the timestamp is
        // left as it was.
        if (data == null) {
            setFriendsResponseStatus(false);
            ConfigWrapper.put(CACHE_FRIENDS_DATA, null);
            ConfigWrapper.commit();
        } else {
            setFriendsResponseStatus(true);
            // Sorting before serializing means getFriends returns users in PinyinComparator order.
            // The timestamp is written only on this non-null path.
            sortData(data);
            setCacheTime();
            ConfigWrapper.put(CACHE_FRIENDS_DATA, new Gson().toJson(data));
            ConfigWrapper.commit();
        }
    }

    public synchronized static void addCacheFriend(User user) {
        if (user != null) {
            FriendsResponseData data = getFriends();
            // A missing cache or a null user list both start from an empty list, so the first
            // friend added still produces a stored list.
            if (data == null) data = new FriendsResponseData(new ArrayList<User>());
            if (data.users == null) data.users = new ArrayList<User>();
            data.users.add(user);
            // Rewriting through cacheFriend sorts the new user into place and refreshes the
            // timestamp; the broadcast then tells listeners to reload with status true.
            cacheFriend(data);
            Intent intent = new Intent();
            intent.setAction(POLL_SERVICE_FRIEND_ACTION);
            intent.putExtra(STATUS_EXTRA, true);
            LocalBroadcastManager.getInstance(DoveboxApp.getInstance()).sendBroadcast(intent);
        }
    }

    /**
     * 更新好友到缓存
     *
     * @param c    上下文
     * @param data 数据回调
     */
    public synchronized static void updataFriend(Context c, FriendsDataCallback data) {
        // Only starts the request; caching, broadcasting and the callback all happen later inside
        // the listener.
        VolleyRequestListener<FriendsResponse> listener = createNetFriendListener(c, data);
        FriendRequests.netFriend(c, listener);
    }


    /* 好友网络数据请求成功状态 */
    public static boolean getFriendsResponseStatus() {
        // Defaults to false when the key has never been written.
        return ConfigWrapper.get((CACHE_FRIENDS_RESPONSE_STATUS), false);
    }

    public static void setFriendsResponseStatus(boolean status) {
        ConfigWrapper.put(CACHE_FRIENDS_RESPONSE_STATUS, status);
        ConfigWrapper.commit();
    }

    /* 缓存好友个数 */
    public static int getFriendsNum() {
        return ConfigWrapper.get((CACHE_FRIENDS_NUM), 0);
    }

    public static void setFriendsNum(int number) {
        ConfigWrapper.put(CACHE_FRIENDS_NUM, number);
        ConfigWrapper.commit();
    }

    /* 缓存好友时间 */
    public static long getCacheTime() {
        // Defaults to 0 when no friend list has ever been cached.
        return ConfigWrapper.get(CACHE_FRIENDS_TIME, 0L);
    }

    public static void setCacheTime() {
        ConfigWrapper.put(CACHE_FRIENDS_TIME, System.currentTimeMillis());
        ConfigWrapper.commit();
    }

    /**
     * @return 获取缓存的所有好友数据 可以返回空
     */
    public static FriendsResponseData getFriends() {
        FriendsResponseData friend = null;
        // A null string from the store gives a null result, so callers must check for it.
        String temp = ConfigWrapper.get(CACHE_FRIENDS_DATA, null);
        if (temp != null) {
            friend = new Gson().fromJson(temp, FriendsResponseData.class);
        }
        return friend;
    }

    // 好友数据请求结束后的回调
    public interface FriendsDataCallback {
        /**
         * Called after the user table is refreshed, and also from onFail, so it marks the end of a
         * request rather than its success.
         */
        public abstract void onSuccess();
    }

    public static VolleyRequestListener<FriendsResponse> createNetFriendListener(final Context c, final FriendsDataCallback dataSuccessCallback) {
        VolleyRequestListener<FriendsResponse> listener = new VolleyRequestListener<FriendsResponse>() {

            @Override
            public void onSuccess(final FriendsResponse response) {
                // The flag is set on the callback thread before the background work starts, so a
                // reader may see true before the new JSON is stored.
                FriendCache.setFriendsResponseStatus(true);//数据请求成功
                // Sorting, serializing, broadcasting and the database writes all run off the
                // callback thread.
                new Thread() {
                    public void run() {
                        FriendCache.cacheFriend(response.data);	//缓存数据网络上的数据到本地
                        Intent intent = new Intent();
                        intent.setAction(POLL_SERVICE_FRIEND_ACTION);
                        intent.putExtra(STATUS_EXTRA, true);
                        LocalBroadcastManager.getInstance(DoveboxApp.getInstance()).sendBroadcast(intent);

                        // 同时存储到数据库中
                        User u = UserState.getInstance().getUser();
                        // The database copy is replaced for the current account: rows owned by it
                        // are deleted, then the response users are saved with that owner id. With
                        // no signed-in user, neither the table nor the callback is touched.
                        if (u != null) {
                            long accountId = u.account_id;
                            UserDao dao = UserDao.getInstance(DoveboxApp.getInstance());
                            dao.deleteUserByUserId(accountId);
                            dao.saveAllByUserId(accountId, response.data.users);

                            if(dataSuccessCallback!=null){
                                dataSuccessCallback.onSuccess();
                            }
                        }

                    }

                }.start();

            }

            @Override
            public void onFail(Exception ex) {
                // The callback runs whether or not the network is up. The false broadcast goes out
                // only while connected; otherwise a no-network toast is shown.
                FriendCache.setFriendsResponseStatus(false);//设置好友缓存状态为失败
                if(dataSuccessCallback!=null){
                    dataSuccessCallback.onSuccess();
                }
                if (NetworkUtils.isConn(c)) {
                    Intent intent = new Intent();
                    intent.setAction(POLL_SERVICE_FRIEND_ACTION);
                    intent.putExtra(STATUS_EXTRA, false);
                    LocalBroadcastManager.getInstance(DoveboxApp.getInstance()).sendBroadcast(intent);
                } else {
                    ToastUtils.showNetUnvailableTip(c);
                }
            }

        };
        return listener;
    }


    /******************** 好友请求数据操作  **************************************/
    /* 缓存好友请求数据*/
    public synchronized static void cacheFriendReqests(FriendsResponseData data) {
        // Follows the same pattern as cacheFriend, except that requests are stored in the order
        // given, without sorting.
        if (data == null) {
            setFriendsReqestsResponseStatus(false);
            ConfigWrapper.put(CACHE_FRIEND_REQUESTS_DATA, null);
            ConfigWrapper.commit();
        } else {
            setFriendsReqestsResponseStatus(true);
            setCacheReqestsTime();
            ConfigWrapper.put(CACHE_FRIEND_REQUESTS_DATA, new Gson().toJson(data));
            ConfigWrapper.commit();
        }
    }

    public synchronized static void removeCacheFriendReqests(int i) {
        FriendsResponseData data = getFriendReqests();
        if (data != null) {
            // An index past the last request, or a missing list, leaves the store untouched. For
            // example, with 3 stored requests, i=2 removes the last one and i=3 does nothing.
            if (data.users != null && i <= data.users.size() - 1) {
                data.users.remove(i);
                // Rewriting refreshes the request timestamp and sets the request flag true again.
                cacheFriendReqests(data);
            }
        }
    }


    /* 好友请求成功状态 */
    public static boolean getFriendsReqestsResponseStatus() {
        return ConfigWrapper.get((CACHE_FRIEND_REQUESTS_RESPONSE_STATUS), false);
    }

    public static void setFriendsReqestsResponseStatus(boolean status) {
        ConfigWrapper.put(CACHE_FRIEND_REQUESTS_RESPONSE_STATUS, status);
        ConfigWrapper.commit();
    }

    /* 缓存好友请求个数 */
    public static int getfriendsReqestsNum() {
        // Written only through setfriendsReqestsNum and zeroed by clearFriendCache; the cache
        // writers never change it.
        return ConfigWrapper.get((CACHE_FRIEND_REQUESTS_NUM), 0);
    }

    public static void setfriendsReqestsNum(int number) {
        ConfigWrapper.put(CACHE_FRIEND_REQUESTS_NUM, number);
        ConfigWrapper.commit();
    }

    /* 缓存好友请求时间 */
    public static long getCacheReqestsTime() {
        // Defaults to 0 when no request list has ever been cached.
        return ConfigWrapper.get(CACHE_FRIEND_REQUESTS_TIME, 0L);
    }

    public static void setCacheReqestsTime() {
        ConfigWrapper.put(CACHE_FRIEND_REQUESTS_TIME, System.currentTimeMillis());
        ConfigWrapper.commit();
    }


    /**
     * @return 获取缓存好友请求数据
     */
    public static FriendsResponseData getFriendReqests() {
        FriendsResponseData req = null;
        String temp = ConfigWrapper.get(CACHE_FRIEND_REQUESTS_DATA, null);
        if (temp != null) {
            req = new Gson().fromJson(temp, FriendsResponseData.class);
        }
        return req;
    }


    /***************************   公共方法 ****************************************/

    public static FriendsResponseData sortData(FriendsResponseData data) {

        // Sorts in place and returns the same object; a null object, a null list or an empty list
        // comes back unchanged.
        if (data != null && data.users != null && !data.users.isEmpty()) {
            Collections.sort(data.users, new PinyinComparator());
        }

        return data;
    }

}
