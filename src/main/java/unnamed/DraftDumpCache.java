/*
 * Keeps a per-account draft count record, looked up by the d_accountId column. Reads use the first
 * matching row, and updates touch only a row that already exists.
 */
package unnamed;

import android.content.Context;

import com.l99.firsttime.httpclient.dto.firsttime.DraftDump;

import java.util.List;

public class DraftDumpCache extends DaoBase<DraftDump>{

	private static DraftDumpCache instance ;

	private DraftDumpCache(Context context) {
		super(context);
	}

	public static DraftDumpCache getInstance(Context context) {
		if (null == instance){
			instance = new DraftDumpCache(context);
		}
		return instance;
	}

	public int queryDraftCount(long userAccountID){
		int draftNum = 0;
		DraftDump draftDump = queryByAccount(userAccountID);
		// No stored record counts as zero drafts.
		if (draftDump == null){
			return draftNum;
		}
		draftNum = draftDump.getNum();
		return draftNum;
	}

	public void updateDraftCount(long userAccountID, int draftDumpNum){
		DraftDump draftDump = queryByAccount(userAccountID);
		// A missing record is not created here, so the new count is dropped until a row exists for
		// that account.
		if (draftDump != null){
			draftDump.setNum(draftDumpNum);
			update(draftDump);
		}
	}

	public DraftDump queryByAccount(long userAccountID){
        String where = "d_accountId = " + userAccountID;
        List<DraftDump> draftDumps = queryByWhere(where);
        if (draftDumps == null || draftDumps.size() == 0){
            return null ;
        }
        return draftDumps.get(0);
	}

	public void deleteDraftByAccount(long userAccountID){
		String where = "d_accountId = " + userAccountID;
		deleteByWhere(where);
	}
	
}
