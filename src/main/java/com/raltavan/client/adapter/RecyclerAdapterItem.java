/*
 * Binds CategoryProduct entries to RecyclerView rows. Each entry becomes a category heading, a
 * product row with price, duration and card price, or an empty row, chosen by its main flag and
 * sub-exist flag. The cover image is loaded with Picasso for every entry whatever layout it gets.
 * Tapping a product row opens ProductDetailActivity with the entry serialized, or LoginActivity
 * when the user is not logged in. The progress helpers act only when the context is a
 * BaseActivity.
 */
package com.raltavan.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.CategoryProduct;
import com.raltavan.client.model.Product;
import com.raltavan.client.ui.activity.main.LoginActivity;
import com.raltavan.client.ui.activity.main.ProductDetailActivity;
import com.raltavan.client.util.Application;
import com.raltavan.client.viewholder.RecyclerItemCategoryViewHolder;
import com.raltavan.mybframe.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final String LOG_TAG = RecyclerAdapterItem.class.getSimpleName();
	
	/**
	 * Rows to show; setCategoryProductList swaps it by reference, and a null list gives zero
	 * items.
	 */
	private List<CategoryProduct> mCategoryProductList = new ArrayList<CategoryProduct>();
	private List<Product> mProductList = new ArrayList<Product>() ;
	private Context mContext ;
	/**
	 * Null unless the context is a BaseActivity, and while null the progress helpers do nothing.
	 */
	private BaseActivity mBaseActivity ;
	private ApiClient mApiClient ;
	private Application mApp ;
	private Intent mIntent ; 
	private int userId;

	public RecyclerAdapterItem(Context context) {
		super();
		this.mContext = context ;
		if(mContext instanceof BaseActivity){
			mBaseActivity = (BaseActivity) mContext ;
		}
		mApiClient = ApiClient.getInstance();
		mApp = Application.getInstance();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		// Inflation errors are not caught here, so they propagate to the RecyclerView.
		View view = LayoutInflater.from(context).inflate(R.layout.home_listview_item_category, parent, false);
		return RecyclerItemCategoryViewHolder.newInstance(mContext,view) ;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		RecyclerItemCategoryViewHolder holder = (RecyclerItemCategoryViewHolder) viewHolder ;
		final CategoryProduct categoryProduct = mCategoryProductList.get(position) ;
		//holder.mItemMainLayout 表示类型
		//holder.mItemSubLayout 表示数据
		holder.mItemMainName.setText(categoryProduct.getName());
		String imgUrl = categoryProduct.getCover() ;
		ClientLog.logi(LOG_TAG, "categoryProduct imgUrl=" + imgUrl);
		// A null or empty cover shows the default image, after cancelling a load still pending for
		// the recycled view; otherwise Picasso loads the URL into the view.
		if(imgUrl != null && !imgUrl.equals("")){
			Picasso.with(mContext).load(imgUrl).into(holder.mItemImage);
		}else{
			Picasso.with(mContext).cancelRequest(holder.mItemImage);
			holder.mItemImage.setImageResource(R.drawable.img_product_default);
		}
		// Logs the two flags that choose the layout below.
		ClientLog.logi(LOG_TAG, "categoryProduct name="+categoryProduct.getName()+",mainflag=" + categoryProduct.getMainflag() +",subexistflag=" + categoryProduct.getSubexistflag());
		ClientLog.logi(LOG_TAG, "categoryProduct cardprice="+categoryProduct.getCardPrice()+",cardcount" + categoryProduct.getCardCount());
		// Mainflag 0 with sub entries gives a heading, and mainflag 1 gives a product row.
		// Anything else, such as mainflag 0 without sub entries or mainflag 2, hides both layouts
		// and leaves the row blank.
		if(categoryProduct.getMainflag() == 0 && categoryProduct.getSubexistflag()){
			holder.mItemMainLayout.setVisibility(View.VISIBLE);
			holder.mItemSubLayout.setVisibility(View.GONE);
			holder.mItemMainName.setText(categoryProduct.getName());
		}else if(categoryProduct.getMainflag() == 1){
			holder.mItemMainLayout.setVisibility(View.GONE);
			holder.mItemSubLayout.setVisibility(View.VISIBLE);
			holder.mItemCategoryName.setText(categoryProduct.getName());
			// Casting the price to int drops the fraction: 128.9 shows as "128" followed by the
			// price_yuan string.
			holder.mItemPrice.setText(Integer.toString((int)categoryProduct.getPrice())+mContext.getString(R.string.price_yuan));
			holder.mItemMinute.setText(categoryProduct.getDuration()+mContext.getString(R.string.schedule_minute));
			// Builds the card price as the whole price, price_yuan, a slash, the card count and
			// price_time. For example, a card price of 999.5 with count 10 reads "999", then
			// price_yuan, then "/10", then price_time.
			holder.mItemCardPrice.setText(String.valueOf((int)categoryProduct.getCardPrice()+mContext.getString(R.string.price_yuan))+"/"+categoryProduct.getCardCount()+mContext.getString(R.string.price_time));
		}else{
			holder.mItemMainLayout.setVisibility(View.GONE);
			holder.mItemSubLayout.setVisibility(View.GONE);
		}
		

		// The listener is set on every row, but it only fires through the sub layout, which is
		// visible only for mainflag 1.
		holder.mItemSubLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Looks the entry up again at click time, using the position captured at bind.
				final CategoryProduct categoryProduct = mCategoryProductList.get(position) ;
				if(!mApp.getLoginStatus()){
					toLoginActivity() ;
				}else{
					Intent intent = new Intent(mContext, ProductDetailActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("categoryproduct", categoryProduct);
					intent.putExtras(mBundle);
					mContext.startActivity(intent) ;
				}
			}
		
		});
	}
	
	@Override
	public int getItemCount() {
		return mCategoryProductList == null ? 0 : mCategoryProductList.size() ;
	}
	
	public void setCategoryProductList(List<CategoryProduct> categoryproductlist){
		mCategoryProductList = categoryproductlist ;
	}
	
	public void setProductList(List<Product> productlist){
		mProductList = productlist ;
	}

	public void showProgress() {
		if(mBaseActivity != null){
			mBaseActivity.showProgress("请稍后...") ;
		}
	}

	public void hideProgress() {
		if(mBaseActivity != null){
			mBaseActivity.hideProgress() ;
		}
	}
	
	//如果用户没有登录,跳转到登录界面登录
	public void toLoginActivity() {
		mIntent = new Intent(mContext, LoginActivity.class);
		mContext.startActivity(mIntent);
	}
}
