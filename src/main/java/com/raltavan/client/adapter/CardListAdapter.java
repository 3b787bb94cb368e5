package com.raltavan.client.adapter;

import android.widget.AbsListView;

import com.raltavan.client.model.Card;
import com.raltavan.mybframe.adapter.ListPicassoAdapter;
import com.raltavan.mybframe.constant.RestAction;
import com.raltavan.mybframe.ui.ViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CardListAdapter extends ListPicassoAdapter<Card>{
	
	public CardListAdapter(AbsListView view, int mItemLayoutId) {
		super(view, mItemLayoutId);
	}

	public CardListAdapter(AbsListView view,List<Card> mDatas, int itemLayoutId) {
		super(view, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, Card item, boolean isScrolling) {
		
	}

	@Override
	protected void loadData(RestAction restAction) {
		
	}

	/**
	 * This returns the shared default Picasso instance for the adapter's context.
	 */
	@Override
	protected Picasso getCustomPicasso() {
		return Picasso.with(mContext);
	}

}
