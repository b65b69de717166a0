/*
 * Runs a feedback conversation screen on the Umeng feedback SDK. Setup loads the default
 * conversation, attaches the user's account number and nickname to the SDK's user info, and shows
 * replies in a list. The first row of that list is always a fixed greeting. Sending trims the
 * input, adds it as a user reply and syncs, and the list refreshes when the SDK confirms the send.
 * Any exception during setup closes the screen.
 */
package com.l99.firsttime.business.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ArrowKeyMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;

public class FeedbackActivity extends Activity {
	
	private FeedbackAgent feedbackAgent;
	/**
	 * Key under which the account-number contact string is stored in the user info's contact map.
	 */
	private static final String CONTACT_TYPE_KEY = "plain";
	private ListView replyList;
	private Conversation conversation;
	private ReplyAdapter replyAdapter;
	RelativeLayout rootLayout;
	EditText contentInput;
	
	private TextView weiboText;
	private TextView wxText;
	

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeng_fb_activity_conversation);
		weiboText = (TextView) findViewById(R.id.weibo_txt);
		wxText = (TextView) findViewById(R.id.wx_txt);
		// API 11 and later use the platform's selectable-text call; older versions fall back to
		// SetIsSelect.
		if (Build.VERSION.SDK_INT >= 11) {
			weiboText.setTextIsSelectable(true);
			wxText.setTextIsSelectable(true);
		} else {
			SetIsSelect(weiboText);
			SetIsSelect(wxText);
		}
		try {
			feedbackAgent = new FeedbackAgent(this);
			conversation = feedbackAgent.getDefaultConversation();
			replyList = (ListView) findViewById(R.id.umeng_fb_reply_list);
			replyAdapter = new ReplyAdapter(this);
			replyList.setAdapter(replyAdapter);
			// Requests a sync of the feedback data before the user info below is read and
			// rewritten.
			feedbackAgent.sync();
			UserInfo info = feedbackAgent.getUserInfo();
			
			// Missing user info, contact map or remark map is created and attached, so the puts
			// below always have a target.
			if (info == null) {
				info = new UserInfo();
			}
			
			Map<String, String> contactMap = info.getContact();
			if (contactMap == null) {
				contactMap = new HashMap<String, String>();
				info.setContact(contactMap);
			}
			
			// Overwrites any earlier value under the plain key with the localized label, a
			// full-width colon and the account number.
			contactMap.put(CONTACT_TYPE_KEY,getString(R.string.long_no)+"："+UserState.getInstance().getUser().long_no);
			
			Map<String, String> remarkMap = info.getRemark();
			if (remarkMap == null) {
				remarkMap = new HashMap<String, String>();
				info.setRemark(remarkMap);
			}
			remarkMap.put(getString(R.string.nickname), UserState.getInstance().getUser().name);
			
			feedbackAgent.setUserInfo(info);

			findViewById(R.id.umeng_fb_back).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			contentInput = (EditText) findViewById(R.id.umeng_fb_reply_content);
			findViewById(R.id.umeng_fb_send).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String content = contentInput.getEditableText().toString().trim();
					
					// Blank input after trimming does nothing. Otherwise the field is cleared, the
					// reply is added and synced, the keyboard is hidden and the text is logged as
					// a user event.
					if (!TextUtils.isEmpty(content)) {
						contentInput.getEditableText().clear();
						conversation.addUserReply(content);
						refreshConversation();
						InputMethodManager imm =
		                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		                if (imm != null) {
		                    imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
		                }
		                LogUtil.logSyn(LogUtil.EventType.USER, "feedback",
		                		com.l99.firsttime.app.log.UserInfo.logFormat(content));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	
	int lastCount;
	int lastSyncCount;
	/**
	 * Syncs the conversation with a fresh listener; only the user-reply callback refreshes the
	 * adapter, while the developer-reply callback leaves the list unchanged.
	 */
	void refreshConversation() {
		
		Conversation.SyncListener listener = new Conversation.SyncListener() {
			
			@Override
			public void onSendUserReply(List<Reply> replyList) {
				replyAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onReceiveDevReply(List<DevReply> replyList) {
				
			}
		};
		conversation.sync(listener);
	}
	/**
	 * Adapts the conversation's replies with one extra leading row, so list position p shows reply
	 * p - 1.
	 */
	class ReplyAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;
		
		public ReplyAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}
		
		@Override
		public int getCount() {
			// Row count is the reply count plus the greeting: 3 replies give 4 rows, and a null
			// reply list gives just the greeting.
			return conversation.getReplyList() == null ? 1 : conversation.getReplyList().size() + 1;
		}

		@Override
		public Object getItem(int position) {
			Object item = null;
			// Row 0 returns a placeholder DevReply built from null JSON, or null if that
			// constructor throws; getView never reads the item for this row.
			if (position == 0) {
				try {
					item = new DevReply(null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				item = conversation.getReplyList().get(position - 1);
			}
			
			return item;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Type 1 means the left layout, used for the greeting and developer replies; type 2
			// means the right layout, used for every other reply.
			int type = 1;
			
			if ( position != 0 ) {
				Object item = getItem(position);
				if ( !(item instanceof DevReply) ) {
					type = 2;
				}
			}
			return type;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LeftHolder holderLeft = null;
			RightHolder holderRight = null;
			int type = getItemViewType(position);
			// A recycled view is reused only when its tag holds the holder type this row needs;
			// otherwise a fresh layout of that type is inflated.
			if (convertView == null) {
				switch (type) {
				case 1:
					holderLeft = new LeftHolder();
					convertView=createLeftView(holderLeft, inflater, parent);
					break;

				case 2:
					holderRight = new RightHolder();
					convertView=createRightView(holderRight, inflater, parent);
					break;
				}
			}else {
				switch (type) {
				case 1:
					if(convertView.getTag() instanceof LeftHolder){
						holderLeft = (LeftHolder)convertView.getTag();
					}else {
						holderLeft = new LeftHolder();
						convertView=createLeftView( holderLeft, inflater, parent);
					}
					break;
				case 2:
					if(convertView.getTag() instanceof RightHolder){
						holderRight = (RightHolder)convertView.getTag();
					}else {
						holderRight = new RightHolder();
						convertView=createRightView(holderRight, inflater, parent);
					}
					break;
				}
			}
			// The greeting row shows a fixed title, tips text and icon rather than any reply.
			if (position == 0) {
				holderLeft.title.setText(getString(R.string.ft_assistent));
				holderLeft.content.setText(getString(R.string.feedback_tips));
				holderLeft.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_first));
				
			} else {
				Reply reply = (Reply) getItem(position);
				switch (type) {
				case 1:
					holderLeft.title.setText(getString(R.string.ft_assistent));
					holderLeft.content.setText(reply.getContent());
					holderLeft.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_first));
					break;

				case 2:
					// Right rows always show the current user's name and an avatar from
					// DoveboxAvatar.avatar90 of the user's photo path, loaded through FinalBitmap.
					holderRight.title.setText(UserState.getInstance().getUser().name);
					holderRight.content.setText(reply.getContent());
					FinalBitmap.create(context).display(holderRight.icon,
							DoveboxAvatar.avatar90(UserState.getInstance().getUser().photo_path));
					break;
				}
				
			}
			return convertView;
			
		}
		
		/**
		 * Inflates the left layout, binds the holder's views and stores the holder as the tag that
		 * getView checks on reuse.
		 */
		public View createLeftView(LeftHolder holderLeft, LayoutInflater mInflater,ViewGroup parent) {
			View convertView = null;
			convertView = mInflater.inflate(R.layout.item_fb_left, parent, false);
			holderLeft.title = (TextView) convertView
					.findViewById(R.id.title);
			holderLeft.content = (TextView) convertView
					.findViewById(R.id.content);
			holderLeft.icon = (ImageView) convertView
					.findViewById(R.id.icon_left);
			convertView.setTag(holderLeft);
			return convertView;
		}
		
		/**
		 * Inflates the right layout, binds its views and tags it with the holder in the same way
		 * as createLeftView.
		 */
		public View createRightView(RightHolder holderRight, LayoutInflater mInflater,ViewGroup parent) {
			View convertView = null;
			convertView = mInflater.inflate(R.layout.item_fb_right, parent, false);
			holderRight.title = (TextView) convertView
					.findViewById(R.id.title);
			holderRight.content = (TextView) convertView
					.findViewById(R.id.content);
			holderRight.icon = (ImageView) convertView
					.findViewById(R.id.icon_right);
			convertView.setTag(holderRight);
			return convertView;
		}
		
		class LeftHolder {
			TextView title;
			TextView content;
			ImageView icon;
		}
		class RightHolder {
			TextView title;
			TextView content;
			ImageView icon;
		}
	}

	/**
	 * Fallback for versions before API 11, making a TextView's text selectable without
	 * setTextIsSelectable.
	 */
	public void SetIsSelect(TextView textView) {
		// 让textView可以选中
		textView.setFocusableInTouchMode(true);
		textView.setFocusable(true);
		textView.setClickable(true);
		textView.setLongClickable(true);
		// 让textView可以移动
		textView.setMovementMethod(ArrowKeyMovementMethod.getInstance());
		// 给textView传递一个可读可写的textView类型的Text文本
		textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
	}
	
}
