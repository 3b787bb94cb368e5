/*
 * Generic adapter on ListBaseAdapter, where HomeCosmetologist is a type parameter that hides any
 * class of that name. convert leaves each row as the base class built it, and getCount returns the
 * base class count.
 */
package com.raltavan.client.adapter;

import android.widget.AbsListView;

import com.raltavan.mybframe.adapter.ListBaseAdapter;
import com.raltavan.mybframe.ui.ViewHolder;

import java.util.List;

public class HomeAdapter<HomeCosmetologist> extends ListBaseAdapter<HomeCosmetologist> {

	private List<HomeCosmetologist> mList;

	public HomeAdapter(AbsListView view, int itemLayoutId) {
		super(view, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, HomeCosmetologist item, boolean isScrolling) {

	}

	@Override
	public int getCount() {
		return super.getCount();
	}

}
