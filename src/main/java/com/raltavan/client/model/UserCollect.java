package com.raltavan.client.model;

/**
 * 喜欢(收藏美容师)
 */
public class UserCollect {

	/**美容师ID*/
	private int userId;

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}
}
