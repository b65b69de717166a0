/*
 * Shows one posted item with its author header, photos, likers and a paged comment list, and lets
 * the user like it, comment on it, reply to a comment, share it or change its visibility. Loading
 * starts in onActivityCreated: initData requests the item, and its success listener fills the
 * header views, builds the Dashboard used for sharing, stores the response in data, and then
 * either hands the comment list to listHandler or ends the refresh. The send and like clicks check
 * data before acting, and share checks dashboard, so these actions do nothing until a load has
 * succeeded. Like and reply requests have listeners that write counts into ConfigWrapper and
 * reload the item, and the visibility request's listener updates the lock view and data.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.FirstTimeEditActivity;
import com.l99.firsttime.business.activity.LoginActivity;
import com.l99.firsttime.business.activity.PersonalSpaceActivity;
import com.l99.firsttime.business.activity.PhotoesViewerActivity;
import com.l99.firsttime.business.activity.likers.LikersActivity;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.data.DoveboxResponse;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.data.FirstTimeResponseData;
import com.l99.firsttime.httpclient.dto.dovbox.Comment;
import com.l99.firsttime.httpclient.dto.dovbox.Dashboard;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.Account;
import com.l99.firsttime.httpclient.dto.firsttime.Photo;
import com.l99.firsttime.httpclient.dto.nyx.NYXUser;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.animation.Techniques;
import com.l99.firsttime.thirdparty.animation.YoYo;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.DateUtils;
import com.l99.firsttime.utils.ListViewHandler;
import com.l99.firsttime.utils.MetricUtil;
import com.l99.firsttime.utils.UmengEventKeys;
import com.l99.firsttime.utils.Utils;
import com.l99.firsttime.widget.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Handles clicks for the views wired in findView and initListener, pull-to-refresh gestures that
 * reload the item, and ReplyListener, since the fragment passes itself to CommentAdapter.
 */
public class ContentDetailFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, ReplyListener {

    /**
     * Every request below is sent with this tag, and onDestroy passes the same literal string to
     * VolleyManager.cancel.
     */
    private final String TAG = "FirstTimeScanFragment";
    /**
     * Passed to ListViewHandler as the page size used when loading comments.
     */
    private final int PAGE_SIZE = 20;
    private View rootView;
    private TextView nameView;
    private TextView locationView;
    private TextView timeView;
    private ImageView avatarView;
    private ImageView typeLogo;
    private TextView contentView;
    private TextView replyCountView;
    private LinearLayout imageListLayout;

    private View topicLikeButton;
    private View likeButton;
    private View shareView;
    private View commentView;
    private View lockView;

    private View headerView;

    private int screenWidth;

    private View sendLayout;

    /**
     * Photos from the latest load. The image click handlers read this field when they run, so the
     * viewer always gets the list from the most recent load.
     */
    private List<com.l99.firsttime.httpclient.dto.firsttime.Photo> photos;

    private ListView listView;
    private ListViewHandler<CommentAdapter, Comment> listHandler;
    private FinalBitmap bitmapLoader;
    /**
     * Rebuilt on each successful load and handed to the share popup. The likers click also reads
     * its dashboard_id.
     */
    private Dashboard dashboard;//used to share

    /**
     * Read from the arguments on every creation. The like listener stores it under "dataType".
     */
    private int comeFrom;

    private long dashboardId;
    private int contentId;
    /**
     * True when the loaded item has a group with a non-zero id. pulibc then chooses 30 instead of
     * 10 when leaving the public state.
     */
    private boolean isInGroup;
    /**
     * Stays null until the first successful load. It is reassigned on each reload, and the
     * permission listener patches it in place.
     */
    FirstTimeResponseData data;
    /**
     * URL returned by the content request, copied into dashboard.source_url for sharing.
     */
    private String sourceUrl;

    private EditText replyEditText;
    /**
     * Comment id set by showReply and sent by postCommentReply when a reply to a comment is
     * submitted.
     */
    public int replyCommentId;
    /**
     * Set by showReply and only used as the value logged with a "reply" event.
     */
    private int replyLongNo;
    private PullToRefreshLayout refreshLayout;

    /**
     * Computed in onCreateView. itemWidth sets the size of the liker avatars, the likers count box
     * and the info row height.
     */
    int margin, itemWidth;

    /**
     * One LayoutParams object shared by every liker avatar: a square of itemWidth with a left
     * margin.
     */
    LinearLayout.LayoutParams likerParams = null;

    /**
     * Compared in findView with the logged-in user's account_id to decide whether the lock control
     * starts visible.
     */
    public long accountId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the ids come from the arguments; after a restore they come from the
        // saved state. accountId is restored the same way, so findView compares the right account
        // with the logged-in one.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            contentId = args.getInt("content_id");
            dashboardId = args.getLong("dashboard_id");
            accountId = args.getLong("account_id");
        } else {
            contentId = savedInstanceState.getInt("content_id");
            dashboardId = savedInstanceState.getLong("dashboard_id");
            accountId = savedInstanceState.getLong("account_id");
        }
        // Taken from the arguments even after a restore. Fragment arguments survive recreation, so
        // this value stays available.
        this.comeFrom = getArguments().getInt("comeFrom");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_scan_firsttime, null, false);
        // findView must run first, because initListener uses shareView and commentView, which
        // findView assigns. findView also relies on accountId, which onCreate has already set.
        findView();
        initListener();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
        // Example: a 1080 px wide screen at density 3 gives 1080 - 330 = 750 px, so itemWidth =
        // 750 / 7 = 107 px and margin = 15 px. That leaves room for six avatars and the count box
        // in one row.
        int totalWith = dm.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, dm);
        itemWidth = totalWith / 7;
        likerParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        likerParams.leftMargin = margin;

        // Created before bindHeader because bindHeader uses it to load the avatar.
        bitmapLoader = FinalBitmap.create(getActivity().getApplicationContext());
        bindHeader();
        return rootView;
    }

    /**
     * Fills the header from the arguments before the network answer arrives, so the author shows
     * at once. It does nothing unless an "account_data" Account is present, and the success
     * listener overwrites these views later.
     */
    private void bindHeader() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Account account = (Account) bundle.getSerializable("account_data");
            if (account != null) {
                bitmapLoader.displayWithRes(avatarView, DoveboxAvatar.avatar90(account.photo_path), R.drawable.default_round_avatar5050, R.drawable.default_round_avatar5050);
                nameView.setText(account.name);
                // Any exception from the location text or from parsing content_time is swallowed,
                // leaving those views as they were while the name and avatar stay set.
                try {
                    locationView.setText(bundle.getString("localName"));
                    String timeStr = bundle.getString("content_time");
                    timeView.setText(DateUtils.getDateStringByUTCWithHour(timeStr));
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // screenWidth has to be set before initData, because the success listener uses it to size
        // the photos.
        screenWidth = dm.widthPixels;
        // The spinner is cleared either by the content listener, when the item has no notes, or by
        // the comment listener.
        refreshLayout.setRefreshing(true);
        initData();
    }

    /**
     * Looks up all views, adds two list headers (the item header, then the reply count row) and
     * builds the ListViewHandler. lockView starts visible only for the item's owner.
     */
    public void findView() {
        //底部分享等按钮
        shareView = rootView.findViewById(R.id.share);
        commentView = rootView.findViewById(R.id.comment);

        //回复
        sendLayout = rootView.findViewById(R.id.send);
        likeButton = rootView.findViewById(R.id.zan);
        likeButton.setOnClickListener(this);
        replyEditText = (EditText) sendLayout.findViewById(R.id.sendtext);
        sendLayout.findViewById(R.id.sendcontrol).setOnClickListener(this);
        final TextView text = (TextView) sendLayout.findViewById(R.id.sendcontrol);
        // Keeps the send button's label in step with the input: R.string.cancel when the input is
        // empty or only spaces, and R.string.send otherwise. The click handler at sendcontrol
        // relies on this label to decide what to do.
        replyEditText.addTextChangedListener(new TextWatcher() {

            boolean wasBlank = false;

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // count is zero when the change only deleted text. In that case nothing is scanned
                // and the blank flag is reset.
                if (count == 0) {
                    wasBlank = false;
                    return;
                }

                String t = replyEditText.getText().toString();
                int l = t.length();
                int i = 0;
                // Only the space character counts as blank, so input made of tabs or newlines
                // keeps the send label.
                for (; i < t.length(); i++) {
                    if (t.charAt(i) != ' ')
                        break;
                }

                // Input made only of spaces is cleared. setText("") fires a nested change with
                // count 0 that sets wasBlank to false, and this branch then sets it back to true,
                // so afterTextChanged shows cancel either way.
                if (i == l) {
                    replyEditText.setText("");
                    wasBlank = true;
                } else {
                    wasBlank = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0 || wasBlank == true) {
                    text.setText(R.string.cancel);
                    text.setBackgroundResource(R.drawable.btn_comment_cancel_selector);
                } else {
                    text.setText(R.string.send);
                    text.setBackgroundResource(R.drawable.detail_enter_button);
                }
            }
        });

        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.mylistview);
        // Every child of the layout can start a pull, and each pull calls onRefreshStarted, which
        // reloads the whole item.
        ActionBarPullToRefresh.from(getActivity())
                .allChildrenArePullable()
                .listener(this)
                .setup(refreshLayout);

        // Starts with no comments. The list is filled later through listHandler.loadSucceed.
        CommentAdapter adapter = new CommentAdapter(getActivity(), null, this);
        listView = (ListView) refreshLayout.findViewById(R.id.listview);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_header, null, true);
        View reponseView = LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_header2, null, true);
        listView.addHeaderView(headerView);
        listView.addHeaderView(reponseView);

        // ListViewHandler pages the comment list in PAGE_SIZE steps and asks for each page through
        // the ILoadListData callback, which calls onLoadData.
        listHandler = new ListViewHandler<CommentAdapter, Comment>(getActivity(), listView, adapter, null, 0, PAGE_SIZE,
                ListViewHandler.Type.line,
                new ILoadListData() {
                    @Override
                    public void loadListData() {
                        onLoadData();
                    }
                }, null
        );

        nameView = (TextView) headerView.findViewById(R.id.name);
        avatarView = (ImageView) headerView.findViewById(R.id.icon);
        locationView = (TextView) headerView.findViewById(R.id.location);

        timeView = (TextView) headerView.findViewById(R.id.time);
        contentView = (TextView) headerView.findViewById(R.id.content);
        replyCountView = (TextView) reponseView.findViewById(R.id.reponsenum);

        imageListLayout = (LinearLayout) headerView.findViewById(R.id.img_list);

        typeLogo = (ImageView) headerView.findViewById(R.id.typelogo);
        lockView = headerView.findViewById(R.id.btnlock);
        //判断权限
        if (UserState.getInstance().getUser() != null) {
            if (accountId == UserState.getInstance().getUser().account_id)
                lockView.setVisibility(View.VISIBLE);
        }

        topicLikeButton = headerView.findViewById(R.id.img_topic_like);
        topicLikeButton.setOnClickListener(this);

        headerView.findViewById(R.id.txt_likers_count).setOnClickListener(this);
    }

    public void initListener() {
        shareView.setOnClickListener(this);
        commentView.setOnClickListener(this);
    }


    /**
     * Opens the input to reply to one comment. The hint becomes R.string.reply_hint2 followed by
     * the name, and this difference from the plain hint is what makes the send click post a
     * comment reply rather than a new comment.
     */
    public void showReply(int commentId, String name, int replyLongNo) {
        showKeyboard();
        sendLayout.setVisibility(View.VISIBLE);
        this.replyCommentId = commentId;
        this.replyLongNo = replyLongNo;
        replyEditText.setHint(getString(R.string.reply_hint2) + name);
        replyEditText.setFocusable(true);
        replyEditText.setFocusableInTouchMode(true);
        replyEditText.requestFocus();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saves the three ids that onCreate reads back on restore. The views and the loaded data
        // are not saved, so a restored fragment loads everything again.
        super.onSaveInstanceState(bundle);
        bundle.putInt("content_id", contentId);
        bundle.putLong("dashboard_id", dashboardId);
        bundle.putLong("account_id", accountId);
    }

    @Override
    public void onDestroy() {
        VolleyManager.getInstance().cancel("FirstTimeScanFragment");
        super.onDestroy();
    }

    public void initData() {
        // Requests the item, with createNetContentViewListener handling the answer. The returned
        // URL is kept for sharing.
        sourceUrl = FirstTimeRequests.netContentView(getActivity(), contentId, dashboardId, TAG,
                createNetContentViewListener());
    }

    public VolleyRequestListener<FirstTimeResponse> createNetContentViewListener() {
        return new VolleyRequestListener<FirstTimeResponse>() {

            @Override
            public void onSuccess(final FirstTimeResponse response) {
                // Only in FirstTimeEditActivity is the host told that loading has finished.
                if (getActivity() instanceof FirstTimeEditActivity) {
                    ((FirstTimeEditActivity) getActivity()).setCompleteClickable();
                }
                // A new Dashboard is built on every load, so sharing always uses the latest data.
                // The topic name is only set when the item has a topic.
                dashboard = new Dashboard();
                if (response.data.topic != null) {
                    dashboard.topicName = response.data.topic.topicName;
                }
                dashboard.dashboard_type = response.data.dashboard_type;
                dashboard.content_id = response.data.content_id;
                dashboard.dashboard_data = response.data.dashboard_data;
                dashboard.dashboard_title = response.data.dashboard_title;
                dashboard.dashboard_content = response.data.content;
                dashboard.dashboard_id = response.data.dashboard_id;
                dashboard.source_url = sourceUrl;
                dashboard.account = new NYXUser();
                dashboard.account.name = response.data.account.name;
                FirstTimeResponseData.GroupInfo groupInfo = response.data.groupInfo;
                isInGroup = groupInfo != null && groupInfo.id != 0;

                // Only items that have photos show the image strip and give the share data an
                // image and a photo list. Without photos, those share fields stay unset.
                if (response.data.photos != null && response.data.photos.size() > 0) {
                    imageListLayout.setVisibility(View.VISIBLE);
                    dashboard.dashboard_image = response.data.photos.get(0).path;
                    dashboard.photos = changePhotosFromResponseToDashboard(response.data.photos);
                }
                nameView.setText(response.data.account.name);
                // A missing location hides the view. A later load that has a location sets the
                // text but does not make the view visible again.
                if (response.data.local_name == null) {
                    locationView.setVisibility(View.GONE);
                } else {
                    locationView.setText(response.data.local_name);
                }

                // like_flag marks the item as already liked by this user. The bottom like button
                // and the header animation view both reflect it, and the like click only acts when
                // it is false.
                if (response.data.like_flag) {
                    //被点赞了
                    likeButton.findViewById(R.id.text).setSelected(true);
                    likeButton.findViewById(R.id.img).setSelected(true);
                    headerView.findViewById(R.id.img_like_animation).setVisibility(View.VISIBLE);
                    ImageView imageView = (ImageView) headerView.findViewById(R.id.img_topic_like);
                    // Resource 0 clears the header like image, so only the animation view shows
                    // for a liked item.
                    imageView.setImageResource(0);
                } else {
                    likeButton.findViewById(R.id.text).setSelected(false);
                    likeButton.findViewById(R.id.img).setSelected(false);
                    headerView.findViewById(R.id.img_like_animation).setVisibility(View.INVISIBLE);
                }
                // Maps the permission code to the lock control: 40 selects the lock image with
                // R.string.open, 10 shows it unselected with R.string.privates, and 30 shows it
                // selected with R.string.with_open. Codes 10 and 30 make the control visible even
                // for non-owners, while 40 leaves its visibility as findView set it.
                if (response.data.permission_type == 40) {
                    lockView.findViewById(R.id.lockimg).setSelected(true);
                    TextView text = (TextView) lockView.findViewById(R.id.typetext);
                    text.setText(R.string.open);
                } else if (response.data.permission_type == 10) {
                    lockView.setVisibility(View.VISIBLE);
                    lockView.findViewById(R.id.lockimg).setSelected(false);
                    TextView text = (TextView) lockView.findViewById(R.id.typetext);
                    text.setText(R.string.privates);
                } else if (response.data.permission_type == 30) {//组内可见
                    lockView.setVisibility(View.VISIBLE);
                    lockView.findViewById(R.id.lockimg).setSelected(true);
                    TextView text = (TextView) lockView.findViewById(R.id.typetext);
                    text.setText(R.string.with_open);
                }
                timeView.setText(DateUtils.getDateStringByUTCWithHour(response.data.content_time));
                if (TextUtils.isEmpty(response.data.content)) {
                    contentView.setVisibility(View.GONE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(com.l99.firsttime.httpclient.contant.ContentFormatter.clear(response.data.content));
                }
                bitmapLoader.displayWithRes(avatarView, DoveboxAvatar.avatar90(response.data.account.photo_path), R.drawable.default_round_avatar5050, R.drawable.default_round_avatar5050);
                // Snapshot of the author, captured by both the avatar and the name click handlers
                // to open the author's personal space.
                final User user = new User();
                user.name = response.data.account.name;
                user.account_id = response.data.account_id;
                user.long_no = response.data.account.long_no;
                user.photo_path = response.data.account.photo_path;
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle extras = new Bundle();
                        extras.putSerializable("user", user);
                        Start.start(getActivity(), PersonalSpaceActivity.class, extras,
                                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_FRIEND_PERSON_SPACE, "details");
                    }
                });

                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle extras = new Bundle();
                        extras.putSerializable("user", user);
                        Start.start(getActivity(), PersonalSpaceActivity.class, extras,
                                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    }
                });

                // Each load rebuilds one full-width ImageView per photo, in response order.
                if (response.data.photos != null && response.data.photos.size() > 0) {
                    photos = response.data.photos;
                    dashboard.dashboard_image = photos.get(0).path;
                    // Removing the old views first stops a reload from adding the photos a second
                    // time.
                    imageListLayout.removeAllViews();
                    for (int i = 0; i < photos.size(); i++) {
                        Photo photo = photos.get(i);
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setBackgroundResource(R.drawable.topic_icon_default);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setClickable(true);
                        // Scales each photo to the screen width less 16 dp while keeping its
                        // aspect ratio. Example: screenWidth 1080 and 16 dp = 48 px give 1032;
                        // 1032 * 100 / 800 = 129, so 1.29, and a photo with h = 600 gets a height
                        // of 774 px.
                        int h = (int) (photo.h * ((screenWidth - com.l99.firsttime.utils.Utils.dip2px(getActivity(), 16)) * 100 / photo.w / 100f));
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, h);
                        // A final copy of the loop index, so each click handler opens the viewer
                        // at its own photo.
                        final int l = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle extras = new Bundle();
                                ArrayList<com.l99.firsttime.httpclient.dto.firsttime.Photo> photos = (ArrayList) ContentDetailFragment.this.photos;
                                extras.putSerializable("photoes", photos);
                                extras.putInt("position", l);
                                extras.putBoolean("local", false);
                                Start.start(getActivity(), PhotoesViewerActivity.class, extras, PhotoesViewerActivity.REQUEST_CODE_PREVIEW,
                                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            }
                        });
                        // A 20 px gap below each photo.
                        param.setMargins(0, 0, 0, 20);
                        imageListLayout.addView(imageView, param);

                        // The requested image size comes from MetricUtil's best width for the
                        // photo, with the height scaled to match. The loader is given
                        // MetricUtil.width and the computed view height h.
                        int width = MetricUtil.findBestImageWidth(photo.w);
                        int height = MetricUtil.findScaledIamgeHeight(width, photo.w, photo.h);
                        String url = com.l99.firsttime.httpclient.contant.PicUrls.getContentPicUrlForCustom(photo.path, 1, width, height);
                        bitmapLoader.display(imageView, url, MetricUtil.width, h);
                    }
                }

                //更新内容布局
                TextView topicTextView = (TextView) headerView.findViewById(R.id.txt_topic_name);
                if (response.data.topic != null) {
                    topicTextView.setText("#" + response.data.topic.topicName);
                    topicTextView.setVisibility(View.VISIBLE);
                } else {
                    topicTextView.setVisibility(View.GONE);
                }

                // Example: with itemWidth 107 the info row is 139 px high (107 * 1.30 = 139.1,
                // truncated).
                headerView.findViewById(R.id.rl_info_details).getLayoutParams().height = (int) (itemWidth * 1.30f);

                //col.3 点赞
                TextView textView = (TextView) headerView.findViewById(R.id.txt_likers_count);
                List<User> users = response.data.likeAccount;
                int likersCount = response.data.likeNum;
                // The likers row is filled only when the count is positive and the list of likers
                // is non-empty. Otherwise the count box is hidden and the avatar row keeps
                // whatever it had before.
                if (likersCount > 0 && users != null && !users.isEmpty()) {
                    LinearLayout likers = (LinearLayout) headerView.findViewById(R.id.ll_likers);
                    likers.removeAllViews();
                    // At most six avatars are shown, however many likers the list holds.
                    int lc = 0;
                    for (final User userLiker : users) {
                        if (lc >= 6)
                            break;
                        RoundImageView imageView = new RoundImageView(getActivity());
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        bitmapLoader.displayWithRes(imageView, DoveboxAvatar.avatar90(userLiker.photo_path), R.drawable.default_round_avatar5050, R.drawable.default_round_avatar5050);
                        likers.addView(imageView, likerParams);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("user", userLiker);
                                Start.start(getActivity(), PersonalSpaceActivity.class, bundle,
                                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            }
                        });
                        lc++;
                    }
                    String likersStr = String.valueOf(likersCount);
                    // Counts above 99 are capped in the label. Example: likeNum 150 shows "99+",
                    // and likeNum 42 shows "42".
                    if (likersCount > 99) {
                        likersStr = "99+";
                    }
                    textView.setText(likersStr);
                    textView.setVisibility(View.VISIBLE);
                    // The count box is made the same square size as the avatars beside it.
                    textView.getLayoutParams().width = itemWidth;
                    textView.getLayoutParams().height = itemWidth;
                } else {
                    textView.setVisibility(View.GONE);
                }

                //col.4评论数
                replyCountView.setText(getActivity().getResources().getString(R.string.reply_counts, response.data.notes_num - likersCount));
                // data is only assigned at this point. The send and like clicks check it and
                // return early when it is null.
                data = response.data;

                // With at least one note, listHandler loads the comments and the comment listener
                // ends the refresh. Otherwise the refresh is ended here.
                if (response.data.notes_num != 0) {
                    listHandler.reLoad();
                } else {
                    refreshLayout.setRefreshComplete();
                }

                // Stores the item id and current counts in ConfigWrapper, with the same
                // notes-minus-likes count as shown above.
                ConfigWrapper.put("like", contentId);
                ConfigWrapper.put("likenum", response.data.likeNum);
                ConfigWrapper.put("noteNum", response.data.notes_num - likersCount);
                ConfigWrapper.commit();
            }

            @Override
            public void onFail(Exception exception) {
                // The toast is skipped if the fragment is already detached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Closing the screen after one second leaves the error toast time to appear.
                // getActivity is checked again because the fragment may have been detached during
                // the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null)
                            getActivity().finish();
                    }
                }, 1000);
            }
        };
    }

    /**
     * Copies each response photo into a PhotoInfo with its id, path, width and height, and two
     * empty strings, keeping the list order. An empty list gives an empty result.
     */
    public static List<PhotoInfo> changePhotosFromResponseToDashboard(List<com.l99.firsttime.httpclient.dto.firsttime.Photo> photoes) {
        List<PhotoInfo> result = new ArrayList<PhotoInfo>();
        for (int i = 0; i < photoes.size(); i++) {
            PhotoInfo photo = new PhotoInfo(photoes.get(i).id, "", "", photoes.get(i).path,
                    photoes.get(i).w, photoes.get(i).h);
            result.add(photo);
        }
        return result;
    }

    public Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {


            }
        };
    }


    /**
     * Every action except share and send first checks login: when the user is logged out it shows
     * a toast, opens LoginActivity and stops.
     */
    @Override
    public void onClick(View view) {//底部点击事件
        switch (view.getId()) {
            case R.id.share: {//分享
                if (dashboard != null) {
                    // Codes 10 and 30 are not shared directly. Instead a dialog offers
                    // R.string.open, and choosing it runs pulibc, which moves the item to 40.
                    if (data.permission_type != 10 && data.permission_type != 30) {
                        DialogFactory.showSharePopWindow(getActivity(), dashboard);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(getString(R.string.permission_change_tip))
                                .setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        pulibc();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).show();
                    }
                }
                break;
            }
            case R.id.comment: {
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_DETAIL_REPLY);
                if (!UserState.getInstance().isLoggedOn()) {
                    Toast.makeText(getActivity(), getString(R.string.msg_login_tip), Toast.LENGTH_SHORT).show();
                    Start.start(getActivity(), LoginActivity.class, 1, R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left);
                    break;
                }
                // The plain hint marks a new comment on the item, as opposed to showReply's hint
                // that includes a name.
                replyEditText.setHint(R.string.reply_hint2);
                sendLayout.setVisibility(View.VISIBLE);
                replyEditText.setFocusable(true);
                replyEditText.setFocusableInTouchMode(true);
                replyEditText.requestFocus();

                showKeyboard();
                break;
            }
            case R.id.sendcontrol: {//发送
                TextView text = (TextView) sendLayout.findViewById(R.id.sendcontrol);
                // The label set by the TextWatcher decides the action: anything other than
                // R.string.send closes the input and the keyboard without sending.
                if (text.getText().toString().equals(getString(R.string.send)) == false) {
                    sendLayout.setVisibility(View.GONE);
                    hideIM();
                    break;
                }

                // Nothing is sent before the item has loaded, because both request paths need
                // data.
                if (data == null) {
                    break;
                }
                //不然不会去回复,直接去评论
                if (replyEditText.getHint().equals(getString(R.string.reply_hint2))) {
                    reply();
                    replyEditText.setHint(getString(R.string.reply_hint2));
                    LogUtil.logSyn(LogUtil.EventType.CONTENT, "comment", contentId);
                } else {
                    FirstTimeRequests.postCommentReply(getActivity(), replyCommentId, replyEditText.getText().toString(), TAG, createReplyListener());
                    LogUtil.logSyn(LogUtil.EventType.CONTENT, "reply", replyLongNo);
                }
                // The button, the text and the input panel are reset right after the request is
                // queued, without waiting for its answer.
                text.setText(R.string.cancel);
                replyEditText.setText("");
                sendLayout.setVisibility(View.GONE);
                hideIM();
                break;
            }

            case R.id.zan:
            case R.id.img_topic_like: {
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_DETAIL_PIN);
                if (!UserState.getInstance().isLoggedOn()) {
                    Toast.makeText(getActivity(), getString(R.string.msg_login_tip), Toast.LENGTH_SHORT).show();
                    Start.start(getActivity(), LoginActivity.class, 1, R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left);
                    break;
                }
                // An item that is already liked is ignored. The animation starts before the server
                // answers, and the failure listener hides it again.
                if (data != null && !data.like_flag) {
                    MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_ME_CLICK_LIKE, "details");
                    LogUtil.logSyn(LogUtil.EventType.CONTENT, "like", contentId);
                    like();
                    headerView.findViewById(R.id.img_like_animation).setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.BounceIn).playOn(headerView.findViewById(R.id.img_like_animation));
                }
                break;
            }
            case R.id.txt_likers_count: {
                //查看所有点赞人
                boolean isLogin = UserState.getInstance().isLoggedOn();
                if (!isLogin) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.msg_login_tip), Toast.LENGTH_SHORT).show();
                    Start.start(getActivity(), LoginActivity.class, 1, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    break;
                }
                Bundle extras = new Bundle();
                // This reads dashboard.dashboard_id, so the dashboard must already have been built
                // by a successful load.
                extras.putLong("dashboard_id", dashboard.dashboard_id);
                Start.start(getActivity(), LikersActivity.class, extras,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            }
        }
    }

    /**
     * Shared by new comments and comment replies. On success it flags "replyupdate", reloads the
     * item and sets result code 4 on the host activity.
     */
    private VolleyRequestListener<FirstTimeResponse> createReplyListener() {
        return new VolleyRequestListener<FirstTimeResponse>() {
            @Override
            public void onSuccess(FirstTimeResponse response) {
                ConfigWrapper.put("replyupdate", true);
                onRefreshStarted(null);
                getActivity().setResult(4);
                ConfigWrapper.put("like", contentId);
                ConfigWrapper.put("likenum", response.data.likeNum);
                ConfigWrapper.put("noteNum", response.data.notes_num);
                ConfigWrapper.commit();
            }

            @Override
            public void onFail(Exception e) {
                try {
                    // A failure that is not a VolleyError throws ClassCastException here, which
                    // falls through to the generic R.string.reply_failed toast.
                    VolleyError volleyError = (VolleyError) e;
                    Toast.makeText(getActivity().getApplicationContext(),
                            volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.reply_failed, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private void showKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput only shows the keyboard, so a keyboard that is already shown stays open.
        // It is posted so that it runs after the caller has shown and focused the input.
        replyEditText.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(replyEditText, 0);
            }
        });
    }

    /**
     * Reloads the whole item rather than only the comments. The comment list reloads when the item
     * has notes.
     */
    @Override
    public void onRefreshStarted(View view) {
        initData();
    }

    /**
     * Needs data to be loaded. The only caller, the like click, checks for that first.
     */
    public void like() {
        FirstTimeRequests.postLike(getActivity(), data.dashboard_id, data.dashboard_type, data.dashboard_data, TAG, createLikeListener());
    }

    private VolleyRequestListener<FirstTimeResponse> createLikeListener() {
        return new VolleyRequestListener<FirstTimeResponse>() {
            @Override
            public void onSuccess(FirstTimeResponse response) {
                // On success the like button is marked, and flags and counts are written to
                // ConfigWrapper before the item is reloaded, which refreshes like_flag and the
                // likers row.
                likeButton.findViewById(R.id.text).setSelected(true);
                likeButton.findViewById(R.id.img).setSelected(true);
                headerView.findViewById(R.id.img_like_animation).setVisibility(View.VISIBLE);
                ConfigWrapper.put("replyupdate", true);
                onRefreshStarted(null);
                getActivity().setResult(4);
                ConfigWrapper.put("likeupdate", true);
                ConfigWrapper.put("dataType", comeFrom);
                ConfigWrapper.put("like",contentId);
                ConfigWrapper.commit();
                ConfigWrapper.put("likenum",response.data.likeNum);
                ConfigWrapper.put("noteNum",response.data.notes_num);
                ConfigWrapper.commit();
            }

            @Override
            public void onFail(Exception exception) {
                // Sets this fragment as the like button's click listener again, and hides the
                // animation that the click had shown optimistically.
                likeButton.setOnClickListener(ContentDetailFragment.this);//开启可点击
                headerView.findViewById(R.id.img_like_animation).setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity().getApplicationContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }


    public void reply() {
        FirstTimeRequests.postReply(getActivity(), replyEditText.getText().toString(), data.dashboard_id, TAG, createReplyListener());
    }

    /**
     * The first page starts at 0. Later pages use the last loaded comment's comment_id as the
     * cursor, chosen when listHandler's page state holds a non-zero startId.
     */
    public void onLoadData() {
        long startId = 0;
        if (listHandler.mPageMessager.startId != 0) {
            startId = listHandler.getLastItem().comment_id;
        }
        FirstTimeRequests.netCommentDashboard(getActivity(), data.dashboard_id, data.dashboard_type, data.dashboard_data, startId, TAG, createCommentListener());
    }

    private VolleyRequestListener<DoveboxResponse> createCommentListener() {
        return new VolleyRequestListener<DoveboxResponse>() {
            @Override
            public void onSuccess(DoveboxResponse response) {
                // A success with no data neither adds comments nor ends the refresh spinner.
                if (response.data != null) {
                    listHandler.loadSucceed(response.data.comments, 0);
                    refreshLayout.setRefreshComplete();
                }
            }

            @Override
            public void onFail(Exception e) {
                listHandler.loadFailure();
                refreshLayout.setRefreshComplete();
            }
        };
    }

    /**
     * Toggles visibility: from 40 it moves to 10, or to 30 when the item belongs to a group, and
     * from any other code it moves to 40. The edit resends the item's content, type and photos
     * along with the new code.
     */
    public void pulibc() {
        int permisiionType = 0;
        if (data.permission_type == 40) {
            permisiionType = 10;
            if (isInGroup)
                permisiionType = 30;
            MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_DETAIL_PRIVACY);
        } else {
            permisiionType = 40;
            MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_DETAIL_PUBLIC);
        }

        FirstTimeRequests.postContentEdit(getActivity(), data.content, contentId, permisiionType, data.type_id, data.photos,
                TAG, createPermissionListener());
    }

    /**
     * Updates the lock control from the code the server returns, then copies that code and
     * data_flag into data, so the next share click and the next toggle start from the new state.
     */
    private VolleyRequestListener<FirstTimeResponse> createPermissionListener() {
        return new VolleyRequestListener<FirstTimeResponse>() {
            @Override
            public void onSuccess(FirstTimeResponse response) {
                if (response.data != null) {
                    if (response.data.permission_type == 40) {
                        lockView.findViewById(R.id.lockimg).setSelected(true);
                        TextView text = (TextView) lockView.findViewById(R.id.typetext);
                        text.setText("公开");
                    } else if (response.data.permission_type == 10) {
                        lockView.setVisibility(View.VISIBLE);
                        lockView.findViewById(R.id.lockimg).setSelected(false);
                        TextView text = (TextView) lockView.findViewById(R.id.typetext);
                        text.setText("私有");
                    } else if (response.data.permission_type == 30) {
                        lockView.setVisibility(View.VISIBLE);
                        lockView.findViewById(R.id.lockimg).setSelected(true);
                        TextView text = (TextView) lockView.findViewById(R.id.typetext);
                        text.setText("组内可见");
                    }
                    data.permission_type = response.data.permission_type;
                    data.data_flag = response.data.data_flag;
                }

            }

            @Override
            public void onFail(Exception exception) {
                Toast.makeText(getActivity().getApplicationContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }
}
