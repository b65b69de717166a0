/*
 * Static helpers that each turn call arguments into an ApiParam list, wrap it in a GsonRequest
 * typed to the expected response class, and enqueue it on the shared VolleyManager. Each request
 * pairs a numeric request id with an endpoint holder, either FirstTimeApi or ProfileUrls. Results
 * reach the caller only through the VolleyRequestListener passed in. The request is enqueued under
 * the caller's tag, except in netActivityInfo, which uses a fixed tag. send is the exception: it
 * hands a post to the Uploader service through an Intent and not through Volley. The class has no
 * fields, so no state is kept between calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.business.service.Uploader;
import com.l99.firsttime.httpclient.data.ActivityInfoResponse;
import com.l99.firsttime.httpclient.data.CommentLikeResponse;
import com.l99.firsttime.httpclient.data.DoveboxResponse;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.dto.firsttime.Photo;
import com.l99.firsttime.thirdparty.volley.GsonRequest;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.NotificationUtil;
import com.l99.firsttime.utils.UmengEventKeys;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FirstTimeRequests {

	/**
	 * 
	 * @param context
	 * @param contentId
	 *            起始的content_id
	 * @param typeId
	 *            过滤类型，0 表示不过滤
	 */
	public static void loadFriendsFirstTime(final Context context,
			final int contentId, final int typeId, final int limit,
			final String tag, final VolleyRequestListener<FirstTimeResponse> volleyRequestListener) {
		// Paged list query: a contentId of 0 means no start point, so startId is left out. For
		// example, contentId 0, typeId 0 and limit 20 send only format=json and limit=20, while
		// contentId 57 and typeId 2 also add startId=57 and type_id=2.
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<String>("format", "json"));
		if (contentId != 0)
			params.add(new ApiParam<Integer>("startId", contentId));
		params.add(new ApiParam<Integer>("limit", limit));
		if (typeId != 0) {
			params.add(new ApiParam<Integer>("type_id", typeId));
		}
		// Builds the same parameters as loadFirstTime except for the camel-case startId key, and
		// passes request id 1001 where loadFirstTime passes 3. Volley's response cache is turned
		// off, so each page is fetched fresh.
		GsonRequest<FirstTimeResponse> mRequest = new GsonRequest<FirstTimeResponse>(
				FirstTimeResponse.class, null, params,
				1001,
				FirstTimeApi.getInstance(), volleyRequestListener);
		mRequest.setShouldCache(false);
		VolleyManager.getInstance().add(mRequest, tag);
	}
	
	/**
	 * 
	 * @param context
	 * @param contentId
	 *            起始的content_id
	 * @param typeId
	 *            过滤类型，0 表示不过滤
	 */
	public static void loadFirstTime(final Context context, final int contentId,
			final int typeId, final int limit, final String tag,
			final VolleyRequestListener<FirstTimeResponse> volleyRequestListener) {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<String>("format", "json"));
		// Here the start key is snake-case start_id. In loadFriendsFirstTime it is startId, so the
		// two loaders are not interchangeable even though their signatures match.
		if (contentId != 0)
			params.add(new ApiParam<Integer>("start_id", contentId));
		params.add(new ApiParam<Integer>("limit", limit));
		if (typeId != 0) {
			params.add(new ApiParam<Integer>("type_id", typeId));
		}
		GsonRequest<FirstTimeResponse> mRequest = new GsonRequest<FirstTimeResponse>(
				FirstTimeResponse.class, null, params,
				3, FirstTimeApi.getInstance(),volleyRequestListener);
		mRequest.setShouldCache(false);
		VolleyManager.getInstance().add(mRequest, tag);
	}

	/**
	 * Returns right after the hand-off. Uploading happens in the Uploader service, not here, so
	 * the caller gets no result callback and learns of progress only through the service
	 * connection and the notification.
	 */
	public static void send(final Activity activity,
			ServiceConnection mServiceConnection, String content,
			ArrayList<String> fileNames, final String key_selected_photoes,
			final int content_id, ArrayList<ApiParam<?>> params_content_post,
			ArrayList<ApiParam<?>> params_upload) {
		// 友盟统计
		MobclickAgent.onEvent(activity, UmengEventKeys.KEY_PUBLISH_SEND);

		// Blocks only when there are no files and content is exactly the empty string. A null
		// content with no files still goes to the upload branch, because "".equals(null) is false.
		if (fileNames.size() == 0 && "".equals(content)) {
			Toast.makeText(activity.getApplicationContext(), "请填点什么吧",
					Toast.LENGTH_SHORT).show();
		}
		// 如果内容不为空 进入后台逻辑
		else {
			// 启动上传服务
			Intent mServiceintent = new Intent(DoveboxApp.getInstance(),
					Uploader.class);
			// Both parameter lists and the file-name list travel to Uploader as Serializable
			// extras on the same Intent used for start and bind.
			mServiceintent.putExtra("com.l99.firsttime.business.uploader.params.photo.upload",
					params_upload);
			mServiceintent.putExtra("com.l99.firsttime.business.uploader.params.photo.save",
					params_content_post);
			mServiceintent.putExtra("com.l99.firsttime.business.uploader.files", fileNames);
			// The selected-photo key is attached only when it is non-null and non-empty, so the
			// service sees the extra as absent rather than blank.
			if (key_selected_photoes != null && !"".equals(key_selected_photoes)) {
				mServiceintent.putExtra("key_selected_photoes",
						key_selected_photoes);
			}
			// A content_id of 0 leaves the extra out, so only a non-zero id reaches the service.
			if (activity != null&& content_id != 0) {
				mServiceintent.putExtra("content_id", content_id);
			}
			// The service is both started and bound through the application context. startService
			// keeps it running independently of the binding, which matters because the activity is
			// finished a few lines below. bindService connects the caller's ServiceConnection.
			DoveboxApp.getInstance().startService(mServiceintent);
			DoveboxApp.getInstance().bindService(mServiceintent,
					mServiceConnection, Context.BIND_AUTO_CREATE);

			// 上传通知栏提示
			NotificationUtil.showNotification(200,
					android.R.drawable.stat_sys_upload,
					activity.getString(R.string.sending),
					activity.getString(R.string.sending));
			// Finishing the activity is the last step, after the service and notification are set
			// up, so the upload outlives the screen that started it.
			activity.finish();
		}
	}

	/**
	 * 获取个人的 第一次
	 * 
	 * @param activity
	 * @param first_id
	 * @param user_id
	 * @param requestListener
	 */
	public static void netUserFirstTime(Activity activity, long first_id,
			long user_id, final int limit, final String tag, final VolleyRequestListener<FirstTimeResponse> requestListener) {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		final String format = "json";
		params.add(new ApiParam<String>("format", format));
		params.add(new ApiParam<Long>("target_id", user_id));

		// A first_id of 0 leaves out start_id, so the first page is requested. Any other value is
		// sent as the paging start.
		if (first_id != 0) {
			params.add(new ApiParam<Long>("start_id", first_id));
		}
		params.add(new ApiParam<Integer>("limit", limit));
		// The parameters match netMyFirstTime exactly; only the request id differs, 13 here and 2
		// there. setShouldCache is not called, so GsonRequest's default caching applies.
		GsonRequest<FirstTimeResponse> request = new GsonRequest<FirstTimeResponse>(
				FirstTimeResponse.class, null, params,
				13, FirstTimeApi.getInstance(), requestListener);
		VolleyManager.getInstance().add(request, tag);
	}

	/**
	 * 获取个人的 第一次
	 * 
	 * @param activity
	 * @param first_id
	 * @param user_id
	 * @param requestListener
	 */
	public static void netMyFirstTime(Activity activity, long first_id,
			long user_id, final int limit, final String tag, final VolleyRequestListener<FirstTimeResponse> requestListener) {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		final String format = "json";
		params.add(new ApiParam<String>("format", format));
		params.add(new ApiParam<Long>("target_id", user_id));

		if (first_id != 0) {
			params.add(new ApiParam<Long>("start_id", first_id));
		}
		params.add(new ApiParam<Integer>("limit", limit));
		// Identical to netUserFirstTime apart from request id 2, including sending target_id from
		// user_id.
		GsonRequest<FirstTimeResponse> request = new GsonRequest<FirstTimeResponse>(
				FirstTimeResponse.class, null, params,
				2, FirstTimeApi.getInstance(), requestListener);
		VolleyManager.getInstance().add(request, tag);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param activity
	 * @param user_id
	 * @param requestListener
	 */
	public static void netProfile(Activity activity, long user_id,
			final String tag, final VolleyRequestListener<DoveboxResponse> requestListener) {
		// Sends target_id, longno_flag=true and format=json. The response is parsed as
		// DoveboxResponse from ProfileUrls, not FirstTimeApi, and caching is off so profile data
		// is always refetched.
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(3);
		params.add(new ApiParam<Long>("target_id", user_id));
		params.add(new ApiParam<Boolean>("longno_flag", true));
		params.add(new ApiParam<String>("format", "json"));

		GsonRequest<DoveboxResponse> request = new GsonRequest<DoveboxResponse>(
				DoveboxResponse.class, null, params, 5,
				ProfileUrls.getInstance(), requestListener);
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, tag);
	}

	/**
	 * 拉取第一次详情
	 * 
	 * @param activity
	 * @param content_id
	 * @param dash_board_id
	 * @param requestListener
	 */
	public static String netContentView(Activity activity, int content_id,
			long dash_board_id, final String tag, final VolleyRequestListener<FirstTimeResponse> requestListener) {
		// Here -1 marks "not supplied", not 0 as in the list loaders. For example, content_id 42
		// with dash_board_id -1 sends format and content_id=42, and passing -1 for both sends only
		// format.
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<String>("format", "json"));

		if (content_id != -1) {
			params.add(new ApiParam<Integer>("content_id", content_id));
		}
		if (dash_board_id != -1) {
			params.add(new ApiParam<Long>("dashboard_id", dash_board_id));
		}
		GsonRequest<FirstTimeResponse> mRequest = new GsonRequest<FirstTimeResponse>(
				FirstTimeResponse.class, null, params,
				8, FirstTimeApi.getInstance(), requestListener);
		// Unlike the list loaders, this detail request enables Volley caching.
		mRequest.setShouldCache(true);
		VolleyManager.getInstance().add(mRequest, tag);
		// The URL is read after the request is enqueued and returned to the caller, so the caller
		// can identify this request later.
		return mRequest.getUrl();
	}

	/**
	 * 回复第一次评论
	 * 
	 * @param activity
	 * @param content
	 * @param mDashBoardId
	 * @param requestListener
	 */
	public static void postReply(Activity activity, String content,
			long mDashBoardId, final String tag, final VolleyRequestListener<FirstTimeResponse> requestListener) {
		// Sends only dashboard_id and comment_content, with no format parameter, and uses request
		// id 17. postCommentReply targets a comment_id with request id 18.
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(4);
		params.add(new ApiParam<Long>("dashboard_id", mDashBoardId));
		params.add(new ApiParam<String>("comment_content", content));
		GsonRequest<FirstTimeResponse> mRequest = new GsonRequest<FirstTimeResponse>(
				FirstTimeResponse.class, null, params, 17,
				FirstTimeApi.getInstance(), requestListener);
		mRequest.setShouldCache(false);
		VolleyManager.getInstance().add(mRequest, tag);
	}

	/**
	 * 回复用户评论
	 * 
	 * @param activity
	 * @param id
	 * @param content
	 * @param requestListener
	 */
	public static void postCommentReply(final Context activity, long id,
			String content, final String tag, final VolleyRequestListener<FirstTimeResponse> requestListener) {
		// Replies to an existing comment by its comment_id, not by dashboard, and caching is off.
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(2);
		params.add(new ApiParam<Long>("comment_id", id));
		params.add(new ApiParam<String>("comment_content", content));
		GsonRequest<FirstTimeResponse> mRequest = new GsonRequest<FirstTimeResponse>(
				FirstTimeResponse.class, null, params,
				18, FirstTimeApi.getInstance(), requestListener);
		mRequest.setShouldCache(false);
		VolleyManager.getInstance().add(mRequest, tag);
	}

	/**
	 * 点赞
	 * 
	 * @param context
	 * @param dashboard_id
	 * @param dashboardType
	 * @param dashboardData
	 * @param requestListener
	 */
	public static void postLike(final Context context, long dashboard_id,
			int dashboardType, long dashboardData, final String tag, final VolleyRequestListener<FirstTimeResponse> requestListener) {
		// All three dashboard fields are always sent as given. No sentinel value is filtered out
		// here, unlike netContentView.
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(3);
		params.add(new ApiParam<Long>("dashboard_id", dashboard_id));
		params.add(new ApiParam<Integer>(
				"dashboard_type", dashboardType));
		params.add(new ApiParam<Long>("dashboard_data", dashboardData));
		GsonRequest<FirstTimeResponse> mRequest = new GsonRequest<FirstTimeResponse>(
				FirstTimeResponse.class, null, params, 16,
				FirstTimeApi.getInstance(), requestListener);
		mRequest.setShouldCache(false);
		VolleyManager.getInstance().add(mRequest, tag);
	}

	/**
	 * 拉取评论or 喜欢
	 * 
	 * @param activity
	 * @param dash_board_id
	 * @param starId
	 * @param mNetCommentDashBoardListener
	 */
	public static void netCommentDashboard(Activity activity,
			long dash_board_id, int dashBoardtype, long dashboard_data,
			long starId, final String tag, final VolleyRequestListener<DoveboxResponse> mNetCommentDashBoardListener) {
		// Mixes camel-case keys (dashboardId, startId) with snake-case keys (dashboard_type,
		// dashboard_data). startId is always sent, even when 0, unlike the content loaders, which
		// drop a zero start.
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<Long>("dashboardId", dash_board_id));

		params.add(new ApiParam<Integer>("dashboard_type", dashBoardtype));
		params.add(new ApiParam<Long>("dashboard_data", dashboard_data));

		params.add(new ApiParam<Long>("startId", starId));
		GsonRequest<DoveboxResponse> request = new GsonRequest<DoveboxResponse>(
				DoveboxResponse.class, null, params,
				1002, FirstTimeApi.getInstance(),
				mNetCommentDashBoardListener);
		// Caching is on, and the result is parsed as DoveboxResponse with request id 1002.
		request.setShouldCache(true);
		VolleyManager.getInstance().add(request, tag);
	}
	
	public static void loadCommentLikeList(Activity activity,
			final long dash_board_id,long startId, int limit, final Object tag,
			final VolleyRequestListener<CommentLikeResponse> responseListener) {
		// Always sends dashboardId, startId and limit, with no format parameter. The tag is typed
		// Object here rather than String.
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<Long>("dashboardId", dash_board_id));
		params.add(new ApiParam<Long>("startId", startId));
		params.add(new ApiParam<Integer>("limit", limit));
		
		// The response is parsed as CommentLikeResponse with request id 50, and caching is
		// enabled.
		GsonRequest<CommentLikeResponse> request = new GsonRequest<CommentLikeResponse>(
				CommentLikeResponse.class, null, params, 50,
				FirstTimeApi.getInstance(), responseListener);
		request.setShouldCache(true);
		VolleyManager.getInstance().add(request, tag);
	}
	/**
	 * 编辑第一次内容
	 * 
	 * @param activity
	 * @param content_id
	 * @param permission_type
	 * @param type_id
	 * @param photos
	 * @param requestListener
	 */
	public static void postContentEdit(Activity activity, String content,
			long content_id, int permission_type, int type_id,
			List<Photo> photos, final String tag, final VolleyRequestListener<FirstTimeResponse> requestListener) {

		// content_id, permission_type and type_id are always sent. Content text and photo ids are
		// added only when present.
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<String>("format", "json"));

		params.add(new ApiParam<Long>("content_id", content_id));

		// Null or empty content leaves the content key out entirely rather than sending an empty
		// value.
		if (content != null && content.length() != 0) {
			params.add(new ApiParam<String>("content", content));
		}

		params.add(new ApiParam<Integer>("permission_type", permission_type));
		params.add(new ApiParam<Integer>("type_id", type_id));

		// Photo ids are joined by appending each id followed by a comma. For example, ids 5 and 9
		// give "5,9,". A null or empty list leaves photo_ids out of the request.
		String photoids = "";
		if (null != photos && photos.size() > 0) {
			for (Photo photo : photos) {
				photoids += (photo.id + ",");
			}

			params.add(new ApiParam<String>("photo_ids", photoids));
		}

		GsonRequest<FirstTimeResponse> request = new GsonRequest<FirstTimeResponse>(
				FirstTimeResponse.class, null, params,
				10, FirstTimeApi.getInstance(), requestListener);
		request.setShouldCache(true);
		VolleyManager.getInstance().add(request, tag);
	}

	/**
	 * 删除第一次
	 * 
	 * @param activity
	 * @param format
	 * @param content_id
	 * @param requestListener
	 */
	public static void deleteFirstTime(final Activity activity,
			String format, long content_id, final String tag, final VolleyRequestListener<FirstTimeResponse> requestListener) {
		// The format value comes from the caller here rather than being fixed to json. Request id
		// 9, with caching enabled.
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<String>("format", format));
		params.add(new ApiParam<Long>("content_id", content_id));
		GsonRequest<FirstTimeResponse> request = new GsonRequest<FirstTimeResponse>(
				FirstTimeResponse.class, null, params,
				9, FirstTimeApi.getInstance(), requestListener);
		request.setShouldCache(true);
		VolleyManager.getInstance().add(request, tag);
	}

	/**
	 * 举报第一次
	 * 
	 * @param activity
	 * @param content_id
	 * @param content
	 * @param type_id
	 * @param requestListener
	 */
	public static void reportFirstTime(Activity activity, int content_id,
			String content, int type_id, String tag, final VolleyRequestListener<FirstTimeResponse> requestListener) {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<String>("format", "json"));
		params.add(new ApiParam<Integer>("content_id", content_id));

		// Trace of the branches below. If content is non-null, report_type 0 and report_reason are
		// sent. If content is null and type_id is -1, only report_type 0 is sent. If content is
		// null and type_id is 3, only report_type 3 is sent.
		if (content != null || type_id == -1) {
			params.add(new ApiParam<Integer>("report_type", 0));
		}

		if (content != null) {
			params.add(new ApiParam<String>("report_reason", content));
		} else if (type_id != -1) {
			params.add(new ApiParam<Integer>("report_type", type_id));
		}
		GsonRequest<FirstTimeResponse> request = new GsonRequest<FirstTimeResponse>(
				FirstTimeResponse.class, null, params,
				11, FirstTimeApi.getInstance(), requestListener);
		VolleyManager.getInstance().add(request, tag);
	}
	
	/**
	 * 活动开关接口
	 * @param context
	 * @param requestListener
	 */
	public static void netActivityInfo(final Context context, final VolleyRequestListener<ActivityInfoResponse> requestListener) {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(1);
		params.add(new ApiParam<String>("format", "json"));

		// When logged on, userId carries the account id as a string. Otherwise the fixed literal
		// shown is sent.
		if(UserState.getInstance().isLoggedOn()) {
			params.add(new ApiParam<String>("userId", UserState.getInstance().getUser().account_id+""));
		}else {
			params.add(new ApiParam<String>("userId", "0000001"));
		}
		// id stays 0 when UserState has no user object, so this entry reads "0" in that case.
		// userType is always "1".
		long id = 0;
		if(UserState.getInstance().getUser()!=null){
			id = UserState.getInstance().getUser().account_id;
		}
		params.add(new ApiParam<String>("userId", id+""));
		params.add(new ApiParam<String>("userType", "1"));

		GsonRequest<ActivityInfoResponse> request = new GsonRequest<ActivityInfoResponse>(ActivityInfoResponse.class, null, params,
				1006, ProfileUrls.getInstance(), requestListener);
		// Enqueued under the fixed tag "activityInfo" instead of a caller-supplied tag. The
		// response is parsed as ActivityInfoResponse from ProfileUrls with request id 1006.
		VolleyManager.getInstance().add(request, "activityInfo");
	}
	
}
