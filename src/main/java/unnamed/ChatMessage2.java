/*
 * Serializable model of one chat message. It holds the message mode (text, audio, image, location
 * and so on), whether the message is sent or received, its text, remote and local media paths,
 * media size and duration, sender, counters and an optional achievement list. It is plain state
 * behind getters and setters. Only the no-argument constructor assigns a random uuid, and equality
 * depends on just three fields.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 聊天数据实体
 */
public class ChatMessage2 implements Serializable {

	private static final long serialVersionUID = 3275785506124015897L;

	public static final String CHAT_MESSAGE_MODE_KEY = "chat_message_mode";
	public static final String CHAT_MESSAGE_FILE_PATH = "";
	public static final String CHAT_MESSAGE_TIME_KEY = "chat_message_time";
	public static final String CHAT_MESSAGE_MODE_IMG_LOCAL_PATH_KEY = "chat_message_img_path";
	public static final String CHAT_MESSAGE_LOCATION_KEY = "chat_message_location";
	public static final String CHAT_MESSAGE_CARD_KEY = "chat_message_card";
	public static final String CHAT_MESSAGE_LOCATION_LAT_KEY = "chat_message_location_lat";
	public static final String CHAT_MESSAGE_LOCATION_LNG_KEY = "chat_message_location_lng";

	public static final String CHAT_MEESAGE_TEXT_IMAGE = "[lxattach_image]";
	public static final String CHAT_MEESAGE_TEXT_AUDIO = "[lxattach_audio]";
	public static final String CHAT_MEESAGE_TEXT_LOCATION = "[lxattach_location]";
	public static final String CHAT_MEESAGE_TEXT_CARD = "[lxattach_card]";
	public static final String CHAT_MEESAGE_TEXT_VIDEO = "[lxattach_video]";
	public static final String CHAT_MESSAGE_TEXT_SHARE = "[lxattach_share]";

	/** 自己的消息 */
	public static final int CHAT_MESSAGE_TYPE_FROM = 110;
	/** 对方的消息 */
	public static final int CHAT_MESSAGE_TYPE_TO = 111;

	/** 普通消息 */
	public static final int CHAT_MESSAGE = 100;
	/** 文字消息 */
	public static final int CHAT_MESSAGE_MODE_TEXT = 101;
	/** 语音消息 */
	public static final int CHAT_MESSAGE_MODE_AUDIO = 102;
	/** 视频消息 */
	public static final int CHAT_MESSAGE_MODE_VIDEO = 103;
	/** 图像消息 */
	public static final int CHAT_MESSAGE_MODE_IMG = 104;
	/**
	 * 名片消息
	 */
	public static final int CHAT_MESSAGE_MODE_CARD = 105;
	/** 地理位置消息 */
	public static final int CHAT_MESSAGE_MODE_LOCATION = 106;
	/** 分享的消息 */
	public static final int CHAT_MESSAGE_MODE_SHARE = 107;
	/** 分享的下注消息 */
	public static final int CHAT_MESSAGE_MODE_BET= 108;
	/** 分享下注的原因消息 */
	public static final int CHAT_MESSAGE_MODE_BET_REASON = 109;


	/***
	 ** 消息id
	 */
	private long msgId = -1;
	/***
	 * 消息类型
	 */
	private int msgMode;
	/***
	 * 显示文字
	 */
	private String msgText;
	/***
	 * 图片的url 任何地址
	 */
	private String multiUrl;
	/***
	 * 本地存储地址
	 */
	private String localPath;
	/***
	 * 是否是自己的消息:
	 * 
	 */
	private int msgType;
	/*** 
	 * 声音，时间长
	 */
	private long duration;
	/***
	 * 宽（图片）
	 */
	private int width;
	/***
	 * 高（图片）
	 */
	private int height;
	/***
	 * 视频缩略图
	 */
	private String videoThumbnail;

	// ===============================================

	private ContentItem content = new ContentItem();
	/*** 谁发送的消息 */
	private UserAccount fromUser;
	/**
	 * Epoch milliseconds, as produced by setTime(Date); 0 until set.
	 */
	private long time = 0;
	/*** 消息的状态，已读，未读 */
	private boolean status = true; // true已读，false未读
	public int chatType = 1;
	/**
	 * Random for objects built with the no-argument constructor; the five-argument constructor
	 * leaves it null.
	 */
	public String uuid;
	/** 视频缩略图本地保存地址 */
	private String videoThumbnailLocalPath;
	private long relativeTime;
	public boolean hasPhoto;
	public boolean notFriend = false;
	public boolean isblack = false;
	public boolean isX = false;
	public boolean hasAudio;
	public boolean isSending = false;
	public int sendStatus = 0;

	private int ctNum; // 点击数
	private int commentNum; // 评论数
	private int achieveNum; // 成就数
	private int broadcastNum; // 消息数
	private int followNum; // 跟随数

	/**
	 * Stays false unless setHistory is called.
	 */
	private boolean isHistory = false;
	private String stamp = null;

	public String getStamp() {
		return stamp;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	public int getCtNum() {
		return ctNum;
	}

	public void setCtNum(int ctNum) {
		this.ctNum = ctNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getAchieveNum() {
		return achieveNum;
	}

	public void setAchieveNum(int achieveNum) {
		this.achieveNum = achieveNum;
	}

	public int getBroadcastNum() {
		return broadcastNum;
	}

	public void setBroadcastNum(int broadcastNum) {
		this.broadcastNum = broadcastNum;
	}

	public int getFollowNum() {
		return followNum;
	}

	public void setFollowNum(int followNum) {
		this.followNum = followNum;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public boolean isSending() {
		return isSending;
	}

	public void setSending(boolean isSending) {
		this.isSending = isSending;
	}

	public boolean isX() {
		return isX;
	}

	public void setX(boolean isX) {
		this.isX = isX;
	}

	public String getVideoThumbnailLocalPath() {
		return videoThumbnailLocalPath;
	}

	public void setVideoThumbnailLocalPath(String videoThumbnailLocalPath) {
		this.videoThumbnailLocalPath = videoThumbnailLocalPath;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getVideoThumbnail() {
		return videoThumbnail;
	}

	public void setVideoThumbnail(String videoThumbnail) {
		this.videoThumbnail = videoThumbnail;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public ContentItem getContent() {
		return content;
	}

	public void setContent(ContentItem content) {
		this.content = content;
	}

	public long getRelativeTime() {
		return relativeTime;
	}

	public void setRelativeTime(long relativeTime) {
		this.relativeTime = relativeTime;
	}

	public UserAccount getFromUser() {
		return fromUser;
	}

	public void setFromUser(UserAccount fromUser) {
		this.fromUser = fromUser;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Stores the Date as epoch milliseconds through dateToMills; a null Date throws
	 * NullPointerException there.
	 */
	public void setTime(Date time) {
		this.time = dateToMills(time);
	}

	// ======================================================
	public long getDuration() {
		return duration;
	}

	/**
	 * The parameter is named audioLength but fills the general duration field, which video or
	 * audio can use.
	 */
	public void setDuration(long audioLength) {
		this.duration = audioLength;
	}

	/**
	 * Starts at -1 until setMsgId is called.
	 */
	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public int getMsgMode() {
		return msgMode;
	}

	public void setMsgMode(int msgMode) {
		this.msgMode = msgMode;
	}

	public String getMsgText() {
		return msgText;
	}

	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}

	public String getMultiUrl() {
		return multiUrl;
	}

	public void setMultiUrl(String multiUrl) {
		this.multiUrl = multiUrl;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}



	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	/**
	 * Kept separately from the achieves list; this class never converts one into the other, so the
	 * two can disagree.
	 */
	private String achieveJson;

	/**
	 * Sets only mode, text, remote url, local path and direction. uuid stays null and time stays
	 * 0.
	 */
	public ChatMessage2(int mMsgMode, String mMsgText, String mMultiUrl,
			String mLocalPath, int mMsgType) {
		super();
		this.msgMode = mMsgMode;
		this.msgText = mMsgText;
		this.multiUrl = mMultiUrl;
		this.localPath = mLocalPath;
		this.msgType = mMsgType;
	}

	public ChatMessage2() {
		super();
		// Each message built this way gets its own random uuid.
		setUuid(UUID.randomUUID().toString());

	}

	public List<Achievement> getAchieves() {
		return achieves;
	}

	public void setAchieves(List<Achievement> achieves) {
		this.achieves = achieves;
	}

	/**
	 * 成就列表
	 * 消息实体中的 成就列表
	 */
	private List<Achievement> achieves;

	/**
	 * Hashes only msgText, msgType and multiUrl, the same fields equals compares. Example: null
	 * text, msgType 110 and null url give 31*1+0 = 31, then 31*31+110 = 1071, then 31*1071+0 =
	 * 33201.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((msgText == null) ? 0 : msgText.hashCode());
		result = prime * result + msgType;
		result = prime * result
				+ ((multiUrl == null) ? 0 : multiUrl.hashCode());
		return result;
	}

	/**
	 * Two messages are equal when msgText, msgType and multiUrl match, with null equal to null.
	 * msgId, uuid, time and mode are ignored, so two sends of the same text in the same direction
	 * compare equal in lists and sets.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class check, so an instance of a subclass is never equal to a plain ChatMessage2.
		if (getClass() != obj.getClass())
			return false;
		ChatMessage2 other = (ChatMessage2) obj;
		if (msgText == null) {
			if (other.msgText != null)
				return false;
		} else if (!msgText.equals(other.msgText))
			return false;
		if (msgType != other.msgType)
			return false;
		if (multiUrl == null) {
			if (other.multiUrl != null)
				return false;
		} else if (!multiUrl.equals(other.multiUrl))
			return false;
		return true;
	}

	/**
	 * 时间类型的转换
	 * 
	 * @param date
	 * @return 返回long毫秒值
	 */
	public static long dateToMills(Date date) {
		// date must not be null; date.getTime() throws before anything is returned.
		long time = 0;
		time = date.getTime();
		return time;

	}


	/**
	 * 是否是历史消息
	 */
	public boolean isHistory() {
		return isHistory;
	}

	public void setHistory(boolean isHistory) {
		this.isHistory = isHistory;
	}

	public String getAchieveJson() {
		return achieveJson;
	}

	public void setAchieveJson(String achieveJson) {
		this.achieveJson = achieveJson;
	}

}
