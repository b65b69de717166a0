/*
 * Shows a login screen that takes a username and password or starts a Sina Weibo or QQ login, and
 * hands each result to LoginHelper. onCreate reads two intent flags, binds the views, sets up the
 * inputs, then routes every clickable view to onClick, which dispatches by view id. All login
 * flows share one loadingDialog field, and whichever callback finishes cancels it. On success,
 * comeFrom decides whether UserFull is told to jump to the user's own page before
 * LoginHelper.loginSuccess runs. onResume closes the screen at once when a user is already logged
 * on, unless it was opened from the gesture lock.
 */
package com.l99.firsttime.business.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.business.activity.lockpattern.GestureLockSettings;
import com.l99.firsttime.business.interfaces.IUIInit;
import com.l99.firsttime.business.interfaces.OnConfirmListener;
import com.l99.firsttime.dialog.DialogFactory;
import com.l99.firsttime.httpclient.data.DoveboxResponse;
import com.l99.firsttime.httpclient.data.ThirdPartLoginResponse;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.thirdparty.sns.qq.TencentQQLogin;
import com.l99.firsttime.thirdparty.sns.sinawb.SinaWBLogin;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.UmengEventKeys;
import com.l99.firsttime.widget.EditTextWrapper;
import com.umeng.analytics.MobclickAgent;

import unnamed.FtLog;
import unnamed.LoginHelper;

public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener, IUIInit {
	/**
	 * Broadcast only after a successful password login; the third-party success path in
	 * ThirdPartLoginListener does not send it.
	 */
	public static final String LOGIN_SUCCESS_ACTION = "com.firsttime.login_success";

	/**
	 * The character stripped from the password field while the user types.
	 */
	private static final String SPACE = " ";

    private ImageButton backButton;

    private Button loginButton;
    private EditTextWrapper usernameInput;
    private EditTextWrapper passwordInput;
    
    private TextView forgetPasswordView;
    private TextView termsOfUseView;
    private TextView registerView;
    
    /**
     * Shared by the password, Sina and QQ flows and null until the first attempt, so every
     * callback null-checks it before cancelling.
     */
    private ProgressDialog loadingDialog;
    
    /**
     * When true, each success path calls UserFull.setNeedJump2Me(true) before handing off to
     * LoginHelper.loginSuccess.
     */
    private boolean comeFrom = false;
    
    private View sinaLoginView;
    private View qqLoginView;
    
    /**
     * Held so onActivityResult can forward results to the Sina login.
     */
    SinaWBLogin sinaWbLogin;
    
    /**
     * Held so a repeated QQ tap can log the previous QQ session out before starting a new one.
     */
    TencentQQLogin qqLogin;
    
    /**
     * When true, onResume keeps this screen open even if a user is already logged on.
     */
    private boolean isComeFromGesture = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_login);
        
        // Both flags are set before any listener is attached, so no login callback can read them
        // unset.
        readIntentExtras();
        
        findView();
        initView();
        initListener();
    }
    
    private void readIntentExtras(){
    	Intent intent = getIntent();
        if(null != intent){
        	// A missing extra leaves the flag false.
        	comeFrom = intent.getBooleanExtra("comeFrom", false);
        	isComeFromGesture = intent.getBooleanExtra("isComeFromGesture", false);
        }
    }
    
	@Override
	public void findView() {
	    backButton = (ImageButton) findViewById(R.id.back);

	    loginButton = (Button) findViewById(R.id.login);
	    
	    usernameInput = (EditTextWrapper) findViewById(R.id.username);
	    passwordInput = (EditTextWrapper) findViewById(R.id.password);
	    
	    forgetPasswordView = (TextView) findViewById(R.id.forget_password);
	    termsOfUseView = (TextView)findViewById(R.id.termsofuse);
	    registerView = (TextView)findViewById(R.id.register);
	    sinaLoginView = findViewById(R.id.iv_sina_login);
	    qqLoginView = findViewById(R.id.iv_qq_login);
	    // Calling setText here re-enters this watcher, but the second pass finds no space and
	    // stops. For example, "ab c" becomes "abc" and the cursor moves to position 3, the new
	    // end.
	    passwordInput.setTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				FtLog.d("Login", "password changed");
				String temp = s.toString();
				// Spaces are not allowed in the password
				if (temp.indexOf(SPACE) != -1) {
					temp = temp.replaceAll(SPACE, "");
					passwordInput.unwrap().setText(temp);
					passwordInput.unwrap().setSelection(temp.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void initView() {
        // Masks the typed password.
        passwordInput.unwrap().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Needs findView to have run first, because it attaches listeners to both input fields.
        onNextStepClick();
        usernameInput.setHintText(getString(R.string.username_prompt));
        passwordInput.setHintText(getString(R.string.password_prompt));
        // Pre-fills the name saved after the last successful password login, or an empty string if
        // none was saved.
        usernameInput.unwrap().setText(ConfigWrapper.get("login_name", ""));
        usernameInput.unwrap().requestFocus();
	}
	
    /*
     * Triggers the login button from the keyboard's send/next action when both fields are filled.
     */
    public void onNextStepClick() {
    	TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard action presses the login button only when both fields hold text.
				// Returning false lets the keyboard's default action still run.
				if (!TextUtils.isEmpty(usernameInput.getText().toString())
						&& !TextUtils.isEmpty(passwordInput.getText().toString())) {
					if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT) {
						loginButton.performClick();
					}
				}
				return false;
			}
		};
    	usernameInput.setOnEditorActionListener(listener);
    	passwordInput.setOnEditorActionListener(listener);
    }

	@Override
	public void initListener() {
	    backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        termsOfUseView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        sinaLoginView.setOnClickListener(this);
        qqLoginView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
		    // Runs before finish() so that a pending lock clear also logs the user out.
		    clearLockOnBack();
			finish();
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			break;
		case R.id.login:
			// Only the username is trimmed for this check, so a username of only spaces counts as
			// empty. The password watcher already removes spaces from the password.
			if (TextUtils.isEmpty(usernameInput.unwrap().getText().toString().trim()) 
					|| TextUtils.isEmpty(passwordInput.unwrap().getText().toString())) {
				DialogFactory.createDialog(this, android.R.drawable.ic_dialog_alert, 
						android.R.string.dialog_alert_title, android.R.string.ok, 
						getString(R.string.name_password_null)).show();
			} else {
			    // Hides the keyboard before doLogin shows the loading dialog over the form.
			    SystemSupport.hideSoftKeyboard(this, passwordInput.unwrap());
				doLogin();
			}
			break;
		case R.id.forget_password:
			DialogFactory.createCommDialog(this,
					getString(this, R.string.prompt),
					getString(this, R.string.msg_web_find_password),
					android.R.drawable.ic_dialog_alert,
					new OnConfirmListener() {

						@Override
						public void confirmListener() {
							// Opens the password-recovery page in an external viewer, and only
							// after the user confirms the dialog.
							Uri uri = Uri.parse(getString(R.string.find_password_url));
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					}, null).show();
			break;
		case R.id.register:
			Start.start(this, RegisterFatherActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
		case R.id.iv_sina_login://新浪微博登陆
			// Disables the icon so repeated taps cannot start a second login. onFail or the next
			// onResume enables it again.
			sinaLoginView.setClickable(false);
			sinaLogin();
			MobclickAgent.onEvent(this, UmengEventKeys.KEY_LOGIN_SINA);
			break;
		case R.id.iv_qq_login://QQ登陆
			FtLog.d(getClass().getSimpleName(), getClass().getSimpleName() + "  qq login...");
			qqLoginView.setClickable(false);
			tencentQQLogin();
			MobclickAgent.onEvent(this, UmengEventKeys.KEY_LOGIN_QQ);
			break;
		case R.id.termsofuse:
			Bundle b = new Bundle();
			b.putString("page_address", getString(R.string.use_term_url));
			Start.start(this, ShowWebPageActivity.class, b, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
		}
	}
	
	private void doLogin() {
	    // Both values are trimmed before they are sent.
	    final String username = usernameInput.unwrap().getText().toString().trim();
		final String password = passwordInput.unwrap().getText().toString().trim();
		// The request starts before the dialog below is created and assigned. Each attempt
		// replaces loadingDialog with a new dialog.
		LoginHelper.normalLogin(this, username, password, new VolleyRequestListener<DoveboxResponse>() {
			@Override
			public void onSuccess(DoveboxResponse response) {
			    if(null != loadingDialog)
			    	loadingDialog.cancel();
			    if(comeFrom)
			    	UserFull.setNeedJump2Me(true);
				// Login is handed off first, then the broadcast goes out, then the name is saved
				// for the next pre-fill.
				LoginHelper.loginSuccess(LoginActivity.this, response, null);
				sendBroadcast(new Intent(LOGIN_SUCCESS_ACTION));
			        // Saved only on success, so a failed attempt keeps the previously stored name.
			        ConfigWrapper.put("login_name", username);
			        ConfigWrapper.commit();
			}

			@Override
			public void onFail(Exception error) {
				if(null != loadingDialog)
			    	loadingDialog.cancel();
				// Shows the exception's own message to the user.
				Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
		loadingDialog = DialogFactory.createLoadingDialog(LoginActivity.this, getString(R.string.loading));
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	

	public void sinaLogin() {
	    // Passes three listeners: one for the authorization steps, a ThirdPartLoginListener tagged
	    // with the platform string "102" for the server exchange, and one that runs before that
	    // exchange.
	    sinaWbLogin = LoginHelper.sinaLogin(this, new LoginHelper.LoginProgressListener(){

	            @Override
	            public void onPrepare() {
	                // An existing dialog is reused, so after a password attempt the dialog keeps
	                // the title it was created with.
	                if(loadingDialog == null)
	                    loadingDialog = DialogFactory.createLoadingDialog(LoginActivity.this,getString(R.string.third_login_title));
	                if(!loadingDialog.isShowing()){
	                    loadingDialog.show();
	                }
	            }

	            @Override
	            public void onFail(Exception e) {
	                sinaLoginView.setClickable(true);
	                if(null != loadingDialog)
	                    loadingDialog.cancel();
	                // A null exception is treated as the user cancelling; a non-null one as a
	                // failure.
	                if(null == e){
	                    Toast.makeText(getApplicationContext(), getString(R.string.third_login_cancel), Toast.LENGTH_SHORT).show();
	                }else{
	                    e.printStackTrace();
	                    Toast.makeText(getApplicationContext(), getString(R.string.third_login_failed), Toast.LENGTH_SHORT).show();
	                }
	            }

	            @Override
	            public void onSuccess() {
	                
	            }
	            
	        },new ThirdPartLoginListener(String.valueOf(102)),
	            new LoginHelper.ThirdPartLoginPrepareListener() {
	            
	            @Override
	            public void onPrepare() { 
	                if(loadingDialog == null)
	                    loadingDialog = DialogFactory.createLoadingDialog(LoginActivity.this, getString(R.string.third_login));
	                if(!loadingDialog.isShowing())
	                    loadingDialog.show();
	            }
	        });
	}
	
	
	/**
	 * Receives the server response to a third-party login and passes the platform string to
	 * LoginHelper.loginSuccess.
	 */
	public class ThirdPartLoginListener implements VolleyRequestListener<ThirdPartLoginResponse> {
	    public String platform;
	    
	    public ThirdPartLoginListener(String platform){
	        this.platform = platform;
	    }
        @Override
        public void onSuccess(ThirdPartLoginResponse response) {
            if(null != loadingDialog){
                loadingDialog.cancel();
            }
            if(comeFrom)
                UserFull.setNeedJump2Me(true);
            // Unlike the password path, no broadcast is sent and no login name is saved.
            LoginHelper.loginSuccess(LoginActivity.this, response, platform);
        }

        @Override
        public void onFail(Exception e) {
            if(null != loadingDialog){
                loadingDialog.cancel();
            }
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
	    
	}
	public void tencentQQLogin() {
	    // Clears any earlier QQ session so each tap starts a fresh authorization.
	    if(qqLogin != null)
	        qqLogin.logout();
	    // Same wiring as sinaLogin, with the platform string "103".
	    qqLogin = LoginHelper.tencentLogin(this, new LoginHelper.LoginProgressListener(){

            @Override
            public void onPrepare() {
                if(loadingDialog == null)
                    loadingDialog = DialogFactory.createLoadingDialog(LoginActivity.this,getString(R.string.third_login_title));
                if(!loadingDialog.isShowing()){
                    loadingDialog.show();
                }
            }

            @Override
            public void onFail(Exception e) {
                qqLoginView.setClickable(true);
                if(null != loadingDialog)
                    loadingDialog.cancel();
                if(null == e){
                    Toast.makeText(getApplicationContext(), getString(R.string.third_login_cancel), Toast.LENGTH_SHORT).show();
                }else{
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getString(R.string.third_login_failed), Toast.LENGTH_SHORT).show();
                }
                
            }

            @Override
            public void onSuccess() {
                
            }
        }
	        
        	, new ThirdPartLoginListener(String.valueOf(103)),
            new LoginHelper.ThirdPartLoginPrepareListener() {
                
                @Override
                public void onPrepare() { 
                    // Skips showing the dialog when the activity is already finishing.
                    if(!isFinishing()){
                        if(loadingDialog == null)
                            loadingDialog = DialogFactory.createLoadingDialog(LoginActivity.this, getString(R.string.third_login));
                        if(!loadingDialog.isShowing())
                            loadingDialog.show();
                    }
                }
            });
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Sina login is given activity results here.
        if(sinaWbLogin != null)
            sinaWbLogin.onActivityResult(requestCode, resultCode, data);
    }
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, it also runs the back-button logic: the lock clear,
		// finish and the slide animation.
		backButton.performClick();
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
    	// Re-enables both third-party icons every time the screen comes back, undoing the disable
    	// set in onClick.
    	sinaLoginView.setClickable(true);
    	qqLoginView.setClickable(true);
        MobclickAgent.onResume(this);
        // An already logged-on user is sent on by LoginHelper and this screen closes, except when
        // it was opened from the gesture lock.
        if (UserState.getInstance().isLoggedOn() && !isComeFromGesture) {
        	LoginHelper.onStartWithResult(this);
            finish();
        }
        // Runs on every resume, including the one that has just called finish().
        GestureLockSettings.setGestureNeedShowOff();
		super.onResume();
    }
    
    private void clearLockOnBack() {
        // Only when the "lock_clear" flag is set, back turns off the gesture setting and clears
        // the stored pattern. It then resets and commits the flag and logs the user out, so a
        // later back press does not repeat these steps.
        if(ConfigWrapper.get("lock_clear", false)){
            GestureLockSettings.saveGestureProperty(false);
            GestureLockSettings.setGestureNeedShowOff();
            DoveboxApp.getInstance().getLockPatternUtils().clearLock();
            ConfigWrapper.put("lock_clear", false);
            ConfigWrapper.commit();
            UserState.getInstance().logout(this);
        }
    }
}
