/*
 * Sends only the image file part to the same /customer_users/{id} PUT that UpdateUserInfoService
 * uses with its extra profile parts.
 */
package com.raltavan.client.service;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

public interface UpdateUserService {
	
	@Multipart
	@PUT("/customer_users/{id}")
	void updateUser(@Path("id") int id,@Part("file") TypedFile headimageFile,Callback<String> callback);

}
