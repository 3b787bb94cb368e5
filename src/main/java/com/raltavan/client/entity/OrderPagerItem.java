/*
 * Describes one pager page whose fragment class is always ScheduleListFragment, with a title taken
 * from the order type.
 */
package com.raltavan.client.entity;

import android.os.Bundle;

import com.raltavan.client.constant.OrderType;
import com.raltavan.client.ui.fragment.main.ScheduleListFragment;

public class OrderPagerItem {

	private OrderType mOrderType;

	private Bundle args;
	
	private Class<ScheduleListFragment> clazz;
	
	public OrderPagerItem(OrderType orderType) {
		clazz = ScheduleListFragment.class;
		mOrderType = orderType;
		args = new Bundle();
		// The Bundle is built once here, and getArgs returns this same object, so a caller's
		// changes to it are kept.
		args.putInt("args_type", mOrderType.getType());
	}

	public Class<ScheduleListFragment> getClazz() {
		return clazz;
	}
	
	public CharSequence getTitle() {
		return mOrderType.getTitle();
	}

	public Bundle getArgs() {
		return args;
	}
}
