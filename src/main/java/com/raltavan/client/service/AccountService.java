package com.raltavan.client.service;

import com.raltavan.client.model.Account;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AccountService {
	/**
	 * The customerId argument is sent as the customerId query parameter, with page alongside.
	 */
	@GET("/accounts/of_customer")
	void getAccount(@Query("customerId") int customerId, @Query("page") int page,
			Callback<List<Account>> callback);
}
