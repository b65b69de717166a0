/*
 * Shows the logged-in user's nickname and avatar, and sends taps to the matching sub-screens. The
 * avatar row opens the photo picker, the nickname row opens SettingActivity in CHANGE_USERNAME
 * mode, the QR row asks the host InformationActivity to switch fragments, and back finishes the
 * activity. The fragment registers with UserFull as a change listener when its view is built, so
 * onMyChangeListener re-reads the user from UserState and refreshes the name. A picked avatar is
 * shown from the bitmap in the result's "data" extra, or from the picker's static avatarFile when
 * that extra is absent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.InformationActivity;
import com.l99.firsttime.business.activity.SelectPhotosWindowActivity;
import com.l99.firsttime.business.activity.SettingActivity;
import com.l99.firsttime.business.interfaces.IMyChanged;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.support.Start;

import net.tsz.afinal.FinalBitmap;

public class UserInfoSettingFragment extends BaseFragment implements
        View.OnClickListener, IMyChanged {
    /**
     * A snapshot taken from UserState, replaced on each change callback rather than updated in
     * place.
     */
    private UserFull user;
    private TextView nameView;
    private ImageView avatarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering before reading the user means a change made later, for example on the
        // nickname screen, reaches onMyChangeListener and updates nameView.
        UserFull.addMyChangeListener(this);
        user = UserState.getInstance().getUser();
        View view = inflater.inflate(R.layout.fragment_user_setting, null);
        // 更换头像
        RelativeLayout changeHead = (RelativeLayout) view
                .findViewById(R.id.change_head_rl);

        // 昵称
        nameView = (TextView) view.findViewById(R.id.name);
        // Assumes UserState holds a user when this screen is built. A null user throws here.
        nameView.setText(user.name);
        View changeName = view.findViewById(R.id.name_lr);
        changeName.setOnClickListener(this);

        // 二维码
        RelativeLayout qrCode = (RelativeLayout) view
                .findViewById(R.id.create_qr_code_iv_rl);
        avatarView = (ImageView) view.findViewById(R.id.head_iv);
        // FinalBitmap loads the image at the URL that DoveboxAvatar.avatar90 builds from
        // photo_path into the avatar view.
        FinalBitmap.create(getActivity()).display(avatarView,
                DoveboxAvatar.avatar90(user.photo_path));
        // 左上角的返回键
        View leftBtn = view.findViewById(R.id.cancel_tv);
        leftBtn.setOnClickListener(this);
        qrCode.setOnClickListener(this);
        changeHead.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                getActivity().finish();
                break;
            case R.id.change_head_rl:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectPhotosWindowActivity.class);
                intent.putExtra("mode", 1);
                // 回调结果到当前Fragment
                startActivityForResult(intent, 200);
                break;
            case R.id.name_lr:
                Bundle args = new Bundle();
                args.putInt("key_setting", SettingActivity.CHANGE_USERNAME);
                Start.start(getActivity(), SettingActivity.class, args, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            // The host must be an InformationActivity. The cast throws a ClassCastException
            // otherwise.
            case R.id.create_qr_code_iv_rl:
                ((InformationActivity) getActivity()).toQRCodeFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // The inline bitmap under "data" takes priority. Only when it is absent is the
                    // picker's static avatarFile decoded from disk, and a missing file leaves the
                    // current avatar in place.
                    Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data");
                    if (bitmap != null) {
                        avatarView.setImageBitmap(bitmap);
                    } else {
                        if (SelectPhotosWindowActivity.avatarFile != null
                                && SelectPhotosWindowActivity.avatarFile.exists()) {
                            Bitmap smallBitmap = BitmapFactory.decodeFile(SelectPhotosWindowActivity.avatarFile.getAbsolutePath());
                            avatarView.setImageBitmap(smallBitmap);
                        }
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onMyChangeListener() {
        // Re-reads from UserState instead of trusting the old reference, because the changed user
        // may be a new object.
        user = UserState.getInstance().getUser();
        nameView.setText(user.name);
    }
}
