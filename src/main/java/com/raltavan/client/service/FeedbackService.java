/*
 * Submits feedback text as the content form field; the server's reply reaches the callback as a
 * String.
 */
package com.raltavan.client.service;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface FeedbackService {

	@FormUrlEncoded
	@POST("/feedbacks")
	void feedback(@Field("content") String content, Callback<String> callback);

}
