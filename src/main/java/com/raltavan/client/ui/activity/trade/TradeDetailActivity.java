/*
 * Shows the details of one trade. It reads the trade id from the launching intent, binds an
 * adapter to the grouped list, and fetches the trade asynchronously. The adapter is filled and
 * redrawn when the response arrives.
 */
package com.raltavan.client.ui.activity.trade;

import android.os.Bundle;
import android.widget.Toast;

import com.raltavan.client.R;
import com.raltavan.client.adapter.TradeDetailAdapter;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.model.Trade;
import com.raltavan.client.service.TradeDetailService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.widget.GroupListView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TradeDetailActivity extends ClientBaseActivity {
	private int tradeId;
	private TradeDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_list_detail);
		this.setTitle("详情");
		showLeft(true);
		// The id comes from the "tradeId" extra that list screens put in their bundle. If the
		// extra is absent, the request is sent with 0.
		tradeId = getIntent().getIntExtra("tradeId", 0);
		adapter = new TradeDetailAdapter(TradeDetailActivity.this);
		((GroupListView) findViewById(R.id.group_list_detail)).setAdapter(adapter);
		// The adapter is attached before the request, so the list is already in place when data
		// arrives. On failure the adapter gets no data and only a long toast is shown.
		ApiClient.getInstance().create(TradeDetailService.class).getTradeDetail(tradeId, new Callback<Trade>() {
			@Override
			public void success(Trade trade, Response response) {
				adapter.setData(trade);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void failure(RetrofitError error) {
				Toast.makeText(TradeDetailActivity.this, "网络加载出问题！", Toast.LENGTH_LONG).show();
			}
		});
	}


}
