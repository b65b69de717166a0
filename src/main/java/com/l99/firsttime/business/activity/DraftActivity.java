/*
 * Lists the user's saved post drafts from DraftCache and lets each one be resent, edited or
 * deleted through a menu dialog. On load, drafts with no text and no photo file still on disk are
 * dropped. Every change writes the list back to the cache, updates the stored draft count and
 * sends a local refresh broadcast. Resending starts and binds the Uploader service, which reports
 * results back through IPublishResultListener. A local receiver reloads the list when drafts
 * change elsewhere and leaves the screen after a successful send once no drafts remain.
 */
package com.l99.firsttime.business.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.business.interfaces.IPublishResultListener;
import com.l99.firsttime.business.service.Uploader;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.contant.PublisDumpList;
import com.l99.firsttime.httpclient.contant.PublishDump;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.utils.UmengEventKeys;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import unnamed.DraftCache;
import unnamed.DraftListAdapter;

public class DraftActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, IPublishResultListener {

	/**
	 * Registered in initData and unregistered in onDestroy; a draft-changed action reloads the
	 * list from the cache, while a send-success action closes the screen only when the adapter
	 * holds no drafts.
	 */
	BroadcastReceiver draftReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if (action.equals("com.l99.firsttime.DRAFT_CHANGED_ACTION")) {
				reloadDrafts();
			} else if (action.equals("com.l99.firsttime.SEND_SUCCESS")) {
				if (draftAdapter.getCount() == 0) {
					DraftActivity.this.onBackPressed();
				}
			}
		}
	};

	private DraftListAdapter draftAdapter;
	private ListView listView;
	private View emptyView;

	private Dialog menuDialog;

	/**
	 * Set by resendDraft to the entry it has just taken out of the list, before that entry's data
	 * is handed to the uploader.
	 */
	private PublishDump selectedDraft;
	private ArrayList<PublishDump> drafts; 
	
	/**
	 * Row index recorded in onItemClick and read later by resendDraft, editDraft and deleteDraft
	 * once a menu entry is chosen; all three index into drafts with it directly.
	 */
	private int selectedPosition;

	/**
	 * Created on the first send and reused afterwards; each send overwrites its extras before the
	 * service is started.
	 */
	private Intent uploadIntent;

	/**
	 * Becomes true once any bindService call succeeds, and the |= in send keeps it true across
	 * later sends, so onDestroy unbinds only when a binding exists.
	 */
	private boolean uploadBound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draft);
		initViews();
		initData();
		initDialog();
	}

	// init the draft list view and the empty view
	private void initViews() {
		listView = (ListView) findViewById(R.id.lv_draft);
		findViewById(R.id.btn_left).setOnClickListener(this);
		emptyView = findViewById(R.id.empty_view);
	}

	/**
	 * Starts from an empty list when the cache or its data is null, then filters it with
	 * checkDraft. The pruned list is written back only when filtering removed something: 5 cached
	 * drafts with 2 empty ones give sourceSize 5 against 3, which triggers the cache rewrite,
	 * count update and refresh broadcast.
	 */
	private void initData() {
		drafts = new ArrayList<PublishDump>();
		PublisDumpList saveListDump = DraftCache.getDraft();
		if (saveListDump != null && saveListDump.mData != null){
			drafts = saveListDump.mData;
		}
		int sourceSize = drafts.size();
		drafts = checkDraft(drafts);
		if(sourceSize != drafts.size()){
			PublisDumpList pdumps = new PublisDumpList(drafts);
			DraftCache.cacheDraft(pdumps);
			DraftCache.setDraftNum(drafts.size());
			Intent intent = new Intent("com.l99.firsttime.DRAFT_MESSAGE_REFRESH_ACTION");
			LocalBroadcastManager.getInstance(DraftActivity.this).sendBroadcast(intent);
		}
		
		draftAdapter = new DraftListAdapter(this, drafts);
		listView.setAdapter(draftAdapter);
		listView.setOnItemClickListener(this);
		// The ListView shows emptyView whenever the adapter has no rows.
		listView.setEmptyView(emptyView);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.l99.firsttime.SEND_SUCCESS");
		filter.addAction("com.l99.firsttime.DRAFT_CHANGED_ACTION");
		LocalBroadcastManager.getInstance(this).registerReceiver(draftReceiver, filter);
	}

	/**
	 * Keeps the current list when the cache returns nothing; otherwise swaps in the cached list
	 * and hands it to the adapter.
	 */
	private void reloadDrafts() {
		PublisDumpList saveListDump = DraftCache.getDraft();
		if (saveListDump != null && saveListDump.mData != null){
			drafts = saveListDump.mData;
		}
		draftAdapter.updata(drafts);
	}
	
	// keeps only drafts that have text or at least one photo file still on disk
	public ArrayList<PublishDump> checkDraft(ArrayList<PublishDump> mDraftList){
		ArrayList<PublishDump> dumps = new ArrayList<PublishDump>();
		if(mDraftList != null && !mDraftList.isEmpty()){
			for( PublishDump pd : mDraftList){
				// Only the first parameter named "content" supplies the text; later ones with that
				// name are ignored.
				ArrayList<ApiParam<?>> otherParams = pd.mOData;
				String content = null;
				for( ApiParam<?> param : otherParams){
					if(param.getName().equals("content")){
						content = param.getValue();
						break;
					}
				}
				ArrayList<String> photoList = pd.mFiles; 
				boolean containFiles = false;
				// Photos count only when at least one listed path exists on disk at this moment.
				if(photoList != null && !photoList.isEmpty()){
					for( String filePath : photoList ){
						File imagefile = new File(filePath);
						if(imagefile.exists()){
							containFiles = true;
							break;
						}
					}
				}
				// A draft is skipped only when it has neither text nor an existing file: text "hi"
				// whose photos were all deleted is kept, and an empty text with one surviving
				// photo is kept too.
				if(TextUtils.isEmpty(content) && !containFiles )
					continue;
				dumps.add(pd);
			}
		}
		return dumps;
	}

	/**
	 * The chosen position maps to an action: 0 resends, 1 edits and 2 deletes. Each case dismisses
	 * the dialog before acting on selectedPosition.
	 */
	private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				dialog.dismiss();
				resendDraft();
				MobclickAgent.onEvent(DraftActivity.this, UmengEventKeys.KEY_DRAFT_RESENT);
				break;
			case 1:
				dialog.dismiss();
				editDraft();
				break;
			case 2:
				dialog.dismiss();
				deleteDraft();
				MobclickAgent.onEvent(DraftActivity.this, UmengEventKeys.KEY_DRAFT_DELETE);
				break;

			default:
				throw new IllegalAccessError("RequestCode is invalid!");
			}
			// Runs after every handled choice, including resend and delete, which open no new
			// screen.
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is stored only on a tap that shows the menu; a tap while it is already
		// showing keeps the earlier selection.
		if (menuDialog == null || !menuDialog.isShowing()) {
			menuDialog.show();
			selectedPosition = position;
		}
	}

	private void initDialog() {
		menuDialog = DialogFactory.createDialog(this, android.R.drawable.ic_dialog_info, R.string.title_draft_menu, R.array.list_draft_menu, dialogClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.onBackPressed();
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The draft leaves the list and the cache before the upload begins, so it disappears at once;
	 * onPublishResultFailed later reloads the list from the cache.
	 */
	private void resendDraft() {
		// Get the selected draft and remove it
		selectedDraft = drafts.get(selectedPosition);
		drafts.remove(selectedPosition);
		draftAdapter.notifyDataSetChanged();
		PublisDumpList dumps = new PublisDumpList(drafts);
		DraftCache.cacheDraft(dumps);
		DraftCache.setDraftNum(drafts.size());
		
		// The marker parameter is appended to the draft's own parameter list, and only when that
		// list exists.
		if (selectedDraft.mOData != null) {
			selectedDraft.mOData.add(new ApiParam<String>("stickerIgnore", "true"));
		}
		send(selectedDraft.mFiles, selectedDraft.mOData, selectedDraft.mPData);
		Intent intent = new Intent("com.l99.firsttime.DRAFT_MESSAGE_REFRESH_ACTION");
		LocalBroadcastManager.getInstance(DraftActivity.this).sendBroadcast(intent);
	}

	/**
	 * Packs the three lists into the intent, starts Uploader so it keeps running on its own, then
	 * binds with the same intent so onServiceConnected can register this activity as the result
	 * listener.
	 */
	public void send(ArrayList<String> files,
			ArrayList<ApiParam<?>> params_content_post,
			ArrayList<ApiParam<?>> params_upload) {
		
		if (uploadIntent == null) {
			uploadIntent = new Intent(DoveboxApp.getInstance(), Uploader.class);
		}
		uploadIntent.putExtra("com.l99.firsttime.business.uploader.params.photo.upload",
				params_upload);
		uploadIntent.putExtra("com.l99.firsttime.business.uploader.params.photo.save",
				params_content_post);
		uploadIntent.putExtra("com.l99.firsttime.business.uploader.files", files);

		// The sync_platform extra is added only when a well-formed syncFlag parameter is found.
		ArrayList<Boolean> syncFlags = parseSyncFlags(params_content_post);
		if (syncFlags != null)
			uploadIntent.putExtra("sync_platform", syncFlags);
		
		DoveboxApp.getInstance().startService(uploadIntent);
		uploadBound |= DoveboxApp.getInstance().bindService(uploadIntent, uploadConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * Finds the first "syncFlag" parameter and splits its value on commas; the first three
	 * segments, each with its fixed prefix stripped, become three booleans, so segments reading
	 * "true", "false", "true" after stripping give [true, false, true]. Returns null when params
	 * is null or empty, no syncFlag exists, or there are fewer than three segments; extra segments
	 * are ignored, and parseBoolean gives false for anything but "true" in any case.
	 */
	private ArrayList<Boolean> parseSyncFlags(ArrayList<ApiParam<?>> params){
		ArrayList<Boolean> synList = null;
		if(params != null && !params.isEmpty()){
			String syncFlagInfo = null;
			for( ApiParam<?> apiParam : params){
				if(apiParam.getName().equals("syncFlag")){
					syncFlagInfo = apiParam.getValue();
					break;
				}
			}
			if(!TextUtils.isEmpty(syncFlagInfo)){
				String[] syncFlags = syncFlagInfo.split(",");
				if(syncFlags != null && syncFlags.length >= 3){
					// Each prefix is stripped only at its own position, so a segment out of order
					// keeps its prefix and parses as false.
					String flag = syncFlags[0].replaceAll("mCBoxWeixinFriends=", "");
					synList = new ArrayList<Boolean>(3);
					synList.add(Boolean.parseBoolean(flag));
					flag = syncFlags[1].replaceAll("mCBoxQzone=", "");
					synList.add(Boolean.parseBoolean(flag));
					flag = syncFlags[2].replaceAll("mCBoxWeibo=", "");
					synList.add(Boolean.parseBoolean(flag));
				}
			}
		}
		return synList;
	}
	
	/**
	 * When bound, hands this activity to the service's binder so publish results reach
	 * onPublishResultSuccess and onPublishResultFailed.
	 */
	private ServiceConnection uploadConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			((Uploader.UploadBinder) service).setResultListener(DraftActivity.this);
		}
	};

	/**
	 * Removes the draft from the list and cache exactly as deleteDraft does. It then copies the
	 * draft's parameters into a Bundle and opens RecordNewFirstTimeActivity with from_edit and
	 * comefromDraft set.
	 */
	private void editDraft() {
		PublishDump dump = drafts.get(selectedPosition);
		drafts.remove(selectedPosition);
		draftAdapter.notifyDataSetChanged();
		PublisDumpList dumps = new PublisDumpList(drafts);
		DraftCache.cacheDraft(dumps);
		DraftCache.setDraftNum(drafts.size());
		
		Intent intent = new Intent("com.l99.firsttime.DRAFT_MESSAGE_REFRESH_ACTION");
		LocalBroadcastManager.getInstance(DraftActivity.this).sendBroadcast(intent);

		Bundle bundle = new Bundle();
		ArrayList<ApiParam<?>> oDataParams = dump.mOData;
		// Defaults used when a parameter is absent: empty text, permission "10", empty content id
		// and no group (-1). The loop never changes contentType, so it is always sent as -1.
		String content = "";
		String permissionType = "10";
		int contentType = -1;
		String contentId = "";
		long withId = -1;
		String withName = null;
		String topicId = null;
		String topicName = null;
		String imageSticks = null;//imageStickers
		String syncFlag = null;
		for (ApiParam<?> param : oDataParams) {
			if (param.getName().equals("content")) {
				content = param.getValue();
			} else if (param.getName().equals("permission_type")) {
				permissionType = param.getValue();
			} else if (param.getName().equals("content_id")) {
				contentId = param.getValue();
			} else if (param.getName().equals("groupId")) {
				// groupId must be numeric; any other value makes Long.parseLong throw
				// NumberFormatException.
				withId = Long.parseLong(param.getValue());
			} else if(param.getName().equals("with_name")){
				withName = param.getValue();
			} else if(param.getName().equals("type_id")){
				topicId = param.getValue();
			} else if(param.getName().equals("topicName")){
				topicName = param.getValue();
			} else if(param.getName().equals("imageStickers")){
				imageSticks = param.getValue();
			} else if(param.getName().equals("syncFlag")){
				syncFlag = param.getValue();
			}
		}
		
		bundle.putStringArrayList("LocalPhoto", dump.mFiles);
		bundle.putBoolean("from_edit", true);
		bundle.putString("content", content);
		bundle.putString("permission_type", permissionType);
		bundle.putInt("content_type", contentType);
		bundle.putString("content_id", contentId);
		// withId and withName travel only when a groupId was read; withName may still be null
		// here.
		if (withId != -1) {
			bundle.putLong("withId", withId);
			bundle.putString("withName", withName);
		}
		bundle.putInt("mode", 3);
		
		// Topic id, topic name and stickers are added only when non-empty, whereas syncFlag is
		// always put, even as null.
		if(!TextUtils.isEmpty(topicId))
			bundle.putString("t_id", topicId);
		if(!TextUtils.isEmpty(topicName))
			bundle.putString("t_name", topicName);
		if(!TextUtils.isEmpty(imageSticks))
			bundle.putString("imageStickers", imageSticks);
		bundle.putBoolean("comefromDraft", true);
		bundle.putString("syncFlag", syncFlag);
		
		Start.start(DraftActivity.this, RecordNewFirstTimeActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	/**
	 * Removes the selected draft, writes the shortened list and count to the cache, broadcasts the
	 * refresh, then confirms with a toast.
	 */
	public void deleteDraft() {
		drafts.remove(selectedPosition);
		draftAdapter.notifyDataSetChanged();
		PublisDumpList dumps = new PublisDumpList(drafts);
		DraftCache.cacheDraft(dumps);
		DraftCache.setDraftNum(drafts.size());
		Intent intent = new Intent("com.l99.firsttime.DRAFT_MESSAGE_REFRESH_ACTION");
		LocalBroadcastManager.getInstance(DraftActivity.this).sendBroadcast(intent);
		Toast.makeText(getApplicationContext(), getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the reverse slide, mirroring the forward one used when screens are opened.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPublishResultSuccess(long id, long true_id) {
		
	}

	/**
	 * Created with the activity, so runnables posted to it run on the thread that built this
	 * screen.
	 */
	Handler handler = new Handler() ;
	@Override
	public void onPublishResultFailed(long id) {
		// The adapter update is posted through handler so it runs on that thread. It rebuilds the
		// list from the cache only when the ListView still has an adapter and the cache holds
		// data.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				draftAdapter = (DraftListAdapter) listView.getAdapter();
				if(draftAdapter != null){
					PublisDumpList saveListDump = DraftCache.getDraft();
					if (saveListDump != null && saveListDump.mData != null){
						drafts = saveListDump.mData;
						draftAdapter.updata(drafts);
					}
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver first, then unbinds only when a binding was made, clearing the
		// flag.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(draftReceiver);
		if (uploadBound) {
			DoveboxApp.getInstance().unbindService(uploadConnection);
			uploadBound = false;
		}
		super.onDestroy();
	}
}
