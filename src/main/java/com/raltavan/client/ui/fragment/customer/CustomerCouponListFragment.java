/*
 * Shows one customer's coupons and opens a coupon's detail screen on tap. The customer comes
 * serialized in the fragment arguments, and its id is used for one coupon request. The adapter is
 * set on the list only after that request succeeds. An OK result carrying the refresh request code
 * redraws the existing adapter without refetching. Page analytics bracket resume and pause.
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
import android.widget.Toast;

import com.raltavan.client.R;
import com.raltavan.client.adapter.CustomerCouponAdapter;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.model.Coupon;
import com.raltavan.client.model.Customer;
import com.raltavan.client.service.CouponService;
import com.raltavan.client.ui.activity.coupon.CouponDetailActivity;
import com.raltavan.client.util.GoPageUtil;
import com.raltavan.mybframe.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomerCouponListFragment extends BaseFragment implements CustomerCouponAdapter.OnMyListItemClickListener {
	private ListView listView = null;
	private CustomerCouponAdapter adapter;
	private Customer customer;
	private int customerId;
	private static final int REFRESH_COUPON=10;
	@Override @Nullable public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.customer_coupon, container, false);
		customer=(Customer) this.getArguments().getSerializable("customer");
		// A missing customer gives id 0, which is still sent to the service.
		customerId = customer == null ? 0 : customer.getId();
		adapter=new CustomerCouponAdapter(this.getActivity());
		adapter.setListItemClickListener(this);
		adapter.setCanDelete(true);
		// The inflated layout is customer_coupon, but it must contain a list with the
		// common_xlistview id.
		listView = (ListView) mView.findViewById(R.id.common_xlistview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition can yield null, and such taps do nothing.
				Coupon item=(Coupon)parent.getItemAtPosition(position);
				if (item!=null){
					Bundle bundle=new Bundle();
					// The whole Coupon is passed serialized under the "coupon" key rather than by
					// id.
					bundle.putSerializable("coupon",item);
					GoPageUtil.goPage(CustomerCouponListFragment.this.getActivity(),CouponDetailActivity.class,bundle);
				}
			}
		});
		CouponService couponService= ApiClient.getInstance()
				.create(CouponService.class);
		// The list gets its adapter only on success; a failure shows a generic toast, unless the
		// user has left the page, and leaves the list empty.
		couponService.getCoupon(customerId, 1, new Callback<List<Coupon>>() {
			@Override
			public void success(List<Coupon> data, Response response) {
				adapter.setData(data);
				adapter.notifyDataSetChanged();
				listView.setAdapter(adapter);

			}

			@Override
			public void failure(RetrofitError error) {
				if (CustomerCouponListFragment.this.getActivity() != null) {
					Toast.makeText(CustomerCouponListFragment.this.getActivity(),"error",Toast.LENGTH_LONG).show();
				}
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
	public void setOnItemClick(Coupon coupon, int position) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK combined with REFRESH_COUPON redraws. Any other request code matches no
		// case and nothing happens.
		if (resultCode== Activity.RESULT_OK){
			switch (requestCode){
				case REFRESH_COUPON:
					adapter.notifyDataSetChanged();
			}

		}
	}
}
