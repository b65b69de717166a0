package com.l99.firsttime.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;

import com.l99.firsttime.business.activity.VideoPlayActivity;

import java.io.IOException;

import unnamed.VideoUtils2;

public class VideoUtils {

    /**
     * 获取本地文件的第一帧
     *
     * 先用VideoUtils2取，取不到时再用ThumbnailUtils
     *
     */
    public static String getThumbnailImage(String multiFilePath, boolean isPortrait) {

        Bitmap bm = VideoUtils2.getVideoThumbnail(multiFilePath);
        // The file name is the current time in milliseconds, so each call writes a new file.
        String thumbNailPath = Environment.getExternalStorageDirectory() + "/FirstTime/videocache/"
                + System.currentTimeMillis() + ".png";
        try {
            if (bm == null) {
                bm = ThumbnailUtils.createVideoThumbnail(multiFilePath, MediaStore.Video.Thumbnails.MINI_KIND);
            }
            if (bm == null) {
                return null;
            }
            // Portrait frames are rotated by 90 degrees before saving.
            if (isPortrait) {
                BitmapUtils.saveBitmap(BitmapUtils.rotate(bm, 90), thumbNailPath);
            } else {
                BitmapUtils.saveBitmap(bm, thumbNailPath);
            }
            // Returns null when no frame can be read or on IOException; any other exception
            // reaches the caller.
            return thumbNailPath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * kind类型。
     * kind - the kind of the thumbnail to create. One of MediaStore.Video.Thumbnails.MINI_KIND or MediaStore.Video.Thumbnails.MICRO_KIND.
     * 即：MINI_KIND: 512 x 384 MICRO_KIND: 96 x 96
     */
    @SuppressWarnings("deprecation")
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        // Per the Javadoc, kind is MINI_KIND or MICRO_KIND. The frame is then centre-cropped and
        // scaled to width x height, and OPTIONS_RECYCLE_INPUT recycles the intermediate bitmap.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap == null) {
            return null;
        }
        System.out.println("----> w" + bitmap.getWidth() + "---->h" + bitmap.getHeight());
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * 播放视频
     * 
     * {@link VideoPlayActivity}
     * 
     * @param mVideoPath
     */
    public static void playVideo(String mVideoPath, Context context) {
        VideoPlayActivity.launche(context, mVideoPath, false);
    }

    /**
     * 播放本地视频
     * 
     * @param mVideoPath
     * @param context
     */
    public static void playLocaleVideo(String mVideoPath, Context context) {
        // Same launch as playVideo, but the last flag is true for a local file.
        VideoPlayActivity.launche(context, mVideoPath, true);
    }

    /**
     * 获取视频长度
     * 
     * @param mVideoPath
     */
    public static int getVideoDuration(String mVideoPath) {
        MediaPlayer mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mVideoPath);
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mMediaPlayer.release();
            return 0;
        }

        // Duration is in whole seconds, truncated, so 5900 ms gives 5. If setDataSource or prepare
        // failed, the player is released and 0 is returned.
        int duration = mMediaPlayer.getDuration() / 1000;
        mMediaPlayer.release();
        return duration;

    }

}
