/*
 * Shows a QR code for the logged-in user, built from a fixed user prefix plus the user's long_no,
 * together with the user's name and avatar. When the arguments carry "cf" equal to
 * "WithQCodeActivity", onStart switches the same view into a with-join mode. That mode sets a new
 * title and tip, hides the avatar, restyles the name, enlarges the code and re-encodes it from the
 * with-join prefix plus withId. The cancel button pops the back stack and finishes the activity
 * when the stack reports empty.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.thirdparty.zxing.encoding.EncodingHandler;
import com.l99.firsttime.utils.UmengEventKeys;
import com.l99.firsttime.widget.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalBitmap;

public class QrCodeFragment extends BaseFragment implements View.OnClickListener {

    private TextView nameView;
    private ImageView qrCodeView;
    private RoundImageView avatarView;
    private View rootView;
    private UserFull currentUser;
    /**
     * Guards the 1.3 enlargement so it happens at most once per created view, since onStart can
     * run many times for one view.
     */
    private boolean codeScaled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_SCAN_MY_QRCODE);
        currentUser = UserState.getInstance().getUser();
        rootView = inflater.inflate(R.layout.fragment_qr_code, null);

        nameView = (TextView) rootView.findViewById(R.id.name);
        nameView.setText(currentUser.name);
        rootView.findViewById(R.id.cancel_tv).setOnClickListener(this);

        avatarView = (RoundImageView) rootView.findViewById(R.id.head_iv);
        FinalBitmap fb = FinalBitmap.create(this.getActivity());
        fb.display(avatarView, DoveboxAvatar.avatar90(currentUser.photo_path));

        qrCodeView = (ImageView) rootView.findViewById(R.id.code);
        // Reset for each new view, because the freshly inflated code view has unscaled layout
        // params.
        codeScaled = false;
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode("http://qr.example/user/" + currentUser.long_no);
            qrCodeView.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the with-join mode is reapplied each time. A missing "withId"
        // reads as 0, and a missing "withName" keeps the user's own name.
        Bundle bundle = getArguments();

        if (bundle != null) {
            String comefrom = bundle.getString("cf");

            String withName = bundle.getString("withName");
            long withId = bundle.getLong("withId");

            if ("WithQCodeActivity".equals(comefrom)) {
                showWithJoinCode(withId, withName);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 显示同行二维码
     */
    private void showWithJoinCode(long withId, String withName) {
        TextView title = (TextView) rootView.findViewById(R.id.title_tv);
        title.setText(getString(R.string.with_qrcode));

        TextView tip = (TextView) rootView.findViewById(R.id.txt_tip);
        tip.setText(getString(R.string.with_scan_qrcode));

        avatarView.setVisibility(View.GONE);

        if (withName != null) {
            nameView.setText(withName);
        }
        nameView.setTextColor(Color.parseColor("#3d3d3d"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        // The cast assumes the name view sits in a RelativeLayout; new params are created only
        // when none are set.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // Pixels per dp as a float: density 2.0 gives a 20px margin, density 1.5 gives 15px.
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getActivity().getResources().getDisplayMetrics());
        layoutParams.topMargin = (int) (10 * dp);
        nameView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams codeParams = (RelativeLayout.LayoutParams) qrCodeView.getLayoutParams();
        if (codeParams == null) {
            // With no existing params the code is set to 200dp square, e.g. 400px at density 2.0,
            // and is not enlarged.
            codeParams = new RelativeLayout.LayoutParams((int) (200 * dp), (int) (200 * dp));
        } else if (!codeScaled) {
            // Scales the current size by 1.3 once per view, e.g. 200px becomes 260px.
            codeParams.width *= 1.3f;
            codeParams.height *= 1.3f;
        }
        // Set on the 200dp branch as well, so later starts leave the size alone.
        codeScaled = true;
        codeParams.topMargin = 0;
        qrCodeView.setLayoutParams(codeParams);

        try {
            //二维码的结果表示
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode("http://qr.example/with_join/" + withId);
            qrCodeView.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Only the existing params object of the tip is changed; nothing happens when the tip has
        // none.
        RelativeLayout.LayoutParams tipLayoutParams = (RelativeLayout.LayoutParams) tip.getLayoutParams();
        if (tipLayoutParams != null) {
            tipLayoutParams.topMargin = 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                getFragmentManager().popBackStack();
                // When no back stack entries remain, the whole activity is closed instead of
                // leaving an empty screen.
                if (getFragmentManager().getBackStackEntryCount() == 0)
                    getActivity().finish();
                break;
            default:
                break;
        }
    }
}
