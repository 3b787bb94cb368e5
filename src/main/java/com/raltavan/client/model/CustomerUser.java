package com.raltavan.client.model;

import java.io.Serializable;

/**
 * 顾客用户(登录账号)
 */
public class CustomerUser implements Serializable{

	/**用户ID*/
	private int id;

	/**姓名*/
	private String name;

	/**手机号*/
	private String mobile;

	/**头像地址*/
	private String avatar;

	/**性别 0:女 1:男*/
	private int gender;

	/**生日 yyyy-MM-dd*/
	private String birthday;

	/**生日类型 0:阳历 1:农历*/
	private int birthdayType;

	/**用户令牌*/
	private String token;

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
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @return the avatar
	 */
	public String getAvatar() {
		return avatar;
	}

	/**
	 * @return the gender
	 */
	public int getGender() {
		return gender;
	}

	/**
	 * @param gender the gender to set
	 */
	public void setGender(int gender) {
		this.gender = gender;
	}

	/**
	 * @return the birthday
	 */
	public String getBirthday() {
		return birthday;
	}

	/**
	 * @param birthday the birthday to set
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * @return the birthdayType
	 */
	public int getBirthdayType() {
		return birthdayType;
	}

	/**
	 * @param birthdayType the birthdayType to set
	 */
	public void setBirthdayType(int birthdayType) {
		this.birthdayType = birthdayType;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}
}
