/*
 * Holds integer codes shared across the client: request codes run from 100 to 106, and the
 * image-source types take 1001 to 1003. The two groups sit in separate ranges, so no value appears
 * in both.
 */
package com.raltavan.client.util;

public class AppConstant {
	
	public final static int SQUARE 							= 0;
	
	/**
	 * Request codes are consecutive, so a new one should take 107 to stay distinct from the rest.
	 */
	public static final int CATEGORY_REQUEST_CODE 			= 100;  //分类
	
	public static final int BEAUTICIAN_REQUEST_CODE			= 101;   //美容师

	public static final int BIRTHDAY_REQUEST_CODE			= 102;   //生日
	
	public static final int PERSONAL_REQUEST_CODE			= 103;   //个人信息
	
	public static final int ADDRESS_REQUEST_CODE			= 104; 	 //地址
	
	public static final int NICKNAME_REQUEST_CODE			= 105; 	 //昵称
	
	public static final int ADD_ADDRESS_REQUEST_CODE		= 106; 	 //添加地址
	
	public static final int CAMERA_IMG_TYPE					= 1001; //拍照得到的头像
	
	public static final int PHOTO_IMG_TYPE					= 1002; //相册得到的头像
	
	public static final int CUT_IMG_TYPE					= 1003; 	//从Camera裁剪得到的头像

}
