/*
 * Inserts inline images into text fields in two ways. One is an HTML img tag whose src names a
 * drawable resource, parsed by Html.fromHtml through a shared ImageGetter. The other is a
 * bracketed title covered directly by an ImageSpan. A separate method checks whether the cursor
 * sits on such a span: if it does, the span's bitmap goes to a listener; otherwise the soft
 * keyboard is shown again.
 */
package com.l99.firsttime.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import com.l99.firsttime.R;

/**
 * 图文混排操作的封装
 */
public final class HypertextUtils {
	/**
	 * Drawable的资源Id->Name的转化
	 * 
	 * @param resoureName
	 * @return
	 */
	public static int getDrawableResourceIdByName(String resoureName) {
		// Reads the name as a static field of R.drawable by reflection, so "icon_first" gives that
		// drawable's id. An unknown name or any reflection failure returns 0.
		int id = 0;
		try {
			id = Integer.parseInt(R.drawable.class.getField(resoureName).get(
					null).toString());
		} catch (Exception e) {
		}
		return id;
	}

	private static Html.ImageGetter imageGetter = null;

	public static Html.ImageGetter getDefaultImageGetter(final Context context) {
		// The getter is built once and keeps the application context of the first call; later
		// calls reuse it whatever context they pass.
		if (imageGetter == null) {
			final Context appContext = context.getApplicationContext();
			imageGetter = new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					String sourceProccessed = source.trim()
							.toLowerCase(Locale.CHINA);
					Drawable drawble = null;
					// Remote URLs, file URIs and absolute paths get no drawable. The resource
					// lookup below uses the original source, untrimmed and in its original case,
					// not this lowercased copy.
					if (sourceProccessed.startsWith("http")
							|| sourceProccessed.startsWith("file:")
							|| sourceProccessed.startsWith("/")) {
						// remote and file images are not resolved
					} else {
						int id = getDrawableResourceIdByName(source);
						if (id != 0) {
							drawble = appContext.getResources().getDrawable(id);
						}
					}
					if (drawble != null) {
						// A drawable without bounds has zero size and would not show.
						drawble.setBounds(0, 0, drawble.getIntrinsicWidth(),
								drawble.getIntrinsicHeight());
					}
					return drawble;
				}
			};
		}
		return imageGetter;
	}

	/**
	 * 利用TextView设置文字带图的信息
	 * 
	 * @param context
	 * @param desc
	 *            描述
	 * @return
	 */
	public static CharSequence getTextHTMLFormat(Context context, String desc) {
		return Html.fromHtml(desc, getDefaultImageGetter(context), null);
	}

	/**
	 * 获取添加图片的itemstr
	 * 
	 * @param url
	 *            URL
	 * @return
	 * */
	public static String getImageItemStr(String url) {
		String itemStr = "<img src='%s'/>";
		return String.format(itemStr, url);
	}

	public static void addImageItemStr(Context context, EditText textview,
			String drawableid) {
		// Inserts the tag at the cursor, then replaces just that tag with its parsed image, so the
		// rest of the text is kept as it is.
		int pos = textview.getSelectionStart();
		// Example: the name "f01" inserts the 16-character tag "<img src='f01'/>" at pos, and the
		// range pos to pos + 16 is then swapped for the parsed image.
		Editable builder = doAddImageItemStr(
				textview.getText(), drawableid,pos);
		String digstStr = getImageItemStr(drawableid);
		builder.replace(pos, pos + digstStr.length(), getTextHTMLFormat(context, digstStr));
	}

	public static void addImageItemStr(Context context, TextView textview,
			String drawableid) {
		int pos = textview.getSelectionStart();
		// getEditableText is null unless the view holds an editable buffer, so this overload needs
		// a TextView set up as editable.
		Editable builder = doAddImageItemStr(
				textview.getEditableText(), drawableid,pos);
		String digstStr = getImageItemStr(drawableid);
		builder.replace(pos, pos + digstStr.length(), getTextHTMLFormat(context, digstStr));
	}

	/**
	 * 获取需要显示为内容的本地or插入接口
	 * 
	 * @param editable
	 *            原字串
	 * @param drawableUrl
	 *            drawable 的名称
	 * @param pos
	 *            插入点
	 * @return
	 */
	public static Editable doAddImageItemStr(Editable editable,
			String drawableUrl,int pos) {
		String diggStr = getImageItemStr(drawableUrl);
			// Editable.insert returns the same editable, so callers go on changing the view's own
			// text.
			return editable.insert(pos, diggStr);
	}

	public static void setTextViewMovementMethod(TextView textView) {
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
    public static void addImageItemToEditText(final Context context, EditText mEditText, String faceTitle, int faceImgId) {
        int start = mEditText.getSelectionStart();
        // The span covers exactly "[" + title + "]", so title "smile" at cursor 3 covers 3 to 10;
        // the span's source string is the bare title.
        Spannable text = mEditText.getText().insert(start, "[" + faceTitle + "]");
        Drawable d = context.getResources().getDrawable(faceImgId);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d,faceTitle,ImageSpan.ALIGN_BASELINE);
        text.setSpan(span, start, ("[" + faceTitle + "]").length() + start, 33);
    }
    
	public static interface OnExpressionPressed {
		void onExpressionPressd(Bitmap b);
	}

	public static void proccessEditTextWithExpression(Context context,
			EditText view, OnExpressionPressed pressedListner) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first and shown again only when the cursor is not on an image
        // span.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        Spanned s = view.getText();
        ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
        int selectionStart = view.getSelectionStart();
        for ( ImageSpan span : spans ) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            
            // The end is exclusive, so a cursor just after an image does not count as on it. The
            // cast needs a bitmap-backed drawable.
            if ( selectionStart >= start && selectionStart < end ) {
                Drawable d = span.getDrawable();
                Bitmap b = ((BitmapDrawable) d).getBitmap();
                pressedListner.onExpressionPressd(b);
                return;
            }
        }
        imm.showSoftInput(view, 0);
	}

	
}
