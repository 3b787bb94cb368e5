package com.raltavan.client.model;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Coupon implements Serializable{

	/**优惠券ID*/
	private int id;

	/**优惠券名称*/
	private String couponTypeName;

	/**金额*/
	private double money;

	/**总金额*/
	private double totalMoney;

	/**是否已使用*/
	private boolean used;

	/**使用时间*/
	private String usedTime;

	/**到期日期*/
	private String expiredDate;

	/**发放时间*/
	private String createdAt;

	/**收银员姓名*/
	private String cashierName;

	/**顾客姓名*/
	private String customerName;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the couponTypeName
	 */
	public String getCouponTypeName() {
		return couponTypeName;
	}

	/**
	 * @return the money
	 */
	public double getMoney() {
		return money;
	}

	/**
	 * @return the totalMoney
	 */
	public double getTotalMoney() {
		return totalMoney;
	}

	/**
	 * @return the used
	 */
	public boolean isUsed() {
		return used;
	}

	/**
	 * @return the usedTime
	 */
	public String getUsedTime() {
		return usedTime;
	}

	/**
	 * @return the expiredDate
	 */
	public String getExpiredDate() {
		return expiredDate;
	}

	/**
	 * @return the createdAt
	 */
	public String getCreatedAt() {
		return createdAt;
	}

	/**
	 * @return the cashierName
	 */
	public String getCashierName() {
		return cashierName;
	}

	/**
	 * @return the customerName
	 */
	public String getCustomerName() {
		return customerName;
	}
}
