/*
 * Logs in through an HTTP form post and hands a successful result to the connection layer. The
 * button starts a LoginTask thread, which reads the fields, resolves a machine code and posts
 * username, password and machine_code. It parses the JSON reply and signals the outcome to a
 * main-thread Handler as what=1 for empty input, 2 for success or 3 for failure. Data passes from
 * thread to handler through instance fields, chiefly user. On success the handler saves the
 * account to the private "userinfo" preferences, switches the connection mode to 2 and finishes
 * the screen.
 */
package com.calmeto.im.demo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calmeto.im.core.ConnectionDelegate;
import com.calmeto.im.core.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import unnamed.UserAccount;

public class LoginActivity extends Activity {
	private EditText accountEdit, passwordEdit;
	private Button loginButton;
	/**
	 * Written by LoginTask on its worker thread; user is set before message 2 is sent, so the
	 * handler reads a filled object.
	 */
	private String username,password,machineCode;
	private UserAccount user;
	private SharedPreferences prefs;
	private Editor prefsEditor;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
	
		accountEdit = (EditText) findViewById(R.id.edit_account);
		passwordEdit = (EditText) findViewById(R.id.edit_psw);
		loginButton = (Button) findViewById(R.id.btn_login);
		
		loginButton.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				// The network call must stay off the main thread, so each click starts a new
				// worker thread.
				new LoginTask().start();

			}});
		
	}
	
	class LoginTask extends Thread{

		@Override
		public void run() {
			try {
				username = accountEdit.getText().toString();
				password = passwordEdit.getText().toString();
				loadDeviceId();
				// The check is not trimmed, so a password of spaces passes and goes to the server.
				if(username.equals("") || password.equals("")){
					handler.sendEmptyMessage(1);
				}else{
					HttpClient client = new DefaultHttpClient();
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					list.add(new BasicNameValuePair("username", username));
					list.add(new BasicNameValuePair("password", password));
					list.add(new BasicNameValuePair("machine_code", machineCode));
					
					// The form is encoded as UTF-8; naming the charset is what can raise the
					// UnsupportedEncodingException caught below.
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "utf-8");
					HttpPost post = new HttpPost("http://api.example/content/rest/user/login");
					post.setEntity(entity);
					HttpResponse response = client.execute(post);
					HttpEntity result  = response.getEntity();
					// The whole body is read into memory before the connection manager is shut
					// down, because the entity's stream belongs to that connection.
					byte[] temp = EntityUtils.toByteArray(result);
					client.getConnectionManager().shutdown();
					String jsonStr = new String(temp);
					Logger.d("LoginDemo", "Login result:" + jsonStr);
					// status 1 is a log-in; data.user holds the account (account_id is the user id)
					JSONObject json = new JSONObject(jsonStr);
					// optInt yields 0 when status is missing or not a number, so that case goes to
					// failure. A missing data, user or field makes the get calls throw
					// JSONException, which also ends in message 3.
					if (json.optInt("status") == 1) {
						JSONObject account = json.getJSONObject("data").getJSONObject("user");
						user = new UserAccount();
						user.long_no = account.getLong("long_no");
						user.user_id = account.getLong("account_id");
						user.password = account.getString("password");
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(3);
					}
				}
				
			} catch (UnsupportedEncodingException e) {
				// Each checked exception is printed and mapped to message 3; unchecked exceptions
				// are not caught here.
				e.printStackTrace();
				handler.sendEmptyMessage(3);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(3);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(3);
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(3);
			}
		
		}
		
	}
	
	/**
	 * Tries the device ID, then the subscriber ID, then a random UUID; any exception from the
	 * telephony calls, such as a missing permission, also falls back to a UUID, which differs on
	 * every call.
	 */
	private void loadDeviceId() {
		TelephonyManager tManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		try {
			
			machineCode = tManager.getDeviceId();
			if(null == machineCode){
				machineCode = tManager.getSubscriberId();
			}
			if(null == machineCode){
				machineCode = generateUuid();
			}
		} catch (Exception e) {
			machineCode = generateUuid();
		}
	}
	
	private  String generateUuid() {
		return UUID.randomUUID().toString();
	}
	
	/**
	 * Created without a Looper argument during field initialisation on the main thread, so
	 * handleMessage runs on the UI thread and can show toasts and touch preferences.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				Toast.makeText(LoginActivity.this, "密码或用户名为空", Toast.LENGTH_LONG).show();
				break;
			case 2:
				// 把用户信息保存
				prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
				prefsEditor = prefs.edit();
				prefsEditor.putString("long_no", user.long_no+"");
				prefsEditor.putString("user_id", user.user_id+"");
				prefsEditor.putString("password", user.password);
				prefsEditor.commit();
				
				// 通知切换登录状态
				ConnectionDelegate.getInstance().changeConnMode(2);

				Toast.makeText(LoginActivity.this, "登录成功，正在连接xmpp", Toast.LENGTH_LONG).show();
				
				finish();
				
				
				break;
			case 3:
				Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	
}
