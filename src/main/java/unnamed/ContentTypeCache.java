/*
 * Stores content types through the inherited database operations; the private constructor leaves
 * the lazily created shared instance as the only way in.
 */
package unnamed;

import android.content.Context;

import com.l99.firsttime.httpclient.dto.firsttime.ContentType;

public class ContentTypeCache extends DaoBase<ContentType> {

	private static ContentTypeCache instance ;
	
	private ContentTypeCache(Context context) {
		super(context);
	}
	
	public static ContentTypeCache getInstance(Context context) {
		if (null == instance) {
			instance = new ContentTypeCache(context);
		}
		return instance;
	}
}
