/*
 * Adds a collect entry by posting a user id and returns the parsed UserCollect; removes an entry
 * by DELETE with its id in the path.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.UserCollect;

import retrofit.Callback;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface UserCollectService {

	@FormUrlEncoded
	@POST("/user_collects")
	void create(@Field("userId") int userId, Callback<UserCollect> callback);
	
	@DELETE("/user_collects/{id}")
	void delete(@Path("id") int id, Callback<String> callback);
}
