/*
 * Hands Retrofit's error back unchanged, so callers receive the original RetrofitError that
 * RestError.from inspects.
 */
package com.raltavan.mybframe.rest;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class DefaultRestErrorHandler implements ErrorHandler {

	@Override
	public Throwable handleError (RetrofitError cause) {
		return cause;
	}

}
