package com.raltavan.client.model;

import com.raltavan.client.entity.TradeItem;
import java.util.List;

/**
 * 交易
 */
public class Trade {

	/**交易类型 0:产品消费 1:现金消费 2:划卡*/
	private int tradeType;

	/**交易类型名称*/
	private String tradeTypeName;

	/**交易时间*/
	private String time;

	/**顾客姓名*/
	private String customerName;

	/**收银员姓名*/
	private String cashierName;

	/**交易明细*/
	private List<TradeItem> tradeItems;

	/**总金额*/
	private double money;

	/**储值卡收*/
	private double depositMoney;

	/**优惠券收*/
	private double couponMoney;

	/**支付金额*/
	private double chargeMoney;

	/**支付方式*/
	private String chargePaymentMethod;

	/**欠款金额*/
	private double oweMoney;

	/**小尺寸电子签名*/
	private String smallSignature;

	/**
	 * @return the tradeType
	 */
	public int getTradeType() {
		return tradeType;
	}

	/**
	 * @return the tradeTypeName
	 */
	public String getTradeTypeName() {
		return tradeTypeName;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @return the customerName
	 */
	public String getCustomerName() {
		return customerName;
	}

	/**
	 * @return the cashierName
	 */
	public String getCashierName() {
		return cashierName;
	}

	/**
	 * @return the tradeItems
	 */
	public List<TradeItem> getTradeItems() {
		return tradeItems;
	}

	/**
	 * @return the money
	 */
	public double getMoney() {
		return money;
	}

	/**
	 * @return the depositMoney
	 */
	public double getDepositMoney() {
		return depositMoney;
	}

	/**
	 * @return the couponMoney
	 */
	public double getCouponMoney() {
		return couponMoney;
	}

	/**
	 * @return the chargeMoney
	 */
	public double getChargeMoney() {
		return chargeMoney;
	}

	/**
	 * @return the chargePaymentMethod
	 */
	public String getChargePaymentMethod() {
		return chargePaymentMethod;
	}

	/**
	 * @return the oweMoney
	 */
	public double getOweMoney() {
		return oweMoney;
	}

	/**
	 * @return the smallSignature
	 */
	public String getSmallSignature() {
		return smallSignature;
	}
}
