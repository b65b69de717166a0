/*
 * Builds the topic and ad requests. Each method starts an ApiParam list with format=json, creates
 * a GsonRequest against FirstTimeApi with its own code from 43 to 49, and queues it on
 * VolleyManager under tag. The paged calls share one rule: startId is sent only when it is
 * non-zero, so 0 asks for the first page, while limit is always sent. loadTopicContentList picks
 * between the time-sorted call and the private id-based call by sortType. Only loadTopicIndex and
 * loadTopicList turn caching off explicitly; the others keep the GsonRequest default.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.business.activity.topic.TopicContentActivity;
import com.l99.firsttime.httpclient.data.AdsResponse;
import com.l99.firsttime.httpclient.data.TopicResponse;
import com.l99.firsttime.thirdparty.volley.GsonRequest;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Api: 话题 模块
 * 请求对象类
 */
public class TopicRequests {

    /**
     * Code 49. With startId 0 and limit 20, only format and limit are sent; with startId 1500,
     * startId=1500 is added as well.
     */
    public static void loadTopicIndex(Activity activity, long startId, int limit, Object tag, VolleyRequestListener<TopicResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        if (startId != 0) {
            params.add(new ApiParam<Long>("startId", startId));
        }
        params.add(new ApiParam<Integer>("limit", limit));
        GsonRequest<TopicResponse> request = new GsonRequest<TopicResponse>(
                TopicResponse.class,
                null,
                params,
                49,
                FirstTimeApi.getInstance(),
                volleyRequestListener
        );
        // Caching is off, so each page load goes to the network.
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, tag);
    }

    /**
     * Same paging rule and uncached setting as loadTopicIndex, but with code 43.
     */
    public static void loadTopicList(Activity activity, long startId, int limit, Object tag, VolleyRequestListener<TopicResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        if (startId != 0) {
            params.add(new ApiParam<Long>("startId", startId));
        }
        params.add(new ApiParam<Integer>("limit", limit));
        GsonRequest<TopicResponse> request = new GsonRequest<TopicResponse>(
                TopicResponse.class,
                null,
                params,
                43,
                FirstTimeApi.getInstance(),
                volleyRequestListener
        );
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, tag);
    }

    /**
     * @param topicId          可为 0 ， 但此时， topicName 不可以为空
     * @param topicName        可为 null ， 但此时 topicId 不可以小于或等于 0
     */
    public static void loadTopicContentListSortTime(Activity activity, int topicId, long startId, String topicName, int limit, Object tag, VolleyRequestListener<TopicResponse> volleyRequestListener) {
        // topicId is sent only when positive and topicName only when non-empty. Passing 0 and null
        // therefore sends neither, leaving only format, the optional startId and limit. Code 44.
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        if (topicId > 0) {
            params.add(new ApiParam<Integer>("topicId", topicId));
        }
        if (!TextUtils.isEmpty(topicName)) {
            params.add(new ApiParam<String>("topicName", topicName));
        }
        if (startId != 0) {
            params.add(new ApiParam<Long>("startId", startId));
        }
        params.add(new ApiParam<Integer>("limit", limit));
        GsonRequest<TopicResponse> request = new GsonRequest<TopicResponse>(
                TopicResponse.class,
                null,
                params,
                44,
                FirstTimeApi.getInstance(),
                volleyRequestListener
        );
        VolleyManager.getInstance().add(request, tag);
    }

    private static void loadTopicContentListById(Activity activity, int topicId, long startId, String topicName, int limit, Object tag, VolleyRequestListener<TopicResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        // Unlike the time-sorted call, topicId is always sent here, even when 0 or negative. Code
        // 45.
        params.add(new ApiParam<Integer>("topicId", topicId));
        if (!TextUtils.isEmpty(topicName)) {
            params.add(new ApiParam<String>("topicName", topicName));
        }
        if (startId != 0) {
            params.add(new ApiParam<Long>("startId", startId));
        }
        params.add(new ApiParam<Integer>("limit", limit));
        GsonRequest<TopicResponse> request = new GsonRequest<TopicResponse>(
                TopicResponse.class,
                null,
                params,
                45,
                FirstTimeApi.getInstance(),
                volleyRequestListener
        );
        VolleyManager.getInstance().add(request, tag);
    }

    /**
     * sortType 为 1 时按时间排序，否则使用另一种排序
     */
    public static void loadTopicContentList(Activity activity, int sortType, int topicId, String topicName,
                                            long startId, int limit, Object tag, VolleyRequestListener<TopicResponse> volleyRequestListener) {
        // Any sortType other than SORT_BY_TIME falls through to the id-based call.
        if (sortType == TopicContentActivity.TopicContentFragment.SORT_BY_TIME) {
            loadTopicContentListSortTime(activity, topicId, startId, topicName, limit, tag, volleyRequestListener);
        } else {
            loadTopicContentListById(activity, topicId, startId, topicName, limit, tag, volleyRequestListener);
        }
    }

    public static void createTopic(Activity activity, String topicName, Object tag, VolleyRequestListener<TopicResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        // topicName is sent as given, with no empty check. Code 46.
        params.add(new ApiParam<String>("topicName", topicName));
        GsonRequest<TopicResponse> request = new GsonRequest<TopicResponse>(
                TopicResponse.class,
                null,
                params,
                46,
                FirstTimeApi.getInstance(),
                volleyRequestListener
        );
        VolleyManager.getInstance().add(request, tag);
    }

    public static void searchTopic(Activity activity, String topicKey, long startId, int limit, Object tag, VolleyRequestListener<TopicResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        // The search key is sent under the same topicName field that createTopic uses, with paging
        // as in the list calls. Code 47.
        params.add(new ApiParam<String>("topicName", topicKey));
        if (startId != 0) {
            params.add(new ApiParam<Long>("startId", startId));
        }
        params.add(new ApiParam<Integer>("limit", limit));
        GsonRequest<TopicResponse> request = new GsonRequest<TopicResponse>(
                TopicResponse.class,
                null,
                params,
                47,
                FirstTimeApi.getInstance(),
                volleyRequestListener
        );
        VolleyManager.getInstance().add(request, tag);
    }

    public static void loadAdsList(Activity activity, Object tag, VolleyRequestListener<AdsResponse> volleyRequestListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        // Code 48, parsed as AdsResponse rather than TopicResponse.
        GsonRequest<AdsResponse> request = new GsonRequest<AdsResponse>(
                AdsResponse.class,
                null,
                params,
                48,
                FirstTimeApi.getInstance(),
                volleyRequestListener
        );
        VolleyManager.getInstance().add(request, tag);
    }
}
