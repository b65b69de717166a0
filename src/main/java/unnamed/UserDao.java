/*
 * Reads and writes User rows through DaoBase. Friend lists are grouped by u_owner_id, the account
 * that owns them, while single users are looked up by u_account_id. FriendCache replaces an
 * account's friends by calling deleteUserByUserId and then saveAllByUserId.
 */
package unnamed;

import android.content.Context;

import com.l99.firsttime.httpclient.dto.dovbox.User;

import java.util.ArrayList;
import java.util.List;

public class UserDao extends DaoBase<User> {

    private static UserDao instance;

    private UserDao(Context context) {
        super(context);
    }

    public static UserDao getInstance(Context context) {
        if (instance == null) {
            instance = new UserDao(context);
        }
        return instance;
    }

    public List<User> queryAllFriends(long userAccountId) {
        // Returns every stored row except those for the given account itself, whatever their
        // owner.
        String where = "u_account_id<> " + userAccountId;
        return queryByWhere(where);
    }

    public User queryUserInfo(long userAccountId) {
        String where = "u_account_id= " + userAccountId;
        List<User> users = queryByWhere(where);
        // Only the first match is used; when there is no match, the result is null.
        if (users != null && users.size() > 0) return users.get(0);
        return null;
    }

    //查询某个用户的所有好友
    public List<User> queryUserAllFriends(long userAccountId) {
        String where = "u_owner_id = " + userAccountId;
        return queryByWhere(where);
    }

    public void saveAllByUserId(long userAccountId, List<User> users) {
        // Copying the list leaves the caller's list unchanged, but the User objects inside are
        // shared and get the owner id set on them.
        List<User> datas = new ArrayList<>(users);
        for (User user : datas) {
            user.setOwner_id(userAccountId);
        }
        save(datas);
    }

    public void deleteUserByUserId(long userAccountId) {
        // Deletes every friend row owned by the account, without touching its own u_account_id row
        // unless that row carries the same owner.
        String where = "u_owner_id = " + userAccountId;
        deleteByWhere(where);
    }
}
