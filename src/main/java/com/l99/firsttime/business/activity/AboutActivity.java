/*
 * Shows an About screen made of a title bar with a back button, a row of ten logo images, and a
 * WebView that displays an HTML page from the app's assets for the chosen logo. onCreate sets the
 * shared title-bar layout, then findView inflates the about content into it. initView preselects
 * the first logo and loads its page, and initListener routes every logo and the back button to
 * onClick. Selecting a logo highlights it, clears the other nine, and loads a page whose asset
 * path is built from the language field. Only the first page is read as a format template and
 * filled with a version string before loading.
 */
package com.l99.firsttime.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.urlconfig.UrlConfigManager;
import com.l99.firsttime.business.interfaces.IUIInit;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements IUIInit, whose findView, initView and initListener are called in that order from
 * onCreate.
 */
public class AboutActivity extends Activity implements View.OnClickListener, IUIInit{

	/** 标题栏左 */
	private ImageView backButton;
	/** 标题栏名称 */
	private TextView titleView;
	/** 标题栏右 */
	private ImageView completeButton;
	/** 第一次界面webView */
	private WebView webView;
	/**
	 * Ten logo images, each acting as a tab: the selected one shows logo_choose and the rest show
	 * a transparent image.
	 */
	private ImageView firsttimeView,wwere9dView,starryView,wwereView,doveBoxView,companyView,designerView,lifangwangView,bedView,cbsView;
	
	/**
	 * Language folder inside assets, used in every page path; it is set only here, so all pages
	 * come from the zh folder.
	 */
	private String language = "zh";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base layout supplies the title bar and a content_root frame that findView fills with
		// the about content.
		setContentView(R.layout.activity_title_back);
		// Order matters: findView must assign the view fields before initView and initListener
		// dereference them.
		findView();
		initView();
		initListener();
	}

	@Override
	public void onClick(View v){
		switch (v.getId()){
			case R.id.firsttime_id:
				firsttimeView.setImageResource(R.drawable.logo_choose);
				wwere9dView.setImageResource(android.R.color.transparent);
				starryView.setImageResource(android.R.color.transparent);
				wwereView.setImageResource(android.R.color.transparent);
				doveBoxView.setImageResource(android.R.color.transparent);
				companyView.setImageResource(android.R.color.transparent);
				designerView.setImageResource(android.R.color.transparent);
				lifangwangView.setImageResource(android.R.color.transparent);
				bedView.setImageResource(android.R.color.transparent);
				cbsView.setImageResource(android.R.color.transparent);
				// This page needs a version inserted, so it goes through loadFirsttimePage instead
				// of a direct loadUrl.
				loadFirsttimePage();
				break;
			case R.id.bed_id:
				firsttimeView.setImageResource(android.R.color.transparent);
				wwere9dView.setImageResource(android.R.color.transparent);
				starryView.setImageResource(android.R.color.transparent);
				wwereView.setImageResource(android.R.color.transparent);
				doveBoxView.setImageResource(android.R.color.transparent);
				companyView.setImageResource(android.R.color.transparent);
				designerView.setImageResource(android.R.color.transparent);
				lifangwangView.setImageResource(android.R.color.transparent);
				bedView.setImageResource(R.drawable.logo_choose);
				cbsView.setImageResource(android.R.color.transparent);
				webView.loadUrl(String.format("file:///android_asset/%s/about_bed.html",language));
				break;
			case R.id.cbs_id:
				firsttimeView.setImageResource(android.R.color.transparent);
				wwere9dView.setImageResource(android.R.color.transparent);
				starryView.setImageResource(android.R.color.transparent);
				wwereView.setImageResource(android.R.color.transparent);
				doveBoxView.setImageResource(android.R.color.transparent);
				companyView.setImageResource(android.R.color.transparent);
				designerView.setImageResource(android.R.color.transparent);
				lifangwangView.setImageResource(android.R.color.transparent);
				bedView.setImageResource(android.R.color.transparent);
				cbsView.setImageResource(R.drawable.logo_choose);
				webView.loadUrl(String.format("file:///android_asset/%s/about_caibisai.html",language));
				break;
			case R.id.lifangwang_id:
				firsttimeView.setImageResource(android.R.color.transparent);
				wwere9dView.setImageResource(android.R.color.transparent);
				starryView.setImageResource(android.R.color.transparent);
				wwereView.setImageResource(android.R.color.transparent);
				doveBoxView.setImageResource(android.R.color.transparent);
				companyView.setImageResource(android.R.color.transparent);
				designerView.setImageResource(android.R.color.transparent);
				lifangwangView.setImageResource(R.drawable.logo_choose);
				bedView.setImageResource(android.R.color.transparent);
				cbsView.setImageResource(android.R.color.transparent);
				webView.loadUrl(String.format("file:///android_asset/%s/about_lifangwang.html",language));
				break;
			case R.id.designer_id:
				firsttimeView.setImageResource(android.R.color.transparent);
				wwere9dView.setImageResource(android.R.color.transparent);
				starryView.setImageResource(android.R.color.transparent);
				wwereView.setImageResource(android.R.color.transparent);
				doveBoxView.setImageResource(android.R.color.transparent);
				companyView.setImageResource(android.R.color.transparent);
				designerView.setImageResource(R.drawable.logo_choose);
				lifangwangView.setImageResource(android.R.color.transparent);
				bedView.setImageResource(android.R.color.transparent);
				cbsView.setImageResource(android.R.color.transparent);
				webView.loadUrl(String.format("file:///android_asset/%s/about_designer.html",language));
				break;
			case R.id.doveBox_id:
				firsttimeView.setImageResource(android.R.color.transparent);
				wwere9dView.setImageResource(android.R.color.transparent);
				starryView.setImageResource(android.R.color.transparent);
				wwereView.setImageResource(android.R.color.transparent);
				doveBoxView.setImageResource(R.drawable.logo_choose);
				companyView.setImageResource(android.R.color.transparent);
				designerView.setImageResource(android.R.color.transparent);
				lifangwangView.setImageResource(android.R.color.transparent);
				bedView.setImageResource(android.R.color.transparent);
				cbsView.setImageResource(android.R.color.transparent);
				webView.loadUrl(String.format("file:///android_asset/%s/about_dovebox.html",language));
				break;
			case R.id.wwere_id:
				firsttimeView.setImageResource(android.R.color.transparent);
				wwere9dView.setImageResource(android.R.color.transparent);
				starryView.setImageResource(android.R.color.transparent);
				wwereView.setImageResource(R.drawable.logo_choose);
				doveBoxView.setImageResource(android.R.color.transparent);
				companyView.setImageResource(android.R.color.transparent);
				designerView.setImageResource(android.R.color.transparent);
				lifangwangView.setImageResource(android.R.color.transparent);
				bedView.setImageResource(android.R.color.transparent);
				cbsView.setImageResource(android.R.color.transparent);
				webView.loadUrl(String.format("file:///android_asset/%s/about_wwere.html",language));
				break;
			case R.id.wwere9d_id:
				firsttimeView.setImageResource(android.R.color.transparent);
				wwere9dView.setImageResource(R.drawable.logo_choose);
				starryView.setImageResource(android.R.color.transparent);
				wwereView.setImageResource(android.R.color.transparent);
				doveBoxView.setImageResource(android.R.color.transparent);
				companyView.setImageResource(android.R.color.transparent);
				designerView.setImageResource(android.R.color.transparent);
				lifangwangView.setImageResource(android.R.color.transparent);
				bedView.setImageResource(android.R.color.transparent);
				cbsView.setImageResource(android.R.color.transparent);
				webView.loadUrl(String.format("file:///android_asset/%s/about_wwere9d.html",language));
				break;
			case R.id.starry_id:
				firsttimeView.setImageResource(android.R.color.transparent);
				wwere9dView.setImageResource(android.R.color.transparent);
				starryView.setImageResource(R.drawable.logo_choose);
				wwereView.setImageResource(android.R.color.transparent);
				doveBoxView.setImageResource(android.R.color.transparent);
				companyView.setImageResource(android.R.color.transparent);
				designerView.setImageResource(android.R.color.transparent);
				lifangwangView.setImageResource(android.R.color.transparent);
				bedView.setImageResource(android.R.color.transparent);
				cbsView.setImageResource(android.R.color.transparent);
				webView.loadUrl(String.format("file:///android_asset/%s/about_starry.html",language));
				break;
			case R.id.l99_id:
				firsttimeView.setImageResource(android.R.color.transparent);
				wwere9dView.setImageResource(android.R.color.transparent);
				starryView.setImageResource(android.R.color.transparent);
				wwereView.setImageResource(android.R.color.transparent);
				doveBoxView.setImageResource(android.R.color.transparent);
				companyView.setImageResource(R.drawable.logo_choose);
				designerView.setImageResource(android.R.color.transparent);
				lifangwangView.setImageResource(android.R.color.transparent);
				bedView.setImageResource(android.R.color.transparent);
				cbsView.setImageResource(android.R.color.transparent);
				webView.loadUrl(String.format("file:///android_asset/%s/about_l99.html",language));
				break;
			// Back calls the overridden finish, so the slide-out animation runs.
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the first page by treating the asset as a String.format template. With language zh it
	 * reads zh/about_firsttime.html, so any literal percent sign in that file must be written as
	 * %% or formatting throws.
	 */
	private void loadFirsttimePage(){
		String webUrl = String.format("%s/about_firsttime.html", language);
		String webFileData = ReadFromfile(webUrl, this);
		String webSource;
		// When UrlConfigManager.currentState is 1, the page shows the build info from manifest
		// meta-data; any other value shows the package versionName.
		if (UrlConfigManager.currentState == 1) {
			webSource = String.format(webFileData, getBuildVersionInfo());
		} else {
			webSource = String.format(webFileData, getVersionName());
		}
		// The HTML is passed as a string, so no base URL is given; a failed asset read leaves an
		// empty string and therefore an empty page.
		webView.loadDataWithBaseURL(null, webSource, "text/html", "utf-8", null);
	}

	/**
	 * Returns the manifest versionName, or null if the package lookup fails; String.format turns a
	 * null argument into the text null.
	 */
	public String getVersionName() {
		// 取得PackageManager引用
		PackageManager pm = getPackageManager();
		try {
			// 利用getPackageName获取包名，利用包名和GET_CONFIGURATIONS常量来获取该程序清单
			PackageInfo pInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			if (pInfo != null) {
				return pInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取构建APK信息
	 */
	public String getBuildVersionInfo() {
		// Reads the BUILD_APK_INFO string from the application's manifest meta-data; the result is
		// empty if the lookup throws and null if that key is missing.
		PackageManager pm = getPackageManager();
		String str = "";
		try {
			ApplicationInfo pInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			str = pInfo.metaData.getString("BUILD_APK_INFO");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * Reads a whole asset file, given as a path relative to assets, into a UTF-8 string. It sizes
	 * the buffer from available() and reads once; any IO error is printed and yields an empty
	 * string.
	 */
	public String ReadFromfile(String fileName,Context context) {
		String content="";
		try {
			//导入外部资源的做法
			InputStream fin = context.getAssets().open(fileName);
			int size = fin.available();
			// Read the entire asset into a local byte buffer.
			byte[] data = new byte[size];
			fin.read(data);
			content = new String(data, "utf-8");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	
	@Override
	public void findView() {
		// These three ids belong to the shared title-bar layout set in onCreate.
		backButton = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		completeButton = (ImageView) findViewById(R.id.complete);
		
		FrameLayout content_root = (FrameLayout)findViewById(R.id.content_root);
		//加入新的布局
		View root = LayoutInflater.from(AboutActivity.this).inflate(R.layout.activity_about, null);
		content_root.addView(root);
		webView = (WebView) root.findViewById(R.id.web_id);
		firsttimeView = (ImageView) root.findViewById(R.id.firsttime_id);
		wwere9dView = (ImageView) root.findViewById(R.id.wwere9d_id);
		starryView = (ImageView) root.findViewById(R.id.starry_id);
		wwereView = (ImageView) root.findViewById(R.id.wwere_id);
		doveBoxView = (ImageView) root.findViewById(R.id.doveBox_id);
		companyView = (ImageView) root.findViewById(R.id.l99_id);
		designerView = (ImageView) root.findViewById(R.id.designer_id);
		lifangwangView = (ImageView) root.findViewById(R.id.lifangwang_id);
		bedView = (ImageView) root.findViewById(R.id.bed_id);
		cbsView = (ImageView) root.findViewById(R.id.cbs_id);
	}

	@Override
	public void initView() {
		// The right-hand title button is hidden here and never given a listener.
		titleView.setText(R.string.label_about);
		completeButton.setVisibility(View.GONE);
		// Opens on the first logo, matching the state its onClick case produces.
		this.firsttimeView.setImageResource(R.drawable.logo_choose);
		loadFirsttimePage();
	}

	@Override
	public void initListener() {
		// The activity handles all eleven clicks, and onClick tells them apart by view id, so each
		// id registered here needs a case there.
		backButton.setOnClickListener(this);
		this.wwere9dView.setOnClickListener(this);
		this.starryView.setOnClickListener(this);
		this.firsttimeView.setOnClickListener(this);
		this.wwereView.setOnClickListener(this);
		this.doveBoxView.setOnClickListener(this);
		this.companyView.setOnClickListener(this);
		this.designerView.setOnClickListener(this);
		this.lifangwangView.setOnClickListener(this);
		this.bedView.setOnClickListener(this);
		this.cbsView.setOnClickListener(this);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the exit slides right; since the title-bar back button also
		// calls finish, it gets the same animation.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics session tracking needs onPause and onResume reported in pairs for each
		// activity.
		MobclickAgent.onPause(this); 
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
