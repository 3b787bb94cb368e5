/*
 * Runs the same order-comments query as OrderCommentAllService, with orderCommentType sent as an
 * extra query parameter alongside userId and page.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.OrderComment;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface OrderCommentOfUserService {
	
	@GET("/order_comments/of_user")
	void getOrderComment(
			@Query("userId") int userId,
			@Query("orderCommentType") int orderCommentType,
			@Query("page") int page,
			Callback<List<OrderComment>> callback);

}
