/*
 * Pages through order comments by userId and page; OrderCommentOfUserService calls the same path
 * and also sends a comment type.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.OrderComment;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface OrderCommentAllService {
	
	@GET("/order_comments/of_user")
	void getOrderComment(
			@Query("userId") int userId,
			@Query("page") int page,
			Callback<List<OrderComment>> callback);

}
