package com.l99.firsttime.utils;

import com.l99.firsttime.app.UserState;
import com.l99.firsttime.httpclient.dto.dovbox.User;

/**
 * 用户相关配置类，基于SharePreferenceUtil,偏向应用层，提供具体use case
 * 需要登录后才能用(用户id)
 */
public class UserConfigUtils {

    /**
     * Created on first use and again whenever the logged-in user changes; the constructor throws if
     * no one is logged in. The instance is bound to the user logged in when it was created.
     */
    private static UserConfigUtils INSTANCE;
    private static final String preferenceNamePrefix="user_config_";

    // key format
    private static final String KEY_WITH_SORT_TYPE="k_wst"; //value int

    // test for readability
    private static final String key_for_test="kft"; //value String

    private SharePreferenceUtils sharePreferenceUtils;
    private String configName;

    public static synchronized UserConfigUtils getInstance(){
        if(INSTANCE==null || !INSTANCE.isForCurrentUser()){
            INSTANCE=new UserConfigUtils();
        }
        return INSTANCE;
    }

    private boolean isForCurrentUser(){
        return UserState.getInstance().isLoggedOn()
                && configName.equals(preferenceNamePrefix+UserState.getInstance().getUser().long_no);
    }

    private UserConfigUtils(){
        if(!UserState.getInstance().isLoggedOn()){
            throw new RuntimeException("not login in");
        }
        User currentLoginUser=UserState.getInstance().getUser();
        // There is one preference file per user. For example, long_no 12345 gives
        // "user_config_12345".
        configName=preferenceNamePrefix+currentLoginUser.long_no;
        sharePreferenceUtils=SharePreferenceUtils.getInstance(configName);
    }

    public void setWithSortType(int withSortType){
        sharePreferenceUtils.setIntValue(KEY_WITH_SORT_TYPE, withSortType);
    }
    public int getWithSortType(){
        // Returns 1 when nothing has been stored yet.
        return sharePreferenceUtils.getIntValue(KEY_WITH_SORT_TYPE, 1);
    }

    //test case
    public void setTestValue(String value){
        sharePreferenceUtils.setStringValue(key_for_test, value);
    }
    public String getTestValue(String defValue){
        return sharePreferenceUtils.getStringValue(key_for_test, defValue);
    }
}
