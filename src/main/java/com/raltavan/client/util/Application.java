/*
 * Keeps in-memory session state for the client: a singleton that holds the account, password,
 * customer list and shop hours, plus a static login flag and customer user shared by all callers.
 * setShopStartEndTime stores the opening and closing times as strings and then parses each one
 * into an hour, a minute and an "H:MM" prefix. Until then those getters return 0 and "". The shown
 * code writes none of these values to storage, so they last only as long as the process.
 */
package com.raltavan.client.util;

import com.raltavan.client.model.Customer;
import com.raltavan.client.model.CustomerUser;

import java.util.List;

public class Application {
	private static final String LOG_TAG = Application.class
			.getSimpleName();

	private static Application mApp = new Application();
	private static boolean mLoginStatus = false;
	
	private String mAccount;
	private String mPwd;
	
	private String mShopStartTime;
	private String mShopEndTime;
	
	private int mStartHour = 0;
	private int mStartMinute = 0;
	private int mEndHour = 0;
	private int mEndMinute = 0;
	
	private String mStartHourMinuteStr = "";
	private String mEndHourMinuteStr = "";
	
	public int getStartHour()
	{
		return mStartHour;
	}
	
	public int getStartMinute()
	{
		return mStartMinute;
	}
	
	public int getEndHour()
	{
		return mEndHour;
	}
	
	public int getEndMinute()
	{
		return mEndMinute;
	}

	private List<Customer> mCustomers;
	private static CustomerUser customerUser;
	/**
	 * @return app
	 */
	public static Application getInstance() {
		if (mApp == null) {
			mApp = new Application();
		}
		return mApp;
	}

	public static boolean getLoginStatus() {
		return mLoginStatus;
	}

	public static void setLoginStatus(boolean loginstatus) {
		mLoginStatus = loginstatus;
	}
	
	public String getShopStartTime() {
		return mShopStartTime;
	}
	
	public String getStartHourMinuteStr(){
		return mStartHourMinuteStr;
	}
	
	public String getEndHourMinuteStr(){
		return mEndHourMinuteStr;
	}
	
	/**
	 * Each field must be assigned before its two cal methods run, because those methods parse the
	 * field rather than the parameters.
	 */
	public void setShopStartEndTime(String shopstarttime, String shopendtime) {
		mShopStartTime = shopstarttime;
		calStartTimeHour();
		calStartTimeMinute();
		mShopEndTime = shopendtime;
		calEndTimeHour();
		calEndTimeMinute();
	} 

	public String getShopEndTime() {
		return mShopEndTime;
	}
	
	public void calStartTimeHour(){
		if (mShopStartTime != null){
			int colonindex = mShopStartTime.indexOf(":");
			// A string with no colon, or with a colon as its first character, is skipped and the
			// previous parsed values stay in place.
			if (colonindex > 0){
				// Keeps the hour digits, the colon and the next two characters: for "9:30:00"
				// colonindex is 1, which gives "9:30" and hour 9. Fewer than two characters after
				// the colon throws StringIndexOutOfBoundsException, and a non-numeric hour throws
				// NumberFormatException.
				mStartHourMinuteStr = mShopStartTime.substring(0, colonindex+3);
				mStartHour = Integer.valueOf(mShopStartTime.substring(0, colonindex));
			}
		}
	}
	
	public void calStartTimeMinute(){
		if (mShopStartTime != null){
			int colonindex = mShopStartTime.indexOf(":");
			if (colonindex > 0){
				// Reads exactly the two characters after the colon, so "09:05" gives 5, while
				// "09:5" throws.
				mStartMinute = Integer.valueOf(mShopStartTime.substring(colonindex+1, colonindex+3));
			}
		}
	}
	
	public void calEndTimeHour()
	{
		
		if (mShopEndTime != null){
			int colonindex = mShopEndTime.indexOf(":");
			if (colonindex > 0){
				mEndHour = Integer.valueOf(mShopEndTime.substring(0, colonindex));
				// Same slicing as the start time: "18:45" gives hour 18 and "18:45".
				mEndHourMinuteStr = mShopEndTime.substring(0, colonindex+3);
			}
		}	
	}
	
	public void calEndTimeMinute(){
		if (mShopEndTime != null){
			int colonindex = mShopEndTime.indexOf(":");
			if (colonindex > 0){
				mEndMinute = Integer.valueOf(mShopEndTime.substring(colonindex+1, colonindex+3));
			}
		}
	}
	

	public List<Customer> getCustomers() {
		return mCustomers;
	}

	public void setCustomers(List<Customer> customers) {
		mCustomers = customers;
	}

	public static CustomerUser getCustomerUser() {
		return customerUser;
	}

	public static void setCustomerUser(CustomerUser mCustomer) {
		customerUser = mCustomer;
	}

	public String getPwd() {
		return mPwd;
	}

	public void setPwd(String pwd) {
		this.mPwd = pwd;
	}

	public String getAccount() {
		return mAccount;
	}

	public void setAccount(String account) {
		this.mAccount = account;
	}

}
