/*
 * Turns raw Smack packets into typed callbacks. The final onEvent(Packet) logs each packet's XML
 * and passes it to dispatchPacket. dispatchPacket calls onEvent(IQ), onEvent(Message) or
 * onEvent(Presence), or builds a NoticeEvent with string properties for a recognised group notice.
 * Chat messages, group-chat subjects and unavailable presences are checked for notices. Anything
 * that matches no notice rule reaches the plain typed callback for its class.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

public abstract class XmppEventHandler extends XmppEvent {

    /**
     * A random UUID gives each instance its own name. Handlers registered together in
     * EventDispatcher therefore do not replace one another, and they always pass the non-empty
     * name check in addNoticeEvent.
     */
    public XmppEventHandler() {
        setEventName(UUID.randomUUID().toString());
    }

    /**
     * Picks the callback from the packet's runtime class. Each onEvent call here passes a variable
     * typed as IQ, Message, Presence or NoticeEvent, so the compiler binds it to that specific
     * overload and never back to onEvent(Packet). A packet of any other class is logged but
     * reaches no callback.
     */
    private void dispatchPacket(Packet packet) {
        if (packet instanceof IQ) {
            IQ iqPacket = (IQ) packet;
            onEvent(iqPacket);
        } else if (packet instanceof Message) {
            Message mPacket = (Message) packet;
            if (mPacket.getType() == Message.Type.chat) {
                // 进此处判断是否为系统通知信息, 只有聊天的信息里面才有可能会有系统通知, 至于普通单聊信息会不会有extension，并不知道
                XExtension xpe = XExtension.findXPacketExtension(mPacket);
                // When an extension is present, only its first element is inspected. If that
                // element does not match, the message falls through to onEvent(mPacket), and the
                // join-request check in the else branch is never reached.
                if (xpe != null) {
                    // 首先判断有无extension数据
                    List<XmlElement> elemList = xpe.getElements();
                    if (elemList != null && elemList.size() > 0) {
                        XmlElement elem = elemList.get(0);
                        // The type property picks the notice: create gives group_joined, exit
                        // gives group_exit, kick gives group_member_kicked and destroy gives
                        // group_damaged. Any other type is delivered as a plain message. In all
                        // four notices, group_jid is the message sender.
                        if ("event".equals(elem.getElementName())) {
                            // 系统通知信息
                            if ("create".equals(elem.getProperty("type"))) {
                                // 创建者收到创建了群的信息
                                NoticeEvent data = new NoticeEvent(NoticeEvent.EventType.group_joined);
                                data.addProperty("group_jid", mPacket.getFrom());
                                onEvent(data);
                                return;

                            }
                            if ("exit".equals(elem.getProperty("type"))) {
                                // 有人退群
                                NoticeEvent data = new NoticeEvent(NoticeEvent.EventType.group_exit);
                                data.addProperty("group_jid", mPacket.getFrom());
                                data.addProperty("jid", elem.getProperty("jid"));
                                onEvent(data);
                                return;

                            }
                            if ("kick".equals(elem.getProperty("type"))) {
                                NoticeEvent data = new NoticeEvent(NoticeEvent.EventType.group_member_kicked);
                                data.addProperty("group_jid", mPacket.getFrom());
                                data.addProperty("jid", elem.getProperty("jid"));
                                onEvent(data);
                                return;

                            }
                            if ("destroy".equals(elem.getProperty("type"))) {
                                NoticeEvent data = new NoticeEvent(NoticeEvent.EventType.group_damaged);
                                data.addProperty("group_jid", mPacket.getFrom());
                                onEvent(data);
                                return;

                            }
                        }
                    }
                } else {
                    String subject = mPacket.getSubject();
                    if ("#FT_JOIN_GROUP#".equals(subject)) {
                        // 群被申请加入的请求信息
                        // body中有data数据的格式为请求者码表:"-"+"请求者附带的消息"
                        String body = mPacket.getBody();
                        NoticeEvent data = new NoticeEvent(NoticeEvent.EventType.group_joined_request);
                        data.addProperty("jid", mPacket.getFrom());
                        if (!TextUtils.isEmpty(body)) {
                            // Splits at the first dash only. Example: the body "42-hi-there" gives
                            // account_id "42" and content "hi-there". A body with no dash becomes
                            // the content unchanged, and an empty or null body adds only jid.
                            int pos = body.indexOf("-");
                            if (pos == -1) {
                                data.addProperty("content", body);
                            } else {
                                String fAccountId = body.substring(0, pos);
                                data.addProperty("account_id", fAccountId);
                                String msg = body.substring(pos + 1);
                                data.addProperty("content", msg);
                            }

                        }
                        onEvent(data);
                        return;
                    }
                }
            } else if (mPacket.getType() == Message.Type.groupchat) {
                String subject = mPacket.getSubject();
                // Any non-empty subject on a group-chat message is treated as a rename notice,
                // with the subject as the new name. Group chats without a subject pass on as plain
                // messages.
                if (!TextUtils.isEmpty(subject)) {
                    // 说明是修改群名称的通知消息
                    NoticeEvent data = new NoticeEvent(NoticeEvent.EventType.group_name_changed);
                    data.addProperty("group_jid", mPacket.getFrom());
                    data.addProperty("new_group_name", subject);
                    onEvent(data);
                    return;
                }
            }
            onEvent(mPacket);
        } else if (packet instanceof Presence) {
            Presence mPacket = (Presence) packet;

            if (mPacket.getType() == Presence.Type.unavailable) {
                // 判断是否为被踢出群聊或者解散群聊的系统通知信息
                // 被踢出: 一个或多个 item 元素, 其下可带 actor 子元素
                // 解散: destroy 元素
                XExtension xpe = XExtension.findXPacketExtension(mPacket);
                if (xpe != null) {
                    List<XmlElement> elemList = xpe.getElements();
                    if (elemList != null && elemList.size() > 0) {
                        String groupJid = null;
                        String nick = null;
                        String fullJid = null;
                        // Scans every element. Each item element overwrites nick and fullJid, so
                        // with several items the last one's values are kept; a destroy element
                        // sets groupJid.
                        for (XmlElement elem : elemList) {
                            if ("item".equals(elem.getElementName())) {
                                //TODO 多人踢人有问题
                                nick = elem.getProperty("nick");
                                fullJid = elem.getProperty("jid");
                                if (elem.getSubElements() != null && elem.getSubElements().size() > 0) {
                                    XmlElement subElem = elem.getSubElements().get(0);
                                    if ("actor".equals(subElem.getElementName())) {
                                        String actorJid = subElem.getProperty("jid");
                                    }
                                }

                            } else if ("destroy".equals(elem.getElementName())) {
                                groupJid = elem.getProperty("jid");
                            }
                        }

                        // A notice is raised only when an item carried a jid and no destroy
                        // element was present. A destroy presence, or one without an item jid,
                        // reaches onEvent(Presence) unchanged.
                        if (TextUtils.isEmpty(groupJid) && !TextUtils.isEmpty(fullJid)) {
                            // 有群成员被踢出消息
                            NoticeEvent data = new NoticeEvent(NoticeEvent.EventType.group_exit);
                            data.addProperty("group_jid", mPacket.getFrom());
                            data.addProperty("jid", fullJid);
                            data.addProperty("nick", nick);
                            onEvent(data);
                            return;

                        }
                    }
                }
            }
            onEvent(mPacket);
        }
    }

    /**
     * The entry point that EventDispatcher calls. It is final, so subclasses cannot skip the
     * logging and routing and must implement the typed overloads instead.
     */
    @Override
    protected final void onEvent(Packet packet) {
        Logger.i("Notice packet:" + packet.toXML());
        dispatchPacket(packet);
    }

    public abstract void onEvent(IQ packet);

    public abstract void onEvent(Message packet);

    public abstract void onEvent(Presence packet);

    public abstract void onEvent(NoticeEvent notice);

}
