/*
 * Builds a chat message that announces a group join. The subject holds the fixed marker
 * #FT_JOIN_GROUP# and the body holds the sender account id, a hyphen and the text.
 */
package unnamed;

import org.jivesoftware.smack.packet.Message;

/**
 * 群聊自定义消息
 */
public class GroupJoinMessage extends Message {

    public GroupJoinMessage(String fromUsername, String fromAccountId,
                            String toUsername, String body) {
        setType(Type.chat);
        setFrom(JidUtils.getFullJid(fromUsername));
        setTo(JidUtils.getBareJid(toUsername));
        setSubject("#FT_JOIN_GROUP#");
        // Example: id 42 with body hi gives 42-hi; a null body gives 42-, and a null id gives
        // null-.
        setBody(new StringBuilder(String.valueOf(fromAccountId)).append("-")
                .append(body == null ? "" : body).toString());
    }
}
