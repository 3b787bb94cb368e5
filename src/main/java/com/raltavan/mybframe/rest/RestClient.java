/*
 * Builds a Retrofit RestAdapter with a Gson converter using the "yyyy-MM-dd HH:mm:ss" date
 * pattern, full logging and a JSON Accept header on every request. Subclasses supply the endpoint
 * and may replace the error handler, and create returns implementations of service interfaces.
 */
package com.raltavan.mybframe.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public abstract class RestClient implements RequestInterceptor {

	private final RestAdapter restAdapter;

	/**
	 * getEndpointUrl and getRestErrorHandler run inside this constructor, before subclass fields
	 * are assigned, so overrides must not depend on those fields.
	 */
	public RestClient() {
		
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		restAdapter = new RestAdapter.Builder()
				.setEndpoint(getEndpointUrl())
				.setConverter(new GsonConverter(gson))
				.setRequestInterceptor(this)
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setErrorHandler(getRestErrorHandler())
				.build();
		
	}
	
    @Override
	public void intercept (RequestFacade request) {
	    request.addHeader("Accept", "application/json");
	}
	
	public abstract String getEndpointUrl();
	
	public ErrorHandler getRestErrorHandler() {
		return new DefaultRestErrorHandler();
	}
	
	public <T> T create(Class<T> clazz) {
		return restAdapter.create(clazz);
	}
	
}
