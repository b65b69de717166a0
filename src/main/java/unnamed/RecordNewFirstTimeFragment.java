/*
 * Screen for composing a record: the user writes text, attaches up to nine photos from the camera
 * or album, sends them through an image editor, and picks a category, topic, "with" target, public
 * or private permission and sync checkboxes, after which send() hands everything to the Uploader
 * service. Photo state lives in the parent activity as two lists kept in step, path strings
 * (getmLocalPhotoes) and Photo objects (getmOriginalPhotoes), and onActivityResult rebuilds the
 * thumbnail grid from them after each camera, album or editor result. isPublic and withOpen gate
 * the sync checkboxes and the permission toggle. onCreateView must run findView, then
 * initListener, then initView, because the later two use the views found first.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.AppDir;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.business.activity.PhotoesViewerActivity;
import com.l99.firsttime.business.activity.RecordNewFirstTimeActivity;
import com.l99.firsttime.business.activity.SelectPhotosDirActivity;
import com.l99.firsttime.business.activity.WithActivity;
import com.l99.firsttime.business.activity.imageeditor.GPUImageEditorActivity;
import com.l99.firsttime.business.activity.topic.TopicSearchActivity;
import com.l99.firsttime.business.interfaces.IUIInit;
import com.l99.firsttime.business.interfaces.OnCancelListener;
import com.l99.firsttime.business.service.Uploader;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.contant.PicUrls;
import com.l99.firsttime.httpclient.dto.dovbox.Type;
import com.l99.firsttime.httpclient.dto.firsttime.Photo;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.sns.LoginUtils;
import com.l99.firsttime.thirdparty.sns.interfaces.LFRequestListener;
import com.l99.firsttime.thirdparty.sns.qq.QQUtil;
import com.l99.firsttime.thirdparty.sns.sinawb.SinaWBLogin;
import com.l99.firsttime.utils.InputUtils;
import com.l99.firsttime.utils.NetworkUtils;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.l99.firsttime.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

import net.tsz.afinal.FinalBitmap;

/**
 * 记录界面
 */
public class RecordNewFirstTimeFragment extends BaseFragment implements
		OnClickListener, IUIInit {

	/**
	 * Sentinel meaning no "with" target is selected; it is the default for selectedWithId and for
	 * every withId lookup in intents and arguments.
	 */
	public static int NO_WITH_ID = -1;

	/**
	 * Thumbnail column width in pixels; starts at 80 and is replaced in onActivityCreated by 60dp
	 * converted to pixels. Being static, it carries over to later instances. Each photo adds
	 * thumbWidth + 10 pixels to the grid width.
	 */
	private static int thumbWidth = 80;
	/**
	 * Paths copied from the Photo list by refreshPhotoesGridView only; addImg checks its size
	 * against the nine-photo limit.
	 */
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	private List<GridView> pageGrids;
	private GridPagerAdapter pagerAdapter;

	private final String logTag = "RecordNewFirstTimeFragment";

	RecordNewFirstTimeActivity parentActivity;
	private Button classificationButton;
	private RelativeLayout classificationLayout;
	private List<Type> types;
	private ViewPager typePager;
	private EditText contentInput;// 输入内容的EditText
	private ImageButton addImgButton;// 添加图片的按钮

    /**
     * Static count of photos in the selected adapter, refreshed before the album opens and before
     * the limit check in addImg; onDestroy resets it so the next screen starts at zero.
     */
    public static int photoCount = 0;
	private LinearLayout selectedContainer;// 选择图片的容器
	private SelectedPhotosAdapter selectedAdapter;// selectedContainer的adapter
	private TextView imgCountView;// 图片选择数量的textView
	private GridView selectedGrid;// selectedContainer内的gridView
	private View rootView;
	private ImageView classificationImage;
	private Dialog waitDialog;
	private View typeLayout;// 分类的布局

	private View lockLayout;// 隐私的布局
	private TextView permissionText;// 权限显示
	private View withLayout;// with的布局
	private ImageView withRemoveView;// 移除with的按钮
	private CheckBox qzoneCheck, weixinCheck, weiboCheck;// 同步按钮的CheckBox
	private ImageView qzoneIcon, weixinIcon, weiboIcon;// 同步按钮
	private TextView topicTitleView;// 显示话题
	private TextView locationText;// 显示定位
	/**
	 * Set to a new file path in showPhotoSourceDialog before the source dialog opens; openCamera
	 * writes the picture there and request code 7 in onActivityResult reads it back.
	 */
	public String cameraPath;// 拍照的图片路径

	private Bundle typeArgs;
	/**
	 * Category chosen through selectType or setClassfication and returned by getmTypeId; stays 0
	 * until one is chosen.
	 */
	private int typeId;// 选择的分类类型ID
	private Dialog photoDialog; // 相册Dialog

	private String topicId;

	private String topicName;
	private View topicClearView;
	/**
	 * True by default; while false every sync checkbox listener and sync layout click refuses to
	 * turn syncing on.
	 */
	private Boolean isPublic = true;
	private boolean syncWarned = false;
	private long selectedWithId = NO_WITH_ID;
	private String selectedWithName = null;
	private boolean withOpen = false; // with是否开启和权限设置
	/**
	 * Maps an image path to a comma-terminated list of sticker IDs, for example "/a.jpg" to
	 * "3,5,"; mergeStickers adds to it, storeStickerIDS and resumeStickerIDs convert it to and
	 * from a string, getAppliedStickerIDs flattens it.
	 */
	private HashMap<String, String> imageStickers = new HashMap<String, String>();// 有贴纸的照片url---贴纸Id的映射

	@Override
	public void onDestroy() {
		super.onDestroy();
        // photoCount is static, so without this reset a count from a closed screen would block or
        // allow photos on the next one.
        photoCount = 0;
	}

	/**
	 * cameraPath must already hold a path, which showPhotoSourceDialog sets; the camera result
	 * comes back with request code 7, handled in onActivityResult case 7. onActivityResult also
	 * calls this again to retake into the same path.
	 */
	private void openCamera() {
		int req_code = 7;
		Intent intent = SystemSupport.getStartCameraIntent(new File(cameraPath));
		getActivity().startActivityForResult(intent, req_code);
		getActivity().overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
		MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_MAIN_ADD_FROM_CAMERA);
	}

	private void openAlbum() {
		// Request code 8 matches the album case in onActivityResult.
		int req_code = 8;
		Bundle bundle = new Bundle();
		// When photos are already selected, their paths go to the album screen as "LocalPhoto" and
		// photoCount is refreshed; with no adapter yet the bundle stays empty.
		if (this.selectedAdapter != null && null != selectedAdapter.getmPhotoes()) {
            photoCount = selectedAdapter.getmPhotoes().size();
            bundle.putSerializable("LocalPhoto", getPhotoesPath(selectedAdapter.getmPhotoes()));
        }
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(getActivity(), SelectPhotosDirActivity.class);
		getActivity().startActivityForResult(intent, req_code);
		getActivity().overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);

		MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_MAIN_ADD_FROM_ALBUM);
	}

	OnCancelListener cancelCallback = new OnCancelListener() {

		@Override
		public void cancelListener() {
			if (waitDialog.isShowing()) {
				waitDialog.dismiss();
			}
		}
	};

	private Intent uploadIntent;

	/**
	 * Validates, packs every parameter into one Intent, starts the Uploader service and closes the
	 * screen with RESULT_OK. A web-origin record needs at least one photo; any other record needs
	 * a photo or some text, otherwise only a toast is shown and nothing is sent.
	 */
	@SuppressWarnings("unused")
	public void send(final ArrayList<String> files,
			final ArrayList<ApiParam<?>> params_content_post,
			final ArrayList<ApiParam<?>> params_upload) {
		MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_PUBLISH_SEND);
		boolean isFromWeb = ((RecordNewFirstTimeActivity) getActivity()).isFromWeb;
		if (isFromWeb && files.size() == 0) {

			Toast.makeText(getActivity().getApplicationContext(),
					R.string.select_photo, Toast.LENGTH_SHORT).show();
		} else if (files.size() == 0 && contentInput.getText().length() == 0) {
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.record_hint, Toast.LENGTH_SHORT).show();

		} else {
			// The Intent is kept in a field, so a second call reuses it and overwrites the same
			// extras.
			if (uploadIntent == null) {
				uploadIntent = new Intent(DoveboxApp.getInstance(),
						Uploader.class);
			}

			uploadIntent.putExtra("com.l99.firsttime.business.uploader.params.photo.upload",
					params_upload);
			uploadIntent.putExtra("com.l99.firsttime.business.uploader.params.photo.save",
					params_content_post);
			uploadIntent.putExtra("com.l99.firsttime.business.uploader.files", files);
			// A list of three booleans in weixin, qzone, weibo order; getSyncFlag also logs an
			// analytics event for each checked box.
			uploadIntent.putExtra("sync_platform", getSyncFlag());
			saveSyncPlatformInfo();
			// When the first file carries an EXIF date-time, it is added as "create_time"; any
			// exception while reading it is ignored, and the send continues without that
			// parameter.
			try {
				if (null != files && files.size() > 0) {
					ExifInterface exifInterface = new ExifInterface(files.get(0));
					if (null != exifInterface) {
						String time = exifInterface
								.getAttribute(ExifInterface.TAG_DATETIME);
						if (null != time) {
							params_content_post.add(new ApiParam("create_time", time));
						}
					}
				}
			} catch (Exception e) {
			}
			// Photo IDs are attached only when the adapter holds at least one photo.
			if (selectedAdapter != null && selectedAdapter.getmPhotoes() != null
					&& selectedAdapter.getmPhotoes().size() > 0) {
				uploadIntent.putExtra("key_selected_photoes",
						getSelectedAndUploadedPhotoesIds());
			}
			// When the parent activity was opened with extras, their "content_id" is forwarded so
			// the service can target an existing record.
			if(getActivity()!=null && ((RecordNewFirstTimeActivity) getActivity()).getmExtras()!=null){
				uploadIntent.putExtra("content_id",
						((RecordNewFirstTimeActivity) getActivity()).getmExtras().getString("content_id"));
			}
			// The service is started and then bound; the binding is released as soon as it
			// connects (see uploadConnection), so the started state is what keeps the upload
			// running after finish().
			DoveboxApp.getInstance().startService(uploadIntent);
			DoveboxApp.getInstance().bindService(uploadIntent, uploadConnection,
					Service.BIND_AUTO_CREATE);
			Intent intent4 = new Intent();
			if (null != files) {
				intent4.putExtra("photoSize", files.size());

			}
			// The caller receives the number of files as "photoSize".
			getActivity().setResult(Activity.RESULT_OK, intent4);
			getActivity().finish();

		}

	}

	/**
	 * Always returns exactly three booleans in the fixed order weixin, qzone, weibo, which
	 * getSyncFlagInfo reads by index. For example, only qzone checked gives [false, true, false].
	 */
	public ArrayList<Boolean> getSyncFlag() {

		ArrayList<Boolean> synList = new ArrayList<Boolean>(3);
		if (weixinCheck.isChecked()) {
			synList.add(true);
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_CONTENT_SHARE_SYNC_WEIXIN);
		} else {
			synList.add(false);
		}
		if (qzoneCheck.isChecked()) {
			synList.add(true);
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_CONTENT_SHARE_SYNC_QZONE);
		} else {
			synList.add(false);
		}
		if (weiboCheck.isChecked()) {
			synList.add(true);
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_CONTENT_SHARE_SYNC_SINA);
		} else {
			synList.add(false);
		}
		return synList;
	}

	/**
	 * Parses the string built by getSyncFlagInfo, such as
	 * "mCBoxWeixinFriends=true,mCBoxQzone=false,mCBoxWeibo=true,". The trailing comma yields no
	 * fourth element because split drops trailing empties, and fewer than three parts restores
	 * nothing. Boolean.parseBoolean gives false for anything other than "true". Because the
	 * checkbox listeners are installed before this runs, each setChecked that changes a box runs
	 * that listener's checks.
	 */
	private void restoreSyncFlags(String syncFlagInfo) {
		if (!TextUtils.isEmpty(syncFlagInfo)) {
			String[] syncFlags = syncFlagInfo.split(",");
			if (null != syncFlags && syncFlags.length >= 3) {
				String flag = syncFlags[0].replaceAll("mCBoxWeixinFriends=", "");
				boolean checked = Boolean.parseBoolean(flag);
				// Restore the CheckBox for 'mCBoxWeixinFriends'.
				weixinCheck.setChecked(checked);
				changeWeixinFriendsBg(checked);

				checked = Boolean.parseBoolean(syncFlags[1].replaceAll(
						"mCBoxQzone=", ""));
				// Restore the CheckBox for 'mCBoxQzone'.
				qzoneCheck.setChecked(checked);
				changeQzoneBg(checked);

				checked = Boolean.parseBoolean(syncFlags[2].replaceAll(
						"mCBoxWeibo=", ""));
				// Restore the CheckBox for 'mCBoxWeibo'.
				weiboCheck.setChecked(checked);
				changeWeiboBg(checked);
			}
		}
	}

	/**
	 * Builds the string restoreSyncFlags parses, e.g.
	 * "mCBoxWeixinFriends=false,mCBoxQzone=true,mCBoxWeibo=false,". It calls getSyncFlag, so
	 * analytics events are logged as a side effect.
	 */
	public String getSyncFlagInfo() {
		ArrayList<Boolean> synList = getSyncFlag();
		StringBuilder builder = new StringBuilder(synList.size());
		builder.append("mCBoxWeixinFriends=" + String.valueOf(synList.get(0))
				+ ",");
		builder.append("mCBoxQzone=" + String.valueOf(synList.get(1)) + ",");
		builder.append("mCBoxWeibo=" + String.valueOf(synList.get(2)) + ",");

		return builder.toString();
	}

	/**
	 * Persists the checked platforms as comma-separated codes: weixin 101, qzone 103, weibo 102,
	 * with an empty slot for each unchecked box. All checked gives "101,103,102"; only weibo gives
	 * ",,102". findView later reads these codes by membership, not by position.
	 */
	public void saveSyncPlatformInfo() {
		StringBuffer sb = new StringBuffer();
		if (weixinCheck.isChecked()) {
			sb.append(101).append(",");
		} else {
			sb.append(",");
		}
		if (qzoneCheck.isChecked()) {
			sb.append(103).append(",");
		} else {
			sb.append(",");
		}
		if (weiboCheck.isChecked()) {
			sb.append(102);
		}
		ConfigWrapper.put("sync_platform", sb.toString());
		ConfigWrapper.commit();
	}

	/**
	 * Collects the IDs of the parent's Photo objects whose path is not inside the app's storage
	 * directory, each followed by a comma, e.g. "0,2,". It returns an empty string when the list
	 * is null or every photo is inside that directory.
	 */
	public String getSelectedAndUploadedPhotoesIds() {
		StringBuilder builder = new StringBuilder();

		List<Photo> selectedphotoes = ((RecordNewFirstTimeActivity) getActivity())
                .getmOriginalPhotoes();
		if (selectedphotoes != null) {
			for (Photo photo : selectedphotoes) {
				if (!photo.path.contains(AppDir
						.getInstances(getActivity())
						.getStorageDirectory())) {
					builder.append(photo.id).append(",");
				}
			}
		}
		return builder.toString();
	}

	/**
	 * parentActivity must be set before onActivityResult, localPhotoSelectedRefresh or
	 * refreshPhotoViews run, since they dereference it; other methods cast getActivity() instead.
	 */
	public void setParent(RecordNewFirstTimeActivity recordNewFirstTimeActivity) {
		this.parentActivity = recordNewFirstTimeActivity;

	}

	/**
	 * Exists only to let send() bind to the Uploader; it unbinds itself on connection.
	 */
	private ServiceConnection uploadConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName arg0) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			DoveboxApp.getInstance().unbindService(this);
		}
	};
	/**
	 * True until the user opens the add-photo flow or the photo preview; while true, giving up or
	 * cancelling the camera or album with nothing selected finishes the activity instead of
	 * returning to the form.
	 */
	private boolean finishOnBack = true;

	/**
	 * Cancelled results that carry extras are handled first, then every result is dispatched by
	 * request code. The codes match those used elsewhere here: 7 camera, 8 album, 17 to 20 editor,
	 * 257 topic search, 50 "with" selection.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_CANCELED && null != data) {
			boolean giveup = data.getBooleanExtra("giveup", false);
			String comeFrom = data.getStringExtra("comeFrom");
            boolean needDeleteImage = data.getBooleanExtra("needDeleteImage", false);
            String deleteTargetImageUrl = data.getStringExtra("todelete");
            // When an edit that started from the camera asks to drop its image, the path is
            // removed from the parent's path list. The Photo list is then rebuilt from the paths
            // so both lists stay in step, and the grid is resized.
            if ("camera".equals(comeFrom)&&needDeleteImage&&!TextUtils.isEmpty(deleteTargetImageUrl)) {
                final ArrayList<String> selectedImageUrls = parentActivity.getmLocalPhotoes();
                if (selectedImageUrls != null && !selectedImageUrls.isEmpty()) {
                    selectedImageUrls.remove(deleteTargetImageUrl);
                }
                this.parentActivity.setmLocalPhotoes(selectedImageUrls);
                ArrayList<Photo> photosNew = this.getFakePhotoes(selectedImageUrls);
                parentActivity.setmOriginalPhotoes(photosNew);
                updateGridViewWidth(photosNew);
            }
			// Giving up while finishOnBack is still true closes the screen and skips the switch.
			// Otherwise, a cancelled camera-origin edit reopens the camera to retake, and the
			// switch below still runs.
			if (finishOnBack && giveup) {
				getActivity().finish();
				return;
			} else if ("camera".equals(comeFrom)) {
				openCamera();
			}
		}

		switch (requestCode) {
		// The camera result counts only if the file at cameraPath exists. Then, unless cancelled,
		// the path is appended to both lists, the grid is rebuilt, and the editor opens on the new
		// photo with request code 17. If there is no file and finishOnBack is true, the editor
		// reopens on the last selected image, or the screen closes when none is selected.
		case 7:// 相机回调
		{
			if (!TextUtils.isEmpty(cameraPath) && (new File(cameraPath)).exists()) {
				if (resultCode != Activity.RESULT_CANCELED) {
					System.out.println("拍照选中======>" + cameraPath);
					if (!TextUtils.isEmpty(cameraPath)) {
						if (((RecordNewFirstTimeActivity) getActivity())
                                .getmOriginalPhotoes() != null) {
							((RecordNewFirstTimeActivity) getActivity())
                                    .getmLocalPhotoes().add(cameraPath);
						}
						if (((RecordNewFirstTimeActivity) getActivity())
                                .getmOriginalPhotoes() != null) {
							((RecordNewFirstTimeActivity) getActivity())
                                    .getmOriginalPhotoes().add(
									new Photo(0, cameraPath, 20, 20));
						}
						refreshImgCount(
								imgCountView,
								((RecordNewFirstTimeActivity) getActivity())
                                        .getmLocalPhotoes().size());
						initSelectedPhotoesGridView(getFakePhotoes(((RecordNewFirstTimeActivity) getActivity())
                                .getmLocalPhotoes()));
					}
					ArrayList<String> selectedImages = ((RecordNewFirstTimeActivity) getActivity())
                            .getmLocalPhotoes();
					ArrayList<Photo> photos = getFakePhotoes(selectedImages);
					updateGridViewWidth(photos);
					GPUImageEditorActivity.toEditImage(getActivity(), cameraPath,
							selectedImages, 17,
							"camera");
				}
			} else {
				ArrayList<String> selectedImages = ((RecordNewFirstTimeActivity) getActivity())
                        .getmLocalPhotoes();
				if (null != selectedImages && selectedImages.size() > 0&&finishOnBack)
					GPUImageEditorActivity.toEditImage(getActivity(),
							selectedImages.get(selectedImages.size() - 1),
							selectedImages, 17,
							"camera");
				else {
					if (finishOnBack)
						getActivity().finish();
				}

			}

		}
			break;
		case 8:// 相册回调
			// Only a confirmed album result is applied; true lets localPhotoSelectedRefresh open
			// the editor on the newest photo.
			if (Activity.RESULT_OK == resultCode) {
				localPhotoSelectedRefresh(data, true);
			}

			break;
		// Every editor request code shares this path, and it runs whatever the result code is.
		// Sticker and replaced-path extras are applied when data is present, then the grid is
		// rebuilt from the parent's Photo list.
		case 18:
		case 19:
		case 20:
		case 17:// 图片编辑回调
			if (Activity.RESULT_OK == resultCode) {
				Log.e(logTag, String.valueOf(requestCode));
			}
			proccessImageModify(data);
			refreshPhotoViews();
			break;
		// 对应话题的结果
		case 257:
			// A non-cancelled result must carry data. "ttn" true marks a topic created by the
			// user, which has a name but no ID yet, so topicId is cleared.
			if (resultCode != Activity.RESULT_CANCELED) {
				boolean isNewTopic = data.getBooleanExtra("ttn", false);
				String name = data.getStringExtra("t_name");
				topicName = name;
				if (isNewTopic) {
					topicId = null;
				} else {
					String id = data.getStringExtra("t_id");
					topicId = id;
				}
				refreshTopicView();
			}
			break;
		// 对应的是 With的选择
		case 50:

			// The selection is applied only when a real withId came back.
			if (data != null) {
				String withName = data.getStringExtra("withName");
				long withId = data.getLongExtra("withId", NO_WITH_ID);
				if (withId != NO_WITH_ID) {
					setWith(withId, withName);
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 处理图片贴图
	 */
	public void proccessImageModify(Intent data) {
		// Reads two extras: "eri", a map from image path to sticker IDs, and "erimages", a list of
		// "original$$edited" path pairs. Either may be absent.
		if (data != null) {

			Bundle bundle = data.getExtras();
			@SuppressWarnings("unchecked")
			HashMap<String, String> hashMap = (HashMap<String, String>) bundle
					.getSerializable("eri");
			@SuppressWarnings("unchecked")
			ArrayList<String> arrayList = (ArrayList<String>) bundle.getSerializable("erimages");

			if (null != hashMap) {
				Log.e("PhotoViewerActivity", hashMap.toString());
				mergeStickers(hashMap);
			}
			if (null != arrayList) {
				Log.e("PhotoViewerActivity", arrayList.toString());
				// 图片更换
				replaceEditedPhotos(arrayList);

			}
		}
	}

	/**
	 * 合并图片贴图信息
	 * 
	 * @param imageStickerNew
	 *            最新的图片
	 */
	private void mergeStickers(HashMap<String, String> imageStickerNew) {
		// A new value is put in front of the stored one, so "5," merged into "3," gives "5,3,".
		// Both are comma-terminated, so the joined string stays splittable; repeated IDs are kept.
		if (imageStickerNew != null && !imageStickerNew.isEmpty()) {
			for (Entry<String, String> entry : imageStickerNew.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				if (imageStickers.containsKey(key)) {
					value = value + imageStickers.get(key);
				}
				imageStickers.put(key, value);
			}
		}
	}

	/**
	 * 图片被删除，同步下贴纸信息
	 * 
	 * @param deletedImageUrls
	 */
	public void updateImageStickerOnDelete(ArrayList<String> deletedImageUrls) {
		// Drops sticker entries of deleted images so getAppliedStickerIDs and storeStickerIDS no
		// longer report them; paths with no entry are ignored.
		if (deletedImageUrls != null && !deletedImageUrls.isEmpty()) {
			for (String imageUrls : deletedImageUrls) {
				if (imageStickers.containsKey(imageUrls)) {
					imageStickers.remove(imageUrls);
				}
			}
		}
	}

	/**
	 * Each entry must contain "$$"; otherwise indexOf gives -1 and substring throws. For
	 * "/a.jpg$$/a_e.jpg", the separator is at 6, so the original is "/a.jpg" and the new path
	 * "/a_e.jpg" takes its slot. Originals not in the list are skipped.
	 */
	private void replaceEditedPhotos(ArrayList<String> arrayList) {
		//选择的图片
		ArrayList<String> selectedImages = ((RecordNewFirstTimeActivity) getActivity()).getmLocalPhotoes();
		if (arrayList != null && !arrayList.isEmpty()) {
			for (String pathInfo : arrayList) {
				int separator = pathInfo.indexOf("$$");
				String imagePathOrignal = pathInfo.substring(0, separator);
				String imagePathNew = pathInfo.substring(separator + 2);
				int orignalImageIndex = selectedImages.indexOf(imagePathOrignal);
				if(orignalImageIndex != -1) {
					selectedImages.set(orignalImageIndex, imagePathNew);
				}
			}

			// The Photo list is rebuilt from the updated paths and set on the parent so both lists
			// match; the visible grid refreshes only if an adapter exists.
			ArrayList<Photo> photos = getFakePhotoes(selectedImages);
			updateGridViewWidth(photos);
			if (null != selectedAdapter) {
				refreshPhotoesGridView(photos);
			}

			((RecordNewFirstTimeActivity) getActivity()).setmOriginalPhotoes(photos);
		}

	}

	/**
	 * Clears both fields so getTopicId and getTopicName report no topic.
	 */
	private void clearTopic() {
		topicId = null;
		topicName = null;
		refreshTopicView();
	}

	private void refreshTopicView() {
		// A null or empty name shows the placeholder and hides the clear button; any other name is
		// shown as "# name".
		if (topicName == null || "".equals(topicName)) {
			topicTitleView.setText(R.string.topic_insert);
			topicClearView.setVisibility(View.GONE);
		} else {
			topicTitleView.setText("# " + topicName);
			topicClearView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Applies the album's returned path list, which must be non-null, to both parent lists and
	 * rebuilds the grid. needJump is forced to false when the list is unchanged or shorter: for
	 * example, [a, b] returned as [a] opens no editor, while [a] returned as [a, b] opens the
	 * editor on b with request code 18.
	 */
	public void localPhotoSelectedRefresh(Intent data, boolean needJump) {
		// 本地相册回调
		long timeStart = System.currentTimeMillis();
		if (null != data && null != data.getStringArrayListExtra("LocalPhoto")) {

			boolean giveup = data.getBooleanExtra("giveup", false);
			ArrayList<String> localphotoes = data.getStringArrayListExtra("LocalPhoto");
			// The list is applied when it is non-empty or the user did not give up; giving up with
			// an empty list takes the else branch.
			if ((null != localphotoes && localphotoes.size() != 0) || !giveup) {
				String imagePass = localphotoes.toString();
				String imageSeletd = parentActivity.getmLocalPhotoes()
						.toString();
				if (TextUtils.equals(imagePass, imageSeletd)
						|| localphotoes.size() < parentActivity
								.getmLocalPhotoes().size()) {// 未改变，或者少了
					needJump = false;
				}

				final ArrayList<Photo> temp = getFakePhotoes(localphotoes);
				parentActivity.setmLocalPhotoes(localphotoes);
				parentActivity.setmOriginalPhotoes(temp);
				// For a draft, the grid update is posted 100 ms later on the current thread's
				// Handler, so it runs after the current message. Any exception, such as one thrown
				// because the fragment is not attached, is only logged.
				if (this.parentActivity.isFromDraft) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								initSelectedPhotoesGridView(temp);
								refreshImgCount(imgCountView, temp.size());
								updateGridViewWidth(temp);
							} catch (Exception e) {
								Log.d(logTag, "view not init recently");
							}
						}
					}, 100);

				} else {
					if (needJump) { // 不能用 temp,而是要用最终的localphotoes
						GPUImageEditorActivity.toEditImage(parentActivity,
								localphotoes.get(localphotoes.size() - 1),
								localphotoes,
								18, "Album");
					}

					Log.e(logTag, String.format("timeCost:%s",
							System.currentTimeMillis() - timeStart));
					try {
						initSelectedPhotoesGridView(temp);
						refreshImgCount(imgCountView, temp.size());
						updateGridViewWidth(temp);
					} catch (Exception e) {
						Log.d(logTag, "view not init recently");
					}

				}
			} else { // 放弃选择图片
				// Giving up on the album closes the screen only if the user never entered the
				// add-photo flow.
				if (finishOnBack)
					getActivity().finish();
			}

		}
	}

	/**
	 * Rebuilds the grid, count and width from the parent's Photo list; any exception is logged
	 * instead of propagated.
	 */
	private void refreshPhotoViews() {
		try {
			final ArrayList<Photo> temp = this.parentActivity.getmOriginalPhotoes();
			initSelectedPhotoesGridView(temp);
			refreshImgCount(imgCountView, temp.size());
			updateGridViewWidth(temp);
		} catch (Exception e) {
			Log.d(logTag, "view not init recently");
		}
	}

	/**
	 * 获取假的相片(供UI层映射显示)
	 */
	public ArrayList<Photo> getFakePhotoes(ArrayList<String> localphotoes) {
		ArrayList<Photo> result = new ArrayList<Photo>();
		if (null != localphotoes) {
			for (int i = 0; i < localphotoes.size(); i++) {
				Photo photo = new Photo(i, localphotoes.get(i), 40, 40);
				result.add(photo);
			}
		}
		return result;
	}

	/**
	 * 返回所有图片的路径
	 */
	public ArrayList<String> getPhotoesPath(List<Photo> photoes) {
		ArrayList<String> result = new ArrayList<String>();
		for (Photo photo : photoes) {
			result.add(photo.path);

		}
		return result;
	}

	/**
	 * Each id is followed by a comma, e.g. "0,1,"; an empty list gives "".
	 */
	public String getPhotoesIds(List<Photo> photoes) {
		StringBuilder sBuilder = new StringBuilder();
		for (Photo photo : photoes) {
			sBuilder.append(photo.id + ",");

		}
		return sBuilder.toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the layout, then wires it in the required order.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_record_newfirsttime_with, container, false);
		findView();
		initListener();
		initView();
		return rootView;
	}

	@Override
	public void findView() {
		List<String> strList = null;
		String syncFlagInfo = null;
		Bundle bundle = getArguments();
		if (bundle != null) {
			syncFlagInfo = bundle.getString("syncFlag");
		}
		String syncPlatform = ConfigWrapper.get("sync_platform", null);
		if (syncFlagInfo == null && !TextUtils.isEmpty(syncPlatform)) {
			String[] strs = syncPlatform.split(",");
			strList = Arrays.asList(strs);
		}

		weixinIcon = (ImageView) rootView.findViewById(R.id.iv_weixin);
		weixinCheck = (CheckBox) rootView
				.findViewById(R.id.cb_weixin_friends);
		// Each box is preset before its listener is attached, so presetting fires no listener.
		if (null != strList
				&& strList.contains(String
						.valueOf(101))) {
			weixinCheck.setChecked(true);
			weixinIcon
					.setBackgroundResource(R.drawable.record_share_icon_weixin_on);
		}
		weixinCheck
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Log.e(getClass().getSimpleName(),
								"weixinOnCheckedChanged...");
						// Turning weixin on requires NetworkUtils.getMatchPacket to find its
						// package and the record to be public; otherwise the box is unchecked
						// again. That re-entrant setChecked(false) runs this listener once more
						// with false.
						if (NetworkUtils
								.getMatchPacket("com.tencent.mm")) {
							if (!isPublic && isChecked) {
								ToastUtils.ToastMsg(getActivity(),
										getString(R.string.sync_warn));
								weixinCheck.setChecked(false);
								weixinIcon
										.setBackgroundResource(R.drawable.record_share_icon_weixin_off);
								return;
							}
							changeWeixinFriendsBg(isChecked);
						} else {
							Toast.makeText(getActivity(),
									R.string.syn_weixin_tip, Toast.LENGTH_SHORT)
									.show();
							weixinCheck.setChecked(false);
							weixinIcon
									.setBackgroundResource(R.drawable.record_share_icon_weixin_off);
						}
					}
				});

		qzoneIcon = (ImageView) rootView.findViewById(R.id.iv_qzone);
		qzoneCheck = (CheckBox) rootView.findViewById(R.id.cb_qzone);
		if (null != strList
				&& strList.contains(String
						.valueOf(103))) {
			qzoneCheck.setChecked(true);
			qzoneIcon
					.setImageResource(R.drawable.record_share_icon_kongjian_on);

		}
		qzoneCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.e(getClass().getSimpleName(), "QzoneOnCheckedChanged...");
				if (!isPublic && isChecked) {
					ToastUtils.ToastMsg(getActivity(),
							getString(R.string.sync_warn));
					qzoneCheck.setChecked(false);
					qzoneIcon
							.setImageResource(R.drawable.record_share_icon_kongjian_off);
					return;
				}
				changeQzoneBg(isChecked);
			}
		});

		weiboIcon = (ImageView) rootView.findViewById(R.id.iv_weibo);
		weiboCheck = (CheckBox) rootView.findViewById(R.id.cb_weibo);
		if (null != strList
				&& strList.contains(String
						.valueOf(102))) {
			weiboCheck.setChecked(true);
			weiboIcon
					.setImageResource(R.drawable.record_share_icon_weibo_on);
		}
		// Turning weibo on while public updates the icon, and when LoginUtils.ToSinaWBLogin
		// returns true it starts an authorisation stored on the parent's sinaWbLogin. Success
		// re-checks the box, failure unchecks it, and a null exception on failure is reported as a
		// cancel.
		weiboCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.e(getClass().getSimpleName(), "WeiboOnCheckedChanged...");
				if (!isPublic && isChecked) {
					ToastUtils.ToastMsg(getActivity(),
							getString(R.string.sync_warn));
					weiboCheck.setChecked(false);
					weiboIcon
							.setImageResource(R.drawable.record_share_icon_weibo_off);
					return;
				}
				changeWeiboBg(isChecked);

								if (isChecked) {

									if (LoginUtils.ToSinaWBLogin(getActivity())) {
										((RecordNewFirstTimeActivity) getActivity()).sinaWbLogin = new SinaWBLogin(
												getActivity(), 
												new LFRequestListener() {
													@Override
													public void onSuccess(String result) {
														// The callback may arrive after the user has left;
														// without an attached activity nothing is touched.
														if (getActivity() == null || isDetached()) return;
														QQUtil.dismissDialog();
														weiboCheck
																.setChecked(true);
														weiboIcon
																.setImageResource(R.drawable.record_share_icon_weibo_on);
														Toast.makeText(
																getActivity(),
																getString(R.string.sina_auth_success),
																Toast.LENGTH_SHORT).show();
													}
	
													@Override
													public void onPrepare() {
														QQUtil.showProgressDialog(
																getActivity(),
																"",
																getString(R.string.sina_auth_loading));
	
													}
	
													@Override
													public void onFail(Exception e) {
														QQUtil.dismissDialog();

														if (getActivity() != null) {
															weiboCheck
																	.setChecked(false);
															weiboIcon
																	.setImageResource(R.drawable.record_share_icon_weibo_off);

															if (null == e) {
																Toast.makeText(getActivity(),
																		getString(R.string.sina_auth_cancel),
																		Toast.LENGTH_SHORT).show();
															} else {
																e.printStackTrace();
																Toast.makeText(
																		getActivity(),
																		getString(R.string.sina_auth_failed),
																		Toast.LENGTH_SHORT).show();
															}
														}
													}
	
												});
										((RecordNewFirstTimeActivity) getActivity()).sinaWbLogin.auth();
									}

								}

			}
		});

		rootView.findViewById(R.id.weixin_friends_layout).setOnClickListener(this);
		rootView.findViewById(R.id.qzone_layout).setOnClickListener(this);
		rootView.findViewById(R.id.weibo_layout).setOnClickListener(this);
		classificationImage = (ImageView) rootView
				.findViewById(R.id.classificationImageView);

		typeLayout = rootView.findViewById(R.id.btntype);
		lockLayout = rootView.findViewById(R.id.btnlock);
		lockLayout.setOnClickListener(this);
		withLayout = rootView.findViewById(R.id.btn_recordto_with);
		withRemoveView = (ImageView) rootView
				.findViewById(R.id.img_with_remove_trigger);
		withRemoveView.setOnClickListener(this);

		((TextView) lockLayout.findViewById(R.id.tv_permission))
				.setText(R.string.open);

		permissionText = (TextView) lockLayout
				.findViewById(R.id.tv_permission);
		permissionText.setText(R.string.open);
		typePager = (ViewPager) rootView.findViewById(R.id.viewpager);
		classificationLayout = (RelativeLayout) rootView
				.findViewById(R.id.show_classification);
		contentInput = (EditText) rootView.findViewById(R.id.inputarea);
		addImgButton = (ImageButton) rootView
				.findViewById(R.id.button_add_img);
		imgCountView = (TextView) rootView.findViewById(R.id.img_count);
		selectedContainer = (LinearLayout) rootView
				.findViewById(R.id.selected_img);

		locationText = (TextView) rootView.findViewById(R.id.location);

		topicTitleView = (TextView) rootView
				.findViewById(R.id.txt_topic_title);
		// The topic title may use the screen width minus 44dp; on a 1080-pixel screen at density
		// 3, that is 1080 - 132 = 948 pixels.
		int topicTitleMaxWidth = (int) (getResources()
				.getDisplayMetrics().widthPixels - TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f,
						getResources().getDisplayMetrics()));
		topicTitleView.setMaxWidth(topicTitleMaxWidth);
		topicTitleView.setOnClickListener(this);
		rootView.findViewById(R.id.typetext).setOnClickListener(this);
		rootView.findViewById(R.id.img_permission_icon).setOnClickListener(this);

		topicClearView = rootView.findViewById(R.id.img_topic_clear);
		topicClearView.setOnClickListener(this);

		// Arguments may preset a "with" target and topic. With "from_edit" they also restore the
		// text, category icon, permission, stickers and sync boxes of the record being edited.
		if (null != bundle) {
			long withId = bundle.getLong("withId", NO_WITH_ID);
			String withName = bundle.getString("withName");
			if (withId != NO_WITH_ID && withName != null
					&& !"".equals(withName)) {
				setWith(withId, withName);

			}
			topicId = bundle.getString("t_id");
			topicName = bundle.getString("t_name");

			refreshTopicView();
			if (bundle.getBoolean("from_edit", false)) {
				String content = bundle.getString("content");
				if (!TextUtils.isEmpty(content)) {
					contentInput.setText(content);
					contentInput.setSelection(content.length());
				}
				int contentType = bundle.getInt("content_type");
				// A positive content_type shows the logo of the first type in DoveboxApp.mTypes
				// with that type_id; 0 or less shows the default category image.
				if (contentType > 0) {
					List<Type> types = DoveboxApp.mTypes;
					if (null != types && types.size() > 0) {
						for (int i = 0; i < types.size(); i++) {
							if (types.get(i).type_id == contentType) {
								String path = PicUrls.getTypeUrl(
										2,
										types.get(i).type_logo);
								FinalBitmap.create(getActivity()).display(
										classificationImage, path);
								break;
							}
						}
					}
				} else {
					classificationImage.setImageResource(R.drawable.img_category);
				}
				// "permission_type" must hold an integer string, or parseInt throws
				// NumberFormatException. A negative value skips the with, permission, sticker and
				// sync restoration below.
				int permission = Integer.parseInt(bundle
						.getString("permission_type"));
				if (permission >= 0) {
					// A stored withId above 0 goes through setWith, which also forces private and
					// clears sync boxes. Otherwise a permission of 10 restores the private state
					// and any other value restores public.
					long tempWithId = bundle.getLong("withId");
					if (tempWithId > 0) {
						setWith(tempWithId, bundle.getString("withName"));
					} else {
						if (permission == 10) {
							permissionText.setText(R.string.privates);
						} else {
							permissionText.setText(R.string.open);
						}

						TextView tv_permission = (TextView) rootView
								.findViewById(R.id.typetext);
						if (permission == 10) {
							tv_permission.setText(R.string.privates);
							if (withOpen) {
								tv_permission.setText(R.string.with_open);
							}
							isPublic = false;
							rootView.findViewById(R.id.img_permission_icon)
									.setBackgroundResource(
											R.drawable.release_icon_secrecy);
						} else {
							tv_permission.setText(R.string.open);
							isPublic = true;
							rootView.findViewById(R.id.img_permission_icon)
									.setBackgroundResource(
											R.drawable.release_icon_public);
						}
					}
					// Stickers use the format written by storeStickerIDS, and the sync boxes use
					// the string from the "syncFlag" argument.
					String imageStickers = bundle.getString("imageStickers");
					resumeStickerIDs(imageStickers);
					restoreSyncFlags(syncFlagInfo);
				}
			}
		}

	}

	@Override
	public void initView() {
		// The location label shows only when the app holds a city name; getLocalName reads it back
		// even while hidden.
		if (DoveboxApp.mCityName != null) {
			locationText.setText(DoveboxApp.mCityName);
			locationText.setVisibility(View.VISIBLE);
		} else {
			locationText.setVisibility(View.GONE);
		}
	}

	public void changeWeixinFriendsBg(boolean isChecked) {
		if (isChecked) {
			weixinIcon
					.setBackgroundResource(R.drawable.record_share_icon_weixin_on);
		} else {
			weixinIcon
					.setBackgroundResource(R.drawable.record_share_icon_weixin_off);
		}
	}

	public void changeQzoneBg(boolean isChecked) {
		if (isChecked) {
			qzoneIcon
					.setImageResource(R.drawable.record_share_icon_kongjian_on);
		} else {
			qzoneIcon
					.setImageResource(R.drawable.record_share_icon_kongjian_off);
		}
	}

	public void changeWeiboBg(boolean isChecked) {
		if (isChecked) {
			weiboIcon
					.setImageResource(R.drawable.record_share_icon_weibo_on);
		} else {
			weiboIcon
					.setImageResource(R.drawable.record_share_icon_weibo_off);
		}
	}

	/** 更新已选择图片的gridView的宽度 */
	public void updateGridViewWidth(ArrayList<Photo> mPhotoes) {
        // A null Photo list throws below, so callers must pass a list. If no grid exists yet, one
        // is created first so it can be sized.
        if (null == selectedGrid) {
            initSelectedPhotoesGridView(mPhotoes);
        }
        // Content width grows by thumbWidth + 10 per photo; with 180-pixel thumbnails, 5 photos
        // give 950.
        int width = (thumbWidth + 10) * mPhotoes.size();
        int screenWith = getResources().getDisplayMetrics().widthPixels;
        int addBtnWith = rootView.findViewById(R.id.button_add_img)
                .getWidth();
        int gap = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 30f, getResources()
                        .getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width, LinearLayout.LayoutParams.WRAP_CONTENT);
        selectedGrid.setLayoutParams(layoutParams);

        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) rootView
                .findViewById(R.id.hs_images);

        if (mPhotoes != null && !mPhotoes.isEmpty()) {
            horizontalScrollView.setVisibility(View.VISIBLE);
        } else {
            horizontalScrollView.setVisibility(View.GONE);
        }

        // Before layout the add button reports width 0, so 60dp is assumed instead.
        if (addBtnWith == 0) {
            addBtnWith = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 60f, getResources()
                            .getDisplayMetrics());
        }
        // The scroll view is capped so it, the add button and a 30dp gap fit on screen. On a
        // 1080-pixel screen at density 3 (add button 180, gap 90), 950 + 270 exceeds 1080, so the
        // width becomes 810 and the grid scrolls inside it.
        if (width + addBtnWith + gap > screenWith) {
            width = screenWith - addBtnWith - gap;
        }
        ViewGroup.LayoutParams params = horizontalScrollView
                .getLayoutParams();
        params.width = width;
        horizontalScrollView.setLayoutParams(params);
    }

	/**
	 * 初始化已经选择图片的gridView
	 * 
	 * @param mPhotoes
	 */
	public void initSelectedPhotoesGridView(final ArrayList<Photo> mPhotoes) {
		if (getActivity() != null) {
			selectedAdapter = new SelectedPhotosAdapter(getActivity(), mPhotoes);
			selectedGrid = new GridView(
					getActivity().getApplicationContext());
			selectedGrid.setColumnWidth(thumbWidth);
			selectedGrid.setNumColumns(GridView.AUTO_FIT);
			selectedGrid.setVerticalSpacing(10);

			selectedGrid.setGravity(Gravity.CENTER);
			selectedGrid.setSelector(new ColorDrawable(
					android.R.color.transparent));
			int width = (thumbWidth + 10) * mPhotoes.size();

			android.widget.AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					width, android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
			selectedGrid.setLayoutParams(layoutParams);
			selectedGrid.setAdapter(selectedAdapter);
			selectedGrid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Tapping a thumbnail opens the viewer with the parent's Photo list and the
					// tapped index, marked local. finishOnBack then becomes false so a later
					// cancel returns to the form.
					Bundle extras = new Bundle();
					ArrayList<Photo> photos = ((RecordNewFirstTimeActivity) getActivity())
                            .getmOriginalPhotoes();
					extras.putSerializable("photoes",
							photos);
					extras.putInt("position", position);
					extras.putBoolean("local", true);
					Start.start(getActivity(),
							PhotoesViewerActivity.class, extras,
							PhotoesViewerActivity.REQUEST_CODE_PREVIEW);
					MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_MAIN_RECENT_IMAGE);
					finishOnBack = false;
				}
			});
			selectedContainer.removeAllViews();
			selectedContainer.addView(selectedGrid);

		} else {
			throw new RuntimeException("view not init recently。");
		}
	}

	/**
	 * 刷新已经选择的图片
	 */
	public void refreshPhotoesGridView(ArrayList<Photo> mPhotoes) {
		// Does nothing until a grid exists; otherwise it resyncs selectedPaths with the given
		// photos before updating the count, adapter and width.
		if (selectedAdapter != null) {
			if (selectedPaths != null) {
				selectedPaths.clear();
			}
			refreshImgCount(imgCountView, mPhotoes.size());
			for (Photo photo : mPhotoes) {
				selectedPaths.add(photo.path);
			}
			selectedAdapter.notifyDataSetChanged(mPhotoes);
			updateGridViewWidth(mPhotoes);
		}
	}

	public void refreshImgCount(TextView mImgCount, int count) {
		// A count of 0 hides the badge instead of showing "0".
		if (0 == count) {
			mImgCount.setVisibility(View.GONE);
		} else {
			mImgCount.setText(String.valueOf(count));
			mImgCount.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initListener() {
		typeLayout.setOnClickListener(this);
		withLayout.setOnClickListener(this);
		addImgButton.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// This runs after onCreateView, so only grids built from now on use the 60dp width.
		super.onActivityCreated(savedInstanceState);
		thumbWidth = Utils
				.dip2px(getActivity().getApplicationContext(), 60f);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.classificationImageView:
        case R.id.classification:
			// These views toggle the category panel, and the soft keyboard is shown or hidden
			// opposite to it.
			if (classificationLayout.getVisibility() == View.VISIBLE) {
				InputUtils.showSoft(getActivity());
				classificationLayout.setVisibility(View.GONE);
			} else {
				InputUtils.hideSoftInput(getActivity(), contentInput);
				classificationLayout.setVisibility(View.VISIBLE);
			}
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_PUBLISH_SELECT_CATEGORY);
			break;
		case R.id.button_add_img:// 添加图片的按钮
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_PUBLISH_ADD_PHOTO);
			finishOnBack = false; // 进入选择照片界面,不销毁
			addImg();
			break;
		case R.id.btntype:
			// Category pages are built on first open only. The back button is rewired to close the
			// panel and restore the title and the activity's own back handler, as
			// hideShowClassification does.
			if (pagerAdapter == null) {
				initTypePages();
			}
			InputUtils.hideSoftInput(getActivity(), contentInput);
			classificationLayout.setVisibility(View.VISIBLE);
			getActivity().findViewById(R.id.back).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							classificationLayout
									.setVisibility(View.GONE);
							getActivity()
									.findViewById(R.id.completeText)
									.setVisibility(View.VISIBLE);
							TextView title = (TextView) getActivity()
									.findViewById(R.id.title);
							title.setText(R.string.record);
							getActivity()
									.findViewById(R.id.back)
									.setOnClickListener(
											(RecordNewFirstTimeActivity) getActivity());
						}
					});
			getActivity().findViewById(R.id.completeText).setVisibility(
					View.GONE);
			TextView title = (TextView) getActivity().findViewById(
					R.id.title);
			title.setText(R.string.selectcategory);

			break;

		case R.id.btnlock:// 隐私的按钮
        case R.id.typetext:
        case R.id.img_permission_icon:
			// While a "with" target is set, the permission stays private and cannot be toggled.
			if (withOpen) {
				break;
			}
			TextView tv_permission = (TextView) rootView
					.findViewById(R.id.typetext);
			if (isPublic) {
				tv_permission.setText(R.string.privates);
				if (withOpen) {
					tv_permission.setText(R.string.with_open);
				}
				isPublic = false;
				rootView.findViewById(R.id.img_permission_icon)
						.setBackgroundResource(
								R.drawable.release_icon_secrecy);
				MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_PUBLISH_SET_PRIVATE);
				// Going private unchecks every sync box; each setChecked(false) runs that box's
				// listener, which resets its icon.
				if (qzoneCheck.isChecked() || weiboCheck.isChecked()
						|| weixinCheck.isChecked()) {
					qzoneCheck.setChecked(false);
					weiboCheck.setChecked(false);
					weixinCheck.setChecked(false);

					if (!syncWarned) {
						ToastUtils.ToastMsg(getActivity(),
								getString(R.string.sync_warn));
					}
				}
			} else {
				tv_permission.setText(R.string.open);
				isPublic = true;
				rootView.findViewById(R.id.img_permission_icon)
						.setBackgroundResource(
								R.drawable.release_icon_public);
				MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_PUBLISH_SET_PUBLIC);
			}
			break;

		case R.id.txt_topic_title:
			Start.start(getActivity(), TopicSearchActivity.class,
					257,
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;

		case R.id.img_topic_clear:
			clearTopic();
			break;
		case R.id.weixin_friends_layout:
			// Sync layouts toggle their box only while public; weixin also needs its package
			// installed, or the box is forced off.
			if (NetworkUtils.getMatchPacket("com.tencent.mm")) {
				if (isPublic) {
					boolean isChecked = weixinCheck.isChecked();
					weixinCheck.setChecked(!isChecked);
					changeWeixinFriendsBg(!isChecked);
				}
			} else {
				Toast.makeText(getActivity(), R.string.syn_weixin_tip,
						Toast.LENGTH_SHORT).show();
				weixinCheck.setChecked(false);
				weixinIcon
						.setBackgroundResource(R.drawable.record_share_icon_weixin_off);
			}
			break;

		case R.id.qzone_layout:
			if (isPublic) {
				boolean isChecked = qzoneCheck.isChecked();
				qzoneCheck.setChecked(!isChecked);
				changeQzoneBg(!isChecked);
			}
			break;
		case R.id.weibo_layout:
			if (isPublic) {
				boolean isChecked = weiboCheck.isChecked();
				weiboCheck.setChecked(!isChecked);
				changeWeiboBg(!isChecked);
			}
			break;
		case R.id.btn_recordto_with:
			Start.start(getActivity(), WithActivity.class,
					50);
			break;
		case R.id.img_with_remove_trigger:
			clearWith();
			break;
		default:
			break;
		}

	}

	// 分类选择界面是否显示
	public boolean isShowClassification() {
		if (classificationLayout.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}

	// 隐藏分类选择界面
	public void hideShowClassification() {
		// Closes the category panel and restores the title, the complete button and the activity's
		// back handler.
		classificationLayout.setVisibility(View.GONE);
		getActivity().findViewById(R.id.completeText).setVisibility(
				View.VISIBLE);
		TextView title = (TextView) getActivity().findViewById(R.id.title);
		title.setText(R.string.record);
		getActivity().findViewById(R.id.back).setOnClickListener(
				(RecordNewFirstTimeActivity) getActivity());
	}

	// 添加图片使用
	public void addImg() {
        // Nine photos is the limit, checked both through the adapter's count and through
        // selectedPaths; under it, the source dialog opens.
        if (selectedAdapter != null && null != selectedAdapter.getmPhotoes()) {
            photoCount = selectedAdapter.getmPhotoes().size();
        }
		if (photoCount >= 9) {
			Toast.makeText(
					getActivity().getApplicationContext(),
					getString(R.string.photo_add_max_tip, 9),
					Toast.LENGTH_SHORT).show();
		} else if (selectedPaths != null && selectedPaths.size() >= 9) {
			Toast.makeText(
					getActivity().getApplicationContext(),
					getString(R.string.photo_add_max_tip, 9),
					Toast.LENGTH_SHORT).show();
		} else {
			showPhotoSourceDialog();
		}
	}

	// 标记选择图片方式
	private DialogInterface.OnClickListener photoSourceListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Indexes follow the order of R.array.list_photoes: 0 camera, 1 album; any other index
			// throws.
			switch (which) {
			// 相机
			case 0:
				openCamera();
				break;
			// 相册
			case 1:
				openAlbum();
				break;
			default:
				throw new IllegalAccessError("RequestCode is invalid!");
			}
		}
	};

	// 添加图片
	private void showPhotoSourceDialog() {
		// A fresh camera file path is generated on every call, even when a dialog is already
		// showing and no new one is created.
		StringBuffer sb = new StringBuffer();
		sb.append(AppDir.getInstances(getActivity())
				.getSaveImagePath());
		sb.append(Utils.getTakephotoFileName());
		cameraPath = sb.toString();
		if (null == photoDialog || !photoDialog.isShowing()) {
			photoDialog = DialogFactory
					.createDialog(
							getActivity(),
							android.R.drawable.ic_menu_add,
							R.string.title_photo_from_source2,
							R.array.list_photoes,
							photoSourceListener);
			photoDialog.show();
		}
	}

	public void initSelectedType() {
		// Requires typeArgs and types to be set; a positive type_id is looked up and shown.
		int type_id = typeArgs.getInt("type_id");
		if (type_id > 0) {
			int position = getPositionByClassficationId(types, type_id);
			setClassfication(position);
		}

	}

	public void setClassfication(int position) {
		// Shows the type at the given index, stores its type_id and closes the category panel.
		classificationButton.setText(types.get(position).type_name);
		typeId = types.get(position).type_id;
		String path = PicUrls.getTypeUrl(6,
				types.get(position).type_logo);
		FinalBitmap.create(getActivity()).displayWithRes(classificationImage,
				path, R.drawable.img_zhanweitu);
		classificationLayout.setVisibility(View.GONE);
	}

	public int getPositionByClassficationId(List<Type> mTypes, int type_id) {
		// Returns the index of the last type with a matching type_id, or -1 when none matches.
		int position = -1;
		for (int i = 0; i < mTypes.size(); i++) {
			if (mTypes.get(i).type_id == type_id) {
				position = i;
			}
		}
		return position;
	}

	/**
	 * Splits the types, plus one appended custom type, into pages of TypeGridAdapter.PAGE_SIZE,
	 * rounding up: with 13 types and a page size of 6, 13 % 6 = 1, so 2 + 1 = 3 pages. Each page
	 * is a three-column grid whose adapter takes its page index and the screen height minus the
	 * status bar and 48dp.
	 */
	private void initTypePages() {
		pageGrids = new ArrayList<GridView>();
		types = DoveboxApp.mTypes;

		if (types != null) {
			types = addCustomType(types);
			int mPageCount = 0;
			if (types.size() % TypeGridAdapter.PAGE_SIZE == 0) {
				mPageCount = types.size() / TypeGridAdapter.PAGE_SIZE;
			} else {
				mPageCount = types.size() / TypeGridAdapter.PAGE_SIZE + 1;
			}
			for (int i1 = 0; i1 < mPageCount; i1++) {
				GridView gv = new GridView(getActivity());
				gv.getLayoutParams();
				final int NOWPAGE = i1;
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				gv.setLayoutParams(lp);

				gv.setClickable(true);
				gv.setFocusable(true);
				gv.setNumColumns(3);
				gv.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped cell's overall index is page times PAGE_SIZE plus the
						// position; blank filler cells are ignored and the custom type shows the
						// generic icon.
						int clickId = NOWPAGE * TypeGridAdapter.PAGE_SIZE + position;
						if (types.get(clickId).type_id != Type.BLANKTYPE) {
							if (types.get(clickId).type_id == Type.CUSTOMTYPE) {
								selectType(position, true);
							} else {
								selectType(position, false);
							}
						}
					}
				});
				// 按页来分
				gv.setAdapter(new TypeGridAdapter(getActivity(), types, i1,
						DoveboxApp.screenHeight - DoveboxApp.statusBarHeight -

						Utils.dip2px(getActivity(), 48f)));
				pageGrids.add(gv);
			}
			pagerAdapter = new GridPagerAdapter(getActivity(), pageGrids);
			typePager.setAdapter(pagerAdapter);
		}
	}

	/**
	 * Updates both category images, stores the type_id, closes the panel and restores the title
	 * and back handler. An id of -1 shows the default category icon.
	 */
	private void selectType(int position, boolean isCategoryAll) {
		ImageView typeView = (ImageView) typeLayout
				.findViewById(R.id.classificationImageView);
		Type type = types.get(position);
		if (type.id == -1) {
			typeView.setImageResource(R.drawable.img_category);
		} else {
			String typeImagePath = PicUrls.getTypeUrl(
					2, type.type_logo);
			FinalBitmap.create(getActivity()).display(typeView,
					typeImagePath);
		}
		typeId = types.get(position).type_id;

		if (isCategoryAll) {
			classificationImage.setImageResource(R.drawable.img_category);
		} else {
			String path = PicUrls.getTypeUrl(2,
					types.get(position).type_logo);
			FinalBitmap.create(getActivity()).displayWithRes(classificationImage,
					path, R.drawable.img_zhanweitu);
		}
		classificationLayout.setVisibility(View.GONE);
		getActivity().findViewById(R.id.completeText).setVisibility(
				View.VISIBLE);
		TextView title = (TextView) getActivity().findViewById(R.id.title);
		title.setText(R.string.record);
		getActivity().findViewById(R.id.back).setOnClickListener(
				(RecordNewFirstTimeActivity) getActivity());
	}

	/**
	 * Copies the shared list before appending the custom type, so DoveboxApp.mTypes is left
	 * unchanged.
	 */
	private List<Type> addCustomType(List<Type> cpList) {
		List<Type> resultList = new ArrayList<Type>();
		resultList.addAll(cpList);
		Type type = new Type(Type.CUSTOMTYPE, getString(R.string.custom), "", 0, 0, null);
		resultList.add(type);
		return resultList;
	}

	public EditText getmInputArea() {
		return contentInput;
	}

	public long getSelectedWithId() {
		return selectedWithId;
	}

	public String getSelectedWithName() {
		return selectedWithName;
	}

	public String getTopicId() {
		// A stored topic ID of "-1" is reported as an empty string.
		return String.valueOf(-1).equals(topicId) ? "" : topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	/**
	 * Flattens every sticker list into one comma-terminated string, skipping empty pieces; {a:
	 * "3,5,", b: "7,"} gives "3,5,7," in HashMap iteration order. An empty map gives "".
	 */
	public String getAppliedStickerIDs() {
		String s;
		if (null != imageStickers && imageStickers.size() != 0) {
			StringBuilder builder = new StringBuilder();
			for (Entry<String, String> entry : imageStickers.entrySet()) {
				String[] idArrary = entry.getValue().split(",");
				for (String id : idArrary) {
					if (!TextUtils.isEmpty(id)) {
						builder.append(id + ",");
					}
				}
			}
			s = builder.toString();
		} else {
			s = "";
		}
		return s;
	}

	/**
	 * Serialises the sticker map as "path@id@id," per image, e.g. "/a.jpg" with "3,5," gives
	 * "/a.jpg@3@5,". resumeStickerIDs reverses it, so paths must not contain "," or "@".
	 */
	public String storeStickerIDS() {
		String s;
		if (null != imageStickers && imageStickers.size() != 0) {
			StringBuilder builder = new StringBuilder();
			String key;
			for (Entry<String, String> entry : imageStickers.entrySet()) {
				key = entry.getKey();
				String[] idArrary = entry.getValue().split(",");
				builder.append(key);
				for (String id : idArrary) {
					if (!TextUtils.isEmpty(id)) {
						builder.append("@" + id);
					}
				}
				builder.append(",");

			}
			s = builder.toString();
		} else {
			s = "";
		}
		return s;
	}

	/**
	 * Parses the format from storeStickerIDS: "/a.jpg@3@5," splits into "/a.jpg" and ids "3,5,".
	 * The first piece of each item is the path and the rest are IDs. Entries are added to the
	 * existing map, replacing any entry with the same path, and items with an empty path are
	 * skipped.
	 */
	public void resumeStickerIDs(String storedStickIDs) {
		if (!TextUtils.isEmpty(storedStickIDs)) {
			String[] imageStickerItems = storedStickIDs.split(",");
			if (null != imageStickerItems && imageStickerItems.length != 0) {
				for (String s : imageStickerItems) {
					String[] sticks = s.split("@");
					if (null != sticks && sticks.length != 0) {
						int i = 0;
						String imageUrl = null;
						final StringBuilder ids = new StringBuilder(
								sticks.length);
						for (String infoItem : sticks) {
							if (i == 0) {// 第一项是图片url
								imageUrl = infoItem;
							} else {
								ids.append(infoItem + ",");
							}
							i++;
						}
						if (!TextUtils.isEmpty(imageUrl)) {
							this.imageStickers.put(imageUrl, ids.toString());
						}
					}
				}
			}
		}
	}

	public int getmTypeId() {
		return typeId;
	}

	public String getLocalName() {
		return locationText.getText().toString();
	}

	public boolean getIsPublic() {
		return isPublic;
	}

	public Button getmClassification() {
		return classificationButton;
	}

	public List<Type> getmTypes() {
		return types;
	}

	public SelectedPhotosAdapter getmSelectedPhotoesAdapter() {
		return selectedAdapter;
	}

	/**
	 * Selecting a "with" target forces private, sets withOpen, unchecks every sync box (their
	 * listeners reset the icons), locks the permission toggle and enables the remove button.
	 */
	private void setWith(long withId, String withName) {
		TextView textView = (TextView) withLayout
				.findViewById(R.id.tv_with_name);
		textView.setText(withName);
		selectedWithId = withId;
		selectedWithName = withName;
		isPublic = false;
		withOpen = true;
		qzoneCheck.setChecked(false);
		weiboCheck.setChecked(false);
		weixinCheck.setChecked(false);
		permissionText.setText(R.string.with_open);
		lockLayout.setClickable(false);
		withRemoveView.setClickable(true);
		withRemoveView.setImageResource(R.drawable.with_icon_close);

	}

	/**
	 * Reverts setWith to a public record with no target; sync boxes stay unchecked until the user
	 * turns them on again.
	 */
	private void clearWith() {
		TextView textView = (TextView) withLayout
				.findViewById(R.id.tv_with_name);
		textView.setText(R.string.select_with);
		selectedWithId = NO_WITH_ID;
		selectedWithName = null;
		isPublic = true;
		withOpen = false; // with是否开启和权限设置
		permissionText.setText(R.string.open);
		lockLayout.setClickable(true);
		withRemoveView.setClickable(false);
		withRemoveView.setImageResource(R.drawable.personal_icon_arrow);
	}
}
