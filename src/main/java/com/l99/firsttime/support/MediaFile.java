/*
 * Decides whether a path names an image from the text after its last dot, ignoring case.
 */
package com.l99.firsttime.support;

import java.util.Locale;

/**
 * Tells media files by their extension.
 */
public class MediaFile {

	private static final String[] IMAGE_EXTENSIONS = { "jpg", "jpeg", "png", "gif", "bmp", "webp" };

	public static boolean isImageFileType(String path) {
		if (path == null) {
			return false;
		}
		int dot = path.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		// Locale.US turns "GIF" into "gif" whatever the device locale is, and "a.tar" or a
		// trailing dot finds no match.
		String extension = path.substring(dot + 1).toLowerCase(Locale.US);
		for (String imageExtension : IMAGE_EXTENSIONS) {
			if (imageExtension.equals(extension)) {
				return true;
			}
		}
		return false;
	}
}
