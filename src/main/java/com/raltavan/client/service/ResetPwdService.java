/*
 * Resets a password by posting mobile, SMS code and new password; the argument order differs from
 * RegisterService's.
 */
package com.raltavan.client.service;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ResetPwdService {

	@FormUrlEncoded
	@POST("/customer_users/reset_password")
	void resetpwd(@Field("mobile") String mobile,
			@Field("smsCode") String smsCode,
			@Field("password") String password, Callback<String> callback);

}
