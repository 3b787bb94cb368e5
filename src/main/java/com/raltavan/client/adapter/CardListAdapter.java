/*
 * Pages the current customer's cards from the server into a list, one row per card, on top of a
 * Picasso-aware list adapter. loadData picks the page and passes the request a default callback
 * for the action. convert fills each row from a Card.
 */
package com.raltavan.client.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.model.Card;
import com.raltavan.client.service.CardService;
import com.raltavan.client.util.SharedPreferencesUtil;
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

	/**
	 * 一行一张卡：项目名、剩余/总次数、价格、是否已退。
	 */
	@Override
	public void convert(ViewHolder helper, Card item, boolean isScrolling) {
		// The price is cast to int, so decimals are dropped: 99.9 shows as 99 followed by the yuan
		// string.
		View row = helper.getConvertView();
		((TextView) row.findViewById(R.id.list_row_card_name)).setText(item.getProductName());
		((TextView) row.findViewById(R.id.list_row_card_count)).setText(mContext.getString(R.string.category_card_remind)
				+ item.getRemainCount() + "/" + item.getCount() + "次");
		((TextView) row.findViewById(R.id.list_row_card_money)).setText((int) item.getPrice() + mContext.getString(R.string.price_yuan));
		((TextView) row.findViewById(R.id.list_row_card_state)).setText(item.isReturned() ? "已退" : "正常");
	}

	/**
	 * 加载当前客户（偏好里保存的customerid）的卡：INIT、REFRESH、UPDATE取第1页，LOAD_MORE取下一页；
	 * 已没有下一页时不再请求，直接结束这次加载。
	 */
	@Override
	protected void loadData(RestAction restAction) {
		if (restAction == RestAction.LOAD_MORE && !hasNextPage()) {
			// afterRequest is still called, with no result, so the caller's end-of-load handling
			// runs even though nothing is fetched.
			requestListener.afterRequest(restAction, null);
			return;
		}
		int page = restAction == RestAction.LOAD_MORE ? getNextPage() : 1;
		ApiClient.getInstance().create(CardService.class).getCard(SharedPreferencesUtil.getInstance().getCustomerId(mContext),
				page, defaultCallback(restAction));
	}

	@Override
	protected Picasso getCustomPicasso() {
		// Uses Picasso's shared instance for this adapter's context.
		return Picasso.with(mContext);
	}

}
