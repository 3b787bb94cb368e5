/*
 * String checks; a string of only whitespace counts as non-empty.
 */
package com.raltavan.mybframe.util;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * null或""都算空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

}
