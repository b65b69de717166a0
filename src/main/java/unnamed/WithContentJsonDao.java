/*
 * Keeps a whole group response as one JSON string per account in WithContentJSON rows. It rebuilds
 * the group list by parsing that string with Gson into WithResponseData.
 */
package unnamed;

import android.content.Context;

import com.google.l99gson.Gson;
import com.l99.firsttime.httpclient.data.WithResponseData;
import com.l99.firsttime.httpclient.dto.firsttime.WithContent;
import com.l99.firsttime.httpclient.dto.firsttime.WithContentJSON;

import java.util.List;

public class WithContentJsonDao extends DaoBase<WithContentJSON> {

    private static WithContentJsonDao instance = null;

    public static final WithContentJsonDao getInstance(Context context) {
        if (instance == null) {
            instance = new WithContentJsonDao(context);
        }

        return instance;
    }

    protected WithContentJsonDao(Context context) {
        super(context);
    }

    public void saveWithContentByUser(long userAccountId, String json) {
        WithContentJSON withContentJSON = new WithContentJSON();
        withContentJSON.userAccountId = userAccountId;
        withContentJSON.json = json;
        // Adds a row without removing older ones; deleteWithContentByUser clears an account's rows
        // first when only one should remain.
        save(withContentJSON);
    }

    public List<WithContent> queryWithContentsByUser(long userAccountId) {

        String where = "w_user_account_id=" + String.valueOf(userAccountId);

        List<WithContentJSON> withContents = queryByWhere(where);
        if (withContents == null || withContents.isEmpty()) {
            return null;
        }

        // Only the first row the query returns is parsed; a null or empty string gives null.
        WithContentJSON jsonWithContent = withContents.get(0);
        if (jsonWithContent.json == null || "".equals(jsonWithContent.json)) {
            return null;
        }

        Gson gson = new Gson();
        WithResponseData responseData = gson.fromJson(jsonWithContent.json, WithResponseData.class);

        // Returns the parsed groups field as it stands, so a response without groups gives null.
        return responseData.groups;

    }

    public void deleteWithContentByUser(long userAccountId) {
        String where = "w_user_account_id=" + String.valueOf(userAccountId);
        // Removes every JSON row for the account.
        deleteByWhere(where);
    }
}
