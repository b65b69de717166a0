/*
 * Provides one shared StickersTypeDao over DaoBase for StickersType rows, created lazily with
 * double-checked locking on a volatile field.
 */
package unnamed;

import android.content.Context;

import com.l99.firsttime.httpclient.dto.firsttime.StickersType;

public class StickersTypeDao extends DaoBase<StickersType> {

    /**
     * volatile makes the instance written inside the lock visible to threads that skip the lock.
     */
    private static volatile StickersTypeDao instance;

    protected StickersTypeDao(Context context) {
        super(context);
    }

    public static StickersTypeDao getInstances(Context context) {
        if(instance == null){
            synchronized (StickersTypeDao.class) {
                if(instance == null) {
                    instance = new StickersTypeDao(context);
                }
            }
        }
        return instance;
    }
}
