package com.raltavan.client.model;

/**
 * 订单评价
 */
public class OrderComment {

	/**评价人姓名*/
	private String customerUserName;

	/**评价人头像*/
	private String customerUserAvatar;

	/**评价时间*/
	private String createdAt;

	/**评价内容*/
	private String content;

	/**
	 * @return the customerUserName
	 */
	public String getCustomerUserName() {
		return customerUserName;
	}

	/**
	 * @return the customerUserAvatar
	 */
	public String getCustomerUserAvatar() {
		return customerUserAvatar;
	}

	/**
	 * @return the createdAt
	 */
	public String getCreatedAt() {
		return createdAt;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
}
