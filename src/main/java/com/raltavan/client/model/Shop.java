package com.raltavan.client.model;

/**
 * 门店
 */
public class Shop {

	/**营业开始时间 HH:mm*/
	private String businessStartTime;

	/**营业结束时间 HH:mm*/
	private String businessEndTime;

	/**
	 * @return the businessStartTime
	 */
	public String getBusinessStartTime() {
		return businessStartTime;
	}

	/**
	 * @return the businessEndTime
	 */
	public String getBusinessEndTime() {
		return businessEndTime;
	}
}
