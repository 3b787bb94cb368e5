/*
 * Reads and writes app settings in the private SharedPreferences file named "setting" through a
 * lazily created singleton. Each put or get first calls getSharedPreferences(context) to refresh
 * the stored handle, so any accessor works without separate setup as long as a Context is passed.
 * Typed accessors for cookie, shop, company, customer, account, avatar, screen size and list
 * position map onto the key constants. A missing string comes back as "" and a missing int as -1.
 * The image path is kept only in a static field, not in the file.
 */
package com.raltavan.client.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	private static SharedPreferencesUtil mSharedPreferencesUtil;
	
	/**
	 * The key constants are public and not final, so reassigning one changes which entry every
	 * later call reads and writes.
	 */
	public static String WIDTH_PIXELS = "widthPixels";
	public static String HEIGHT_PIXELS = "heightPixels";
	public static String SCREEN_DENSITY = "density";
	public static String SCREEN_DENSITY_DPI = "densityDpi";
	
	public static String COMPANY_ID = "companyid";
	public static String SHOP_ID = "shopid";
	public static String SHOP_NAME = "shopname";
	
	public static String CUSTOMER_ID = "customerid";
	
	public static String ACCOUNT = "account";
	
	public static String AVATAR = "avatar";
	
	public static String LISTVIEW_INDEX = "listviewindex";
	
	/**
	 * Set by getSharedPreferences and read by every put and get method right after they call it.
	 */
	private SharedPreferences mSharedPreferences;
	
	public static String imgPath;  
	
	public static SharedPreferencesUtil getInstance(){
		if (mSharedPreferencesUtil == null){
			mSharedPreferencesUtil = new SharedPreferencesUtil();
		}
		
		return mSharedPreferencesUtil;
	}
	
	/**
	 * Returns nothing; it stores the handle in mSharedPreferences, which each put and get method
	 * sets this way before reading it.
	 */
	public void getSharedPreferences(Context context){
		//Mode_private只对创建应用可见
		mSharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
	}
	
	public void putString(Context context, String key, String value){
		getSharedPreferences(context);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(key, value);
		// commit() writes synchronously and returns whether it succeeded; that result is dropped
		// here.
		editor.commit();  //提交更改
	}
	 
	public void putInt(Context context, String key, int value){
		getSharedPreferences(context);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();  //提交更改
	}
	
	
	public String getString(Context context, String key){
		getSharedPreferences(context);
		return mSharedPreferences.getString(key, ""); //""为默认值，如果当前没有存在setting.xml或者没有找到对应key的值，就会返回默认值
	}
	
	public int getInt(Context context, String key){
		getSharedPreferences(context);
		// Because -1 is the default, a caller cannot tell a stored -1 from a key that was never
		// written.
		return mSharedPreferences.getInt(key, -1); //-1为默认值，如果当前没有存在setting.xml或者没有找到对应key的值，就会返回默认值
	}
	
	
	public void setCookie(Context context, String cookie)
	{
		// The cookie uses the literal key "cookie" rather than one of the constants above.
		putString(context, "cookie", cookie);
	}
	
	public String getCookie(Context context)
	{
		return getString(context, "cookie");
	}
	
	public void setShopId(Context context, int shopid){
		putInt(context, SHOP_ID, shopid);
	}
	
	public int getShopId(Context context){
		return getInt(context, SHOP_ID);
	}
	
	public void setShopName(Context context, String shopname){
		putString(context, SHOP_NAME, shopname);
	}
	
	public String getShopName(Context context){
		return getString(context, SHOP_NAME);
	}

	public void setCompanyId(Context context, int companyid) {
		putInt(context, COMPANY_ID, companyid);		
	}
	
	public int getCompanyId(Context context) {
		return getInt(context, COMPANY_ID);		
	}
	
	public void setCustomerId(Context context, int customerid){
		putInt(context, CUSTOMER_ID, customerid);
	}
	
	public int getCustomerId(Context context){
		return getInt(context, CUSTOMER_ID); //-1为默认值，如果当前没有存在setting.xml或者没有找到对应key的值，就会返回默认值
	}
	
	/**
	 * Returns -1 until setScreenWidthPixel has stored a value.
	 */
	public int getScreenWidthPixel(Context context){
		return getInt(context, WIDTH_PIXELS);
	}
	
	public void setScreenWidthPixel(Context context, int widthpixel){
		putInt(context, WIDTH_PIXELS, widthpixel);
	}
	
	public int getScreenHeightPixel(Context context){
		return getInt(context, HEIGHT_PIXELS);
	}
	
	public void setScreenHeightPixel(Context context, int heightpixel){
		putInt(context, HEIGHT_PIXELS, heightpixel);
	}
	
	public String getAccount(Context context){
		return getString(context, ACCOUNT);
	}
	
	public void setAccount(Context context, String account){
		putString(context, ACCOUNT, account);
	}
	
	/**
	 * Held only in memory: null until setImgPath is called, and gone when the process ends.
	 */
	public static String getImgPath(){
		return imgPath;
	}
	
	public static void setImgPath(String path){
		imgPath = path;
	}
	
	public void setAvatar(Context context, String avatar){
		putString(context, AVATAR, avatar);
	}
	
	public String getAvatar(Context context){
		return getString(context, AVATAR);
	}
	
	/**
	 * The position is stored under LISTVIEW_INDEX and reads back as -1 before the first write.
	 */
	public void setListviewIndex(Context context, int listviewid){
		putInt(context, LISTVIEW_INDEX, listviewid);
	}
	
	public int getListviewIndex(Context context){
		return getInt(context, LISTVIEW_INDEX); //-1为默认值，如果当前没有存在setting.xml或者没有找到对应key的值，就会返回默认值
	}
	
}
