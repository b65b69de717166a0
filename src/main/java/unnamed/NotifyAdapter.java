/*
 * Renders notification rows, each showing who acted, on what, the notification text, the actor's
 * avatar and the time. The title format depends on status: 11 is a twit, 12 a like, and every
 * other value is treated as a reply. Tapping the content area hands the dashboard and comment ids
 * to the hosting MessageListActivity and then opens either the original post or the option view.
 * Tapping the avatar opens the actor's personal space. The context must therefore be a
 * MessageListActivity, and every notification must carry an actor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.business.activity.MessageListActivity;
import com.l99.firsttime.business.activity.PersonalSpaceActivity;
import com.l99.firsttime.httpclient.contant.ContentFormatter;
import com.l99.firsttime.httpclient.dto.dovbox.Notify;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.utils.DateUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NotifyAdapter extends EasyBaseAdapter<Notify> {

    /**
     * Created once and shared by every row's avatar.
     */
    private FinalBitmap bitmap;
    public NotifyAdapter(Context context, List<Notify> mContents) {
        super(context, mContents);
        this.bitmap= FinalBitmap.create(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read before the view is reused; all later steps use this notify.
        final Notify comment = mDataSet.get(position);
        final NotifyViewHolder viewHolder;
        if (convertView == null) {
            // Uses the parent without attaching so that the item layout's params are applied.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_detail_message, parent, false);
            viewHolder = new NotifyViewHolder();
            viewHolder.contentLayout=(RelativeLayout) convertView.findViewById(R.id.content_rl);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.content);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            // The holder in the tag lets a recycled view skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NotifyViewHolder) convertView.getTag();
        }
        // The text is set for every status, including likes whose content view is hidden below.
        viewHolder.contentView.setText(ContentFormatter.clear(comment.text));
        switch(comment.status){
            case 11:
                // Both format arguments come from the notify: the actor's name, then the title.
                viewHolder.titleView.setText(mContext.getString(R.string.xx_twit_xx, comment.actor.name,comment.title));
                viewHolder.contentView.setVisibility(View.VISIBLE);
                break;
            case 12:
                viewHolder.titleView.setText(mContext.getString(R.string.xx_like_xx, comment.actor.name, comment.title));
                // Likes carry no text to show, so the content view is hidden.
                viewHolder.contentView.setVisibility(View.GONE);
                break;
            default:
                // Every status other than 11 and 12 lands here, rendered as a reply.
                viewHolder.titleView.setText(mContext.getString(R.string.xx_reply_xx, comment.actor.name, comment.title));
                viewHolder.contentView.setVisibility(View.VISIBLE);
                break;
        }
        // Unlike the other row views, the avatar is shown with no default image resources.
        bitmap.display(viewHolder.iconView, DoveboxAvatar.avatar90(comment.actor.photo_path));
        viewHolder.timeView.setText(DateUtils.getDateStringByUTCWithHour(comment.create_time));
        // The listener is rebound on each call so that it captures this row's notify.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MessageListActivity) mContext).setdashboardId(comment.dashboard_id);
                ((MessageListActivity) mContext).setCommentId(comment.comment_id);
                // The ids are set first so the activity acts on this notify. A like opens the
                // original; any other status switches the option view.
                if(comment.status == 12){
                    ((MessageListActivity) mContext).showOriginal();
                }else{
                    ((MessageListActivity) mContext).switchOption();
                }
            }
        });

        viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the profile extra from the actor, so the actor's own space is opened.
                User user = createUserFromNotify(comment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                Start.start((Activity) mContext,
                        PersonalSpaceActivity.class, bundle,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        });
        return convertView;
    }

    /**
     * Copies five actor fields into a fresh User. getView has already read actor.name, so the
     * actor is never null by the time this runs.
     */
    private User createUserFromNotify(Notify comment) {
        User user=new User();
        user.account_id=comment.actor.account_id;
        user.long_no=comment.actor.long_no;
        user.name=comment.actor.name;
        user.photo_path=comment.actor.photo_path;
        user.relationship=comment.actor.relationship;
        return user;
    }

    /**
     * Caches the row's child views so rebinding only sets values.
     */
    private class NotifyViewHolder {
        RelativeLayout contentLayout;
        TextView titleView;
        TextView contentView;
        TextView timeView;
        ImageView iconView;
    }
}
