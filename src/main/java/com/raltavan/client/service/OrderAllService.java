/*
 * Pages through all orders with only a page query parameter; each page arrives as a parsed Order
 * list.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Order;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface OrderAllService {
	
	@GET("/orders/of_customer_user/all")
	void getAll(
			@Query("page") int page,
			Callback<List<Order>> callback);

}
