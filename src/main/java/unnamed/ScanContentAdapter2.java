/*
 * Binds a list of ScanContent entries to timeline rows. Row views are cached through a ViewHolder,
 * and each row then shows or hides tags, a type icon, text, a preview image and media icons
 * according to which fields the entry has. The preview uses the video first, then the first photo,
 * and is hidden when there is neither. Click listeners on the video play icon and the audio icon
 * start playback through VideoUtils and AudioUtils. The shared animation and duration fields are
 * reused across all rows, and notifyDataSetChanged(List) swaps in a new list.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.AppDir;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.httpclient.contant.PicUrls;
import com.l99.firsttime.httpclient.dto.dovbox.Type;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.httpclient.dto.firsttime.Video;
import com.l99.firsttime.utils.AudioUtils;
import com.l99.firsttime.utils.VideoUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ScanContentAdapter2 extends BaseAdapter {

	/**
	 * Held by reference and read directly by getCount, getItem and getView, so adapter positions
	 * are plain indexes into this list.
	 */
	private List<ScanContent> contents;
	private Context context;
	/**
	 * Passed as-is to AudioUtils.playAudio on every audio click.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Holds the animation of the most recently clicked audio icon, so it is shared by all rows
	 * rather than kept per row.
	 */
	private AnimationDrawable animationDrawable;
	/**
	 * Set from the bound row's audio length in getView and overwritten by the return of
	 * AudioUtils.playAudio on click, so the last bound or clicked row decides its value.
	 */
	private int audioDuration;
	
	public ScanContentAdapter2(Context context, List<ScanContent> mContents) {
		super();
		this.contents = mContents;
		this.context = context;
	}

	@Override
	public int getCount() {
		return contents.size();
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ScanContent sContent = contents.get(position);
		ViewHolder viewHolder;
		
		// A recycled row reuses the holder stored in its tag, so the child views are looked up
		// only once. Because rows are recycled, each block below must set visibility in both
		// directions.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_timeshaft_firsttime, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tagsView = (TextView) convertView.findViewById(R.id.tags);
			viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.type);
			viewHolder.textIcon = (ImageView) convertView.findViewById(R.id.text);
			viewHolder.cameraIcon = (ImageView) convertView.findViewById(R.id.camera);
			viewHolder.audioIcon = (ImageView) convertView.findViewById(R.id.audio);
			viewHolder.videoIcon = (ImageView) convertView.findViewById(R.id.video);
			viewHolder.publishContentView = (TextView) convertView.findViewById(R.id.publishcontent);
			viewHolder.localNameView = (TextView) convertView.findViewById(R.id.local_name);
			viewHolder.screenshotView = (ImageView) convertView.findViewById(R.id.screenshot);
			viewHolder.audioShowIcon = (ImageView) convertView.findViewById(R.id.audioshow);
			viewHolder.videoPlayIcon = (ImageView) convertView.findViewById(R.id.video_play);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		//标签tags
		if(sContent != null && !TextUtils.isEmpty(sContent.tags)){
			viewHolder.tagsView.setVisibility(View.VISIBLE);
			viewHolder.tagsView.setText(sContent.tags);
		}else{
			viewHolder.tagsView.setVisibility(View.GONE);
		}
		
		//类型type
		viewHolder.typeIcon.setImageResource(R.drawable.default_round_avatar5050);
		// An embedded content_type logo wins. Otherwise type_id is matched against
		// DoveboxApp.mTypes and the first match supplies the logo; for example, type_id 3 loads
		// the logo of the first Type whose type_id is 3.
		if(sContent != null && sContent.content_type != null && sContent.content_type.type_logo != null){
			String path = PicUrls.getTypeUrl(2, sContent.content_type.type_logo);
			FinalBitmap.create(context).displayWithRes(viewHolder.typeIcon, path, R.drawable.default_round_avatar5050, R.drawable.default_round_avatar5050);
		}else if(sContent != null && sContent.type_id >= 0){
			List<Type> types = DoveboxApp.mTypes;
			if(types != null && types.size() > 0){
				for(int i=0;i<types.size();i++){
					if(types.get(i).type_id == sContent.type_id){
						String path = PicUrls.getTypeUrl(2, types.get(i).type_logo);
						FinalBitmap.create(context).displayWithRes(viewHolder.typeIcon, path, R.drawable.default_round_avatar5050, R.drawable.default_round_avatar5050);
						break;
					}
				}
			}
		}
		
		
		//显示内容图标标识
		if(sContent != null && !TextUtils.isEmpty(sContent.content)){
			
			viewHolder.publishContentView.setVisibility(View.VISIBLE);
			viewHolder.textIcon.setVisibility(View.VISIBLE);
			// The content is parsed as HTML, so markup renders as styled text instead of showing
			// literally.
			viewHolder.publishContentView.setText(Html.fromHtml(sContent.content));
		}else{
			viewHolder.publishContentView.setVisibility(View.GONE);
			viewHolder.textIcon.setVisibility(View.GONE);
		}
		if(sContent != null && sContent.photos == null || sContent.photos.size()<1){
			viewHolder.cameraIcon.setVisibility(View.GONE);
		}else{
			viewHolder.cameraIcon.setVisibility(View.VISIBLE);
		}
		if(sContent != null && sContent.video == null){
			viewHolder.videoIcon.setVisibility(View.GONE);
		}else{
			viewHolder.videoIcon.setVisibility(View.VISIBLE);
		}
		if(sContent != null &&TextUtils.isEmpty(sContent.local_name)){
			viewHolder.localNameView.setVisibility(View.GONE);
		}else{
			viewHolder.localNameView.setVisibility(View.VISIBLE);
			viewHolder.localNameView.setText(sContent.local_name);
		}
		// The preview image is made visible before the branches below, so a recycled row hidden
		// earlier can show again; only the final branch hides it.
		viewHolder.screenshotView.setVisibility(View.VISIBLE);
		if(sContent != null &&sContent.video != null ){
			viewHolder.videoPlayIcon.setVisibility(View.VISIBLE);
			final Video video = sContent.video;
			FinalBitmap.create(context).displayWithRes(viewHolder.screenshotView, PicUrls.getContentPicUrl(2,
					sContent.video.logo), R.drawable.img_zhanweitu);
			ImageView imageView = viewHolder.screenshotView;
			// A local path under the app's storage directory means the file is on the device. In
			// that case a 200x200 mini thumbnail is generated from it and replaces the server
			// image requested just above.
			if(!TextUtils.isEmpty(video.localpath) &&  video.localpath.startsWith(AppDir.getInstances(context).getStorageDirectory())) {
				imageView.setImageBitmap(VideoUtils.getVideoThumbnail(video.localpath, 200,200, Thumbnails.MINI_KIND));
				}
			viewHolder.videoPlayIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The same storage-directory test chooses between playing the local file and
					// streaming the server path, which is resolved through PicUrls.getMediaUrl
					// with kind 8.
					if(!TextUtils.isEmpty(video.localpath) && video.localpath.startsWith(AppDir.getInstances(context).getStorageDirectory())){
						Log.e("test", "本地视频"+video.localpath);
						VideoUtils.playLocaleVideo(video.localpath, context);
					}else{
						Log.e("test", "网络视频"+video.path);
						VideoUtils.playVideo(PicUrls.getMediaUrl(8, video.path), context);
					}
				}
			});
			
		}else if(sContent != null && sContent.photos!= null &&sContent.photos.size() > 0){
			viewHolder.videoPlayIcon.setVisibility(View.GONE);
			if(sContent.photos.get(0).path.startsWith(AppDir.getInstances(context).getStorageDirectory())){
				FinalBitmap.create(context).displayWithRes(viewHolder.screenshotView, "file://"+sContent.photos.get(0).path, R.drawable.img_zhanweitu);
			}else{
				FinalBitmap.create(context).displayWithRes(viewHolder.screenshotView,
						PicUrls.getContentPicUrl(2, sContent.photos.get(0).path), R.drawable.img_zhanweitu);
			}
		}else{
			viewHolder.screenshotView.setVisibility(View.GONE);
			viewHolder.videoPlayIcon.setVisibility(View.GONE);
		}
		//显示音频背景
		viewHolder.audioIcon.setVisibility(View.VISIBLE);
		viewHolder.audioShowIcon.setVisibility(View.VISIBLE);
		viewHolder.audioShowIcon.setImageResource(R.drawable.chatfrom_voice_playing);
		if(sContent != null && sContent.audio == null){
			viewHolder.audioIcon.setVisibility(View.GONE);
			viewHolder.audioShowIcon.setVisibility(View.GONE);
		}else{
			// When a preview image is showing, the playable audio icon is hidden and only the
			// small audio marker stays.
			if(viewHolder.screenshotView.getVisibility() == View.VISIBLE){
				viewHolder.audioShowIcon.setVisibility(View.GONE);
			}
			String audiopathString;
			// The server path is preferred; the local path is used only when the server path is
			// empty.
			if(!TextUtils.isEmpty(sContent.audio.path)){
				audiopathString = PicUrls.getMediaUrl(7, sContent.audio.path);
			}else{
				audiopathString = sContent.audio.localpath;
			}
			final String mAudioPath = audiopathString;
			audioDuration = sContent.audio.len;
			final ImageView mAudioShow = viewHolder.audioShowIcon;
			viewHolder.audioShowIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The animation drawable is set on the first click and then kept, so
					// getDrawable returns it, and each click toggles it between running and stopped.
					if (!(mAudioShow.getDrawable() instanceof AnimationDrawable)) {
						mAudioShow.setImageResource(R.drawable.audio_play_animation);
					}
					animationDrawable = (AnimationDrawable) mAudioShow.getDrawable();
					if (animationDrawable.isRunning()) {
						animationDrawable.stop();
					}else{
						animationDrawable.start();
					}
					// Playback is skipped when neither path is set, and its return value replaces
					// the shared duration.
					if(!TextUtils.isEmpty(mAudioPath))
					audioDuration = AudioUtils.playAudio(context, mediaPlayer, mAudioPath,sContent.audio.len);
				}

			});
		}
		
		return convertView;
	}
	/**
	 * Replaces the list reference, then triggers the standard refresh so the list view asks again
	 * for the count and the rows.
	 */
	public void notifyDataSetChanged(List<ScanContent> mContents) {
		this.contents = mContents;
		this.notifyDataSetChanged();
	}

	
	/**
	 * Caches the child views found once at inflation, and is stored as the row's tag for reuse.
	 */
	private class ViewHolder{
		TextView tagsView;
		ImageView typeIcon;
		ImageView textIcon,cameraIcon,audioIcon,videoIcon;
		TextView publishContentView,localNameView;
		ImageView screenshotView;
		ImageView audioShowIcon;
		ImageView videoPlayIcon;
		
	}
}
