/*
 * Runs the SMS verification step of registration inside RegisterFatherActivity. The header shows
 * the cached user's mobile number when a user exists. The submit button hides the keyboard, reads
 * the trimmed code, shows a progress dialog and calls UserRequests.registerVerify. The underlined
 * footer link requests a new code. Both requests use VerificationResponseListener, tagged 11 for a
 * resend and 12 for a submit, which dismisses the shared progress dialog and then acts on status
 * 1. onReloadUser deletes the saved user JSON that a successful submit writes.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.l99gson.Gson;
import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.RegisterFatherActivity;
import com.l99.firsttime.business.interfaces.IUnnetListener;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.data.DoveboxResponse;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.widget.EditTextWrapper;

public class VerificationFragment extends BaseFragment implements
        View.OnClickListener, IUnnetListener {

    private View rootView;
    /**
     * Shared by both requests. Each new request replaces it, and the listener dismisses whichever
     * dialog is current.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_vertification, container, false);
        ImageView firstBack = (ImageView) rootView.findViewById(R.id.back);
        firstBack.setOnClickListener(this);
        TextView vertifyBtn = (TextView) rootView
                .findViewById(R.id.vertification);
        vertifyBtn.setOnClickListener(this);
        TextView guide_vertification = (TextView) rootView
                .findViewById(R.id.text_foot);
        guide_vertification.setOnClickListener(this);

        // The <u> tags underline the text, so the footer reads as a link.
        Spanned text = Html
                .fromHtml("<u>" + getString(getActivity(), R.string.restart_get)
                        + "</u>");
        guide_vertification.setText(text);

        // Without a cached user there is no phone number to show, so the header uses a different
        // message.
        if (UserState.getInstance().getUser() != null) {
            ((TextView) rootView.findViewById(R.id.text_head_ver))
                    .setText(getString(
                            getActivity(),
                            R.string.msg_phone_verify,
                            UserState.getInstance().getUser()
                                    .mobile_phone));
        } else {
            ((TextView) rootView.findViewById(R.id.text_head_ver))
                    .setText(getString(getActivity(),
                            R.string.msg_phone_verify3));
        }
        return rootView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ((RegisterFatherActivity) getActivity()).onBackPressed();
                break;
            case R.id.vertification:// 提交验证码
                // The keyboard is hidden before the text is read, so it is already down when the
                // progress dialog appears.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.findViewById(R.id.text_center_ver)
                        .getWindowToken(), 0);
                String vertification_num = ((EditTextWrapper) rootView.findViewById(R.id.text_center_ver)).getText().toString().trim();
                // An empty code sends nothing and gives no message.
                if (!TextUtils.isEmpty(vertification_num)) {
                    String message = getString(R.string.msg_success_get_verification_code);
                    if (getActivity() != null) {
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage(message);
                        progressDialog.show();
                    }
                    UserRequests.registerVerify(getActivity(), vertification_num, new VerificationResponseListener(12));
                }
                break;
            case R.id.text_foot:
                resendVerifyCode(); //重新获取短信验证码
            default:
                break;
        }
    }

    private void resendVerifyCode() {
        String message = getString(R.string.loading);
        if (getActivity() != null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        UserRequests.reRequestVerifyCode(getActivity(), new VerificationResponseListener(11));
    }

    private class VerificationResponseListener implements VolleyRequestListener<DoveboxResponse> {

        /**
         * 11 marks a resend and 12 marks a submit. onSuccess chooses its branch from this value.
         */
        private int apiCode;

        public VerificationResponseListener(int api) {
            apiCode = api;
        }

        @Override
        public void onSuccess(DoveboxResponse response) {
            // Runs before the status check, so the progress dialog closes whatever the result is.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only status 1 counts as success. Any other status just closes the dialog without a
            // message.
            if (1 == response.status) {
                switch (apiCode) {
                    case 11: // 重发验证码
                        // With no cached user, the message leaves out the phone number.
                        String message = UserState.getInstance().getUser() != null
                                ? getString(getActivity(), R.string.msg_phone_verify2, UserState
                                .getInstance().getUser().mobile_phone)
                                : getString(getActivity(), R.string.msg_phone_verify3);
                        DialogFactory.createDialog(
                                getActivity(),
                                android.R.drawable.ic_dialog_info,
                                android.R.string.dialog_alert_title,
                                android.R.string.ok, message).show();
                        break;
                    // When verification succeeds, the host is told to show step 2 even if there
                    // was no cached user to update.
                    case 12:// 提交验证码
                        // 更改本地客户状态为4
                        if (UserState.getInstance().getUser() != null) {
                        UserState.getInstance().getUser().status = 4;
                        // The whole user is serialized with Gson under the same config key that
                        // onReloadUser removes, so the saved copy carries the new status.
                        String json = new Gson().toJson(UserState.getInstance().getUser());
                        ConfigWrapper.put("com.l99.firsttime.user", json);
                        ConfigWrapper.commit();
                        }
                        ((RegisterFatherActivity) getActivity()).onChangedFragment(2);
                        break;
                }
            }

        }

        @Override
        public void onFail(Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // handle failed
            if (getActivity() == null) {
                return;
            }
            // An UNKOWN network state is reported as no network. Any other failure shows the
            // exception's own message.
            if (SystemSupport.getNetState(getActivity().getApplicationContext()) == SystemSupport.DoveBoxNetState.UNKOWN) {
                Toast.makeText(
                        getActivity().getApplicationContext(),
                        getString(R.string.no_network),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(
                        getActivity().getApplicationContext(),
                        e.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public void onReloadUser() {
        // Removes the user JSON that a successful submit saved, and commits the change at once.
        ConfigWrapper.remove("com.l99.firsttime.user");
        ConfigWrapper.commit();
    }
}
