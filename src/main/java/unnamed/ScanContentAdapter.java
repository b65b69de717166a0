/*
 * Binds ScanContent posts to list rows that show the author's avatar and name, the place, the
 * text, the note count and the post's first photo. getView inflates a row once, caches its child
 * views in a ViewHolder stored as the row's tag, and then refills every field on each call, so a
 * recycled row never keeps the previous post's data. All images load asynchronously through one
 * FinalBitmap instance.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.httpclient.contant.PicUrls;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.utils.MetricUtil;
import com.l99.firsttime.widget.RoundImageView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ScanContentAdapter extends EasyBaseAdapter<ScanContent> {

    private int screenWidth = 0;
    private int imageHeight = 0;
    private FinalBitmap bitmapLoader;

    public ScanContentAdapter(Context context, List<ScanContent> dataset) {
        super(context, dataset);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Five eighths of the screen width: a 1080-pixel screen gives 675.
        imageHeight = (int) (screenWidth * 5f / 8f);
        bitmapLoader = FinalBitmap.create(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_with_content_item, parent, false);
            holder = new ViewHolder();
            holder.nickName = (TextView) convertView.findViewById(R.id.txt_nickName);
            holder.location = (TextView) convertView.findViewById(R.id.txt_location);
            holder.content = (TextView) convertView.findViewById(R.id.txt_content);
            holder.messageCount = (TextView) convertView.findViewById(R.id.txt_msg_count);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.riv_avatar);
            holder.contentImage = (ImageView) convertView.findViewById(R.id.img_with_item);

            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.contentImage.getLayoutParams();
            if (imageParams == null) {
                imageParams = new RelativeLayout.LayoutParams(screenWidth, imageHeight);
            }
            // The image is held to the computed height, whatever the layout declared.
            imageParams.height = imageHeight;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches below set the name and avatar, so a recycled row never keeps the previous
        // author.
        ScanContent withItemContent = getItem(position);
        if (withItemContent.account != null) {
            holder.nickName.setText(withItemContent.account.name);
            bitmapLoader.display(holder.avatar, DoveboxAvatar.avatar90(withItemContent.account.photo_path));
        } else {
            holder.nickName.setText("");
            holder.avatar.setImageResource(R.drawable.default_round_avatar5050);
        }

        holder.location.setText(withItemContent.getLocal_name());
        holder.content.setText(withItemContent.content);
        // The note count is shown as a plain number.
        holder.messageCount.setText(String.valueOf(withItemContent.getNotes_num()));

        if (withItemContent.photos != null && withItemContent.photos.size() > 0) {
            holder.contentImage.setVisibility(View.VISIBLE);

            // Only the first photo is loaded. Its width is chosen by MetricUtil from the photo's
            // own width, and its height is derived from that width and the photo's height. This
            // local imageHeight shadows the field and does not change the row's image height.
            int imageWidth = MetricUtil.findBestImageWidth(withItemContent.photos.get(0).w);
            int imageHeight = MetricUtil.findBestImageHeight(imageWidth, withItemContent.photos.get(0).h);

            bitmapLoader.display(holder.contentImage,
                    PicUrls.getContentPicUrlForCustom(withItemContent.photos.get(0).path,
                            1, imageWidth, imageHeight));
        } else {
            // GONE rather than INVISIBLE, so rows without a photo take no image space.
            holder.contentImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private class ViewHolder {
        TextView nickName;
        TextView location;
        TextView content;
        TextView messageCount;
        RoundImageView avatar;
        ImageView contentImage;
    }
}
