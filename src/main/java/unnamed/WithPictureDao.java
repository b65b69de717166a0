/*
 * Stores WithPictureItem rows linked to a group through t_withId, which holds the group's groupId.
 * WithContentDao batches pictures into this DAO and later fetches them per group to fill
 * WithContent.contents.
 */
package unnamed;

import android.content.Context;

import com.l99.firsttime.httpclient.dto.firsttime.WithPictureItem;

import java.util.ArrayList;
import java.util.List;

public class WithPictureDao extends DaoBase<WithPictureItem> {

    /**
     * Created unsynchronized on first use; later Context arguments are ignored.
     */
    private static WithPictureDao instance = null;

    public static final WithPictureDao getInstance(Context context) {
        if (instance == null) {
            instance = new WithPictureDao(context);
        }

        return instance;
    }

    protected WithPictureDao(Context context) {
        super(context);
    }

    public void saveWithPictures(List<WithPictureItem> withPictures) {
        save(withPictures);
    }

    public List<WithPictureItem> queryWithPicturesByWithId(long withId) {
        String where = "t_withId=" + String.valueOf(withId);
        List<WithPictureItem> result = queryByWhere(where);

        // Null from the query becomes an empty list, so a group without pictures still gets a
        // non-null contents list.
        if (result == null) {
            result = new ArrayList<WithPictureItem>();
        }
        return result;
    }

    public void deleteWithPictureByWithId(long withId) {
        // Removes every picture of the group in one statement.
        String where = "t_withId=" + String.valueOf(withId);
        deleteByWhere(where);
    }
}
