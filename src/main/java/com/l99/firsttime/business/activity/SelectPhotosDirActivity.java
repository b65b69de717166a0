/*
 * Shows a list of local photo folders and lets the user open one to pick photos, carrying the
 * paths already chosen in and out. onCreate reads the chosen paths from the "LocalPhoto" extra,
 * sets up the list, and starts a background thread that queries the folders. That thread stores
 * the folders in dirs and posts message 0, so the handler hides the progress bar and fills the
 * adapter on the UI thread. Tapping a folder opens the detail screen with request code 8, and its
 * result replaces the chosen paths and may close this screen too. Back and cancel both return
 * RESULT_OK with a "giveup" flag and the current paths.
 */
package com.l99.firsttime.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.httpclient.dto.dovbox.LocalPhoto;
import com.l99.firsttime.support.Start;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import unnamed.LocalPhotoDirAdapter;
import unnamed.LocalPhotoQuery;

public class SelectPhotosDirActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	// View
	private ListView dirListView;
	private LocalPhotoDirAdapter adapter;
	// Data
	private ArrayList<LocalPhoto> dirs;
	/**
	 * Falls back to an empty list in onCreate when the extra is missing; it is handed to the
	 * detail screen and replaced by that screen's result.
	 */
	private ArrayList<String> selectedPhotos;// 已经被选中的照片的地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_photos_dir);
		// 已经被选中的照片
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getStringArrayList("LocalPhoto") != null) {
			selectedPhotos = getIntent().getExtras().getStringArrayList(
					"LocalPhoto");
		} else {
			selectedPhotos = new ArrayList<String>();
		}

		initViews();
		// The adapter stays empty until the handler receives message 0, so no folder can be tapped
		// before dirs is set.
		new LoadDirsThread().start();
	}

	private void initViews() {
		findViewById(R.id.select_photo_cancel_tv).setOnClickListener(this);
		dirListView = (ListView) findViewById(R.id.select_photo_list_lv);

		// The adapter is created only once, so calling initViews again would reuse it and keep its
		// data.
		if (adapter == null)
			adapter = new LocalPhotoDirAdapter(this);
		dirListView.setAdapter(adapter);

		dirListView.setOnItemClickListener(this);

		updateTitle();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The folder's dir value and the current selection go to the detail screen; request code 8
		// matches the case handled in onActivityResult.
		bundle.putString("bucket_display_name", dirs.get(position).dir);
		bundle.putStringArrayList("LocalPhoto", selectedPhotos);

		Start.start(SelectPhotosDirActivity.this, PhotosDetailActivity.class,
				bundle, 8,
				R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_photo_cancel_tv:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置标题
	 */
	private void updateTitle() {
		StringBuffer sb = new StringBuffer();

		// Example: with 3 chosen paths the title is the start string, then "3", then the end
		// string; with none, or a null list, the generic source title is shown.
		if (selectedPhotos != null && selectedPhotos.size() > 0) {
			sb.append(getString(R.string.already_select_start));
			sb.append(String.valueOf(selectedPhotos.size()));
			sb.append(getString(R.string.already_select_end));
		} else {
			sb.append(getString(R.string.title_photo_from_source2));
		}
		((TextView) findViewById(R.id.select_photo_title_tv)).setText(sb
				.toString());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; any other result code is ignored, including one for
		// request code 8.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case 8:
				// 选择完成的时候刷新照片路径列表
				selectedPhotos = data.getExtras().getStringArrayList(
						"LocalPhoto");
				updateTitle();
				// When the detail screen sets "Finish", the selection goes straight up to this
				// screen's caller, so both screens close in one step; without it the user stays
				// here and only the title count changes.
				if (data.getBooleanExtra("Finish", false)) {
					Intent intent = new Intent();
					intent.putStringArrayListExtra("LocalPhoto",
							selectedPhotos);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
	}

	@Override
	public void onBackPressed() {
		returnWithGiveUp();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Created on the main thread, so the loader thread's message is handled where views and the
	 * adapter may be touched; message 0 is the only one acted on.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				findViewById(R.id.select_photo_progressbar).setVisibility(
						View.GONE);
				adapter.updateData(dirs);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Writes dirs from a background thread and then sends message 0; the handler reads dirs only
	 * after that message arrives.
	 */
	class LoadDirsThread extends Thread {
		public void run() {
			dirs = LocalPhotoQuery
					.queryLocalImageDir(SelectPhotosDirActivity.this);
			handler.sendEmptyMessage(0);
		};
	}

	/**
	 * Reports RESULT_OK even though the user gave up, so the caller must check the "giveup" extra;
	 * the current selection goes back so earlier picks are kept.
	 */
	private void returnWithGiveUp() {
		Intent data = new Intent();
		data.putExtra("giveup", true);
		Bundle extras = new Bundle();
		extras.putStringArrayList("LocalPhoto", selectedPhotos);
		data.putExtras(extras);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume to report how long the page was shown to the analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
