/*
 * Lets the user edit their display name, submits it, then refreshes the cached user wherever it is
 * kept. onCreateView configures a single-line input, preloads the current name from UserState,
 * opens the keyboard and wires the submit view to onClick; onHiddenChanged reloads the name each
 * time the fragment is shown again. onClick checks length and pattern, then sends the request
 * while the submitting flag blocks repeats. On success the new name is written into the cached
 * user, saved as JSON through ConfigWrapper, announced through UserFull.onMyInfoChanged and the
 * optional IUserChanged listener, and the screen is closed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.l99gson.Gson;
import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.app.log.LogUtil.EventType;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.SettingActivity;
import com.l99.firsttime.business.interfaces.IUserChanged;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.contant.LengthLimitWatcher;
import com.l99.firsttime.httpclient.data.DoveboxResponse;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.support.SystemSupport.DoveBoxNetState;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.InputUtils;
import com.l99.firsttime.widget.EditTextWrapper;

import java.util.regex.Pattern;

/**
 * @description 用户名修改页面
 */
public class ChangeUsernameFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * One bound shared by the input filter, the counter watcher and the length check in onClick.
     */
    public static final int MAX_NAME_LENGTH = 20;
    private View rootView;
    private EditTextWrapper nameInput;
    private TextView sizeIndicator;
    /**
     * Optional; it is assigned through setUserChangeListener and null-checked before each use.
     */
    private IUserChanged userChangeListener;
    private InputMethodManager inputMethodManager;
    /**
     * True from a submit that passed validation until the request's callback runs.
     */
    private boolean submitting = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((SettingActivity) getActivity()).setTitle(getString(R.string.label_change_username));
        rootView = inflater.inflate(R.layout.fragment_setting_username, null);
        nameInput = (EditTextWrapper) rootView.findViewById(R.id.set_content_name);
        sizeIndicator = (TextView) rootView.findViewById(R.id.set_text_size);
        EditText editText = nameInput.unwrap();
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // The name is loaded before filters and the watcher are attached; the setText at the end
        // of this setup sends it through them.
        loadUserName();
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setTextSize(16f);
        editText.setHint(R.string.label_username);
        //限制最大长度20
        InputFilter[] filters = {new InputFilter.LengthFilter(MAX_NAME_LENGTH)};
        editText.setFilters(filters);
        editText.setSingleLine(true);
        editText.addTextChangedListener(new LengthLimitWatcher(editText, sizeIndicator, MAX_NAME_LENGTH));
        editText.setEllipsize(TruncateAt.END);
        editText.setGravity(Gravity.CENTER);
        // Setting the text again runs it through the filter and watcher added above, so a loaded
        // name of 25 characters is cut to 20 and the counter updates.
        editText.setText("" + editText.getText().toString());
        showKeyboard();
        // place the cursor after the loaded name once the view is laid out
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs 200 ms later, once the view is laid out; it tests the cached name, not the
                // field, and moves the cursor to the end of whatever text the field holds.
                String userName = UserState.getInstance().getUser().name;
                if (!TextUtils.isEmpty(userName)) {
                    nameInput.unwrap().setSelection(nameInput.unwrap().getText().length());
                }
            }
        }, 200L);
        ((TextView) rootView.findViewById(R.id.set_name))
                .setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard that showKeyboard opened, so it does not stay up after the view is
        // gone.
        InputUtils.cancelSoft(getActivity());
    }

    private void showKeyboard() {
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so if the keyboard is already showing this
        // call hides it instead.
        inputMethodManager
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading on show picks up changes made elsewhere but discards any unsaved text typed
        // earlier.
        if (!hidden) {
            loadUserName();
        }
    }

    private void loadUserName() {
        // Requires UserState to hold a user; a null user would throw here.
        nameInput.unwrap().setText(UserState.getInstance().getUser().name);
    }

    public void setUserChangeListener(IUserChanged listener) {
        this.userChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_name:
                // Taps are ignored while a request is pending.
                if (!submitting) {
                    final String nameStr = nameInput.getText().toString().trim();
                    // Length is counted on the trimmed text; for example, "  a " trims to "a",
                    // length 1, and shows the error.
                    if (nameStr.toCharArray().length < 2 || nameStr.toCharArray().length > MAX_NAME_LENGTH) {
                        DialogFactory.createDialog(getActivity(), android.R.drawable.ic_dialog_alert, android.R.string.dialog_alert_title, android.R.string.ok, getString(getActivity(), R.string.name_error)).show();
                    } else if (!Pattern.matches("(^([\\w\u4e00-\u9fa5\\-\\(\\)\\[\\]\u3010\u3011\uff08\uff09\uff1a:]+?( ?)){2,64}$)", nameStr)) {
                        // The pattern needs runs of word characters, hyphens, brackets, colons or
                        // the listed Unicode escapes, each run followed by at most one space, so
                        // "ab cd" passes and "ab  cd" or "a!b" fails.
                        DialogFactory.createDialog(getActivity(), android.R.drawable.ic_dialog_alert, android.R.string.dialog_alert_title, android.R.string.ok, getString(getActivity(), R.string.name_error)).show();
                    } else {
                        // Unlike the password screen, the flag and selected state are set only
                        // after validation passes, so the failure branches have nothing to reset.
                        submitting = true;
                        rootView.findViewById(R.id.set_name).setSelected(true);
                        UserRequests.setNewUserName(getActivity(), nameStr,
                                new VolleyRequestListener<DoveboxResponse>() {
                                    @Override
                                    public void onSuccess(DoveboxResponse response) {
                                        submitting = false;
                                        rootView.findViewById(R.id.set_name).setSelected(false);
                                        // The cached user is changed in place, so every holder of
                                        // that object sees the new name before it is saved.
                                        UserState.getInstance().getUser().name = response.data
                                                .user.name;
                                        String json = new Gson()
                                                .toJson(UserState.getInstance().getUser());
                                        // The whole cached user is serialized with Gson and stored
                                        // under a fixed key; commit writes it out.
                                        ConfigWrapper.put("com.l99.firsttime.user", json);
                                        ConfigWrapper.commit();
                                        UserFull.onMyInfoChanged();
                                        if (userChangeListener != null) {
                                            userChangeListener.userInfoChanged(UserState
                                                    .getInstance().getUser());
                                        }
                                        // Closes through the activity's back handling when
                                        // attached, otherwise by popping the fragment back stack.
                                        if (getActivity() != null) {
                                            getActivity().onBackPressed();
                                        } else if (getFragmentManager() != null) {
                                            getFragmentManager().popBackStack();
                                        }
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        submitting = false;
                                        rootView.findViewById(R.id.set_name).setSelected(false);
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        // An UNKOWN network state shows the no-network message;
                                        // any other state shows the exception's own message.
                                        if (SystemSupport.getNetState(getActivity().getApplicationContext()) == DoveBoxNetState.UNKOWN) {
                                            Toast.makeText(getActivity().getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        // Logged when the request is sent, regardless of its outcome.
                        LogUtil.logSyn(EventType.USER, "changename");
                    }
                }
                break;
            default:
                break;
        }
    }

}
