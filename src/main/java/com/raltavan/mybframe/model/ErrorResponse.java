package com.raltavan.mybframe.model;

/**
 * 接口返回的错误信息
 */
public class ErrorResponse {

	/**错误信息*/
	private String message;

	/**HTTP状态码*/
	private Integer statusCode;

	public ErrorResponse() {}

	public ErrorResponse(String message, int statusCode) {
		this.message = message;
		this.statusCode = statusCode;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the statusCode
	 */
	public Integer getStatusCode() {
		return statusCode;
	}

	/**
	 * @param statusCode the statusCode to set
	 */
	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}
}
