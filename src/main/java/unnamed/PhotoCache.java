/*
 * Stores photos and fetches the ones attached to a content item by matching the p_content_id
 * column; the scan content cache uses this to delete and reload photos.
 */
package unnamed;

import android.content.Context;

import com.l99.firsttime.httpclient.dto.firsttime.Photo;

import java.util.List;

public class PhotoCache extends DaoBase<Photo> {
	private static PhotoCache instance;
	
	
	private PhotoCache(Context context){
		super(context);
	}
	
	public static final PhotoCache getInstance(Context context){
		if(instance == null){
			instance = new PhotoCache(context);
		}
		return instance;
	}

	public List<Photo> queryContentPhotos(int contentId){
		String where="p_content_id = " + contentId;
		return queryByWhere(where);
	}
}
