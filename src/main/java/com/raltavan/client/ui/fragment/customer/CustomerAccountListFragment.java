/*
 * Shows one customer's accounts and sends each tap to the matching detail screen. The customer
 * arrives serialized in the fragment arguments, and its id drives a single account request. The
 * list view receives the adapter only when that request succeeds. Debit accounts open an account
 * detail, while credit accounts open card and/or trade details. The trade screen is started with a
 * request code so the list can be redrawn on return, and page analytics bracket resume and pause.
 */
package com.raltavan.client.ui.fragment.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltavan.client.R;
import com.raltavan.client.adapter.CustomerAccountAdapter;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.Account;
import com.raltavan.client.model.Customer;
import com.raltavan.client.service.AccountService;
import com.raltavan.client.ui.activity.account.AccountDetailActivity;
import com.raltavan.client.ui.activity.card.CardDetailActivity;
import com.raltavan.client.ui.activity.trade.TradeDetailActivity;
import com.raltavan.client.util.GoPageUtil;
import com.raltavan.mybframe.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomerAccountListFragment extends BaseFragment implements CustomerAccountAdapter.OnMyListItemClickListener {
	private final static String LOG_TAG        = CustomerAccountListFragment.class.getSimpleName();
	/**
	 * Request code passed when opening trade detail and matched in onActivityResult to redraw the
	 * list.
	 */
	private static final int    REQUEST_TRADE_DETAIL=10;
	private ListView listView = null;
	private CustomerAccountAdapter adapter;
	private Customer customer;
	private int customerId;
	private OnMyRefreshClickListener refreshListener;

	@Override @Nullable public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.common_xlistview, container, false);
		// The creator must supply arguments. The customer itself may be absent, in which case id 0
		// is requested.
		customer=(Customer) this.getArguments().getSerializable("customer");
		customerId = customer == null ? 0 : customer.getId();

		listView = (ListView) mView.findViewById(R.id.common_xlistview);
		adapter = new CustomerAccountAdapter(this.getActivity());
		adapter.setCanDelete(true);
		adapter.setListItemClickListener(this);


		AccountService accountService = ApiClient.getInstance()
				.create(AccountService.class);
		// The second argument is 1 on this call. The failure callback is empty, so a failed
		// request leaves the list without an adapter and reports nothing.
		accountService.getAccount(customerId, 1, new Callback<List<Account>>() {
			@Override
			public void success(List<Account> data, Response response) {
				adapter.setData(data);
				adapter.notifyDataSetChanged();
				// Because the adapter is set here rather than at creation, rows exist to be tapped
				// only after a successful load.
				listView.setAdapter(adapter);
			}

			@Override
			public void failure(RetrofitError error) {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				Account item = (Account)parent.getItemAtPosition(position);
				ClientLog.logi(LOG_TAG,"CustomerAccountListFragment type="+item.getAccountType()+",cardid="+item.getCardId()+",tradeid="+item.getTradeId());
				// Example: a credit account with cardId 5 and tradeId 9 puts both ids into the
				// same bundle and starts two screens, card detail first and then trade detail. An
				// id of 0 skips its screen, and types other than debit or credit do nothing.
				if (item.getAccountType()==Account.ACCOUNT_TYPE_DEBIT) {
					bundle.putInt("accountId",item.getId());
					GoPageUtil.goPage(CustomerAccountListFragment.this.getActivity(), AccountDetailActivity.class, bundle);
				}else if (item.getAccountType()==Account.ACCOUNT_TYPE_CREDIT ) {
					if (item.getCardId()!=0) {
						bundle.putInt("cardId", item.getCardId());
						GoPageUtil.goPage(CustomerAccountListFragment.this.getActivity(), CardDetailActivity.class, bundle);
					}
					if (item.getTradeId()!=0) {
						bundle.putInt("tradeId",item.getTradeId());
						// This overload takes the fragment itself and REQUEST_TRADE_DETAIL, the
						// code that onActivityResult below checks.
						GoPageUtil.goPage(CustomerAccountListFragment.this,TradeDetailActivity.class,bundle,REQUEST_TRADE_DETAIL);
					}
				}
			}
		});

		return mView;
	}

	@Override
	public void setOnItemClick(Account account, int position) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_TRADE_DETAIL:
					adapter.notifyDataSetChanged();
					break;
			}
		}
	}

	/**刷新接口**/
	public interface OnMyRefreshClickListener{
		public void setOnRefreshCustomer();
	}

	/**设置事件**/
	public void setRefreshClickListener(OnMyRefreshClickListener listener){
		// Stores the callback used for customer refresh requests, replacing any earlier one.
		this.refreshListener=listener;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Start and end use the same page name, so each resume is paired with the following pause.
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
}
