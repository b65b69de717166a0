/*
 * Lazily creates one shared TypeDao over DaoBase for Type rows; creation is unsynchronized, and
 * the first Context given is the one used.
 */
package unnamed;

import android.content.Context;

import com.l99.firsttime.httpclient.dto.dovbox.Type;

public class TypeDao extends DaoBase<Type> {

    private static TypeDao instance;

    protected TypeDao(Context context) {
        super(context);
    }

    public static final TypeDao getInstance(Context context) {
        if (instance == null) {
            instance = new TypeDao(context);
        }
        return instance;
    }
}
