/*
 * Posts an order comment; the order id is needed twice, once for the path and again as orderId2
 * for the orderId form field, alongside userId, type and content.
 */
package com.raltavan.client.service;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface OrderCommentService {

	@FormUrlEncoded
	@POST("/orders/{id}/comment")
	void comment(@Path("id") int orderId, @Field("userId") int userId,
			@Field("orderId") int orderId2,
			@Field("orderCommentType") int orderCommentType,
			@Field("content") String content, Callback<String> callback);

}
