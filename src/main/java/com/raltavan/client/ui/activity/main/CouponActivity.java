/*
 * Shows a deal passed in the intent extra "deal": its title, prices, end time, description and
 * order count, plus a cover image loaded once the image view has a measured size. The company,
 * shop and customer IDs are read from shared preferences in onCreate and later sent with the deal
 * ID when the schedule area is tapped. A successful order shows a toast and closes the screen,
 * while a server error shows the response body as a toast. onResume and onPause report the screen
 * to the analytics agent.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.Deal;
import com.raltavan.client.service.DealOrderService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.DateUtils;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class CouponActivity extends ClientBaseActivity {

    private static final String LOG_TAG = CouponActivity.class.getSimpleName();
    
    @Bind(R.id.toolbar_left_layout)
    RelativeLayout mBackLeftLayout;
    
    @Bind(R.id.coupon_current_price)
    TextView mCurrentPrice;
    @Bind(R.id.coupon_original_price)
    TextView mOriginalPrice;
    @Bind(R.id.coupon_detail_time)
    TextView mTime;
    @Bind(R.id.coupon_img)
    ImageView mImage;
    @Bind(R.id.coupon_explain)
    TextView mExplain;
    
    @Bind(R.id.coupon_schedule_layout)
     LinearLayout mScheduleLayout;
    
    @Bind(R.id.coupon_order_count)
     TextView mOrderCount;

    private Intent mIntent;
    
    /**
     * Null when the intent carries no "deal" extra; the screen then stays unfilled and schedule
     * taps do nothing.
     */
    private Deal mDeal;

    private SharedPreferencesUtil mSpUtil;
    private ApiClient apiClient;

    /**
     * These IDs are read once in onCreate and reused for every order, so changes to the stored
     * preferences are not seen while the screen is open.
     */
    private int mCustomerId;
    private int mCompanyId;
    
    private int mShopid ;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception here, such as a failed cast of the extra or an error while filling views,
        // is printed and the remaining setup is skipped, leaving the screen partly filled.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_coupon);
            
            apiClient = ApiClient.getInstance();
            mSpUtil = SharedPreferencesUtil.getInstance();
            
            mCompanyId = mSpUtil.getCompanyId(this);
            mCustomerId = mSpUtil.getCustomerId(this);
            
            mShopid = mSpUtil.getShopId(this);
            
            mBackLeftLayout.setVisibility(View.VISIBLE);
            mIntent = getIntent();
           
            // Returns null when the extra is absent, which the null check below relies on.
            mDeal = (Deal) mIntent.getSerializableExtra("deal");
            ClientLog.logi(LOG_TAG, "mDeal count="
                    + (null != mDeal ? mDeal.getDealOrdersCount() : null));
            if (null != mDeal) {                
                
                setTitle(mDeal.getTitle());
                // Each price is the numeric value placed between two string resources: a price of
                // 30 shows the coupon_yuan text, then 30, then the price_yuan text.
                mCurrentPrice
                        .setText(getString(R.string.coupon_yuan) + mDeal.getPrice()
                                 + getString(R.string.price_yuan));
                mOriginalPrice
                        .setText(getString(R.string.coupon_yuan) + mDeal.getOriginalPrice()
                                 + getString(R.string.price_yuan));
                mTime.setText(DateUtils.getDateStringByStr(mDeal.getEndTime()));
                mExplain.setText(mDeal.getDescription());
                // The order count is shown as its number followed by the coupon_people text.
                mOrderCount.setText(String.valueOf(mDeal.getDealOrdersCount())+getString(R.string.coupon_people));
              // Load the cover once the image view has been measured, sized to fit it
              final  ViewTreeObserver vto = mImage.getViewTreeObserver(); 
             // Pre-draw callbacks fire before every frame and this listener is never removed, so
             // the hasMeasured flag limits the image load to the first frame.
             vto.  addOnPreDrawListener(new android.view.ViewTreeObserver.OnPreDrawListener() { 
               @Override
            public boolean onPreDraw() {
                    if (!hasMeasured) {
                    // The measured size is passed to Picasso's resize so the cover is decoded at
                    // the view's size, and centerCrop fills the view by cropping any overflow.
                    int width = mImage.getMeasuredWidth(); 
                    int height = mImage.getMeasuredHeight(); 
                    hasMeasured = true;
                    ClientLog.logi(LOG_TAG,
                            "addOnPreDrawListener width="
                                    + width +",height="+height);
                    // With no cover the view stays empty, and because hasMeasured is already true
                    // the load is never retried.
                    if(mDeal.getCover()!=null){
                        Picasso.with(CouponActivity.this).load(mDeal.getCover())
                                .resize(width, height).centerCrop().into(mImage);
                            }
                     }
            // Returning true lets the frame draw; returning false would cancel it.
            return true;
        }

    });
         }
       }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Set on the first pre-draw pass so that later frames skip the measure-and-load step.
     */
    private boolean hasMeasured = false;

    @OnClick({
         R.id.toolbar_left_layout,R.id.coupon_schedule_layout
        })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_layout:
                finish();
                break;
            case R.id.coupon_schedule_layout:
                // Without a deal there is nothing to book.
                if (null != mDeal) {
                    setDealOrder();
                }
                break;
            default:
                break;
        }
    }

    private void setDealOrder() {
        // A new service proxy is created on every tap; the request runs asynchronously and its
        // result arrives through the callback below.
        DealOrderService dealOrderService = apiClient
                .create(DealOrderService.class);
        ClientLog.logi(LOG_TAG, "dealOrderService start id="+mDeal.getId()+",mCompanyId="+mCompanyId+",mShopid="+mShopid+",mCustomerId="+mCustomerId);
        dealOrderService.dealOrder(mDeal.getId(),mCompanyId,mShopid,mCustomerId,
                new Callback<String>() {

                    @Override
                    public void success(String result,
                            Response arg1) {
                        ClientLog.logi(LOG_TAG, "dealOrderService success");
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.schedule_success),
                                Toast.LENGTH_LONG).show();
                        // Closing the screen after success returns the user to the previous
                        // activity.
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Errors without an HTTP response, such as network failures, show nothing
                        // and leave the screen open.
                        if (error.getResponse() != null) {
                            // The raw body bytes are decoded with the platform default charset and
                            // shown as the toast text.
                            TypedByteArray body = (TypedByteArray) error
                                    .getResponse().getBody();
                            String msg = new String(body.getBytes());
                            Toast.makeText(getApplicationContext(), msg,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        try {
            // The analytics call runs before super.onResume, and any exception it throws is
            // printed so resuming still goes ahead.
            MobclickAgent.onResume(this);
       } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            // Same pattern as onResume: an analytics failure is printed and does not block the
            // pause.
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
}
