/*
 * Fetches one customer by id, substituted into the path, and hands the parsed Customer to the
 * callback asynchronously.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Customer;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface CustomerInfoService {

	@GET("/customers/{customerId}")
	void getCustomerInfo(@Path("customerId") int customerId, Callback<Customer> callback);

}
