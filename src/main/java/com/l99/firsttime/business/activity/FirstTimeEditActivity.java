/*
 * Builds an entry's detail screen from the launching intent and, when the type extra is SCAN_TYPE
 * (the default), adds a ContentDetailFragment under a fixed tag and wires the title bar's more
 * button to menus for reporting, deleting or toggling visibility. determineFragment runs from
 * onCreate and fills contentId, dashboardId, currentPosition and isWith, which the later menu,
 * delete and report handlers read. Delete and report requests carry activityTag, so onDestroy can
 * cancel any still pending. A successful delete hands the content id and position back to the
 * caller, then clears the entry from two local caches and sets a config flag.
 */
package com.l99.firsttime.business.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.business.interfaces.OnCancelListener;
import com.l99.firsttime.business.interfaces.OnConfirmListener;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.sns.sinawb.SinaWBLogin;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.UmengEventKeys;
import com.umeng.analytics.MobclickAgent;

import unnamed.ContentDetailFragment;
import unnamed.FirstTimeRequests;
import unnamed.ScanContentCache;
import unnamed.ScanDbCache;

/**
 * 首次编辑 activity
 */
public class FirstTimeEditActivity extends TitleBackActivity {

	/** content_id  用于删除和举报*/
	private int contentId;
	/**
	 * Set from the dashboard_id extra only when logged in, with -1 if absent, and overridden in
	 * both branches by a numeric dbid string extra.
	 */
	private long dashboardId;
	/**
	 * Static, so the value outlives this instance and is shared with any other; -1 until read from
	 * the position extra, and sent back in the delete result.
	 */
	public static int currentPosition=-1;
	/**
	 * Not assigned here; onActivityResult forwards to it only when non-null.
	 */
	public SinaWBLogin sinaWbLogin;
	/**
	 * Default for the type extra; only this type adds the fragment and sets up the more button.
	 */
	public static final int SCAN_TYPE = 2;
	private int contentType;
	private ContentDetailFragment scanFragment;
	private Dialog moreDialog;
	private Dialog reportDialog;
	private Dialog reportReasonDialog;

	/**
	 * Static account id of the shown content, from the account_id extra; equality with the
	 * logged-in user's id picks the own-content menu.
	 */
	public static long currentAccountId = 0L;
	/**
	 * Holds the logged-in user's account id, or -1 when logged out; compared with currentAccountId
	 * in the with-entry menu.
	 */
	public long ownerAccountId = -1;
	private final String editFragmentTag = "FirstTimeEditFragment";
	private final String scanFragmentTag = "FirstTimeScanFragment";
	/**
	 * Tag for every request sent here, used by onDestroy to cancel them.
	 */
	private final String activityTag = "FirstTimeEditActivity";
	/**
	 * From the cf_with extra; selects result code 3 on delete and the with-entry menu arrays.
	 */
	private  boolean isWith=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before ownerAccountId is set; that is fine because ownerAccountId is only read
		// later, inside click handlers.
		this.determineFragment();
		if(UserState.getInstance().isLoggedOn()){
			ownerAccountId = UserState.getInstance().getUser().account_id;
		}
	}

	public void determineFragment() {
		Bundle args = new Bundle();
		// Precondition: the intent must carry extras, as they are read here without a null check.
		args.putInt("comeFrom", getIntent().getExtras().getInt("comeFrom"));
		currentAccountId = getIntent().getExtras().getLong("account_id");
		if (UserState.getInstance().isLoggedOn()) { // 用户已登录
			this.contentId = getIntent().getIntExtra("content_id", -1);
			dashboardId=getIntent().getLongExtra("dashboard_id", -1);
			args.putInt("content_id", this.contentId);
			args.putLong("dashboard_id", dashboardId);
			currentPosition = getIntent().getExtras().getInt("position");
		} else { // 用户未登录
			this.contentId = getIntent().getIntExtra("content_id", -1);
			args.putInt("content_id", this.contentId);
			this.contentId = getIntent().getIntExtra("editor_id", -1);
			args.putInt("editor_id", this.contentId);
		}
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			// A dbid string such as "42" becomes dashboardId 42; Long.parseLong throws
			// NumberFormatException on a non-numeric or null value.
			if (bundle != null && bundle.containsKey("dbid")) {
				String dbid = bundle.getString("dbid");
				dashboardId= Long.parseLong(dbid);
				args.putLong("dashboard_id", dashboardId);
			}
		}
		String format = "json";
		contentType = getIntent().getIntExtra("type", SCAN_TYPE);
		isWith=getIntent().getBooleanExtra("cf_with", false);
		// With-entries read position again with default -1, replacing any value set in the
		// logged-in branch, but only when the key is present.
		if(isWith&&getIntent().getExtras().containsKey("position")){
			currentPosition = getIntent().getIntExtra("position", -1);
		}
		args.putString("format", format);
		args.putSerializable("account_data", getIntent().getSerializableExtra("account_data"));
		args.putString("localName", getIntent().getStringExtra("localName"));
		args.putString("content_time", getIntent().getStringExtra("content_time"));
		args.putLong("account_id", currentAccountId);
		if (SCAN_TYPE == contentType) { //首次
			scanFragment = new ContentDetailFragment();
			scanFragment.setArguments(args);
			this.addFragmentToStack(scanFragment, this.scanFragmentTag);
			// Logged in: the more button opens the own-content menu when the content's account id
			// matches the user, otherwise the report-only menu.
			if (UserState.getInstance().isLoggedOn()) { // 登录-》显示更多按钮
				completeView.setVisibility(View.VISIBLE);
				((ImageView) completeView).setImageResource(R.drawable.detail_bar_icon_more);
				completeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (currentAccountId == UserState.getInstance().getUser().account_id)
							reportMyContent();
						else
							reportContent();

						MobclickAgent.onEvent(FirstTimeEditActivity.this, UmengEventKeys.KEY_DETAIL_MORE);
					}
				});
			} else {
				completeView.setVisibility(View.GONE);
			}
			// setOnClickListener makes a view clickable, so this must come after it; the button
			// stays inert until setCompleteClickable is called.
			completeView.setClickable(false);
		}
	}

	/**
	 * 设置完成按钮的状态
	 */
	public void setCompleteClickable() {
		completeView.setClickable(true);
	}

	/**
	 * 删除此条首次
	 */
	public void delete() {
		String format = "json";
		final long content_id=this.contentId ;
		FirstTimeRequests.deleteFirstTime(this, format, content_id, activityTag, new VolleyRequestListener<FirstTimeResponse>() {

			@Override
			public void onSuccess(FirstTimeResponse response) {
				Intent datat=new Intent();
				Bundle b=new Bundle();

				// With-entries return result code 3, others RESULT_OK; both give the position as
				// an int, as the receivers read it.
				if(isWith){
					b.putLong("content_id", content_id);
					b.putInt("position", currentPosition);
					datat.putExtras(b);
					setResult(3,datat);	
				}else{
					b.putLong("content_id", content_id);
					b.putInt("position", currentPosition);
					datat.putExtras(b);
					setResult(Activity.RESULT_OK,datat);
				}
				// finish does not end this callback, so the cache deletions and flag write below
				// still run.
				finish();
				ScanContentCache contentDao=ScanContentCache.getInstance(FirstTimeEditActivity.this);
				contentDao.deleteScanContentById(content_id);
				ScanDbCache scdbEntityDao=ScanDbCache.getInstance(FirstTimeEditActivity.this);
				// This cache takes an int id, hence the narrowing cast back from long.
				scdbEntityDao.deleteMeScanCotentById((int)content_id);
				// Persisted flag, written with commit so it is stored.
				ConfigWrapper.put("content_delet", true);
				ConfigWrapper.commit();
			}

			@Override
			public void onFail(Exception e) {
				
				// An unknown network state shows the no-network text; otherwise the exception's
				// own message is shown.
				if(SystemSupport.getNetState(getApplicationContext())==SystemSupport.DoveBoxNetState.UNKOWN){
					Toast.makeText(getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 举报
	 */
	public void report() {
		MobclickAgent.onEvent(this, UmengEventKeys.KEY_DETAIL_REPORT);
		reportDialog = DialogFactory.createDialog(this, 0, 0, R.array.report_list, 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int reportType = 5;
						switch (which) {
						case 0:
							reportType = 1;
							break;
						case 1:
							reportType = 2;
							break;
						case 2:
							reportType = 3;
							break;
						case 3:
							reportType = 4;
							break;
						case 4:
							reportType =0;
							break;

						default:
							break;
						}
						// Type 0 opens a text dialog; confirming sends the typed reason with
						// report type -1, and the method returns so no second report is sent.
						if(reportType==0){
							reportReasonDialog = DialogFactory
									.createDialogWithEditText(
											FirstTimeEditActivity.this,
											getString(R.string.other_report_reason),
											null,
											0,
											new OnConfirmListener() {
												
												@Override
												public void confirmListener() {
													EditText et = (EditText)reportReasonDialog.findViewById(R.id.report_reason);
													String content = et.getText().toString();
													sendReport(content, -1);
												}
											},
											new OnCancelListener() {
												
												@Override
												public void cancelListener() {
													reportReasonDialog.dismiss();
												}
											});
							reportReasonDialog.show();
								return;
						}
						if(reportType!=0&&reportType != 5)
							sendReport(null, reportType);
						
					}
				});
		reportDialog.show();
	}
	
	/**
	 * Menu for another user's content: only item 0 does anything, opening the report list.
	 */
	public void reportContent() {
		moreDialog = DialogFactory.createDialog(this, 0, 0, R.array.show_more_report, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					report();
					break;
				default:
					break;
				}
				
			}
		});
		
		moreDialog.show();
	}
	
	/**
	 * Picks one of three menus: with-entry and matching ids gives report, delete and show-or-hide;
	 * with-entry and differing ids gives report only; otherwise report, delete and show-or-hide.
	 */
	public void reportMyContent() {
		if (isWith) {
			if (currentAccountId==ownerAccountId) 
				moreDialog = DialogFactory.createDialog(this, 0, 0, R.array.show_more_my_report_isWith, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							report();// 举报
							break;
						case 1:
							delete();// 删除首次
							break;
						case 2:// 公开或隐藏
							if (scanFragment != null) {
								scanFragment.pulibc();
							}
							break;
						default:
							break;
						}

					}
				});
			else {
				moreDialog = DialogFactory.createDialog(this, 0, 0, R.array.show_more_my_report_isWith_ismy, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							report();// 举报
							break;
						}
					}
				});
			}
		} else {
			moreDialog = DialogFactory.createDialog(this, 0, 0, R.array.show_more_my_report, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						report();// 举报
						break;
					case 1:
						delete();// 删除首次
						break;
					case 2:// 公开或隐藏
						if (scanFragment != null) {
							scanFragment.pulibc();
						}
						break;
					default:
						break;
					}

				}
			});
		}
		moreDialog.show();
	}
	
	/**
	 * Sends the report for contentId; reason is null for fixed types, and reportType is -1 when a
	 * typed reason is given.
	 */
	private void sendReport(String reason,int reportType){
		FirstTimeRequests.reportFirstTime(this, contentId, reason, reportType, activityTag, new VolleyRequestListener<FirstTimeResponse>() {
			
			@Override
			public void onSuccess(FirstTimeResponse response) {
				Toast.makeText(getApplicationContext(), getString(R.string.report_success), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFail(Exception e) {
				
				if(SystemSupport.getNetState(getApplicationContext())==SystemSupport.DoveBoxNetState.UNKOWN){
					Toast.makeText(getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The reason dialog closes right after the request is queued, without waiting for the
		// response.
		if (reportReasonDialog!=null&&reportReasonDialog.isShowing()) {
			reportReasonDialog.dismiss();
		}
	}

	@Override
	public void initView() {
		super.initView();
		// Sets the detail title and hides the complete button; determineFragment shows it again
		// when the user is logged in.
		this.setTitle(this.getString(R.string.detail));
		this.hideComplete();
	}

	@Override
	protected void onDestroy() {
		// Cancels every request tagged for this screen, so their callbacks are not delivered after
		// the activity is gone.
		VolleyManager.getInstance().cancel(activityTag);
		super.onDestroy();
	}

	/**
	 * 授权回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (sinaWbLogin != null) {
			// Hands the result to the Weibo login helper when one has been set.
			sinaWbLogin.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onBackPressed() {
		if(getIntent().getExtras()!=null){
			boolean fromPush = getIntent().getExtras().getBoolean("fromPush");
			// Opened from a push: back starts MainActivity with a slide and finishes this screen
			// instead of the normal back step.
			if (fromPush) {
				Start.start(FirstTimeEditActivity.this, MainActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				this.finish();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}
}
