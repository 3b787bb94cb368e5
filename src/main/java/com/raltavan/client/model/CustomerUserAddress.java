package com.raltavan.client.model;

/**
 * 顾客的上门服务地址
 */
public class CustomerUserAddress {

	/**地址ID*/
	private int id;

	/**地址*/
	private String name;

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
}
