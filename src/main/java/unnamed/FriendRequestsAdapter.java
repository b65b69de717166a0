/*
 * Lists pending friend requests, each with accept and ignore buttons and a tappable name and
 * avatar. A single click handler serves every row and finds the user through the position stored
 * in each view's tag. Accepting or ignoring disables the row's buttons through the user's
 * isclicked flag and sends a request. Its listener removes the user through the owning fragment
 * and updates the cached request count on success, or re-enables the buttons on failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.business.activity.PersonalSpaceActivity;
import com.l99.firsttime.httpclient.data.AddFriendResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.UmengEventKeys;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FriendRequestsAdapter extends EasyBaseAdapter<User> implements View.OnClickListener{
    /**
     * Passed as the request tag for both the accept and the ignore calls.
     */
    public static String TAG = "FriendReqestsAdapter";

    private final FinalBitmap imageLoader;

    /**
     * Status codes given to createResponseListener to pick the success branch; their values must
     * stay distinct constants to be switch labels.
     */
    private final int acceptStatus = 1;

    private final int ignoreStatus = 0;

    /**
     * The fragment owns the list handler through which finished requests are removed.
     */
    private FriendRequestsFragment requestsFragment;

    public FriendRequestsAdapter(Context context, List<User> users,FriendRequestsFragment fragment) {
        super(context, users);
        imageLoader = FinalBitmap.create(context);
        requestsFragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        User mContent = mDataSet.get(position);
        RequestViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_friend_reqests, parent, false);
            viewHolder = new RequestViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.head = (ImageView) convertView.findViewById(R.id.head);
            viewHolder.agree = (TextView) convertView.findViewById(R.id.agree);
            viewHolder.overlook = (TextView) convertView.findViewById(R.id.overlook);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RequestViewHolder) convertView.getTag();
        }
        // Each clickable child stores the row position so the shared onClick can look up the user;
        // it is rewritten on every bind because rows are recycled.
        viewHolder.name.setTag(position);
        viewHolder.head.setTag(position);
        viewHolder.agree.setTag(position);
        viewHolder.overlook.setTag(position);
        viewHolder.name.setText(mContent.name);
        imageLoader.display(viewHolder.head, DoveboxAvatar.avatar90(mContent.photo_path));
        // While a request for this user is pending (isclicked), both buttons look selected and
        // have no listener, so a second tap sends nothing.
        if(mContent.isclicked){
            viewHolder.agree.setSelected(true);
            viewHolder.overlook.setSelected(true);
            viewHolder.agree.setOnClickListener(null);
            viewHolder.overlook.setOnClickListener(null);
        }else{
            viewHolder.agree.setSelected(false);
            viewHolder.overlook.setSelected(false);
            viewHolder.agree.setOnClickListener(this);
            viewHolder.overlook.setOnClickListener(this);
        }
        // Name and avatar stay clickable in both states.
        viewHolder.name.setOnClickListener(this);
        viewHolder.head.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View view) {

        // Reads the position stored in getView; a view without an Integer tag would throw here.
        int position = (Integer) view.getTag();

        final User user = getItem(position);

        Bundle bundle;
        switch (view.getId()){
            case R.id.agree:
                MobclickAgent.onEvent(mContext, UmengEventKeys.KEY_FRIEND_AGREE);
                // The flag is set and the list redrawn before the request starts, so the buttons
                // are disabled at once.
                user.isclicked = true;
                notifyDataSetChanged();
                acceptRequest(user, user.account_id);
                break;
            case R.id.overlook:
                MobclickAgent.onEvent(mContext,UmengEventKeys.KEY_FRIEND_IGNORE);
                user.isclicked = true;
                notifyDataSetChanged();
                ignoreRequest(user,user.account_id);
                break;
            case R.id.name:
            case R.id.head:
                bundle = new Bundle();
                bundle.putSerializable("user", user);
                Start.start((Activity) mContext, PersonalSpaceActivity.class, bundle,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                break;
            default:
                break;
        }
    }

    private void acceptRequest(final User user, long accountId){
        // The outcome arrives in the listener built for acceptStatus.
        FriendRequests.addFriendRequest(mContext, accountId, TAG, createResponseListener(user,acceptStatus));
    }

    private void ignoreRequest(final User user,long accountId){
        // Ignoring goes through deleteFirend with the listener built for ignoreStatus.
        FriendRequests.deleteFirend(mContext, accountId, TAG, createResponseListener(user,ignoreStatus));
    }

    /**
     * user and status are captured so the callback knows which row it is for and which branch to
     * take.
     */
    private VolleyRequestListener<AddFriendResponse> createResponseListener(final User user, final int status){
        return new VolleyRequestListener<AddFriendResponse>() {

            @Override
            public void onSuccess(AddFriendResponse response) {

                switch (status){
                    case ignoreStatus:
                        removeItem(user);
                        // The cached count drops by one but never below zero: 3 becomes 2 and 0
                        // stays 0.
                        FriendCache.setfriendsReqestsNum(FriendCache.getfriendsReqestsNum() == 0 ? 0 : FriendCache.getfriendsReqestsNum() - 1);
                        break;
                    case acceptStatus:
                        removeItem(user);
                        // An accepted user is also added to the friend cache and announced by a
                        // local broadcast.
                        FriendCache.addCacheFriend(user);
                        FriendCache.setfriendsReqestsNum(FriendCache.getfriendsReqestsNum() == 0 ? 0 : FriendCache.getfriendsReqestsNum() - 1);
                        Intent intent = new Intent("com.l99.firsttime.ADD_FRIENDS_ACTION");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        break;
                }
                // Logs the relation change, with true for accept and false for ignore.
                LogUtil.logSyn(LogUtil.EventType.RELATION, "friend",status == acceptStatus, user.long_no);
            }

            @Override
            public void onFail(Exception e) {
                // Clearing the flag and redrawing re-enables the buttons so the user can retry;
                // the exception message is shown as a toast.
                user.isclicked = false;
                notifyDataSetChanged();
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Does nothing when the fragment has no list handler.
     */
    public synchronized void removeItem(User user){
        if(requestsFragment.getListViewHandler()!=null)
            requestsFragment.getListViewHandler().remove(user);
    }

    static final class RequestViewHolder {
        TextView name;
        ImageView head;
        TextView agree;
        TextView overlook;
    }
}
