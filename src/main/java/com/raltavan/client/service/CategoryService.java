/*
 * Fetches the category list with a parameterless GET and delivers it to the callback as Category
 * objects.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Category;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface CategoryService {

	@GET("/categories/of_type")
	void getCategories(Callback<List<Category>> callback);

}
