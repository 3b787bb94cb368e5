/*
 * Lists deals for a company, sending the company and customer ids as query parameters; the
 * callback receives parsed Deal objects.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Deal;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface DealService {
	@GET("/deals/of_company")
	void getDeal(@Query("companyId") int companyId,
			@Query("customerId") int customerId,
			Callback<List<Deal>> callback);
}
