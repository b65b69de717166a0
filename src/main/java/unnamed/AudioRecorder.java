/*
 * Records microphone audio to an AAC file in an MPEG-4 container under a fixed external-storage
 * folder. The constructor fixes the path; start checks storage and creates the folder before
 * preparing and starting the MediaRecorder; getVoice polls the level; stop ends the session and
 * releases the recorder.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.support.SystemSupport;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
	/**
	 * Built once when the class loads from the external storage root; every recording path starts
	 * with it.
	 */
	public final static String audioDir = Environment.getExternalStorageDirectory() + "/FirstTime/audio/";

	private MediaRecorder recorder = new MediaRecorder();

	private String filePath;

	public AudioRecorder(String filePath) {
		this.filePath = sanitizePath(filePath);
	}

	/**
	 * Appends .m4a only when the name has no dot anywhere, then prefixes audioDir: "voice" becomes
	 * audioDir + "voice.m4a", while "clip.amr" keeps its extension.
	 */
	public String sanitizePath(String path) {
		if (!path.contains(".")) {
			path += ".m4a";
		}
		return audioDir + path;
	}

	public void start() throws IOException {
		Context mContext = DoveboxApp.getInstance();
		String state = android.os.Environment.getExternalStorageState();
		// SD卡判断
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			throw new IOException(mContext.getString(R.string.sd_no_have));
		}
		// 剩余空间大小
		long readSDCard = SystemSupport.readSDCard();
		// Fails when SystemSupport.readSDCard reports less than 1024, before any folder or file is
		// touched.
		if (readSDCard < 1024) {
			throw new IOException(mContext.getString(R.string.room_lack));
		}
		FtLog.i("l99", "SD card mounted");
		File file = new File(filePath);
		File folder = file.getParentFile();
		if (!folder.exists() && !folder.mkdirs()) {
			throw new IOException("Path to file could not be created");
		}
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		FtLog.i("l99", filePath);
		recorder.setOutputFile(filePath);
		recorder.prepare();
		recorder.start();
	}

	public void stop() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception e) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
				}
				// 录音失败，删除文件
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}
			} finally {
				// After this block the recorder is null, so a second stop does nothing and
				// getVoice returns -1.
				recorder.reset();
				recorder.release();
				recorder = null;
			}
		}
	}

	public int getVoice() {
		int maxAmplitude = -1;
		if (recorder != null) {
			try {
				maxAmplitude = recorder.getMaxAmplitude();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return maxAmplitude;
	}

	public String getPath() {
		return filePath;
	}
}
