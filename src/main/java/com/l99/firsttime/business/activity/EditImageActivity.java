/*
 * Decodes the photo once into the bitmap field, and every button works on that field: each rotate
 * press replaces it with a turned copy and shows it, so the turns add up, and confirm compresses
 * whatever the field holds at that moment to JPEG.
 */
package com.l99.firsttime.business.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.AppDir;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.thirdparty.imageeditor.utils.PhotoUitls;
import com.l99.firsttime.utils.BitmapUtils;
import com.l99.firsttime.utils.Utils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns the photo at the "image_path" extra by quarter turns. Confirm writes the turned photo as a
 * new file in the app's image folder and returns its path under "image_path"; cancel returns
 * nothing. The photo itself is left as it is.
 */
public class EditImageActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView imageView;
	private Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editimage);
		imageView = (ImageView) findViewById(R.id.gpuimage);
		findViewById(R.id.btn_rotate).setOnClickListener(this);
		findViewById(R.id.button_cancel).setOnClickListener(this);
		findViewById(R.id.button_confirm).setOnClickListener(this);

		bitmap = PhotoUitls.decodeFromFilepathWithCompress(getIntent().getStringExtra("image_path"));
		// Every click reads bitmap, so a missing or unreadable picture closes the screen before
		// any button can be pressed.
		if (bitmap == null) {
			finish();
			return;
		}
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_rotate:
			bitmap = BitmapUtils.rotate(bitmap, 90);
			imageView.setImageBitmap(bitmap);
			break;
		case R.id.button_cancel:
			finish();
			break;
		case R.id.button_confirm:
			// getSaveImagePath creates the images folder and ends with a separator, so the
			// generated file name is appended directly.
			String path = AppDir.getInstances(this).getSaveImagePath() + Utils.getTakephotoFileName();
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, getString(R.string.can_not_save_file), Toast.LENGTH_SHORT).show();
				// A failed write keeps the screen open without a result, so the user can try again
				// or cancel.
				return;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Reached only when the file could be opened for writing; the caller then reads the
			// new path under the same "image_path" key it sent.
			Intent result = new Intent();
			result.putExtra("image_path", path);
			setResult(RESULT_OK, result);
			finish();
			break;
		}
	}
}
