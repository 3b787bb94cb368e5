/*
 * Fetches a parameterless list from /customers/of_customer_user and parses each entry as a
 * Company.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Company;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface CompanyService {
	@GET("/customers/of_customer_user")
	void getCompany(Callback<List<Company>> callback);
}
