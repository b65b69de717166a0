/*
 * Stores WithMember rows linked to a group through t_withId, which holds the group's groupId.
 * WithContentDao saves members here in batches and reads them back one group at a time.
 */
package unnamed;

import android.content.Context;

import com.l99.firsttime.httpclient.dto.firsttime.WithMember;

import java.util.ArrayList;
import java.util.List;

public class WithMemberDao extends DaoBase<WithMember> {

    /**
     * Created unsynchronized on first use; later Context arguments are ignored.
     */
    private static WithMemberDao instance = null;

    public static final WithMemberDao getInstance(Context context) {
        if (instance == null) {
            instance = new WithMemberDao(context);
        }

        return instance;
    }

    protected WithMemberDao(Context context) {
        super(context);
    }

    public void saveWithMembers(List<WithMember> withMembers) {
        save(withMembers);
    }

    public List<WithMember> queryWithMembersByWithId(long withId) {
        String where = "t_withId=" + String.valueOf(withId);
        List<WithMember> result = queryByWhere(where);

        // Null from the query becomes an empty list, so callers can assign the result straight to
        // WithContent.userList.
        if (result == null) {
            result = new ArrayList<WithMember>();
        }
        return result;
    }


    public void removeWithMembersByWithId(long withId) {
        // Removes every member of the group in one statement.
        String where = "t_withId=" + String.valueOf(withId);
        deleteByWhere(where);
    }
}
