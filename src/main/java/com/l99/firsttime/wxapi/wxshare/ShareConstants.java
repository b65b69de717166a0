/*
 * Static constants only: the app ID that AppRegister passes to WXAPI registration, plus keys
 * naming a shown message's title, text and thumbnail data.
 */
package com.l99.firsttime.wxapi.wxshare;

/**
 * 此类不包含任何逻辑代码，仅包含静态变量
 *
 */
public class ShareConstants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";// AppKey

    public static class ShowMsgKeys {
        public static final String TITLE_KEY = "showmsg_title";
        public static final String MESSAGE_KEY = "showmsg_message";
        public static final String THUMB_DATA_KEY = "showmsg_thumb_data";
    }
}
