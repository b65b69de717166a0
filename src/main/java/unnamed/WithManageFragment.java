/*
 * Shows and edits one "with": its name, its member grid, and a button to quit it or, for its
 * owner, delete it. onCreateView finds the views, loads the logged-in user and the arguments, then
 * builds the adapter. onActivityCreated starts the first fetch. netWithManager sends a RoomInfoIQ
 * and parses each reply body from JSON into a WithContent. Replies from XMPP callbacks, from the
 * Volley listeners and from local broadcasts are all turned into Message codes. messageHandler
 * handles the successful ones and errorHandler the failed ones; both share memberList,
 * withContent, isWithOwner and the withName/previousName pair.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.l99gson.Gson;
import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.LoginActivity;
import com.l99.firsttime.business.activity.PersonalSpaceActivity;
import com.l99.firsttime.business.activity.WithCreateFriendsActivity;
import com.l99.firsttime.business.activity.WithManageActivity;
import com.l99.firsttime.business.activity.WithQCodeActivity;
import com.l99.firsttime.business.interfaces.IUIInit;
import com.l99.firsttime.httpclient.data.WithInfoResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.httpclient.dto.firsttime.WithContent;
import com.l99.firsttime.httpclient.dto.firsttime.WithMember;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.InputUtils;
import com.l99.firsttime.utils.NetworkUtils;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.calmeto.im.core.CoreManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 标签管理界面
 */
public class WithManageFragment extends BaseFragment implements View.OnClickListener, IUIInit, OnRefreshListener {

    // 跳转到邀请好友界面的resuestCode
    public static final int REQUEST_INVITE_MEMBERS = 8;
    public static final int MSG_CODE_1 = 1;
    /**
     * 以下为各个跟Server交互处理任务的Message标号
     */
    public static final int MSG_CODE_2 = 2;
    /**
     * From here on the codes are the Message.what values that messageHandler and errorHandler
     * switch on. createWithModifyRequestListener passes its operateType through as what, so any
     * caller of it must use one of these codes.
     */
    public static final int MSG_MEMBER_REMOVED = 3;
    public static final int MSG_RENAME = 4;
    public static final int MSG_DELETE = 5;
    public static final int MSG_QUIT = 6;
    public static final int MSG_SYNC_INFO = 7;// 与服务器同步标签成员列表
    /**
     * 退出Activity删除标签的Async task的Message标号
     */
    public static final int MSG_DELETED = 8;
    /**
     * 被踢出删除标签的Async task的Message标号
     */
    public static final int MSG_KICKED_OUT = 9;
    /**
     * The pullTorefreshLayout.
     */
    private PullToRefreshLayout refreshLayout;// 下拉刷新布局
    /**
     * The root view.
     */
    private View rootView;
    /**
     * Back button.
     */
    private ImageView backButton;
    private ImageView placeholderImage;
    /**
     * Name row.
     */
    private RelativeLayout nameRow;
    /**
     * Permission row.
     */
    private RelativeLayout permissionRow;
    /**
     * Quick response row.
     */
    private LinearLayout qrCodeRow;
    /**
     * Exit row.
     */
    private LinearLayout exitRow;
    /**
     * Name done button.
     */
    private TextView doneButton;
    /**
     * Member list grid view.
     */
    private GridView memberGrid;
    /**
     * Member adapter.
     */
    private WithMemberAdapter memberAdapter;
    /**
     * quit or delete.
     */
    private TextView exitOrDeleteText;
    /**
     * Member list.
     */
    private List<WithMember> memberList;
    /**
     * With name edit text.
     */
    private EditText nameEditText;
    /**
     * With name text view.
     */
    private TextView nameTextView;
    /**
     * The logged-in user, set in loadWithData. It stays null when that method sends the user to
     * login, and onActivityCreated checks for that. Its account_id is compared with the with's
     * accountId to decide ownership.
     */
    private UserFull currentUser;
    /**
     * Matches a single CJK unified ideograph in U+4E00..U+9FA5. limitNameLength uses it to count
     * such characters a second time.
     */
    final Pattern CHINESE_CHAR_PATTERN = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * Length budget in which each CJK character counts as two and any other character as one. For
     * example, 13 Chinese characters (13 + 13) exactly fill it.
     */
    final int MAX_NAME_LENGTH = 26;
    /**
     * Class name for LOG.
     */
    private String className = getClass().getSimpleName();
    /**
     * True when the with's accountId equals the current user's account_id. It decides whether the
     * name can be edited, whether the exit row deletes or quits, and whether long-press delete
     * mode is offered.
     */
    private boolean isWithOwner;
    /**
     * Read from the "withId" argument before loadArguments clears the arguments. Every server
     * request on this screen uses it.
     */
    private long withId;
    /**
     * Null until the first successful sync, because loadWithData clears it. While it is null, taps
     * on the add and remove placeholders are ignored. applyWithContent rebuilds it with only
     * accountId, title and groupId.
     */
    private WithContent withContent;
    /**
     * The name last committed or synced. It is used for the QR screen, the exit dialog text and
     * getNameStr.
     */
    private String withName = "";
    /**
     * Taken in saveName before the optimistic UI change. MSG_RENAME success moves it forward, and
     * failure restores the views from it.
     */
    private String previousName = "";
    private WithChangeReceiver withChangeReceiver;

    /**
     * Set just before the activity's exit() on delete, quit or kick. It is exposed through
     * isExitOrDelete.
     */
    private boolean exitOrDelete = false;

    /**
     * Created when the fragment is constructed, so its Runnables run on that thread. XMPP
     * callbacks post here before touching views or memberList.
     */
    private Handler uiHandler = new Handler();
    // Show success.
    private Handler messageHandler = new Handler() {

        // Overriding dispatchMessage rather than handleMessage means every message reaches this
        // switch directly. Any message whose what has no case is silently ignored.
        @Override
        public void dispatchMessage(Message message) {
            // A reply that arrives after the user left the screen is dropped.
            if (getActivity() == null) return;
            switch (message.what) {
                case MSG_MEMBER_REMOVED:
                    // For MSG_MEMBER_REMOVED, obj must hold a single account id as text, since it
                    // goes through Long.parseLong.
                    long id = Long.parseLong(message.obj.toString());
                    // If no member has that id, deleteMember stays null. remove(null) then drops
                    // nothing from a list that holds no null entries.
                    WithMember deleteMember = null;
                    for (WithMember member : memberList) {
                        if (member.accountId == id) {
                            deleteMember = member;
                            break;
                        }
                    }
                    memberList.remove(deleteMember);
                    // Needs withContent to be non-null. That only holds after applyWithContent has
                    // run once.
                    memberAdapter.refreshDataSet(withContent.accountId, memberList);
                    break;
                // saveName already showed the new name in nameTextView. This case only commits it
                // into withName and previousName, so a later failed rename rolls back to this
                // value.
                case MSG_RENAME:// XMPP修改标签名处理结果，主要处理界面和提示不处理逻辑
                    ToastMsg(getActivity(), getString(R.string.with_name_change_success));
                    withName = nameTextView.getText().toString();
                    previousName = withName;
                    break;
                case MSG_DELETE:
                    // The delete, quit, deleted and kicked-out cases all flag exitOrDelete and
                    // then close through the activity's exit(). The back button closes the same
                    // way but leaves the flag false.
                    exitOrDelete = true;
                    ((WithManageActivity) (getActivity())).exit();
                    break;
                case MSG_QUIT:
                    exitOrDelete = true;
                    ((WithManageActivity) (getActivity())).exit();
                    break;
                // obj is the WithContent that netWithManager parsed from one reply element.
                case MSG_SYNC_INFO: {
                    stopRefresh();
                    applyWithContent((WithContent) message.obj);
                }
                break;
                case MSG_DELETED:
                    exitOrDelete = true;
                    ((WithManageActivity) (getActivity())).exit();
                    break;
                case MSG_KICKED_OUT:
                    exitOrDelete = true;
                    ((WithManageActivity) (getActivity())).exit();
                    break;
            }
        }
    };
    // Show error.
    private Handler errorHandler = new Handler() {

        @Override
        public void dispatchMessage(Message message) {
            // Same detach guard as messageHandler. Only four codes have a failure branch here; a
            // failed MSG_MEMBER_REMOVED, for instance, shows nothing.
            if (getActivity() == null) return;
            switch (message.what) {
                case MSG_RENAME:// XMPP修改标签名结果
                    // Restores withName, the label and the editor to the name captured in saveName
                    // before the optimistic change.
                    withName = previousName;
                    nameTextView.setText(previousName);
                    nameEditText.setText(previousName);
                    ToastMsg(getActivity(), getString(R.string.with_change_name_failed));
                    break;
                case MSG_DELETE:
                    // A failed delete just finishes the activity, skipping exit() and leaving
                    // exitOrDelete false.
                    getActivity().finish();
                    break;
                case MSG_QUIT:// XMPP退出标签
                    ToastMsg(getActivity(), getString(R.string.exit_with_fail));
                    break;
                case MSG_SYNC_INFO:
                    stopRefresh();
                    // The sync failure stops the spinner before the toast, so the pull-to-refresh
                    // bar does not wait for the 20-second timeout set in initView.
                    ToastMsg(getActivity(), getString(R.string.with_info_fail));
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: findView must run first because loadWithData, loadArguments and
        // setupAdapter all write into the views. initView then reads the name label that
        // loadArguments may have filled.
        rootView = inflater.inflate(R.layout.fragment_with_manager, container, false);
        findView();
        loadWithData();
        initView();
        // Any touch on the background hides the keyboard and clears the editor's focus, which
        // makes the focus listener call saveName. It also leaves delete mode. Returning true
        // consumes the touch.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
                nameEditText.clearFocus();
                memberAdapter.setMode(WithMemberAdapter.MemberListMode.NORMAL);
                return true;
            }
        });
        // Registered per view, and paired with the unregister in onDestroyView.
        registerReceiver();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops broadcasts from reaching handlers whose views are being torn down.
        unregisterReceiver();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no user the screen is already closing (loadWithData).
        if (currentUser == null) return;
        // 初始化数据，获取标签成员列表
        netWithManager(withId);
        // Notify PullToRefreshLayout that the refresh has started
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Only results from the invite picker started by inviteMembers are handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_INVITE_MEMBERS) {
            // The picker hands back its selection as it keeps it, a LinkedList.
            List<User> userList = (List<User>) data.getSerializableExtra("data");
            if (userList != null) {
                StringBuffer buffer = new StringBuffer();
                // These are the ids already in the grid. getMemberIds leaves out the -1
                // placeholder entries, so the picker's users are compared only with real members.
                List<Long> memberIds = getMemberIds();
                final List<User> memberIdsNewAddIn = new ArrayList<User>();
                // Picked users who are already members are skipped. The separator depends on the
                // index in the full picker list, so the string can end with a comma. For example,
                // picks [5, 7] with 7 already a member give "5,".
                for (int i = 0; i < userList.size(); i++) {
                    User user = userList.get(i);
                    if (memberIds.indexOf(user.account_id) == -1) {
                        memberIdsNewAddIn.add(user);
                        if (i < userList.size() - 1) {
                            buffer.append(user.account_id).append(",");
                        } else {
                            buffer.append(user.account_id);
                        }
                    }
                }
                String accountIds = buffer.toString();
                // accountIds is only tested for emptiness. It is non-empty exactly when at least
                // one picked user is new.
                if (!"".equals(accountIds)) {
                    // 在ui里增加显示成员
                    //邀请好友加入标签
                    GroupStats.add("invite_with");
                    // memberIdsNewAddIn goes to joinWith. Its callback runs off the UI thread, so
                    // all view work is posted to uiHandler.
                    WithChatService.joinWith(UserState.getInstance().getUser().long_no, withId, memberIdsNewAddIn, new XmppEventAdapter() {
                        @Override
                        public void onEvent(Packet packet) {
                            GroupStats.delete("invite_with");
                            Log.e("blocker", "join with:" + packet.toXML());
                            // The cast assumes every reply packet is an IQ.
                            final IQ iq = (IQ) packet;
                            if (iq.getType() == IQ.Type.RESULT) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // New members are added to the grid only after the server
                                        // accepts the join. They are built from the picker's User
                                        // fields.
                                        for (User user : memberIdsNewAddIn) {
                                            memberList.add(new WithMember(user.account_id, user.photo_path, user.name));
                                        }
                                        if (withContent != null)
                                            memberAdapter.refreshDataSet(withContent.accountId, memberList);
                                        broadcastRefresh();
                                    }
                                });

                            } else {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The error text comes from the IQ's error element and is
                                        // shown as given.
                                        String msg = iq.getError().getMessage();
                                        ToastUtils.ToastMsg(getActivity(), msg);
                                    }
                                });

                            }
                        }
                    });
                    //通知成功后，才在UI列表中显示成员
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            // This leaves through exit() without setting exitOrDelete, unlike the server-confirmed
            // exits.
            case R.id.img_back:
                ((WithManageActivity) getActivity()).exit();
                break;
            case R.id.img_modify_with_name_done:
                saveName();
                break;
            case R.id.rl_with_name:
                // Only the owner can open the name editor. For anyone else the tap does nothing.
                if (isWithOwner) {
                    switchToNameEdit();
                }
                break;
            // Both branches only show a toast. Non-owners see one message and owners another.
            case R.id.rl_with_permission:
                if (!isWithOwner) {
                    Toast.makeText(this.getActivity(), R.string.with_change_permission, Toast.LENGTH_SHORT).show();
                } else {
                    showPermissionHint();
                }
                break;
            case R.id.ll_with_QC: {
                Bundle bundle = new Bundle();
                bundle.putString("withName", withName);
                long withId;
                // This prefers the synced groupId. applyWithContent sets groupId to withId anyway,
                // so both branches give the same id once a sync has happened.
                if (null == withContent) {
                    withId = this.withId;
                } else {
                    withId = withContent.groupId;
                }
                bundle.putLong("withId", withId);
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_QRCODE);
                Start.start(this, WithQCodeActivity.class, bundle);
            }
            break;
            case R.id.ll_with_exit:
                showExitDialog();
                break;
        }
    }

    /**
     * Left empty. initView sets up the pull-to-refresh layout with a null listener.
     */
    @Override
    public void onRefreshStarted(View view) {
    }

    /**
     * Fetches the with's info over XMPP and routes the reply to the handlers. An ERROR IQ or a
     * non-IQ packet goes to errorHandler. Each element of each QueryExtension is parsed from JSON
     * into its own MSG_SYNC_INFO, so with several elements the last one applied wins. Each element
     * also sends a refresh broadcast.
     */
    public void netWithManager(long withId) {
        //从XMPP服务器获取标签信息
        RoomInfoIQ packet = new RoomInfoIQ(UserState.getInstance().getUser().long_no + "", withId + "");
        GroupStats.add("get_with_info");
        boolean result = CoreManager.getInstance().sendPacket(packet, new XmppEventAdapter() {
            @Override
            public void onEvent(Packet packet) {
                GroupStats.delete("get_with_info");
                Log.e("SMACK", "获取群信息成功：" + packet.toXML());
                if (packet instanceof IQ) {
                    IQ iq = (IQ) packet;
                    if (iq.getType().equals(IQ.Type.ERROR)) {
                        errorHandler.sendEmptyMessage(MSG_SYNC_INFO);
                    } else {
                        for (PacketExtension pe : packet.getExtensions()) {
                            if (pe instanceof QueryExtension) {
                                QueryExtension qpe = (QueryExtension) pe;
                                if (qpe.getElements() != null) {
                                    for (XmlElement elem : qpe.getElements()) {
                                        Log.e("What", "Body:" + elem.getBody());
                                        Gson gson = new Gson();
                                        WithContent content = gson.fromJson(elem.getBody(), WithContent.class);
                                        Message msg = messageHandler.obtainMessage(MSG_SYNC_INFO, content);
                                        messageHandler.sendMessage(msg);
                                        broadcastRefresh();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    errorHandler.sendEmptyMessage(MSG_SYNC_INFO);
                }
            }
        });
        // When the send fails, the core reports no connection, or the device has no network, the
        // spinner is stopped at once. It is not left to the callback or to the 20-second timeout
        // in initView.
        if (!result || !CoreManager.getInstance().isConnected()
                || !NetworkUtils.isConn(getActivity())) {
            stopRefresh();
        }
    }

    public void stopRefresh() {
        // setRefreshComplete is called only while a refresh is showing, so an extra call does
        // nothing.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshComplete();
        }
    }

    /**
     * Builds a Volley listener that reports one operation by its Message code. Success goes to
     * messageHandler and then broadcasts a refresh; failure goes to errorHandler with the same
     * what and obj.
     */
    public VolleyRequestListener<WithInfoResponse> createWithModifyRequestListener(final String accountIds, final int operateType) {
        return new VolleyRequestListener<WithInfoResponse>() {
            @Override
            public void onSuccess(WithInfoResponse response) {
                // A response with isSuccess() false only shows its message. errorHandler is
                // reached only when onFail runs, so the MSG_RENAME name rollback happens only
                // then.
                if (response.isSuccess()) {
                    Message msg = Message.obtain();
                    // operateType becomes the message what and accountIds its obj. Only
                    // MSG_MEMBER_REMOVED reads obj, and the callers shown pass null with MSG_RENAME,
                    // MSG_DELETE and MSG_QUIT.
                    msg.obj = accountIds;
                    msg.what = operateType;
                    messageHandler.sendMessage(msg);
                    broadcastRefresh();
                } else {
                    // A failed response shows its message, and the handlers are never told. After
                    // a rejected rename, nameTextView keeps the new name while withName and
                    // previousName keep the old one.
                    ToastMsg(getActivity(), response.msg);
                }
            }

            @Override
            public void onFail(Exception e) {
                Message msg = Message.obtain();
                msg.obj = accountIds;
                msg.what = operateType;
                // errorHandler has cases only for MSG_RENAME, MSG_DELETE, MSG_QUIT and
                // MSG_SYNC_INFO. Any other operateType fails silently.
                errorHandler.sendMessage(msg);
            }
        };
    }

    private void broadcastRefresh() {
        // Local to the app process. The action here is ActionConstants.ACTION_WITH_CHANGED, not
        // one of the five string actions this fragment registers for.
        Intent intent = new Intent(ActionConstants.ACTION_WITH_CHANGED);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * 用获取到的标签信息刷新界面
     * @param content
     */
    private void applyWithContent(WithContent content) {
        nameTextView.setText(content.title);
        withName = content.title;
        // memberList is replaced by the server's list rather than merged. Later local adds and
        // removals edit this list object.
        memberList = content.userList;
        memberAdapter.refreshDataSet(content.accountId, memberList);
        // withContent is rebuilt with only the owner id, the title and withId as groupId. The
        // userList is not kept in it.
        withContent = new WithContent();
        withContent.accountId = content.accountId;
        withContent.title = withName;
        withContent.groupId = withId;

        // Ownership is recomputed on every sync, and then the exit label is updated to match.
        if (content.accountId == currentUser.account_id) {
            isWithOwner = true;
        } else {
            isWithOwner = false;
        }
        checkeQuiteOrDelete();
    }

    // 加载参数中的WithContent信息
    private void loadArguments() {
        Bundle bundle = getArguments();
        // The optional "withContent" argument. When present, it fills the name, owner and adapter
        // before the first sync.
        withContent = (WithContent) bundle.getSerializable("withContent");
        if (withContent != null) {
            nameTextView.setText(withContent.title);
            withName = withContent.title;
            memberList = withContent.userList;
            memberAdapter = new WithMemberAdapter(getActivity(), memberGrid, withContent.accountId, memberList, new DeleteMemberHandler());
            memberGrid.setAdapter(memberAdapter);
            if (withContent.accountId == currentUser.account_id) {
                isWithOwner = true;
            } else {
                isWithOwner = false;
            }
            checkeQuiteOrDelete();
            // Clearing the arguments empties what getArguments returns later. loadWithData reads
            // "withId" before calling this method for that reason.
            bundle.clear();
        }

    }

    /**
     * Toast Msg
     * @param msg toast message
     */
    public void ToastMsg(Context context, String msg) {
        // Skips the toast when context is null, which is what getActivity() gives once the
        // fragment is detached.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    // 加载数据，在onCreateView中调用
    private void loadWithData() {
        // When no one is logged on, this opens login and finishes the host. The early return
        // leaves currentUser null, which onActivityCreated checks before fetching.
        if (!UserState.getInstance().isLoggedOn()) {
            Toast.makeText(getActivity(), getString(R.string.msg_login_tip), Toast.LENGTH_SHORT).show();
            Start.start(getActivity(), LoginActivity.class, 1, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            // 同时把本Activity关闭掉
            getActivity().finish();
            return;
        }
        currentUser = UserState.getInstance().getUser();
        if (currentUser == null) {
            getActivity().finish();
            return;
        }
        // The exit label shows the non-owner text until the arguments or a sync show otherwise.
        isWithOwner = false;
        checkeQuiteOrDelete();
        // The id is read before loadArguments clears the bundle.
        withId = getArguments().getLong("withId");
        loadArguments();
        // Whatever loadArguments loaded is dropped again. The name and ownership it set stay, but
        // withContent becomes null and memberList empty. setupAdapter then refreshes the existing
        // adapter with owner -1 and no members until the first sync.
        withContent = null;
        if (withContent != null) {
        } else {
        }
        memberList = null;
        setupAdapter();
    }

    /**
     * 根据用户角色，显示删除或者退出标签文字
     */
    public void checkeQuiteOrDelete() {
        // Only the owner branch sets the long-click listener. Nothing in this method removes it
        // again.
        if (isWithOwner) {
            exitOrDeleteText.setText(R.string.deleteWith);
            memberGrid.setOnItemLongClickListener(new MemberLongClickListener());
        } else {
            exitOrDeleteText.setText(R.string.logoutWith);
        }
    }

    private void setupAdapter() {
        if (memberList == null) {
            memberList = new ArrayList<WithMember>();
        }
        // -1 stands for no known owner when no sync has happened yet.
        long withOwnerId = -1;
        if (null != withContent) {
            withOwnerId = withContent.accountId;
        }
        // If loadArguments already set an adapter, that adapter is reused and refreshed, so the
        // grid keeps a single adapter instance.
        memberAdapter = (WithMemberAdapter) memberGrid.getAdapter();
        if (null == memberAdapter) {
            memberAdapter = new WithMemberAdapter(getActivity(), memberGrid, withOwnerId, memberList, new DeleteMemberHandler());
            memberGrid.setAdapter(memberAdapter);
        } else {
            memberAdapter.refreshDataSet(withOwnerId, memberList);
        }
    }

    @Override
    public void findView() {
        // Looks up every view and wires the click, focus, editor-action and text listeners. It
        // must run before any method that touches the views.
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_refresh_layout);
        backButton = (ImageView) rootView.findViewById(R.id.img_back);
        doneButton = (TextView) rootView.findViewById(R.id.img_modify_with_name_done);
        doneButton.setOnClickListener(this);
        memberGrid = (GridView) rootView.findViewById(R.id.gv_with_members);
        // The member grid uses a fixed five columns.
        memberGrid.setNumColumns(5);
        memberGrid.setOnItemClickListener(new MemberClickListener());
        nameRow = (RelativeLayout) rootView.findViewById(R.id.rl_with_name);
        nameTextView = (TextView) rootView.findViewById(R.id.txt_with_name);
        nameEditText = (EditText) rootView.findViewById(R.id.edt_with_name);
        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // Losing focus, for example when the background is touched, saves the name.
                // Gaining focus opens the soft keyboard.
                if (!focus) {
                    saveName();
                } else {
                    nameEditText.requestFocus();
                    InputUtils.opentSoftInput(getActivity(), nameEditText);
                }
            }
        });

        nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Both the Done and the Go keyboard actions save the name. Other actions are not
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                    saveName();
                    handled = true;
                }
                return handled;
            }
        });

        nameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each check may call setText, which runs afterTextChanged again. Too-long or
                // invalid text is therefore trimmed one character per pass until it passes both
                // checks.
                checkNameInput(editable.toString());
                limitNameLength();
            }
        });

        permissionRow = (RelativeLayout) rootView.findViewById(R.id.rl_with_permission);
        qrCodeRow = (LinearLayout) rootView.findViewById(R.id.ll_with_QC);
        exitRow = (LinearLayout) rootView.findViewById(R.id.ll_with_exit);
        exitOrDeleteText = (TextView) rootView.findViewById(R.id.txt_exit_or_delete);
        backButton.setOnClickListener(this);
        nameRow.setOnClickListener(this);
        permissionRow.setOnClickListener(this);
        qrCodeRow.setOnClickListener(this);
        exitRow.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Holds the name loadArguments put in the label, or the empty label text when there were
        // no arguments.
        withName = nameTextView.getText().toString();
        // Now setup the PullToRefreshLayout
        ActionBarPullToRefresh.from(getActivity()).listener(null).setup(refreshLayout);
        // A 20-second safety timeout ends a spinner whose reply never arrives.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != refreshLayout && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshComplete();
                }
            }
        }, 20000L);
    }

    @Override
    public void initListener() {
    }

    /**
     * Measures the name with CJK characters counted twice and drops the last character when the
     * total is over MAX_NAME_LENGTH. For example, "ab" plus 12 Chinese characters is 14 + 12 = 26
     * and is kept. One more Chinese character makes 15 + 13 = 28, so the final character is
     * removed.
     */
    private void limitNameLength() {
        String withNameEdit = nameEditText.getText().toString();
        int withNameLenght = withNameEdit.length();
        Matcher m = CHINESE_CHAR_PATTERN.matcher(withNameEdit);
        int chineseChar = 0;
        while (m.find()) {
            // The pattern has no capturing groups, so groupCount() is 0 and each match adds
            // exactly 1.
            for (int i = 0; i <= m.groupCount(); i++) {
                chineseChar++;
            }
        }
        if (withNameLenght + chineseChar > MAX_NAME_LENGTH) {
            // This removes the last character of the text, not the one at the cursor. The cursor
            // is then moved to the end.
            withNameEdit = withNameEdit.substring(0, withNameEdit.length() - 1);
            nameEditText.setText(withNameEdit);
            Selection.setSelection(nameEditText.getText(), withNameEdit.length());
        }
    }

    private void switchToNameEdit() {
        // When the editor is already showing, it is only refocused, so the text being typed is not
        // replaced from the label.
        if (nameTextView.getVisibility() == View.GONE && nameEditText.getVisibility() == View.VISIBLE) {
            nameEditText.requestFocus();
        } else {
            doneButton.setVisibility(View.VISIBLE);
            nameTextView.setVisibility(View.GONE);
            nameEditText.setVisibility(View.VISIBLE);
            nameEditText.setText(nameTextView.getText());
            nameEditText.requestFocus();
        }
    }

    private void saveName() {
        // previousName is captured before anything changes, so a failed rename can restore it.
        previousName = nameTextView.getText().toString();
        nameTextView.setVisibility(View.VISIBLE);
        nameEditText.setVisibility(View.GONE);
        String preWithName = nameTextView.getText().toString();
        String newWithName = nameEditText.getText().toString();
        // Nothing is sent when the edit is empty or unchanged. In that case only the views are
        // swapped back, and the done button stays visible.
        if (null != newWithName && !"".equals(newWithName) && !newWithName.equals(preWithName)) {

            //更改UI
            nameTextView.setText(nameEditText.getText().toString());
            // 通知服务器修改标签名
            long longNum = UserState.getInstance().getUser().long_no;
            // The reply comes back as MSG_RENAME through the Volley listener. A MODIFY_WITH_NAME
            // broadcast can also deliver a rename result.
            WithChatService.modifyWithName(longNum, withId, newWithName, createWithModifyRequestListener(null, MSG_RENAME));
            //修改键盘状态
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's state. It hides the keyboard only if the
            // keyboard is currently shown.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            doneButton.setVisibility(View.GONE);
            MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_CHANGE_NAME);
        }
    }

    private boolean checkNameInput(String newWithName) {
        // Empty text matches, because the group may repeat zero times. So the substring below is
        // never called on an empty string. On a mismatch only the last character is dropped.
        if (!Pattern.matches("(^([\\w\u4e00-\u9fa5\\-\\(\\)\\[\\]\u3010\u3011\uff08\uff09\uff1a:\uff0c\u3002,.!\uff01\\\uff1f\\?]+?( ?)){0,64}$)",
                newWithName)) {
            String newSearchStr = newWithName.substring(0, newWithName.length() - 1);
            nameEditText.setText(newSearchStr);
            Editable ea = nameEditText.getText();
            Selection.setSelection(ea, ea.length());
        }
        return Pattern.matches("(^([\\w\u4e00-\u9fa5\\-\\(\\)\\[\\]\u3010\u3011\uff08\uff09\uff1a:\uff0c\u3002,.!\uff01\\\uff1f\\?]+?( ?)){0,64}$)",
                newWithName);
    }

    private void showPermissionHint() {
        Toast.makeText(getActivity(), R.string.with_permission_change, Toast.LENGTH_SHORT).show();
    }

    /**
     * Invite friends to with.
     */
    private void inviteMembers() {
        // Opens the friend picker in TYPE_ADD mode for a result. onActivityResult handles what the
        // picker returns.
        ArrayList<String> memberIds = new ArrayList<String>();
        if (memberList != null && memberList.size() > 0) {
            for (WithMember withMember : memberList) {
                memberIds.add(String.valueOf(withMember.accountId));
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", WithCreateFriendsActivity.TYPE_ADD);
        Intent intent = new Intent(getActivity(), WithCreateFriendsActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_INVITE_MEMBERS);
        MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_BTN_INFORM);
        // Called after startActivityForResult so the picker opens with the slide animation.
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * @return List with all the member IDs, never null
     */
    private List<Long> getMemberIds() {
        ArrayList<Long> memberIds = new ArrayList<Long>();
        if (memberList != null && memberList.size() != 0) {
            for (WithMember withMember : memberList) {
                // -1 marks entries that are not real members, so they are left out of the list.
                if (withMember.accountId != -1) {
                    memberIds.add(withMember.accountId);
                }
            }
        }

        return memberIds;
    }

    /**
     * The owner deletes the with and anyone else quits it. The Volley listener reports the result
     * as MSG_DELETE or MSG_QUIT.
     */
    private void exitWith(boolean isWithOwner) {
        long longNum = UserState.getInstance().getUser().long_no;
        // The owner deletes the with and others leave it. Results arrive as MSG_DELETE and
        // MSG_QUIT.
        if (isWithOwner) {
            //删除标签
            WithChatService.deleteWith(withId, longNum, createWithModifyRequestListener(null, MSG_DELETE));
            MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_BTN_DELETE);
        } else {
            //退出标签
            WithChatService.logoutWith(withId, longNum, createWithModifyRequestListener(null, MSG_QUIT));
            MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_BTN_EXIT);
        }
    }

    private void showExitDialog() {
        // The tip text depends on ownership and is formatted with the current withName.
        int msgID = R.string.quit_with_tip;
        if (isWithOwner) {
            msgID = R.string.delete_with_tip;
        }
        String msg = getString(msgID, withName);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setMessage(msg)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ownership is read when Yes is tapped, not when the dialog was built.
                        exitWith(isWithOwner);
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // Touching outside the dialog dismisses it like No.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Returns withName, the name last committed by rename or sync.
     */
    public String getNameStr() {
        return withName;
    }

    /**
     * True only after a server-confirmed delete, quit, delete broadcast or kick.
     */
    public boolean isExitOrDelete() {
        return exitOrDelete;
    }

    /**
     * Listens on the local broadcast manager for five with events sent elsewhere in the app.
     */
    private void registerReceiver() {
        withChangeReceiver = new WithChangeReceiver();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.l99.firsttime.MODIFY_WITH_NAME");
        intentFilter.addAction("com.l99.firsttime.LOGOUT_WITH");
        intentFilter.addAction("com.l99.firsttime.DELETE_WITH");
        intentFilter.addAction("com.l99.firsttime.KICKOUT");
        intentFilter.addAction("com.l99.firsttime.JOIN_WITH");
        localBroadcastManager.registerReceiver(withChangeReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        // Guards against an unregister when registerReceiver never ran.
        if (withChangeReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(withChangeReceiver);
        }
    }

    /**
     * Turns with events from elsewhere in the app into handler messages or a refetch of the member
     * list.
     */
    private class WithChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast queued before the screen was left may still arrive.
            if (getActivity() == null) return;
            String action = intent.getAction();
            if ("com.l99.firsttime.MODIFY_WITH_NAME".equals(action)) {
                // The "result" extra defaults to false, so a broadcast without it is handled as a
                // failed rename and rolls the name back.
                boolean modifyResult = intent.getBooleanExtra("result", false);
                if (modifyResult) {
                    messageHandler.sendEmptyMessage(MSG_RENAME);
                    // After a successful rename, the info is fetched again so that the title and
                    // members match the server.
                    netWithManager(withId);
                } else {
                    errorHandler.sendEmptyMessage(MSG_RENAME);
                }
            } else if ("com.l99.firsttime.LOGOUT_WITH".equals(action)) {
                // When isLogouter is true the screen closes through MSG_QUIT; otherwise the
                // member list is refetched.
                boolean isLogouter = intent.getBooleanExtra("isLogouter", false);
                if (isLogouter) {
                    messageHandler.sendEmptyMessage(MSG_QUIT);
                } else {
                    netWithManager(withId);
                }
                // A refresh broadcast is sent for both the leaving and the staying case.
                broadcastRefresh();
            } else if ("com.l99.firsttime.DELETE_WITH".equals(action)) {
                // A deleted with always closes this screen, whoever deleted it.
                messageHandler.sendEmptyMessage(MSG_DELETED);// 退出
            } else if ("com.l99.firsttime.KICKOUT".equals(action)) {
                // Same split as LOGOUT_WITH: the kicked user leaves the screen and anyone else
                // refetches. No refresh broadcast is sent here.
                boolean isLogouter = intent.getBooleanExtra("isLogouter", false);
                if (isLogouter) {
                    messageHandler.sendEmptyMessage(MSG_KICKED_OUT);
                } else {
                    netWithManager(withId);
                }
            } else if ("com.l99.firsttime.JOIN_WITH".equals(action)) {
                // Another member's join only triggers a refetch.
                netWithManager(withId);
            }
        }
    }

    /**
     * Callback that WithMemberAdapter is given so a delete tap on a member can reach this
     * fragment.
     */
    public interface MemberDeleteListener {

        /**
         * Delete a member with the specified ID from with.
         * @param memberId The member ID.
         */
        public void onDeleteClick(final long memberId);

    }

    /**
     * Handler called when a delete image is clicked on.
     */
    private class DeleteMemberHandler implements MemberDeleteListener {
        @Override
        public void onDeleteClick(final long memberId) {
            //吧成员从标签列表中删除
            if (NetworkUtils.isConn(getActivity())) {
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_BTN_KICKOUT);
                GroupStats.add("kick_out_with");
                // The current user, the with and the member are each sent as decimal strings.
                RoomKickIQ packet = new RoomKickIQ(UserState.getInstance().getUser().long_no + "", withId + "", memberId + "");
                CoreManager.getInstance().sendPacket(packet, new XmppEventAdapter() {
                    @Override
                    public void onEvent(Packet packet) {
                        GroupStats.delete("kick_out_with");
                        Log.e("What", "踢人成功：" + packet.toXML());
                        final IQ iq = (IQ) packet;
                        if (iq.getType() == IQ.Type.RESULT) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    WithMember deleteMember = null;
                                    for (WithMember member : memberList) {
                                        if (member.accountId == memberId) {
                                            deleteMember = member;
                                            break;
                                        }
                                    }
                                    memberList.remove(deleteMember);
                                    // Needs withContent to be non-null. Delete mode, through which
                                    // this listener is reached, is only entered after a sync.
                                    memberAdapter.refreshDataSet(withContent.accountId, memberList);
                                }
                            });
                        } else {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.ToastMsg(getActivity(), iq.getError().getMessage());
                                }
                            });

                        }
                    }
                });
            }
        }
    }

    /**
     * Set only for owners, by checkeQuiteOrDelete. Long-pressing a real member switches the grid
     * to delete mode. Returning true consumes the press, so no click follows.
     */
    private class MemberLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            WithMember member = (WithMember) parent.getItemAtPosition(position);
            long mId = member.accountId;
            if (mId != WithMemberAdapter.ADD_MEMBER_ID && mId != WithMemberAdapter.REMOVE_MEMBER_ID) {
                memberAdapter.setMode(WithMemberAdapter.MemberListMode.DELETE);
            }
            return true;
        }

    }

    private class MemberClickListener implements AdapterView.OnItemClickListener {

        /**
         * The add placeholder opens the invite picker and the remove placeholder toggles delete
         * mode; both need a synced withContent. Any other cell opens that member's personal space.
         * In delete mode that happens only for the user's own cell.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WithMember member = (WithMember) parent.getItemAtPosition(position);
            long mId = member.accountId;
            if (mId == WithMemberAdapter.ADD_MEMBER_ID) {
                if (null != withContent) {
                    inviteMembers();
                }
            } else if (mId == WithMemberAdapter.REMOVE_MEMBER_ID) {
                if (null != withContent) {
                    if (memberAdapter.getWithMemberListMode().equals(WithMemberAdapter.MemberListMode.NORMAL)) {
                        memberAdapter.setMode(WithMemberAdapter.MemberListMode.DELETE);
                    } else {
                        memberAdapter.setMode(WithMemberAdapter.MemberListMode.NORMAL);
                    }
                }
            } else {
                Bundle bundle = new Bundle();
                User user = new User();
                user.name = member.name;
                user.account_id = member.accountId;
                user.long_no = member.longNo;
                bundle.putSerializable("user", user);
                User currentLoginUser = UserState.getInstance().getUser();
                // The user's own cell stays tappable in delete mode, so it opens their personal
                // space instead of doing nothing.
                boolean isCurrent = user.account_id == currentLoginUser.account_id;
                if (memberAdapter.getWithMemberListMode() != WithMemberAdapter.MemberListMode.DELETE || isCurrent) {
                    MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_PERSON_SPACE);
                    Start.start(getActivity(), PersonalSpaceActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
            }
        }

    }
}
