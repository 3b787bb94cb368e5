/*
 * Fetches one coupon, the id filling the /coupons/{id} path, and hands the parsed Coupon to the
 * callback.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Coupon;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface CouponDetailService {

	@GET("/coupons/{id}")
	void getCouponDetail(@Path("id") int couponId,
			Callback<Coupon> callback);

}
