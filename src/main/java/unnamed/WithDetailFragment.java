/*
 * Shows the posts of one group as a pull-to-refresh list or as a grid of their photos, and offers
 * actions on the group such as details, code, report and adding photos. onCreateView finds the
 * views, reads the group from the arguments, starts the first load and registers a local broadcast
 * receiver, which onDestroyView unregisters. Each load goes through listHandler, which calls
 * onLoadData; the reply fills the list adapter, and the grid is then rebuilt from every photo path
 * in the adapter's full list. viewType decides which of the two views is visible, and contentList
 * keeps the posts the grid was built from so the photo viewer can be given them.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.FirstTimeEditActivity;
import com.l99.firsttime.business.activity.LoginActivity;
import com.l99.firsttime.business.activity.SelectPhotosWindowActivity;
import com.l99.firsttime.business.activity.WithImageViewerActivity;
import com.l99.firsttime.business.activity.WithManageActivity;
import com.l99.firsttime.business.activity.WithQCodeActivity;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.business.interfaces.IUIInit;
import com.l99.firsttime.business.interfaces.OnCancelListener;
import com.l99.firsttime.business.interfaces.OnConfirmListener;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.dto.dovbox.Dashboard;
import com.l99.firsttime.httpclient.dto.firsttime.Photo;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.httpclient.dto.firsttime.WithContent;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.DateUtils;
import com.l99.firsttime.utils.ListViewHandler;
import com.l99.firsttime.utils.UmengEventKeys;
import com.learnNcode.android.Clock;
import com.learnNcode.android.ExtendedListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Both click handler and pull-to-refresh listener; the click handler switches on view id, so each
 * clickable view must be registered in findView.
 */
public class WithDetailFragment extends BaseFragment implements View.OnClickListener, IUIInit, OnRefreshListener {

    public enum ViewType {
        LIST, PICTURE
    }

    /**
     * Tag passed with every network request made here, so those requests can be grouped by this
     * class's simple name.
     */
    private String tag = getClass().getSimpleName();

    /**
     * title text.
     */
    private TextView titleText;

    /**
     * refresh layout.
     */
    private PullToRefreshLayout refreshLayout;

    /**
     * empty view.
     */
    private LinearLayout emptyView;

    /**
     * List view.
     */
    private ExtendedListView listView;

    /**
     * list adapter.
     */
    private ScanContentAdapter listAdapter;

    /**
     * 每页显示的内容数量.
     */
    private final int pageSize = 20;

    /**
     * list Handler
     */
    private ListViewHandler<ScanContentAdapter, ScanContent> listHandler;

    /**
     * Snapshot of the adapter's whole list taken when the grid was last rebuilt, so grid positions
     * and the viewer's post list stay in step.
     */
    private List<ScanContent> contentList = new ArrayList<ScanContent>();
    /**
     * Holds only the page returned by the latest reply; it is cleared before each fill and handed
     * to listHandler.
     */
    private List<ScanContent> loadedContents = new ArrayList<ScanContent>();

    /**
     * Group id used by every fetch and by reporting; it stays 0 when the fragment has no
     * arguments.
     */
    private long withId = 0;

    private String withTitle = "";

    /**
     * 视图样式.
     */
    private ViewType viewType = ViewType.LIST;

    /**
     * Grid view.
     */
    private GridView gridView;

    /**
     * Grid adapter.
     */
    private WithImageAdapter gridAdapter;

    private Dialog reportDialog;
    private Dialog reportEditDialog;

    private ImageView viewTypeButton;
    private ImageView sortButton;

    /**
     * When set, the next successful load clears it and leaves the grid and contentList as they
     * were.
     */
    private boolean skipNextRefresh = false;
    private ImageView scanButton;

    private WithContent withContent;

    private View rootView;

    private ContentReceiver receiver = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params in the root of the layout file are not applied
        // from a container.
        rootView = inflater.inflate(R.layout.fragment_with_content_details, null);

        // Order matters: loadArguments writes into titleText, which findView sets up, and initView
        // starts a load that needs withId from loadArguments.
        findView();
        loadArguments();
        initView();
        registerContentReceiver();

        return rootView;
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull restarts paging from the first page; the indicator is stopped in onLoadData's
        // callbacks.
        listHandler.reLoad();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // A full WithContent is preferred; otherwise one is built from the separate id and title
        // so later menu and scan actions can read groupId and title from it.
        if (null != bundle) {
            withContent = (WithContent) bundle.get("withContent");

            if (null != withContent) {
                withId = withContent.getGroupId();
                withTitle = withContent.getTitle();
                titleText.setText(withTitle);
            } else {
                withId = bundle.getLong("withId");
                withTitle = bundle.getString("withTitle");
                titleText.setText(withTitle);
                withContent = new WithContent();
                withContent.groupId = withId;
                withContent.title = withTitle;
            }
        }
    }

    /**
     * 查找VIEW
     */
    @Override
    public void findView() {
        rootView.findViewById(R.id.img_back).setOnClickListener(this);
        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_with_empty_create_trigger);
        emptyView.setOnClickListener(this);
        viewTypeButton = (ImageView) rootView.findViewById(R.id.img_view_type);
        viewTypeButton.setOnClickListener(this);
        rootView.findViewById(R.id.img_more).setOnClickListener(this);
        sortButton = (ImageView) rootView.findViewById(R.id.img_sort);
        titleText = (TextView) rootView.findViewById(R.id.txt_with_content_title);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.prl_with_content_list);
        listView = (ExtendedListView) refreshLayout.findViewById(R.id.el_with_item_list);
        // The empty view is shown by the list whenever its adapter holds no items; clicking it
        // reloads.
        listView.setEmptyView(emptyView);
        gridView = (GridView) refreshLayout.findViewById(R.id.gv_with_image_item);
        // Every child of the layout can start a pull, so the grid can be pulled as well as the
        // list.
        ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(refreshLayout);
        listAdapter = new ScanContentAdapter(getActivity(), null);
        // Page size 20 and a start id of 0; each time the handler needs a page it calls back into
        // onLoadData.
        listHandler = new ListViewHandler<ScanContentAdapter, ScanContent>(getActivity(), listView, listAdapter, null,
                0L, pageSize, ListViewHandler.Type.line, new ILoadListData() {
                    @Override
                    public void loadListData() {
                        onLoadData();
                    }
                }, null);

        listView.setOnPositionChangedListener(new ExtendedListView.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(ExtendedListView listView, int firstVisiblePosition, View scrollBarPanel) {
                // Subtracts header rows to get an adapter index, e.g. first visible 3 with one
                // header gives 2, which updates the panel only if the adapter holds more than 2
                // items; index 0 always passes.
                int position = firstVisiblePosition - WithDetailFragment.this.listView.getHeaderViewsCount();
                if ((position >= 0 && (position <= 0 || position < listHandler.getAdapterCount()))) {
                    updateScrollBar(scrollBarPanel, position);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the parent's lookup so positions already account for any header rows.
                ScanContent sContent = (ScanContent) parent.getItemAtPosition(position);
                int content_id = sContent.content_id;
                Bundle bundle = new Bundle();
                bundle.putInt("content_id", content_id);
                bundle.putInt("type", FirstTimeEditActivity.SCAN_TYPE);
                bundle.putInt("position", position);
                bundle.putBoolean("cf_with", true);
                bundle.putLong("account_id", sContent.account_id);
                LogUtil.logSyn(LogUtil.EventType.CONTENT, "read", content_id);
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_BTN_CONTENT_DETAILS);
                // Opens the post with request code 202 and the clicked position, so the result can
                // be matched to this list item.
                Start.start(getActivity(), FirstTimeEditActivity.class, bundle, 202,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        });

        gridAdapter = new WithImageAdapter(getActivity(), null);
        gridView.setAdapter(gridAdapter);
        // Registers the grid with listHandler as well, so it takes part in the handler's paging
        // along with the list.
        listHandler.setView(gridView);
        gridView.setNumColumns(3);
        // One dip converted to pixels for this screen; spacing is three of those, e.g. 6 px on a
        // screen with density 2.0.
        int interval = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getActivity().getResources()
                .getDisplayMetrics());
        gridView.setHorizontalSpacing(interval * 3);
        gridView.setVerticalSpacing(interval * 3);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPhotoViewer(position);
            }
        });

        scanButton = (ImageView) rootView.findViewById(R.id.with_scan);
        scanButton.setOnClickListener(this);
    }

    /**
     * 初始化VIEW
     */
    @Override
    public void initView() {
        // Runs on every view creation, so returning to this screen reloads from the first page.
        if (withId != 0) {
        }

        refreshLayout.setRefreshing(true);
        listHandler.reLoad();
    }

    /**
     * 监听器
     */
    @Override
    public void initListener() {
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                getFragmentManager().popBackStack();
                // With nothing left on the back stack the host activity is closed instead of being
                // left empty.
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    getActivity().finish();
                }
                break;

            case R.id.ll_with_empty_create_trigger:
                refreshLayout.setRefreshing(true);
                listHandler.reLoad();
                break;

            case R.id.img_more:
                showMoreMenu();
                break;

            case R.id.img_view_type:
                toggleViewType();
                break;

            case R.id.with_scan:
                Bundle bundle = new Bundle();
                bundle.putBoolean("cf", true);
                // Reads the group from withContent, which loadArguments fills whenever arguments
                // were passed.
                bundle.putLong("withId", withContent.groupId);
                bundle.putString("withName", withContent.title);
                Start.start(getActivity(), SelectPhotosWindowActivity.class, bundle);
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_SCAN_CONTENT);
                break;

            default:
                break;
        }
    }

    /**
     * Builds one page request for listHandler and applies the reply to the list, the sort button
     * and the grid.
     */
    public void onLoadData() {
        final boolean refreshFlag = listHandler.isFirstPage();

        int startId = 0;
        // Paging continues from the dashboard_id of the last item shown, but only once the handler
        // holds a start id; the first page always asks from 0.
        if (listHandler.mPageMessager.startId != 0) {
            startId = listHandler.getLastItem().dashboard_id;
        }

        if (refreshFlag) {
            startId = 0;
        }

        WithChatService.fetchWithContentList(getActivity(), withId, startId, pageSize, tag,
                new VolleyRequestListener<FirstTimeResponse>() {
                    @Override
                    public void onSuccess(FirstTimeResponse result) {
                        refreshLayout.setRefreshComplete();
                        loadedContents.clear();
                        // Replaces rather than appends, so loadedContents only ever carries the
                        // latest page into loadSucceed.
                        loadedContents.addAll(result.data.contents);
                        listHandler.loadSucceed(loadedContents, 0);

                        // An empty first page also empties the adapter and hides sorting; any
                        // other reply shows the sort button.
                        if ((loadedContents.size() == 0) && (refreshFlag)) {
                            listAdapter.updata(loadedContents);
                            sortButton.setVisibility(View.GONE);
                        } else {
                            sortButton.setVisibility(View.VISIBLE);
                        }

                        if (skipNextRefresh) {
                            skipNextRefresh = false;
                        } else {
                            // In picture mode the list is hidden again after the reply, so the
                            // grid remains the only visible view.
                            if (viewType != ViewType.LIST) {
                                listView.setVisibility(View.GONE);
                            }

                            contentList.clear();
                            // Taken from the adapter rather than from this reply, so the grid
                            // covers all pages loaded so far.
                            contentList.addAll(listAdapter.getList());
                            List<String> data = new ArrayList<String>();

                            // Flattens every photo path in post order; e.g. posts with 3, 0 and 2
                            // photos give 5 grid cells, and posts with a null or empty photo list
                            // add none.
                            for (ScanContent content : contentList) {
                                if (content.photos != null && content.photos.size() > 0) {
                                    for (Photo photo : content.photos) {
                                        data.add(photo.path);
                                    }
                                }
                            }

                            gridAdapter.updata(data);
                        }
                    }

                    @Override
                    public void onFail(Exception result) {
                        refreshLayout.setRefreshComplete();
                        // On failure only the handler is told; the adapter and grid keep their
                        // current data.
                        listHandler.loadFailure();
                    }
                });
    }

    /**
     * Fills the floating panel beside the list with the date, hour and a clock face for the post
     * at the given adapter position.
     */
    private void updateScrollBar(View scrollBarPanel, int position) {
        TextView date = (TextView) scrollBarPanel.findViewById(R.id.date);
        TextView hour = (TextView) scrollBarPanel.findViewById(R.id.hour);
        Clock analogClockObj = (Clock) scrollBarPanel.findViewById(R.id.analogClockScroller);

        ScanContent data = listHandler.getAdapterItem(position);
        date.setText(DateUtils.getDateStringByUTCWithDate(data.getContent_time()));
        hour.setText(DateUtils.getHourTimeStringByUTC(data.getContent_time()));

        Date dataDate = new Date(data.getContent_time());
        Time timeObj = new Time();
        analogClockObj.setSecondHandVisibility(false);
        analogClockObj.setVisibility(View.VISIBLE);
        // Only minute and hour are set, taken from the local time of the post, e.g. a post at
        // 14:35 puts the hands at 14:35 with the second hand hidden.
        timeObj.set(0, dataDate.getMinutes(), dataDate.getHours(), 0, 0, 0);
        analogClockObj.onTimeChanged(timeObj);
    }

    /**
     * Flips between list and picture mode and then shows only the matching view; each switch is
     * counted as an analytics event.
     */
    private void toggleViewType() {
        if (viewType == ViewType.LIST) {
            viewType = ViewType.PICTURE;
            viewTypeButton.setImageResource(R.drawable.with_bar_icon_photo);
        } else if (viewType == ViewType.PICTURE) {
            viewType = ViewType.LIST;
            viewTypeButton.setImageResource(R.drawable.with_bar_icon_list);
        }

        switch (viewType) {
            case LIST:
                listView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_LIST_VIEW);
                break;
            case PICTURE:
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_PICTURE_VIEW);
                break;
        }
    }

    /**
     * Opens the image viewer at the clicked grid cell, passing the posts the grid was built from.
     */
    private void openPhotoViewer(int position) {
        Bundle bundle = new Bundle();
        // Copied into an ArrayList so the whole list can be stored as one Serializable extra.
        ArrayList<ScanContent> withItemContentArray = new ArrayList<ScanContent>(contentList);
        bundle.putSerializable("photoes", withItemContentArray);

        String pPath = gridAdapter.getItem(position);
        // The viewer receives the photo's path under the position key rather than a numeric index.
        bundle.putString("position", pPath);
        bundle.putBoolean("local", false);
        bundle.putString("comefrom", "PictureWall");
        Start.start(getActivity(), WithImageViewerActivity.class, bundle, 0);
    }

    private void showMoreMenu() {
        // Menu order fixes the indexes used below: 0 details, 1 code, 2 report, 3 cancel, which
        // only dismisses.
        String[] itemStrs = {
                getString(R.string.with_detail), getString(R.string.with_code), getString(R.string.report),
                getString(R.string.cancel)
        };

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setItems(itemStrs,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Bundle userInfo = new Bundle();
                                userInfo.putLong("withId", withContent.groupId);
                                // The full group is passed only when it has a member list;
                                // otherwise the details screen receives just the id.
                                if (null != withContent.userList && !withContent.userList.isEmpty()) {
                                    userInfo.putSerializable("withContent", withContent);
                                }
                                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_BTN_DETAILS);
                                Start.start(getActivity(), WithManageActivity.class, userInfo, 0);

                                break;

                            case 1:
                                Bundle nBundle = new Bundle();
                                nBundle.putString("withName", withContent.title);
                                nBundle.putLong("withId", withContent.groupId);
                                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_QRCODE);
                                Start.start(getActivity(), WithQCodeActivity.class, nBundle);
                                break;

                            case 2:
                                // The long group id is narrowed to int for the report request.
                                report((int) withId);
                                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_WITH_BTN_REPORT);
                                break;
                            default:
                                break;
                        }

                        dialog.dismiss();
                    }
                }).create();

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Asks logged-out users to log in; a logged-in user gets a share popup for a dashboard whose
     * content_id is the given id.
     */
    private void showSharePopup(int withId) {
        if (!UserState.getInstance().isLoggedOn()) {
            Start.start(getActivity(), LoginActivity.class);
        } else if (UserState.getInstance().isLoggedOn()) {
            Dashboard dash = new Dashboard();
            dash.content_id = withId;
            DialogFactory.showSharePopWindow(getActivity(), dash);
        }
    }

    /**
     * Shows the report reasons; choices 0 to 3 are sent as types 1 to 4, and choice 4 opens a text
     * box for a custom reason.
     */
    public void report(final int withId) {
        MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_DETAIL_REPORT);
        reportDialog = DialogFactory.createDialog(getActivity(), 0, 0, R.array.report_list,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts at 5, meaning nothing is sent, so any index outside 0 to 4 falls
                        // through without a request.
                        int type = 5;
                        switch (which) {
                            case 0:
                                type = 1;
                                break;
                            case 1:
                                type = 2;
                                break;
                            case 2:
                                type = 3;
                                break;
                            case 3:
                                type = 4;
                                break;
                            case 4:
                                type = 0;
                                break;
                            default:
                                break;
                        }

                        if (type == 0) {
                            reportEditDialog = DialogFactory.createDialogWithEditText(getActivity(),
                                    getString(R.string.other_report_reason), null, 0, new OnConfirmListener() {
                                        @Override
                                        public void confirmListener() {
                                            // A custom reason is sent with type -1 and the typed
                                            // text, e.g. choice 4 then confirming "spam" sends
                                            // ("spam", -1).
                                            String reportReason = ((EditText) reportEditDialog
                                                    .findViewById(R.id.report_reason)).getText().toString();
                                            reportContent(withId, reportReason, -1);
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void cancelListener() {
                                            reportEditDialog.dismiss();
                                        }
                                    });

                            reportEditDialog.show();
                        } else if ((type != 0) && (type != 5)) {
                            reportContent(withId, null, type);
                        }
                    }
                });

        reportDialog.show();
    }

    /**
     * Sends the report and then closes the reason box if it is still open; the toast appears only
     * when the reply arrives.
     */
    private void reportContent(int withId, String reportReason, int type) {
        FirstTimeRequests.reportFirstTime(getActivity(), withId, reportReason, type, tag,
                new VolleyRequestListener<FirstTimeResponse>() {
                    @Override
                    public void onSuccess(FirstTimeResponse result) {
                        // The user may have left the screen before the reply.
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.report_success),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(Exception result) {
                        if (getActivity() == null) return;
                        // An unknown network state is shown as a no-network message; otherwise the
                        // failure's own message is shown.
                        if (SystemSupport.getNetState(getActivity()) == SystemSupport.DoveBoxNetState.UNKOWN) {
                            Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        if (reportEditDialog != null && reportEditDialog.isShowing()) {
            reportEditDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so the receiver lives exactly as long as
        // this view.
        unregisterContentReceiver();
    }

    /**
     * Handles a result by code: 1 renames the title, 2 closes the activity, 3 reloads from the
     * first page and broadcasts a refresh for other group screens.
     */
    public void onResult(int resultCode, Intent data) {
        if (resultCode == 1) {
            String name = data.getStringExtra("name");
            titleText.setText(name);
        } else if (resultCode == 2) {
            getActivity().finish();
        } else if (resultCode == 3) {
            data.getExtras().getInt("position");

            refreshLayout.setRefreshing(true);
            listHandler.reLoad();
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(WithActions.WITH_REFRESH_ACTION));
        }
    }

    /**
     * Reacts to local broadcasts about this group: deletion or a kick-out closes the screen with a
     * tip, while other actions reload the list.
     */
    private class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.l99.firsttime.DELETE_WITH".equals(action)) {
                try {
                    // Any exception from the toast or finish, such as when the fragment is
                    // detached, is ignored.
                    Toast.makeText(getActivity(),
                            String.format(getString(R.string.with_destory_tip), withTitle), Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } catch (Exception e) {
                }
            } else if ("com.l99.firsttime.KICKOUT".equals(action)) {
                boolean isLogouter = intent.getBooleanExtra("isLogouter", false);
                // Only the kicked-out user leaves; for everyone else the member change just
                // reloads the list.
                if (isLogouter) {
                    try {
                        Toast.makeText(getActivity(),
                                String.format(getString(R.string.with_kick_out), withTitle), Toast.LENGTH_SHORT)
                                .show();
                        getActivity().finish();
                    } catch (Exception e) {
                    }
                } else {
                    listHandler.reLoad();
                }
            } else {
                listHandler.reLoad();
            }
        }
    }

    private void registerContentReceiver() {
        receiver = new ContentReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.l99.firsttime.SEND_SUCCESS");
        intentFilter.addAction("com.l99.firsttime.KICKOUT");
        intentFilter.addAction("com.l99.firsttime.DELETE_WITH");
        // Registered with the local manager, so only broadcasts sent inside this app reach the
        // receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    private void unregisterContentReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

}
