/*
 * Hosts a postcard editor whose base picture, sticker container and frame overlay are child views
 * looked up by id, plus a full-size DrawImageView it adds itself. Stickers (IllustrationView) come
 * from a resource, a Bitmap, or a path tried against a memory cache, the ImageLoader disc cache
 * and then the network. Each is centered in the container, takes focus, and is tracked in two
 * maps: its bitmap by the caller's id string, and its view by an id from a shared static counter.
 * lastIllustration holds the single focused sticker; a touch-down on bare layout clears it, a
 * touch-down on a sticker moves it, and a touch-up removes that sticker. Snapshots render the
 * container's drawing cache, scale it to the size recorded at first layout and write a JPEG, while
 * getIllustrationViews and resumeIllustrationView export and rebuild sticker placements.
 */
package com.l99.firsttime.thirdparty.imageeditor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.l99.firsttime.R;
import com.l99.firsttime.business.activity.imageeditor.PlacedIllustration;
import com.l99.illustration.widget.illustration.DrawImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 明信片layout主容器, 主要处理Illustration的添加,删除,保存,模板的添加,设置
 */
public class PostCardLayout extends RelativeLayout {

	/**
	 * Public cap constant; init stores Integer.MAX_VALUE into illustrationMax directly rather than
	 * reading this field.
	 */
	public static final int MAX_ILLUSTRATION = Integer.MAX_VALUE;

	/**
	 * JPEG quality handed to Bitmap.compress, which accepts 0 to 100.
	 */
	public static final int SNAPSHOTQUALITY_DEFAULT = 100;

	/**
	 * Shared by every PostCardLayout in the process; generateIllustrationId hands out its current
	 * value and then increments it.
	 */
	private static int ILLUSTRATION_ID = 0;

	private DisplayMetrics displayMetrics;

	private Random locationRandom = new Random();

	private Context context;

	// 半成品缓存
	private HashMap<String, Bitmap> cachedBitmaps = new HashMap<String, Bitmap>();

	// 所有已经添加的贴图的集合
	private HashMap<Integer, IllustrationView> illustrationViewMap = new HashMap<Integer, IllustrationView>();

	private int illustrationFrame;

	/**
	 * Created in init and added as a MATCH_PARENT child; refreshTemplateFrame(Bitmap) passes frame
	 * images to it.
	 */
	private DrawImageView postcardContentbase;

	/**
	 * Set by setSnapshotQuality without clamping, so callers must keep it within the 0 to 100
	 * range compress accepts.
	 */
	private int snapshotQuality;
	
	/**
	 * Resolved again lazily when still null, because init can run before child views exist.
	 */
	private FrameLayout floatlayer;//浮层布局
	
	ImageView source; //最底层图片
	
	/**
	 * Holds the cap plus 2, and getMaxIllustrationCount subtracts 2. For example,
	 * setNewMaxIllustrationCount(5) stores 7 and the getter returns 5. Int wraparound makes even
	 * Integer.MAX_VALUE round-trip.
	 */
	private int illustrationMax;
	/**
	 * Container for sticker views and the source of snapshots. findViewById in init may return
	 * null before children are added, so most users re-resolve it when null.
	 */
	private FrameLayout layout;

	/**
	 * Bound to the Looper of the thread that constructs the view; only postDelayed in
	 * removeSelectedIllustration uses it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		};
	};

	private SnapshotSaveListener snapshotSaveListener;

	/**
	 * Recorded once at the first global layout and stays 0 until then; saveSnapshotToPath scales
	 * output to these.
	 */
	private int selfWidth;

	private int selfHeight;

	// 点击事件回调
	private OnTouchDownUpListener myTouchDownListener = new OnTouchDownUpListener() {
		// Touch-down on a sticker makes it the focused one, which unfocuses the previous sticker.
		@Override
		public void onTouchDown(View view) {
			// 设置焦点(获得焦点)
			setLastViewFocus(view);
		}

		@Override
		public void onTouchUp(View view) {
			if (view != null) {
				// That call takes the view out of the container and notifies the listener, but
				// leaves illustrationViewMap alone, so the next lines drop the entry by its
				// generated id.
				removeSelectedIllustration(view);
				IllustrationView illustrationView = (IllustrationView)view;
				illustrationViewMap.remove(illustrationView.illustrationId);
				invalidate();
			}
		}
	};

	private IllustrationListener illustrationListener;

	/**
	 * All three constructors funnel into init.
	 */
	public PostCardLayout(Context context) {
		super(context);
		init(context);
	}

	public PostCardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PostCardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * At most one sticker is focused at a time; setLastViewFocus, clearLastViewFocus and the
	 * removal methods reset it.
	 */
	public IllustrationView lastIllustration = null;

	// Post card layout 初始化
	private void init(Context context) {
		this.context = context;
		this.illustrationMax = Integer.MAX_VALUE;
		this.snapshotQuality = SNAPSHOTQUALITY_DEFAULT;

		displayMetrics = getResources().getDisplayMetrics();

		postcardContentbase = new DrawImageView(context);

	    // These may resolve to null here; later methods look them up again on demand.
	    layout = (FrameLayout) findViewById(R.id.img_source_gpufilter);
		floatlayer = (FrameLayout) findViewById(R.id.fl_frame_floatlayer);
		
		// 获取PostCardLayout的宽度
		ViewTreeObserver observer = getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing itself first means the size is captured only once, so later resizes do
				// not update selfWidth or selfHeight.
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
				selfWidth = getWidth();
				selfHeight = getHeight();
			}
		});
		
		LayoutParams layparams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(postcardContentbase, layparams);

		// 设置点击事件
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a touch-down on the layout itself drops focus. Returning false leaves the
				// event to normal handling, and setClickable(true) keeps the layout receiving the
				// rest of the gesture.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (v instanceof PostCardLayout) {
						clearLastViewFocus();
					}
				}
				return false;
			}
		});

		setClickable(true);
	}

	public void registerSnapshotSaveListener(
			SnapshotSaveListener snapshotSaveListener) {
		this.snapshotSaveListener = snapshotSaveListener;
	}

	/**
	 * 初始化模板
	 * 
	 * @param resId
	 *            模板资源ID
	 */
	public void initTemplate(int resId) {
		setBackgroundResource(resId);
	}

	/**
	 * setBackground exists from API 16, hence the annotation.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void initTemplate(Drawable resId) {
		setBackground(resId);
		invalidate();
	}
	
	
	/**
	 * @param bitmap
	 */
	public void initTemplate(Bitmap bitmap){
	      // 首先重置模板背景图
        source = (ImageView) findViewById(R.id.img_source);
        source.setImageBitmap(bitmap);
		// Only drops the container's cached snapshot and redraws; the bitmap argument is not read.
		reRectIllustrationContainer(bitmap);
		
	}
	
	/**
	 * Lazily finds the base image view, reusing it after the first lookup.
	 */
	public ImageView getImageSource(){
		if(source==null){
			source = (ImageView) findViewById(R.id.img_source);
		}
		return source;
	}
	
	/**
	 * 重新设置矫正Illustration的裁剪框
	 */
	private void reRectIllustrationContainer(Bitmap bitmap) {
	    if (layout == null) {
	    	layout = (FrameLayout) findViewById(R.id.img_source_gpufilter);
	      }
	    
        // Disabling the drawing cache discards the old snapshot so the next getBitmap builds a
        // fresh one.
        layout.setDrawingCacheEnabled(false);

        invalidate();
    }
	
	public void refreshTemplate(int templateResId) {
		// A local lookup shadows the source field, so this does not update that field; the view is
		// also forced visible.
		ImageView source = (ImageView) findViewById(R.id.img_source);
		source.setImageResource(templateResId);
		source.setVisibility(View.VISIBLE);
		invalidate();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void refreshTemplate(Drawable resId) {
		ImageView source = (ImageView) findViewById(R.id.img_source);
		source.setImageDrawable(resId);
		source.setVisibility(View.VISIBLE);
		invalidate();
	}
	
	/**
	 * 切换模版时更换浮层
	 * @param bitmap
	 */
	public void refreshTemplateFrame(Bitmap bitmap){
		postcardContentbase.setFrameImageView(bitmap);
	}
	
	public void refreshTemplateFrame(int res){
		if (floatlayer == null) {
			floatlayer = (FrameLayout) findViewById(R.id.fl_frame_floatlayer);
		}
		// A resource id of 0 clears the overlay background for the borderless choice.
		if(res == 0){//切换至无边框时把背景颜色置为空
			floatlayer.setBackgroundResource(0);
		}else{
			floatlayer.setBackgroundResource(res);
		}
		
	}

	/**
	 * 添加illustration, Bitmap由资源ID解码
	 * 
	 * @param id
	 * @param path
	 * @param resId
	 */
	public String addIllustration(final int id, final String path, int resId) {
		// Compares against the number of tracked illustrations; with the default Integer.MAX_VALUE
		// limit this check can never reject.
		if (illustrationViewMap.size() >= getMaxIllustrationCount()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
		return doAddIllustration(id, path, bitmap);
	}

	/**
	 * 添加illustration, illustration Bitmap需要由传入
	 * 
	 * @param id
	 * @param path
	 * @param bitmap
	 */
	public String addIllustration(final int id, final String path, Bitmap bitmap) {
		// Same cap check as the other overloads, then the given bitmap is used as is.
		if (illustrationViewMap.size() >= getMaxIllustrationCount()) {
			return null;
		}
		return doAddIllustration(id, path, bitmap);
	}

	/**
	 * 添加illustration,首先判断缓存,然后判断磁盘缓存,最后Loader
	 * 
	 * @param id
	 * @param path
	 */
	public String addIllustration(final int id, final String path) {
		// Order of sources: cap check, empty path, memory cache by caller id, disc cache, then
		// network.
		if (illustrationViewMap.size() >= getMaxIllustrationCount()) {
			return null;
		}
		
		if (TextUtils.isEmpty(path)) {
			return null;
		}

		// Cached under String.valueOf(id), so a repeated caller id such as 7 reuses the bitmap
		// stored under "7".
		Bitmap bitmap = cachedBitmaps.get(String.valueOf(id));
		if (bitmap == null) {
			// The suffix is appended to path exactly as given, with no separator added.
			String filePath = path + "320x320.png";
			File cacheFile = ImageLoader.getInstance().getDiscCache()
					.get(filePath);
			// On a disc miss the sticker is added later in onLoadingComplete. On failure or cancel
			// it is never added, yet the id is returned at once.
			if (cacheFile == null) {
				// 存储卡没有缓存，加载网络图片并显示
				ImageLoader.getInstance().loadImage(filePath,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
							}

							@Override
							public void onLoadingFailed(String arg0,
									View arg1, FailReason arg2) {
							}

							@Override
							public void onLoadingComplete(String arg0,
									View arg1, Bitmap bitmap) {
								doAddIllustration(id, path, bitmap);
							}

							@Override
							public void onLoadingCancelled(String arg0,
									View arg1) {
							}
						});
				return String.valueOf(id);
			} else {
				FileInputStream inputStream = null;
				try {
					// A disc hit is decoded synchronously; if opening the file fails, bitmap stays
					// null and is still passed on.
					inputStream = new FileInputStream(cacheFile);
					bitmap = BitmapFactory.decodeStream(inputStream);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return doAddIllustration(id, path, bitmap);
	}

	/**
	 * 生成Illustration ID
	 * 
	 * @return
	 */
	private static int generateIllustrationId() {
		// Post-increment returns the old value: the first call gives 0, the next 1.
		return ILLUSTRATION_ID++;
	}

	/**
	 * 添加Illustration, 把Bitmap放入缓存
	 * @param id 
	 * @param path 
	 * @param bitmap
	 */
	private String doAddIllustration(int id, String path, Bitmap bitmap) {
	    if (layout == null) {
	    	layout = (FrameLayout) findViewById(R.id.img_source_gpufilter);
	      }
				
		IllustrationView illustration = new IllustrationView(context);
		// Two ids per sticker: the generated one keys illustrationViewMap and listener callbacks,
		// while the caller's id keys the bitmap cache and is returned.
		int indesOfIllustration = generateIllustrationId();
		illustration.setIllustrationId(indesOfIllustration);
		illustration.id = id;
		illustration.setPath(path);
		illustration.registerTouchDownListener(myTouchDownListener);
		Point point = new Point();
		// Centered in the container; before the container is laid out its size is 0, so the point
		// is (0,0).
		point.x = layout.getWidth() / 2;
		point.y = layout.getHeight() / 2;
		// New stickers start unrotated (0) at scale 1.
		illustration.setImageBitmap(bitmap, point, 0, 1);
		layout.addView(illustration);
		setLastViewFocus(illustration);

		// 添加cache
		cachedBitmaps.put(String.valueOf(id), bitmap);
		illustrationViewMap.put(indesOfIllustration, illustration);
		return String.valueOf(id);
	}

	/**
	 * 移除最后添加的贴图
	 */
	public void removeSelectedIllustration() {
		// Captures the focused sticker now, so later focus changes do not change what gets
		// removed.
		if (lastIllustration != null) {
			final IllustrationView target = lastIllustration;
			mHandler.postDelayed(new Runnable() {
				public void run() {
					layout.removeView(target);
					invalidate();
					if (illustrationListener != null) {
						illustrationListener
								.onIllustrationRemoved(target
										.getIllustrationId());
					}
					// The removal runs 200 ms later on the main thread and acts on the view
					// selected when this was called.
					illustrationViewMap.remove(target.illustrationId);
					if (lastIllustration == target) {
						lastIllustration = null;
					}
				}
			}, 200);
		}
	}

	/**
	 * 移除指定的贴图
	 * 
	 * @param selectedView
	 */
	public void removeSelectedIllustration(View selectedView) {
		// The view must be an IllustrationView or the cast throws. Neither illustrationViewMap nor
		// cachedBitmaps is touched, and focus is cleared even when another sticker held it.
		if (selectedView != null) {
			IllustrationView illustrationView = (IllustrationView) selectedView;
			
			// removeViewInLayout skips the usual relayout request, so requestLayout follows
			// explicitly.
			layout.removeViewInLayout(selectedView);
			if (illustrationListener != null) {
				illustrationListener.onIllustrationRemoved(illustrationView
						.getIllustrationId());
			}
			lastIllustration = null;
			layout.requestLayout();
			layout.setDrawingCacheEnabled(false);
		}
	}

	/**
	 * 释放imageView的Bitmap
	 * 
	 * @param imageView
	 *            the imageView to be release
	 */
	@Deprecated
	private void releaseBitmapInView(ImageView imageView) {
		BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
		if (drawable != null) {
			Bitmap bitmap = drawable.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	};

	/**
	 * 设置Illustration的点击监听
	 * 
	 * @param onClickListener
	 */
	@Deprecated
	public void registerIllustrationOnClickListener(
			View.OnClickListener onClickListener) {

	}

	/**
	 * 设置Illustration的长按监听
	 * 
	 * @param onLongClickListener
	 */
	public void registerIllustrationOnLongClickListener(
			View.OnLongClickListener onLongClickListener) {

	}

	/**
	 * Returns the container's drawing cache bitmap, which belongs to the view and is rebuilt on
	 * each call.
	 */
	public Bitmap getBitmap() {
		
	    if (layout == null) {
	    	layout = (FrameLayout) findViewById(R.id.img_source_gpufilter);
	      }
	    if (layout.isDrawingCacheEnabled()==false) {
	    	// Quality must be set before buildDrawingCache for it to take effect.
	    	layout.setDrawingCacheEnabled(true);
	        // 设置生成的 bitmap,可以指定使用什么Bitmap specification
	        // MUST call before call buildDrawingCache
	    	layout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);  
	      }
	 // 如果当前View的 LayoutParams 没有设置，使用指定的宽和高来做 draw,layout
	    // 和 render cache
	    layout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
	        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	    
	    // 计算当前View 附带其 children 的 cache bitmap
	    layout.buildDrawingCache();

	    // Can be null, for example when the container has zero size; saveSnapshotToPath checks for
	    // that.
	    return layout.getDrawingCache();
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * 保存snapshot
	 * 
	 * @param path
	 */
	public boolean saveSnapshotToPath(String path) {
		// Returns true only when the JPEG was fully written; onSaveStart precedes any result.
		boolean isOk = false;
		
		//清除聚焦框
		clearLastViewFocus();

		// Notify user is loading
		if (snapshotSaveListener != null) {
			snapshotSaveListener.onSaveStart();
		}

		//获取屏幕bitmap
		Bitmap bitmap = getBitmap();
		if (bitmap == null) {
			// This early return skips onSaveFailed even though onSaveStart already fired.
			return isOk;
		}
		
		// Scales to the size recorded at first layout; Bitmap.createScaledBitmap throws if that
		// size is still 0, and this call sits outside the try.
		bitmap = Bitmap.createScaledBitmap(bitmap, selfWidth, selfHeight, true);
		if (bitmap == null) {
			return isOk;
		}

		FileOutputStream outputStream = null;
		try {			
			File file = null;
			try {
				file = new File(path);
				if (!file.exists()) {
					// Parent directories are created only when the target file is missing. A path
					// with no parent fails here and is reported through the inner catch.
					file.getParentFile().mkdirs();
				}
				outputStream = new FileOutputStream(file);
			} catch (Exception e) {
				if (snapshotSaveListener != null) {
					snapshotSaveListener.onSaveFailed();
				}
				Log.e(getClass().getName(), "error:" + e.getMessage());
				return isOk;
			}
			// A false result is turned into an exception so the outer catch reports failure.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, snapshotQuality, outputStream)) {
				throw new IOException("compress returned false");
			}
			outputStream.flush();
			outputStream.close();
			if (snapshotSaveListener != null) {
				// 刷新UI
				snapshotSaveListener.onSaveSuccess();
			}
			isOk = true;
		} catch (Exception e) {
			if (snapshotSaveListener != null) {
				snapshotSaveListener.onSaveFailed();
			}
			Log.e(getClass().getName(), "error:" + e.getMessage());
		} finally {
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (Exception e2) {
					Log.e(getClass().getName(), "error:" + e2.getMessage());
				}
			}
			// The scaled copy is recycled on every path that reaches this try.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return isOk;
	}

	public void setSnapshotQuality(int quality) {
		this.snapshotQuality = quality;
	}

	public void setIllustrationSelectedBgFrame(int illustrationBg) {
		illustrationFrame = illustrationBg;
	}

	public void setNewMaxIllustrationCount(int count) {
		// Stores the cap plus 2, undone by the getter below.
		this.illustrationMax = count + 2;
	}

	public int getMaxIllustrationCount() {
		return this.illustrationMax - 2;
	}

	/**
	 * 切焦(获得焦点)
	 * 
	 * @param v
	 */
	public void setLastViewFocus(View v) {
		clearLastViewFocus();
		if (v != null) {
			lastIllustration = (IllustrationView) v;
			lastIllustration.setFocus(true);
		}
	}

	/**
	 * 清除最后一个被操作节点的焦点(隐藏小佴图)
	 */
	private void clearLastViewFocus() {
		if (lastIllustration != null) {
			lastIllustration.setFocus(false);
			lastIllustration = null;
		}
	}

	/**
	 * 清空Illustration
	 */
	public void clearAllIllustration() {
		// Each view goes through removeSelectedIllustration(View), firing the listener once per
		// sticker. That method leaves the map alone, so iterating its values stays valid, and the
		// map is cleared afterwards. Cached bitmaps are kept until release.
		if (illustrationViewMap.size() > 0) {
			for (Iterator<IllustrationView> iterator = illustrationViewMap
					.values().iterator(); iterator.hasNext();) {
				IllustrationView illustrationView = iterator.next();
				removeSelectedIllustration(illustrationView);
			}
			illustrationViewMap.clear();
			invalidate();
		}
	}

	/**
	 * Releases the cached Bitmaps.
	 */
	public void release() {
		// Recycles every cached bitmap, including any a sticker in the container still shows, then
		// empties the cache.
		for (Map.Entry<String, Bitmap> entry : cachedBitmaps.entrySet()) {
			Bitmap bitmapTemp = entry.getValue();
			if (bitmapTemp != null && !bitmapTemp.isRecycled()) {
				bitmapTemp.recycle();
			}
		}
		cachedBitmaps.clear();
	}

	/**
	 * 注册删除Illustration监听
	 * 
	 * @param illustrationListener
	 */
	public void setIllustrationListener(IllustrationListener illustrationListener) {
		this.illustrationListener = illustrationListener;
	}

	/**
	 * 删除Illustration监听
	 */
	public interface IllustrationListener {
		public void onIllustrationRemoved(int illustrationId);
	}

	/**
	 * onSaveStart is followed by onSaveSuccess or onSaveFailed, except when the snapshot or scaled
	 * bitmap is null.
	 */
	public interface SnapshotSaveListener {
		public void onSaveStart();

		public void onSaveSuccess();

		public void onSaveFailed();
	}

	/**
	 * 获取所有的IllustrationView
	 * @return
	 */
	public ArrayList<PlacedIllustration> getIllustrationViews() {
		// Order follows HashMap iteration of generated ids, not the order stickers were added.
		ArrayList<PlacedIllustration> ills = new ArrayList<PlacedIllustration>();
		for (Iterator<IllustrationView> iterator = illustrationViewMap
				.values().iterator(); iterator.hasNext();) {
			IllustrationView illustrationView = iterator.next();
			PlacedIllustration illusInfo = new PlacedIllustration();
			illusInfo.illustrationId = illustrationView.illustrationId;
			illusInfo.scale = illustrationView.getSfxs();
			illusInfo.ratate = illustrationView.getIllustrationRotation();
			Point point  = illustrationView.getCpoint();
			illusInfo.x = point.x;
			illusInfo.y = point.y;
			illusInfo.id = illustrationView.id;
			illusInfo.path = illustrationView.path;
			
			ills.add(illusInfo);
		}
		return ills;
	}

	/**
	 * 回复illustrationView
	 * @param ills
	 */
	public void resumeIllustrationView(List<PlacedIllustration> ills) {
		if (ills == null || ills.isEmpty()) {
			return;
		}

		for (PlacedIllustration i: ills) {

			// Here path is decoded as a local file when the bitmap is not cached, unlike
			// addIllustration(int, String), which treats it as a URL prefix.
			String illId = String.valueOf(i.id);
			IllustrationView illustration = new IllustrationView(context);
			// Restored ids are taken as given and move the shared counter past them.
			illustration.setIllustrationId(i.illustrationId);
			if (i.illustrationId >= ILLUSTRATION_ID) {
				ILLUSTRATION_ID = i.illustrationId + 1;
			}
			illustration.id = i.id;
			illustration.setPath(i.path);
			Bitmap bitmap = cachedBitmaps.get(illId);
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeFile(i.path);
			}
			Point cPoint = new Point(i.x, i.y);
			illustration.setImageBitmap(bitmap, cPoint, i.ratate, i.scale);
			illustration.registerTouchDownListener(myTouchDownListener);
			if (layout == null) {
				layout = (FrameLayout) findViewById(R.id.img_source_gpufilter);
			}
			layout.addView(illustration);
			// Each restored sticker takes focus in turn, so the last one in the list ends up
			// focused.
			setLastViewFocus(illustration);

			// 添加cache
			cachedBitmaps.put(illId, bitmap);
			// Restored stickers are keyed by their saved generated id, so they match the ids
			// getIllustrationViews exported.
			illustrationViewMap.put(i.illustrationId, illustration);
		}
	}
}
