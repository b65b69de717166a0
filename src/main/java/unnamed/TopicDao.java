/*
 * Stores Topic rows through DaoBase, split by t_topic_owner. Owner 0 holds topics not tied to an
 * account, marked hot or not by t_hot_flag; a positive owner holds that account's used topics.
 * reInsert moves a topic to the newest position for an account and caps that list, so every save
 * there follows deletes by name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.l99.firsttime.httpclient.dto.firsttime.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicDao extends DaoBase<Topic> {

    /**
     * Created without synchronization on the first call; the Context passed then is the one kept.
     */
    private static TopicDao instance = null;

    protected TopicDao(Context context) {
        super(context);
    }

    public static final TopicDao getInstance(Context context) {
        if (instance == null) {
            instance = new TopicDao(context);
        }

        return instance;
    }

    public void saveTopics(List<Topic> topics) {
        // Null or empty lists skip the database call.
        if (topics == null || topics.isEmpty()) {
            return;
        }
        save(topics);
    }

    public List<Topic> queryTopicsWithOutUser() {
        // Only owner-0 rows are returned, ordered by id ascending.
        String where = "t_topic_owner=0 order by id asc ";
        return queryByWhere(where);
    }

    public void deleteNotHotTopics() {
        // Only owner-0 rows are matched, so account topics survive both the hot and the not-hot
        // delete.
        String where = "t_hot_flag=0 and t_topic_owner=0";
        deleteByWhere(where);
    }

    /**
     * 删除专区话题，排除自定义话题
     */
    public void deleteHotTopics() {
        String where = "t_hot_flag=1 and t_topic_owner=0";
        deleteByWhere(where);
    }

    public void deleteTopicWithOutUser() {
        String where = "t_topic_owner=0";
        deleteByWhere(where);
    }

    public void saveTopicByUser(long userAccountId, List<Topic> topics) {
        // A non-positive id would mix rows into the owner-0 set, so such calls save nothing.
        if (topics == null || topics.isEmpty() || userAccountId <= 0) {
            return;
        }
        for (Topic topic : topics) {
            topic.ownerId = userAccountId;
        }

        save(topics);
    }

    //查询本地最近使用的话题
    public List<Topic> queryTopicsByUser(long userAccountId) {
        List<Topic> result = new ArrayList<Topic>();
        if (userAccountId <= 0) {
            return result;
        }

        // Descending id puts the most recent save at index 0, which reInsert relies on to find the
        // oldest entry at the end.
        String where = "t_topic_owner=" + String.valueOf(userAccountId) + " order by id desc";
        List<Topic> temp = queryByWhere(where);
        if (temp == null || temp.isEmpty()) {
            return result;
        }

        result.addAll(temp);
        return result;
    }

    /**
     * 删除用户发布话题
     */
    public void deleteTopicByUser(long userAccountId) {
        if (userAccountId <= 0) {
            return;
        }

        String where = "t_topic_owner=" + String.valueOf(userAccountId);
        deleteByWhere(where);
    }

    /**
     * 重新插入
     */
    public void reInsert(Topic topic, long userAccountId) {

        if (topic == null || TextUtils.isEmpty(topic.topicName)) {
            return;
        }
        // Removes any existing copy of this topic for the account, matched by owner and escaped
        // name. For topics Topic.isNewTopic rejects, the match also requires topic_id.
        StringBuilder where = new StringBuilder("t_topic_owner=" + "'" + String.valueOf(userAccountId)
                + "'" + " and ");
        where.append("t_topic_name=" + "'" + escapeSql(topic.topicName) + "'");
        if (!Topic.isNewTopic(topic)) {
            where.append(" and topic_id=" + "'" + topic.id + "'");
        }

        deleteByWhere(where.toString());
        final List<Topic> topics = queryTopicsByUser(userAccountId);
        // With three or more left, the last entry (lowest id, oldest) is deleted by owner and name
        // before saving. Example: 3 stored, one removed, the new one makes 3 again.
        if (topics != null && topics.size() >= 3) {// 用户最多使用多少个话题
            final Topic earliest = topics.get(topics.size() - 1);
            deleteByWhere("t_topic_owner=" + String.valueOf(userAccountId) + " and t_topic_name="
                    + "'" + escapeSql(earliest.topicName) + "'");
        }

        // The owner is set just before saving, so the row joins the account's list as its newest
        // entry.
        topic.ownerId = userAccountId;
        save(topic);
    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // Doubling quotes stops a name like O'Neil from ending the SQL literal early; null passes
        // through as null.
        return value == null ? null : value.replace("'", "''");
    }
}
