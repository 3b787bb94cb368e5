package com.raltavan.client.model;

import com.raltavan.client.entity.TradeItem;
import java.util.List;

/**
 * 疗程卡
 */
public class Card {

	/**疗程卡ID*/
	private int id;

	/**项目ID*/
	private int productId;

	/**项目名称*/
	private String productName;

	/**项目时长(分钟)*/
	private int productDuration;

	/**项目分类ID*/
	private int categoryId;

	/**项目分类名称*/
	private String categoryName;

	/**总次数*/
	private int count;

	/**剩余次数*/
	private int remainCount;

	/**价格*/
	private double price;

	/**是否已退卡*/
	private boolean returned;

	/**购卡时间*/
	private String time;

	/**收银员姓名*/
	private String cashierName;

	/**使用记录*/
	private List<TradeItem> tradeItems;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the productId
	 */
	public int getProductId() {
		return productId;
	}

	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * @return the productDuration
	 */
	public int getProductDuration() {
		return productDuration;
	}

	/**
	 * @return the categoryId
	 */
	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the remainCount
	 */
	public int getRemainCount() {
		return remainCount;
	}

	/**
	 * @return the price
	 */
	public double getPrice() {
		return price;
	}

	/**
	 * @return the returned
	 */
	public boolean isReturned() {
		return returned;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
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
}
