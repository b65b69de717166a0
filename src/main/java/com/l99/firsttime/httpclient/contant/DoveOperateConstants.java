/*
 * Extra keys and codes for dove operations: four "operate_dove_..." type keys, int operate codes
 * 0, 10 and 20, and string keys for a comment id and a target's avatar, name and title.
 */
package com.l99.firsttime.httpclient.contant;

public class DoveOperateConstants {
	// operate type
	public final static String OPERATE_DOVE_TYPE = "operate_dove_type";

	public final static String OPERATE_DOVE_REPLY_TYPE = "operate_dove_reply_type";

	public final static String OPERATE_DOVE_REDOVE_TYPE = "operate_dove_redove_type";

	public final static String OPERATE_DOVE_REPLY_COMMENT_TYPE = "operate_dove_reply_comment_type";

	public final static int OPERATE_NONE = 0;
	public final static int OPERATE_10 = 10;
	public final static int OPERATE_20 = 20;

	public final static String COMMENT_ID_KEY = "comment_id";
	public final static String TARGET_AVATAR_KEY = "target_avatar";
	public final static String TARGET_NAME_KEY = "target_name";
	public final static String TARGET_TITLE_KEY = "target_title";

}
