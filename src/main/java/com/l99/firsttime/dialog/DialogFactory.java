package com.l99.firsttime.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.l99.firsttime.R;
import com.l99.firsttime.business.interfaces.OnCancelListener;
import com.l99.firsttime.business.interfaces.OnConfirmListener;
import com.l99.firsttime.httpclient.dto.dovbox.Dashboard;
import com.l99.firsttime.widget.ShareDialog;

/**
 * Builds the app's dialogs. Only createExitUserDialog, createAlertDialog and showSharePopWindow
 * show what they build; the others leave show() to the caller. An icon, title or array of 0 and a
 * null title, message or listener are left out.
 */
public class DialogFactory {

	/**
	 * A message with one button that only closes it.
	 */
	public static Dialog createDialog(Context context, int icon, int title, int positive, String msg) {
		AlertDialog.Builder builder = builder(context, icon, title);
		builder.setMessage(msg);
		builder.setPositiveButton(positive, null);
		return builder.create();
	}

	public static Dialog createDialog(Context context, int icon, int title, int positive, int msg) {
		return createDialog(context, icon, title, positive, context.getString(msg));
	}

	/**
	 * A list of the array's items; a tap closes the dialog and reports the item's position.
	 */
	public static Dialog createDialog(Context context, int icon, int title, int array,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = builder(context, icon, title);
		builder.setItems(array, listener);
		return builder.create();
	}

	/**
	 * Confirm and cancel buttons; either closes the dialog after its listener.
	 */
	public static Dialog createCommDialog(Context context, String title, String msg, int icon,
			OnConfirmListener confirmListener, OnCancelListener cancelListener) {
		return createConfirmDialog(context, title, msg, icon, android.R.string.ok, confirmListener, cancelListener);
	}

	/**
	 * As createCommDialog, with the confirm button leading to the login.
	 */
	public static Dialog createCommDialogTologin(Context context, String title, String msg, int icon,
			OnConfirmListener confirmListener, OnCancelListener cancelListener) {
		return createConfirmDialog(context, title, msg, icon, R.string.goto_login, confirmListener, cancelListener);
	}

	/**
	 * One button; the dismiss listener runs however the dialog is closed.
	 */
	public static Dialog createCommDialogSingle(Context context, String title, String msg, int icon,
			DialogInterface.OnDismissListener dismissListener) {
		AlertDialog.Builder builder = builder(context, icon, 0);
		setText(builder, title, msg);
		builder.setPositiveButton(android.R.string.ok, null);
		Dialog dialog = builder.create();
		dialog.setOnDismissListener(dismissListener);
		return dialog;
	}

	/**
	 * Shows at once. Confirm runs the listener, cancel only closes.
	 */
	public static Dialog createExitUserDialog(Context context, String msg,
			DialogInterface.OnClickListener positiveListener) {
		AlertDialog.Builder builder = builder(context, 0, 0);
		builder.setMessage(msg);
		builder.setPositiveButton(android.R.string.ok, positiveListener);
		builder.setNegativeButton(android.R.string.cancel, null);
		return builder.show();
	}

	/**
	 * Shows at once, with the given button texts. The positive listener runs on the positive
	 * button; the cancel listener when the dialog is cancelled by the negative button or back.
	 */
	public static Dialog createAlertDialog(Context context, String title, String msg, int icon, String positive,
			String negative, final DialogInterface.OnCancelListener cancelListener,
			DialogInterface.OnClickListener positiveListener) {
		AlertDialog.Builder builder = builder(context, icon, 0);
		setText(builder, title, msg);
		builder.setPositiveButton(positive, positiveListener);
		builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setOnCancelListener(cancelListener);
		return builder.show();
	}

	/**
	 * Layout view_dialog_with_edittext: the text is read by the caller from R.id.report_reason.
	 * Confirm closes the dialog after its listener; cancel runs its listener, or closes the dialog
	 * when there is none.
	 */
	public static Dialog createDialogWithEditText(Context context, String title, String msg, int icon,
			final OnConfirmListener confirmListener, final OnCancelListener cancelListener) {
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.view_dialog_with_edittext);
		if (title != null) {
			dialog.setTitle(title);
		}
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.confirmListener();
				}
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.cancelListener();
				} else {
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}

	public static ProgressDialog createLoadingDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static ProgressDialog createProgressDialog(Context context, String title, String msg, int icon) {
		ProgressDialog dialog = new ProgressDialog(context);
		if (icon != 0) {
			dialog.setIcon(icon);
		}
		if (title != null && title.length() > 0) {
			dialog.setTitle(title);
		}
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * The share pane over the bottom of the screen; a tap on a target shares the dashboard there.
	 */
	public static Dialog showSharePopWindow(Activity activity, Dashboard dashboard) {
		ShareDialog dialog = new ShareDialog(activity, R.style.popupDialog);
		dialog.doShow(dashboard);
		return dialog;
	}

	private static Dialog createConfirmDialog(Context context, String title, String msg, int icon, int positive,
			final OnConfirmListener confirmListener, final OnCancelListener cancelListener) {
		AlertDialog.Builder builder = builder(context, icon, 0);
		setText(builder, title, msg);
		builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (confirmListener != null) {
					confirmListener.confirmListener();
				}
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (cancelListener != null) {
					cancelListener.cancelListener();
				}
			}
		});
		return builder.create();
	}

	private static AlertDialog.Builder builder(Context context, int icon, int title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (icon != 0) {
			builder.setIcon(icon);
		}
		if (title != 0) {
			builder.setTitle(title);
		}
		return builder;
	}

	private static void setText(AlertDialog.Builder builder, String title, String msg) {
		if (title != null) {
			builder.setTitle(title);
		}
		if (msg != null) {
			builder.setMessage(msg);
		}
	}
}
