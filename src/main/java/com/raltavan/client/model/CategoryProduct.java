package com.raltavan.client.model;

import java.io.Serializable;

/**
 * 项目列表的一行(分类标题或项目), 仅客户端使用
 */
public class CategoryProduct implements Serializable{

	/**分类ID或项目ID*/
	private int id;

	/**分类名称或项目名称*/
	private String name;

	/**行类型 0:分类 1:项目*/
	private int mainflag;

	/**分类下是否有项目*/
	private boolean subexistflag;

	/**项目分类ID*/
	private int categoryid;

	/**项目时长(分钟)*/
	private int duration;

	/**项目价格*/
	private double price;

	/**疗程卡价格*/
	private double cardPrice;

	/**疗程卡次数*/
	private int cardCount;

	/**封面图片*/
	private String cover;

	/**封面图片-大尺寸*/
	private String largeCover;

	/**项目描述*/
	private String description;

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
	 * @return the mainflag
	 */
	public int getMainflag() {
		return mainflag;
	}

	/**
	 * @param mainflag the mainflag to set
	 */
	public void setMainflag(int mainflag) {
		this.mainflag = mainflag;
	}

	/**
	 * @return the subexistflag
	 */
	public boolean getSubexistflag() {
		return subexistflag;
	}

	/**
	 * @param subexistflag the subexistflag to set
	 */
	public void setSubexistflag(boolean subexistflag) {
		this.subexistflag = subexistflag;
	}

	/**
	 * @return the categoryid
	 */
	public int getCategoryid() {
		return categoryid;
	}

	/**
	 * @param categoryid the categoryid to set
	 */
	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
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
	 * @param cardPrice the cardPrice to set
	 */
	public void setCardPrice(double cardPrice) {
		this.cardPrice = cardPrice;
	}

	/**
	 * @return the cardCount
	 */
	public int getCardCount() {
		return cardCount;
	}

	/**
	 * @param cardCount the cardCount to set
	 */
	public void setCardCount(int cardCount) {
		this.cardCount = cardCount;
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
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
}
