/*
 * Saves one draft list per account as Gson JSON through DraftDumpCache, and reads it back for the
 * signed-in user. cacheDraft takes the account from UserState's current user. When nobody is
 * signed in, it falls back to loginUserAccountId, which a caller must set first and which
 * cacheDraft resets to -1 after one save. getDraftNum and getDraft use only the signed-in user.
 */
package unnamed;

import com.google.l99gson.Gson;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.httpclient.contant.PublisDumpList;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.DraftDump;

public class DraftCache {

    /**
     * -1 means no account is pending; any other value lets cacheDraft save while UserState has no
     * user.
     */
    public static long loginUserAccountId = -1;

    public static final String DRAFT_KEY = "draft";

    public static final String DRAFT_NUMBER_KEY = "draft_number";

    public static final String DRAFT_MESSAGE_REFRESH_ACTION = "com.l99.firsttime.DRAFT_MESSAGE_REFRESH_ACTION";
    public static final String DRAFT_CHANGED_ACTION = "com.l99.firsttime.DRAFT_CHANGED_ACTION";

    //消除消息,未修改
    public static void clearMessageCache() {
    }

    public static synchronized void cacheDraft(PublisDumpList data) {
        DraftDumpCache dao = DraftDumpCache.getInstance(DoveboxApp.getInstance());


        User u = UserState.getInstance().getUser();
        // Without input data, or without either source of an account id, nothing is stored.
        if (data != null && (u != null || loginUserAccountId != -1)) {
            long accountId;
            if (u != null) {
                accountId = u.account_id;
            } else {
                accountId = loginUserAccountId;
            }

            String json = new Gson().toJson(data);
            // The stored count is the number of entries in mData, which getDraftNum later reads
            // back from the row.
            int number = data.mData.size();
            DraftDump draftDump = new DraftDump();
            draftDump.setAccountId(accountId);
            draftDump.setDump(json);
            draftDump.setNum(number);

            // Deleting before saving leaves at most one draft row per account from this method.
            dao.deleteDraftByAccount(accountId);
            dao.save(draftDump);

            // The fallback id serves one save only, so a later call with no user and no new id
            // saves nothing.
            if (u == null && loginUserAccountId != -1) {
                setLoginUserAccountId(-1);
            }
        }
    }

    public static int getDraftNum() {
        DraftDumpCache dao = DraftDumpCache.getInstance(DoveboxApp.getInstance());

        User u = UserState.getInstance().getUser();
        // With no signed-in user the count is 0, even if a fallback id is set.
        if (u == null) {
            return 0;
        }

        return dao.queryDraftCount(u.account_id);
    }

    public static void setDraftNum(int number) {
    }

    public static PublisDumpList getDraft() {
        DraftDumpCache dao = DraftDumpCache.getInstance(DoveboxApp.getInstance());

        PublisDumpList result = null;

        User u = UserState.getInstance().getUser();
        if (u == null) {
            return result;
        }

        DraftDump draftDump = dao.queryByAccount(u.account_id);
        try {
            // A null row from the query fails inside the try and, like JSON Gson cannot parse,
            // ends with a null result.
            result = new Gson().fromJson(draftDump.getDump(), PublisDumpList.class);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 设置登陆的用户ID
     */
    public static void setLoginUserAccountId(long accountId) {
        // Read by cacheDraft only while UserState has no user.
        loginUserAccountId = accountId;
    }
}
