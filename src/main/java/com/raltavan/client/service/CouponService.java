package com.raltavan.client.service;

import com.raltavan.client.model.Coupon;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CouponService {

	/**
	 * customerId is sent as the customerId query parameter, alongside page.
	 */
	@GET("/coupons/of_customer")
	void getCoupon(@Query("customerId") int customerId,
			@Query("page") int page, Callback<List<Coupon>> callback);

}
