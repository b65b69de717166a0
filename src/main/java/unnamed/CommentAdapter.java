/*
 * Renders comment rows for a list: each row shows the commenter's avatar, a title built from the
 * comment status, the content, the time and a reply label. Row views are reused through a holder
 * kept in the view tag. Tapping the avatar opens the commenter's personal space and logs an
 * analytics event. Tapping the row calls the reply listener, but only while the reply label is
 * visible. The label's visibility is set from the status first, then hidden for signed-out users
 * and for the user's own comments.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.business.activity.PersonalSpaceActivity;
import com.l99.firsttime.httpclient.contant.ContentFormatter;
import com.l99.firsttime.httpclient.dto.dovbox.Comment;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.Account;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.utils.DateUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.l99.firsttime.widget.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CommentAdapter extends EasyBaseAdapter<Comment> {

    /**
     * One loader per adapter, shared by every row's avatar.
     */
    private FinalBitmap bitmap;
    /**
     * Receives the comment id, name and long_no when a row with a visible reply label is tapped.
     */
    private ReplyListener replyListener;

    public CommentAdapter(Context context, List<Comment> mContents,
            ReplyListener replyListener) {
        super(context, mContents);
        bitmap = FinalBitmap.create(context);
        this.replyListener = replyListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Comment comment = mDataSet.get(position);
        final CommentViewHolder viewHolder;
        // Inflating against the parent with attachToRoot false keeps the item layout's params
        // without adding the view to the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_detail_comment, parent, false);
            viewHolder = new CommentViewHolder();
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.title);
            viewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.content);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            viewHolder.iconView = (RoundImageView) convertView
                    .findViewById(R.id.icon);
            viewHolder.replyView = (TextView) convertView
                    .findViewById(R.id.reply);

            // The holder in the tag lets a recycled view skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }
        Account account = comment.account;
        // A comment without an account gets the default avatar, an empty title, content and time,
        // and its row listeners are cleared.
        if (account != null) {
            // The same default round avatar is passed for both resource arguments.
            bitmap.displayWithRes(viewHolder.iconView, DoveboxAvatar
                    .avatar90(comment.account.photo_path),
                    R.drawable.default_round_avatar5050,
                    R.drawable.default_round_avatar5050);
            viewHolder.timeView.setText(DateUtils
                    .getDateStringByUTCWithHour(comment.create_time));
            // A new listener is bound on every call and captures this position's comment, so a
            // recycled view opens the current commenter, not an earlier one.
            viewHolder.iconView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Five account fields are copied into a User, which travels as the
                    // serializable "user" extra.
                    User user = new User();
                    user.account_id = comment.account.account_id;
                    user.long_no = comment.account.long_no;
                    user.name = comment.account.name;
                    user.photo_path = comment.account.photo_path;
                    user.relationship = comment.account.relationship;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", user);
                    // mContext is cast to Activity, so the adapter must be built with an Activity
                    // context or this tap throws ClassCastException.
                    Start.start((Activity) mContext,
                            PersonalSpaceActivity.class, bundle,
                            R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    MobclickAgent.onEvent(mContext,
                            UmengEventKeys.KEY_FRIEND_PERSON_SPACE, "details");
                }
            });
            // Status 0 is a plain reply, 1 a reply quoting cited text, 11 a twit and 12 a like.
            // Other values match no case and change none of the title, content or reply views.
            switch (comment.status) {
            case 0:
                // The title is the name followed by the reply string, with no space added between
                // them.
                viewHolder.titleView.setText(comment.account.name
                        + mContext.getString(R.string.reply));
                viewHolder.contentView.setVisibility(View.VISIBLE);
                viewHolder.contentView.setText(ContentFormatter.clear(comment.content));
                viewHolder.replyView.setVisibility(View.VISIBLE);
                break;
            case 1:
                // The replied-to name is added only when the replied-to account is present.
                if (null != comment.replies_account)
                    viewHolder.titleView.setText(comment.account.name
                            + mContext.getString(R.string.reply)
                            + comment.replies_account.name);
                else
                    viewHolder.titleView.setText(comment.account.name
                            + mContext.getString(R.string.reply));
                viewHolder.contentView.setVisibility(View.VISIBLE);
                // The cited text follows a "//" separator; for content "ok" and cited text "hi"
                // the row shows "ok//hi".
                viewHolder.contentView.setText(ContentFormatter.clear(comment.content) + "//" +
                		ContentFormatter.clear(comment.cited_content));
                viewHolder.replyView.setVisibility(View.VISIBLE);
                break;
            case 11:
                // twit
                if (null != comment.replies_account)
                    viewHolder.titleView.setText(comment.account.name
                            + mContext.getString(R.string.twit)
                            + comment.replies_account.name);
                else
                    viewHolder.titleView.setText(comment.account.name
                            + mContext.getString(R.string.twit));
                viewHolder.contentView.setVisibility(View.VISIBLE);
                viewHolder.contentView.setText(ContentFormatter.clear(comment.content));
                viewHolder.replyView.setVisibility(View.VISIBLE);
                break;
            case 12:
                // A like has no text of its own, so content and reply are hidden and the name
                // fills the xx_liked format.
                viewHolder.titleView.setText(mContext.getString(
                        R.string.xx_liked, comment.account.name));
                viewHolder.contentView.setVisibility(View.GONE);
                viewHolder.replyView.setVisibility(View.GONE);
                break;
            }
            // This runs after the switch so it can override the status's choice. A signed-out user
            // can never reply, and neither can the author of the comment.
            if(!UserState.getInstance().isLoggedOn()){
            	viewHolder.replyView.setVisibility(View.GONE);
            }else if(comment.account.account_id == UserState.getInstance().getUser().account_id){
            	viewHolder.replyView.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The row's reply label is checked at tap time, so the status and login rules
                    // above decide whether the tap does anything.
                    if(view.findViewById(R.id.reply).getVisibility() != View.GONE){
                        replyListener.showReply(comment.comment_id,
                                comment.account.name, comment.account.long_no);
                    }
                }
            });
        } else {
            // With no account, the avatar is loaded from an empty path with the same default
            // resources.
            bitmap.displayWithRes(viewHolder.iconView, DoveboxAvatar
                    .avatar90(""), R.drawable.default_round_avatar5050,
                    R.drawable.default_round_avatar5050);
            viewHolder.timeView.setText("");
            viewHolder.titleView.setText("");
            viewHolder.contentView.setText("");
            viewHolder.replyView.setVisibility(View.GONE);
            // Both listeners are cleared so a recycled row keeps no handler bound to an earlier
            // comment.
            viewHolder.iconView.setOnClickListener(null);
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so rebinding only sets values.
     */
    private class CommentViewHolder {
        TextView titleView;
        TextView contentView;
        TextView timeView;
        TextView replyView;
        RoundImageView iconView;
    }
}
