/*
 * Plays a video named in the intent extras, either straight from a local path or after FinalHttp
 * downloads a remote URL to a fixed sdcard file. launche builds the intent, and onCreate reads its
 * extras and then calls setupPlayer. setupPlayer builds a main-thread Handler that does all the
 * view work by message code: 3 plays the local path, 1 plays the downloaded file, and 2 shows a
 * toast and closes. The download callbacks only post these codes. onDestroy stops a download that
 * is still running.
 */
package com.l99.firsttime.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.l99.firsttime.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class VideoPlayActivity extends Activity{
	
	private VideoView videoView;
	private ProgressBar progressBar;
	private String videoPath = null;
	private HttpHandler downloader;
	private Handler handler;
	private Boolean localVideo = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		videoPath = getIntent().getExtras().getString("path");
		localVideo = getIntent().getExtras().getBoolean("local");
		setupPlayer();
	}
	
	
	/**
	 * The context is cast to Activity, so callers must pass an Activity. The "path" and "local"
	 * keys must match the ones onCreate reads.
	 */
	public static void launche(Context context, String path, boolean local){
		Intent i = new Intent();
		i.setClass(context, VideoPlayActivity.class);
		i.putExtra("path", path);
		i.putExtra("local", local);
		((Activity)context).startActivity(i);
		((Activity)context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
	
	private void setupPlayer() {
		// The Handler is built before the views are looked up. This is fine because messages are
		// handled on the main looper only after onCreate returns, when both view fields are
		// already set.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: {
					// download finished: play the downloaded file
					if(downloader != null && !downloader.isStop())
						downloader.stop();
					progressBar.setVisibility(View.GONE);
					MediaController mController = new MediaController(
							VideoPlayActivity.this);
					videoView.setMediaController(mController);
					// This must be the same target path the download in setupPlayer writes to.
					videoView.setVideoPath("/mnt/sdcard/temp");
					videoView.requestFocus();
					videoView.start();
					break;
				}
				case 2:
					Toast.makeText(getApplicationContext(), "无法获取视频文件", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 3: {
					// local file: play it directly
					Log.e("test", videoPath);
					MediaController mController = new MediaController(
							VideoPlayActivity.this);
					videoView.setMediaController(mController);
					videoView.setVideoPath(videoPath);
					videoView.requestFocus();
					videoView.start();
					break;
				}
				default:
					break;
				}
			}
		};
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		videoView = (VideoView) findViewById(R.id.video);
		// A local video skips the download entirely. Message 3 is queued now and handled once
		// onCreate has finished.
		if(localVideo){
			progressBar.setVisibility(View.GONE);
			handler.sendEmptyMessage(3);
		}else{
			Log.e("test2", videoPath);
			FinalHttp fh = new FinalHttp();
			downloader = fh.download(videoPath, "/mnt/sdcard/temp", false, new AjaxCallBack() {
				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
					Log.e("testl", "count=" + count);
					// The download counts as complete when the bytes received equal the total. For
					// example, count=5000 and current=5000 posts message 1, which stops the
					// downloader and starts playback.
					if(count == current)
						handler.sendEmptyMessage(1);
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					Log.e("testl", "onFailure  strMsg=" + strMsg + "errorNo = " + errorNo);
					// Any download failure posts message 2, which shows a toast and finishes the
					// activity.
					handler.sendEmptyMessage(2);
				}
			});
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// The download is stopped before the activity is torn down, so its callbacks stop posting
		// messages to a closing activity.
		if(downloader != null && !downloader.isStop())
			downloader.stop();
		super.onDestroy();
	}

}
