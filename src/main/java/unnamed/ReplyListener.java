package unnamed;

/**
 * Opens a reply to a comment; CommentAdapter calls it when a comment row is tapped.
 */
public interface ReplyListener {

    void showReply(int commentId, String name, int longNo);
}
