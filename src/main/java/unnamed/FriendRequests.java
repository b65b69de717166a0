/*
 * Static helpers for the friend calls: delete, list, pending requests, add and search. Each builds
 * an ApiParam list and wraps it in a GsonRequest for FirstTimeApi with a request id and response
 * type. It then turns off Volley caching and enqueues the request through VolleyManager. Results
 * arrive only through the supplied listener.
 */
package unnamed;

import android.content.Context;

import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.httpclient.data.AddFriendResponse;
import com.l99.firsttime.httpclient.data.FriendsSearchResponse;
import com.l99.firsttime.httpclient.dto.dovbox.FriendsResponse;
import com.l99.firsttime.thirdparty.volley.GsonRequest;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;

import java.util.ArrayList;
import java.util.List;

public class FriendRequests {

	/**
	 * 删除好友
	 * 
	 * @param context
	 * @param id
	 * @param volleyRequestListener
	 */
	public static void deleteFirend(final Context context, long id,
			final String tag,
			final VolleyRequestListener<AddFriendResponse> volleyRequestListener) {
		final List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(2);
		// deleteFirend and addFriendRequest send the same targetId and format parameters. Only the
		// request id tells them apart, 63 here and 19 there, so swapping ids swaps the action.
		params.add(new ApiParam<Long>("targetId", id));
		params.add(new ApiParam<String>("format", "json"));
		final GsonRequest<AddFriendResponse> request = new GsonRequest<AddFriendResponse>(
				AddFriendResponse.class, null, params,
				63, FirstTimeApi.getInstance(),
				volleyRequestListener);
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, tag);
	}

	/**
	 * 拉取好友列表
	 * 
	 * @param context
	 * @param volleyRequestListener
	 */
	public static void netFriend(final Context context,
			final VolleyRequestListener<FriendsResponse> volleyRequestListener) {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(3);
		params.add(new ApiParam<String>("format", "json"));
		GsonRequest<FriendsResponse> request = new GsonRequest<FriendsResponse>(
				FriendsResponse.class, null, params,
				62, FirstTimeApi.getInstance(),
				volleyRequestListener);
		request.setShouldCache(false);
		// Uses the fixed tag "updataFriend", which netFriendReqests also uses, so both requests
		// share one tag whatever the caller is.
		VolleyManager.getInstance().add(request, "updataFriend");
	}

	/**
	 * 拉取好友请求列表
	 * 
	 * @param context
	 * @param startId
	 * @param volleyRequestListener
	 */
	public static void netFriendReqests(
			final Context context,
			int limit,
			long startId,
			final VolleyRequestListener<FriendsResponse> volleyRequestListener) {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(3);
		params.add(new ApiParam<String>("format", "json"));
		params.add(new ApiParam<Integer>("limit", limit));
		// startId is always sent, including 0, alongside format and the caller's limit.
		params.add(new ApiParam<Long>("startId", startId));
		GsonRequest<FriendsResponse> request = new GsonRequest<FriendsResponse>(
				FriendsResponse.class, null, params,
				61, FirstTimeApi.getInstance(),
				volleyRequestListener);
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, "updataFriend");

	}

	/**
	 * 加好友
	 * 
	 * @param context
	 * @param id
	 * @param volleyRequestListener
	 */
	public static void addFriendRequest(
			final Context context,
			long id,
			final String tag,
			final VolleyRequestListener<AddFriendResponse> volleyRequestListener) {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(3);
		// Same parameters as deleteFirend; request id 19 is what makes this an add.
		params.add(new ApiParam<Long>("targetId", id));
		params.add(new ApiParam<String>("format", "json"));
		final GsonRequest<AddFriendResponse> request = new GsonRequest<AddFriendResponse>(
				AddFriendResponse.class, null, params,
				19, FirstTimeApi.getInstance(),
				volleyRequestListener);
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, tag);

	}

	/**
	 * 拉去好友搜索
	 * 
	 * @param context
	 * @param tag
	 * @param search_key
	 * @param gender
	 * @param now_page
	 */
	public static void searchFriendRequest(
			final Context context,
			final String tag,
			String search_key,
			int gender,
			int now_page,
			final VolleyRequestListener<FriendsSearchResponse> volleyRequestListener) {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		// Search sends no format parameter. search_key, gender and now_page are passed through
		// unchanged, so paging is by page number rather than by a start id.
		params.add(new ApiParam<String>("search_key", search_key));
		params.add(new ApiParam<Integer>("gender", gender));
		params.add(new ApiParam<Integer>("now_page", now_page));
		GsonRequest<FriendsSearchResponse> request = new GsonRequest<FriendsSearchResponse>(
				FriendsSearchResponse.class, null, params,
				20, FirstTimeApi.getInstance(),
				volleyRequestListener);
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, tag);
	}
}
