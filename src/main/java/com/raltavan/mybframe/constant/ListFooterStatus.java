/*
 * Footer states for a list, each carrying the text returned by getMessage.
 */
package com.raltavan.mybframe.constant;

/**
 * 列表底部的状态，每个状态带有底部显示的文字。
 */
public enum ListFooterStatus {

	NONE(""),
	LOADING("正在加载...");

	private String message;

	ListFooterStatus(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

}
