/*
 * Stores sticker groups, keeping each group's sticker list as JSON in the data field and selecting
 * groups by the s_stickers_type_id column. Group saves and lock updates run on new threads.
 * saveSticker keeps a group under type id -2 and moves the latest saved sticker to its front. The
 * synchronized methods that start threads hold the lock only while starting them, while
 * saveStickerLock stops concurrent saveSticker runs from reading and rewriting that row at once.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.l99gson.Gson;
import com.google.l99gson.reflect.TypeToken;
import com.l99.firsttime.httpclient.dto.firsttime.Stickers;
import com.l99.firsttime.httpclient.dto.firsttime.StickersCommon;

import java.util.ArrayList;
import java.util.List;

public class StickersCache extends DaoBase<StickersCommon> {

	private static volatile StickersCache instance;
	
	private Gson gson = new Gson();

	private final Object saveStickerLock = new Object();
	
	/**
	 * Double-checked lazy creation; the volatile field makes a fully built instance visible to
	 * other threads.
	 */
	public static StickersCache getInstances(Context context){
		if (instance == null) {
			synchronized (StickersCache.class) {
				if (instance == null) {
					instance = new StickersCache(context);
				}
			}
		}
		return instance;
	}
	
	protected StickersCache(Context context) {
		super(context);
	}
	
	public synchronized void saveStickersCommon(final StickersCommon sc) {
        sc.data = gson.toJson(sc.stickers);
        save(sc);
	}
	
	/**
	 * Finds the first group holding a sticker with the given id, sets that sticker's lockFlag to
	 * 1, reserializes the group and updates its row.
	 */
	public synchronized void updateSticker(final Stickers stickers, final List<StickersCommon> stickersCommons,final int stickersTypeId) {
		new Thread(){
			public void run() {
				StickersCommon sc = null;
				for (int i=0 ;i<stickersCommons.size();i++) {
					sc = stickersCommons.get(i) ;
					List<Stickers> stickersList = sc.stickers;
					int target = 0;
					boolean hasFound = false;
					for (Stickers s : stickersList) {
						if (s.id == stickers.id) {
							s.lockFlag = 1;
							hasFound = true;
							break;
						}
						target ++;
					}
					// sc is cleared for groups without the sticker, so when no group matches,
					// nothing is updated after the loop.
					if (!hasFound) {
						sc = null;
						continue;
					}
					//修改本地对象
					sc = stickersCommons.get(i);
					Stickers stickerItem = stickersList.get(target);
					stickerItem.lockFlag = 1;
					stickersList.set(target, stickerItem);
					sc.stickers = stickersList;
					sc.data = gson.toJson(sc.stickers);
					stickersCommons.set(i, sc);
					break;
				}
				//更新对象
				if (sc != null) {
					update(sc);
				}
			}
		}.start();
	}

    public synchronized void saveSticker(final Stickers stickers) {
        new Thread() {
            public void run() {
              synchronized (saveStickerLock) {
                // Builds s_stickers_type_id='-2', the group that collects single saved stickers.
                final String where = "s_stickers_type_id='" + -2 + "'";
                List<StickersCommon> scList = queryByWhere(where);
                boolean hasSc = false;
                StickersCommon sc = null;
                if (scList != null && scList.size() > 0) {
                    sc = scList.get(0);
                    hasSc = true;
                } else {
                    sc = new StickersCommon();
                    sc.id = -2;
                    sc.stickerTypeId = -2;
                }
                // Empty data means a new group or one with no stickers yet, so a fresh list is
                // started below.
                List<Stickers> stickersList = TextUtils.isEmpty(sc.data) ? null : (List<Stickers>) gson.fromJson(sc.data, new TypeToken<List<Stickers>>() {
                }.getType());
                if (stickersList != null) {
                    Stickers tmp = null;
                    for (Stickers s : stickersList) {
                        if (s.id == stickers.id) {
                            tmp = s;
                            break;
                        }
                    }
                    // Removing an existing copy first keeps each id once; for example, list [3,5]
                    // saving 5 gives [5,3].
                    if (tmp != null) {
                        stickersList.remove(tmp);
                    }
                    stickersList.add(0, stickers);
                } else {
                    stickersList = new ArrayList<Stickers>();
                    stickersList.add(stickers);
                }
                sc.data = gson.toJson(stickersList);
                // An existing row is updated; otherwise the new group with id -2 is inserted.
                if (hasSc) {
                    update(sc);
                } else {
                    save(sc);
                }
              }
            }
        }.start();
    }

	public synchronized void deleteByWhere(int stickersTypeId) {
		String where = "s_stickers_type_id= '" + stickersTypeId + "'";
		deleteByWhere(where);
	}
	public synchronized void saveStickersCommons(final List<StickersCommon> scList) {
		new Thread(){
			public void run() {
				for (StickersCommon sc : scList) {
					sc.data = gson.toJson(sc.stickers);
				}
				save(scList);
			};
		}.start();
	}
	
	/**
	 * Copies the list before the thread starts, then stamps every group with stickersTypeId as it
	 * serializes them. A null or empty list does nothing.
	 */
	public void saveStickersCommons(final List<StickersCommon> scList,final int stickersTypeId) {
		if (scList == null || scList.isEmpty()) {
			return;
		}
		final List<StickersCommon> stickersCommons = new ArrayList<StickersCommon>(scList);
		new Thread(){
			public void run() {
				
				for (StickersCommon sc : stickersCommons) {
					sc.data = gson.toJson(sc.stickers);
					sc.stickerTypeId = stickersTypeId;
				}
				save(stickersCommons);
			};
		}.start();
	}
	/**
	 * 通过分组ID获得
	 */
	public List<StickersCommon> getStickersCommons(int id) {
		String where = "s_stickers_type_id = '" +  id + "'";
		return queryByWhere(where);
	}
}
