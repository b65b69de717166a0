/*
 * Runs the screen for writing a new post. It hosts RecordNewFirstTimeFragment, which supplies the
 * text, place, "with" group, topic, sticker and visibility values, while the activity keeps the
 * local photo paths and the Photo objects shown in the grid. onCreate reads a mode from the extras
 * and may open the camera or the album picker, or refresh the fragment from the launching intent.
 * The complete button turns the fragment's state into two parameter lists and hands them, with the
 * photo paths, to the fragment's send method. Back instead offers to store the same data as a
 * draft in DraftCache, and results from the photo preview screen are applied so that
 * originalPhotos, localPhotoPaths and the fragment's grid stay in step.
 */
package com.l99.firsttime.business.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.l99.firsttime.R;
import com.l99.firsttime.app.AppDir;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.contant.PublisDumpList;
import com.l99.firsttime.httpclient.contant.PublishDump;
import com.l99.firsttime.httpclient.dto.firsttime.Photo;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.sns.sinawb.SinaWBLogin;
import com.l99.firsttime.utils.GuidCreator;
import com.l99.firsttime.utils.UmengEventKeys;
import com.l99.firsttime.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DraftCache;
import unnamed.TimeShaftFragment;
import unnamed.RecordNewFirstTimeFragment;

public class RecordNewFirstTimeActivity extends TitleBackActivity {

    private final String logTag = "RecordNewFirstTimeFragment";
    private RecordNewFirstTimeFragment recordFragment;
    /**
     * Paths passed to send and stored in drafts. exitWithConfirm treats an empty list plus blank
     * text as nothing to save. Preview results and setmLocalPhotoes replace the whole list.
     */
    private ArrayList<String> localPhotoPaths;
    //The all photo when edit mode
    private ArrayList<Photo> originalPhotos;
    public SinaWBLogin sinaWbLogin;
    private Bundle extras;
    public boolean initialFlag = true;
    /**
     * Sent as permission_type only by addParamEdit.
     */
    private int permissionType = 10;
    public boolean isFromWeb = false;
    public boolean isFromDraft = false;

    /**
     * ctx is cast to Activity, so a Context that is not an Activity throws ClassCastException here
     * and in the other launchers.
     */
    public static void launche(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, RecordNewFirstTimeActivity.class);
        ((Activity) ctx).startActivity(intent);
        ((Activity) ctx).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * onCreate acts on mode 0 (camera), 1 (album) and 3 (refresh from the intent); any other value
     * only shows the empty form.
     */
    public static void launche(Context ctx, int mode) {
        Intent intent = new Intent();
        intent.setClass(ctx, RecordNewFirstTimeActivity.class);
        intent.putExtra("mode", mode);
        ((Activity) ctx).startActivity(intent);
        ((Activity) ctx).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public static void launche(Context ctx, int mode, Bundle b) {
        Intent intent = new Intent();
        intent.setClass(ctx, RecordNewFirstTimeActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtras(b);
        ((Activity) ctx).startActivity(intent);
        ((Activity) ctx).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * The caller receives this screen's result under request code 0.
     */
    public static void launcheForResult(Context ctx, int mode, Bundle b) {
        Intent intent = new Intent();
        intent.setClass(ctx, RecordNewFirstTimeActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtras(b);
        ((Activity) ctx).startActivityForResult(intent, 0);
        ((Activity) ctx).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the launcher put no extras, as with launche(ctx); mode then stays -1 and the
        // switch below does nothing.
        extras = getIntent().getExtras();
        recordFragment = new RecordNewFirstTimeFragment();
        recordFragment.setArguments(extras);
        recordFragment.setParent(this);
        localPhotoPaths = new ArrayList<String>();
        originalPhotos = new ArrayList<Photo>();
        // The camera writes to this path in mode 0: the app's image save directory followed by a
        // generated photo file name.
        StringBuffer sb = new StringBuffer();
        sb.append(AppDir.getInstances(this).getSaveImagePath());
        sb.append(Utils.getTakephotoFileName());//路径+文件名称
        recordFragment.cameraPath = sb.toString();
        int mode = -1;
        if (extras != null) {
            isFromWeb = extras.getBoolean("isfromweb");
            mode = extras.getInt("mode");
        }
        setTitle(getString(R.string.record));
        showCompleteText();

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.content_root, recordFragment);
        t.commit();


        // Read from the Intent rather than extras, so it is false when no extras exist.
        isFromDraft = getIntent().getBooleanExtra("comefromDraft", false);
        int req_code;
        switch (mode) {
            default:
                break;

            // Modes 0 and 1 expect the extras to carry a "LocalPhoto" string list; its size
            // becomes the fragment's existing photo count.
            case 0:
                req_code = 7;
                recordFragment.photoCount = extras.getStringArrayList("LocalPhoto").size();
                File out = new File(recordFragment.cameraPath);
                Intent intent = SystemSupport.getStartCameraIntent(out);
                // Request code 7 comes back through onActivityResult, which forwards it to the
                // fragment.
                startActivityForResult(intent, req_code);
                // commit() runs asynchronously, so the refresh from the launching intent is posted
                // 100 ms later rather than called while the fragment may not yet be attached.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        recordFragment.localPhotoSelectedRefresh(getIntent(), false);
                    }
                }, 100);
                break;

            // Album picker under request code 8. The delayed call feeds the launching intent to
            // the fragment as if it were an RESULT_OK album result, so the photos already passed
            // in are shown.
            case 1:
                req_code = 8;
                Bundle b = new Bundle();
                recordFragment.photoCount = extras.getStringArrayList("LocalPhoto").size();
                Intent startAlbumIntent = new Intent();
                startAlbumIntent.putExtras(b);
                startAlbumIntent.setClass(this, SelectPhotosDirActivity.class);
                startActivityForResult(startAlbumIntent, req_code);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        recordFragment.onActivityResult(8, RESULT_OK, getIntent());
                    }
                }, 100);
                break;

            case 3:
                // Unlike modes 0 and 1, this refresh runs at once and passes true.
                recordFragment.localPhotoSelectedRefresh(getIntent(), true);
                break;

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                exitWithConfirm();
                break;
            case R.id.completeText:
                // The timeline refresh flag is set even when the user is not logged on and nothing
                // is sent below.
                TimeShaftFragment.sRefreshOnResume = true;// 设置刷新时间轴
                ArrayList<ApiParam<?>> paramsContentPost = new ArrayList<ApiParam<?>>(4);
                addParamContentPost(paramsContentPost);
                ArrayList<ApiParam<?>> paramsPhotoUpload = new ArrayList<ApiParam<?>>();
                addParamPhotoUpload(paramsPhotoUpload);
                if (UserState.getInstance().isLoggedOn()) {
                    // The button is disabled only for the duration of the send call and is
                    // re-enabled as soon as it returns.
                    completeTextView.setClickable(false);
                    recordFragment.send(localPhotoPaths, paramsContentPost, paramsPhotoUpload);
                    completeTextView.setClickable(true);
                }
                break;

            default:
                break;
        }
    }

    private void exitWithConfirm() {
        // The first back press only closes an open classification panel; the screen stays open.
        if (recordFragment.isShowClassification()) {
            recordFragment.hideShowClassification();
        } else {
            String content = recordFragment.getmInputArea().getText().toString();
            // Text is trimmed here, so whitespace-only input with no photos exits without asking.
            if (content.trim().length() == 0 && localPhotoPaths.size() == 0) {
                // Reads the extras directly, so this branch relies on the screen having been
                // started with extras.
                boolean fromEdit = extras.getBoolean("from_edit");
                if (fromEdit) {
                    sendDraftChangedBroadcast();
                }
                finish();
            } else {
                DialogInterface.OnClickListener mPostPhotoListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into R.array.save_draft: 0 saves a draft, 1 discards,
                        // 2 cancels, and any other index throws.
                        switch (which) {
                            case 0:
                                //保存草稿
                                ArrayList<PublishDump> dumps = new ArrayList<PublishDump>();
                                PublisDumpList saveListDump = DraftCache.getDraft();
                                // When a cached draft list exists, its own mData list is extended
                                // in place; otherwise a new list is used.
                                if (saveListDump != null && saveListDump.mData != null) {
                                    dumps = saveListDump.mData;
                                }
                                ArrayList<ApiParam<?>> paramsContentPost = new ArrayList<ApiParam<?>>(4);
                                addParamContentPost(paramsContentPost);
                                ArrayList<ApiParam<?>> paramsPhotoUpload = new ArrayList<ApiParam<?>>();
                                addParamPhotoUpload(paramsPhotoUpload);
                                // The draft holds freshly built parameter lists plus the current
                                // time and localPhotoPaths. conn_id is regenerated by
                                // addParamContentPost, so it differs from any earlier send.
                                PublishDump pd = new PublishDump(paramsPhotoUpload, paramsContentPost, System.currentTimeMillis(), null, localPhotoPaths, null, 0, null, 0, null, null, null);
                                // Index 0 keeps the newest draft first; the stored draft count is
                                // then the new list size.
                                dumps.add(0, pd);
                                DraftCache.cacheDraft(new PublisDumpList(dumps));
                                DraftCache.setDraftNum(dumps.size());
                                Intent intent = new Intent("com.l99.firsttime.DRAFT_MESSAGE_REFRESH_ACTION");
                                LocalBroadcastManager.getInstance(RecordNewFirstTimeActivity.this).sendBroadcast(intent);

                                sendDraftChangedBroadcast();
                                finish();
                                MobclickAgent.onEvent(RecordNewFirstTimeActivity.this, UmengEventKeys.KEY_PUBLISH_SAVE_DRAFT);
                                break;
                            case 1:
                                MobclickAgent.onEvent(RecordNewFirstTimeActivity.this, UmengEventKeys.KEY_PUBLISH_DELETE_DRAFT);
                                //不保存草稿
                                finish();
                                break;
                            case 2:
                                //取消
                                break;
                            default:
                                throw new IllegalAccessError("RequestCode is invalid!");
                        }
                        // Runs after every accepted choice, including cancel, because it sits
                        // outside the switch.
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    }
                };
                Dialog dialog = DialogFactory.createDialog(RecordNewFirstTimeActivity.this, android.R.drawable.ic_dialog_info, R.string.title_draft_menu, R.array.save_draft, mPostPhotoListener);
                dialog.show();
            }
        }
    }

    public void sendDraftChangedBroadcast() {
        // 发送草稿箱状态变更广播
        Intent changedIntent = new Intent("com.l99.firsttime.DRAFT_CHANGED_ACTION");
        LocalBroadcastManager.getInstance(this).sendBroadcast(changedIntent);
    }

    /**
     * Keeps, in order, only photos whose path contains "/mnt/sdcard/"; an empty input gives an
     * empty list.
     */
    public ArrayList<String> filterLocalPhotoes(ArrayList<Photo> photoes) {
        ArrayList<String> result = new ArrayList<String>();
        for (Photo photo : photoes) {
            if (photo.path.contains("/mnt/sdcard/")) {
                result.add(photo.path);
            }
        }
        return result;

    }

    /**
     * @param arrayList
     * @return photoIds like 1,2,3
     */
    public String getPhotoIds(List<Photo> arrayList) {
        StringBuilder sBuilder = new StringBuilder();
        for (Photo photo : arrayList) {
            sBuilder.append(photo.id + ",");
        }
        // Each id is appended with a trailing comma, and the last comma is cut off. For example,
        // ids 1, 2 and 3 build "1,2,3," and return "1,2,3". An empty list returns "".
        return sBuilder.length() == 0 ? "" : sBuilder.toString().substring(0, sBuilder.length() - 1);
    }

    /**
     * The photo upload list carries only the response format.
     */
    public void addParamPhotoUpload(ArrayList<ApiParam<?>> paramsPhotoUpload) {
        paramsPhotoUpload.add(new ApiParam<String>("format", "json"));
    }

    /**
     * Add content post param
     *
     * @param paramsContentPost
     */
    public void addParamContentPost(ArrayList<ApiParam<?>> paramsContentPost) {
        // Parameters are appended in a fixed order; optional ones (content, groupId/with_name,
        // type_id, topicName, stickerIds, imageStickers) are added only when non-empty.
        paramsContentPost.add(new ApiParam<String>("format", "json"));
        String content = recordFragment.getmInputArea().getText().toString();
        if (!TextUtils.isEmpty(content)) {
            paramsContentPost.add(new ApiParam<String>("content", content));
        }
        paramsContentPost.add(new ApiParam<String>("client", "key:FirstTimeForAndroid"));
        // A new GUID on every call, so each send or draft save gets its own conn_id.
        paramsContentPost.add(new ApiParam<String>("conn_id", new GuidCreator().toString()));
        paramsContentPost.add(new ApiParam<Double>("lat", DoveboxApp.mLatitude));
        paramsContentPost.add(new ApiParam<Double>("lng", DoveboxApp.mLongitude));
        paramsContentPost.add(new ApiParam<String>("local_name", recordFragment.getLocalName()));
        boolean isWithContent;
        long selectedWithId = recordFragment.getSelectedWithId();
        // A "with" group counts as chosen whenever the fragment's id differs from NO_WITH_ID; only
        // then are groupId and with_name sent.
        isWithContent = (selectedWithId != RecordNewFirstTimeFragment.NO_WITH_ID);
        if (isWithContent) {
            paramsContentPost.add(new ApiParam<String>("groupId",
                    String.valueOf(selectedWithId)));
            paramsContentPost.add(new ApiParam<String>("with_name", recordFragment.getSelectedWithName()));
        }
        String.valueOf(10);
        // permission_type is 40 when public. When private it is 10, or 30 if a "with" group was
        // chosen; for example, private with a group sends "30".
        if (!recordFragment.getIsPublic()) {
            String permission_id = String.valueOf(10);
            if (isWithContent) {
                permission_id = String.valueOf(30);
            }
            paramsContentPost.add(new ApiParam<String>("permission_type", permission_id));
        } else {
            String permission_id = String.valueOf(40);
            paramsContentPost.add(new ApiParam<String>("permission_type", permission_id));
        }
        String typeId = recordFragment.getTopicId();
        String topicName = recordFragment.getTopicName();
        if (!TextUtils.isEmpty(typeId)) {
            paramsContentPost.add(new ApiParam<String>("type_id", typeId));
        }
        if (!TextUtils.isEmpty(topicName)) {
            paramsContentPost.add(new ApiParam<String>("topicName", topicName));
        }
        // 处理贴纸的上传
        // 静态变化贴纸处理
        String stickerIds = recordFragment.getAppliedStickerIDs();
        if (!TextUtils.isEmpty(stickerIds)) {
            paramsContentPost.add(new ApiParam<String>("stickerIds", stickerIds));
        }
        // 动态变化的贴纸处理
        String imageStickers = recordFragment.storeStickerIDS();
        if (!TextUtils.isEmpty(imageStickers)) {
            paramsContentPost.add(new ApiParam<String>("imageStickers", imageStickers));
        }
        // 移除stickerIgnore
        ApiParam<?> itemTarget = null;
        for (ApiParam<?> item : paramsContentPost) {
            if ("stickerIgnore".equals(item.name)) {
                itemTarget = item;
                break;
            }
        }

        if (itemTarget != null) {
            paramsContentPost.remove(itemTarget);
        }
        // 处理syncFlag字段
        String syncFlag = recordFragment.getSyncFlagInfo();
        // Always added, even when the fragment returns an empty or null value.
        paramsContentPost.add(new ApiParam<String>("syncFlag", syncFlag));
    }

    /**
     * Add params when edit
     */
    public void addParamEdit(ArrayList<ApiParam<?>> paramsContentPost) {
        // Bundle.getLong yields 0 when "content_id" is absent.
        paramsContentPost.add(new ApiParam<Long>("content_id", extras.getLong("content_id")));
        paramsContentPost.add(new ApiParam<Integer>("permission_type", permissionType));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //sina Login result
        if (sinaWbLogin != null) {
            // Every result goes to the Weibo login helper first when one exists, and then always
            // to the fragment, before the preview handling below.
            sinaWbLogin.onActivityResult(requestCode, resultCode, data);
        }
        recordFragment.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PhotoesViewerActivity.REQUEST_CODE_PREVIEW:
                    // Deletions are applied before edits, so edits then work on the
                    // already-trimmed originalPhotos.
                    List<String> deletePhotoes = data.getStringArrayListExtra("deleteItem");
                    // 删除图片
                    if (deletePhotoes != null && deletePhotoes.size() > 0) {
                        ArrayList<Photo> result = getAfterDeletePhotoes(originalPhotos, deletePhotoes);
                        originalPhotos = result;
                        localPhotoPaths = recordFragment.getPhotoesPath(result);
                        recordFragment.refreshPhotoesGridView(result);
                        // getStringArrayListExtra returns an ArrayList, so this cast holds.
                        recordFragment.updateImageStickerOnDelete((ArrayList<String>) deletePhotoes);
                    }
                    List<String> editPhotos = data.getStringArrayListExtra("editItem");
                    Log.d(logTag, "orignalData:" + originalPhotos);
                    Log.d(logTag, "deletedPhoto:" + deletePhotoes);
                    Log.d(logTag, "editPhotos:" + editPhotos);
                    if (editPhotos != null && editPhotos.size() > 0) {
                        // The delete list is passed too, because a photo that was edited and then
                        // deleted is listed under its new path. That path is not found in
                        // originalPhotos, which still holds the original path.
                        ArrayList<Photo> result = applyPhotoEdits(originalPhotos, editPhotos, deletePhotoes);
                        originalPhotos = result;
                        localPhotoPaths = recordFragment.getPhotoesPath(result);
                        recordFragment.refreshPhotoesGridView(result);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each edit entry has the form "original$$new"; an entry without "$$" makes substring throw.
     * For example, "/a.jpg$$/b.jpg" renames the photo at "/a.jpg" to "/b.jpg".
     */
    private ArrayList<Photo> applyPhotoEdits(ArrayList<Photo> resource, List<String> editPhotos, List<String> deletePhotoes) {
        // Shallow copy: renaming a photo below also changes the same Photo object held in
        // resource.
        ArrayList<Photo> result = new ArrayList<Photo>(resource);
        List<String> toRemove = new ArrayList<String>();
        for (int i = 0; i < editPhotos.size(); i++) {
            String editPaht = editPhotos.get(i);
            String orignalPath = editPaht.substring(0, editPaht.indexOf("$$"));
            String newPath = editPaht.substring(editPaht.indexOf("$$") + 2);
            // 如果是最终删除的就不做转换
            if (deletePhotoes != null && deletePhotoes.indexOf(newPath) != -1) {
                toRemove.add(orignalPath);
            }
        }
        // 如果有要删除的元素就不做编辑
        if (toRemove.size() > 0) {
            for (String toRemoveItem : toRemove) {
                // Only the first photo with each queued path is removed. The loop runs over
                // resource while removing from result, so the list being iterated is never
                // modified.
                for (Photo photo : resource) {
                    if (TextUtils.equals(photo.path, toRemoveItem)) {
                        result.remove(photo);
                        break;
                    }
                }
            }
        }
        // Remaining photos take the new path of the first edit entry whose original path matches;
        // photos with no matching entry keep their path.
        for (Photo photo : result) {
            for (int i = 0; i < editPhotos.size(); i++) {
                String editPaht = editPhotos.get(i);
                String orignalPath = editPaht.substring(0, editPaht.indexOf("$$"));
                String newPath = editPaht.substring(editPaht.indexOf("$$") + 2);
                if (editPaht != null && TextUtils.equals(photo.path, orignalPath)) {
                    photo.path = newPath;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Removes from a shallow copy every photo whose path equals any delete path. Iterating
     * resource instead of result avoids modifying the list being looped over.
     */
    public ArrayList<Photo> getAfterDeletePhotoes(ArrayList<Photo> resource, List<String> deletePhotoes) {
        ArrayList<Photo> result = new ArrayList<Photo>(resource);
        for (Photo photo : resource) {
            for (int i = 0; i < deletePhotoes.size(); i++) {
                if (TextUtils.equals(photo.path, deletePhotoes.get(i))) {
                    result.remove(photo);
                    break;
                }
            }
        }
        return result;
    }

    public ArrayList<String> getAfterDeletedPhotoes(ArrayList<String> resource, List<String> deletePhotoes) {
        // result starts as a full copy of resource, and matches are removed from it while resource
        // is iterated.
        ArrayList<String> result = new ArrayList<String>(resource.size());
        for (String photopath : resource) {
            result.add(photopath);
        }
        for (String path : resource) {
            for (int i = 0; i < deletePhotoes.size(); i++) {
                if (TextUtils.equals(path, deletePhotoes.get(i))) {
                    // Removes the first equal string. Each duplicate in resource triggers its own
                    // removal, so resource [a, a, b] with deletes [a] gives [b].
                    result.remove(path);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the same list as getLocalPhotoes, not a copy.
     */
    public ArrayList<String> getmLocalPhotoes() {
        return localPhotoPaths;
    }

    @Override
    public void onBackPressed() {
        exitWithConfirm();
    }

    public void setmLocalPhotoes(ArrayList<String> mLocalPhotoes) {
        this.localPhotoPaths = mLocalPhotoes;
    }

    public Bundle getmExtras() {
        return extras;
    }

    public ArrayList<Photo> getmOriginalPhotoes() {
        return originalPhotos;
    }

    public void setmOriginalPhotoes(ArrayList<Photo> photos) {
        this.originalPhotos = photos;
    }

    public ArrayList<String> getLocalPhotoes() {
        return localPhotoPaths;
    }

    /**
     * Builds one Photo per path, passing its position as the first argument plus two fixed 100
     * values. For example, ["/x.jpg", "/y.jpg"] gives photos with ids 0 and 1.
     */
    public List<Photo> getPhotoesFromStringList(List<String> mLocalPhotoes) {
        List<Photo> result = new ArrayList<Photo>();
        for (int i = 0; i < mLocalPhotoes.size(); i++) {
            Photo photo = new Photo(i, mLocalPhotoes.get(i), 100, 100);
            result.add(photo);
        }
        return result;
    }
}
