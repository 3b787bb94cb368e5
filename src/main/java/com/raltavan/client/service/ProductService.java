/*
 * Lists the products of a shop, sending the company id, shop id and product type as query
 * parameters.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Product;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ProductService {

	@GET("/products/of_shop")
	void getProduct(@Query("companyId") int companyId,
			@Query("shopId") int shopId, @Query("productType") int productType,
			Callback<List<Product>> callback);

}
