/*
 * Collects sign-up details for either an email account or a phone account, checks them locally,
 * and sends them through UserRequests.doRegister. onCreateView inflates the layout, routes the
 * clicks to onClick, calls initEdit to set up the input fields, and finally calls switchTab to
 * show the tab picked by the static defaultTab. The fields tab and male are set by the click
 * handlers and read when the request is built and when the reply arrives. The canRegister flag
 * blocks a second submit until a validation dialog is dismissed or a network callback runs. On a
 * successful reply, the user is saved as JSON in ConfigWrapper, the login name is stored, a signup
 * event is logged, and a broadcast is sent.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.l99gson.Gson;
import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.app.log.UserInfo;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.RegisterFatherActivity;
import com.l99.firsttime.business.interfaces.IUnnetListener;
import com.l99.firsttime.business.interfaces.OnConfirmListener;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.contant.LengthLimitWatcher;
import com.l99.firsttime.httpclient.data.DoveboxResponse;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.widget.EditTextWrapper;

import java.util.regex.Pattern;

/**
 * Fragment acting as its own click listener; every tappable control in the layout is routed to
 * onClick, which dispatches on the view id.
 */
public class RegisterFragment extends BaseFragment implements OnClickListener,
		IUnnetListener {
	/**
	 * Length cap passed to the LengthLimitWatcher on the email-tab username field; the phone-tab
	 * username uses 24 instead.
	 */
	public static final int maxNameLength = 20;
	private EditTextWrapper usernameField;
	private EditTextWrapper passwordField;
	private EditTextWrapper confirmPasswordField;
	private EditTextWrapper phoneField;
	/**
	 * Inputs of the phone tab; the email tab has its own separate set, so each tab is validated
	 * only from its own fields.
	 */
	private EditTextWrapper phoneUsernameField;
	private EditTextWrapper phonePasswordField;
	/**
	 * The gender image and text of both tabs are updated together by setGender so they never
	 * disagree.
	 */
	private ImageView phoneGenderImage;
	private ImageView genderImage;
	private TextView genderText;
	private TextView phoneGenderText;
	/**
	 * Current gender choice, true for male; sent with the request and used to pick the sex string
	 * that is logged after success.
	 */
	private boolean male;
	/**
	 * Created lazily on the first submit and reused afterwards; both network callbacks cancel it.
	 */
	private ProgressDialog loadingDialog;

	/**
	 * Kept as a field rather than a local because the 11016 reply dialog reads it in a callback
	 * after submitRegistration has returned.
	 */
	private String phone;
	
	/**
	 * Every later view lookup goes through this root, so it must be assigned before initEdit or
	 * switchTab run.
	 */
	private View rootView;

	/**
	 * Tab ids used by switchTab, submitRegistration and the success callback to tell the two forms
	 * apart.
	 */
	public static final int emailTab = 1;
	public static final int phoneTab = 2;

	// 用户切换是邮箱注册还是手机注册
	public static int defaultTab = phoneTab;
	/**
	 * Starts at 0, which matches neither tab id, so the first switchTab call from onCreateView
	 * always passes its same-tab check and lays out the screen.
	 */
	private int tab = 0;
	/**
	 * Shared hint line above the forms; the focus listeners rewrite its text for whichever field
	 * gains focus.
	 */
	private TextView promptText;
	
	/**
	 * Cleared on a register tap and set back only by a validation dialog's dismiss or by a network
	 * callback, so repeated taps while a check or request is pending do nothing.
	 */
	private boolean canRegister = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_register, container,
				false);
		promptText = (TextView) rootView.findViewById(R.id.prompt);
		((TextView) rootView.findViewById(R.id.phone_register))
				.setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.email_register))
				.setOnClickListener(this);
		((ImageView) rootView.findViewById(R.id.gender_img))
				.setOnClickListener(this);
		((ImageView) rootView.findViewById(R.id.phone_gender_img))
				.setOnClickListener(this);
		rootView.findViewById(R.id.back).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.register))
				.setOnClickListener(this);
		((RelativeLayout) rootView.findViewById(R.id.gender_group))
				.setOnClickListener(this);
		((RelativeLayout) rootView.findViewById(R.id.phone_gender_group))
				.setOnClickListener(this);

		// The phone-tab gender image and text both go to onClick, where every gender id toggles
		// the choice.
		rootView.findViewById(R.id.phone_gender_img).setOnClickListener(
				RegisterFragment.this);
		rootView.findViewById(R.id.phone_gender_text).setOnClickListener(
				RegisterFragment.this);
		// Must come after rootView is assigned, since initEdit finds every field through it.
		initEdit();
		// These four views are assigned before switchTab, because switchTab calls setGender, which
		// writes to all of them.
		phoneGenderImage = (ImageView) rootView
				.findViewById(R.id.phone_gender_img);
		genderImage = (ImageView) rootView.findViewById(R.id.gender_img);
		genderText = (TextView) rootView.findViewById(R.id.gender_text);
		phoneGenderText = (TextView) rootView
				.findViewById(R.id.phone_gender_text);
		// Runs last so that promptText, the tables and the gender views all exist when it changes
		// their visibility and content.
		switchTab(defaultTab);
		return rootView;
	}

	
	/**
	 * Looks up each wrapped edit field, gives it a focus listener, and sets its hint, length
	 * limit, input type and IME options. Each focus listener follows one rule: on focus it shows a
	 * hint in promptText (the phone number field hides it instead) and shows the clear button only
	 * if the field already has text; on blur it hides the clear button.
	 */
	public void initEdit() {
		usernameField = (EditTextWrapper) rootView.findViewById(R.id.register_username);
		usernameField.unwrap().setOnFocusChangeListener(
				new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							promptText.setVisibility(View.VISIBLE);
							promptText.setText(getResources().getString(
									R.string.email_name));
							// An empty field never shows a clear button, even when focused.
							if(usernameField.unwrap().getText().toString().length() > 0){
								usernameField.getmClear().setVisibility(View.VISIBLE);
							}
						} else {
							
							usernameField.getmClear().setVisibility(View.GONE);
						}
					}
				});
		passwordField = (EditTextWrapper) rootView.findViewById(R.id.register_password);
		passwordField.unwrap().setOnFocusChangeListener(
				new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							promptText.setVisibility(View.VISIBLE);
							promptText.setText(getResources().getString(
									R.string.reg_pass_tip));
							if(passwordField.unwrap().getText().toString().length() > 0){
								passwordField.getmClear().setVisibility(View.VISIBLE);
							}
						} else {
							passwordField.getmClear().setVisibility(View.GONE);
						}
					}
				});
		confirmPasswordField = (EditTextWrapper) rootView.findViewById(R.id.register_password_again);
		confirmPasswordField.unwrap().setOnFocusChangeListener(
				new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {

						if (hasFocus) {
							promptText.setVisibility(View.VISIBLE);
							promptText.setText(getResources().getString(
									R.string.reg_pass_tip));
							if(confirmPasswordField.unwrap().getText().toString().length() > 0){
								confirmPasswordField.getmClear().setVisibility(View.VISIBLE);
							}
						} else {
							confirmPasswordField.getmClear().setVisibility(View.GONE);
						}
					}
				});

		// Stops input in the username field at maxNameLength, that is 20 characters.
		usernameField.unwrap().addTextChangedListener(new LengthLimitWatcher(usernameField.unwrap(),null, maxNameLength));
		usernameField.unwrap().setHint(R.string.label_username);
		passwordField.unwrap().setHint(R.string.label_password);
		confirmPasswordField.unwrap().setHint(R.string.confirm_password);
		((EditTextWrapper) rootView.findViewById(R.id.register_email)).unwrap().setHint(R.string.label_email);
		((EditTextWrapper) rootView.findViewById(R.id.register_email)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							promptText.setVisibility(View.VISIBLE);
							promptText.setText(getResources().getString(
									R.string.email_pass));
							// The email field is not kept in a member, so it is looked up from
							// rootView again on each focus change.
							if(((EditTextWrapper) rootView.findViewById(R.id.register_email)).unwrap().getText().toString().length() > 0){
								((EditTextWrapper) rootView.findViewById(R.id.register_email)).getmClear().setVisibility(View.VISIBLE);
							}
						} else {
							((EditTextWrapper) rootView.findViewById(R.id.register_email)).getmClear().setVisibility(View.GONE);
						}
				}
			});
		
		
		((EditTextWrapper) rootView.findViewById(R.id.register_email)).unwrap().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// The confirm field is the last field of the email form, so its keyboard action is Done.
		confirmPasswordField.unwrap().setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Both password fields mask their input; the phone password field is set up the same way
		// below.
		confirmPasswordField.unwrap().setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordField.unwrap().setTransformationMethod(PasswordTransformationMethod.getInstance());

		// 手机注册的edit内容

		phoneField = (EditTextWrapper) rootView.findViewById(R.id.phone_register_num);
		// Cleared every time the view is created, so the phone form never shows leftover text.
		phoneField.unwrap().setText("");

		phoneField.unwrap().setOnFocusChangeListener(
				new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							// Unlike the other fields, the phone number field has no hint text, so
							// the prompt is hidden while it has focus.
							promptText.setVisibility(View.GONE);
							if(phoneField.unwrap().getText().toString().length() > 0){
								phoneField.getmClear().setVisibility(View.VISIBLE);
							}
						} else {
							phoneField.getmClear().setVisibility(View.GONE);
						}
					}
				});

		phoneUsernameField = (EditTextWrapper) rootView.findViewById(R.id.phone_register_username);
		phonePasswordField = (EditTextWrapper) rootView.findViewById(R.id.phone_register_password);
		phonePasswordField
				.unwrap().setOnFocusChangeListener(
						new View.OnFocusChangeListener() {

							@Override
							public void onFocusChange(View v, boolean hasFocus) {

								if (hasFocus) {
									promptText.setVisibility(View.VISIBLE);
									promptText
											.setText(getResources()
													.getString(
															R.string.reg_pass_tip));
									if(phonePasswordField.unwrap().getText().toString().length() > 0){
										phonePasswordField.getmClear().setVisibility(View.VISIBLE);
									}
								} else {
									phonePasswordField.getmClear().setVisibility(View.GONE);
								}
							}
						});


		phoneUsernameField
				.unwrap().setOnFocusChangeListener(
						new View.OnFocusChangeListener() {
							@Override
							public void onFocusChange(View v, boolean hasFocus) {

								if (hasFocus) {
									promptText.setVisibility(View.VISIBLE);
									promptText.setText(getResources()
											.getString(R.string.email_name));
									if(phoneUsernameField.unwrap().getText().toString().length() > 0){
										phoneUsernameField.getmClear().setVisibility(View.VISIBLE);
									}
								} else {
									phoneUsernameField.getmClear().setVisibility(View.GONE);
								}
							}
						});

		// Caps the phone number at 11 characters, the same length the phone pattern in
		// submitRegistration requires.
		phoneField.unwrap().addTextChangedListener(
				new LengthLimitWatcher(phoneField.unwrap(),null, 11));
		phoneUsernameField
				.unwrap().addTextChangedListener(
						new LengthLimitWatcher(phoneUsernameField.unwrap(),null,
								24));

		phoneField.unwrap().setHint(R.string.label_phone);
		phoneUsernameField.unwrap().setHint(R.string.label_username);

		phonePasswordField
				.unwrap().setHint(R.string.label_password);

		// Phone input type brings up the dial-pad style keyboard.
		phoneField.unwrap().setInputType(InputType.TYPE_CLASS_PHONE);

		phonePasswordField
				.unwrap().setImeOptions(EditorInfo.IME_ACTION_DONE);

		phonePasswordField
				.unwrap().setTransformationMethod(
						PasswordTransformationMethod.getInstance());
	}

	@Override
	public void onReloadUser() {
		// Deletes the stored user JSON under the same key that a successful registration writes;
		// commit is needed for the removal to be saved.
		ConfigWrapper.remove("com.l99.firsttime.user");
		ConfigWrapper.commit();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view id; any id not listed is ignored.
		switch (v.getId()) {
		case R.id.back:
			getActivity().onBackPressed();
			break;
		case R.id.register:
			// The flag is cleared before submitRegistration runs, so a second tap during
			// validation or a pending request is dropped.
			if(canRegister){
				canRegister = false;
				submitRegistration();
			}
			((BaseFragmentActivity) getActivity()).hideIM();
			break;
		case R.id.gender_img:
		case R.id.gender_group:
		case R.id.gender_text:
		case R.id.phone_gender_group:
		case R.id.phone_gender_img:
		case R.id.phone_gender_text:
			// Every gender control, in either tab, flips the shared choice, so both tabs always
			// show the same gender.
			setGender(male ? false : true);
			break;
		case R.id.phone_register:
			switchTab(phoneTab);
			break;
		case R.id.email_register:
			switchTab(emailTab);
			break;
		default:
		}
	}

	/**
	 * Does nothing if the requested tab is already shown; otherwise it retitles the host activity,
	 * swaps which table and arrow are visible, hides the prompt, and resets the gender to female.
	 */
	private void switchTab(int tab) {
		if (this.tab != tab) {
			this.tab = tab;
			switch (tab) {
			case emailTab:

				((RegisterFatherActivity) getActivity())
						.setTitle(R.string.btn_email_register);
				// Hides any hint left over from a field in the tab that is being hidden.
				promptText.setVisibility(View.GONE);
				((TableLayout) rootView.findViewById(R.id.table_email))
						.setVisibility(View.VISIBLE);
				((TableLayout) rootView.findViewById(R.id.table_phone))
						.setVisibility(View.GONE);
				((ImageView) rootView.findViewById(R.id.register_arrow_email))
						.setVisibility(View.VISIBLE);
				((ImageView) rootView.findViewById(R.id.register_arrow_phone))
						.setVisibility(View.GONE);
				// Switching tabs always resets the gender to female.
				setGender(false);
				break;
			case phoneTab:

				((RegisterFatherActivity) getActivity())
						.setTitle(R.string.btn_phone_register);
				promptText.setVisibility(View.GONE);
				((TableLayout) rootView.findViewById(R.id.table_email))
						.setVisibility(View.GONE);
				((TableLayout) rootView.findViewById(R.id.table_phone))
						.setVisibility(View.VISIBLE);
				((ImageView) rootView.findViewById(R.id.register_arrow_phone))
						.setVisibility(View.VISIBLE);
				((ImageView) rootView.findViewById(R.id.register_arrow_email))
						.setVisibility(View.GONE);
				setGender(false);
				break;
			}
		}
	}

	/**
	 * Writes the chosen gender to the image and text of both tabs and then stores it in male,
	 * which is what the request and the success log read.
	 */
	private void setGender(boolean gender) {
		if (gender) {
			phoneGenderImage
					.setImageResource(R.drawable.icon_register_male_selector);
			genderImage.setImageResource(R.drawable.icon_register_male_selector);
			genderText.setText(getResources()
					.getString(R.string.label_male));
			phoneGenderText.setText(getResources().getString(
					R.string.label_male));
		} else {
			phoneGenderImage
					.setImageResource(R.drawable.icon_register_female_selector);
			genderImage
					.setImageResource(R.drawable.icon_register_female_selector);
			genderText.setText(getResources().getString(
					R.string.label_female));
			phoneGenderText.setText(getResources().getString(
					R.string.label_female));
		}
		male = gender;
	}

	/**
	 * Checks the active tab's fields in a fixed order and stops at the first failure, showing a
	 * dialog whose dismiss sets canRegister back to true. If every check passes, it sends
	 * authType, authKey, name, password and male to UserRequests.doRegister with a callback, and
	 * then shows the loading dialog. The reply is handled only in the callback.
	 */
	private void submitRegistration() {
		int authType = 0;
		String authKey = null, name = null, password = null;
		switch (tab) {
		case emailTab:
			// email account
			authType = 10;
			// The email is trimmed, so stray spaces around it neither fail the empty check nor
			// reach the server.
			String email = ((EditTextWrapper) rootView.findViewById(R.id.register_email))
					.getText().toString().trim();
			if (TextUtils.isEmpty(email)) {

				Dialog dialog = DialogFactory.createCommDialogSingle(
						getActivity(),
						getActivity().getString(R.string.clew),
						getActivity().getString(R.string.email_no_air), 0,
				    new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								canRegister = true;
							}
						});
				dialog.show();
				return;
			}

			if (!Pattern
					.matches(
							"^(([A-Za-z0-9]+_+-+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++)|([A-Za-z0-9]+\\_+))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6}$",
							email)) {
				Dialog dialog = DialogFactory.createCommDialogSingle(
						getActivity(),
						getActivity().getString(R.string.clew),
						getActivity().getString(R.string.email_error), 0,
				    new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								canRegister = true;
							}
						});
				dialog.show();
				return;
			}

			// Empty is checked first so the user gets the empty-name message rather than the
			// format message.
			String username = usernameField.getText().toString().trim();
			if (TextUtils.isEmpty(username)) {

				Dialog dialog = DialogFactory.createCommDialogSingle(
						getActivity(),
						getActivity().getString(R.string.clew),
						getActivity().getString(R.string.name_no_air), 0,
				    new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								canRegister = true;
							}
						});
				dialog.show();
				return;
			}
			// Needs at least two repetitions of a run of word characters, CJK ideographs, hyphens,
			// brackets, full-width brackets or colons, each run followed by at most one space. So
			// "ab" and "a b" pass, while "a", a leading space or a double space fail. The runs
			// have no fixed length, so the practical cap comes from the 20-character length
			// watcher.
			if (!Pattern
					.matches(
							"(^([\\w\u4e00-\u9fa5\\-\\(\\)\\[\\]\u3010\u3011\uff08\uff09\uff1a:]+?( ?)){2,64}$)",
							username)) {

				Dialog dialog = DialogFactory.createCommDialogSingle(
						getActivity(),
						getActivity().getString(R.string.clew),
						getActivity().getString(R.string.name_error), 0,
				    new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								canRegister = true;
							}
						});
				dialog.show();
				return;
			}
			// Both passwords are trimmed before comparing, so copies that differ only by outer
			// spaces count as equal.
			password = passwordField.getText().toString().trim();
			String password2 = confirmPasswordField.getText().toString().trim();
			// The order of checks is: either field empty, then a mismatch, then the format. The
			// format allows 6 to 24 characters from letters, digits and !@#_+-. For example,
			// "abc12" fails on length, "abc 123" fails on the space, and "abc123" passes.
			if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password2)) {
				Dialog dialog = DialogFactory.createCommDialogSingle(
						getActivity(),
						getActivity().getString(R.string.clew),
						getActivity().getString(R.string.password_no_air), 0,
				    new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								canRegister = true;
							}
						});
				dialog.show();
				return;
			} else if (!password.equals(password2)) {

				Dialog dialog = DialogFactory.createCommDialogSingle(
						getActivity(),
						getActivity().getString(R.string.clew),
						getActivity().getString(R.string.check_password), 0,
				    new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								canRegister = true;
							}
						});
				dialog.show();
				return;
			} else if (TextUtils.isEmpty(password)) {
				Dialog dialog = DialogFactory.createCommDialogSingle(
						getActivity(),
						getActivity().getString(R.string.clew),
						getActivity().getString(R.string.password_no_air), 0,
				    new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								canRegister = true;
							}
						});
				dialog.show();
				return;
			} else if (!Pattern
					.matches(
							"(^[a-zA-Z0-9!@#_+-]{6,24}$)",
							password)) {
				Dialog dialog = DialogFactory.createCommDialogSingle(
						getActivity(),
						getActivity().getString(R.string.clew),
						getActivity().getString(R.string.password_error), 0,
				    new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								canRegister = true;
							}
						});
				dialog.show();
				return;
			}
			// For email accounts, the email is the key and the typed username becomes the display
			// name.
			authKey = email;
			name = username;
			break;
		case phoneTab:
			// cellphone account
			authType = 20;
			// A null text shows a toast and returns without a dialog, so canRegister is not set
			// back on this path.
			if (phoneField.getText() != null) {
				phone = phoneField.getText().toString();
			} else {
				Toast.makeText(getActivity().getApplicationContext(),
						getString(R.string.phone_empty), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (TextUtils.isEmpty(phone)) {

				Dialog dialog = DialogFactory.createCommDialogSingle(
						getActivity(),
						getActivity().getString(R.string.clew),
						getActivity().getString(R.string.cellphone_no_air), 0,
				    new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								canRegister = true;
							}
						});
				dialog.show();
				return;
			}
			// Requires exactly 11 digits, with 1 first and 3 to 8 second. For example, 13812345678
			// passes and 12812345678 fails. The number is not trimmed, so any space makes it fail.
			if (!Pattern
                    .matches("(^[1][3-8]\\d{9}$)",
							phone)) {

				Dialog dialog = DialogFactory.createCommDialogSingle(
						getActivity(),
						getActivity().getString(R.string.clew),
						getActivity().getString(R.string.handspike_erroe), 0,
				    new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								canRegister = true;
							}
						});
				dialog.show();
				return;
			}

			// Unlike the email tab, the phone-tab username is not trimmed, so a single trailing
			// space is sent as typed.
			username = phoneUsernameField.getText().toString();
			if (TextUtils.isEmpty(username)) {

				Dialog dialog = DialogFactory.createCommDialogSingle(
						getActivity(),
						getActivity().getString(R.string.clew),
						getActivity().getString(R.string.name_no_air), 0,
				    new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								canRegister = true;
							}
						});
				dialog.show();
				return;
			}
			if (!Pattern
					.matches(
							"(^([\\w\u4e00-\u9fa5\\-\\(\\)\\[\\]\u3010\u3011\uff08\uff09\uff1a:]+?( ?)){2,64}$)",
							username)) {

				Dialog dialog = DialogFactory.createCommDialogSingle(
						getActivity(),
						getActivity().getString(R.string.clew),
						getActivity().getString(R.string.name_error), 0,
				    new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								canRegister = true;
							}
						});
				dialog.show();
				return;
			}

			// The phone form has only one password field, so there is no confirmation or mismatch
			// check.
			password = phonePasswordField.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				Dialog dialog = DialogFactory.createCommDialogSingle(
						getActivity(),
						getActivity().getString(R.string.clew),
						getActivity().getString(R.string.password_no_air), 0,
				    new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								canRegister = true;
							}
						});
				dialog.show();
				return;
			} else if (!Pattern
					.matches(
							"(^[a-zA-Z0-9!@#_+-]{6,24}$)",
							password)) {
				Dialog dialog = DialogFactory.createCommDialogSingle(
						getActivity(),
						getActivity().getString(R.string.clew),
						getActivity().getString(R.string.password_error), 0,
				    new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								canRegister = true;
							}
						});
				dialog.show();
				return;
			}
			// For phone accounts, the validated number is the key.
			authKey = phone;
			name = username;
			break;

		}

		// The listener runs after this method returns. Both of its branches set canRegister back
		// and cancel the loading dialog before anything else.
		UserRequests.doRegister(getActivity(), authType, authKey, name,
				password, male, new VolleyRequestListener<DoveboxResponse>() {

					@Override
					public void onSuccess(DoveboxResponse resp) {
						canRegister = true;
						if (loadingDialog != null)
							loadingDialog.cancel();
						// The fragment may be detached by the time the reply arrives; returning
						// here avoids every later getActivity() call on a null activity.
						if (getActivity() == null) {
							return;
						}
						// Status -1 shows a generic HTTP error, 0 shows a message picked from
						// resp.code, and 1 finishes the registration; any other status does
						// nothing.
						switch (resp.status) {
						// request error
						case -1:
							Dialog dialog = DialogFactory.createCommDialogSingle(
									getActivity(),
									getActivity().getString(R.string.clew),
									getActivity().getString(
											R.string.http_error_message),
									0, new OnDismissListener() {
										@Override
										public void onDismiss(
												DialogInterface arg0) {

										}
									});
							dialog.show();

							break;
						// rejected by the server
						case 0:
							// Each known code maps to its own string resource; any other code
							// shows the server's own msg text.
							switch (resp.code) {
							case 11011: {
								Dialog dialogs = DialogFactory.createCommDialogSingle(
										getActivity(),
										getActivity().getString(R.string.clew),
										getActivity().getString(
												R.string.user_no), 0,
										new OnDismissListener() {

											@Override
											public void onDismiss(
													DialogInterface arg0) {

											}
										});
								dialogs.show();

							}
								break;
							case 11012: {
								Dialog dialogs = DialogFactory.createCommDialogSingle(
										getActivity(),
										getActivity().getString(R.string.clew),
										getActivity().getString(
												R.string.email_no), 0,
										new OnDismissListener() {

											@Override
											public void onDismiss(
													DialogInterface arg0) {

											}


										});
								dialogs.show();

							}
								break;
							case 11013:
								Dialog dialogs = DialogFactory.createCommDialogSingle(
										getActivity(),
										getActivity().getString(R.string.clew),
										getActivity()
												.getString(
														R.string.handset_number_no),
										0, new OnDismissListener() {

											@Override
											public void onDismiss(
													DialogInterface arg0) {

											}
										});
								dialogs.show();
								break;
							case 11014: {
								Dialog dialogss = DialogFactory.createCommDialogSingle(
										getActivity(),
										getActivity().getString(R.string.clew),
										getActivity().getString(
												R.string.passwrod_no), 0,
										new OnDismissListener() {

											@Override
											public void onDismiss(
													DialogInterface arg0) {

											}
										});
								dialogss.show();

							}
								break;
							case 11015: {


								Dialog dialogss = DialogFactory.createCommDialogSingle(
										getActivity(),
										getActivity().getString(R.string.clew),
										getActivity().getString(
												R.string.email_have), 0,
										new OnDismissListener() {

											@Override
											public void onDismiss(
													DialogInterface arg0) {

											}
										});
								dialogss.show();

							}
								break;
							case 11016:
								// The 11016 dialog has a confirm action that puts the typed phone
								// number in the result under register_to_login_phone, sets
								// RESULT_OK and finishes the host activity, so the caller receives
								// the number.
								Dialog dialogss = DialogFactory.createCommDialogTologin(
										getActivity(),
										getActivity().getString(R.string.clew),
										getActivity()
												.getString(
														R.string.handset_number_have),
										0, new OnConfirmListener() {

											@Override
											public void confirmListener() {
												Intent intent = new Intent();
												Bundle bundle = new Bundle();
												bundle.putString(
														"register_to_login_phone",
														phone);
												intent.putExtras(bundle);
												getActivity().setResult(
														Activity.RESULT_OK,
														intent);
												getActivity().finish();

											}
										}, null);
								dialogss.show();
								break;
							default:
								Dialog dialogsss = DialogFactory.createCommDialogSingle(
										getActivity(),
										getActivity().getString(R.string.clew),
										resp.msg, 0, new OnDismissListener() {

											@Override
											public void onDismiss(
													DialogInterface arg0) {

											}
										});
								dialogsss.show();

								break;
							}
							break;
						// registered
						case 1:
							// The returned user is saved as Gson JSON under the same key that
							// onReloadUser removes.
							final UserFull mUser = resp.data.user;

							Gson gson = new Gson();
							String userStr = gson.toJson(mUser);
							ConfigWrapper.put("com.l99.firsttime.user", userStr);
							ConfigWrapper.commit();
							// Text form of the gender choice, passed only to the signup log below.
							String sex = "female";
							if (male) {
								sex = "male";
							}
							// The tab decides which fragment index the host switches to and
							// whether the email or the mobile number is saved as login_name; both
							// branches log the same signup event.
							switch (tab) {
							case emailTab:
								((RegisterFatherActivity) getActivity())
										.onChangedFragment(2);
								ConfigWrapper.put("login_name",
										mUser.email);
								ConfigWrapper.commit();
								LogUtil.logSimpleSyn(LogUtil.EventType.USER,
										"signup", sex, mUser.email,
										mUser.mobile_phone,
										UserInfo.getFormatLocation(), "",
										DoveboxApp.getInstance().getIp());
								break;
							case phoneTab:
								((RegisterFatherActivity) getActivity())
										.onChangedFragment(1);
								ConfigWrapper.put("login_name",
										mUser.mobile_phone);
								ConfigWrapper.commit();
								LogUtil.logSimpleSyn(LogUtil.EventType.USER,
										"signup", sex, mUser.email,
										mUser.mobile_phone,
										UserInfo.getFormatLocation(), "",
										DoveboxApp.getInstance().getIp());
								break;
							}

							// Sent after either tab branch, so listeners learn of the new account
							// whichever way it was created.
							getActivity().sendBroadcast(
									new Intent("com.firsttime.login_success"));
							break;
						}
					}

					@Override
					public void onFail(Exception e) {
						// Mirrors onSuccess: set the flag back, cancel loading, and stop if the
						// fragment is detached.
						canRegister = true;
						if (loadingDialog != null)
							loadingDialog.cancel();
						if (getActivity() == null) {
							return;
						}
						SystemSupport.DoveBoxNetState states = SystemSupport
								.getNetState(getActivity()
										.getApplicationContext());
						// An unknown network state is shown as a no-network toast; otherwise the
						// exception's message is shown as it is.
						if (states == SystemSupport.DoveBoxNetState.UNKOWN) {
							Toast.makeText(getActivity()
									.getApplicationContext(),
									getString(R.string.no_network),
									Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(getActivity().getApplicationContext(),
								e.getMessage(), Toast.LENGTH_SHORT).show();

					}
				});
		// The dialog is created once and reused; the isShowing check stops it from being shown
		// twice.
		if (loadingDialog == null)
			loadingDialog = DialogFactory.createLoadingDialog(getActivity(),
				getString(R.string.loading));
		if (!loadingDialog.isShowing())
			loadingDialog.show();
	}


}
