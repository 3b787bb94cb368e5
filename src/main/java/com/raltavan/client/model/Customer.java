package com.raltavan.client.model;

import java.io.Serializable;

/**
 * 客户(顾客在某门店的会员身份)
 */
public class Customer implements Serializable{

	/**客户ID*/
	private int id;

	/**公司ID*/
	private int companyId;

	/**门店ID*/
	private int shopId;

	/**门店名称*/
	private String shopName;

	/**专属美容师ID*/
	private int ownerId;

	/**专属美容师姓名*/
	private String ownerName;

	/**储值余额*/
	private Double money;

	/**欠款金额*/
	private Double oweMoney;

	/**单次折扣 0-100*/
	private Double serviceDiscount;

	/**疗程卡折扣 0-100*/
	private Double cardDiscount;

	/**产品折扣 0-100*/
	private Double itemDiscount;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the companyId
	 */
	public int getCompanyId() {
		return companyId;
	}

	/**
	 * @return the shopId
	 */
	public int getShopId() {
		return shopId;
	}

	/**
	 * @return the shopName
	 */
	public String getShopName() {
		return shopName;
	}

	/**
	 * @return the ownerId
	 */
	public int getOwnerId() {
		return ownerId;
	}

	/**
	 * @return the ownerName
	 */
	public String getOwnerName() {
		return ownerName;
	}

	/**
	 * @return the money
	 */
	public Double getMoney() {
		return money;
	}

	/**
	 * @return the oweMoney
	 */
	public Double getOweMoney() {
		return oweMoney;
	}

	/**
	 * @return the serviceDiscount
	 */
	public Double getServiceDiscount() {
		return serviceDiscount;
	}

	/**
	 * @return the cardDiscount
	 */
	public Double getCardDiscount() {
		return cardDiscount;
	}

	/**
	 * @return the itemDiscount
	 */
	public Double getItemDiscount() {
		return itemDiscount;
	}
}
