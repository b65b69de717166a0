/*
 * Shows an avatar-upload screen that opens the photo picker (SelectPhotosWindowActivity, "mode" 1,
 * request code 200) as soon as its view is built, and again whenever the avatar is tapped. The
 * picked image does not come back through the result Intent. onActivityResult reads it from the
 * picker's static avatarFile, shows it, and relabels the skip button as done. The skip/done button
 * finishes the host activity. validateAvatarFile checks a path for image type, minimum dimensions
 * and file size, and shows a prompt dialog for each kind of rejection.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.SelectPhotosWindowActivity;
import com.l99.firsttime.business.interfaces.OnConfirmListener;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.support.MediaFile;

import java.io.File;

public class AvatarUpdateFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    /**
     * Kept so that onActivityResult can look up the skip button again after the picker returns.
     */
    private View rootView;
    /**
     * Only read in onPause, so it is dismissed only if something has stored a dialog here.
     */
    private Dialog dialog;
    private ImageView avatarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_update_avatar, container, false);
        // 跳过
        TextView skip = (TextView) rootView.findViewById(R.id.skip);
        skip.setOnClickListener(this);
        // 头像
        avatarView = (ImageView) rootView.findViewById(R.id.avatar_update);
        avatarView.setOnClickListener(this);
        // Launching here means the picker appears on top as soon as the screen is built, before
        // the user taps anything.
        Intent intent = new Intent();
        intent.setClass(getActivity(), SelectPhotosWindowActivity.class);
        intent.putExtra("mode", 1);
        getActivity().startActivityForResult(intent, 200);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped for every request code, including codes that
        // would otherwise reach super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // The picker hands over its image through the static avatarFile, not through
                    // the data Intent. A null field or a missing file leaves the avatar and the
                    // button label unchanged.
                    if (SelectPhotosWindowActivity.avatarFile != null
                            && SelectPhotosWindowActivity.avatarFile.exists()) {
                        // Decodes at full size. If the file cannot be decoded, decodeFile returns
                        // null and the avatar view is cleared.
                        Bitmap smallBitmap = BitmapFactory.decodeFile(SelectPhotosWindowActivity.avatarFile.getAbsolutePath());
                        avatarView.setImageBitmap(smallBitmap);
                        TextView skip = (TextView) rootView
                                .findViewById(R.id.skip);
                        // Only the label changes. The same click handler still finishes the
                        // activity, so "done" and "skip" behave alike.
                        skip.setText(getString(R.string.done));
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip:
                getActivity().finish();
                break;
            case R.id.avatar_update:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectPhotosWindowActivity.class);
                intent.putExtra("mode", 1);
                getActivity().startActivityForResult(intent, 200);
                break;

            default:
                break;
        }
    }

    /**
     * Returns true only when the path is non-empty, passes MediaFile's image-type check, decodes
     * to at least 120 px wide and 60 px high, and is at most 6291456 bytes (6 × 1024 × 1024) on
     * disk. Every other path shows one prompt dialog and returns false.
     */
    protected boolean validateAvatarFile(final String path) {
        boolean idPass = false;
        if (!TextUtils.isEmpty(path)) {
            if (MediaFile.isImageFileType(path)) {
                if (!TextUtils.isEmpty(path)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the width and height, without allocating pixels. If the file
                    // cannot be decoded, outWidth and outHeight come back as -1 and the
                    // small-image prompt is shown.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    // For example, 100×200 is rejected because the width is under 120, 120×60
                    // passes, and 640×59 is rejected because the height is under 60.
                    if (options.outWidth >= 120
                            && options.outHeight >= 60) {
                        boolean isValidSize = true;
                        // File.length() is 0 for a missing file, but that case has already failed
                        // the dimension check above.
                        long size = new File(path).length();
                        if (size > 6291456L) // 大于最大尺寸
                            isValidSize = false;
                        if (isValidSize) {
                            idPass = true;
                        } else {
                            // The confirm listener is empty, so the dialog only informs the user
                            // and the caller receives false.
                            DialogFactory.createCommDialog(
                                    getActivity(),
                                    getActivity().getString(R.string.prompt),
                                    "DIALOG_BIG_IMAGE", 0,
                                    new OnConfirmListener() {
                                        public void confirmListener() {
                                        }
                                    }, null).show();
                        }
                    } else {
                        DialogFactory.createCommDialog(getActivity(),
                                getActivity().getString(R.string.prompt),
                                "DIALOG_SMALL_IMAGE", 0,
                                new OnConfirmListener() {
                                    public void confirmListener() {
                                    }
                                }, null).show();
                    }

                }
            } else {
                DialogFactory.createCommDialog(getActivity(),
                        getActivity().getString(R.string.prompt),
                        "DIALOG_NOT_IMAGE", 0, new OnConfirmListener() {
                            public void confirmListener() {
                            }
                        }, null).show();
            }// end file type
        } else {
            // Reached for a null or empty path.
            DialogFactory.createCommDialog(getActivity(),
                    getActivity().getString(R.string.prompt),
                    "DIALOG_NOT_USE", 0, new OnConfirmListener() {
                        public void confirmListener() {
                        }
                    }, null).show();
        }
        return idPass;
    }


    @Override
    public void onPause() {
        // Dismissing before the pause keeps a shown dialog from staying attached to a window that
        // is going into the background.
        if (dialog != null)
            dialog.dismiss();
        super.onPause();
    }
}
