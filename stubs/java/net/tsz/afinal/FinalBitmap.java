/*
 * Stand-in for afinal's net.tsz.afinal.FinalBitmap (afinal is not served by any registry): the
 * display and cache calls the app makes, handed on to Universal Image Loader 1.8.6, which keeps
 * the memory and disc caches. UIL is set up with its default configuration on first use if the
 * app has not set it up. A plain file path is loaded as a file:// uri. An ImageView gets the image
 * as its content, any other view as its background.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;
import java.util.List;

import net.tsz.afinal.listener.AfinalListener;

public class FinalBitmap {
	private final Context context;

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context.getApplicationContext() != null ? context.getApplicationContext() : context);
	}

	public void display(View imageView, String uri) {
		show(imageView, uri, 0, 0, null);
	}

	/**
	 * The size is only a hint: UIL decodes an ImageView's image at the size of the view itself.
	 */
	public void display(View imageView, String uri, int imageWidth, int imageHeight) {
		show(imageView, uri, 0, 0, null);
	}

	public void display(View imageView, String uri, AfinalListener listener) {
		show(imageView, uri, 0, 0, listener);
	}

	/** defaultRes is shown while loading and when the image cannot be had. */
	public void displayWithRes(View imageView, String uri, int defaultRes) {
		show(imageView, uri, defaultRes, defaultRes, null);
	}

	public void displayWithRes(View imageView, String uri, int loadingRes, int failRes) {
		show(imageView, uri, loadingRes, failRes, null);
	}

	/**
	 * For a thumbnail in a list row; the row position and thumbnail size are hints only, as UIL
	 * sizes the image by the view.
	 */
	public void displayWithRes(View imageView, String uri, int position, int thumbSize, int loadingRes,
			int failRes) {
		show(imageView, uri, loadingRes, failRes, null);
	}

	/** The image from the memory cache, else decoded from the disc cache; null if neither has it. */
	public Bitmap getBitmapFromCache(String uri) {
		String key = toUri(uri);
		ImageLoader loader = loader();
		List<Bitmap> bitmaps = MemoryCacheUtil.findCachedBitmapsForImageUri(key, loader.getMemoryCache());
		if (!bitmaps.isEmpty()) {
			return bitmaps.get(0);
		}
		File file = loader.getDiscCache().get(key);
		return file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	/** Answers at once from the caches only, with no view: onCompleted, or onFailed if not cached. */
	public void loadBitmapFromCache(String uri, AfinalListener listener) {
		Bitmap bitmap = getBitmapFromCache(uri);
		if (bitmap != null) {
			listener.onCompleted(uri, null, bitmap, false);
		} else {
			listener.onFailed(uri, null);
		}
	}

	public void clearCache() {
		clearMemoryCache();
		clearDiskCache();
	}

	public void clearDiskCache() {
		loader().clearDiscCache();
	}

	public void clearMemoryCache() {
		loader().clearMemoryCache();
	}

	private void show(final View view, final String path, int loadingRes, final int failRes,
			final AfinalListener listener) {
		final String uri = toUri(path);
		// Known before loading, so the listener can tell whether the image came over the network.
		final boolean cached = uri != null && getBitmapFromCache(path) != null;
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true);
		if (loadingRes != 0) {
			builder.showStubImage(loadingRes);
		}
		if (failRes != 0) {
			builder.showImageOnFail(failRes).showImageForEmptyUri(failRes);
		}
		SimpleImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
				if (!(view instanceof ImageView) && loadedImage != null) {
					view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), loadedImage));
				}
				if (listener == null) {
					return;
				}
				if (loadedImage != null) {
					listener.onCompleted(path, view, loadedImage, !cached);
				} else {
					listener.onFailed(path, view);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
				if (!(view instanceof ImageView) && failRes != 0) {
					view.setBackgroundResource(failRes);
				}
				if (listener != null) {
					listener.onFailed(path, view);
				}
			}
		};
		if (view instanceof ImageView) {
			loader().displayImage(uri, (ImageView) view, builder.build(), loadingListener);
		} else {
			if (loadingRes != 0) {
				view.setBackgroundResource(loadingRes);
			}
			loader().loadImage(uri, builder.build(), loadingListener);
		}
	}

	private static String toUri(String path) {
		return path != null && path.startsWith("/") ? "file://" + path : path;
	}

	private ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		synchronized (loader) {
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(context));
			}
		}
		return loader;
	}
}
