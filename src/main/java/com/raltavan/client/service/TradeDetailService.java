/*
 * Fetches one trade, the id filling the /trades/{id} path, and hands the parsed Trade to the
 * callback.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Trade;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface TradeDetailService {

	@GET("/trades/{id}")
	void getTradeDetail(@Path("id") int tradeId,
			Callback<Trade> callback);

}
