/*
 * Adapts a list of image file paths to thumbnail rows for GPUImageEditorActivity and tracks one
 * selected position. getView shows a file's rendered version when ImageFileUtils reports one
 * exists, and it marks the selected row with a flag and a highlight colour.
 * updateItemSelectedStatus moves the selection and triggers a redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.l99.firsttime.R;
import com.l99.firsttime.business.activity.imageeditor.GPUImageEditorActivity;
import com.l99.firsttime.business.activity.imageeditor.ImageFileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;

/**
 * GPUImageEditorActivity 缩略图适配器
 */
public final class ImageThumbnailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	private GPUImageEditorActivity editorActivity;

	private DisplayImageOptions displayOptions;

	private List<String> imageUrls;

	/**
	 * Maps paths to selection flags; updateItemSelectedStatus writes it, but getView decides the
	 * highlight from selectedPosition alone.
	 */
	private HashMap<String,Boolean> selectedMap = new HashMap<String,Boolean>();

	/**
	 * -1 means nothing has been selected yet.
	 */
	private int selectedPosition = -1;

	private RelativeLayout.LayoutParams thumbLayoutParams;

	/**
	 * Thumbnails decode at one eighth scale in RGB_565 with memory and disk caching off, so a
	 * re-rendered file is read again on each bind. Throws unless context is a
	 * GPUImageEditorActivity.
	 */
	public ImageThumbnailAdapter(Context context, List<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
		// 定义option params
		BitmapFactory.Options options = new BitmapFactory.Options();  
        options.inSampleSize = 8;  
        options.inPreferredConfig = Bitmap.Config.RGB_565;  
        options.inJustDecodeBounds = false; 
        displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(false)
		.cacheOnDisc(false)
		.imageScaleType(ImageScaleType.EXACTLY)
		.decodingOptions(options)
		.build();
		inflater = LayoutInflater.from(context);
		if (context instanceof GPUImageEditorActivity) {
			editorActivity = (GPUImageEditorActivity) context;
		} else {
			throw new RuntimeException("context is not a instance of GPUImageEditorActivity");
		}

	}

	public void updateItemSelectedStatus(int position){
		// The old entry is cleared only while it is still inside the list, for example after the
		// list shrank; position itself must be valid because getItem is called on it.
		if(selectedPosition != -1 && selectedPosition < getCount()){
			selectedMap.put(getItem(selectedPosition), false);
		}
		
		selectedMap.put(getItem(position), true);
		
		selectedPosition = position;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public String getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image_editor_thumbnail, null);
			holder = new ViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.img_thumbnail);
			holder.selectedFlag = (ImageView) convertView.findViewById(R.id.img_selected_flag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String file_path = getItem(position);
		// The rendered file replaces the path only for display; getItem still returns the original
		// path.
		if (ImageFileUtils.isRenderFileExist(file_path)) {
			// 使用已渲染的文件
			file_path = ImageFileUtils.getFileNameRender(ImageFileUtils.getFileName(file_path));
		}
		if (selectedPosition == position) {
            holder.selectedFlag.setVisibility(View.VISIBLE);
            holder.thumbnail.setBackgroundColor(context.getResources().getColor(R.color.img_editor_selected));
		} else {
			holder.selectedFlag.setVisibility(View.GONE);
			holder.thumbnail.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		}
		ImageLoader.getInstance().displayImage("file://" + file_path, holder.thumbnail, displayOptions);
		return convertView;
	}

	private final class ViewHolder {
		ImageView thumbnail;
		ImageView selectedFlag;
	}

}
