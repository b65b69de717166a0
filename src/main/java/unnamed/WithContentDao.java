/*
 * Saves and loads WithContent groups for an account across three tables. The group row is tagged
 * with t_with_owner. Its members go to WithMemberDao and its pictures to WithPictureDao, both
 * linked through t_withId to the group's groupId. Loading queries the groups and then refills
 * userList and contents for each one. Deleting removes members and pictures group by group before
 * deleting the group rows.
 */
package unnamed;

import android.content.Context;

import com.l99.firsttime.httpclient.dto.firsttime.WithContent;
import com.l99.firsttime.httpclient.dto.firsttime.WithMember;
import com.l99.firsttime.httpclient.dto.firsttime.WithPictureItem;

import java.util.ArrayList;
import java.util.List;

public class WithContentDao extends DaoBase<WithContent> {

    private static WithContentDao instance = null;

    protected WithContentDao(Context context) {
        super(context);
    }

    public static final WithContentDao getInstance(Context context) {
        if (instance == null) {
            instance = new WithContentDao(context);
        }

        return instance;
    }

    public void saveWithContentByUser(long userAccountId, List<WithContent> withContents) {

        // Nothing is saved for null or empty input or for a non-positive account.
        if (withContents == null || withContents.isEmpty() || userAccountId <= 0) {
            return;
        }

        WithMemberDao memberDao = WithMemberDao.getInstance(context);
        WithPictureDao withPictureDao = WithPictureDao.getInstance(context);

        List<WithMember> userList = new ArrayList<WithMember>();
        List<WithPictureItem> contents = new ArrayList<WithPictureItem>();

        for (WithContent withContent : withContents) {
            // Children are linked by groupId rather than a database id, so groupId must be set
            // before this call for members and pictures to be found again.
            long withdbId = withContent.groupId;

            withContent.ownerId = userAccountId;

            List<WithMember> withMembers = withContent.userList;
            if (withMembers != null && !withMembers.isEmpty()) {
                for (WithMember item : withMembers) {
                    item.withId = withdbId;
                    userList.add(item);
                }
            }

            List<WithPictureItem> content = withContent.contents;
            if (content != null && !content.isEmpty()) {
                for (WithPictureItem item : content) {
                    item.withId = withdbId;
                    contents.add(item);
                }
            }

        }

        // Children from all groups are batched into one save per table; empty batches are skipped.
        if (!userList.isEmpty()) {
            memberDao.save(userList);
        }
        if (!contents.isEmpty()) {
            withPictureDao.save(contents);
        }
        // Group rows are saved last, after the loop has set each owner id.
        save(withContents);
    }

    public List<WithContent> queryWithContentsByUser(long userAccountId) {

        List<WithContent> result = new ArrayList<WithContent>();
        // A non-positive account gives a fresh empty list without querying.
        if (userAccountId <= 0) {
            return result;
        }

        String where = "t_with_owner=" + String.valueOf(userAccountId);
        List<WithContent> withContents = queryByWhere(where);
        if (withContents == null || withContents.isEmpty()) {
            // Returns the query's own null or empty list here, unlike the fresh empty list for a
            // bad id.
            return withContents;
        }

        WithMemberDao withMemberDao = WithMemberDao.getInstance(context);
        WithPictureDao withPictureDao = WithPictureDao.getInstance(context);

        // Two queries run per group; each returns an empty list rather than null when nothing
        // matches.
        for (WithContent withContent : withContents) {
            long withId = withContent.groupId;
            withContent.userList = withMemberDao.queryWithMembersByWithId(withId);
            withContent.contents = withPictureDao.queryWithPicturesByWithId(withId);
        }

        return withContents;
    }

    public void deleteWithContentByUser(long userAccountId) {

        List<WithContent> result = new ArrayList<WithContent>();
        if (userAccountId <= 0) {
            return;
        }
        String where = "t_with_owner=" + String.valueOf(userAccountId);
        // The group rows are read first because their groupIds are needed to find the member and
        // picture rows.
        List<WithContent> withContents = queryByWhere(where);
        if (withContents == null || withContents.isEmpty()) {
            return;
        }

        WithMemberDao withMemberDao = WithMemberDao.getInstance(context);
        WithPictureDao withPictureDao = WithPictureDao.getInstance(context);

        for (WithContent withContent : withContents) {
            long withId = withContent.groupId;
            String _where = "t_withId=" + String.valueOf(withId);
            String _whereWithPic = "t_withId=" + String.valueOf(withId);

            // Members and pictures are deleted per group before the group rows, since deleting the
            // groups first would lose the ids.
            withMemberDao.deleteByWhere(_where);
            withPictureDao.deleteByWhere(_whereWithPic);
        }

        deleteByWhere(where);
    }
}
