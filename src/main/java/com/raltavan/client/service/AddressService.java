/*
 * Fetches a list of addresses with a parameterless GET and hands the parsed list to the callback.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.CustomerUserAddress;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface AddressService {

	@GET("/customer_user_addresses/of_customer_user")
	void getAddress(Callback<List<CustomerUserAddress>> callback);

}
