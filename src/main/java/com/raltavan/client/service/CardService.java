package com.raltavan.client.service;

import com.raltavan.client.model.Card;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CardService {

	/**
	 * customerId is sent as the customerId query parameter; page picks which slice of cards comes
	 * back.
	 */
	@GET("/cards/of_customer")
	void getCard(@Query("customerId") int customerId,
			@Query("page") int page, Callback<List<Card>> callback);

}
