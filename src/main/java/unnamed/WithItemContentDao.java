/*
 * Supplies one lazily created WithItemContentDao, giving DaoBase access to WithItemContent rows;
 * creation is unsynchronized and keeps the first Context.
 */
package unnamed;

import android.content.Context;

import com.l99.firsttime.httpclient.dto.firsttime.WithItemContent;

public class WithItemContentDao extends DaoBase<WithItemContent> {

    private static WithItemContentDao instance = null;

    protected WithItemContentDao(Context context) {
        super(context);
    }

    public static final WithItemContentDao getInstance(Context context) {
        if (instance == null) {
            instance = new WithItemContentDao(context);
        }

        return instance;
    }
}
