/*
 * Shared constants: handler message codes for new messages and recording states, activity request
 * codes for taking or picking video, and a video rotation key.
 */
package com.l99.firsttime.utils;

public class Constants {
    // 接收新消息
    public static final int RECEIVE_NEW_MESSAGE = 260;
    // 接收群组消息
    public static final int RECEIVE_NEW_MUC_MESSAGE = 261;

    public static final String KEY_VIDEO_ROTATE = "video_rotate";
    public static final int REQUEST_CODE_TAKE_VIDEO = 2;
    public static final int REQUEST_CODE_PICK_VIDEO = 3;

    public static final int HANDLE_RECORD_SHOW_NONE = 256;
    public static final int HANDLE_RECORD_SHOW_CANCLE = 257;
    public static final int HANDLE_RECORD_SHOW_RECORD = 258;
    public static final int HANDLE_RECORD_UPDATE_SOUND = 259;
}
