/*
 * Lets the user tick friends, grouped under headers in an expandable list, for the activity that
 * created the adapter. Ticked users are kept in selectedUsers in the order they were ticked. After
 * each toggle the activity is handed that live list through updateSelectedLayout. Each bind sets
 * the checkbox from that list, so recycled rows show the right state. The getters return null
 * rather than an empty list when nothing is ticked.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.business.activity.WithCreateFriendsActivity;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class WithCreateFriendsAdapter extends BaseExpandableListAdapter {

    private List<UserGroup> groups = null;

    private final FinalBitmap imageLoader;

    private WithCreateFriendsActivity activity;

    /**
     * Selection in tick order; contains and remove rely on User equality.
     */
    private LinkedList<User> selectedUsers;

    public WithCreateFriendsAdapter(Context context, List<UserGroup> list) {
        // The context must be a WithCreateFriendsActivity, or construction throws
        // ClassCastException.
        this.activity = (WithCreateFriendsActivity) context;
        groups = list;
        imageLoader = FinalBitmap.create(context);
        selectedUsers = new LinkedList<User>();
    }

    /**
     * Returns null when nothing is selected; otherwise a new list of account ids in tick order.
     */
    public List<Long> getSelectedUserIds() {
        List<Long> selectList = null;
        if (selectedUsers != null && !selectedUsers.isEmpty()) {
            selectList = new ArrayList<Long>();
            for (User user : selectedUsers) {
                selectList.add(user.account_id);
            }
        }

        return selectList;
    }

    public List<User> getSelectedUsers() {
        // Returns the adapter's own list, so changes to it change the selection; null when it is
        // empty.
        return selectedUsers.isEmpty() ? null : selectedUsers;
    }

    /**
     * The selection is kept when the groups are replaced.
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
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        try {
            final User mContent = getChild(groupPosition, childPosition);
            SelectViewHolder viewHolder;
            if (view == null || !(view.getTag() instanceof SelectViewHolder)) {
                viewHolder = new SelectViewHolder();
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_item_with_create, parent, false);
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.head = (ImageView) view.findViewById(R.id.head);
                viewHolder.userLayout = view.findViewById(R.id.user_ll);
                viewHolder.checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                view.setTag(viewHolder);
            } else {
                viewHolder = (SelectViewHolder) view.getTag();
            }
            // The checkbox state comes from the selection list, not from the recycled view.
            if (selectedUsers.contains(mContent)) {
                viewHolder.checkbox.setChecked(true);
            } else {
                viewHolder.checkbox.setChecked(false);
            }

            // Final copy so the listener can reach this row's checkbox.
            final SelectViewHolder holder = viewHolder;
            viewHolder.userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles first, then branches on the new state: tapping an unticked user
                    // ticks it and appends it, and tapping again unticks it and removes it.
                    holder.checkbox.setChecked(!holder.checkbox.isChecked());

                    if (holder.checkbox.isChecked()) {
                        selectedUsers.add(mContent);
                    } else {
                        selectedUsers.remove(mContent);
                    }

                    // The activity receives the live selection list after every change.
                    activity.updateSelectedLayout(selectedUsers);
                }
            });
            viewHolder.name.setText(mContent.name);
            // The default round avatar serves as both the placeholder and the error image.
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
            final UserGroup mContent = getGroup(groupPosition);
            GroupViewHolder viewHolder;
            // A recycled child view is rejected here because its tag is a SelectViewHolder.
            if (view == null || !(view.getTag() instanceof GroupViewHolder)) {
                viewHolder = new GroupViewHolder();
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_item_friend_group, null);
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
        // Rows are not selectable; taps are handled by the listener on the user layout instead.
        return false;
    }

    /**
     * Flat index of a group header, counting one header plus all children per earlier group:
     * groups A (2) and B (5) give 3 for "B"; an unknown name gives -1.
     */
    public int getPositionForSection(String section) {
        for (int i = 0, n = 0; i < getGroupCount(); i++) {
            String sortStr = groups.get(i).getGroupName();
            if (sortStr.equals(section)) {
                return n;
            } else {
                n += getChildrenCount(i) + 1;
            }
        }
        return -1;
    }

    static final class SelectViewHolder {
        TextView name;
        ImageView head;
        View userLayout;
        CheckBox checkbox;
    }

    static final class GroupViewHolder {
        TextView title;
    }
}
