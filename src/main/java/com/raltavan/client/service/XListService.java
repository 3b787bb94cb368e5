/*
 * Loads one page of any list whose path ends in of_customer: url fills the first path segment, so
 * "cards" requests /cards/of_customer with customerId and page.
 */
package com.raltavan.client.service;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface XListService {

	String setIdName();
	
	@GET("/{url}/of_customer")
	void onLoad(@Path("url") String url,@Query("customerId") int customerId,
			@Query("page") int page, Callback<List<Object>> callback);
}
