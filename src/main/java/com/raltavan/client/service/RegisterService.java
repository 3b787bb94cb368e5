/*
 * Registers a customer user by posting mobile, password and SMS code as form fields; the reply
 * arrives as a String.
 */
package com.raltavan.client.service;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface RegisterService {

	@FormUrlEncoded
	@POST("/customer_users/register")
	void register(@Field("mobile") String mobile,
			@Field("password") String password,
			@Field("smsCode") String smsCode, Callback<String> callback);

}
