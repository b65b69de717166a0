/*
 * Starts playback of a remote or local audio path on a new MediaPlayer after releasing the one
 * passed in, and stops a player that is still playing.
 */
package com.l99.firsttime.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

public class AudioUtils {

    /**
     * 开始播放音频
     * @param audiopath
     */
    public static int playAudio(Context context,MediaPlayer mediaPlayer,String audiopath,int audio_length) {
        // Returned unchanged for an empty path, a remote URL or a local file that fails to
        // prepare. Only a prepared local file replaces it.
        int audiolength=audio_length;
        if(!TextUtils.isEmpty(audiopath)){
            if(mediaPlayer!=null){
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                // The argument is released, but the new player is never returned, so the caller's
                // reference still names the released object. The new player releases itself on
                // completion.
                mediaPlayer.release();
            }
            if(audiopath.startsWith("http:")){//云端获取地址播放
                Uri uri = Uri.parse(audiopath);
                // MediaPlayer.create prepares synchronously and yields null on failure, which the
                // null check below handles.
                mediaPlayer= MediaPlayer.create(context, uri);
            }else{//本地地址播放
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(audiopath);
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    return audiolength;
                }
                // Duration comes in milliseconds, so 65400 becomes 65 seconds by integer division.
                audiolength=mediaPlayer.getDuration()/1000; //重新获取音频时长
            }
            if(mediaPlayer!=null){
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mediaPlayer.start();
            }
        }
        return audiolength;
    }

    public static void cancelPlay(MediaPlayer mediaPlayer) {
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }
}
