package com.l99.firsttime.thirdparty.lockpatternview;

import android.content.Context;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the gesture password: a SHA-1 hash of the pattern's cell sequence in a private file.
 */
public class LockPatternUtils {

	private static final String LOCK_PATTERN_FILE = "gesture.key";

	private final File mPatternFile;

	public LockPatternUtils(Context context) {
		mPatternFile = new File(context.getFilesDir(), LOCK_PATTERN_FILE);
	}

	public boolean savedPatternExists() {
		return mPatternFile.length() > 0;
	}

	/** Drops the saved pattern. */
	public void clearLock() {
		mPatternFile.delete();
	}

	/**
	 * Saves the pattern in place of any earlier one; null or empty clears it. False when it could
	 * not be written, and the earlier pattern stays.
	 */
	public boolean saveLockPattern(List<LockPatternView.Cell> pattern) {
		if (pattern == null || pattern.isEmpty()) {
			clearLock();
			return true;
		}
		File tmp = new File(mPatternFile.getPath() + ".tmp");
		boolean written = false;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(tmp);
			out.write(patternToHash(pattern));
			out.getFD().sync();
			out.close();
			out = null;
			written = tmp.renameTo(mPatternFile);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
			if (!written) {
				tmp.delete();
			}
		}
		return written;
	}

	/** True when the pattern is exactly the saved one, cell for cell and in the same order. */
	public boolean checkPattern(List<LockPatternView.Cell> pattern) {
		if (pattern == null || !savedPatternExists()) {
			return false;
		}
		byte[] stored = new byte[(int) mPatternFile.length()];
		DataInputStream in = null;
		try {
			in = new DataInputStream(new FileInputStream(mPatternFile));
			in.readFully(stored);
		} catch (IOException e) {
			return false;
		} finally {
			close(in);
		}
		return Arrays.equals(stored, patternToHash(pattern));
	}

	/** Each cell as one byte, row * 3 + column, hashed with SHA-1. */
	private static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
		byte[] bytes = new byte[pattern.size()];
		for (int i = 0; i < bytes.length; i++) {
			LockPatternView.Cell cell = pattern.get(i);
			bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
		}
		try {
			return MessageDigest.getInstance("SHA-1").digest(bytes);
		} catch (NoSuchAlgorithmException e) {
			return bytes;
		}
	}

	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
