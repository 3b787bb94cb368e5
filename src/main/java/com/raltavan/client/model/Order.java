package com.raltavan.client.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 预约订单
 */
public class Order implements Serializable{

	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss" ; //时间格式, 与接口的日期格式一致

	/**订单ID*/
	private int id;

	/**美容师ID*/
	private int userId;

	/**美容师姓名*/
	private String userName;

	/**门店ID*/
	private int shopId;

	/**门店名称*/
	private String shopName;

	/**客户ID*/
	private int customerId;

	/**项目ID*/
	private int productId;

	/**项目名称*/
	private String productName;

	/**服务时长(分钟)*/
	private int duration;

	/**项目分类ID*/
	private int categoryId;

	/**疗程卡ID*/
	private int cardId;

	/**上门服务地址ID*/
	private int customerUserAddressId;

	/**上门服务地址*/
	private String customerUserAddressName;

	/**预约类型 0:到店 1:上门*/
	private int orderType;

	/**开始时间*/
	private Date startTime;

	/**结束时间*/
	private Date endTime;

	/**订单状态 进行中:0,2,3,9 已取消:1 已到店:8 已完成:10,11,12*/
	private int status;

	/**是否已评价*/
	private boolean commented;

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

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the shopId
	 */
	public int getShopId() {
		return shopId;
	}

	/**
	 * @param shopId the shopId to set
	 */
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	/**
	 * @return the shopName
	 */
	public String getShopName() {
		return shopName;
	}

	/**
	 * @param shopName the shopName to set
	 */
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * @return the customerId
	 */
	public int getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerId the customerId to set
	 */
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	/**
	 * @return the productId
	 */
	public int getProductId() {
		return productId;
	}

	/**
	 * @param productId the productId to set
	 */
	public void setProductId(int productId) {
		this.productId = productId;
	}

	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * @param productName the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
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
	 * @return the categoryId
	 */
	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * @param categoryId the categoryId to set
	 */
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @return the cardId
	 */
	public int getCardId() {
		return cardId;
	}

	/**
	 * @param cardId the cardId to set
	 */
	public void setCardId(int cardId) {
		this.cardId = cardId;
	}

	/**
	 * @return the customerUserAddressId
	 */
	public int getCustomerUserAddressId() {
		return customerUserAddressId;
	}

	/**
	 * @param customerUserAddressId the customerUserAddressId to set
	 */
	public void setCustomerUserAddressId(int customerUserAddressId) {
		this.customerUserAddressId = customerUserAddressId;
	}

	/**
	 * @return the customerUserAddressName
	 */
	public String getCustomerUserAddressName() {
		return customerUserAddressName;
	}

	/**
	 * @param customerUserAddressName the customerUserAddressName to set
	 */
	public void setCustomerUserAddressName(String customerUserAddressName) {
		this.customerUserAddressName = customerUserAddressName;
	}

	/**
	 * @return the orderType
	 */
	public int getOrderType() {
		return orderType;
	}

	/**
	 * @param orderType the orderType to set
	 */
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	/**
	 * @return the startTime
	 */
	public Date getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the endTime
	 */
	public Date getEndTime() {
		return endTime;
	}

	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return the commented
	 */
	public boolean isCommented() {
		return commented;
	}

	/**
	 * 由项目生成新订单
	 * @param categoryProduct 选中的项目
	 * @return 该项目的新订单
	 */
	public static Order createFrom(CategoryProduct categoryProduct) {
		Order order = new Order();
		order.setProductId(categoryProduct.getId());
		order.setProductName(categoryProduct.getName());
		order.setDuration(categoryProduct.getDuration());
		order.setCategoryId(categoryProduct.getCategoryid());
		return order;
	}

	/**
	 * @return the startTime 格式yyyy-MM-dd HH:mm:ss, 未设置时为null
	 */
	public String getStartTimeStr() {
		return startTime == null ? null : new SimpleDateFormat(TIME_FORMAT).format(startTime);
	}

	/**
	 * @return a friendlyProductName, or null while no product is chosen (the screen then shows its hint)
	 */
	public String getFriendlyProductName() {
		return isSetProduct() ? productName+"("+duration+"分钟)" : null;
	}

	/**
	 * @return 是否已有订单ID(已有为修改, 否则为新建)
	 */
	public boolean isSetId() {
		return id > 0;
	}

	/**
	 * @return 是否已选美容师
	 */
	public boolean isSetUser() {
		return userId > 0;
	}

	/**
	 * @return 是否已选项目
	 */
	public boolean isSetProduct() {
		return productId > 0;
	}

	/**
	 * @return 是否有项目分类
	 */
	public boolean isSetCategory() {
		return categoryId > 0;
	}

	/**
	 * @return 是否使用疗程卡
	 */
	public boolean isSetCard() {
		return cardId > 0;
	}

	/**
	 * @return 是否已选上门地址(清空地址名称即视为未选)
	 */
	public boolean isSetAddress() {
		return customerUserAddressId > 0 && customerUserAddressName != null;
	}

	/**
	 * @return 到店预约, 或已选地址的上门预约
	 */
	public boolean isTypeValid() {
		return orderType == 0 || isSetAddress();
	}
}
