/*
 * Creates an order by POST to /orders and updates one by PUT to /orders/{id}. Both methods send
 * the same ten form fields, from shop id to duration, and hand the reply to the callback as a
 * String.
 */
package com.raltavan.client.service;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface OrderService {

	/**
	 * Every numeric field is a boxed Integer, so callers may pass null where they have no value;
	 * startTime is a String the caller formats.
	 */
	@FormUrlEncoded
	@POST("/orders")
	void create(@Field("shopId") Integer shopId,
			@Field("userId") Integer userId,
			@Field("orderType") Integer orderType,
			@Field("customerUserAddressId") Integer customerUserAddressId,
			@Field("customerId") Integer customerId,
			@Field("categoryId") Integer categoryId,
			@Field("cardId") Integer cardId,
			@Field("productId") Integer productId,
			@Field("startTime") String startTime,
			@Field("duration") Integer duration,
			Callback<String> callback);
	
	/**
	 * Differs from create only in the PUT verb and the order id placed in the path.
	 */
	@FormUrlEncoded
	@PUT("/orders/{id}")
	void update(@Path("id") Integer id, @Field("shopId") Integer shopId,
			@Field("userId") Integer userId,
			@Field("orderType") Integer orderType,
			@Field("customerUserAddressId") Integer customerUserAddressId,
			@Field("customerId") Integer customerId,
			@Field("categoryId") Integer categoryId,
			@Field("cardId") Integer cardId,
			@Field("productId") Integer productId,
			@Field("startTime") String startTime,
			@Field("duration") Integer duration,
			Callback<String> callback);

}
