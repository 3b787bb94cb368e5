/*
 * Logs in by posting mobile and password as form fields; on success the callback receives the
 * parsed CustomerUser.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.CustomerUser;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface LoginService {

	@FormUrlEncoded
	@POST("/customer_users/login")
	void login(@Field("mobile") String mobile,
			@Field("password") String password,
			Callback<CustomerUser> callback);

}
