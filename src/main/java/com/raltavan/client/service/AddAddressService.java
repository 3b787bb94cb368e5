/*
 * Creates an address by posting the address text as the name form field, together with a
 * default-address flag.
 */
package com.raltavan.client.service;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface AddAddressService {
	
	@FormUrlEncoded
	@POST("/customer_user_addresses")
	void create(@Field("name") String address,
			@Field("defaultAddress") boolean defaultAddress,
			Callback<String> callback);

}
