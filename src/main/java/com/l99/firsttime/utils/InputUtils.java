/*
 * Each method gets the input method service from the given context through getManager. cancelSoft
 * finds the focused view itself and passes it on to hideSoftInput, because hiding needs a view's
 * window token and cannot work without one.
 */
package com.l99.firsttime.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class InputUtils {

	public static void showSoft(Activity activity) {
		getManager(activity).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Hides the keyboard of the view that holds the focus, if any.
	 */
	public static void cancelSoft(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			hideSoftInput(activity, focus);
		}
	}

	public static void opentSoftInput(Context context, EditText editText) {
		getManager(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSoftInput(Context context, View view) {
		// Passing flags 0 hides the keyboard however it was shown, including a forced show.
		getManager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private static InputMethodManager getManager(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
