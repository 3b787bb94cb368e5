/*
 * Stores the logged-in user id and the access token in preferences through PrefUtil, keyed by the
 * names of the PrefKey constants. An id of 0 or an empty token removes the key instead of storing
 * it. reset() loops over every PrefKey value, so a constant added to the enum is cleared with the
 * rest.
 */
package com.raltavan.client.util;

import android.text.TextUtils;

import com.raltavan.client.ClientApp;
import com.raltavan.mybframe.util.PrefUtil;

/**
 * <pre>
 *         本地保存管理
 * </pre>
 */
public class AppPrefs {
	
	public enum PrefKey {
		USER_ID,
		ACCESS_TOKEN
	}
	
	public static void reset() {
		for (PrefKey key : PrefKey.values())
			PrefUtil.remove(ClientApp.getContext(), key.name());
	}
	
	/** 本地保存的当前登录商家ID **/
	public static int getCurrentUserId() {
		return PrefUtil.readInt(ClientApp.getContext(), PrefKey.USER_ID.name());
	}
	
	/** 本地保存的当前登录商家ID **/
	public static void setCurrentUserId(final int userId) {
		// A zero id removes the entry rather than storing 0, so later reads get whatever
		// PrefUtil.readInt returns for a missing key.
		switch (userId) {
		case 0:
			// 直接清除本地当前登录商家ID
			PrefUtil.remove(ClientApp.getContext(), PrefKey.USER_ID.name());
			break;

		default:
			PrefUtil.write(ClientApp.getContext(), PrefKey.USER_ID.name(), userId);
		}
	}
	
	public static String getAccessToken() {
		return PrefUtil.readString(ClientApp.getContext(), PrefKey.ACCESS_TOKEN.name());
	}
	
	/** 本地保存的访问令牌，为空时清除 **/
	public static void setAccessToken(final String accessToken) {
		if (TextUtils.isEmpty(accessToken))
			PrefUtil.remove(ClientApp.getContext(), PrefKey.ACCESS_TOKEN.name());
		else
			PrefUtil.write(ClientApp.getContext(), PrefKey.ACCESS_TOKEN.name(), accessToken);
	}
}
