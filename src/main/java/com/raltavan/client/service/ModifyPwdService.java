/*
 * Changes the password by posting the old one as oldPassword and the new one under the plain
 * password field; the reply arrives as a String.
 */
package com.raltavan.client.service;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ModifyPwdService {

	@FormUrlEncoded
	@POST("/customer_users/change_password")
	void modifypwd(@Field("oldPassword") String oldPwd,
			@Field("password") String newPwd, Callback<String> callback);

}
