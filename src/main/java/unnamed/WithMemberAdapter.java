/*
 * Drives a group's member grid. Besides real members it shows an "add" cell to everyone and a
 * "remove" cell when the logged-in user owns the group. refreshDataSet reorders the caller's list
 * in place and appends marker members identified by negative account ids. getView draws markers as
 * action icons and members as avatars, with an owner flag and, in DELETE mode, a delete badge.
 * Each notifyDataSetChanged also resizes the GridView to the height of all its rows.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.WithMember;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.widget.RoundImageView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class WithMemberAdapter extends BaseAdapter {

    public static final int COLUMN_COUNT = 5;
    //add user
    public static int ADD_MEMBER_ID = -1;
    /**
     * getView tells the marker cells apart from members by these two ids.
     */
    public static int REMOVE_MEMBER_ID = -2;

    /**
     * Static, so setGridViewHeightBasedOnChildren uses the value set by the most recently
     * constructed adapter.
     */
    private static int horizontalSpacing = 0;

    private int itemWidth = 0;
    private int itemHeight = 0;
    private int avatarSize = 0;

    private long withOwnerId;
    private List<WithMember> members;
    /**
     * Created once per adapter. refreshDataSet removes these same objects with List.remove, which
     * relies on WithMember.equals, before adding them again.
     */
    private WithMember removeMember;
    private WithMember addMember;
    private boolean isOwner = false;
    private LayoutInflater inflater;
    private FinalBitmap bitmapLoader;
    private WithManageFragment.MemberDeleteListener deleteClickListener;
    private MemberListMode listMode;
    /**
     * The grid whose height is reset after each data change. setGridViewHeightBasedOnChildren
     * casts its adapter to this class.
     */
    private GridView gridView;

    public WithMemberAdapter(Context context, GridView gridView, long withOwnerId, List<WithMember> members,
            WithManageFragment.MemberDeleteListener withMemberDeleteClick) {
        inflater = LayoutInflater.from(context);
        deleteClickListener = withMemberDeleteClick;
        this.gridView = gridView;

        bitmapLoader = FinalBitmap.create(context);

        listMode = MemberListMode.NORMAL;

        addMember = new WithMember();
        addMember.accountId= ADD_MEMBER_ID;

        removeMember = new WithMember();
        removeMember.accountId= REMOVE_MEMBER_ID;

        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080-pixel screen gives cells 216 wide and 324 tall, with 162-pixel avatars.
        itemWidth = screenWidth / COLUMN_COUNT;
        itemHeight = (int) (itemWidth * 3f / 2f);
        avatarSize = (int) (itemWidth * 3f / 4f);

        horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

        // Runs last because it ends in notifyDataSetChanged, which can call getView and needs the
        // inflater and sizes set above.
        refreshDataSet(withOwnerId, members);
    }

    /**
     * Mutates the given list: it takes out old markers, moves the current user and then the owner
     * to the front, and appends the add marker plus, for the owner, the remove marker. Example:
     * [A, Me, Owner] with Owner ≠ Me becomes [Owner, Me, A, add].
     */
    public void refreshDataSet(long withOwnerId, List<WithMember> members) {
        this.withOwnerId = withOwnerId;
        this.members = members;
        //先移除，再添加数据
        members.remove(addMember);
        // Removing the markers first lets the same list be refreshed again without duplicate
        // action cells.
        members.remove(removeMember);

        User currentLoginUser = UserState.getInstance().getUser();
        isOwner = withOwnerId == currentLoginUser.account_id;

        WithMember currentLoginMember = null;
        // The current user is moved separately only when they are not the owner, because the owner
        // is moved anyway.
        boolean needSetCurrentLoginUser = withOwnerId != currentLoginUser.account_id;
        WithMember withOwner = null;
        for (WithMember member : members) {
            if (needSetCurrentLoginUser && member.accountId == currentLoginUser.account_id) {
                currentLoginMember = member;
            }
            if (member.accountId == withOwnerId) {
                withOwner = member;
            }
        }

        //先移除，再添加数据
        if (currentLoginMember != null) {
            // Moved before the owner, so the owner's later move lands ahead of it and the current
            // user ends second.
            members.remove(currentLoginMember);
            members.add(0, currentLoginMember);
        }
        if (withOwner != null) {
            members.remove(withOwner);
            members.add(0, withOwner);
        }

        //添加
        members.add(members.size(), addMember);

        // The remove marker follows the add marker and is added only for the owner.
        if (isOwner) {
            members.add(members.size(), removeMember);
        }

        notifyDataSetChanged();
    }

    public void setMode(MemberListMode mode) {
        // Refreshes only on an actual change, which avoids a redraw and a grid resize.
        if (listMode != mode) {
            this.listMode = mode;
            notifyDataSetChanged();
        }
    }

    public MemberListMode getWithMemberListMode() {
        return listMode;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public WithMember getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_with_member, null);

            // Every newly inflated cell gets the screen-derived size, whatever the layout
            // declared.
            AbsListView.LayoutParams itemParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (itemParams == null) {
                itemParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
            } else {
                itemParams.width = itemWidth;
                itemParams.height = itemHeight;
            }
            convertView.setLayoutParams(itemParams);

            holder = new ViewHolder();
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.img_avatar);
            holder.nickName = (TextView) convertView.findViewById(R.id.txt_nickName);
            holder.flagView = (ImageView) convertView.findViewById(R.id.img_flag);
            holder.deleteFlagView = (ImageView) convertView.findViewById(R.id.img_flag_delete);

            RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) holder.avatar.getLayoutParams();
            if (avatarParams == null) {
                avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
            } else {
                avatarParams.width = avatarSize;
                avatarParams.height = avatarSize;
            }
            holder.avatar.setLayoutParams(avatarParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        WithMember member = getItem(position);
        final long memberMId = member.accountId;

        boolean isWithOwner = withOwnerId == memberMId;
        if (isWithOwner) {
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            holder.flagView.setVisibility(View.GONE);
        }

        // Marker cells hide the name, owner flag and delete badge; listMode does not affect them.
        if (memberMId == ADD_MEMBER_ID) {
            holder.avatar.setImageResource(R.drawable.with_add_member_selector);
            holder.nickName.setVisibility(View.GONE);
            holder.flagView.setVisibility(View.GONE);
            holder.deleteFlagView.setVisibility(View.GONE);
        } else if (memberMId == REMOVE_MEMBER_ID) {
            holder.avatar.setImageResource(R.drawable.with_remove_member_selector);
            holder.nickName.setVisibility(View.GONE);
            holder.flagView.setVisibility(View.GONE);
            holder.deleteFlagView.setVisibility(View.GONE);
        } else {
            bitmapLoader.displayWithRes(holder.avatar, DoveboxAvatar.avatar90(member.path), R.drawable.default_round_avatar5050, R.drawable.default_round_avatar5050);
            holder.nickName.setVisibility(View.VISIBLE);
            holder.nickName.setText(member.name);

            // In DELETE mode every non-owner member gets a delete badge and the owner never does.
            // The listener is set on each bind, so a recycled cell reports its current member's
            // id.
            if (listMode == MemberListMode.DELETE && !isWithOwner) {
                holder.deleteFlagView.setVisibility(View.VISIBLE);
                holder.deleteFlagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteClickListener.onDeleteClick(memberMId);
                    }
                });
            } else {
                holder.deleteFlagView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        setGridViewHeightBasedOnChildren(gridView);
    }

    private class ViewHolder {
        RoundImageView avatar;
        TextView nickName;
        ImageView flagView;
        ImageView deleteFlagView;
    }

    /**
     * Height = rows × one cell's measured height + horizontalSpacing × (count − 1). Example: 7
     * cells in 5 columns make 2 rows; with a 324-pixel cell and 1-pixel spacing that is 648 + 6 =
     * 654. getView(0) needs at least one item, which the add marker always supplies.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        // 获取GridView对应的Adapter
        WithMemberAdapter memberAdapter = (WithMemberAdapter) gridView.getAdapter();
        if (memberAdapter != null) {
            int listAdd = memberAdapter.getCount() % COLUMN_COUNT;
            int listViewRow = memberAdapter.getCount() / COLUMN_COUNT;
            listViewRow = (listAdd > 0) ? (listViewRow + 1) : listViewRow;
            int totalGridHeight = 0;
            View perItem = memberAdapter.getView(0, null, gridView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so the cell reports the height its
            // contents want.
            perItem.measure(0, 0);
            totalGridHeight = listViewRow * perItem.getMeasuredHeight();
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalGridHeight + horizontalSpacing * (memberAdapter.getCount() - 1);
            gridView.setLayoutParams(params);
        }
    }

    /**
     * NORMAL shows plain member cells; DELETE adds delete badges to non-owner members.
     */
    public enum MemberListMode {
        NORMAL, DELETE;
    }
}
