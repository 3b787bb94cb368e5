/*
 * Stand-in for the Umeng update SDK class com.umeng.update.UmengUpdateAgent. There is no update
 * service behind it: every check answers the listener that there is no update.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/** The status the listener gets: no update (0 would mean one is available). */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener sListener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	/**
	 * Never reached, as no check reports an update.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}

	public static void silentUpdate(Context context) {
		answerNoUpdate();
	}

	public static void forceUpdate(Context context) {
		answerNoUpdate();
	}

	private static void answerNoUpdate() {
		if (sListener != null) {
			sListener.onUpdateReturned(STATUS_NO_UPDATE, null);
		}
	}

}
