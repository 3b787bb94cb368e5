/*
 * Lists the users of a shop, sending shopId as a query parameter.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.User;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface UserService {
	@GET("/users/of_shop")
	void getUsers(@Query("shopId") int shopId, Callback<List<User>> callback);
}
