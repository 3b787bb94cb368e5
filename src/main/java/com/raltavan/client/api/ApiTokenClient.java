/*
 * Separate single REST client for the token service, with its own cookie and login flag, so its
 * state is kept apart from ApiClient's.
 */
package com.raltavan.client.api;

import com.raltavan.mybframe.rest.RestClient;

import retrofit.RequestInterceptor;

public class ApiTokenClient extends RestClient {
	public static final int FORCE_UPDATE_STATUS = 432;
	private static ApiTokenClient client;
	private static final String LOG_TAG = ApiTokenClient.class.getSimpleName();

	public static final String token_endpointUrl = "http://192.168.8.149:3000/";
	private String cookie;
	private boolean mLoginFlag = false;

	private ApiTokenClient() {

	}

	public static ApiTokenClient getInstance() {
		if (client == null) {
			client = new ApiTokenClient();
		}
		return client;
	}

	@Override
	public void intercept(RequestInterceptor.RequestFacade request) {
		if (cookie != null && mLoginFlag) {
			// As in ApiClient, the cookie goes out only once both the cookie and the login flag
			// are set.
			request.addHeader("Cookie", cookie);
		}
		super.intercept(request);
	}

	@Override
	public String getEndpointUrl() {
		// The raltavan.token.url system property, if set, replaces the built-in URL.
		return System.getProperty("raltavan.token.url", token_endpointUrl);
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public void setLoginFlag() {
		this.mLoginFlag = true;
	}

}
