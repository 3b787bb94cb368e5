package com.raltavan.client.model;

import java.io.Serializable;

/**
 * A product or service entry with price, card price and duration fields; nothing is checked or
 * derived except the display name.
 */
public class Product implements Serializable{

	/**
	 * The duration step is in minutes. For example, three steps give 90 minutes.
	 */
	public static final int DEFAULT_DURATION_STEP = 30 ; //默认时长步进30分钟

	/**产品唯一ID*/
	private int id;
	
	/**产品名称*/
	private String name ;
	
	/**产品分类ID*/
	private int categoryId ;
	
	/**产品分类名称*/
	private String categoryName ;
	
	/**产品封面图片*/
	private String cover ;
	
	/**产品封面图片-大尺寸*/
	private String largeCover ;
	
	/**产品封面图片-中等尺寸*/
	private String middleCover ;
	
	/**产品封面图片-小尺寸*/
	private String smallCover ;
	
	/**产品描述*/
	private String description ;
	
	/**产品价格*/
	private double price ;
	
	/**产品卡维度价格*/
	private double cardPrice ;
	
	/**可划卡次数*/
	private int cardCount ;
	
	/**默认产品耗时*/
	private int duration ;
	
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the categoryId
	 */
	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * @param categoryid the categoryId to set
	 */
	public void setCategoryId(int categoryid) {
		this.categoryId = categoryid;
	}

	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @param categoryname the categoryName to set
	 */
	public void setCategoryName(String categoryname) {
		this.categoryName = categoryname;
	}

	/**
	 * @return the cover
	 */
	public String getCover() {
		return cover;
	}

	/**
	 * @param cover the cover to set
	 */
	public void setCover(String cover) {
		this.cover = cover;
	}

	/**
	 * @return the smallCover
	 */
	public String getSmallCover() {
		return smallCover;
	}

	/**
	 * @param smallcover the smallCover to set
	 */
	public void setSmallCover(String smallcover) {
		this.smallCover = smallcover;
	}

	/**
	 * @return the middleCover
	 */
	public String getMiddleCover() {
		return middleCover;
	}

	/**
	 * @param middleCover the middleCover to set
	 */
	public void setMiddleCover(String middleCover) {
		this.middleCover = middleCover;
	}

	/**
	 * @return the largeCover
	 */
	public String getLargeCover() {
		return largeCover;
	}

	/**
	 * @param largeCover the largeCover to set
	 */
	public void setLargeCover(String largeCover) {
		this.largeCover = largeCover;
	}

	/**
	 * @return the price
	 */
	public double getPrice() {
		return price;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * @return the cardPrice
	 */
	public double getCardPrice() {
		return cardPrice;
	}

	/**
	 * @param cardprice the cardPrice to set
	 */
	public void setCardPrice(double cardprice) {
		this.cardPrice = cardprice;
	}

	/**
	 * @return the cardCount
	 */
	public int getCardCount() {
		return cardCount;
	}

	/**
	 * @param cardcount the cardCount to set
	 */
	public void setCardCount(int cardcount) {
		this.cardCount = cardcount;
	}

	/**
	 * @return the duration
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * @param duration the duration to set
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * @return a friendlyName
	 */
	public String getFriendlyName(){
		// The name followed by the minutes. For example, name "Massage" and duration 60 give
		// "Massage(60分钟)". A null name gives "null(60分钟)", and an unset duration shows 0.
		return name+"("+duration+"分钟)" ;
	}
}
