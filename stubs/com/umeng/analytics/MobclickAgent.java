/*
 * Stand-in for the Umeng analytics SDK class com.umeng.analytics.MobclickAgent, which is not on a
 * public Maven repository. Only the members the app calls; nothing is recorded or sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

}
