/*
 * Persists ad entries through the shared database wrapper, reached as one lazily created instance.
 * Saving serializes each ad's data payload to JSON on a background thread and then writes the
 * whole batch.
 */
package unnamed;

import android.content.Context;

import com.google.l99gson.Gson;
import com.l99.firsttime.httpclient.dto.firsttime.Ad;

import java.util.ArrayList;
import java.util.List;

public class AdCache extends DaoBase<Ad> {

	public static AdCache instance;
	
	protected AdCache(Context context) {
		super(context);
	}
	
	public static final AdCache getInstances(Context context){
		if (instance == null) {
			instance = new AdCache(context);
		}
		return instance;
	}
	
	public void saveAdList(final List<Ad> adList) {
		// A null or empty list returns before any thread is started.
		if (adList == null || adList.isEmpty()) {
			return;
		}
		final Gson gson = new Gson();
		final List<Ad> ads = new ArrayList<Ad>(adList.size());
		new Thread(){
			public void run() {
				for (Ad ad : adList) {
					// The payload is stored as JSON text in jsonData, so it can be written with
					// the row.
					ad.jsonData = gson.toJson(ad.data);
					ads.add(ad);
				}
				AdCache.this.save(ads);
			};
		}.start();
		
	}
	
}
