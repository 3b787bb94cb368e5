/*
 * Wraps the application's default SharedPreferences in static helpers. Every write opens a fresh
 * Editor, puts one value and passes it to apply. apply uses the asynchronous Editor.apply on
 * Gingerbread and later and the blocking commit before that. Reads go straight to the same
 * preferences, with 0, false or null as defaults unless the caller gives one. Reading a key stored
 * under another type throws ClassCastException from SharedPreferences.
 */
package com.raltavan.mybframe.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.preference.PreferenceManager;

/**
 * 偏好设置工具类
 */
public class PrefUtil {

    /**
     * 获取偏好实例
     * 
     * @param context
     * @return
     */
    private static SharedPreferences getPreferences(Context context) {   
        return PreferenceManager.getDefaultSharedPreferences(context);      
    }

    /**
     * 写入int类型到偏好文件
     * 
     * @param context
     * @param k
     * @param v
     */
    public static void write(Context context, String k, int v) {
        // Each write is its own edit, so several keys written in a row are not stored as one
        // atomic change.
        Editor editor = getPreferences(context).edit();
        editor.putInt(k, v);
        apply(editor);
    }

    public static void write(Context context, String k, boolean v) {
        Editor editor = getPreferences(context).edit();
        editor.putBoolean(k, v);
        apply(editor);
    }

    public static void write(Context context, String k, String v) {
        Editor editor = getPreferences(context).edit();
        editor.putString(k, v);
        apply(editor);
    }

    public static int readInt(Context context, String k) {
        // An absent key reads as 0, the same as a stored 0; use the overload with a default to
        // tell them apart.
        return getPreferences(context).getInt(k, 0);
    }

    public static int readInt(Context context, String k, int defv) {
        return getPreferences(context).getInt(k, defv);
    }

    public static boolean readBoolean(Context context, String k) {
        return getPreferences(context).getBoolean(k, false);
    }

    public static boolean readBoolean(Context context, String k, boolean defBool) {
        return getPreferences(context).getBoolean(k, defBool);
    }

    public static String readString(Context context, String k) {
        return getPreferences(context).getString(k, null);
    }

    public static String readString(Context context, String k, String defV) {
        return  getPreferences(context).getString(k, defV);
    }

    public static void remove(Context context, String k) {
        Editor editor = getPreferences(context).edit();
        editor.remove(k);
        apply(editor);
    }

    /**
     * 清空默认偏好文件（fileName 未使用）
     * 
     * @param context
     * @param fileName
     */
    public static void clean(Context context, String fileName) {
        // Clears every key in the default preferences, including keys written by other code, not
        // only those written through this class.
        Editor editor = getPreferences(context).edit();
        editor.clear();
        apply(editor);
    }
    
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void apply(Editor editor) {
        // apply updates memory at once and disk in the background, so a read right after sees the
        // value; commit blocks until the disk write ends and returns a success flag that this
        // method does not pass on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else
            editor.commit();
    }
}
