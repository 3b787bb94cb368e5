/*
 * Request parameter names; PAGE supplies the page-number parameter through getParam.
 */
package com.raltavan.mybframe.constant;

/**
 * 请求参数名。
 */
public enum QueryParam {

	PAGE("page");

	private String param;

	QueryParam(String param) {
		this.param = param;
	}

	public String getParam() {
		return param;
	}

}
