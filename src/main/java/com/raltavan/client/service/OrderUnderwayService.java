/*
 * Pages through the underway order list by page number; each page arrives as parsed Order objects.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Order;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface OrderUnderwayService {

	@GET("/orders/of_customer_user/underway")
	void getUnderwayOrder(@Query("page") int page,
			Callback<List<Order>> callback);

}
