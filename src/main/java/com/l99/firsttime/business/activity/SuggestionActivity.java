/*
 * Collects user feedback and sends it as an email through the system chooser. initView puts a
 * preset subject in place and fills the body with blank lines followed by device details, plus the
 * user's name and number when logged in, so the user types above that block. Tapping complete
 * checks that the body is not empty. It then builds an ACTION_SEND intent addressed to the
 * receiver shown on screen and closes the screen.
 */
package com.l99.firsttime.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.business.interfaces.IUIInit;
import com.umeng.analytics.MobclickAgent;

/**
 * 意见反馈
 * 
 * 
 */
public class SuggestionActivity extends Activity implements View.OnClickListener,
		IUIInit {

	private Button backButton;
	private EditText subjectEdit;// 标题
	private EditText contentEdit;
	private TextView receiverText;// 收件人
	private TextView completeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);

		findView();
		initView();
		initListener();
	}

	@Override
	public void findView() {
		backButton = (Button) findViewById(R.id.back);
		completeText = (TextView) findViewById(R.id.complete);
		receiverText = (TextView) findViewById(R.id.receiver);
		subjectEdit = (EditText) findViewById(R.id.subject);
		contentEdit = (EditText) findViewById(R.id.content);

	}

	@Override
	public void initView() {
		subjectEdit.setText(getString(R.string.subject_content));
		// The prefilled body is never empty, so the empty check in onClick triggers only if the
		// user clears all of it.
		contentEdit.setText(buildDeviceInfo());
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		completeText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_right);
			break;

		case R.id.complete:
			if (TextUtils.isEmpty(contentEdit.getText().toString())) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.content_not_null), Toast.LENGTH_SHORT)
						.show();
			} else {
				sendEmail(contentEdit.getText().toString());
			}
			break;
		}
	}

	/** 构建用户的设备信息 */
	private String buildDeviceInfo() {
		StringBuilder result = new StringBuilder();
		// Nine leading newlines leave room for the user's own text above the device details.
		result.append("\n\n\n\n\n\n\n\n\n");
		result.append("机型：“").append(Build.MODEL).append("”;\n");
		result.append("操作系统的版本：“Android").append(Build.VERSION.RELEASE)
				.append("”;\n");
		// Name and number are added only for a logged-in user; otherwise the block holds just the
		// model and version lines.
		if (UserState.getInstance().isLoggedOn()) {
			result.append(getString(R.string.username)).append("“")
					.append(UserState.getInstance().getUser().name)
					.append("”;\n");
			result.append(getString(R.string.long_no)).append("：“")
					.append(UserState.getInstance().getUser().long_no)
					.append("”;\n");
		}
		return result.toString();
	}

	/** 向指定邮箱发送邮件 */
	private void sendEmail(String emailContent) {
		// The recipient is read from the on-screen text view, so the address comes from the
		// layout, not from this code.
		String receiver = receiverText.getText().toString();
		String subject = subjectEdit.getText().toString();

		// The chooser lets the user pick any app that handles this send intent.
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { receiver });
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, emailContent);
		startActivity(Intent.createChooser(intent,
				getString(R.string.select_way_to_send)));

		// Closes right after the chooser starts, so the typed text is not kept if the chooser is
		// cancelled.
		finish();
	}

	@Override
	public void onBackPressed() {
		// The system back key goes through the back button's handler, so it closes with the same
		// slide animation.
		backButton.performClick();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
