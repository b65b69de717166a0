/*
 * Builds the sticker API calls. Each method puts format=json and its own fields into an ApiParam
 * list and wraps it in a GsonRequest parsed as StickersResponse against FirstTimeApi. Each uses
 * its own request code, from 51 to 56, and queues the request on the shared VolleyManager under
 * the caller's tag. All six turn Volley caching on, so an identical repeated request may be
 * answered from the cache. Results reach only the supplied listener.
 */
package unnamed;

import android.content.Context;

import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.httpclient.data.StickersResponse;
import com.l99.firsttime.thirdparty.volley.GsonRequest;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Api: 配饰 模块
 * 请求对象类
 */
public class StickerRequests {

    /**
     * 请求配饰类型列表
     */
    public static void loadStickerTypeList(Object tag, VolleyRequestListener<StickersResponse> requestListener) {
        // No id or paging fields are added, so every call to this method builds the same request,
        // code 51.
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        GsonRequest<StickersResponse> request = new GsonRequest<StickersResponse>(
                StickersResponse.class,
                null,
                params,
                51,
                FirstTimeApi.getInstance(),
                requestListener
        );
        request.setShouldCache(true);
        VolleyManager.getInstance().add(request, tag);
    }

    /**
     * 配饰库推荐
     */
    public static void loadStickerRecommend(Context httpTag, Object tag, VolleyRequestListener<StickersResponse> requestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        // Built the same way as loadStickerTypeList except for code 52. The request is queued
        // under tag, not httpTag.
        GsonRequest<StickersResponse> request = new GsonRequest<StickersResponse>(
                StickersResponse.class,
                null,
                params,
                52,
                FirstTimeApi.getInstance(),
                requestListener
        );
        request.setShouldCache(true);
        VolleyManager.getInstance().add(request, tag);
    }

    /**
     * 请求配饰类型详情
     */
    public static void loadStickerTypeDetail(int type, Object tag, VolleyRequestListener<StickersResponse> requestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        // The type argument is sent as given under stickerTypeId, so each type id yields a
        // different request, code 53.
        params.add(new ApiParam<Integer>("stickerTypeId", type));
        GsonRequest<StickersResponse> request = new GsonRequest<StickersResponse>(
                StickersResponse.class,
                null,
                params,
                53,
                FirstTimeApi.getInstance(),
                requestListener
        );
        request.setShouldCache(true);
        VolleyManager.getInstance().add(request, tag);
    }

    /**
     * 解锁配饰
     */
    public static void unlockStickers(int platform, int stickerId, String sid, Object tag, VolleyRequestListener<StickersResponse> requestListener) {
        // platform, stickerId and sid are added as given, with no range or empty check, under code
        // 54.
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        params.add(new ApiParam<Integer>("platform", platform));
        params.add(new ApiParam<Integer>("stickerId", stickerId));
        params.add(new ApiParam<String>("sid", sid));
        GsonRequest<StickersResponse> request = new GsonRequest<StickersResponse>(
                StickersResponse.class,
                null,
                params,
                54,
                FirstTimeApi.getInstance(),
                requestListener
        );
        // Caching is requested here just as in the read calls above.
        request.setShouldCache(true);
        VolleyManager.getInstance().add(request, tag);
    }

    /**
     * 更新最近使用
     */
    public static void updateStickerUse(String sid, int platform, int type, long dashboardId, Object tag, VolleyRequestListener<StickersResponse> requestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        params.add(new ApiParam<Integer>("platform", platform));
        params.add(new ApiParam<String>("sid", sid));
        params.add(new ApiParam<Integer>("type", type));
        // dashboardId is sent under the name typeValue, paired with type; for example type 2 with
        // dashboardId 88 sends type=2 and typeValue=88.
        params.add(new ApiParam<Long>("typeValue", dashboardId));
        GsonRequest<StickersResponse> request = new GsonRequest<StickersResponse>(
                StickersResponse.class,
                null,
                params,
                55,
                FirstTimeApi.getInstance(),
                requestListener
        );
        request.setShouldCache(true);
        VolleyManager.getInstance().add(request, tag);
    }

    /**
     * 获取最近使用
     */
    public static void loadRestUse(Object tag, VolleyRequestListener<StickersResponse> requestListener) {
        // Same request shape as loadStickerTypeList, differing only in code 56.
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        GsonRequest<StickersResponse> request = new GsonRequest<StickersResponse>(
                StickersResponse.class,
                null,
                params,
                56,
                FirstTimeApi.getInstance(),
                requestListener
        );
        request.setShouldCache(true);
        VolleyManager.getInstance().add(request, tag);
    }
}
