package com.raltavan.client.model;

/**
 * 喜欢(收藏美容师)
 */
public class UserCollect {

	/**喜欢记录ID*/
	private int id;

	/**美容师ID*/
	private int userId;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}
}
