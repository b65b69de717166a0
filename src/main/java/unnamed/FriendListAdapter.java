/*
 * Shows friends grouped under headers in an expandable list, with one header row per group and one
 * row per user. Tapping a user row opens that user's personal space and records an analytics
 * event. Row views are reused only when their tag holds the matching holder type.
 * getPositionForSection turns a group name into a flat row index for jumping to that section.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.business.activity.PersonalSpaceActivity;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.utils.UmengEventKeys;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FriendListAdapter  extends BaseExpandableListAdapter{

    /**
     * Groups in display order; each group's child list is read directly for counts and rows.
     */
    private List<UserGroup> groups = null;

    private final FinalBitmap imageLoader;

    private Context context;

    public FriendListAdapter(Context mContext, List<UserGroup> list) {
        this.context = mContext;
        groups = list;
        imageLoader = FinalBitmap.create(mContext);
    }

    /**
     * Replaces the group list reference and redraws.
     */
    public void updateListView(List<UserGroup> list) {
        groups = list;
        notifyDataSetChanged();
    }

    @Override
    public User getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getGroupChild().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0; this works because hasStableIds is false.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
            ViewGroup parent) {
        // Any failure while binding is printed and the view is returned as is, which may be null
        // or a stale recycled row.
        try {
            final User mContent = getChild(groupPosition, childPosition);
            FriendViewHolder viewHolder;
            // A recycled view can come from a group header, so it is only reused if its tag is a
            // FriendViewHolder.
            if (view == null || !(view.getTag() instanceof FriendViewHolder)) {
                viewHolder = new FriendViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_item_friend, null);
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.head = (ImageView) view.findViewById(R.id.head);
                viewHolder.userLayout = view.findViewById(R.id.user_ll);
                view.setTag(viewHolder);
            } else {
                viewHolder = (FriendViewHolder) view.getTag();
            }
            // A new listener is set on every bind, so it always captures the user currently shown
            // in this reused row.
            viewHolder.userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", mContent);
                    // The context must be an Activity, or this cast throws when the row is tapped.
                    Start.start((Activity) context, PersonalSpaceActivity.class, bundle,
                            R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    MobclickAgent.onEvent(context, UmengEventKeys.KEY_FRIEND_PERSON_SPACE,
                            "friendlist");
                }
            });
            viewHolder.name.setText(mContent.name);
            // The default round avatar is passed as both the loading and the failure image.
            imageLoader.displayWithRes(viewHolder.head, DoveboxAvatar.avatar90(mContent.photo_path), R.drawable.default_round_avatar5050, R.drawable.default_round_avatar5050);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getGroupChild().size();
    }

    @Override
    public UserGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        try {
            // Same reuse check as child rows, against GroupViewHolder.
            final UserGroup mContent = getGroup(groupPosition);
            GroupViewHolder viewHolder;
            if (view == null || !(view.getTag() instanceof GroupViewHolder)) {
                viewHolder = new GroupViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_item_friend_group, null);
                viewHolder.title = (TextView) view.findViewById(R.id.title);
                view.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) view.getTag();
            }
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(mContent.getGroupName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Counts one header row plus all children for each group before the match: for groups A (3
     * users) and B (2 users), "B" gives 4 and an unknown name gives -1.
     */
    public int getPositionForSection(String section) {
        for (int i = 0, n = 0; i < getGroupCount(); i++) {
            String sortStr = groups.get(i).getGroupName();
            // Compared by equals on the group name, so a group with a null name throws here.
            if (sortStr.equals(section)) {
                return n;
            } else {
                n += getChildrenCount(i) + 1;
            }
        }
        return -1;
    }

    /**
     * Holder types are told apart by instanceof when views are recycled.
     */
    static final class FriendViewHolder {
        TextView name;
        ImageView head;
        View userLayout;
    }

    static final class GroupViewHolder {
        TextView title;
    }
}
