package com.raltavan.client.entity;

/**
 * 交易明细
 */
public class TradeItem {

	/**交易ID*/
	private int tradeId;

	/**明细类型 1:单次消费 2:疗程卡 5:客装产品*/
	private int tradeItemType;

	/**项目/产品名称*/
	private String productName;

	/**价格*/
	private double price;

	/**折扣 0-100*/
	private int discount;

	/**数量*/
	private int count;

	/**金额*/
	private double money;

	/**员工1姓名*/
	private String employee1Name;

	/**员工2姓名*/
	private String employee2Name;

	/**员工3姓名*/
	private String employee3Name;

	/**时间*/
	private String createdAt;

	/**小尺寸电子签名*/
	private String smallSignature;

	/**
	 * @return the tradeId
	 */
	public int getTradeId() {
		return tradeId;
	}

	/**
	 * @return the tradeItemType
	 */
	public int getTradeItemType() {
		return tradeItemType;
	}

	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * @return the price
	 */
	public double getPrice() {
		return price;
	}

	/**
	 * @return the discount
	 */
	public int getDiscount() {
		return discount;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the money
	 */
	public double getMoney() {
		return money;
	}

	/**
	 * @return the employee1Name
	 */
	public String getEmployee1Name() {
		return employee1Name;
	}

	/**
	 * @return the employee2Name
	 */
	public String getEmployee2Name() {
		return employee2Name;
	}

	/**
	 * @return the employee3Name
	 */
	public String getEmployee3Name() {
		return employee3Name;
	}

	/**
	 * @return the createdAt
	 */
	public String getCreatedAt() {
		return createdAt;
	}

	/**
	 * @return the smallSignature
	 */
	public String getSmallSignature() {
		return smallSignature;
	}
}
