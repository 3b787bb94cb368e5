/*
 * Shows one product passed in as the serializable extra "categoryproduct". The title is set to its
 * name, and text views hold the single price, the card price and count, the duration and the
 * description. A large cover image is loaded once the ImageView has been measured. Tapping the
 * schedule area opens ScheduleActivity with an Order built from the product when the user is
 * logged in, and LoginActivity otherwise.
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

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.CategoryProduct;
import com.raltavan.client.model.Order;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.Application;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

public class ProductDetailActivity extends ClientBaseActivity{

	private static final String LOG_TAG = ProductDetailActivity.class.getSimpleName();
	private Intent mIntent; 
	
	@Bind(R.id.toolbar_left_layout)
	RelativeLayout mBackLeftLayout;
	
	@Bind(R.id.product_detail_single)
	TextView mSingle;
	
	@Bind(R.id.product_detail_card)
	TextView mCard;
	
	@Bind(R.id.product_detail_time)
	TextView mTime;
	
	@Bind(R.id.product_detail_explain)
	TextView mExplain; 
	
	@Bind(R.id.product_detail_schedule_layout)
	LinearLayout mScheduleLayout;
	
	@Bind(R.id.product_detail_img)
	ImageView mImage;
			
	/**
	 * Null when the extra is missing; the text views then stay unfilled and no pre-draw listener
	 * is registered.
	 */
	private CategoryProduct mCategoryProduct;
	
	private Application mApp;

	/**
	 * onPreDraw runs before every frame, so this flag limits the image load to the first pass.
	 */
	private boolean hasMeasured = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_product_detail);
			
			mBackLeftLayout.setVisibility(RelativeLayout.VISIBLE);
			
			mIntent = getIntent();
			mCategoryProduct = (CategoryProduct) mIntent.getSerializableExtra("categoryproduct");
			mApp = Application.getInstance();
			
			if(mCategoryProduct != null) {
				setTitle(mCategoryProduct.getName());
				
				// Casting to int truncates the price. Example: 99.9 shows as "99" followed by the
				// yuan string.
				mSingle.setText(String.valueOf((int)mCategoryProduct.getPrice()) + getString(R.string.price_yuan));
				// Example: a card price of 500.0 with a count of 10 reads "500", the yuan string,
				// "/10", then the times string.
				mCard.setText(String.valueOf((int)mCategoryProduct.getCardPrice()) + getString(R.string.price_yuan) + "/" + mCategoryProduct.getCardCount() + getString(R.string.price_time));
				mTime.setText(String.valueOf(mCategoryProduct.getDuration() + getString(R.string.schedule_minute)));
				mExplain.setText(mCategoryProduct.getDescription());
				// load the cover once the image view has been measured
				ViewTreeObserver vto = mImage.getViewTreeObserver();
				vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
							if(!hasMeasured) {
								// The sizes are read here rather than in onCreate because the view
								// has no measured size until layout has run.
								int width = mImage.getMeasuredWidth();
								int height = mImage.getMeasuredHeight();
								
								hasMeasured = true;
								
								ClientLog.logi(LOG_TAG, "addOnPreDrawListener width=" + width + ",height=" + height);
								
								if(mCategoryProduct.getLargeCover() != null) {
	    		    				// Resizing to the measured size and center-cropping makes the
	    		    				// cover fill the view without distortion.
	    		    				Picasso.with(ProductDetailActivity.this).load(mCategoryProduct.getLargeCover()).resize(width, height).centerCrop().into(mImage);
	    		    			}
							}
							// Returning true lets drawing continue. The listener stays registered
							// but does nothing after the first pass.
							return true;
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@OnClick({ R.id.toolbar_left_layout, R.id.product_detail_schedule_layout })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.toolbar_left_layout:
			finish();
			break;
		case R.id.product_detail_schedule_layout:
			Intent intent = null;
			// The login status alone decides the destination. The login screen is started without
			// the product.
			if(Application.getLoginStatus()) { 
				intent = new Intent(this, ScheduleActivity.class);
				Bundle mBundle = new Bundle(); 
				mBundle.putSerializable("order", Order.createFrom(mCategoryProduct));
				intent.putExtras(mBundle);
			}
			else {
				intent = new Intent(this, LoginActivity.class);				
			}
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}
	
	@Override
    public void onResume() {
        try {
            MobclickAgent.onResume(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onResume();
    }
	
	@Override
    public void onPause() {
        try {
            MobclickAgent.onPause(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onPause();
    }
}
