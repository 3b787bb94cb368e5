/*
 * Single shared REST client setup that picks the base URL and adds the stored cookie to every
 * outgoing request once login has been flagged.
 */
package com.raltavan.client.api;

import com.raltavan.mybframe.rest.RestClient;

import retrofit.RequestInterceptor;

public class ApiClient extends RestClient {
	public static final int FORCE_UPDATE_STATUS = 432;
	private static ApiClient client;
	private static final String LOG_TAG = ApiClient.class.getSimpleName();

	public static final String endpointUrl = "http://service.example/";
	private static final String endpointUrlDebug = "http://staging.example:9000/";
	private boolean debugFlag = false;
	private String cookie;
	private boolean mLoginFlag = false;

	private ApiClient() {

	}

	public static ApiClient getInstance() {
		if (client == null) {
			// Built lazily on first call and reused after that.
			client = new ApiClient();
		}
		return client;
	}

	@Override
	public void intercept(RequestInterceptor.RequestFacade request) {
		// The cookie is sent only after both setCookie and setLoginFlag have been called.
		if (cookie != null && mLoginFlag) {
			request.addHeader("Cookie", cookie);
		}
		super.intercept(request);
	}

	@Override
	public String getEndpointUrl() {
		// The raltavan.api.url system property overrides the URL; without it, debugFlag picks the
		// endpoint, and no code here sets debugFlag to true.
		return System.getProperty("raltavan.api.url", debugFlag ? endpointUrlDebug : endpointUrl);
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public void setLoginFlag() {
		// Nothing in this class sets the flag back to false.
		this.mLoginFlag = true;
	}

}
