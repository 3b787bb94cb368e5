package com.raltavan.client.model;

/**
 * 项目分类
 */
public class Category {

	/**分类ID*/
	private int id;

	/**分类名称*/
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
