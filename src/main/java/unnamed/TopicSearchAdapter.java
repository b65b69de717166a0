/*
 * Binds a list of Topic items to rows showing an icon, a name and a description. Row views are
 * reused through a ViewHolder stored as the view tag. Each bind cancels any pending image load on
 * the reused ImageView and resets it to a placeholder. A network load starts only when the topic
 * is not new and has an image prefix, and a failed or cancelled load restores the placeholder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.httpclient.contant.PicUrls;
import com.l99.firsttime.httpclient.dto.firsttime.Topic;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

/**
 * 话题列表
 */
public class TopicSearchAdapter extends EasyBaseAdapter<Topic>{
	private class ViewHolder {
		ImageView icon;
		TextView name;
		TextView description;
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public TopicSearchAdapter(final Context context, List<Topic> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Topic topic = mDataSet.get(position);
		ViewHolder holder = null;
		// Inflating with attachToRoot false leaves adding the row to the list itself; the holder
		// caches the three findViewById results so reused rows skip those lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_topic_search, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img_topic_icon);
			holder.name = (TextView) convertView.findViewById(R.id.txt_topic_name);
			holder.description = (TextView) convertView.findViewById(R.id.txt_topic_description);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A recycled row may still have a load in flight for an earlier position; cancelling it
		// keeps that stale image from landing in this row.
		imageLoader.cancelDisplayTask(holder.icon);
		// Shown until a load completes, and kept when no load is started.
		holder.icon.setImageResource(R.drawable.topic_list_default);
		if (!Topic.isNewTopic(topic) && !TextUtils.isEmpty(topic.imagePrefix)) {
			String url = PicUrls.getTopicUrlbyPicType(topic.imagePrefix, 5);
			imageLoader.displayImage(url, holder.icon, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// The view is checked for null before it is cast and reset to the placeholder.
					if (view != null) {
						((ImageView) view).setImageResource(R.drawable.topic_list_default);
					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
					((ImageView) view).setImageBitmap(bitmap);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					if (view != null) {
						((ImageView) view).setImageResource(R.drawable.topic_list_default);
					}
				}
			});
		}
		
		// Text is set on every bind, so a reused row never keeps the previous topic's name or
		// description.
		holder.name.setText(topic.topicName);
		holder.description.setText(topic.description);

		return convertView;
	}

}
