/*
 * Activity base that gives every subclass showProgress and hideProgress by forwarding both to a
 * ProgressDialogHelper obtained in onCreate.
 */
package com.raltavan.mybframe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.raltavan.mybframe.helper.ProgressDialogHelper;
import com.raltavan.mybframe.helper.ProgressDialogInterface;

/**
 * 所有Activity的基类。Activity本身就是ProgressDialogInterface，所以Fragment通过Activity显示和
 * 隐藏的是同一个提示框。
 */
public abstract class BaseActivity extends AppCompatActivity implements ProgressDialogInterface {

	private ProgressDialogHelper mProgressDialogHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One helper, and so one dialog, per activity.
		mProgressDialogHelper = ProgressDialogHelper.getInstance(this);
	}

	@Override
	public void showProgress(CharSequence msg) {
		// Only valid after onCreate, since the helper is obtained there.
		mProgressDialogHelper.show(msg);
	}

	@Override
	public void hideProgress() {
		mProgressDialogHelper.hide();
	}

}
