/*
 * Asks the server to send an SMS code to the given mobile number, which is posted as a form field.
 */
package com.raltavan.client.service;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface SendSmsService {

	@FormUrlEncoded
	@POST("/customer_users/send_sms_code")
	void sendsms(@Field("mobile") String mobile, Callback<String> callback);

}
