/*
 * Shows the products of one category in a list with two products per row, from a product list and
 * a category id passed as fragment arguments. onCreateView reads the arguments and attaches the
 * PriceAdapter. onResume then filters the products into mSelectProductList, which the adapter
 * reads for both its row count and its cell contents. Each row shows a left and a right product
 * with cover image, price and card price. Tapping a cell opens ProductDetailActivity with that
 * product converted by toCategoryProduct. The arguments must be set before the view is created,
 * and the filter runs again on each resume.
 */
package com.raltavan.client.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltavan.client.R;
import com.raltavan.client.model.CategoryProduct;
import com.raltavan.client.model.Product;
import com.raltavan.client.ui.activity.main.ProductDetailActivity;
import com.raltavan.mybframe.BaseFragment;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PriceFragment extends BaseFragment{

	private static final String LOG_TAG = PriceFragment.class.getSimpleName();

	@Bind(R.id.price_listview)
	ListView mListView;

	/**
	 * Every product from the arguments. onCreateView replaces it with the argument list, which is
	 * null when the "products" key is missing.
	 */
	private List<Product> mProductList  = new ArrayList<Product>();
	/**
	 * Products whose category matches categoryId, in their original order. This is the adapter's
	 * only data source, and selectProductList rebuilds it in place so the adapter always reads the
	 * same list object.
	 */
	private List<Product> mSelectProductList  = new ArrayList<Product>();
	private PriceAdapter mPriceAdapter;
	private int categoryId;

	/**
	 * Scratch indexes shared by getView and the click listeners. Each writer recomputes them from
	 * a row position before reading them, so the value left between calls carries no meaning.
	 */
	private int mLeftIndex = 0;
	private int mRightIndex = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mView = inflater.inflate(R.layout.fragment_price_listview, container, false);

		ButterKnife.bind(this, mView);

		// getArguments() is assumed non-null here. A missing "categoryId" key reads as 0.
		Bundle bundle = getArguments();
		
		categoryId = bundle.getInt("categoryId");
		mProductList = (List<Product>) bundle.getSerializable("products");
		
		// The adapter starts with zero rows because the filtered list is still empty; onResume
		// fills it.
		mPriceAdapter = new PriceAdapter(getActivity());
		mListView.setAdapter(mPriceAdapter);


		return mView;

	}


	@Override
	public void onResume() {
		// Filtering runs before super.onResume. Any exception from it or from the analytics
		// page-start call is printed and swallowed, so resume continues. The page-start call pairs
		// with the page-end call in onPause.
		try{
			selectProductList(categoryId);
			MobclickAgent.onPageStart("MainScreen");
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	private void selectProductList(int categoryid){
		// When the argument list is null, the previous selection is left as is and the adapter is
		// not notified.
		if(mProductList!=null){
			mSelectProductList.clear();
			for(int i=0;i<mProductList.size();i++){
				if(mProductList.get(i).getCategoryId() == categoryid){
					mSelectProductList.add(mProductList.get(i));
				}
			}
			// notifyDataSetChanged makes the list ask getCount again and rebind the visible rows.
			mPriceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The product as the row ProductDetailActivity reads.
	 */
	private CategoryProduct toCategoryProduct(Product product) {
		CategoryProduct categoryProduct = new CategoryProduct();
		categoryProduct.setId(product.getId());
		categoryProduct.setName(product.getName());
		categoryProduct.setDuration(product.getDuration());
		categoryProduct.setCategoryid(product.getCategoryId());
		categoryProduct.setPrice(product.getPrice());
		categoryProduct.setCardPrice(product.getCardPrice());
		categoryProduct.setCardCount(product.getCardCount());
		categoryProduct.setLargeCover(product.getLargeCover());
		categoryProduct.setDescription(product.getDescription());
		return categoryProduct;
	}

	public class PriceViewHolder{	
		public ImageView leftimg;
		public TextView leftname;
		public TextView leftprice;
		public TextView leftcardprice;
		public ImageView rightimg;
		public TextView rightname;
		public TextView rightprice;
		public TextView rightcardprice;
		public LinearLayout leftlayout;
		public LinearLayout rightlayout;
	}

	public class ViewHolder{
		public TextView name;
	}

	public class PriceAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context mContext;

		public PriceAdapter(Context context) {
			this.mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		// Two products per row.
		@Override
		public int getCount() {
			// Rows are the product count divided by two, rounded up. Five products give 5/2 = 2
			// plus one for the remainder, so 3 rows; zero products give 0 rows.
			int size = mSelectProductList.size();
			int count = mSelectProductList.size()/2;
			if(size%2>0){
				count++;
			}
			return count;

		}

		@Override
		public Object getItem(int position) {
			return mSelectProductList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup view) {
			try{
				final PriceViewHolder holder;
				// A new row view is inflated and its ten child views are looked up once, then
				// cached in the view's tag. Recycled views reuse that holder.
				if(convertView==null){
					convertView = mInflater.inflate(R.layout.price_listview_item, null);
					holder = new PriceViewHolder();
					holder.leftimg = (ImageView) convertView.findViewById(R.id.price_listview_left_img);
					holder.leftname = (TextView) convertView.findViewById(R.id.price_listview_item_left_name);
					holder.leftprice = (TextView) convertView.findViewById(R.id.price_listview_item_left_price);
					holder.leftcardprice = (TextView) convertView.findViewById(R.id.price_listview_item_left_card_price);
					holder.rightimg = (ImageView) convertView.findViewById(R.id.price_listview_right_img);
					holder.rightname = (TextView) convertView.findViewById(R.id.price_listview_item_right_name);
					holder.rightprice = (TextView) convertView.findViewById(R.id.price_listview_item_right_price);
					holder.rightcardprice = (TextView) convertView.findViewById(R.id.price_listview_item_right_card_price);
					holder.leftlayout = (LinearLayout) convertView.findViewById(R.id.price_listview_left_layout);
					holder.rightlayout = (LinearLayout) convertView.findViewById(R.id.price_listview_right_layout);
					convertView.setTag(holder);
				}else{
					holder = (PriceViewHolder) convertView.getTag();
				}

				// Row position p holds products 2p and 2p+1. With 5 products, row 2 gets left
				// index 4 and right index 5; 5 is past the end, so the right cell is hidden.
				if(position<getCount()){
					mLeftIndex = position * 2;
					if(mLeftIndex<mSelectProductList.size()){
						holder.leftname.setText(mSelectProductList.get(mLeftIndex).getName());
						String imgUrl = mSelectProductList.get(mLeftIndex).getCover();
						// A null or empty cover URL shows the default product image; otherwise
						// Picasso loads the URL into the view.
						if(imgUrl!=null&&!imgUrl.equals("")){
							Picasso.with(mContext).load(imgUrl).into(holder.leftimg);
						}else{
							holder.leftimg.setImageResource(R.drawable.img_product_default);
						}				
						// The price text is the price followed by the price_yuan string. The card
						// text is the card price, price_yuan, "/", the card count, then
						// price_time.
						holder.leftprice.setText(String.valueOf(mSelectProductList.get(mLeftIndex).getPrice()+
								getString(R.string.price_yuan)));
						holder.leftcardprice.setText(String.valueOf(mSelectProductList.get(mLeftIndex).getCardPrice()+
								getString(R.string.price_yuan)+"/"+mSelectProductList.get(mLeftIndex).getCardCount()+
								getString(R.string.price_time)));
					}
					mRightIndex = position * 2 + 1;
					if(mRightIndex<mSelectProductList.size()){
						holder.rightname.setText(mSelectProductList.get(mRightIndex).getName());
						String imgUrl = mSelectProductList.get(mRightIndex).getCover();
						if(imgUrl!=null&&!imgUrl.equals("")){
							Picasso.with(mContext).load(imgUrl).into(holder.rightimg);
						}else{
							holder.rightimg.setImageResource(R.drawable.img_product_default);
						}
						holder.rightprice.setText(String.valueOf(mSelectProductList.get(mRightIndex).getPrice()+getString(R.string.price_yuan)));
						holder.rightcardprice.setText(String.valueOf(mSelectProductList.get(mRightIndex).getCardPrice()+
								getString(R.string.price_yuan)+"/"+mSelectProductList.get(mRightIndex).getCardCount()+
								getString(R.string.price_time)));
						// Visibility is set in both branches, so a recycled view whose right cell
						// was hidden on a short last row shows it again. INVISIBLE keeps the
						// cell's space in the row.
						holder.rightlayout.setVisibility(View.VISIBLE);
					}else{
						holder.rightlayout.setVisibility(View.INVISIBLE);
					}
				}	
				
				// Listeners are set on every bind so a recycled view never keeps an earlier row's
				// position. Each click recomputes its index from that position and passes the
				// product to ProductDetailActivity as a CategoryProduct under "categoryproduct".
				// Errors are printed and swallowed.
				holder.leftlayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							mLeftIndex = position * 2;
							Intent intent = new Intent(mContext, ProductDetailActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putSerializable("categoryproduct", toCategoryProduct(mSelectProductList.get(mLeftIndex)));
							intent.putExtras(mBundle);
							mContext.startActivity(intent);
						}catch(Exception e){
							e.printStackTrace();	
						}
					}
				});
				holder.rightlayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {					
						try{
							mRightIndex = position * 2 + 1;
							Intent intent = new Intent(mContext, ProductDetailActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putSerializable("categoryproduct", toCategoryProduct(mSelectProductList.get(mRightIndex)));
							intent.putExtras(mBundle);
							mContext.startActivity(intent);
						}catch(Exception e){
							e.printStackTrace();	
						}
					}
				});
			}catch(Exception e){
				// Any error while binding is printed, and the view is returned as it is, possibly
				// holding content from an earlier row.
				e.printStackTrace();
			}
			return convertView;
		}
	}
}
