/*
 * Manages the on-disk cache behind the image editor under the external storage root: compressed
 * working copies go in the editor folder, rendered copies in the renderings folder, and finished
 * renders are moved into the renderComplete folder under randomized names. Cache paths for a
 * picture come from the last "/"-segment of its URL or path, so the same picture maps to the same
 * cache files across calls. Bitmap writes run on new background threads, so a file may not exist
 * yet when the call returns. Other helpers track per-image edit status in a caller-owned map and
 * join placed-illustration ids per category.
 */
package com.l99.firsttime.business.activity.imageeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ImageFileUtils {
	
	/**
	 * Appended to every cache name built by getFileNameCompression and getFileNameRender, e.g.
	 * "/a.jpg" becomes "/a.jpg.rename".
	 */
	public static final String RENAME_SUFFIX=".rename";
	
	/**
	 * External storage root with a trailing "/", so the relative folder names below can be
	 * appended directly.
	 */
	private static String rootPath=Environment.getExternalStorageDirectory()+"/";
	/**图片编辑缓存 **/
	private static String editorDir="FirstTime/editor";
	/**开始渲染文件缓存**/
	private static String renderDir="FirstTime/renderings";
	/**完成渲染后文件缓存**/
	private static String renderCompleteDir ="FirstTime/renderComplete";
	
	/**
	 * Seeded from the clock and used only to make finished-render file names differ between calls.
	 */
	private static Random random=new Random(System.currentTimeMillis());
	
	/**
	 * Edit-status codes stored by recordEditedImageUrls; their numeric values matter because
	 * differing statuses are added together there.
	 */
	public static int STATUS_EDITED=1,STATUS_RENDERED=2,STATUS_FLIPPED=3,STATUS_ROTATED=4,STATUS_RESET=5;
	
	/**
	 * 删除编辑文件缓存目录
	 */
	public static  void deleteFileEdited(){
		File fileDir=new File(rootPath+editorDir);
		// Deletes each entry listed directly in the folder and leaves the folder itself; when the
		// folder is missing, listFiles returns null and nothing happens.
		File[] files = fileDir.listFiles();
		int length;
		if(files!=null&&(length=files.length)>0){
			for(int i=0;i<length;i++){
				files[i].delete();
			}
		}
	}
	
	/**
	 * 删除渲染文件缓存目录
	 */
	public static  void deleteFileRended(){
		// Same pass as deleteFileEdited, over the renderings folder.
		File fileDir=new File(rootPath+renderDir);
		File[] files = fileDir.listFiles();
		int length;
		if(files!=null&&(length=files.length)>0){
			for(int i=0;i<length;i++){
				files[i].delete();
			}
		}
	}
	
	/**
	 * 得到渲染完成图片URL,
	 * @param imageUrl有"/",需要删除
	 * @return
	 */
	public static String getFileRenderCompletePath(String imageUrl){
		// A new random number per call means two calls for one URL give two different paths; e.g.
		// ".../x/b.jpg" gives "complete_12345_b.jpg", with the "/" kept by getFileName stripped
		// here.
		String fileName="complete_"+random.nextInt(Integer.MAX_VALUE)+"_"+
			getFileName(imageUrl).replace("/", "");
		return rootPath+renderCompleteDir+"/"+fileName;
	}
	
	/**
	 * 判断当前压缩后的文件是否已经存储
	 */
	public static boolean isFileCompressionExist(String currentImageUrl){
		// True only once a compressed copy exists under the editor folder; same check as
		// isEditedFileExist.
		String fileNameOld=getFileName(currentImageUrl);
		String filePath=getFileNameCompression(fileNameOld);
		File resultFile=new File(filePath);
		return resultFile.exists();
	}
	
	/**
	 * 得到渲染好返回的图片地址
	 */
	public static File getFileRender(String currentImageUrl){
		String fileNameOld=getFileName(currentImageUrl);
		String filePath=getFileNameRender(fileNameOld);
		File resultFile=new File(filePath);
		// Creates the folders and an empty file when absent, so callers get a File that exists on
		// disk unless creation failed, which is only printed.
		if(!resultFile.exists()){
			resultFile.getParentFile().mkdirs();
			try {
				resultFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resultFile;
	}
	
	/**
	 * 编辑;
	 * 保存图片是否存在
	 * @return
	 * 		true 图片已经存在
	 * 		false 图片不存在
	 */
	public static boolean isEditedFileExist(String imagePath){
		String fileNameOld=getFileName(imagePath);
		String fileNameNew=getFileNameCompression(fileNameOld);
		File file=new File(fileNameNew);
		return file.exists();
	}
	/**
	 * 渲染; 
	 */
	public static boolean isRenderFileExist(String imagePath){
		// Checks the renderings copy rather than the editor copy.
		String fileNameOld=getFileName(imagePath);
		String fileNameNew=getFileNameRender(fileNameOld);
		File file=new File(fileNameNew);
		return file.exists();
	}
	public static String getFileNameCompression(String fileName){
		// fileName is expected to start with "/" as returned by getFileName, which supplies the
		// separator: "/a.jpg" gives root + "FirstTime/editor/a.jpg.rename".
		return rootPath+editorDir+fileName+RENAME_SUFFIX;
	}
	/**
	 * 保存旋转好的bitmap到编辑缓存文件夹和渲染缓存文件夹
	 * 注意此图片为压缩好的图片
	 */
	public static void saveImageRotate(final String imagePath,final Bitmap bitmap){
		// The recycled check happens only before the thread starts, so the caller must not recycle
		// the bitmap until both writes finish.
		if(bitmap!=null&&!bitmap.isRecycled()){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						String fileName=getFileName(imagePath);
						// A failure writing the editor copy jumps to the catch below, so the
						// render copy is then not written either.
						FileOutputStream fileOutputStream=new FileOutputStream(new File(getFileNameCompression(fileName)));
						bitmap.compress(CompressFormat.JPEG, 100, fileOutputStream);
						fileOutputStream.close();
						
						//渲染文件
						File renderFile=new File(getFileNameRender(fileName));
						// Creates the renderings folder and file when absent, then overwrites it
						// with the same bitmap as JPEG at quality 100.
						if(!renderFile.exists()){
							renderFile.getParentFile().mkdirs();
							renderFile.createNewFile();
						}
						fileOutputStream=new FileOutputStream(renderFile);
						bitmap.compress(CompressFormat.JPEG, 100, fileOutputStream);
						fileOutputStream.close();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/**
	 * Editor folder path without a trailing "/".
	 */
	public static String getFileCompFolder(){
		 return rootPath+editorDir;
	}
	public static String getFileNameRender(String fileName){
		return rootPath+renderDir+fileName+RENAME_SUFFIX;
	}
	/**
	 * Maps a URL or local path straight to its renderings cache path, e.g. ".../b.jpg" to root +
	 * "FirstTime/renderings/b.jpg.rename".
	 */
	public static String getRenderImagePath(String imageUrl){
		String fileName=getFileName(imageUrl);
		return getFileNameRender(fileName);
	}
	/**
	 * 从网络地址中截图图片名称
	 * 注意图片名称有 "/"符号
	 */
	public static String getFileName(String imagePath){
		return TextUtils.isEmpty(imagePath)?"":imagePath.substring(imagePath.lastIndexOf("/"));
	}
	
	/**
	 * 得到特效化后效果时间id,或者素材id，
	 * 按分类以逗号拼接
	 */
	public static HashMap<String, String> getAppliedSticksIds(HashMap<String, ArrayList<PlacedIllustration>> appliedSticks){
		HashMap<String, String> appliedCateAndIds=null;
		// Null or empty input returns null instead of an empty map.
		if(appliedSticks==null||appliedSticks.size()==0)return null;
		appliedCateAndIds=new HashMap<String, String>();
		Set<Map.Entry<String, ArrayList<PlacedIllustration>>> entrys=appliedSticks.entrySet();
		for(Map.Entry<String, ArrayList<PlacedIllustration>> entry:entrys){
			String key=entry.getKey();
			ArrayList<PlacedIllustration> values=entry.getValue();
			// Categories with a null or empty list get no entry in the result.
			if(values!=null&&values.size()>0){
				StringBuilder sb=new StringBuilder(values.size());
				for(PlacedIllustration info:values){
					// Each id is followed by a comma, so ids 3 and 7 give "3,7," with a trailing
					// comma.
					sb.append(info.id+",");
				}
				appliedCateAndIds.put(key, sb.toString());
			}
		}
		return appliedCateAndIds;
	}
	/**
	 * 根据选择的图片进行压缩图片加载到内存
	 * @param context
	 * @param imagePath
	 * @param fileCompressionPath
	 * @param isCompressionExist
	 * @return 解析失败时返回null
	 */
	public static Bitmap compSimple(Context context,String imagePath,final String fileCompressionPath,final boolean isCompressionExist){
		Bitmap bitmap=null;
		try {
			int screenWidth=context.getResources().getDisplayMetrics().widthPixels;
			int screenHeight=context.getResources().getDisplayMetrics().heightPixels;
			BitmapFactory.Options newOpts=new BitmapFactory.Options();
			int be=1;
			newOpts.inSampleSize=be;
			// The first decode pass fills only outWidth and outHeight, without allocating pixels.
			newOpts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, newOpts);
			newOpts.inJustDecodeBounds=false;
			int outWidth=newOpts.outWidth;
			int outHeight=newOpts.outHeight;
			float x_be=(float)outWidth/screenWidth;
			float y_be=(float)outHeight/screenHeight;
			// The larger image-to-screen ratio sets the sample size; e.g. a 4000x3000 image on a
			// 1080x1920 screen gives ratios 3.70 and 1.56, so be rounds to 4.
			float be_float=Math.max(x_be, y_be);
			// Images no larger than the screen in either direction keep a sample size of 1 and
			// decode at full size.
			if(be_float>=1){
				be=Math.round(be_float);
			}
			newOpts.inSampleSize=be;
			// RGB_565 uses two bytes per pixel and drops alpha, halving memory against ARGB_8888.
			newOpts.inPreferredConfig=Bitmap.Config.RGB_565;
			bitmap=BitmapFactory.decodeFile(imagePath, newOpts);
			//压缩文件不存在,并且解析出来bitmap对象时特需要进行保存
			if(!isCompressionExist&&bitmap!=null){
				final Bitmap bitmap_save=bitmap;
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						File file=new File(fileCompressionPath);
						if(!file.exists()){
							file.getParentFile().mkdirs();
							try {
								file.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						try {
							FileOutputStream out=new FileOutputStream(file);
							bitmap_save.compress(CompressFormat.JPEG, 100, out);
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		} catch (Exception e) {
			// Any failure, including a null context, ends in a null return.
			e.printStackTrace();
			bitmap=null;
		}
		return bitmap;
	}
	
	/**
	 * 在后台线程删除临时文件
	 */
	public static void deleteFileTemp(){
		// Runs both folder clears on one new thread, editor folder first; the call returns before
		// either finishes.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				deleteFileEdited();
				deleteFileRended();
			}
		}).start();
	}
	
	/**
	 * 得到当前图片的位置,从1开始计数；
	 * 未找到时返回-1
	 * @param imageUrlCurrent
	 * @param imageUrls
	 * @return
	 */
	public static int getCurrentImageIndex(String imageUrlCurrent,ArrayList<String> imageUrls){
		// Counts from 1, e.g. "b" in [a, b, c] gives 2; TextUtils.equals lets a null entry match a
		// null current URL.
		int index=0;
		if(imageUrls!=null){
			for(String imageUrl:imageUrls){
				index+=1;
				if(TextUtils.equals(imageUrl, imageUrlCurrent)){
					return index;
				}
			}
		}
		// Also returned for a null list.
		return -1;
	}
	
	/**
	 * 记录图片编辑的类型;
	 */
	
	public static void recordEditedImageUrls(String imageUrls,int editStatus,HashMap<String, Integer> imageEditStatus){
		// imageEditStatus must not be null; it is read and updated in place.
		Integer recordedStatus=imageEditStatus.get(imageUrls);
		// Reset keeps a recorded entry but sets it back to STATUS_EDITED, while a missing entry
		// stays missing.
		if(STATUS_RESET==editStatus){
			//属性重置
			if(recordedStatus==null){
				imageEditStatus.remove(imageUrls);
			}else{
				imageEditStatus.put(imageUrls, STATUS_EDITED);
			}
		}else if(recordedStatus==null){
			//新的属性
			imageEditStatus.put(imageUrls, editStatus);
		}else if(recordedStatus!=editStatus){
			//重新设置图片属性，即原来有属性的基础上进行叠加
			int sum=editStatus+recordedStatus;
			if(sum>=STATUS_FLIPPED)sum=STATUS_FLIPPED;
			// A differing status is added to the recorded one, e.g. rendered 2 over edited 1
			// stores 3; an equal status leaves the entry unchanged.
			imageEditStatus.put(imageUrls, editStatus+recordedStatus);
		}
	}
	
	/**
	 * 将渲染缓存文件移动到渲染完成目录；
	 * 返回图片地址与新文件路径的对应关系
	 * @param imageUrlsEdited
	 * @return
	 */
	public static HashMap<String, String> getEditedImageUrls(HashMap<String, Integer> imageUrlsEdited){
		HashMap<String, String> imageUrlsEditedMap=null;
		// Returns null rather than an empty map for null or empty input.
		if(imageUrlsEdited!=null&&imageUrlsEdited.size()!=0){
			imageUrlsEditedMap=new HashMap<String, String>(imageUrlsEdited.size());
			for(String imageUrl:imageUrlsEdited.keySet()){
				String filePath=getRenderImagePath(imageUrl);
				// Computed once per image so the created file, the rename target and the map value
				// share the same random name.
				String fileEditComplete=getFileRenderCompletePath(imageUrl);
				File file=new File(filePath);
				File newFile=new File(fileEditComplete);
				// Makes the completed folder and an empty placeholder at the target before the
				// render copy is renamed onto it.
				if(!newFile.exists()){
					newFile.getParentFile().mkdirs();
					try {
						newFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				file.renameTo(new File(fileEditComplete));
				// Maps each image URL to its path in the completed folder.
				imageUrlsEditedMap.put(imageUrl, fileEditComplete);
			}
		}
		return imageUrlsEditedMap;
	}
	
}
