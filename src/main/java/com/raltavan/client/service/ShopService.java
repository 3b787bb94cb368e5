/*
 * Fetches one shop by id, substituted into the /shops/{id} path.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Shop;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface ShopService {
	@GET("/shops/{id}")
	void getShop(@Path("id") int id, Callback<Shop> callback);
}
