/*
 * Pages through the not_commented order list by page number; each page arrives as parsed Order
 * objects.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Order;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface OrderNotCommentService {
	
	@GET("/orders/of_customer_user/not_commented")
	void getNotcommentService(
			@Query("page") int page,
			Callback<List<Order>> callback);

}
