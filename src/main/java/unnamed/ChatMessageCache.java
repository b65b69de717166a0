/*
 * Gives chat messages a database store by inheriting every save, query and delete from the base
 * wrapper, created once on first request.
 */
package unnamed;

import android.content.Context;

import com.l99.firsttime.httpclient.dto.dovbox.DBChatMessage;

public class ChatMessageCache extends DaoBase<DBChatMessage>{

	public static ChatMessageCache instance;
	
	protected ChatMessageCache(Context context) {
		super(context);
	}
	
	public static final ChatMessageCache getInstance(Context c){
		if (instance == null) {
			instance = new ChatMessageCache(c);
		}
		return instance;
	}

}
