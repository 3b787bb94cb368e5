/*
 * Fetches user schedules in two ways: by shop, with the shop id in the path, or by user id as a
 * query parameter. Both methods send date as a query string and receive a UserSchedule list.
 */
package com.raltavan.client.service;

import com.raltavan.client.model.UserSchedule;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ScheduleService {
	
	@GET("/shops/{shopId}/userSchedules/ofShop")
	void getSchedule(@Path("shopId") int shopId, @Query("date") String date, Callback<List<UserSchedule>> callback);
	
	@GET("/user_schedules/of_user_week")
	void getScheduleWeek(@Query("userId") int userId, @Query("date") String date, Callback<List<UserSchedule>> callback);
}
