/*
 * Fetches one card, the id filling the /cards/{id} path, and hands the parsed Card to the
 * callback.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Card;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface CardDetailService {

	@GET("/cards/{id}")
	void getCardDetail(@Path("id") int cardId, Callback<Card> callback);

}
