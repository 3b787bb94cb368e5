package com.raltavan.client.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 美容师的时间安排(已预约时段)
 */
public class UserSchedule {

	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss" ; //时间格式, 与接口的日期格式一致

	/**订单ID*/
	private int orderId;

	/**开始时间*/
	private Date startTime;

	/**结束时间*/
	private Date endTime;

	/**
	 * @return the orderId
	 */
	public int getOrderId() {
		return orderId;
	}

	/**
	 * @return the startTime
	 */
	public Date getStartTime() {
		return startTime;
	}

	/**
	 * @return the endTime
	 */
	public Date getEndTime() {
		return endTime;
	}

	/**
	 * @return the startTime 格式yyyy-MM-dd HH:mm:ss, 未设置时为null
	 */
	public String getStartTimeStr() {
		return startTime == null ? null : new SimpleDateFormat(TIME_FORMAT).format(startTime);
	}

	/**
	 * @return the endTime 格式yyyy-MM-dd HH:mm:ss, 未设置时为null
	 */
	public String getEndTimeStr() {
		return endTime == null ? null : new SimpleDateFormat(TIME_FORMAT).format(endTime);
	}
}
