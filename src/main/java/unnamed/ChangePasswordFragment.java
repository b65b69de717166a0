/*
 * Collects the old password and the new one typed twice, checks them locally, then sends a change
 * request and updates the cached user when it succeeds. onCreateView inflates the layout and then
 * runs findView, initView and initListener in that order, because the later two read the wrapper
 * fields that findView fills. The submit view's click and the Done action on the confirm field
 * both set the shared submitting flag and the selected state before calling resetPassword. A
 * failed check, a successful request and a failed request each clear them again, so a second
 * request cannot start while one is pending.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.app.log.LogUtil.EventType;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.SettingActivity;
import com.l99.firsttime.business.interfaces.IUIInit;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.contant.LengthLimitWatcher;
import com.l99.firsttime.httpclient.data.DoveboxResponse;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.widget.EditTextWrapper;

import java.util.regex.Pattern;

/**
 * [设置新密码]
 *
 * @description 设置新密码
 */
public class ChangePasswordFragment extends BaseFragment implements
        OnEditorActionListener, IUIInit {
    private View rootView;
    private EditTextWrapper oldPasswordInput;
    private EditTextWrapper newPasswordInput;
    private EditTextWrapper confirmPasswordInput;
    /**
     * Set true by either trigger before resetPassword runs, and reset to false by each outcome of
     * that call.
     */
    private boolean submitting = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((SettingActivity) getActivity())
                .setTitle(getString(R.string.label_change_password));
        // Inflated with a null parent, so the container's layout params are not applied; the three
        // init calls must follow because they all read rootView.
        rootView = inflater.inflate(R.layout.fragment_setting_password, null);
        findView();
        initView();
        initListener();
        return rootView;
    }

    /**
     * 重设密码
     */
    public void resetPassword() {
        // Callers have already set submitting and selected the submit view, so a failed check has
        // to undo both or every later tap would be ignored.
        if (!validateInputs()) {
            submitting = false;
            rootView.findViewById(R.id.set_password).setSelected(false);
            return;
        }
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        // Both passwords go out exactly as typed, untrimmed; the listener runs later, after this
        // method has returned and logged the event.
        UserRequests.setNewPassword(getActivity(), oldPassword, newPassword,
                new VolleyRequestListener<DoveboxResponse>() {
                    @Override
                    public void onSuccess(DoveboxResponse response) {
                        submitting = false;
                        rootView.findViewById(R.id.set_password).setSelected(false);
                        UserFull user = UserState.getInstance().getUser();
                        // Copies the password from the response into the cached user and writes it
                        // back through setUser, so later reads of UserState see it;
                        // response.data.user must be non-null here.
                        user.password = response.data
                                .user.password;
                        UserState.getInstance().setUser(user);
                        // The fragment may have been detached while the request ran, which makes
                        // getActivity() null; finish closes the whole hosting activity, not just
                        // this fragment.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity().getApplicationContext(),
                                    getString(R.string.password_success),
                                    Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        submitting = false;
                        rootView.findViewById(R.id.set_password).setSelected(false);
                        if (getActivity() == null) {
                            return;
                        }
                        String message = e.getMessage();
                        // A missing or blank message falls back to the generic failure string; for
                        // example, a message of "  " trims to "" and is replaced.
                        if (message == null || "".equals(message.trim())) {
                            message = getString(R.string.motify_failed);
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(),
                                    message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Logged as soon as the request is queued, whatever its outcome.
        LogUtil.logSyn(EventType.USER, "changepwd");
    }

    /**
     * 检测输入是否有效
     */
    private boolean validateInputs() {
        // Checks run in a fixed order and only the first failing one shows its alert: an empty
        // field, then the new-password format, then a confirm mismatch, then new equal to old.
        boolean bResult = false;
        String oldpassword = oldPasswordInput.getText().toString();
        String newpassword = newPasswordInput.getText().toString();
        String newagainpassword = confirmPasswordInput.getText()
                .toString();
        if (TextUtils.isEmpty(oldpassword) || TextUtils.isEmpty(newpassword)
                || TextUtils.isEmpty(newagainpassword)) {
            DialogFactory.createDialog(getActivity(), android.R.drawable.ic_dialog_alert, android.R.string.dialog_alert_title, android.R.string.ok, R.string.password_not_null).show();
        } else if (!Pattern.matches("(^[a-zA-Z0-9!@#_+-]{6,24}$)", newpassword)) {
            // Reached when the untrimmed new password is not 6 to 24 characters drawn from
            // letters, digits and ! @ # _ + -; "abc12" (5 characters) or "abc 123" (contains a
            // space) both land here.
            DialogFactory.createDialog(getActivity(), android.R.drawable.ic_dialog_alert, android.R.string.dialog_alert_title, android.R.string.ok, R.string.text_tip_password).show();
        } else if (!TextUtils.equals(newpassword.trim(),
                newagainpassword.trim())) {
            // The mismatch test compares trimmed values, so a confirm of "secret1 " still matches
            // "secret1".
            DialogFactory.createDialog(getActivity(), android.R.drawable.ic_dialog_alert, android.R.string.dialog_alert_title, android.R.string.ok, R.string.msg_error_new_psw).show();
        } else if (TextUtils.equals(oldpassword, newpassword)) {
            // Old and new are compared untrimmed, so this catches only an exact repeat of the old
            // password.
            DialogFactory.createDialog(getActivity(), android.R.drawable.ic_dialog_alert, android.R.string.dialog_alert_title, android.R.string.ok, R.string.msg_error_newold_psw).show();
        } else {
            bResult = true;
        }
        return bResult;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only for Done on the confirm field, consuming that action; other ids and
        // actions return false so default handling, such as Next moving focus, still happens.
        boolean bResult = false;
        switch (v.getId()) {
            case R.id.set_again_password:
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        // The keyboard is hidden even when a submission is already pending.
                        SystemSupport.hideSoftKeyboard(getActivity(), confirmPasswordInput.unwrap());
                        if (!submitting) {
                            rootView.findViewById(R.id.set_password).setSelected(true);
                            submitting = true;
                            resetPassword();
                        }
                        bResult = true;
                        break;
                }
                break;
        }
        return bResult;
    }

    @Override
    public void findView() {
        // The casts require these ids to be EditTextWrapper views in the inflated layout.
        oldPasswordInput = (EditTextWrapper) rootView.findViewById(R.id.set_old_password);
        newPasswordInput = (EditTextWrapper) rootView.findViewById(R.id.set_new_password);
        confirmPasswordInput = (EditTextWrapper) rootView.findViewById(R.id.set_again_password);
    }

    @Override
    public void initView() {
        EditText oldEdit = oldPasswordInput.unwrap();
        oldEdit.setHint(R.string.old_password);
        oldEdit.setFocusableInTouchMode(true);
        // Focus starts on the old-password field.
        oldEdit.requestFocus();
        // Next on the first two fields and Done on the last let the keyboard walk through the form
        // and finish on the confirm field.
        oldEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        oldEdit.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        //--限制最大长度64--
        oldEdit.addTextChangedListener(new LengthLimitWatcher(oldEdit, null, 64));
        EditText newEdit = newPasswordInput.unwrap();
        newEdit.setHint(R.string.new_password);
        newEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        newEdit.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        //--限制最大长度64--
        newEdit.addTextChangedListener(new LengthLimitWatcher(newEdit, null, 64));
        EditText againEdit = confirmPasswordInput.unwrap();
        againEdit.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        againEdit.setHint(R.string.new_password);
        // Done is set only here, which is the one action onEditorAction responds to.
        againEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        //--限制最大长度64--
        againEdit.addTextChangedListener(new LengthLimitWatcher(againEdit, null, 64));
        // The listener is set on the wrapper rather than on the unwrapped EditText.
        confirmPasswordInput.setOnEditorActionListener(this);
    }

    @Override
    public void initListener() {
        // Same guard and order as the Done path: mark the view selected, set submitting, then call
        // resetPassword.
        rootView.findViewById(R.id.set_password).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!submitting) {
                            rootView.findViewById(R.id.set_password).setSelected(true);
                            submitting = true;
                            resetPassword();
                        }
                    }

                });
    }
}
