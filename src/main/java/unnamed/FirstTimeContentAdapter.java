/*
 * Binds a list of ScanContent items to feed rows. getView fills a reused row holder with location,
 * text, comment count, first photo, an optional author header, liker avatars, like state and
 * topic, and it wires the click handlers. Tapping a row opens FirstTimeEditActivity with request
 * 202. Tapping the like icon passes checkLogin, plays playLikeAnimation and calls postLike, whose
 * listener from createLikeListener calls refreshContent on success. refreshContent fetches the
 * content again, copies the like fields into the row's object and hands a copy of mDataSet to
 * updata. initData runs in both constructors and must come before getView, because it computes
 * itemSize and itemLayoutParams, which every row shares.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.collect.CollectMsgInfo;
import com.l99.firsttime.app.collect.CollectMsgUtils;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.business.activity.FirstTimeEditActivity;
import com.l99.firsttime.business.activity.LoginActivity;
import com.l99.firsttime.business.activity.PersonalSpaceActivity;
import com.l99.firsttime.business.activity.likers.LikersActivity;
import com.l99.firsttime.httpclient.contant.ContentFormatter;
import com.l99.firsttime.httpclient.contant.PicUrls;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.animation.Techniques;
import com.l99.firsttime.thirdparty.animation.YoYo;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.MetricUtil;
import com.l99.firsttime.utils.NetworkUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.l99.firsttime.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.listener.AfinalListener;

public class FirstTimeContentAdapter extends EasyBaseAdapter<ScanContent> {
    /**
     * Created once from the constructor's context; it loads the row's first photo and the author
     * avatar, and it serves as the fallback loader for liker avatars.
     */
    private FinalBitmap bitmapLoader;
    /**
     * Holds TYPE_DEFAULT, TYPE_PERSONAL or TYPE_FRIENDS; it is sent as comeFrom when a row opens
     * and is tested against TYPE_PERSONAL when the analytics origin is picked.
     */
    private int dataType;
    /**
     * When non-null, row taps start the detail screen through this fragment with request 202;
     * otherwise Start.start uses mContext cast to an Activity.
     */
    private Fragment fragment;
    /**
     * A single LayoutParams object shared by every liker avatar in every row; getView resets its
     * leftMargin to itemSpacing on each call.
     */
    private LinearLayout.LayoutParams itemLayoutParams = null;
    /**
     * Side of one liker avatar square in pixels, set by initData; it also sizes the likers count
     * box and the bottom bar height.
     */
    private int itemSize;
    private int itemSpacing;
    /**
     * Takes the first returned content, finds the item with the same content_id in mDataSet and
     * copies only like_flag into it, then pushes a copy of the list through updata; a null or
     * empty content list changes nothing, and a failure only redraws.
     */
    private VolleyRequestListener<FirstTimeResponse> mFirstTimeRequests = new VolleyRequestListener<FirstTimeResponse>()
    {
        public void onSuccess (FirstTimeResponse resp)
        {
            List<ScanContent> scanList = resp.data.contents;
            if ((scanList != null) && (!scanList.isEmpty()))
            {
                ScanContent scanContentNew = scanList.get(0);
                for (ScanContent scanContent : FirstTimeContentAdapter.this.mDataSet)
                {
                    if (scanContentNew.content_id == scanContent.content_id)
                    {
                        scanContent.like_flag = scanContentNew.like_flag;
                        // The ArrayList copy holds the same item references, so updata receives
                        // the very object whose flag was just changed.
                        ArrayList<ScanContent> temp = new ArrayList<ScanContent>(FirstTimeContentAdapter.this.mDataSet);
                        FirstTimeContentAdapter.this.updata(temp);
                        break;
                    }
                }
            }
        }

        public void onFail(Exception e)
        {
            FirstTimeContentAdapter.this.notifyDataSetChanged();
        }

    };
    /**
     * Reassigned from the likers count view of whichever row was last bound with avatars; it is
     * only used inside that branch.
     */
    private RelativeLayout.LayoutParams countLayoutParams = null;
    /**
     * Origin values sent with analytics events; of these three, only ORIGIN_FRIEND and ORIGIN_ME
     * are picked in this class.
     */
    public  static final String ORIGIN_FRIEND = "friend";
    public static final String ORIGIN_ME = "me";
    public static final String ORIGIN_PUBLIC = "public";
    /**
     * Feed kinds accepted as type and stored in dataType.
     */
    public static final int TYPE_PERSONAL = 1;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_FRIENDS = 2;
    public static final String VIEW_DETAILS = "details";
    /**
     * The three-argument constructor leaves this false, so getView never touches the author header
     * for that adapter.
     */
    private boolean showHead;

    /**
     * Builds an adapter with no author header, using TYPE_DEFAULT.
     */
    public FirstTimeContentAdapter(Context mContext, Fragment mFragment, List<ScanContent> mDataSet) {
        super(mContext, mDataSet);
        this.dataType = TYPE_DEFAULT;
        this.bitmapLoader = FinalBitmap.create(mContext);
        this.fragment = mFragment;
        initData();
    }

    /**
     * dataType is first set to TYPE_DEFAULT and then replaced by type. It is sent as "comeFrom",
     * and only TYPE_PERSONAL changes the analytics origin.
     */
    public FirstTimeContentAdapter(Context mContext, Fragment mFragment,
            List<ScanContent> mDataSet, boolean showHead, int type) {
        super(mContext, mDataSet);
        this.dataType = TYPE_DEFAULT;
        this.bitmapLoader = FinalBitmap.create(mContext);
        this.fragment = mFragment;
        this.showHead = showHead;
        this.dataType = type;
        initData();
    }

    /**
     * Splits the screen width minus 110dp into seven avatar squares. For example, a 1080px screen
     * at density 3 gives 1080 − 330 = 750, so itemSize is 750/7 = 107 and itemSpacing is 15.
     */
    public void initData(){

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        itemSpacing  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
        int itemTotalWidth = dm.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, dm);
        itemSize = itemTotalWidth/7;
        // Square params reused for each avatar; getView sets their leftMargin later.
        itemLayoutParams = new LinearLayout.LayoutParams(
                itemSize,
                itemSize);
    }

    /**
     * Binds the item at position into a recycled or newly inflated row. The location, content,
     * photo, likers count, like and topic branches each set visibility in both cases, so a reused
     * row does not keep the previous item's state.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ScanContent sContent = mDataSet.get(position);

        final ViewHolder viewHolder;
        // Fixed sizes are applied only at inflation because they do not depend on the item.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scan_firsttime_new, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.comment = (TextView) convertView.findViewById(R.id.comment);
            viewHolder.type = (ImageView) convertView.findViewById(R.id.type);
            viewHolder.location = (TextView) convertView.findViewById(R.id.location);
            viewHolder.background = (ImageView) convertView.findViewById(R.id.bg);
            viewHolder.layout = convertView.findViewById(R.id.layout);
            viewHolder.picCount = (TextView) convertView.findViewById(R.id.txt_pic_count);
            viewHolder.likersCount = (TextView) convertView.findViewById(R.id.txt_likers_count);
            viewHolder.likersLayout = (LinearLayout) convertView.findViewById(R.id.ll_likers);
            viewHolder.likeAnimation = convertView.findViewById(R.id.img_like_animation);
            viewHolder.topicName = (TextView) convertView.findViewById(R.id.txt_topic_name);
            // Saves the icon's original drawable so it can be restored after a liked item has
            // cleared this recycled row's image.
            viewHolder.likeIcon = ((ImageView) convertView.findViewById(R.id.img_topic_like)).getDrawable();

            View rlBottomBar = convertView.findViewById(R.id.rl_info_details);
            // The bottom bar is 1.3 avatar squares tall, so an itemSize of 107 gives 139px.
            rlBottomBar.getLayoutParams().height = (int)(itemSize * 1.3f);

            ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();

            // The photo height is 0.617 of the screen width whatever the photo's aspect ratio; a
            // 1080px screen gives 666px.
            params.height = (int)(DoveboxApp.screenWidth * 0.617);
            viewHolder.image.setLayoutParams(params);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The location shows only when it is non-empty and differs from the localized
        // unknown-location string.
        if (sContent.local_name != null && sContent.local_name.length() > 0) {
            viewHolder.location.setText(sContent.local_name);
            viewHolder.location.setVisibility(View.VISIBLE);
            if(mContext.getString(R.string.location_unkown).equals(sContent.local_name)) {
                viewHolder.location.setVisibility(View.GONE);
            } 
        } else {
            viewHolder.location.setVisibility(View.GONE);
        }


        if (TextUtils.isEmpty(sContent.content)) {
            viewHolder.content.setVisibility(View.GONE);
        } else {
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.content.setText(ContentFormatter.clear(sContent.content));
        }
        viewHolder.comment.setText("" + sContent.notes_num);

        // Only the first photo is loaded, at the width and height MetricUtil picks from its size;
        // the count shows the total number of photos.
        if(sContent.photos != null && sContent.photos.size() > 0){

            //显示图片数量
            viewHolder.picCount.setText(String.valueOf(sContent.photos.size()));
            viewHolder.picCount.setVisibility(View.VISIBLE);

            viewHolder.image.setVisibility(View.VISIBLE);
            int targetWidth = MetricUtil.findBestImageWidth(sContent.photos.get(0).w);
            int targetHeight = MetricUtil.findBestImageHeight(targetWidth, sContent.photos.get(0).h);

            // Captured so the failure callback can report how long the download took.
            final long timeStart =  System.currentTimeMillis();
            //display content's first image
            bitmapLoader.display(viewHolder.image, PicUrls.getContentPicUrlForCustom(sContent.photos.get(0).path, 1, targetWidth, targetHeight), new AfinalListener() {
                @Override
                public void onFailed(final String filePath, View pattern) {
                    CollectMsgInfo mCollectMsgInfo = null;
                    long timeEnd = System.currentTimeMillis();
                    long downloadTime = timeEnd - timeStart;

                    String mContentIntro = "download fail: " + 
                            "[filePath:" + filePath + " | " +
                            "downloadTime:" + downloadTime + " | " +
                    "isWiFi:" + (1 == NetworkUtils.getNetworkType(mContext)) + "]";	            

                    mCollectMsgInfo = new CollectMsgInfo(1, 1, filePath, mContentIntro);
                    CollectMsgUtils.getInstances().WriteCollectMsgItem(mCollectMsgInfo);
                }

                @Override
                @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
                public void onCompleted(String filePath, View pattern, Bitmap bitmap, boolean isByCache) {
                    //do nothing here
                }
            });
        }
        else{
            viewHolder.image.setVisibility(View.GONE);
            viewHolder.picCount.setVisibility(View.GONE);
            // With no photos the location is hidden as well, which overrides the earlier location
            // check.
            viewHolder.location.setVisibility(View.GONE);
        }

        // This repeats the earlier check: a null or empty content hides the text view.
        if (TextUtils.isEmpty(sContent.content)) {
            viewHolder.content.setVisibility(View.GONE);
        } else {
            viewHolder.content.setVisibility(View.VISIBLE);
        }

        // Measures the text block unconstrained so the background image can take its height; this
        // runs after the visibility changes above, so the height matches what is shown.
        viewHolder.layout.measure(0, 0);
        viewHolder.background.getLayoutParams().height = viewHolder.layout
                .getMeasuredHeight();

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                
                // Passes the item's identity, place and time to the detail screen; position and
                // dataType travel in the bundle as position and comeFrom.
                final int content_id = sContent.content_id;
                final Bundle bundle = new Bundle();
                bundle.putInt("content_id", content_id);
                bundle.putInt("type", FirstTimeEditActivity.SCAN_TYPE);
                bundle.putSerializable("account_data", sContent.account);
                bundle.putString("localName", sContent.local_name);
                bundle.putString("content_time", sContent.content_time);
                bundle.putInt("comeFrom", dataType);
                bundle.putInt("position", position);
                bundle.putLong("account_id", sContent.account_id);
                LogUtil.logSyn(LogUtil.EventType.CONTENT, "read", content_id);
                Intent intent = new Intent((Activity)mContext, FirstTimeEditActivity.class);
                intent.putExtras(bundle);
                
                // Both paths request code 202, and afterwards the transition is overridden on
                // mContext as an Activity in either case.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 202);
                } else {
                    Start.start((Activity)mContext, FirstTimeEditActivity.class, bundle, 202, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
                ((Activity)mContext).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }

        });


        // The header is only ever made visible here, never hidden, and it reads sContent.account,
        // which must be non-null.
        if(showHead) {
            convertView.findViewById(R.id.item_head).setVisibility(View.VISIBLE);

            ImageView imgUserAvatar = (ImageView)convertView.findViewById(R.id.img_user_avatar);
            String avatarUrl = DoveboxAvatar.avatar90(sContent.account.photo_path);
            bitmapLoader.display(imgUserAvatar, avatarUrl);
            TextView txtUserName = (TextView)convertView.findViewById(R.id.txt_user_name);
            txtUserName.setText(sContent.account.name);

        }

        final ImageView likeAnimationView = (ImageView)convertView.findViewById(R.id.img_like_animation);
        ImageView imgLike = (ImageView)convertView.findViewById(R.id.img_topic_like);
        imgLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When logged out, checkLogin has already shown a toast and opened the login
                // screen.
                if(!checkLogin()){
                    return;
                }

                // Taps on an already-liked item do nothing, so this handler offers no unlike path.
                if(!sContent.like_flag){
                    //播放动画
                    playLikeAnimation(likeAnimationView);
                    // The animation plays before the request. If the post fails, the redraw hides
                    // the animation again because like_flag is still false.
                    postLike(sContent.content_id,sContent.dashboard_id, sContent.dashboard_type, sContent.dashboard_data, sContent);

                    //友盟统计
                    String from = ORIGIN_FRIEND;
                    // The origin is ORIGIN_ME only for TYPE_PERSONAL; TYPE_DEFAULT and TYPE_FRIENDS
                    // both report ORIGIN_FRIEND.
                    if(dataType == TYPE_PERSONAL)
                        from = ORIGIN_ME;
                    MobclickAgent.onEvent(mContext, UmengEventKeys.KEY_ME_CLICK_LIKE, from);
                }
            }
        });

        //点击显示更多喜欢我的人
        viewHolder.likersCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The likers screen needs a login, just like the like icon.
                if(!checkLogin())
                    return;

                Bundle bundle = new Bundle();
                bundle.putLong("dashboard_id", sContent.dashboard_id);
                Start.start((Activity)mContext, LikersActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                //友盟统计
                MobclickAgent.onEvent(mContext, UmengEventKeys.KEY_ME_CLICK_LIKER_COUNT);

            }
        });

        // The shared params get their margin before any avatar is added, so every avatar in every
        // row uses the same spacing.
        itemLayoutParams.leftMargin = itemSpacing;

        // Removes the previous item's avatars from a recycled row before adding new ones.
        viewHolder.likersLayout.removeAllViews();
        viewHolder.likersLayout.setOrientation(LinearLayout.HORIZONTAL);
        //点赞数
        int lc = sContent.likeNum;
        // If likeNum is positive but no accounts are listed, the count view is hidden.
        if(lc > 0){
            List<User> likeAccount = sContent.getLikeAccount();

            if(likeAccount != null && !likeAccount.isEmpty()){
                int lcShow = 0;
                // lcShow counts the avatars added; the check stops the loop after seven (indices 0
                // to 6), which matches the seven squares computed in initData.
                for(final User user : likeAccount){
                    if(lcShow > 6){
                        break;
                    }
                    final RoundImageView imageView = new RoundImageView(mContext);
                    final ImageView imageViewCopy = imageView;

                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.default_round_avatar5050);

                    final String avatarUrl = DoveboxAvatar.avatar90(user.photo_path);
                    // Universal Image Loader is tried first; on failure the FinalBitmap loader
                    // retries the same URL, passing the default round avatar resource.
                    ImageLoader.getInstance().displayImage(avatarUrl, imageView, new SimpleImageLoadingListener(){

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            bitmapLoader.displayWithRes(imageViewCopy, DoveboxAvatar.avatar90(user.photo_path),
                                    R.drawable.default_round_avatar5050,
                                    R.drawable.default_round_avatar5050);
                        }

                    });

                    viewHolder.likersLayout.addView(imageView, itemLayoutParams);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user", user);
                            Start.start((Activity)mContext, PersonalSpaceActivity.class, bundle,
                                    R.anim.slide_in_from_right,
                                    R.anim.slide_out_to_left);
                            //友盟统计
                            MobclickAgent.onEvent(mContext, UmengEventKeys.KEY_ME_CLICK_LIKER_ICON);
                            String from = ORIGIN_FRIEND;
                            if(dataType == TYPE_PERSONAL) {
                                from = ORIGIN_ME;
                            }
                            MobclickAgent.onEvent(mContext, UmengEventKeys.KEY_FRIEND_PERSON_SPACE, from);

                        }
                    });

                    lcShow++;
                }

                // The count shows likeNum rather than the number of avatars shown, capped above
                // 99: 150 becomes "99+" while 99 stays "99".
                String txt = String.valueOf(lc);
                if(lc > 99)
                    txt = "99+";
                viewHolder.likersCount.setText(txt);
                viewHolder.likersCount.setVisibility(View.VISIBLE);

                // The count box is resized to one avatar square so it lines up with the avatars.
                countLayoutParams = (RelativeLayout.LayoutParams) viewHolder.likersCount.getLayoutParams();

                countLayoutParams.width = itemSize;
                countLayoutParams.height = itemSize;

                viewHolder.likersCount.setLayoutParams(countLayoutParams);
            }else{
                viewHolder.likersCount.setVisibility(View.GONE);
            }

        }else{
            viewHolder.likersCount.setVisibility(View.GONE);
        }

        //喜欢图标显示状态
        if(sContent.like_flag){
            viewHolder.likeAnimation.setVisibility(View.VISIBLE);
            ImageView imgView = (ImageView)convertView.findViewById(R.id.img_topic_like);
            imgView.setImageResource(0);
        }else{
            viewHolder.likeAnimation.setVisibility(View.INVISIBLE);
            imgLike.setImageDrawable(viewHolder.likeIcon);
        }

        //所属话题
        if(sContent.topic != null){
            viewHolder.topicName.setText("#" + sContent.topic.topicName);
            viewHolder.topicName.setVisibility(View.VISIBLE);
        }else{
            viewHolder.topicName.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 检查登录
     */
    private boolean checkLogin() {
        boolean isLogin = UserState.getInstance().isLoggedOn();
        if(!isLogin) {
            Toast.makeText(mContext, mContext.getString(R.string.msg_login_tip), Toast.LENGTH_SHORT).show();
            Start.start((Activity) mContext, LoginActivity.class, 1, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
        return isLogin;
    }

    /**
     * 点赞
     */
    private void postLike(int contentId,final long dashboardId, int dashboardType, long dashboardData, ScanContent scanContentUpdated){
        FirstTimeRequests.postLike(mContext, dashboardId, dashboardType,
                dashboardData, "", createLikeListener(mContext, contentId, dashboardId,scanContentUpdated));
    }

    /**
     * Success triggers a fresh fetch instead of editing the item directly; failure toasts the
     * error message and redraws, which hides the started animation because like_flag is unchanged.
     */
    private VolleyRequestListener<FirstTimeResponse> createLikeListener(final Context context,final int contentId,final long dashboadId, final ScanContent scanContentUpdated){

        return new VolleyRequestListener<FirstTimeResponse>() {

            @Override
            public void onSuccess(FirstTimeResponse response) {
                refreshContent(context,contentId,dashboadId,scanContentUpdated);
            }

            @Override
            public void onFail(Exception error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();

                notifyDataSetChanged();
            }
        };

    }
    /**
     * Copies like_flag, likeNum and likeAccount into the object already held by the list. A copy
     * of mDataSet goes to updata only if an item with that content_id is still present. On
     * failure the item is still marked liked, and context must be an Activity.
     */
    private void refreshContent(final Context context, int contentId, final long dashboadId, final ScanContent scanContentUpdated)
    {
        FirstTimeRequests.netContentView((Activity)context, contentId, dashboadId, "",new VolleyRequestListener<FirstTimeResponse>()
        {
            public void onSuccess(FirstTimeResponse response) {
                // Writes into the object the tap captured; the loop below only confirms it is
                // still in mDataSet before publishing the list.
                scanContentUpdated.like_flag = response.data.like_flag;
                scanContentUpdated.likeNum = response.data.likeNum;
                scanContentUpdated.likeAccount = response.data.likeAccount;
                for (ScanContent scanContent : FirstTimeContentAdapter.this.mDataSet)
                {
                    if (scanContentUpdated.content_id == scanContent.content_id)
                    {
                        ScanContent content = scanContentUpdated;
                        ArrayList<ScanContent> temp = new ArrayList<ScanContent>(FirstTimeContentAdapter.this.mDataSet);
                        FirstTimeContentAdapter.this.updata(temp);
                        break;
                    }
                }
            }

            public void onFail(Exception e) {
                scanContentUpdated.like_flag = true;
            }
        });
    }

    /**
     * 点赞动画
     */
    private void playLikeAnimation(ImageView imgView){
        imgView.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.BounceIn).playOn(imgView);
    }

    /**
     * Views looked up once at inflation and kept in the row's tag.
     */
    private class ViewHolder {
        ImageView image;
        TextView content;
        TextView comment;
        ImageView type;
        TextView location;
        ImageView background;
        View layout;
        TextView picCount;
        TextView likersCount;
        LinearLayout likersLayout;
        View likeAnimation;
        TextView topicName;
        Drawable likeIcon;
    }

}
