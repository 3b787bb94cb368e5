/*
 * Orders a deal: the deal id goes in the path, and the company, shop and customer ids go as form
 * fields; the reply arrives as a String.
 */
package com.raltavan.client.service;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface DealOrderService {

	@FormUrlEncoded
	@POST("/deals/{id}/order")
	void dealOrder(@Path("id") int id, @Field("companyId") int companyId,
			@Field("shopId") int shopId, @Field("customerId") int customerId,
			Callback<String> callback);

}
