/*
 * Reports an image load into a view: the bitmap and whether it came from the network, or a
 * failure.
 */
package net.tsz.afinal.listener;

import android.graphics.Bitmap;
import android.view.View;

public interface AfinalListener {
	public void onCompleted(String path, View v, Bitmap data, boolean from_internet);
	public void onFailed(String path, View v);
}
