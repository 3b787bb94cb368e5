/*
 * Fetches one user by id from /users/{id}, parsed into a User.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.User;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface UserCommentService {

	@GET("/users/{id}")
	void getUserComment(@Path("id") int userId, Callback<User> callback);

}
