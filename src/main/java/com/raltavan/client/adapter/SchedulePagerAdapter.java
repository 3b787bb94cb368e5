/*
 * Supplies one fragment and one tab title per OrderPagerItem to a ViewPager, building each
 * fragment from the item's class name and arguments.
 */
package com.raltavan.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.raltavan.client.ClientApp;
import com.raltavan.client.entity.OrderPagerItem;

import java.util.List;

public class SchedulePagerAdapter extends FragmentPagerAdapter {

	/**
	 * Must be set, either through the second constructor or through setTabStrips, before the pager
	 * asks for the count, because getCount reads its size directly.
	 */
	private List<OrderPagerItem> tabStrips;

	public SchedulePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public SchedulePagerAdapter(FragmentManager fm, List<OrderPagerItem> tabStrips) {
		super(fm);
		this.tabStrips = tabStrips;
	}
	public void setTabStrips(List<OrderPagerItem> items) {
		this.tabStrips = items;
	}
	@Override
	public Fragment getItem(int position) {
		return Fragment.instantiate(ClientApp.getContext(), tabStrips.get(position).getClazz().getName(), tabStrips.get(position).getArgs());
		// 传入fragement的名字，及需要传入的参数，返回生产出的fragment
	}

	@Override
	public int getCount() {
		return tabStrips.size();
	}

	/** 这里返回的CharSequence就是tab的名字 */
	@Override
	public CharSequence getPageTitle(int position) {
		return tabStrips.get(position).getTitle();
	}

}
