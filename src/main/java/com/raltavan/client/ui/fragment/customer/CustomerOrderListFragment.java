/*
 * Shows the cards held by one customer and lets the user open a card or book a session for it. The
 * customer comes serialized in the arguments, and its id loads the card list. The adapter is set
 * on the list only when that load succeeds. A row tap opens card detail by id. The adapter's
 * callback with type 2 builds an Order from customer and card fields and hands it to the schedule
 * screen.
 */
package com.raltavan.client.ui.fragment.customer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltavan.client.R;
import com.raltavan.client.adapter.FrCustomerOrderAdapter;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.model.Card;
import com.raltavan.client.model.Customer;
import com.raltavan.client.model.Order;
import com.raltavan.client.service.CardService;
import com.raltavan.client.ui.activity.card.CardDetailActivity;
import com.raltavan.client.ui.activity.main.ScheduleActivity;
import com.raltavan.client.util.GoPageUtil;
import com.raltavan.mybframe.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomerOrderListFragment extends BaseFragment implements FrCustomerOrderAdapter.OnMyListItemClickListener {
	private ListView listView = null;
	private FrCustomerOrderAdapter adapter;
	private Customer customer;
	private int customerId;

	@Override @Nullable public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.common_xlistview, container, false);
		customer=(Customer) this.getArguments().getSerializable("customer");
		// Without a customer, customerId keeps its field default of 0. A non-positive id is also
		// clamped to 0, so -3 becomes 0.
		if (customer!=null){
			customerId = customer.getId()<=0 ? 0 : customer.getId();
		}
		adapter=new FrCustomerOrderAdapter(this.getActivity());
		adapter.setListItemClickListener(this);
		listView = (ListView) mView.findViewById(R.id.common_xlistview);
		 CardService cardService= ApiClient.getInstance()
				.create(CardService.class);
		// The failure callback is empty. The list then stays without an adapter and shows nothing.
		cardService.getCard(customerId, 1, new Callback<List<Card>>() {
			@Override
			public void success(List<Card> data, Response response) {
				adapter.setData(data);
				adapter.notifyDataSetChanged();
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
				Card item = (Card)parent.getItemAtPosition(position);
				// Only the card id is passed, under "cardId".
				bundle.putInt("cardId",item.getId());
				GoPageUtil.goPage(CustomerOrderListFragment.this.getActivity(), CardDetailActivity.class, bundle);
			}
		});
		return mView;
	}

	@Override public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
	}
	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	public void setOnItemClick(Card card, int position, int type) {
		if (type==2){ //book an appointment for this card
			Bundle bundle=new Bundle();
			// The order carries the customer id, the customer's owner as user, and the card's
			// product, duration, category and id. The owner fields are read from customer, so this
			// path relies on the arguments having held one.
			Order item=new Order();
			item.setCustomerId(customerId);
			item.setUserId(customer.getOwnerId());
			item.setUserName(customer.getOwnerName());
			item.setProductId(card.getProductId());
			item.setProductName(card.getProductName());
			item.setDuration(card.getProductDuration());
			item.setCategoryId(card.getCategoryId());
			item.setCardId(card.getId());
			bundle.putSerializable("order", item);
			GoPageUtil.goPage(this.getActivity(), ScheduleActivity.class, bundle);
		}

	}
}
