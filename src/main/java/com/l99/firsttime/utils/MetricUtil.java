package com.l99.firsttime.utils;

import com.l99.firsttime.app.DoveboxApp;

/**
 * Sizes to ask the image server for: never wider than the screen, so no more pixels are
 * downloaded than can be shown.
 */
public class MetricUtil {

	/**
	 * The widest image worth loading: the screen width.
	 */
	public static int width = DoveboxApp.screenWidth;

	/**
	 * The photo's width, reduced to the screen width when wider; the screen width when unknown.
	 */
	public static int findBestImageWidth(int photoWidth) {
		if (photoWidth <= 0 || photoWidth > width) {
			return width;
		}
		return photoWidth;
	}

	/**
	 * The photo's height, no taller than the chosen width, so tall photos come as a box the
	 * server fits them into.
	 */
	public static int findBestImageHeight(int bestWidth, int photoHeight) {
		if (photoHeight <= 0 || photoHeight > bestWidth) {
			return bestWidth;
		}
		return photoHeight;
	}

	/**
	 * The height of a photo of photoWidth x photoHeight scaled to targetWidth.
	 */
	public static int findScaledIamgeHeight(int targetWidth, int photoWidth, int photoHeight) {
		if (photoWidth <= 0) {
			return photoHeight;
		}
		return targetWidth * photoHeight / photoWidth;
	}
}
