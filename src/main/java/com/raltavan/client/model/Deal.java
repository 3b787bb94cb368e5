package com.raltavan.client.model;

import java.io.Serializable;

/**
 * 优惠活动(团购)
 */
public class Deal implements Serializable{

	/**活动ID*/
	private int id;

	/**标题*/
	private String title;

	/**现价*/
	private double price;

	/**原价*/
	private double originalPrice;

	/**截止时间*/
	private String endTime;

	/**活动说明*/
	private String description;

	/**封面图片*/
	private String cover;

	/**已参加人数*/
	private int dealOrdersCount;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the price
	 */
	public double getPrice() {
		return price;
	}

	/**
	 * @return the originalPrice
	 */
	public double getOriginalPrice() {
		return originalPrice;
	}

	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return endTime;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the cover
	 */
	public String getCover() {
		return cover;
	}

	/**
	 * @return the dealOrdersCount
	 */
	public int getDealOrdersCount() {
		return dealOrdersCount;
	}
}
