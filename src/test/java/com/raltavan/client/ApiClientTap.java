package com.raltavan.client;

import com.raltavan.client.api.ApiClient;
import com.raltavan.mybframe.rest.RestClient;

import java.lang.reflect.Field;
import java.util.function.UnaryOperator;

import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * Test helper: puts a client of the test's own around the HTTP client of the app's ApiClient, so a
 * test can hold a reply back or shape it as a real backend may send it (the stand-in always sends
 * one form).
 */
public final class ApiClientTap {

	private ApiClientTap() {
	}

	/** From now on every ApiClient call goes through the client that wrap makes of the current one */
	public static void wrap(UnaryOperator<Client> wrap) throws Exception {
		Field adapterField = RestClient.class.getDeclaredField("restAdapter");
		adapterField.setAccessible(true);
		RestAdapter adapter = (RestAdapter) adapterField.get(ApiClient.getInstance());
		Field providerField = RestAdapter.class.getDeclaredField("clientProvider");
		providerField.setAccessible(true);
		Client.Provider inner = (Client.Provider) providerField.get(adapter);
		Client wrapped = wrap.apply(inner.get());
		providerField.set(adapter, (Client.Provider) () -> wrapped);
	}
}
