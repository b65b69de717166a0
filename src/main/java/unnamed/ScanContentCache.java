/*
 * Caches discovery feed contents in three groups tagged by c_belongsto, and each save replaces its
 * group wholesale. A save runs on a new thread: it reads the rows the group is about to lose,
 * deletes them with their photos, and then prepares each new item. Each item gets its type id,
 * group and, for the private group, its owner; its photos are saved under its content id before
 * the list is written. Queries select a group by where clause and reattach photos from PhotoCache.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.l99.firsttime.app.UserState;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.ContentType;
import com.l99.firsttime.httpclient.dto.firsttime.Photo;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;

import java.util.List;

public class ScanContentCache extends DaoBase<ScanContent> {
    private static ScanContentCache instance ;

    private ScanContentCache(Context context) {
        super(context);
    }

    public static ScanContentCache getInstance(Context context) {
        if (null == instance) {
            instance = new ScanContentCache(context);
        }
        return instance;
    }

    /**
     * 公共发现流内容
     */
    public void savePublicFT(final List<ScanContent> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveByBelongTo(list, 1);
            }
        }).start();
    }

    /**
     * 私密发现流内容
     */
    public void savePriveFT(final List<ScanContent> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveByBelongTo(list, 0);
            }
        }).start();
    }

    public void savePersonalFT(final List<ScanContent> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveByBelongTo(list, 2);
            }
        }).start();
    }

    // belongsTo: 0 = private, 1 = public, 2 = a user's own contents
    private void saveByBelongTo(final List<ScanContent> list, int belongsTo) {
        try {
            if (list != null && list.size() > 0){
                User user = null;
                if (belongsTo == 0) {
                    user = UserState.getInstance().getUser();
                    if (user == null) {
                        return;
                    }
                }
                String deleteWhereClause = String.valueOf(belongsTo);
                // The account comes from the first item, so a personal or private list is taken as
                // one account's contents. For example, belongsTo 2 with account 7 gives
                // c_account_id=7 and c_belongsto=2.
                long account_id = list.get(0).account_id;
                if (2 == belongsTo) {
                    deleteWhereClause = "c_account_id="+account_id + " and c_belongsto=" +String.valueOf(2);
                } else if (belongsTo == 0) {
                    deleteWhereClause = "c_account_id="+account_id + " and c_belongsto=" +String.valueOf(0);
                } else if (1 == belongsTo) {
                    deleteWhereClause = "c_belongsto=" + String.valueOf(1);
                }

                // Read before the delete so their photo rows can still be found and removed
                // afterwards.
                List<ScanContent> toBeDeletedScanContents = queryByWhere(deleteWhereClause);

                deleteByWhere(deleteWhereClause);


                PhotoCache photoDao = PhotoCache.getInstance(context);

                if(toBeDeletedScanContents != null && toBeDeletedScanContents.size() > 0) {
                    for(ScanContent sc : toBeDeletedScanContents) {
                        photoDao.deleteByWhere("p_content_id=" + sc.content_id);//删除图片
                    }
                    toBeDeletedScanContents.clear();
                }

                for (ScanContent sc : list) {
                    ContentType contentType = sc.content_type;
                    if (contentType != null) {
                        sc.setType_id(contentType.type_id);


                    }
                    // user is non-null here, because the private branch already returned when no
                    // one is logged in.
                    if (belongsTo == 0) {
                        sc.setOwner(user.account_id);
                    }
                    sc.belongsto = belongsTo;

                    List<Photo> photos = sc.photos;
                    if (photos != null && photos.size()>0) {
                        for(Photo photo : photos) {
                            // Photos are linked by content id so queryContentPhotos can reload
                            // them when the group is read.
                            photo.content_id = sc.content_id;
                        }
                        photoDao.save(photos);
                    }
                }
                save(list);//保存
            }
        } catch (Exception e){
            Log.e(className,e.getMessage());
        }
    }

    public List<ScanContent> queryScanContent(){
        String where = "c_belongsto=" + String.valueOf(1);
        return queryByWhereClause(where);
    }

    public List<ScanContent> queryMySelfScanContent(){
        String where = "c_belongsto=" + String.valueOf(0);
        User me = UserState.getInstance().getUser();
        if (me == null) {
            return null;
        }
        where += " and c_owner = " + me.account_id;
        return queryByWhereClause(where);
    }

    public List<ScanContent> queryUserScanContent(long uid){
        String where = "c_account_id="+uid + " and c_belongsto=" +String.valueOf(2);
        return queryByWhereClause(where);
    }

    private List<ScanContent> queryByWhereClause(String where) {
        List<ScanContent> ts = queryByWhere(where);
        loadPhotos(ts);
        return ts;
    }

    /**
     * An empty result becomes null, so callers see null both when no rows match and when the query
     * returns nothing.
     */
    private List<ScanContent> loadPhotos(List<ScanContent> ts) {
        if (ts != null && ts.size() != 0) {
            PhotoCache photoCache = PhotoCache.getInstance(context);
            for (ScanContent scanContent : ts) {
                List<Photo> photos = photoCache.queryContentPhotos(scanContent.content_id);
                scanContent.photos = photos;
            }
        } else {
            ts = null;
        }
        return ts;
    }

    public void deleteScanContentById(long id) {
        // Removes only the content row; its photos stay in PhotoCache.
        String where="c_id="+id;
        deleteByWhere(where);
    }

}
