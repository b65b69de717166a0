package com.l99.firsttime.business.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.l99.firsttime.R;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.support.SystemSupport;
import com.l99.firsttime.utils.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code and returns its text under "result" with RESULT_OK. The camera is a device this
 * build does not drive, so the code is read from a picture chosen from the album.
 */
public class CaptureActivity extends BaseFragmentActivity implements View.OnClickListener {

	private static final int REQUEST_ALBUM = 1;
	/** Pictures are read at about this size; a QR code needs no more. */
	private static final int MAX_SIDE = 1024;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		findViewById(R.id.cancel_tv).setOnClickListener(this);
		findViewById(R.id.album).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_tv:
			finish();
			break;
		case R.id.album:
			startActivityForResult(SystemSupport.getStartGalleryIntent(), REQUEST_ALBUM);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		String text = null;
		try {
			text = decode(loadBitmap(data.getData()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (text == null) {
			Toast.makeText(this, getString(R.string.qrcode_scan_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent result = new Intent();
		result.putExtra("result", text);
		setResult(RESULT_OK, result);
		finish();
	}

	private Bitmap loadBitmap(Uri uri) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decodeStream(uri, options);
		options.inSampleSize = BitmapUtils.findBestSampleSize(options.outWidth, options.outHeight,
				MAX_SIDE, MAX_SIDE);
		options.inJustDecodeBounds = false;
		return decodeStream(uri, options);
	}

	private Bitmap decodeStream(Uri uri, BitmapFactory.Options options) throws IOException {
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * The text of the QR code in the picture, or null when the picture is missing or holds none.
	 */
	static String decode(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(width, height, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new QRCodeReader().decode(binaryBitmap, hints).getText();
		} catch (Exception e) {
			// NotFoundException, ChecksumException or FormatException: no readable code.
			return null;
		}
	}
}
