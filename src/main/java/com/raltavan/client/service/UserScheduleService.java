/*
 * Lists the schedules of a shop for a date, with both values sent as query parameters and parsed
 * as Schedule objects.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.Schedule;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface UserScheduleService {
	
	@GET("/user_schedules/of_shop")
	void getSchedule(@Query("shopId") int shopId, @Query("date") String date, Callback<List<Schedule>> callback);

}
