/*
 * Builds an explicit Intent for a target activity class, copies an optional Bundle into its
 * extras, and starts it from an Activity or a Fragment, either plainly or for a result under a
 * caller-chosen request code.
 */
package com.raltavan.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 页面跳转。bundle 的内容作为 Intent 的 extras 传给目标页面。
 */
public class GoPageUtil {

	public static void goPage(Activity activity, Class<?> cls, Bundle bundle) {
		activity.startActivity(getIntent(activity, cls, bundle));
	}

	/**
	 * 由 activity 打开页面并等待结果，结果回到 activity.onActivityResult。
	 */
	public static void goPage(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		activity.startActivityForResult(getIntent(activity, cls, bundle), requestCode);
	}

	/**
	 * 由 fragment 打开页面并等待结果，结果回到 fragment.onActivityResult。
	 */
	public static void goPage(Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
		// The fragment's host activity supplies the Intent's context, so call this while the
		// fragment is attached.
		fragment.startActivityForResult(getIntent(fragment.getActivity(), cls, bundle),
				requestCode);
	}

	private static Intent getIntent(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		// A null bundle leaves the Intent with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}
}
