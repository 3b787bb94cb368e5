/*
 * Fetches one account, the id filling the /accounts/{id} path, and hands the parsed Account to the
 * callback.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Account;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface AccountDetailService {

	@GET("/accounts/{id}")
	void getAccountDetail(@Path("id") int accountId,
			Callback<Account> callback);

}
