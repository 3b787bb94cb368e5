/*
 * Updates a customer user by multipart PUT to /customer_users/{id}. It sends an image file part
 * together with name, gender, birthday type, birthday and mobile parts, and the reply arrives as a
 * String.
 */
package com.raltavan.client.service;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

public interface UpdateUserInfoService {

	@Multipart
	@PUT("/customer_users/{id}")
	void updateUser(@Path("id") int id,
			@Part("file") TypedFile headimageFile,
			@Part("name") String name,@Part("gender") int gender,
			@Part("birthdayType") int birthdayType,
			@Part("birthday") String birthday,
			@Part("mobile") String mobile,
			Callback<String> callback);

}
