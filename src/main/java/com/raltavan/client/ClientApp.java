package com.raltavan.client;

import android.content.Context;

/**
 * 应用的Application，保存全局Context。
 * (Not to be confused with com.raltavan.client.util.Application, which holds the login state.)
 */
public class ClientApp extends android.app.Application {

	private static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
	}

	/**
	 * Null until onCreate has run.
	 */
	public static Context getContext() {
		return mContext;
	}

}
