/*
 * Turns push text messages into one app notification. onTextMessage passes the title and custom
 * content to handlerMessage, which takes the "link" field from the JSON and builds a time-based
 * request code. processMsg parses the link into a typed entity, copies its parameters into an
 * intent and picks the target activity by type. For message, friend-request and friend-update
 * types it also updates cached state and sends local broadcasts. showNofity wraps the intent in a
 * PendingIntent and posts it, keeping a running count through XGUtils.XgMsgUtils. The remaining
 * callbacks only log.
 */
package com.l99.firsttime.thirdparty.xg;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.business.activity.FirstTimeEditActivity;
import com.l99.firsttime.business.activity.FriendRequestListActivity;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.business.activity.MessageListActivity;
import com.l99.firsttime.business.activity.ShowWebPageActivity;
import com.l99.firsttime.business.activity.topic.TopicContentActivity;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.utils.FTPushMsgUtils;
import com.l99.firsttime.utils.NotificationUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.FriendCache;
import unnamed.MessageCache;
import unnamed.FtLog;

public class FTPushReceiver extends XGPushBaseReceiver {
	private static final String TAG = "FTPushReceiver";

    public static final String COMMENT_ADD = "comment_add";//增加评论
    public static final String COMMENT_LIKE = "comment_like";//点赞
    public static final String FRIEND_UPDATE_NEW = "friend_update_new";
    public static final String NICK_NAME = "nick";
    public static final String FRIEND_REQUEST = "friend_request";
    /**
     * Every notification posted by showNofity uses this one id, so each new push replaces the one
     * already shown instead of stacking.
     */
    public static final int NOTIFICATION_ID = 8;
	/**
	 * Tag deletion results are only logged; the tag-set, register, unregister, shown and clicked
	 * callbacks below do the same and trigger no other work.
	 */
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		FtLog.d(TAG, "FTPushReceiver#onDeleteTagResult");
		FtLog.d(TAG, "errorCode: " + errorCode + "  tagName: " + tagName);
	}

	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		FtLog.d(TAG, "FTPushReceiver#onNotifactionClickedResult");
		FtLog.d(TAG, "message: " + message.toString());
	}

	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		FtLog.d(TAG, "FTPushReceiver#onNotifactionShowedResult： " + notifiShowedRlt.toString());
        FtLog.d(TAG,  "PushShowedResult: " + notifiShowedRlt.getMsgId() + "\rcontent: " + notifiShowedRlt.getContent());
	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		FtLog.d(TAG, "FTPushReceiver onRegisterResult");
		FtLog.d(TAG, "errorCode: " + errorCode + "  message: " + message);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		FtLog.d(TAG, "FTPushReceiver#onSetTagResult");
		FtLog.d(TAG, "errorCode: " + errorCode + "   tagName:" + tagName);
	}
	
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		FtLog.d(TAG, "FTPushReceiver#onTextMessage");
		FtLog.d(TAG, "message: " + message.toString());
        String title = message.getTitle();
        String textMsg = message.getCustomContent();
        handlerMessage(context, title, textMsg);
	}

    public void handlerMessage(Context context, String title, String textMsg) {
        try{
            // Empty or null custom content is dropped without a notification.
            if (!TextUtils.isEmpty(textMsg)) {
                Calendar calendar = Calendar.getInstance();
                // Concatenates month, day, hour, minute and second without zero padding, e.g.
                // March 5 09:07:03 gives "35973" and request code 35973. The largest case,
                // "1231235959", still fits in an int.
                String tempStr = ""+(calendar.get(Calendar.MONTH) + 1)+calendar.get(Calendar.DAY_OF_MONTH)
                        +calendar.get(Calendar.HOUR_OF_DAY)+calendar.get(Calendar.MINUTE)
                        +calendar.get(Calendar.SECOND);
                int requestCode = Integer.parseInt(tempStr);
                // A missing "link" key or malformed JSON throws here; the catch below prints it
                // and no notification is posted.
                String msg = new JSONObject(textMsg).getString("link");
                // Falls back to the app name when the push carries no title.
                processMsg(context, requestCode ,TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title,msg);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
	public void onUnregisterResult(Context context, int errorCode) {
		FtLog.d(TAG, "FTPushReceiver#onUnregisterResult errorCode: " + errorCode);
	}

    /**
     * Shows a short toast only when the text is non-empty.
     */
    public void ToastMsg(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the top activity of the most recent task, the only one requested, has
     * exactly this class name; it does not look deeper in the back stack.
     */
    public static boolean checkActivityRunning(Context context, String topActivity) {
        boolean isAppRunning = false;

        FtLog.e("blocker", "topActivity: " + topActivity);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        for(ActivityManager.RunningTaskInfo info : list) {
            FtLog.e("blocker", "runningActivity: " + info.topActivity.getPackageName() + "/" + info.topActivity.getClassName());
            if(info.topActivity.getClassName().equals(topActivity)){
                isAppRunning = true;
                break;
            }
        }

        return isAppRunning;
    }

    private void processMsg(Context context, int requestCode ,String title, String msg) {
        // A link that does not parse to an entity is ignored.
        FTPushMsgUtils.URIEntity entity = FTPushMsgUtils.parseURIEntity(msg);
        if (entity != null) {
            //查询是否开启开关
            boolean enabled = ConfigWrapper.get("enable_notify", true);
            // The user switch defaults to on, so notifications show until "enable_notify" is
            // stored as false.
            if (enabled) {
                Intent intent = generatePushMsgJumpIntent();
                // Parameters are copied before the switch, so the per-type extras added below
                // override any parameter with the same key.
                setIntentParameters(intent, entity.parameters);
                // Entity types not listed here fall through the switch and post nothing.
                switch (entity.type) {
                    case MSGN:
                        // When the message list is already on top, the unread counter, the
                        // broadcast and the notification are all skipped.
                        if(!checkActivityRunning(context, MessageListActivity.class.getName())) {
                            intent.setClass(context, MessageListActivity.class);
                            int messageNum = MessageCache.getMessagesNum();
                            MessageCache.setMessagesNum(messageNum + 1);
                            Intent intent2 = new Intent();
                            intent2.setAction("poll_service_message");
                            intent2.putExtra("status", false);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                            // A count of zero makes showNofity continue from the stored
                            // notification count.
                            showNofity(context, requestCode, 0, title, intent);
                        }
                        break;
                    case FRIENDADD://好友添加使用消息通知
                        // The request counter and broadcast run for every friend-add push, even
                        // when the "num" check below posts no notification.
                        FriendCache.setfriendsReqestsNum(FriendCache.getfriendsReqestsNum() + 1);
                        Intent intent3 = new Intent();
                        intent3.setAction("com.l99.firsttime.POLL_SERVICE_REQUESTS");
                        intent3.putExtra("status", false);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
                        String num = entity.parameters.get("num");
                        // No "num" parameter means the stored count is used; a parsed value above
                        // zero is shown as the count; zero, a negative or a non-numeric value
                        // posts nothing.
                        if(TextUtils.isEmpty(num)) {
                            intent.setClass(context, FriendRequestListActivity.class);
                            intent.putExtra("to_request", true);
                            showNofity(context, requestCode, 0, title, intent);
                        } else {
                            try {
                                int numInt = Integer.parseInt(num);
                                if(numInt > 0) {
                                    intent.setClass(context, FriendRequestListActivity.class);
                                    intent.putExtra("to_request", true);
                                    showNofity(context, requestCode, numInt, title, intent);
                                }
                            } catch(Exception e) {
                                // 数量无效时不显示通知
                            }
                        }
                        break;
                    case TOPIC:
                        intent.setClass(context, TopicContentActivity.class);
                        showNofity(context, requestCode, 0, title, intent);
                        break;
                    case CONTENT://进入编辑界面
                        intent.setClass(context, FirstTimeEditActivity.class);
                        showNofity(context, requestCode, 0, title, intent);
                        break;
                    case WEBPAGE:
                        intent.setClass(context, ShowWebPageActivity.class);
                        // The whole link string, not a parameter, is passed as the page address.
                        intent.putExtra("page_address", msg);//url
                        intent.putExtra("page_title", title);//title
                        showNofity(context, requestCode, 0, title, intent);
                        break;
                    case FRIENDSUPDATE://好友动态，进入MainActivity
                        intent.setClass(context, MainActivity.class);
                        Intent intent4 = new Intent();
                        // Uses the same action as the friend-request broadcast, so the same
                        // receivers get a refresh signal.
                        intent4.setAction("com.l99.firsttime.POLL_SERVICE_REQUESTS");
                        intent4.putExtra("status", false);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent4);

                        // Stores a persistent flag that a friend update arrived, written through
                        // immediately by the commit.
                        ConfigWrapper.put(FRIEND_UPDATE_NEW,true);
                        ConfigWrapper.commit();
                        showNofity(context, requestCode, 0, title, intent);
                        break;
                }
            }
        }
    }

    private Intent generatePushMsgJumpIntent() {
        Intent intent = new Intent();
        // Every jump intent carries this marker extra; a link parameter with the same key would
        // overwrite it.
        intent.putExtra("ijf", "ijfmp");
        return intent;
    }

    /**
     * 将推送消息体中的参数设置到Intent中
     */
    private void setIntentParameters(Intent intent, HashMap<String, String> param) {
        // A null or empty map leaves the intent untouched; otherwise each entry becomes a string
        // extra, replacing any extra of the same name.
        if(param == null || param.size() == 0) {
            return;
        }
        Iterator<Map.Entry<String, String>> it = param.entrySet().iterator();
        Map.Entry<String, String> entry;
        while(it.hasNext()) {
            entry = it.next();
            intent.putExtra(entry.getKey(), entry.getValue());
        }
    }

    private void showNofity(Context context, int requestCode, int num, String content, Intent intent) {
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_IMMUTABLE is needed (Android 12 refuses a PendingIntent without a mutability flag). A
        // PendingIntent that matches an earlier one by requestCode and intent takes the new extras.
        PendingIntent pIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // A count of zero means continue from the stored count, e.g. stored 2 leads to 3; a given
        // count of 5 is saved as 6.
        int count = num;
        if(count == 0) {
            count = XGUtils.XgMsgUtils.getNotifyCount();
        }
        String text = content;
        if(TextUtils.isEmpty(text)) {
            // Only an empty title gets the generic text, formatted with the new count.
            text = context.getString(R.string.push_content, (count + 1));
        }
        // Saves the shown text and the incremented count, so the next zero-count push continues
        // from here.
        XGUtils.XgMsgUtils.saveNotify(text, (count + 1));
        NotificationUtil.showNotify(NOTIFICATION_ID, context.getString(R.string.app_name), text, pIntent);
    }

}
