/*
 * Binds a list of users to rows that show each user's name and avatar. Rows are reused through a
 * holder stored in the view tag, so the child views are looked up only when a row is first
 * inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FriendAdapter extends EasyBaseAdapter<User> {

    private LayoutInflater inflater;
    private FinalBitmap bitmap;

    public FriendAdapter(Context context, List<User> dataset) {
        super(context, dataset);
        // The inflater is created once here and reused for every new row.
        inflater = LayoutInflater.from(context);
        bitmap = FinalBitmap.create(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FriendViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent drops any layout params set on the item layout's root.
            convertView = inflater.inflate(R.layout.adapter_item_friend, null);
            holder = new FriendViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.headView = (ImageView) convertView.findViewById(R.id.head);
            holder.userLayout= convertView.findViewById(R.id.user_ll);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        final User user = mDataSet.get(position);
        holder.nameView.setText(user.name);
        // The avatar URL comes from avatar90 of the photo path, with the default round avatar
        // passed for both resource arguments.
        bitmap.displayWithRes(holder.headView, DoveboxAvatar
                .avatar90(user.photo_path),R.drawable.default_round_avatar5050,R.drawable.default_round_avatar5050);

        return convertView;
    }

    private class FriendViewHolder {
        TextView nameView;
        ImageView headView;
        View userLayout;
    }
}
