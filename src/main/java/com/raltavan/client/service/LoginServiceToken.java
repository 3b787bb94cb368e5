/*
 * Sends uid and token as query parameters to the root path; the reply arrives as a String.
 */
package com.raltavan.client.service;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface LoginServiceToken {

	@GET("/")
	void getTokenRequest(@Query("uid") String uid,
			@Query("token") String token, Callback<String> callback);

}
