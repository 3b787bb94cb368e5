/*
 * Reads the same /customers/of_customer_user list as CompanyService but parses each entry as a
 * Customer.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Customer;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface CustomerService {
	
	@GET("/customers/of_customer_user")
	void getCompany(Callback<List<Customer>> callback);
}
