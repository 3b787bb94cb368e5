/*
 * Shows the customers held by Application as a list of shops and marks the shop whose id matches
 * the one saved in preferences. Tapping a row saves that shop's id, name, company id and customer
 * id to preferences and closes the screen. The adapter reads the activity's customer list and
 * selected shop id directly, so both must be set before the list draws.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.model.Customer;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends ClientBaseActivity {
	private static final String LOG_TAG = ShopActivity.class.getSimpleName();

	@Bind(R.id.shop_listview)
	ListView mListView;
	@Bind(R.id.toolbar_left_layout)
	RelativeLayout mToolbarLeftLayout;

	/**
	 * Replaced in onCreate by Application's list, which may be null; getCount treats null as
	 * empty.
	 */
	private List<Customer> mCustomerList = new ArrayList<Customer>();

	private List<View> mViewList;
	private ShopAdapter mShopAdapter;
	private Application mApp;
	private SharedPreferencesUtil mSpUtil;
	/**
	 * Id of the selected shop, compared against each row's shop id to choose its icon.
	 */
	private int mShopId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs outside the try so the framework call is never skipped.
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_shop);

			mApp = Application.getInstance();
			mSpUtil = SharedPreferencesUtil.getInstance();

			mCustomerList = mApp.getCustomers();
			mShopId = mSpUtil.getShopId(this);
			
			mShopAdapter = new ShopAdapter(this);
			mListView.setAdapter(mShopAdapter);

			setTitle(getString(R.string.shop_title));
			mToolbarLeftLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onResume() {
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	public void onPause() {
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	/**
	 * Caches a row's three child views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	public class ShopViewHolder {
		public ImageView select;
		public TextView name;
		public LinearLayout shoplayout;
	}

	public class ShopAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;

		public ShopAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mCustomerList == null ? 0 : mCustomerList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCustomerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are list positions, not shop ids.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ShopViewHolder vh;
			// A null view means nothing is being recycled, so a new row is inflated and its holder
			// built.
			if (view == null) {
				view = mInflater.inflate(R.layout.shop_listview_item, null);
				vh = new ShopViewHolder();
				vh.select = (ImageView) view
						.findViewById(R.id.shop_listview_item_select);
				vh.name = (TextView) view
						.findViewById(R.id.shop_listview_item_name);
				vh.shoplayout = (LinearLayout) view
						.findViewById(R.id.shop_listview_item_shop_layout);

				view.setTag(vh);
			} else {
				vh = (ShopViewHolder) view.getTag();
			}
			// With a saved shop id of 5, only rows whose customer has shop id 5 get the selected
			// icon, and every other row gets the unselected one.
			if (mCustomerList.get(position).getShopId() == mShopId) {
				setImageIconSelect(vh.select);
			} else {
				setImageIconNoSelect(vh.select);
			}
			vh.name.setText(mCustomerList.get(position).getShopName());

			final ShopViewHolder vh1 = vh;

			// A new listener is set on each bind, so it captures this call's position rather than
			// a stale one from a recycled row.
			vh.shoplayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the Boolean tag set by the icon helpers; the toggle is overwritten by
					// the redraw below, which picks icons from mShopId.
					boolean tag = (Boolean) vh1.select.getTag();
					if (tag) {
						setImageIconNoSelect(vh1.select);
					} else {
						setImageIconSelect(vh1.select);
					}
					mShopId = mCustomerList.get(position).getShopId();
					mShopAdapter.notifyDataSetChanged();

					// These four values are saved before finish so the next screen can read the
					// chosen shop.
					mSpUtil.setShopId(ShopActivity.this, mShopId);
					mSpUtil.setShopName(ShopActivity.this, mCustomerList.get(position).getShopName());
					mSpUtil.setCompanyId(ShopActivity.this, mCustomerList.get(position).getCompanyId());
					mSpUtil.setCustomerId(ShopActivity.this, mCustomerList.get(position).getId());
					
					mSpUtil.getShopName(ShopActivity.this);
					mSpUtil.getShopId(ShopActivity.this);
					finish();
				}

			});

			return view;
		}

	}

	/**
	 * The tag records the selection state that the row click listener reads back.
	 */
	private void setImageIconSelect(ImageView imageview) {
		imageview.setImageResource(R.drawable.select);
		imageview.setTag(true);
	}

	private void setImageIconNoSelect(ImageView imageview) {
		imageview.setImageResource(R.drawable.no_select);
		imageview.setTag(false);
	}

	/**
	 * Handles only the toolbar back area, which closes the screen without changing the saved shop.
	 */
	@OnClick(R.id.toolbar_left_layout)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.toolbar_left_layout:
			finish();
			break;
		}
	}

}
