/*
 * Shows the details of one coupon. onCreate inflates the layout, takes the coupon passed in the
 * intent extras under "coupon", and calls doAction. doAction asks the server for that coupon's
 * full record by id and writes its fields into the bound text views. onResume and onPause report
 * the screen to Umeng analytics.
 */
package com.raltavan.client.ui.activity.coupon;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.model.Coupon;
import com.raltavan.client.service.CouponDetailService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.DateUtils;
import com.raltavan.client.util.Utils;
import com.umeng.analytics.MobclickAgent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CouponDetailActivity extends ClientBaseActivity{
	
	private static final String LOG_TAG = CouponDetailActivity.class.getSimpleName();
	
	/**
	 * Starts as an empty coupon, so doAction has an object to read an id from when the intent
	 * carries no extras.
	 */
	private Coupon coupon=new Coupon();
	
	@Bind(R.id.coupon_detail_type_text_view) TextView type;
	@Bind(R.id.coupon_detail_time_text_view) TextView time;
	@Bind(R.id.coupon_detail_cashier_text_view) TextView cashierName;
	@Bind(R.id.coupon_detail_customer_text_view) TextView customer;
	@Bind(R.id.coupon_detail_totle_money_text_view) TextView allMoney;
	@Bind(R.id.coupon_detail_money_text_view) TextView money;
	@Bind(R.id.coupon_detail_time_out_text_view) TextView timeOut;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_detail);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Replaces the placeholder only when extras exist; the id sent to the server is read
			// from this object.
			coupon = (Coupon) bundle.getSerializable("coupon");
		}
		setTitle("详情");
		showLeft(true);
		doAction();
	}
	
	private void doAction() {
		CouponDetailService couponDetailService = ApiClient.getInstance().create(CouponDetailService.class);
		// The reply, not the passed coupon, fills the views. Retrofit delivers the reply on the
		// main thread, so the text views can be set directly.
		couponDetailService.getCouponDetail(coupon.getId(), new Callback<Coupon>() {

			@Override
			public void success(Coupon detailCoupon, Response response) {
				type.setText(detailCoupon.getCouponTypeName());
				// Creation time uses the long date format and expiry the plain date format; both
				// amounts go through the integer money formatter.
				time.setText(DateUtils.textLongDate(detailCoupon.getCreatedAt()));
				cashierName.setText(detailCoupon.getCashierName());
				customer.setText(detailCoupon.getCustomerName());
				allMoney.setText(Utils.toIntStringMoney(detailCoupon.getTotalMoney()));
				money.setText(Utils.toIntStringMoney(detailCoupon.getMoney()));
				timeOut.setText(DateUtils.textDate(detailCoupon.getExpiredDate()));
				
			}

			@Override
			public void failure(RetrofitError error) {
			}
			
		});
	}
	
	@Override
	public void onResume(){
		// Analytics errors are caught and printed so the lifecycle super call below still runs.
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}
	@Override
	public void onPause(){
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}
}
