/*
 * Shows a price table as swipeable tabs, one tab for each category that has at least one product.
 * onCreate records the company and shop ids from the intent and tracks the selected tab. Each
 * onResume fetches all categories, and only on success calls getProduct. getProduct fetches the
 * products for that company and shop, keeps the categories those products use, and installs a
 * fresh TabPageIndicatorAdapter. Every page is a PriceFragment that receives its category id
 * together with the full product list.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.Category;
import com.raltavan.client.model.Product;
import com.raltavan.client.service.CategoryService;
import com.raltavan.client.service.ProductService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.ui.fragment.main.PriceFragment;
import com.raltavan.client.widget.viewpaperindicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PriceActivity extends ClientBaseActivity{
	
	private static final String LOG_TAG = PriceActivity.class.getSimpleName();
	private View mView;
	
	private Intent mIntent; 
	private int mCompanyId;
	private int mShopId;
	
	private ApiClient mApiClient;
	
	/**
	 * Replaced wholesale by each category response; if the response is null, getProduct builds no
	 * tabs.
	 */
	private List<Category> mCategoryList = new ArrayList<Category>();
	// categories that actually have products, shown as tabs
	private List<Category> mCategoryItemList = new ArrayList<Category>();
	
	private List<Product> mProductList = new ArrayList<Product>();
	
	private List<Product> mSelectProductList  = new ArrayList<Product>();
	
	private List<TextView> mViewList = new ArrayList<TextView>();
	
	private FragmentPagerAdapter adapter;
	
	/**
	 * -1 means no tab has been chosen yet. Otherwise it holds the last selected position, so a
	 * reload on resume reopens the same tab.
	 */
	private int mSelectPageIndex = -1;
	
	private PriceFragment priceFragment;
	
	@Bind(R.id.price_listview)
	ListView mListView;
	
	@Bind(R.id.price_viewpaper)
	ViewPager mViewPager;
	
	@Bind(R.id.price_viewpaperindicator)
	TabPageIndicator mTabPageIndicator;
	
	@Bind(R.id.toolbar_left_layout) 
	RelativeLayout mToolbarLeftLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_price);
			
			// Only the selected position is kept; scroll callbacks are ignored.
			mTabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					mSelectPageIndex = position;
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) { }
				
				@Override
				public void onPageScrollStateChanged(int arg0) { }
			});
			
			setTitle(getString(R.string.price_table_title));
			
			mToolbarLeftLayout.setVisibility(RelativeLayout.VISIBLE);
			
			mIntent = getIntent();
			// Both ids default to 0 when the extra is absent and are passed unchanged to the
			// product request.
			mCompanyId = mIntent.getIntExtra("companyid", 0);
			mShopId = mIntent.getIntExtra("shopid", 0);
			
			mApiClient = ApiClient.getInstance();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@OnClick({R.id.toolbar_left_layout})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.toolbar_left_layout:
				finish();
				break;
		}
	}

	@Override
	public void onResume() {
		try {
			// The request runs on every resume, including a return from another screen, so the
			// tabs are rebuilt each time.
			CategoryService cateService = mApiClient.create(CategoryService.class);
			cateService.getCategories(new Callback<List<Category>>() {
				@Override
		    	public void success(List<Category> categories, Response response) {
		    		try
		    		{
		    			mCategoryList = categories;
		    			
		    			// Products are requested only after categories arrive, so the filtering
		    			// step in getProduct sees this load's mCategoryList.
		    			getProduct();
		    		}
		    		catch (Exception ex)
		    		{
		    			ex.printStackTrace();
		    		}
		    	}
				
				@Override
				public void failure(RetrofitError error) {
					ClientLog.logi(LOG_TAG, "failure error=" + error.toString());
				}
			});
			
			MobclickAgent.onResume(this);
		}
		catch (Exception ex)
		{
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
	
	public void getProduct() {
		try {
			ProductService productService = mApiClient.create(ProductService.class);
			productService.getProduct(mCompanyId, mShopId, 0, new Callback<List<Product>>() {
				@Override
				public void success(List<Product> products, Response response) {
					// When the product response is null, nothing is rebuilt and the previous tabs
					// stay.
					mProductList = products;
					
					if(mProductList != null && mCategoryList != null) {
						
						if(mCategoryItemList != null)
							mCategoryItemList.clear();
						
						// collect each product's category once
						for(int i = 0; i < mProductList.size(); i++) {
							Product product = mProductList.get(i);
							boolean flag = false;
							
							int cateid = product.getCategoryId();
							// skip categories already collected
							for (Category category : mCategoryItemList) {
								if (cateid == category.getId()) {
									flag = true;
									break;
								}
							}
							
							if(flag == false) {
								// A category with no products never becomes a tab, and a product
								// whose category id is not in mCategoryList gets no tab of its
								// own.
								for (Category category : mCategoryList) {
									if(product.getCategoryId() == category.getId()) {
										mCategoryItemList.add(category);
										break;
									}
								}
							}
						}
						// A new adapter is created on each load, so the page count and titles come
						// from the rebuilt mCategoryItemList.
						adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
						mViewPager.setAdapter(adapter);
						mTabPageIndicator.setViewPager(mViewPager);
						mTabPageIndicator.setVisibility(View.VISIBLE);
						
						if(mSelectPageIndex != -1)
							mTabPageIndicator.setCurrentItem(mSelectPageIndex);
					}
				}
				
				@Override
				public void failure(RetrofitError error) {
					ClientLog.logi(LOG_TAG, "failure error=" + error.toString());
				}
			});
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
        public Fragment getItem(int position) {
			// Each call overwrites the shared priceFragment field, leaving it on the most recently
			// created page.
			priceFragment = new PriceFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("categoryId", mCategoryItemList.get(position).getId());
			// The whole product list is passed rather than a per-category subset; the categoryId
			// argument is what tells the page which category it shows.
			bundle.putSerializable("products", (Serializable) mProductList);
			priceFragment.setArguments(bundle);
			return priceFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
			// Since getCount equals the list size, the modulo leaves any valid position unchanged.
			// Example: with 3 tabs, position 2 gives index 2.
			return mCategoryItemList.get(position % mCategoryItemList.size()).getName();
        }
        
        @Override
		public int getCount() {
        	return mCategoryItemList.size();
		}
        
        @Override  
        public Object instantiateItem(ViewGroup container, int position) {
        	// Keeps priceFragment pointing at the latest instantiated page. This includes pages
        	// the FragmentManager reuses without calling getItem; those are keyed by position
        	// only, so they get this load's category and products, read when their view is made.
        	priceFragment = (PriceFragment) super.instantiateItem(container, position);
        	priceFragment.getArguments().putInt("categoryId", mCategoryItemList.get(position).getId());
        	priceFragment.getArguments().putSerializable("products", (Serializable) mProductList);
            return priceFragment;  
        }
	}
}
