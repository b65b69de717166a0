/*
 * Serializable model of one chat message, plus the integer codes and key strings that describe it.
 * Mode codes 101 to 108 say what kind of content a message carries, type codes 110 and 111 go in
 * msgType, and the bracketed strings are text markers for card, share, image, location, video,
 * audio and emoticon messages. Each instance gets a random UUID at construction, while equality
 * looks only at text, type and URL.
 */
package unnamed;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.httpclient.dto.nyx.Content;
import com.l99.firsttime.httpclient.dto.nyx.NYXUser;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class ChatMessage implements Serializable {

	/**
	 * Serializing also needs the NYXUser and Content objects held in the fields to be
	 * serializable, or writing the message fails.
	 */
	private static final long serialVersionUID = 3275785506124015897L;

	/**
	 * 聊天动作。
	 */
	public static final int CHAT_MESSAGE = 100;
	/**
	 * 聊天模式。
	 */
	public static final String CHAT_MESSAGE_MODE_KEY = "chat_message_mode";
	public static final String CHAT_MESSAGE_MODE_IMG_LOCAL_PATH_KEY = "chat_message_img_path";
	/**
	 * 文本
	 */
	public static final int CHAT_MESSAGE_MODE_TEXT = 101;

	public static final String CHAT_MESSAGE_FILE_PATH = "";
	/**
	 * 图片
	 */
	public static final int CHAT_MESSAGE_MODE_IMG = 104;
	/**
	 * gif
	 */
	public static final int CHAT_MESSAGE_MODE_gif = 108;
	/**
	 * 时间
	 */
	public static final String CHAT_MESSAGE_TIME_KEY = "chat_message_time";
	/**
	 * 音频
	 */
	public static final int CHAT_MESSAGE_MODE_AUDIO = 102;
	/**
	 *id
	 */
	private int msgId = -1;
	/**
	 * 名片信息
	 */
	public static final String CHAT_MESSAGE_CARD_KEY = "chat_message_card";
	/**
	 * 名片消息
	 */
	public static final int CHAT_MESSAGE_MODE_CARD = 105;

	/**
	 * lbs地址
	 */
	public static final String CHAT_MESSAGE_LOCATION_KEY = "chat_message_location";
	/**
	 * lbs 经纬度
	 */
	public static final String CHAT_MESSAGE_LOCATION_LAT_KEY = "chat_message_location_lat";
	public static final String CHAT_MESSAGE_LOCATION_LNG_KEY = "chat_message_location_lng";
	public static final int CHAT_MESSAGE_MODE_LOCATION = 106;
	/**
	 * 分享
	 */
	public static final int CHAT_MESSAGE_MODE_SHARE = 107;
	/**
	 * 视屏
	 */
	public static final int CHAT_MESSAGE_MODE_VIDEO = 103;

	// =========================================================对应信息结构体
	/**
	 * 名片用户
	 */
	private NYXUser cardAccount = new NYXUser();

	/**
	 * 消息内容
	 */
	private Content content = new Content();
	/**
	 * 消息时间
	 */
	private long time = 0;
	private boolean status = true;
	/**
	 * 聊天类型
	 */
	public int chatType = 1;

	public boolean notFriend = false;
	/**
	 * 是否已拉黑
	 */
	public boolean isblack = false;
	public boolean isX = false;
	/**
	 * 用来处理UI的发送中标志
	 */
	public boolean isSending = false;
	// 是否从群中删除
	public int isDestory = 0;
	/**
	 * 视频长度
	 */
	private long duration;
	/**
	 * 图片宽高
	 */
	private int width;
	/**
	 * 图片宽高
	 */
	private int height;
	/**
	 * 视频缩略图
	 */
	private String videoThumbnail;
	/**
	 * 视频缩略图本地路径
	 */
	private String videoThumbnailLocalPath;

	/**
	 * 相对时间
	 */
	private long relativeTime;
	/**
	 * 发信人
	 */
	private NYXUser fromUser;
	/**
	 * Static, so one value is shared by every message in the process and is not written when a
	 * message is serialized.
	 */
	public static boolean isEmotionAct = true;
	/**
	 * 消息体
	 */
	private String body;
	/**
	 * 标识符
	 */
	public String uuid;

	/**
	 * Only the identifier is set here; mode, type, text, URL and path keep their defaults of 0 or
	 * null, while cardAccount and content already hold fresh empty objects.
	 */
	public ChatMessage() {
		super();
		this.setUuid(UUID.randomUUID().toString());
	}

	/**
	 * CHAT_MESSAGE_MODE_TEXT template.
	 * CHAT_MESSAGE_MODE_IMG template.
	 * 
	 * @param msgMode
	 *            传递模式
	 * @param msgText
	 *            文本消息
	 * @param multiUrl
	 *            多媒体url
	 * @param localPath
	 *            本地路径
	 * @param msgType
	 *            消息发送/接收类型
	 */
	public ChatMessage(int msgMode, String msgText, String multiUrl,
			String localPath, int msgType) {
		super();
		this.msgMode = msgMode;
		this.msgText = msgText;
		this.multiUrl = multiUrl;
		this.localPath = localPath;
		this.msgType = msgType;
		// Both constructors give the message a new random UUID, so two messages built from the
		// same arguments have different identifiers even though equals treats them as equal.
		this.setUuid(UUID.randomUUID().toString());
	}

	/**
	 * 文本消息属性
	 */
	private int msgMode;
	private String msgText;
	private String multiUrl;
	private String localPath;
	private int msgType;

	/**
	 * 消息发送/接收
	 */
	public static final int CHAT_MESSAGE_TYPE_FROM = 110;
	/**
	 * Direction codes stored in msgType, which also takes part in equals and hashCode.
	 */
	public static final int CHAT_MESSAGE_TYPE_TO = 111;

	/** {@link #CHAT_MESSAGE_MODE_CARD} 名片分享 */
	public static final String CHAT_MEESAGE_TEXT_CARD = "[lxattach_card]";
	public static final String CHAT_MESSAGE_TEXT_SHARE = "[lxattach_share]";

	public static final String CHAT_MEESAGE_TEXT_IMAGE = "[lxattach_image]";
	public static final String CHAT_MEESAGE_TEXT_LOCATION = "[lxattach_location]";
	public static final String CHAT_MEESAGE_TEXT_VIDEO = "[lxattach_video]";

	/** {@link #CHAT_MESSAGE_MODE_AUDIO} 语音消息 */
	public static final String CHAT_MEESAGE_TEXT_AUDIO = "[lxattach_audio]";
	public static final String CHAT_MESSAGE_TEXT_gif = "[lxattach_emoticons]";

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	private String GiftName;

	public String getGiftName() {
		return GiftName;
	}

	public void setGiftName(String giftName) {
		GiftName = giftName;
	}

	/**
	 * 第三方传入第三方id
	 */
	private String appid;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	/**
	 * 第三方appname
	 */
	private String app_name;
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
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

	public void setSending(boolean sending) {
		isSending = sending;
	}

	public boolean isX() {
		return isX;
	}

	public void setX(boolean x) {
		isX = x;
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

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public long getRelativeTime() {
		return relativeTime;
	}

	public void setRelativeTime(long relativeTime) {
		this.relativeTime = relativeTime;
	}

	public NYXUser getFromUser() {
		return fromUser;
	}

	public void setFromUser(NYXUser fromUser) {
		this.fromUser = fromUser;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Stores the date as epoch milliseconds through dateToMills, so a null date throws
	 * NullPointerException.
	 */
	public void setTime(Date time) {
		this.time = dateToMills(time);
	}

	public void setDuration(long audioLength) {
		this.duration = audioLength;
	}

	public long getDuration() {
		return duration;
	}

	/**
	 * Starts at -1 until setMsgId is called.
	 */
	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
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
	 * 获取名片用户 .
	 */
	public NYXUser getCardAccount() {
		// Not null unless setCardAccount was given null, because the field starts as a new
		// NYXUser.
		return cardAccount;
	}

	/**
	 * Built from the same three fields equals compares (msgText, msgType, multiUrl) with the usual
	 * 31 multiplier, so equal messages hash alike; uuid, time and the rest are ignored. Changing
	 * any of the three while the message sits in a HashSet or as a HashMap key leaves it filed
	 * under the old hash.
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
	 * Two messages are equal when their class matches and msgText, msgType and multiUrl match,
	 * with null equal only to null; two separately sent messages with the same text and direction
	 * therefore compare equal, and list lookups such as contains or remove will match either one.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses exact class comparison, so an instance of a subclass never equals a plain
		// ChatMessage.
		if (getClass() != obj.getClass())
			return false;
		ChatMessage other = (ChatMessage) obj;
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
	 * 名片用户
	 */
	public void setCardAccount(NYXUser cardAccount) {
		this.cardAccount = cardAccount;
	}

	/**
	 * convert date to milliseconds
	 */
	public static long dateToMills(Date date) {
		// Plain epoch milliseconds from Date.getTime; no time zone is involved.
		return date.getTime();
	}

	/**
	 * DIY格式：当天显示【今天】，否则显示日期, 如：1975-12-12
	 */
	public static String dateDIYFormat(Date date) {
		// Formats both the current time and the input with %tF, the year-month-day pattern in the
		// default time zone, and compares the strings, so only the calendar day matters, not the
		// hour.
		long current = System.currentTimeMillis();
		String todayStr = String.format("%tF", new Date(current));
		String inputDateStr = String.format("%tF", date);

		// When the days match, the localized today text from the app resources replaces the date;
		// otherwise the formatted date string is returned.
		if (todayStr.equals(inputDateStr)) {
			inputDateStr = DoveboxApp.getInstance().getString(R.string.text_today);
		}
		return inputDateStr;
	}
}
