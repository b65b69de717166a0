/*
 * Runs the client's "with" chat-group operations over two channels: XMPP packets sent through
 * CoreManager (create, room info, invite, rename, leave, destroy, kick) and Volley GsonRequests
 * built from ApiParam lists and queued on VolleyManager under a client tag (info, member
 * operations, list and content fetches). registerXMLPPNoticeEventListener subscribes to pushed
 * NoticeEvents and turns them into local broadcasts whose actions are the constants declared here.
 * Several XMPP calls record a key with GroupStats before sending and delete the same key once the
 * reply or matching notice arrives. modifyWithName and deleteWith translate XMPP replies into
 * VolleyRequestListener callbacks, so callers handle both channels the same way.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.data.WithInfoResponse;
import com.l99.firsttime.httpclient.data.WithResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.thirdparty.volley.GsonRequest;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.calmeto.im.core.CoreManager;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NoticeEvent.EventType;

/**
 * Holds only static methods and constant action strings; there is no per-instance state.
 */
public class WithChatService {

    /**
     * Intent actions for LocalBroadcastManager; receivers must register with these exact strings
     * to get the matching notice.
     */
    public static final String INVITE_JOIN_ACTION = "com.l99.firsttime.INVITE_JOIN_WITH";
    public static final String JOIN_ACTION = "com.l99.firsttime.JOIN_WITH";
    public static final String REFRESH_ACTION = "com.l99.firsttime.WITH_REFRESH_ACITON";
    public static final String LOGOUT_ACTION = "com.l99.firsttime.LOGOUT_WITH";
    public static final String DELETE_ACTION = "com.l99.firsttime.DELETE_WITH";
    public static final String KICKOUT_ACTION = "com.l99.firsttime.KICKOUT";
    public static final String MODIFY_NAME_ACTION = "com.l99.firsttime.MODIFY_WITH_NAME";

    /**
     *
     * 创建群
     *
     * @param users 用户列表
     *
     */
    public static void createWithIM(List<User> users,String name,XmppEventAdapter event) {
        // Records the create_with key with GroupStats before the packet is built and sent.
        GroupStats.add("create_with");
        // The owner id is the current user's long_no; getUser() is dereferenced directly, so a
        // user must be logged in before this is called.
        OwnerFormIQ pack = new OwnerFormIQ(UserState.getInstance().getUser().long_no + "");
        Log.e("What", "创建群 - pid:" + pack.getPacketID());
        // Each invited user becomes one item carrying a bare jid from long_no, the account id and
        // the fixed user namespace; an empty list sends a packet holding only the custom element
        // below.
        for (User u : users) {
            ItemElement item = new ItemElement();
            item.addProperty("jid", JidUtils.getBareJid(String.valueOf(u.long_no)));
            item.addProperty("userid", u.account_id + ""); // 添加用户ID
            item.addProperty("xmlns", "http://chat.example/protocol/with#user");
            pack.addElem(item);
        }
        // The custom element carries the app's current latitude, longitude (under the key "lan")
        // and city name as strings, plus the group title.
        CustomElement customElem = new CustomElement();
        customElem.addProperty("lat", DoveboxApp.mLatitude + "");
        customElem.addProperty("lan", DoveboxApp.mLongitude + "");
        customElem.addProperty("localname", DoveboxApp.mCityName);
        customElem.addProperty("title", name);
        pack.addElem(customElem);

        // The reply to the create request is delivered to the caller's event adapter.
        CoreManager.getInstance().sendPacket(pack, event);
    }

    /**
     * 获取正在聊的群信息
     *
     */
    public static void getWithInfo(String withId){
        // Asks the server for one room's info and only logs the reply: each QueryExtension's name,
        // namespace, node, body and child elements. Nothing is passed back to the caller.
        RoomInfoIQ pack = new RoomInfoIQ(UserState.getInstance().getUser().long_no + "", withId);
        CoreManager.getInstance().sendPacket(pack, new XmppEventAdapter() {
            @Override
            public void onEvent(Packet packet) {
                Log.e("What", "获取群信息成功：" + packet.toXML());
                for (PacketExtension pe : packet.getExtensions() ) {
                    if(pe instanceof QueryExtension){
                        QueryExtension qpe = (QueryExtension)pe;
                        Log.e("What",qpe.getElementName());
                        Log.e("What",qpe.getNamespace());
                        Log.e("What","node:" + qpe.getNode());
                        Log.e("What","body:" + qpe.getBody());
                        if (qpe.getElements() != null) {
                            for (XmlElement elementBean : qpe.getElements()) {
                                Log.e("What", "ElementName:" + elementBean.getElementName());
                                Log.e("What", "Body:" + elementBean.getBody());
                                Log.e("What", "Properties:" + elementBean.getProperties());
                                Log.e("What", "SubElements:" + elementBean.getSubElements());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the same parameters as fetchWithInfo but passes 23 instead of 22 to GsonRequest and
     * accepts any object as the client tag; caching is off so every call reaches the network.
     */
    public static final void withManager(Context context, Object clientTag, long withId, VolleyRequestListener<WithInfoResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        params.add(new ApiParam<Long>("withId", withId));
        GsonRequest<WithInfoResponse> request = new GsonRequest<WithInfoResponse>(WithInfoResponse.class, null,params, 23 , FirstTimeApi.getInstance(), volleyRequestListener);
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, clientTag);
    }

    /**
     * 获取群聊信息
     */
    public static final void fetchWithInfo(Activity activity, String clientTag, long withId,
                                           final VolleyRequestListener<WithInfoResponse> volleyRequestListener) {
        // Requests a group's info by withId; the response is parsed into WithInfoResponse and
        // delivered to the listener.
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        params.add(new ApiParam<Long>("withId", withId));
        GsonRequest<WithInfoResponse> request = new GsonRequest<WithInfoResponse>(WithInfoResponse.class, null,
                params, 22, FirstTimeApi.getInstance(), volleyRequestListener);
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, clientTag);
    }

    /**
     * Shared builder for member and rename operations. Which extra parameter is sent depends on
     * operateType: 4 adds title, while 1, 2 and 3 add accountIds, and any other value sends
     * neither. For example, joinWith passes 2 with a null title, so only accountIds is added;
     * updateWithNameByID passes 4 with null accountIds, so only title is added.
     */
    private static final void sendWithOperation(Activity activity, Object clientTag, long withId, int operateType, String accountIds,
                                                String title, VolleyRequestListener<WithInfoResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));

        params.add(new ApiParam<Integer>("operateType", operateType));

        // 4: 修改群名称
        if (operateType == 4) {
            params.add(new ApiParam<String>("title", title));
        }

        // 1, 2, 3: 涉及成员的操作
        if (operateType == 1
                || operateType == 2
                || operateType == 3) {
            params.add(new ApiParam<String>("accountIds", accountIds));
        }

        // withId is appended last for every operation type, after the type-specific parameter.
        params.add(new ApiParam<Long>("withId", withId));
        GsonRequest<WithInfoResponse> request = new GsonRequest<WithInfoResponse>(WithInfoResponse.class, null,
                params, 22, FirstTimeApi.getInstance(), volleyRequestListener);
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, clientTag);
    }

    /**
     *
     * 加入群
     *
     */
    public static final void joinWith(Activity activity, Object clientTag, long withId, String accountIds,
                                      VolleyRequestListener<WithInfoResponse> volleyRequestListener) {
        // Operation type 2 sends accountIds, so the ids string must be filled in for this call.
        sendWithOperation(activity, clientTag, withId, 2, accountIds, null, volleyRequestListener);
    }

    /**
     * 加入群
     */
    public static final void joinWith(long longNo, long withId, List<User> newUsers , XmppEventAdapter event){
        // Invites users into an existing room over XMPP instead of HTTP; the items have the same
        // shape as in createWithIM, and the reply goes to the caller's event adapter.
        RoomAffiliationIQ pack = new RoomAffiliationIQ(longNo + "", withId + "");
        Log.d("", "邀请成员 - pid:" + pack.getPacketID());
        for (User user : newUsers) {
            ItemElement item = new ItemElement();
            item.addProperty("jid", JidUtils.getBareJid(String.valueOf(user.long_no)));
            item.addProperty("userid", user.account_id + ""); // 添加用户ID
            item.addProperty("xmlns", "http://chat.example/protocol/with#user");
            pack.addItem(item);
        }
        CoreManager.getInstance().sendPacket(pack,event);
    }

    // 申请加入群
    public static final void requestJoinWith(long longNum, long userAccountId, long withOwnerLongNum, String body) {
    }

    /**
     *
     * 修改群名称
     *
     */
    public static final void modifyWithName(long longNum, long withId, String withName, final VolleyRequestListener<WithInfoResponse> volleyRequestListener) {
        // Renames the room with a subject message. The change_with_name key is recorded before
        // sending and deleted when the reply arrives.
        RoomSubjectMessage pack = new RoomSubjectMessage(String.valueOf(longNum), String.valueOf(withId + ""), withName);
        Log.e("modifyWithName", pack.toXML().toString());
        GroupStats.add("change_with_name");
        CoreManager.getInstance().sendPacket(pack, new XmppEventAdapter() {
            @Override
            public void onEvent(Packet packet) {
                // The key is deleted before the reply type is checked, so it is cleared on error
                // replies as well as on success.
                GroupStats.delete("change_with_name");
                Log.i("modifyWithName", "修改群名称成功:" + packet.toXML());

                // An error-typed Message leads to onFail; any other reply leads to onSuccess with
                // a locally built WithInfoResponse of code 200. If the reply is not a Message, the
                // cast throws, the catch prints it, and the listener gets no callback.
                try {
                    if (((Message) packet).getType() == Message.Type.error) {
                        volleyRequestListener.onFail(new Exception(""));
                    } else {
                        WithInfoResponse wr = new WithInfoResponse(200, 0, "", null);
                        volleyRequestListener.onSuccess(wr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     *
     * 退出群
     *
     */
    public static final void logoutWith(long withId,long longno,final VolleyRequestListener<WithInfoResponse> volleyRequestListener) {
        // Leaves the room by sending a presence with the user's longno as both sender and third
        // argument. No reply callback is attached: the exit_with key is deleted later by the
        // group_exit notice handler, and only when that notice names the current user.
        RoomLeavePresence pack = new RoomLeavePresence(String.valueOf(longno), String.valueOf(withId + ""), String.valueOf(longno));
        Log.e("logoutWith", pack.toXML().toString());
        GroupStats.add("exit_with");
        CoreManager.getInstance().sendPacket(pack);
    }

    /**
     *
     * 解散群
     *
     */
    public static final void deleteWith(long withId,long longno,final VolleyRequestListener<WithInfoResponse> volleyRequestListener) {
        // Destroys the room. The damage_with key is deleted on any reply. An ERROR-typed IQ calls
        // onFail and anything else calls onSuccess; a non-IQ reply fails the cast and is only
        // printed.
        RoomDestroyIQ pack = new RoomDestroyIQ(String.valueOf(longno), withId + "");
        Log.e("deleteWith", pack.toXML().toString());
        GroupStats.add("damage_with");
        CoreManager.getInstance().sendPacket(pack, new XmppEventAdapter() {
            @Override
            public void onEvent(Packet packet) {
                Log.e("What", "解散群成功：" + packet.toXML());
                GroupStats.delete("damage_with");

                try {
                    if (((IQ) packet).getType() == IQ.Type.ERROR) {
                        volleyRequestListener.onFail(new Exception("解散群失败"));
                    } else {
                        WithInfoResponse wr = new WithInfoResponse(200, 0, "", null);
                        volleyRequestListener.onSuccess(wr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     *
     * 远程踢群成员
     *
     */
    public static final void remoteSelectedWithMember(long longno,long withId, long userAcocuntId, XmppEventAdapter event) {
        // Asks the server to remove the member identified by the account id; the reply goes to the
        // caller's event adapter.
        RoomKickIQ kop = new RoomKickIQ(longno + "", withId + "", userAcocuntId + "");
        CoreManager.getInstance().sendPacket(kop,event);
    }

    /**
     *
     * 修改群名称
     *
     */
    public static final void updateWithNameByID(Activity activity, final Object clientTag, long withId, final String withName,
                                                final VolleyRequestListener<WithInfoResponse> volleyRequestListener) {
        // Operation type 4 sends the new title and omits accountIds.
        sendWithOperation(activity, clientTag, withId, 4, null, withName, volleyRequestListener);
    }

    /**
     *
     * 修改正在聊的群权限
     *
     */
    public static final void switchPermission(Activity activity, int withId, int withPermission, String clientTag,
                                              final VolleyRequestListener<FirstTimeResponse> volleyRequestListener) {
    }

    /**
     *
     * 获取群列表
     *
     */
    public static final void fetchWithList(Activity activity, long startId, int limit, int sortType, String clientTag,
                                           final VolleyRequestListener<WithResponse> volleyRequestListener) {
        // Fetches a page of groups. A startId of 0 leaves the parameter out, and sortType is sent
        // under the name queryType.
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        if (startId != 0) {
            params.add(new ApiParam<Long>("startId", startId));
        }
        params.add(new ApiParam<Integer>("limit", limit));
        params.add(new ApiParam<Integer>("queryType", sortType));
        GsonRequest<WithResponse> request = new GsonRequest<WithResponse>(WithResponse.class, null,
                params, 40, FirstTimeApi.getInstance(), volleyRequestListener);
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, clientTag);
    }

    /**
     * 获取群内容列表
     */
    public static final void fetchWithContentList(Activity activity, long withId, int startId, int limit, String clientTag,
                                                  final VolleyRequestListener<FirstTimeResponse> volleyRequestListener) {
        // Fetches a group's content list with ids sent as strings; a startId of 0 leaves that
        // parameter out.
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        params.add(new ApiParam<String>("withId", String.valueOf(withId)));
        if (startId != 0)
            params.add(new ApiParam<String>("startId", String.valueOf(startId)));
        GsonRequest<FirstTimeResponse> request = new GsonRequest<FirstTimeResponse>(FirstTimeResponse.class, null,
                params, 42, FirstTimeApi.getInstance(), volleyRequestListener);
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, clientTag);
    }

    /**
     * 添加监听
     *
     */
    public static final void registerXMLPPNoticeEventListener(final Context context) {
        // The listener keeps a reference to context for as long as EventDispatcher holds it.
        EventDispatcher.getInstance().addNoticeEvent(new XmppEventHandler() {
            // The handlers for raw IQ, Message and Presence packets only log them; group changes
            // are acted on only in the NoticeEvent handler.
            @Override
            public void onEvent(IQ packet) {
                Log.e("registerXMLPPNoticeEventListener", "通知 - 收到IQ包：" + packet.toXML());
            }

            @Override
            public void onEvent(Message packet) {
                Log.e("registerXMLPPNoticeEventListener", "通知 - 收到Message包：" + packet.toXML());
            }

            @Override
            public void onEvent(Presence packet) {
                Log.e("registerXMLPPNoticeEventListener", "通知 - 收到Presence包：" + packet.toXML());
            }

            // Maps each notice type to broadcasts. Joined sends refresh and join; name changed
            // sends modify-name; join request sends refresh; damaged sends refresh and delete;
            // exit sends logout and refresh; kicked sends refresh and kick-out. Any other type is
            // ignored.
            @Override
            public void onEvent(NoticeEvent data) {
                if (data.getEventType() == EventType.group_joined) {
                    sendRefreshBroadcast(context);
                    sendJoinWithBroadcast(context);
                    Log.e("registerXMLPPNoticeEventListener", "加入群" + data.toString());
                }
                else if (data.getEventType() == EventType.group_name_changed) {
                    Log.e("registerXMLPPNoticeEventListener", "修改群名" + data.toString());
                    sendModifyNameBroadcast(context);
                } else if (data.getEventType() == EventType.group_joined_request) {
                    Log.e("registerXMLPPNoticeEventListener", "请求加入群" + data.toString());
                    sendRefreshBroadcast(context);
                } else if (data.getEventType() == EventType.group_damaged) {
                    Log.e("registerXMLPPNoticeEventListener", "解散群" + data.toString());
                    sendRefreshBroadcast(context);
                    sendDeleteWithBroadcast(context);
                } else if (data.getEventType() == EventType.group_exit) {
                    Log.e("registerXMLPPNoticeEventListener", "退出群" + data.toString());
                    // The logout broadcast tells receivers whether the departing member is the
                    // current user, so the UI can tell its own exit apart from another member's.
                    boolean isLogouter = isLogouter(context, data);
                    sendLogoutBroadcast(context, isLogouter);
                    sendRefreshBroadcast(context);
                    // Only the current user's own exit clears the exit_with key recorded by
                    // logoutWith.
                    if (isLogouter) {
                        GroupStats.delete("exit_with");
                    }
                } else if (data.getEventType() == EventType.group_member_kicked) {// 踢出群回调
                    Log.e("registerXMLPPNoticeEventListener", "踢出群" + data.toString());
                    // The same self-check is used for kicks, so receivers learn whether the
                    // current user was the one removed.
                    boolean isLogouter = isLogouter(context, data);
                    sendRefreshBroadcast(context);
                    sendKickOutBroadcast(context, isLogouter);
                }
            }
        });
    }

    /**
     * Parses the notice's string form as JSON, reads properties.jid, takes the jid's local part
     * and compares it with the current user's long_no as decimal text. For example, a jid with
     * local part 10086 matches a user whose long_no is 10086. Returns false if the JSON cannot be
     * parsed, properties is missing, no user is logged in, or the ids differ.
     */
    private static boolean isLogouter(Context context, NoticeEvent data) {
        try {
            JSONObject jo = new JSONObject(data.toString());
            String logoutStr = (String) ((JSONObject) jo.get("properties")).get("jid");
            String accountId = JidUtils.getLocalpart(logoutStr);
            User user = UserState.getInstance().getUser();
            if (user != null && String.valueOf(user.long_no).equals(accountId)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Kick-out and logout broadcasts carry the self flag under the extra key isLogouter.
     */
    private static void sendKickOutBroadcast(Context context, boolean isLogouter) {
        Intent intentKickOut = new Intent(KICKOUT_ACTION);
        intentKickOut.putExtra("isLogouter", isLogouter);
        // LocalBroadcastManager delivers only inside this app's process, to receivers registered
        // for the same action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentKickOut);
    }

    private static void sendLogoutBroadcast(Context context, boolean isLogouter) {
        Intent intentLogout = new Intent(LOGOUT_ACTION);
        intentLogout.putExtra("isLogouter", isLogouter);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentLogout);
    }

    private static void sendDeleteWithBroadcast(Context context) {
        Intent intentDeleteWith = new Intent(DELETE_ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentDeleteWith);
    }

    private static void sendJoinWithBroadcast(Context context) {
        Intent intentJoinWith = new Intent(JOIN_ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentJoinWith);
    }

    private static void sendInviteJoinBroadcast(Context context) {
        Intent intentInviteJoinWith = new Intent(INVITE_JOIN_ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentInviteJoinWith);
    }

    private static void sendRefreshBroadcast(Context context) {
        Intent intentRefreshWithList = new Intent(REFRESH_ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentRefreshWithList);
    }

    /**
     * The modify-name broadcast always carries result=true, since it is only sent for a
     * name-changed notice.
     */
    private static void sendModifyNameBroadcast(Context context) {
        Intent intentModifyWithName = new Intent(MODIFY_NAME_ACTION);
        intentModifyWithName.putExtra("result", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentModifyWithName);
    }

}
