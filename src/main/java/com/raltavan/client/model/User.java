package com.raltavan.client.model;

import java.io.Serializable;

/**
 * 美容师
 */
public class User implements Serializable{

	/**美容师ID*/
	private int id;

	/**姓名*/
	private String name;

	/**头像地址*/
	private String avatar;

	/**是否为我的专属美容师*/
	private boolean isOwner;

	/**喜欢记录ID, 0:未喜欢*/
	private int userCollectId;

	/**评价总数*/
	private int count;

	/**好评数*/
	private int positiveCount;

	/**中评数*/
	private int moderateCount;

	/**差评数*/
	private int negativeCount;

	/**列表分组标记(仅客户端) true:我的美容师 false:其他美容师*/
	private boolean myFlag;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the avatar
	 */
	public String getAvatar() {
		return avatar;
	}

	/**
	 * @return the isOwner
	 */
	public boolean getIsOwner() {
		return isOwner;
	}

	/**
	 * @return the userCollectId
	 */
	public int getUserCollectId() {
		return userCollectId;
	}

	/**
	 * @param userCollectId the userCollectId to set
	 */
	public void setUserCollectId(int userCollectId) {
		this.userCollectId = userCollectId;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the positiveCount
	 */
	public int getPositiveCount() {
		return positiveCount;
	}

	/**
	 * @return the moderateCount
	 */
	public int getModerateCount() {
		return moderateCount;
	}

	/**
	 * @return the negativeCount
	 */
	public int getNegativeCount() {
		return negativeCount;
	}

	/**
	 * @return the myFlag
	 */
	public boolean getMyFlag() {
		return myFlag;
	}

	/**
	 * @param myFlag the myFlag to set
	 */
	public void setMyFlag(boolean myFlag) {
		this.myFlag = myFlag;
	}
}
