/*
 * Runs each publish job from its intent. With a network connection, the images in the job are
 * compressed and uploaded one at a time, and each success starts the next upload. After the last
 * image, the collected photo ids are added to the save params and the post or edit request is
 * sent. Without a network, or when any request fails, the job is stored at the head of the draft
 * list and the bound client is told it failed. The worker thread waits on a lock until a response
 * callback clears the uploading flag and notifies, so the job and its foreground notification last
 * until the async requests finish.
 */
package com.l99.firsttime.business.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.collect.CollectMsgInfo;
import com.l99.firsttime.app.collect.CollectMsgUtils;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.base.service.BaseService;
import com.l99.firsttime.business.interfaces.IPublishResultListener;
import com.l99.firsttime.httpclient.contant.PublisDumpList;
import com.l99.firsttime.httpclient.contant.PublishDump;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.dto.dovbox.Dashboard;
import com.l99.firsttime.httpclient.dto.nyx.NYXUser;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.volley.GsonRequest;
import com.l99.firsttime.thirdparty.volley.MultiRequest;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.BitmapUtils;
import com.l99.firsttime.utils.NetworkUtils;
import com.l99.firsttime.utils.NotificationUtil;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ContentDetailFragment;
import unnamed.DraftCache;
import unnamed.FirstTimeApi;
import unnamed.FtLog;

/**
 * 上传服务. 根据参数来判断是否需要上传图片(data type==4 or 1), 是则上传图片，否则说明只是上传内容
 */
public class Uploader extends BaseService {
	/** 消息客户端 */
	private UploadBinder binder = new UploadBinder();
	/**
	 * Set on the worker thread and read by the binder callbacks, so both ids are volatile.
	 */
	private volatile long dashboardId;
	private volatile long contentId;
	/**
	 * The constructor sets this, which lets the static stopUploadService reach the most recently
	 * created service.
	 */
	private static Uploader instance;

	public static final String SEND_SUCCESS_ACTION = "com.l99.firsttime.SEND_SUCCESS";
	/**
	 * One shared compression target, overwritten by every image upload. This only works because
	 * the images are uploaded one after another, never at the same time.
	 */
	public static String tempFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.jpg";
	/**
	 * Image upload responses in upload order. Their photo ids become the photo_ids param.
	 */
	private List<FirstTimeResponse> responses = new ArrayList<FirstTimeResponse>();
	/**
	 * fileCount is the number of images in the current intent. uploadedCount is both the number
	 * already uploaded and the index of the next file to send.
	 */
	private int fileCount = 0;
	private int uploadedCount = 0;
	/**
	 * Static totals for the whole intent: the summed size in kilobytes and the start time, used
	 * for the speed logs.
	 */
	private static int totalUploadSize;
	private static long uploadStartTime;
	private ArrayList<ApiParam<?>> saveParams;
	private ArrayList<ApiParam<?>> uploadParams;
	private ArrayList<Boolean> syncPlatforms;
	private ArrayList<String> filePaths;
	/**
	 * Only 0 makes sendSingleArticleSave build a save request.
	 */
	public static int permissionType = 0; // 发表对象类型
	private String selectedPhotoIds;

	/**
	 * The worker thread waits on lock while uploading is true. Every terminal callback clears
	 * uploading and then notifies.
	 */
	private Object lock = new Object();
	private boolean uploading;

	/**
	 * Shows the draft-saved toast for any message posted to it, whatever the message holds.
	 */
	private Handler toastHandler = new Handler() {
		public void handleMessage(Message msg) {
			Toast.makeText(getApplicationContext(), getString(R.string.save_draft_success), Toast.LENGTH_SHORT).show();
		};
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Handed to bound clients. The result methods post notification id 200, the same id the
	 * foreground notification uses, and forward the outcome to the registered listener if there is
	 * one.
	 */
	public class UploadBinder extends Binder {

		private IPublishResultListener resultListener;

		public void setResultListener(IPublishResultListener resultListener){
			this.resultListener = resultListener;
		}

		/**
		 * The Handler uses the calling thread's looper, so the failure notification is cleared
		 * there one second later.
		 */
		public void resultFailed(){
			NotificationUtil.showNotification(200, android.R.drawable.stat_sys_upload_done,
					getString(R.string.send_failed), getString(R.string.send_failed));
			if(resultListener != null){
				resultListener.onPublishResultFailed(dashboardId);
			}
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					NotificationUtil.clearNotification(200);
				}
			}, 1000);
		}

		/**
		 * contentId is 0 for a new post and the edited post's id for an edit.
		 */
		public void resultSuccess(){
			NotificationUtil.showNotification(200, android.R.drawable.stat_sys_upload_done,
					getString(R.string.send_success), getString(R.string.send_success));
			if(resultListener != null){
				resultListener.onPublishResultSuccess(dashboardId, contentId);
			}
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					NotificationUtil.clearNotification(200);
				}
			}, 1000);
		}

		public Uploader getService() {
			return Uploader.this;
		}
	}

	/**
	 * a simple service constructor
	 */
	public Uploader() {
		super("Uploader Service");
		// Asks the base service to redeliver the intent if the process dies before handling
		// finishes.
		setIntentRedelivery(true);
		instance = this;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			// Resets the per-job state, because the service instance is reused for each queued
			// intent.
			uploading = true;
			uploadedCount = 0;
			totalUploadSize = 0;
			uploadStartTime = System.currentTimeMillis();
			responses.clear();
			selectedPhotoIds = intent.getStringExtra("key_selected_photoes");
			dashboardId = intent.getLongExtra("dashboard_id", 0);
			saveParams = (ArrayList<ApiParam<?>>) intent.getSerializableExtra("com.l99.firsttime.business.uploader.params.photo.save");
			uploadParams = (ArrayList<ApiParam<?>>) intent.getSerializableExtra("com.l99.firsttime.business.uploader.params.photo.upload");
			syncPlatforms = (ArrayList<Boolean>) intent.getSerializableExtra("sync_platform");
			filePaths = intent.getStringArrayListExtra("com.l99.firsttime.business.uploader.files");
			// An edit (the editor's content_id extra, or one a draft's params kept) goes to content/edit.
			Object editId = intent.getExtras().get("content_id");
			// An editId of "0" or "" means a new post, so no content_id is added. For example,
			// "57" adds content_id=57.
			if (saveParams != null && editId != null && !"".equals(editId.toString()) && !"0".equals(editId.toString())) {
				saveParams.add(new ApiParam<String>("content_id", editId.toString()));
			}
			contentId = 0;
			// The last content_id param wins. Long.parseLong throws if the value is not numeric.
			for (ApiParam<?> param : saveParams == null ? new ArrayList<ApiParam<?>>() : saveParams) {
				if ("content_id".equals(param.getName())) {
					contentId = Long.parseLong(param.getValue());
				}
			}
			// check network
			if (NetworkUtils.isConn(getApplication())) {
				startForeground(200, NotificationUtil.getNotification(android.R.drawable.stat_sys_upload,
						getString(R.string.sending), getString(R.string.sending)));
				if (saveParams == null) {
					saveParams = new ArrayList<ApiParam<?>>();
				}

				// 不带图片的情况
				if (filePaths == null || filePaths.size() < 1) {
					// For example, contentId 0 selects API 1 (new post) and contentId 57 selects
					// API 10 (edit).
					int api = contentId == 0 ? 1 : 10;
					GsonRequest<FirstTimeResponse> request = new GsonRequest<FirstTimeResponse>(
							FirstTimeResponse.class, null, saveParams, api, FirstTimeApi.getInstance(),
							new UploadResponseListener(api, null, 0, null, null));
					VolleyManager.getInstance().add(request, Uploader.class);
				} else if (uploadParams != null && filePaths != null && filePaths.size() > 0) {
					fileCount = filePaths.size();
					// Only the first file is started here. The type-4 listener chains the rest by
					// index.
					uploadFile(uploadParams, saveParams, filePaths.get(0));
				}
			} else {
				// 无网络时，保存草稿
				uploading = false;
				// Offline path: the same draft storage as saveDraft, plus the refresh broadcast.
				// It does not delete the temp file, because no compression has happened yet.
				ArrayList<PublishDump> dumps = new ArrayList<PublishDump>();
				PublisDumpList saveListDump = DraftCache.getDraft();
				if (saveListDump != null && saveListDump.mData != null)
					dumps = saveListDump.mData;
				PublishDump pd = new PublishDump(uploadParams, saveParams, System.currentTimeMillis(), null, filePaths,
						null, 0, null, 0, null, null, null);
				// Index 0 keeps the newest draft first.
				dumps.add(0, pd);
				DraftCache.cacheDraft(new PublisDumpList(dumps));
				DraftCache.setDraftNum(dumps.size());
				sendDraftRefreshBroadcast();
				binder.resultFailed();
			}

			// Blocks the worker thread until a callback sets uploading to false. The while loop
			// also covers spurious wakeups, and exits at once if the callback finished before this
			// point.
			synchronized (lock) {
				while(uploading){
					try {
						lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			// Drops the foreground notification once the job has settled.
			stopForeground(true);
		}
	}

	/**
	 * 压缩并上传单张图片
	 * 
	 * @param params_upload
	 *            List, 上传图片
	 * @param params_contentpost
	 *            上传内容参数
	 * @param file
	 *            file path 当前上传图片文件路径
	 */
	public void uploadFile(ArrayList<ApiParam<?>> params_upload, ArrayList<ApiParam<?>> params_contentpost, String file) {
		// 压缩
		String uploadPath = tempFilePath;
		try {
			// If compression throws, the original file is uploaded instead of the temp file.
			BitmapUtils.saveBitmapForCompress(file, tempFilePath);
		} catch (Exception e) {
			uploadPath = file;
			e.printStackTrace();
		}

		File mfile = new File(uploadPath);
		long filesize = mfile.length();
		// Integer kilobytes. For example, 150,000 bytes gives 146, and anything under 1,024 bytes
		// gives 0, which logUploadResult then skips.
		long singlefileSize = filesize / 1024;
		System.out.println("qrs========" + singlefileSize);
		totalUploadSize = (int) (totalUploadSize + singlefileSize);
		MultiRequest<FirstTimeResponse> request = new MultiRequest<FirstTimeResponse>(FirstTimeResponse.class,
				params_upload, 4, FirstTimeApi.getInstance(), "file", uploadPath,
				new UploadResponseListener(4, file, singlefileSize, params_upload,
						params_contentpost));
		request.setShouldCache(false);
		// Tagged with the temp path, not the Uploader class.
		VolleyManager.getInstance().add(request, tempFilePath);
	}

	/**
	 * 发送单次正文保存请求
	 * 
	 * @param params_contentpost
	 * @param responses
	 *            已上传图片的响应
	 */
	public void sendSingleArticleSave(List<ApiParam<?>> params_contentpost, List<FirstTimeResponse> responses,
			long content_id, int permission_type) {
		GsonRequest<FirstTimeResponse> request = null;
		// For example, photo ids 11 and 12 with no selection build "11,12,", and the substring
		// drops the trailing comma to give "11,12".
		if (responses != null && responses.size() > 0) {
			int count = responses.size();
			StringBuilder photo_ids = new StringBuilder();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					photo_ids.append(String.valueOf(responses.get(i).data.photo_id)).append(",");
				}
			}
			// A draft's resend carries no selection: that counts as none.
			if (selectedPhotoIds != null) {
				photo_ids.append(selectedPhotoIds);
			}
			if (photo_ids != null && photo_ids.length() > 0) {
				params_contentpost.add(new ApiParam<String>("photo_ids", photo_ids.toString()
						.substring(0, photo_ids.toString().length() - 1)));
			}
		}
		// content/post for a new post, content/edit for one with a content_id
		int api = content_id == 0 ? 1 : 10;
		if (permission_type == 0) {
			request = new GsonRequest<FirstTimeResponse>(FirstTimeResponse.class, null, params_contentpost, api, FirstTimeApi.getInstance(),
					new UploadResponseListener(api, null,  -1,null,null));
		}
		VolleyManager.getInstance().add(request, Uploader.class);
	}

	/**
	 * 保存草稿
	 */
	private void saveDraft() {
		// Called from onFail. It also deletes the compressed temp image, and the caller sends the
		// refresh broadcast.
		ArrayList<PublishDump> dumps = new ArrayList<PublishDump>();
		PublisDumpList saveListDump = DraftCache.getDraft();
		if (saveListDump != null && saveListDump.mData != null)
			dumps = saveListDump.mData;
		PublishDump pd = new PublishDump(uploadParams, saveParams, System.currentTimeMillis(), null, filePaths, null,
				0, null, 0, null, null, null);
		dumps.add(0, pd);
		DraftCache.cacheDraft(new PublisDumpList(dumps));
		DraftCache.setDraftNum(dumps.size());

		// 删除压缩后的图片
		File f = new File(tempFilePath);
		if (f.exists() && f.isFile()) {
			f.delete();
		}
	}

	/** 记录图片上传结果 */
	private void logUploadResult(final int success, final String file, final long timeStart,
                                 final long singlefileSize) {
		// A size of 0 means nothing to log, for example an image under 1 KB after compression.
		if(singlefileSize == 0){
			return;
		}
		boolean isWiFi;
		if (NetworkUtils.getNetworkType(getApplication()) == 1) {
			isWiFi = true;
		} else {
			isWiFi = false;
		}
		long timecost = System.currentTimeMillis() - timeStart;
		// Kilobytes per second. For example, 300 KB in 1,500 ms gives 200 KB/s.
		float speed = (float) singlefileSize / timecost * 1000;
		String msg;
		CollectMsgInfo msgInfo;
		if (success == 0) {
			msg = "upload success: [filePath:" + file + " | fileSize:" + singlefileSize + " | uploadTime:" + timecost
					+ " | uploadSpeed:" + speed + "(k/s) | isWiFi:" + isWiFi + "]";
			// This is true only for the last image's success call, because onSuccess resets the
			// counters only after this method returns.
			if (uploadedCount == fileCount && fileCount !=0) {
				timecost = System.currentTimeMillis() - uploadStartTime;
				speed = (float) totalUploadSize / timecost * 1000;
				final String successmsg = "upload all success: [fileSize:"+ totalUploadSize + " | uploadTime:" + timecost
						+ " | uploadSpeed:" + speed + "(k/s) | isWiFi:" + isWiFi + "]";
				CollectMsgInfo msgInfo2 = new CollectMsgInfo(success, success, file, successmsg);
				CollectMsgUtils.getInstances().WriteCollectMsgItem(msgInfo2);
			}
		} else {
			msg = "upload fail: [filePath:" + file + " | fileSize:" + singlefileSize + " | uploadTime:" + timecost
					+ " | uploadSpeed:" + speed + "(k/s) | isWiFi:" + isWiFi + "]";

		}
		msgInfo = new CollectMsgInfo(success, success, file, msg);
		CollectMsgUtils.getInstances().WriteCollectMsgItem(msgInfo);
	}

	/** 发送草稿箱刷新请求广播 **/
	private void sendDraftRefreshBroadcast(){
		// Sent as a local broadcast, so only receivers inside this app see it.
		Intent intent = new Intent("com.l99.firsttime.DRAFT_MESSAGE_REFRESH_ACTION");
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
	}

	/**
	 * 请求回调监听
	 * 
	 */
	class UploadResponseListener implements VolleyRequestListener<FirstTimeResponse> {

		/**
		 * startTime is taken when the listener is built, which is just before its request is
		 * queued, so it times that single request.
		 */
		private long fileSize = 0;
		private long startTime = 0;
		private int apiType;
		public ArrayList<ApiParam<?>> paramsUpload;
		public ArrayList<ApiParam<?>> paramsContentPost;
		private String filePath;

		/**
		 * @param api
		 *            4 上传图片
		 *            1 或 10 发送内容
		 * @param params_upload
		 *            对应上传参数
		 * @param params_content_post
		 *            对应正文保存参数
		 */
		public UploadResponseListener(int api, final String filePath,final long fileSize,
				ArrayList<ApiParam<?>> params_upload, ArrayList<ApiParam<?>> params_content_post) {
			apiType = api;
			paramsUpload = params_upload;
			paramsContentPost = params_content_post;
			this.filePath = filePath;
			this.fileSize = fileSize;
			startTime = System.currentTimeMillis();

		}

		@Override
		public void onSuccess(FirstTimeResponse response) {
			switch (apiType) {
			/** 仅发送内容的处理 */
			case 1:
			case 10:
				// Clears the counters and lists so the next intent starts with no leftover images
				// or responses.
				uploadedCount = 0;
				fileCount = 0;
				if (filePaths != null) {
					filePaths.clear();
				}
				responses.clear();
				FtLog.d("Uploader", "sucess: " + response.data);

				sendSuccessBroadcast(response.data);
				FtLog.d("blocker", "stickers rest: " + response.data.rest);
                UserState.getInstance().setUserStickersRest(response.data.rest);

				// The sync broadcast is sent only when at least one platform flag is true.
				boolean synPlatform = false;
				if (syncPlatforms != null) {
					for (Boolean b : syncPlatforms) {
						if (b) {
							synPlatform = true;
							break;
						}
					}
				}
				if (synPlatform) {
					Dashboard mDashboard = new Dashboard();
					if (response.data.topic != null) {
						mDashboard.topicName = response.data.topic.topicName;
					}
					mDashboard.dashboard_type = response.data.dashboard_type;
					mDashboard.content_id = response.data.content_id;
					mDashboard.dashboard_data = response.data.dashboard_data;
					mDashboard.dashboard_title = response.data.dashboard_title;
					mDashboard.dashboard_content = response.data.content;
					mDashboard.dashboard_id = response.data.dashboard_id;
					mDashboard.account = new NYXUser();
					mDashboard.account.name = response.data.account.name;
					if (null != response.data.photos && 0 < response.data.photos.size()) {
						mDashboard.dashboard_image = response.data.photos.get(0).path;
						mDashboard.photos = ContentDetailFragment.changePhotosFromResponseToDashboard(response.data.photos);
					}

					if (null != response.data.photos && 0 < response.data.photos.size()) {
						mDashboard.dashboard_image = response.data.photos.get(0).path;
					}
					Intent synIntent = new Intent("com.l99.firsttime.SYNC_PLATFORM_ACTION");
					synIntent.putExtra("dashboard", mDashboard);
					synIntent.putExtra("sync_platform", syncPlatforms);
					LocalBroadcastManager.getInstance(Uploader.this).sendBroadcast(synIntent);
				}

				// Notifies the client first, then releases the worker thread waiting in
				// onHandleIntent.
				binder.resultSuccess();
				uploading = false;
				// Cancels any still-pending requests tagged with the Uploader class.
				VolleyManager.getInstance().cancel(Uploader.class);
				synchronized (lock) {
					lock.notify();
				}
				break;
			/** 图片上传的处理，响应是图片地址， */
			case 4:
				// For example, with fileCount 3: the first success makes the count 1 and starts
				// file 1, the second makes it 2 and starts file 2, and the third makes it 3 and
				// sends the content.
				responses.add(response);
				uploadedCount++;
				if (uploadedCount < fileCount) {
					uploadFile(paramsUpload, paramsContentPost, filePaths.get(uploadedCount));
				}
				// 上传成功，提交内容和之前上传的图片地址
				if (uploadedCount == fileCount) {
					// 删除压缩后的图片
					File f = new File(tempFilePath);
					if (f.exists() && f.isFile()) {
						f.delete();
					}
					// contentId decides between a post (API 1) and an edit (API 10) for the
					// content request.
					sendSingleArticleSave(paramsContentPost, responses, contentId, permissionType);
					logUploadResult(0, filePath, startTime, fileSize);
					logUploadSuccess();
					// The counters are reset only after logUploadResult, because it compares them
					// to detect the final image.
					uploadedCount = 0;
					fileCount = 0;
				} else {
					logUploadResult(0, filePath, startTime, fileSize);
				}

				break;
			}
		}

		@Override
		public void onFail(Exception error) {
			// Every failure ends the job: the client is notified, the draft is saved, pending
			// requests are cancelled, and the worker is released.
			uploading = false;
			binder.resultFailed();
			// 贴纸用完导致上传失败时提示用户
			if(error instanceof VolleyError){
				VolleyError volleyError = (VolleyError) error;
				String errorMsg = volleyError.getMessage();
				if("贴纸已用完，请看获取更多".equals(errorMsg)){
					ToastUtils.ToastMsg(getApplicationContext(), errorMsg);
				}
			}
			saveDraft();
			VolleyManager.getInstance().cancel(Uploader.class);
			// 草稿箱消息更新
			sendDraftRefreshBroadcast();
			logUploadFailure(error.getMessage());
			synchronized (lock) {
				lock.notify();
			}
			
			// Clears the collected responses so photo ids from this failed job cannot leak into
			// the next one.
			responses.clear();
			if (4 == apiType) {
				// 图片上传失败
				logUploadResult(1, filePath, startTime, fileSize);
			}
		}

	}

	/**
	 * Broadcasts the server's response data to local listeners, then persists a flag that the
	 * personal center needs a refresh.
	 */
	private void sendSuccessBroadcast(Serializable obj) {
		Intent intent = new Intent(SEND_SUCCESS_ACTION);
		intent.putExtra("content", obj);
		LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);

		// 标记个人中心需要刷新
		ConfigWrapper.put("me_refresh", true);
		ConfigWrapper.commit();
	}

	/**
	 * Downsamples by the square root of how far the file size exceeds size in kilobytes. For
	 * example, 4,000 KB with size 500 gives 4000/500 = 8, sqrt(8) ≈ 2.83, so inSampleSize is 2,
	 * which halves each dimension.
	 */
	public static Bitmap getBitmapByPath(Context context, String filePath, int size) {
		File f = new File(filePath);
		int length = (int) (f.length() / 1024);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// The first decode reads only the bounds, and its results are not used afterwards.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opt);
		opt.inSampleSize = 1;
		if (length > size) {
			opt.inSampleSize = (int) Math.sqrt((length / size));
		}
		opt.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, opt);
	}

	/**
	 * Reports the whole job's size, speed in KB/s and duration in seconds. For example, 600 KB in
	 * 3,000 ms gives a rate of 200 and a time cost of 3.0.
	 */
	private void logUploadSuccess() {
		String netState;
		if (DoveboxApp.mNetState == SystemSupport.DoveBoxNetState.WIFI) {
			netState = "WIFI";
		} else if (DoveboxApp.mNetState == SystemSupport.DoveBoxNetState.MOBILE) {
			netState = "MOBILE";
		} else {
			netState = "UNKOWN";
		}
		long mTimeMillis = System.currentTimeMillis() - uploadStartTime;
		float uploadSpeed = totalUploadSize / ((float) mTimeMillis / 1000);
		String puloadRate = uploadSpeed + "";

		HashMap<String, String> music = new HashMap<String, String>();
		music.put("net_type", netState);
		music.put("file_size", String.valueOf(totalUploadSize));
		music.put("flag", "succeed");
		music.put("upload_rate", puloadRate);
		music.put("upload_time_cost", String.valueOf((float) mTimeMillis / 1000));
		Log.e("Upload", music.toString());
		MobclickAgent.onEventDuration(this, UmengEventKeys.KEY_PUBLISH_SEND_DURATION, music, mTimeMillis);
	}

	/**
	 * Same report as logUploadSuccess, except that flag holds the error message and file_index is
	 * the 1-based index of the file that failed.
	 */
	private void logUploadFailure(String errorMsg) {
		String netState;
		if (DoveboxApp.mNetState == SystemSupport.DoveBoxNetState.WIFI) {
			netState = "WIFI";
		} else if (DoveboxApp.mNetState == SystemSupport.DoveBoxNetState.MOBILE) {
			netState = "MOBILE";
		} else {
			netState = "UNKOWN";
		}
		long mTimeMillis = System.currentTimeMillis() - uploadStartTime;
		float uploadSpeed = totalUploadSize / ((float) mTimeMillis / 1000);
		String puloadRate = uploadSpeed + "";
		HashMap<String, String> music = new HashMap<String, String>();
		music.put("net_type", netState);
		music.put("file_size", String.valueOf(totalUploadSize));
		music.put("flag", errorMsg);
		music.put("upload_rate", puloadRate);
		music.put("file_index", String.valueOf((uploadedCount + 1)));
		music.put("upload_time_cost", String.valueOf((float) mTimeMillis / 1000));
		Log.e("Upload", music.toString());
		MobclickAgent.onEventDuration(this, UmengEventKeys.KEY_PUBLISH_SEND_DURATION, music, mTimeMillis);
	}

	/** 关闭此服务 */
	public static void stopUploadService() {
		// Does nothing if no instance has been created yet.
		if (instance != null) {
			instance.stopForeground(true);
			instance.stopSelf();
		}
	}

}
