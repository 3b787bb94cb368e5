/*
 * Shows the signed-in customer's saved addresses as selectable rows, followed by a row for adding
 * a new one, and returns the picked address to the caller. Each resume fetches the list and
 * rebuilds both containers through addAddressView. A row's position in mAddressList is also its
 * view id and its index in mImageList, so these must be rebuilt together. Returning from the add
 * screen with result code 106 stores the new name in mNewAddress, and the next rebuild marks the
 * row with that name instead of the one matching mAddressId.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.CustomerUserAddress;
import com.raltavan.client.service.AddressService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.Application;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddressActivity extends ClientBaseActivity {

	private static final String LOG_TAG = AddressActivity.class.getSimpleName();
	private ApiClient mApiClient;
	private Intent mIntent;

	private LinearLayout mLayoutShow;
	private LinearLayout mLayoutAdd;
	/**
	 * Id of the address to mark as chosen. onCreate replaces the initial 1 with the caller's
	 * "addressid" extra, or with -1 when that extra is absent.
	 */
	private int mAddressId = 1;
	/**
	 * Name of an address just added on the add screen. When it is non-empty it takes precedence
	 * over mAddressId in choosing the marked row.
	 */
	private String mNewAddress = "";
	private List<CustomerUserAddress> mAddressList = new ArrayList<>();
	/**
	 * Check-mark icons of the current rows, indexed by row position so a click can find its icon
	 * by view id.
	 */
	private List<ImageView> mImageList = new ArrayList<ImageView>();
	@Bind(R.id.toolbar_left_layout) RelativeLayout mToolbarLeftLayout;
	private int mCustomerId;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {

			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_address);
			setTitle(getString(R.string.address_title));

			mIntent = getIntent();
			mAddressId = mIntent.getIntExtra("addressid", -1);

			mToolbarLeftLayout.setVisibility(View.VISIBLE);

			mCustomerId = mIntent.getIntExtra("customerId", -1);
			mApiClient = ApiClient.getInstance();

			mLayoutShow = (LinearLayout) findViewById(R.id.address_show_layout);
			mLayoutAdd = (LinearLayout) findViewById(R.id.address_add_linear_layout);

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		try {

			// Without a login no request is made and addAddressView is not called, so neither the
			// address rows nor the add row are built.
			if(Application.getLoginStatus()){
				AddressService addressService = mApiClient.create(AddressService.class);
				addressService.getAddress(new Callback<List<CustomerUserAddress>>(){

					@Override
					public void success(List<CustomerUserAddress> customerUserAddresses, Response arg1) {

						ClientLog.logi(LOG_TAG,"scheduleweekService customerUserAddresses size ="+customerUserAddresses.size());
						mAddressList = customerUserAddresses;
						addAddressView();
					}

					@Override
					public void failure(RetrofitError error) {
						ClientLog.logi(LOG_TAG,"failure error="+error.toString());
						// The rows already loaded, if any, and the add row still show.
						addAddressView();
					}
				});
			}

			MobclickAgent.onResume(this);

		}catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		try {
			MobclickAgent.onPause(this);
		}catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	private void addAddressView(){
		try {

			// Clearing all three first keeps row positions, view ids and mImageList indexes
			// aligned. Without it, a second resume would append duplicate rows and a click would
			// pick up an old icon.
			mLayoutShow.removeAllViews();
			mLayoutAdd.removeAllViews();
			mImageList.clear();

			LayoutInflater inflater = getLayoutInflater();
			if(mAddressList != null && mAddressList.size() > 0){
				for(int i = 0 ; i < mAddressList.size(); i++){

					final CustomerUserAddress userAddress = mAddressList.get(i);
					final LinearLayout itemLayout = (LinearLayout)inflater.inflate(R.layout.address_listview_item, null);

					ImageView select = (ImageView) itemLayout.findViewById(R.id.address_listview_item_select);
					TextView address = (TextView) itemLayout.findViewById(R.id.address_listview_item_address);
					LinearLayout addressLayout = (LinearLayout)itemLayout.findViewById(R.id.address_listview_item_address_layout);

					// the list position doubles as view id so the click listener can find the entry
					addressLayout.setId(i);

					// Example: if mNewAddress is "Home", only rows named "Home" are marked. If it
					// is empty, the row whose id equals mAddressId is marked. The row layout's tag
					// records that marked state for the click listener.
					if(mNewAddress != null && !mNewAddress.equals("")){
						if(userAddress.getName().equals(mNewAddress)){
							setImageIconSelect(select);
							addressLayout.setTag(true);
						}else{
							setImageIconNoSelect(select);
							addressLayout.setTag(false);
						}
					}else if(mAddressId == userAddress.getId()){
						setImageIconSelect(select);
						addressLayout.setTag(true);
					}else{
						setImageIconNoSelect(select);
						addressLayout.setTag(false);
					}

					mImageList.add(select);
					addressLayout.setOnClickListener(linearLayoutViewListener);

					address.setText(userAddress.getName());
					mLayoutShow.addView(itemLayout);
				}
			}

			// The add row is appended after any address rows, including when the list is empty or
			// null.
			RelativeLayout relativeLayout = (RelativeLayout)inflater.inflate(R.layout.address_add_layout, null);
			relativeLayout.setOnClickListener(addressLayoutListener);
			mLayoutAdd.addView(relativeLayout);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundle = null;
		if (data !=null) {
			bundle=data.getExtras();
		}
		// Only result code 106 with a non-null "newaddress" string is acted on. The rebuild
		// happens in onResume, which runs after this callback when the activity comes back to the
		// foreground.
		if (bundle!=null) {
			switch (resultCode) {
				case 106:
					if(bundle.getString("newaddress")!= null){
						mNewAddress = bundle.getString("newaddress");
					}
					break;
				default:
					break;
			}
		}
	}

	private void setImageIconSelect(ImageView imageView){
		imageView.setImageResource(R.drawable.select);
		imageView.setTag(true);
	}

	private void setImageIconNoSelect(ImageView imageView){
		imageView.setImageResource(R.drawable.no_select);
		imageView.setTag(false);
	}

	OnClickListener linearLayoutViewListener = new OnClickListener(){

		@Override
		public void onClick(View view) {
			// The row's view id is its list position, so a tap on the third row gives index 2 for
			// both mImageList and mAddressList.
			final int index = view.getId();
			final boolean flag = (boolean)view.getTag();
			ImageView imageView = mImageList.get(index);
			ClientLog.logi(LOG_TAG, "index ="+index +",flag="+flag+",imageview="+imageView);
			if(flag){
				setImageIconNoSelect(imageView);
			}else{
				setImageIconSelect(imageView);
			}

			// Hands the chosen name and id back to the caller under result code 104, then closes
			// the screen.
			Intent intent=new Intent();
			intent.putExtra("address", mAddressList.get(index).getName());
			intent.putExtra("addressid", mAddressList.get(index).getId());
			setResult(104, intent);
			finish();
		}
	};

	OnClickListener addressLayoutListener = new OnClickListener(){

		@Override
		public void onClick(View view) {
			// mNewAddress is reset before the add screen opens. If no name comes back, the next
			// rebuild falls back to matching by mAddressId.
			mIntent = new Intent(AddressActivity.this, AddAddressActivity.class);
			mNewAddress = "";
			startActivityForResult(mIntent, 106);
		}
	};

	public class AddressViewHolder{
		public ImageView select;
		public TextView address;
		public LinearLayout addresslayout;
	}

	/**
	 * The toolbar back button closes the screen without setting a result, so the caller receives
	 * no address.
	 */
	@OnClick(R.id.toolbar_left_layout)
	public void onClick(View v){
		switch (v.getId()){
			case R.id.toolbar_left_layout:
				finish();
				break;
			default:break;
		}
	}
}
