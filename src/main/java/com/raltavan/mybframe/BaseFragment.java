/*
 * Gives fragments a progress dialog chosen in onAttach. If the host activity implements
 * ProgressDialogInterface, the activity itself is used; otherwise a ProgressDialogHelper is
 * obtained for it. showProgress and hideProgress forward to whichever one was set, and do nothing
 * before onAttach.
 */
package com.raltavan.mybframe;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.raltavan.mybframe.helper.ProgressDialogHelper;
import com.raltavan.mybframe.helper.ProgressDialogInterface;

public abstract class BaseFragment extends Fragment {

	protected Resources mResources;
	private ProgressDialogInterface mProgressDialogInterface;
	private ProgressDialogHelper mProgressDialogHelper;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Cached for subclasses; BaseListFragment reads its loading message string from here.
		mResources = activity.getResources();
		// 通过Activity设置Dialog
		if (activity instanceof ProgressDialogInterface) {
			mProgressDialogInterface = (ProgressDialogInterface)activity;
		} else {
			mProgressDialogHelper = ProgressDialogHelper.getInstance(activity);
		}
	}

	protected void showProgress(CharSequence message) {
		if (mProgressDialogInterface != null) {
			mProgressDialogInterface.showProgress(message);
		} else if (mProgressDialogHelper != null) {
			mProgressDialogHelper.show(message);
		}
	}

	protected void hideProgress() {
		if (mProgressDialogInterface != null) {
			mProgressDialogInterface.hideProgress();
		} else if (mProgressDialogHelper != null) {
			mProgressDialogHelper.hide();
		}
	}

}
