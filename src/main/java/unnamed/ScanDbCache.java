/*
 * Caches whole scan content lists as single JSON blobs, one row per type, with type 0 rows also
 * keyed by the owner's account. Each save deletes the existing row for that type (and owner)
 * before writing the new blob. Reads decode only the first matching row back into a list. Deleting
 * one item reads the logged-in user's list, removes the item and saves the rest.
 */
package unnamed;

import android.content.Context;

import com.google.l99gson.Gson;
import com.google.l99gson.reflect.TypeToken;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContentDBEntity;

import java.util.ArrayList;
import java.util.List;

public class ScanDbCache extends DaoBase<ScanContentDBEntity>{

	private static ScanDbCache instance;
	
	private ScanDbCache(Context context) {
		super(context);
	}
	
	public static ScanDbCache getInstance(Context context){
		if (null == instance) {
			instance = new ScanDbCache(context);
		}
		return instance;
	}
	
	public void saveMe(List<ScanContent> data){
		if (!UserState.getInstance().isLoggedOn()) {
			return;
		}
		User user = UserState.getInstance().getUser();
		long userAccountID = user.getAccount_id();
		String where = "scdb_type = 0 and scdb_owner_id = " + userAccountID;
		deleteByWhere(where);
		Gson gson = new Gson(); 
		String json = gson.toJson(data);
		ScanContentDBEntity DBEntity = new ScanContentDBEntity();
		DBEntity.scdb_type = 0;
		DBEntity.scdb_data = json;
		DBEntity.scdb_owner_id = userAccountID;
		save(DBEntity);
	}
	
	public void savePublic(List<ScanContent> data,int type){
		String where = "scdb_type = " + type;
		// Public saves leave scdb_owner_id unset and delete by type alone.
		deleteByWhere(where); 
		Gson gson = new Gson(); 
		String json = gson.toJson(data);
		ScanContentDBEntity DBEntity = new ScanContentDBEntity();
		DBEntity.scdb_type = type;
		DBEntity.scdb_data = json;
		save(DBEntity);
	}
	
	public List<ScanContent> queryPublic(int type){
		String where = "scdb_type = " + type;
		List<ScanContentDBEntity> DBEntitys = queryByWhere(where);
		List<ScanContent> result = null;
		if (DBEntitys != null && !DBEntitys.isEmpty()) {
			ScanContentDBEntity entity = DBEntitys.get(0);
			String data = entity.scdb_data;
			Gson gson = new Gson(); 
			// The TypeToken carries the generic list type, so Gson builds ScanContent items rather
			// than generic maps.
			result = gson.fromJson(data, new TypeToken<List<ScanContent>>(){}.getType());
		}
		return result;
	}
	
	public List<ScanContent> queryMe(){
		List<ScanContent> result = null;
		if (!UserState.getInstance().isLoggedOn()) {
			return result;
		}
		User user = UserState.getInstance().getUser();
		long userAccount = user.getAccount_id(); 
		// Selected by owner only, not by type, so any row stored for this account matches; saveMe
		// is what sets the owner.
		String where = "scdb_owner_id = " + userAccount;
		List<ScanContentDBEntity> DBEntitys = queryByWhere(where);
	
		if (DBEntitys != null && !DBEntitys.isEmpty()) {
			ScanContentDBEntity entity = DBEntitys.get(0);
			String data = entity.scdb_data;
			Gson gson = new Gson(); 
			result = gson.fromJson(data, new TypeToken<List<ScanContent>>(){}.getType());
		}
		return result;
	}
	
	public void deleteMeScanCotentById(int id){
		List<ScanContent> scanContents = queryMe();
		if (scanContents == null || scanContents.size() == 0) {
			return;
		}
		// Copied so the removal does not touch the list being iterated. For example, id 12 found
		// at position 3 removes data[3], and only the first match is removed.
		List<ScanContent> data = new ArrayList<ScanContent>(scanContents);
		int i = 0;
		for (ScanContent scanContent : scanContents) {
			if (id == scanContent.content_id) {
				data.remove(i);
				break;
			}
			i++;
		}
		
		saveMe(data);
	}
	
}
