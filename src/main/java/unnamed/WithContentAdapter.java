/*
 * Binds WithContent groups to rows that show a title, a creator line, up to three thumbnails and a
 * strip of member avatars, with the owner's avatar in its own slot. The constructor derives the
 * thumbnail size and margin from screen metrics once. getView clears the row's dynamic children
 * and then adds new ImageViews and RoundImageViews on every bind. The owner slot is reset to the
 * default picture on each bind and is replaced only when the owner appears among the members
 * scanned.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.httpclient.contant.PicUrls;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.WithContent;
import com.l99.firsttime.httpclient.dto.firsttime.WithMember;
import com.l99.firsttime.httpclient.dto.firsttime.WithPictureItem;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.widget.RoundImageView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class WithContentAdapter extends EasyBaseAdapter<WithContent> {

    /**
     * getView shows at most this many thumbnails, and scans at most MAX_MEMBER_COUNT members (one
     * more when the owner is among them).
     */
    public static final int MAX_IMAGE_COUNT = 3;
    public static final int MAX_MEMBER_COUNT = 3;
    /**
     * The screen width is divided by this for the thumbnail size and by twice this for avatarSize.
     */
    public static final int COLUMN_COUNT = 6;
    public static final int ITEMS_PER_PAGE = 12;

    /**
     * Upper bound, in dp, on the thumbnail size.
     */
    private static final int MAX_CONTAINER_HEIGHT_DP = 60;

    private LayoutInflater inflater = null;
    private FinalBitmap bitmapLoader = null;

    /**
     * One instance is shared by every thumbnail in every row, and leftMargin is set on this same
     * object each time.
     */
    private LinearLayout.LayoutParams imageParams = null;
    private LinearLayout.LayoutParams ownerAvatarParams = null;

    private int imageSize = 0;
    private int avatarSize = 0;

    private int imageMargin = 0;

    /**
     * Read once, in the constructor.
     */
    private User currentUser = null;

    public WithContentAdapter(Context context, List<WithContent> dataset) {
        super(context, dataset);
        inflater = LayoutInflater.from(context);
        bitmapLoader = FinalBitmap.create(context);

        currentUser = UserState.getInstance().getUser();

        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int screenWith = dm.widthPixels;
        // Example: a 720-pixel screen gives 120, which clampImageSize keeps at 120. At density 2
        // the 60dp cap is also 120, so the size stays 120.
        imageSize = screenWith / COLUMN_COUNT;
        imageSize = clampImageSize(imageSize);
        avatarSize = screenWith / (COLUMN_COUNT * 2);

        // A 2dp gap in pixels, used as the left margin for thumbnails and member avatars.
        imageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);

        int maxImageContainerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAX_CONTAINER_HEIGHT_DP, dm);
        // The cap runs after clampImageSize, so a rounded-up size can still come down. Example: a
        // 480-pixel screen at density 1 gives 80, which is clamped to 80 and then capped to 60.
        if (imageSize > maxImageContainerHeight) {
            imageSize = maxImageContainerHeight;
        }

        imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
    }

    public void refreshDataSet(List<WithContent> dataset) {
        updata(dataset);
    }

    @Override
    public WithContent getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_with_bak, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.txt_with_title);
            holder.creator = (TextView) convertView.findViewById(R.id.txt_with_creator);
            holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.ll_with_image_container);
            holder.membersLayout = (LinearLayout) convertView.findViewById(R.id.ll_with_members);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Thumbnails and member avatars are added fresh on each bind, so the old ones must go
        // first; otherwise a recycled row would keep growing.
        holder.imageContainer.removeAllViews();
        clearMembers(holder.membersLayout);

        WithContent content = getItem(position);
        String title = content.getTitle();
        List<WithPictureItem> imageList = content.getContents();
        List<WithMember> members = content.getUserList();

        holder.title.setText(title);

        //owner avatar
        RoundImageView img_owner = (RoundImageView) holder.membersLayout.findViewById(R.id.img_owner);
        // Reset so that a recycled row never shows another group's owner; the member loop below
        // replaces it when the owner is found.
        img_owner.setImageResource(R.drawable.default_round_avatar5050);
        holder.creator.setText(mContext.getString(R.string.creator, content.name));

        //with image
        final int imageCount = imageList != null && imageList.size() > 0 ? (imageList.size() > MAX_IMAGE_COUNT ? MAX_IMAGE_COUNT : imageList.size()) : 0;
        if (imageCount > 0) {
            ImageView imageView = null;
            WithPictureItem pictureItem = null;
            for (int i = 0; i < imageCount; ++i) {
                imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Every thumbnail gets the same params object, so all share one size and margin.
                imageParams.leftMargin = imageMargin;
                holder.imageContainer.addView(imageView, imageParams);
                pictureItem = imageList.get(i);
                // Each thumbnail URL is built from the picture's path and the square imageSize.
                bitmapLoader.display(imageView, PicUrls.getContentPicUrlForCustom(pictureItem.path,
                        1, imageSize, imageSize));
            }
        }

        // Member avatars copy the owner slot's width and height. The owner view sits in a
        // RelativeLayout, so its params are cast to that type.
        final RelativeLayout.LayoutParams oldAvatarParams = (RelativeLayout.LayoutParams) img_owner.getLayoutParams();
        ownerAvatarParams = new LinearLayout.LayoutParams(oldAvatarParams.width, oldAvatarParams.height);
        ownerAvatarParams.leftMargin = imageMargin;
        //members avatar
        int memberCount = members != null && members.size() > 0 ?
                ((members.size() > MAX_MEMBER_COUNT) ? MAX_MEMBER_COUNT : members.size()) : 0 ;
        if (memberCount > 0) {
            LinearLayout membersLayout = (LinearLayout) holder.membersLayout.findViewById(R.id.ll_members);
            WithMember withUser = null;
            RoundImageView memberAvatar = null;
            for (int i = 0; i < memberCount; ++i) {
                withUser = members.get(i);
                String avatarPath = DoveboxAvatar.avatar90(withUser.path);
                // Example: with 5 members and the owner at index 1, the owner branch raises
                // memberCount to 4, so indices 0, 2 and 3 become the three member avatars.
                if (withUser.accountId == content.accountId) {
                    // the owner gets its own avatar, so one more member fits into the list
                    if (++memberCount > members.size()) {
                        // The raise is undone when no member is left to fill the freed place: with
                        // 3 members including the owner, the count goes to 4 and back to 3, so two
                        // member avatars show.
                        --memberCount;
                    }
                    // The owner's avatar goes into the dedicated slot, with the default round
                    // avatar given for both resource arguments.
                    bitmapLoader.displayWithRes(img_owner, DoveboxAvatar.avatar90(withUser.path), R.drawable.default_round_avatar5050, R.drawable.default_round_avatar5050);
                    continue;
                }

                memberAvatar = new RoundImageView(mContext);
                memberAvatar.setScaleType(ImageView.ScaleType.FIT_XY);
                // All member avatars share ownerAvatarParams, which is rebuilt on each bind.
                membersLayout.addView(memberAvatar, ownerAvatarParams);
                bitmapLoader.displayWithRes(memberAvatar, avatarPath, R.drawable.default_round_avatar5050, R.drawable.default_round_avatar5050);
            }

        }

        return convertView;
    }

    /**
     * Empties only the inner ll_members layout and leaves the owner slot in place.
     */
    private void clearMembers(LinearLayout itemWithMembers) {
        LinearLayout membersLayout = (LinearLayout) itemWithMembers.findViewById(R.id.ll_members);
        membersLayout.removeAllViews();
    }

    /**
     * Rounds a size up to 80, 120 or 180, and passes sizes above 180 through unchanged. Example:
     * 100 becomes 120, 150 becomes 180, and 200 stays 200.
     */
    private int clampImageSize(int orignalSize) {
        if (orignalSize <= 80) {
            orignalSize = 80;
        } else if (orignalSize <= 120){
            orignalSize = 120;
        } else if (orignalSize <= 180) {
            orignalSize = 180;
        }
        return orignalSize;
    }

    /**
     * Caches a row's child views so that findViewById runs only on first inflation.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView title, unusedText, spareText;
        TextView creator;

        LinearLayout imageContainer;
        LinearLayout membersLayout;
    }

}
