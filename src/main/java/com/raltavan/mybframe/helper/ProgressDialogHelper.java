/*
 * Wraps one ProgressDialog that the back key can cancel but a touch outside cannot. show sets the
 * message and displays the dialog, and hide dismisses it.
 */
package com.raltavan.mybframe.helper;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {

	private ProgressDialog mProgressDialog;

	private ProgressDialogHelper(Context context) {
		
		mProgressDialog = new ProgressDialog(context);
		// 允许通过返回键取消提示框
		mProgressDialog.setCancelable(true);
		// 点击提示框以外的位置不会取消提示框
		mProgressDialog.setCanceledOnTouchOutside(false);
		
	}
	
	public static ProgressDialogHelper getInstance(Context context) {
		// Every call builds a new helper and a new dialog, so show and hide must be called on the
		// same returned object.
		return new ProgressDialogHelper(context);
	}
	
	public void show(CharSequence msg) {
		if (mProgressDialog != null) {
			// 设置提示的详情
			mProgressDialog.setMessage(msg);
			// 显示提示框
			mProgressDialog.show();
		}
	}
	
	public void hide() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
	
	public boolean isShowing() {
		return mProgressDialog.isShowing();
	}
	
	public boolean isHiding() {
		return !isShowing();
	}
	
}
