/*
 * Retrofit endpoints for orders, delivering results asynchronously through the Callback: a
 * filtered list from query parameters, or one order by id.
 */
package com.raltavan.client.api;

import com.raltavan.client.model.Order;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface OrderApi {
    @GET("/orders")
    void getAll(@QueryMap Map<String, String> mapParam, Callback<List<Order>> data);

    @GET("/orders/{orderId}")
    void get(@Path("orderId") String orderId, Callback<Order> data);
}
