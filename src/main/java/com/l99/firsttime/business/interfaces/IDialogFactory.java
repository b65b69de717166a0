package com.l99.firsttime.business.interfaces;

import android.app.Dialog;

/**
 * The id lets one factory build several kinds of dialog; the same id is passed again to
 * onPrepareDialog.
 */
public interface IDialogFactory {

	/**
	 * 获取一个对话框
	 * 
	 * @param id 对话框类型，这样可以传入多种类型的对话框
	 * @return 对话框
	 */
	public Dialog onCreateDialog(int id);
	
	/**
	 * 在显示前准备对话框
	 * 
	 * @param id
	 * @param dialog
	 */
	public void onPrepareDialog(int id, Dialog dialog);
}
