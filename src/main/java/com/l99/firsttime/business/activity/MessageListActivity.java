/*
 * Shows a paged list of notifications and lets the user reply to a comment or open a dashboard
 * entry from a menu dialog. onCreate clears pending notifications, zeroes the cached message count
 * and broadcasts that state. initView then wires the pull-to-refresh layout, the reply bar and a
 * ListViewHandler whose load callback runs onLoadData, which fetches one page over Volley and
 * passes the result or failure back to the handler. Reloads come from pull-to-refresh, from local
 * poll broadcasts without news and from push text messages of comment types. onDestroy unregisters
 * both receivers and cancels requests tagged with requestTag.
 */
package com.l99.firsttime.business.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.dto.dovbox.MessagesResponse;
import com.l99.firsttime.httpclient.dto.dovbox.Notify;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.Account;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.volley.GsonRequest;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.thirdparty.xg.XGUtils;
import com.l99.firsttime.utils.InputUtils;
import com.l99.firsttime.utils.ListViewHandler;
import com.l99.firsttime.utils.NotificationUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import unnamed.MessageCache;
import unnamed.FirstTimeRequests;
import unnamed.ProfileUrls;
import unnamed.NotifyAdapter;

public class MessageListActivity extends BaseFragmentActivity implements View.OnClickListener, OnRefreshListener {

    private LocalMessageReceiver localReceiver;

    /**
     * Every Volley request from this screen carries this tag, both page loads and comment replies,
     * so onDestroy can cancel them all in one call.
     */
    private final String requestTag = "MessageListActivity";
    private PullToRefreshLayout pullRefreshLayout;
    private ListView listView;
    /**
     * Owns the paging state: its mPageMessager.startId is sent as the nowpage parameter, and each
     * load ends in loadSucceed or loadFailure on it.
     */
    private ListViewHandler<NotifyAdapter, Notify> listHandler;
    
    private View sendView;
    private EditText sendEditText;
    
    /**
     * Set from outside through setdashboardId and read by showOriginal; it stays 0 until set.
     */
    private long dashboardId;
    /**
     * Set through setCommentId and used as the target of the reply posted from onClick; it stays 0
     * until set.
     */
    private long commentId;
    private View toastView;
    
    private Dialog menuDialog;
    private MenuClickListener menuClickListener = new MenuClickListener();
    
    /**
     * The same 20 goes to ListViewHandler and to the limit parameter, which keeps the handler's
     * page size and the server's page size in step.
     */
    private final int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_message_list);

        // Registered with LocalBroadcastManager, where every sender posts it, so it must stay
        // paired with the unregisterReceiver call in onDestroy.
        localReceiver = new LocalMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("poll_service_message");
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, filter);
        findView();
        initView();
        
        registerXgReceiver();
        // The count is zeroed before the broadcast below is sent, so a receiver that reads
        // MessageCache when the broadcast arrives gets 0.
        NotificationUtil.clearNotify(8);
        XGUtils.XgMsgUtils.clearNotify();
        MessageCache.setMessagesNum(0);
        Intent intent = new Intent();
        intent.setAction("poll_service_message");
        intent.putExtra("status", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

	public void findView() {
    	
    }
    

	/**
	 * Created once with the activity, so the instance passed to registerReceiver is the same one
	 * that onDestroy unregisters.
	 */
	private XgPushReceiver pushReceiver = new XgPushReceiver();
	public void  registerXgReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.android.tpush.action.PUSH_MESSAGE");
        intentFilter.addAction("com.tencent.android.tpush.action.FEEDBACK");
        // A priority above the default of 0 lets this receiver run earlier when these actions
        // arrive as ordered broadcasts.
        intentFilter.setPriority(0x3E7);
        registerReceiver(pushReceiver, intentFilter);
	}
	
	public void initView() {
		findViewById(R.id.cancel_tv).setOnClickListener(this);
        // The menu dialog is built here, before switchOption can be called to show it.
        createMenuDialog();
        sendView = findViewById(R.id.send);
        sendEditText = (EditText)sendView.findViewById(R.id.sendtext);
        pullRefreshLayout = (PullToRefreshLayout)findViewById(R.id.pull_refresh_layout);
        toastView = findViewById(R.id.pull_refresh_toast);
        ActionBarPullToRefresh.from(this)
        // Mark All Children as pullable
        .allChildrenArePullable()
        // Set a OnRefreshListener
        .listener(this)
        // Finally commit the setup to our PullToRefreshLayout
        .setup(pullRefreshLayout);

        sendView.findViewById(R.id.sendcontrol).setOnClickListener(this);
        sendEditText.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // The button label also serves as state: onClick posts a reply only while it reads
                // send. An empty box shows cancel, which just hides the bar.
                if (s.length() != 0) {
                    TextView text = (TextView)sendView.findViewById(R.id.sendcontrol);
                    text.setText(getString(R.string.send));
                } else {
                    TextView text = (TextView)sendView.findViewById(R.id.sendcontrol);
                    text.setText(getString(R.string.cancel));
                }
            }
        });
        NotifyAdapter adapter = new NotifyAdapter(this, null);
        listView = (ListView) findViewById(R.id.list);
        
        // The start id is 1L and page mode is used; the ILoadListData callback is how the
        // handler's loads reach onLoadData.
        listHandler = new ListViewHandler<NotifyAdapter, Notify>(this, listView, adapter, toastView, 
                1L, pageSize, ListViewHandler.Type.page, new ILoadListData() {
            
            @Override
            public void loadListData() {
                onLoadData();
            }
        }, null);
        
        // The spinner is shown before the first load. Both the success and failure callbacks in
        // onLoadData call setRefreshComplete, so it always stops.
        pullRefreshLayout.setRefreshing(true);
        listHandler.reLoad();
	}

    public void onLoadData() {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(3);
        params.add(new ApiParam<Integer>("limit", pageSize));
        // The handler's current start id selects the page. For example, with startId 1 and limit
        // 20 the first 20 notifications are asked for.
        params.add(new ApiParam<Long>("nowpage", listHandler.mPageMessager.startId));
        params.add(new ApiParam<String>("format", "json"));
        params.add(new ApiParam<String>("types", "1, 10, 20, 21"));
        GsonRequest<MessagesResponse> request = new GsonRequest<MessagesResponse>(MessagesResponse.class,
                null, params, 602, ProfileUrls.getInstance(), 
                new VolleyRequestListener<MessagesResponse>() {

                    @Override
                    public void onSuccess(MessagesResponse t) {
                        // The page's items go to the handler together with the server's number
                        // field.
                        listHandler.loadSucceed(t.data.notifys, t.data.number);
                        pullRefreshLayout.setRefreshComplete();
                    }

                    @Override
                    public void onFail(Exception e) {
                        listHandler.loadFailure();
                        pullRefreshLayout.setRefreshComplete();
                        // A NullPointerException fails the load silently. Other errors show
                        // no_network when the network state is UNKOWN, and otherwise show the
                        // exception's own message.
                        if (!(e instanceof NullPointerException)) {
                            if (SystemSupport.getNetState(getApplicationContext()) == SystemSupport.DoveBoxNetState.UNKOWN) {
                                Toast.makeText(getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        // Caching is off, so a reload always goes to the server instead of reusing an earlier
        // page.
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, requestTag);
    }

	/*
     * 編輯後提交
     */
    public void showSend() {
        // The bar opens with the cancel label. It switches to send only after text is typed.
        sendView.setVisibility(View.VISIBLE);
        TextView text = (TextView)sendView.findViewById(R.id.sendcontrol);
        text.setText(getString(R.string.cancel));
        InputUtils.showSoft(this);
    }

    public void showOriginal() {
        // The bundle starts with -1 placeholders for content, position and account. For a user who
        // is logged on, a second bundle is merged through putExtras and overrides account_id with
        // the user's long_no.
        Bundle bundle = new Bundle();
        bundle.putInt("content_id", -1);
        bundle.putLong("dashboard_id", dashboardId);
        bundle.putInt("type", FirstTimeEditActivity.SCAN_TYPE);
        bundle.putInt("position", -1);
        bundle.putLong("account_id",-1);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, FirstTimeEditActivity.class);
        User user = UserState.getInstance().getUser();
        if (user != null) {
            bundle = new Bundle();
            Account account = new Account();
            // Account keeps long_no as an int, so the long value is cast here. The unchanged long
            // is still sent as account_id below.
            account.long_no = (int) user.long_no;
            account.name = user.name;
            account.account_id = user.account_id;
            account.photo_path = user.photo_path;
            account.relationship = user.relationship;
            bundle.putSerializable("account_data", account);
            bundle.putLong("account_id", user.long_no);
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, 202);
        this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        return;
    }

    /*
     *  菜单切换
     */
    public void switchOption() {
        if ((menuDialog == null) || ! menuDialog.isShowing()) {
            menuDialog.show();
        }
    }
    
    /**
     * which is the position of the tapped item in R.array.list_message_menu. Position 0 opens the
     * reply bar and position 1 opens FirstTimeEditActivity.
     */
    private class MenuClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case 0:
                dialog.dismiss();
                showSend();
                break;

            case 1:
                dialog.dismiss();
                showOriginal();
                break;

            default:
                throw new IllegalAccessError("RequestCode is invalid!");
            }
            // This transition runs after either choice, once the dialog has been dismissed.
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    public void setdashboardId(long id) {
        this.dashboardId = id;
    }
    
    public void setCommentId(long id) {
        this.commentId = id;
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.cancel_tv:
            onBackPressed();
            break;
        case R.id.sendcontrol:
            // The decision reads the current label, which afterTextChanged keeps in step with the
            // text box.
            TextView text = (TextView)sendView.findViewById(R.id.sendcontrol);
            if (text.getText().toString().equals(getString(R.string.send))) {
                FirstTimeRequests.postCommentReply(getApplicationContext(), commentId, 
                        sendEditText.getText().toString(), requestTag, new VolleyRequestListener<FirstTimeResponse>() {

                            @Override
                            public void onSuccess(FirstTimeResponse t) {
                                Toast.makeText(getApplicationContext(), 
                                        getString(R.string.reply_success), Toast.LENGTH_SHORT).show();
                                
                                LogUtil.logSyn(LogUtil.EventType.CONTENT, "reply", commentId);
                            }

                            @Override
                            public void onFail(Exception e) {
                                Toast.makeText(getApplicationContext(), 
                                        getString(R.string.reply_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
                // The text has already been read into the request, so clearing the box and
                // resetting the label right away does not change the reply that is sent.
                text.setText(getString(R.string.cancel));
                sendEditText.setText("");
            }
            // Send and cancel both hide the bar and the keyboard. Only send also posts the reply.
            sendView.setVisibility(View.GONE);
            InputUtils.cancelSoft(this);
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK, whatever happened on this screen. The exit animation
        // mirrors the slide used on entry.
        setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * 菜单对话框
     */
    private void createMenuDialog() {
        menuDialog = DialogFactory.createDialog(MessageListActivity.this, android.R.drawable.ic_dialog_info,
                R.string.title_draft_menu, R.array.list_message_menu, menuClickListener);
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered and the tagged requests cancelled before
        // super.onDestroy, so no callback reaches listHandler or the views after teardown.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        VolleyManager.getInstance().cancel(requestTag);
        unregisterReceiver(pushReceiver);
        super.onDestroy();
    }

    private class LocalMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A reload starts from the first page, so the list also jumps back to the top. Only
            // news (status false) reloads; status true is this screen's own "read" broadcast.
            if (intent.getAction().equals("poll_service_message") && !intent.getBooleanExtra("status", false)) {
                listHandler.reLoad();
                listView.setSelection(0);
            }
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent gets onPause here and onResume below, so each analytics session is paired
        // with the activity's visible time.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull restarts loading from the first page, and the request callbacks stop the spinner.
        listHandler.reLoad();
        
    }
    
    /**
     * Only onTextMessage acts; the other callbacks are left empty.
     */
    class XgPushReceiver extends XGPushBaseReceiver {

        @Override
        public void onDeleteTagResult(Context arg0, int arg1, String arg2) {
            
        }

        @Override
        public void onNotifactionClickedResult(Context arg0, XGPushClickedResult arg1) {
            
        }

        @Override
        public void onNotifactionShowedResult(Context arg0, XGPushShowedResult arg1) {
            
        }

        @Override
        public void onRegisterResult(Context arg0, int arg1, XGPushRegisterResult arg2) {
            
        }

        @Override
        public void onSetTagResult(Context arg0, int arg1, String arg2) {
            
        }

        @Override
        public void onTextMessage(Context arg0, XGPushTextMessage arg1) {

            // A null or empty custom content is skipped. Otherwise it is parsed as JSON, and a
            // missing type key throws JSONException, which is caught and printed.
            String contentStr = arg1.getCustomContent();
            
            if (!TextUtils.isEmpty(contentStr)) {
                String type;
                try {
                    type = new JSONObject(contentStr).getString("type");
                    // Only comment likes and new comments reload the list. Other push types do not
                    // change it.
                    if (type.equals("comment_like") || type.equals("comment_add")) {
                        
                        listHandler.reLoad();
                    }
                    
                } catch (JSONException e) {
                    
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onUnregisterResult(Context arg0, int arg1) {
            
        }
    }
}
