/*
 * beforeRequest comes from doRequest, and afterRequest comes from the default callback with a null
 * error on success.
 */
package com.raltavan.mybframe.listener;

import com.raltavan.mybframe.constant.RestAction;
import com.raltavan.mybframe.rest.RestError;

public interface OnDataRequestListener {
	
	public void beforeRequest(RestAction action);
	
	public void afterRequest(RestAction action, RestError error);
	
}
