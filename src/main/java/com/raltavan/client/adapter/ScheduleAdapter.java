/*
 * Pages through orders from OrderApi for a list view, building a page query and handing the
 * response to the base adapter's default callback for the given action.
 */
package com.raltavan.client.adapter;

import android.widget.AbsListView;

import com.raltavan.client.api.ApiClient;
import com.raltavan.client.api.OrderApi;
import com.raltavan.client.model.Order;
import com.raltavan.mybframe.adapter.ListPicassoAdapter;
import com.raltavan.mybframe.constant.QueryParam;
import com.raltavan.mybframe.constant.RestAction;
import com.raltavan.mybframe.ui.ViewHolder;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class ScheduleAdapter extends ListPicassoAdapter<Order> {

	private OrderApi orderApi;

	public ScheduleAdapter(AbsListView absListView, int layoutId) {
		super(absListView, layoutId);
		this.orderApi = ApiClient.getInstance().create(OrderApi.class);
	}

	public Map<String, String> generateQueryParams(int page) {
		Map<String, String> params = new HashMap<String, String>();
		// The page is sent as its decimal string, so 3 becomes "3".
		params.put(QueryParam.PAGE.getParam(), page + "");
		return params;
	}

	@Override
	protected Picasso getCustomPicasso() {
		return Picasso.with(mContext);
	}

	@Override
	protected void loadData(RestAction action) {
		// Init, refresh and update always reload page 1; any other action asks for the next page,
		// or for page 1 when no pagination has been received yet.
		int nextPage = getPagination() == null ? 1 : getNextPage();
		int page = action == RestAction.INIT || action == RestAction.REFRESH || action == RestAction.UPDATE ? 1: nextPage;
		Map<String, String> params = generateQueryParams(page);
		orderApi.getAll(params, defaultCallback(action));
	}

	@Override
	public void convert(ViewHolder holder, Order item, boolean isScrolling) {

	}
}
