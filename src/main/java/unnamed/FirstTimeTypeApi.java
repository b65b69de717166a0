/*
 * Builds a Gson-parsed request for FirstTimeResponse and hands it to the shared Volley queue, with
 * results going to the given listener.
 */
package unnamed;

import android.content.Context;

import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.thirdparty.volley.GsonRequest;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FirstTimeTypeApi {

    @Deprecated
    public static void getFirstTimeTypes(Context context, VolleyRequestListener<FirstTimeResponse> volleyRequestListener, String tag) {

        List<ApiParam<?>> params = new ArrayList<>();
        // Every call sends the same two parameters: format fixed to json, and the locale from
        // Utils.getLocale.
        params.add(new ApiParam("format", "json"));
        params.add(new ApiParam("locale", Utils.getLocale()));
        GsonRequest<FirstTimeResponse> gsonRequest = new GsonRequest<FirstTimeResponse>(FirstTimeResponse.class, null,params,  7,
                FirstTimeApi.getInstance() , volleyRequestListener);
        // Lets Volley serve a cached response for the same request instead of always going to the
        // network.
        gsonRequest.setShouldCache(true);
        VolleyManager.getInstance().add(gsonRequest, tag);

    }


}
