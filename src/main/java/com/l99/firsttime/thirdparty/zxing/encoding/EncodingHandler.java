/*
 * Encodes a string as a QR code bitmap with an app icon drawn over its centre. The side length is
 * 300 multiplied by the screen density truncated to an int, so a density of 1.5 gives 300 px and
 * 2.0 gives 600 px. The BitMatrix from QRCodeWriter is copied into an ARGB pixel array and written
 * into a new bitmap, and the icon is then scaled and painted on top through a Canvas.
 */
package com.l99.firsttime.thirdparty.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;

import java.util.Hashtable;

/**
 * 功能：二维码编码 过程： 调用静态的createQRCode方法 ---->> 创建矩阵对象，将数据写入 ---->>
 * 对矩阵对象进行处理 ---->> 根据矩阵宽高，创建首张bitmap：bmp ---->> 遍历，对bmp数据的二维赋值 ----->>
 * 返回 bmp
 */

public final class EncodingHandler {
	private static int QR_WIDTH = 300, QR_HEIGHT = 300;

	public static Bitmap createQRCode(String str) throws WriterException {
		int density = (int) (DoveboxApp.getInstance().getResources().getDisplayMetrics().density);

		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		// Level H is the highest error correction level, which leaves the code more room to stay
		// readable while the icon hides its centre.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");// 内容所使用字符集编码
		BitMatrix matrix = new QRCodeWriter().encode(str,
				BarcodeFormat.QR_CODE, QR_WIDTH * density, QR_HEIGHT * density,
				hints);
		int[] pixels = new int[QR_WIDTH * QR_HEIGHT * density * density];

		for (int y = 0; y < QR_HEIGHT * density; y++) {
			for (int x = 0; x < QR_WIDTH * density; x++) {
				if (matrix.get(x, y)) {
					// Row stride is the bitmap width QR_WIDTH * density, so at density 2 the
					// module at x=3, y=1 lands at index 603. Set bits become opaque black and the
					// rest opaque white.
					pixels[QR_WIDTH * y * density + x] = 0xff000000;
				} else {
					pixels[QR_WIDTH * y * density + x] = 0xffffffff;
				}
			}
		}

		// 抗锯齿
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH * density, QR_HEIGHT
				* density, Bitmap.Config.ARGB_8888);

		bitmap.setPixels(pixels, 0, QR_WIDTH * density, 0, 0,
				QR_WIDTH * density, QR_HEIGHT * density);
		Canvas canvas = new Canvas(bitmap);
		Drawable drawable = DoveboxApp.getInstance().getResources()
				.getDrawable(R.drawable.icon_first);
		Bitmap addpic = ((BitmapDrawable) drawable).getBitmap();
		Matrix addmatrix = new Matrix();

		// Scales the icon to 50 units square whatever its own size; a 100 px icon at density 2
		// gets factor 1.0.
		float proportionX = (50f * density) / addpic.getWidth();
		float proportionY = (50f * density) / addpic.getHeight();
		addmatrix.postScale(proportionX, proportionY); // 长和宽放大缩小的比例

		addpic = Bitmap.createBitmap(addpic, 0, 0, addpic.getWidth(),
				addpic.getHeight(), addmatrix, true);
		// (300 - 50) / 2 = 125, so the icon is exactly centred; at density 2 it covers pixels 250
		// to 350 of a 600 px bitmap.
		canvas.drawBitmap(addpic, 125 * density, 125 * density, paint);
		return bitmap;
	}

}
