/*
 * Lets the user pick either one of their cards or one catalogue product, grouped by category, and
 * returns that choice to the calling screen. Each resume fetches cards, then categories, then
 * products in a chain of Retrofit callbacks. Each success starts the next request, and any failure
 * shows the error state and ends the chain. When products arrive, renderViewAfterRequest flattens
 * categories and products into one row list for the item tab and chooses between real content and
 * an empty message for the selected tab. Both tabs share mTabSelect, which decides the visible
 * list and is returned with the result. Tapping a row in either adapter sets result 100 with the
 * product extras and closes the screen.
 */
package com.raltavan.client.ui.activity.main;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.Card;
import com.raltavan.client.model.Category;
import com.raltavan.client.model.CategoryProduct;
import com.raltavan.client.model.Product;
import com.raltavan.client.service.CardService;
import com.raltavan.client.service.CategoryService;
import com.raltavan.client.service.ProductService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.mybframe.rest.RestError;
import com.raltavan.mybframe.widget.StateView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CategoryActivity extends ClientBaseActivity {
	private static final String LOG_TAG = CategoryActivity.class.getSimpleName();

	@Bind(R.id.toolbar_left_layout)
	RelativeLayout mBackLeftLayout;

	@Bind(R.id.real_content)
	LinearLayout mRealContent;

	@Bind(R.id.state_view)
	StateView mStateView;

	/**
	 * Product id passed in by the caller, or -1 when the extra is absent; card and item rows
	 * compare against it to choose their selected icon.
	 */
	private int mProductId;

	/**
	 * Page number sent with the card request; nothing in this class changes it from 1.
	 */
	private int mPage = 1;

	/**
	 * 0 means the card tab and 1 the item tab. It is read from the intent, rewritten by the two
	 * tab style methods, and sent back with a chosen row.
	 */
	private int mTabSelect = 0;

	private int mCompanyId;
	private int mShopId;

	@Bind(R.id.category_listview_card)
	ListView mListViewCard;

	@Bind(R.id.category_card)
	TextView mCard;

	@Bind(R.id.category_item)
	TextView mItem;

	@Bind(R.id.card_bar_left)
	ImageView mCardBarLeft;

	@Bind(R.id.card_bar_right)
	ImageView mCardBarRight;

	@Bind(R.id.category_listview_item)
	ListView mListViewItem;

	private CardAdapter mCardAdapter;

	/**
	 * The category, product and card lists are each cleared and refilled by their own request
	 * callback, so repeated resumes replace entries rather than append them.
	 */
	private List<Category> mCategoryList = new ArrayList<Category>();

	private List<Product> mProductList = new ArrayList<Product>();

	private List<Card> mCardList = new ArrayList<Card>();

	private SharedPreferencesUtil mSpUtil;

	private ItemAdapter mItemAdapter;

	// CategoryProduct List在Item中用
	private List<CategoryProduct> mCategoryProductList = new ArrayList<CategoryProduct>();

	private int mCustomerId;

	private Intent mIntent;

	private ApiClient mApiClient;

	/**
	 * Set to true only after the products request succeeds. Until then, tab taps restyle the tabs
	 * but leave the state view untouched.
	 */
	private boolean isDataInited = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is printed and swallowed, so the activity carries on with
		// whatever fields were assigned before it.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_category);
			setTitle(getString(R.string.category_title));
			mBackLeftLayout.setVisibility(View.VISIBLE);
			mIntent = this.getIntent();
			// Missing extras give a product id of -1 and the card tab (0).
			mProductId = mIntent.getIntExtra("productid", -1);
			mTabSelect = mIntent.getIntExtra("tabselect", 0);
			ClientLog.logi(LOG_TAG, "mProductId =" + mProductId+",mTabSelect="+mTabSelect);
			mSpUtil = SharedPreferencesUtil.getInstance();
			mCustomerId = mSpUtil.getCustomerId(this);
			mSpUtil = SharedPreferencesUtil.getInstance();
			mCompanyId = mSpUtil.getCompanyId(this);
			ClientLog.logi(LOG_TAG, "mCompanyId =" + mCompanyId);
			mShopId = mSpUtil.getShopId(this);
			// Both adapters read the activity's lists directly, so a later clear, addAll and
			// notifyDataSetChanged is enough to refresh them.
			mCardAdapter = new CardAdapter(this);
			mListViewCard.setAdapter(mCardAdapter);
			mItemAdapter = new ItemAdapter(this);
			mListViewItem.setAdapter(mItemAdapter);
			mApiClient = ApiClient.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the tab style from mTabSelect before requesting data, so the right list is
		// visible while the chain runs. A value other than 0 or 1 leaves both styles as they are.
		if (mTabSelect == 0) {
			setCardPeachStyle();
		} else if (mTabSelect == 1) {
			setCardBlackStyle();
		}
		MobclickAgent.onResume(this);
		// Runs on every resume, so coming back to this screen refetches all three lists.
		requestData();
	}

	@Override
	public void onPause() {
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	private void requestData() {
		// First link of the chain: fetch cards for the stored customer, and call requestCategories
		// only on success.
		CardService cardservice = mApiClient.create(CardService.class);
		ClientLog.logi(LOG_TAG, "122 cardservice service start mCustomerId=" + mCustomerId);
		cardservice.getCard(mCustomerId, mPage, new Callback<List<Card>>() {
			@Override
			public void success(List<Card> cards, Response response) {
				ClientLog.logi(LOG_TAG, "cardservice service success size=" + cards.size());
				for (int i = 0; i < cards.size(); i++) {
					Card card = cards.get(i);
					ClientLog.logi(LOG_TAG, "card getName＝" + card.getCategoryName() + ",productname="
							+ card.getProductName() + ",durcation=" + card.getProductDuration());
				}
				// Replaces the card list, refreshes its adapter, then moves on to categories.
				mCardList.clear();
				mCardList.addAll(cards);
				mCardAdapter.notifyDataSetChanged();
				requestCategories();
			}

			@Override
			public void failure(RetrofitError error) {
				ClientLog.logi(LOG_TAG, "*****cardservice failure=" + error.toString());
				// RestError turns the Retrofit failure into a type that StateView displays; the
				// category and product requests are not made.
				setErrorView(RestError.from(error).getType());
			}
		});
	}

	private void requestCategories() {
		CategoryService cateService = mApiClient.create(CategoryService.class);
		cateService.getCategories(new Callback<List<Category>>() {
			@Override
			public void success(List<Category> categories, Response response) {
				// If storing the categories throws, the exception is printed and the product
				// request is skipped, so the screen stays in its current state.
				try {
					ClientLog.logi(LOG_TAG, "categoryservice size＝" + categories.size());
					mCategoryList.clear();
					mCategoryList.addAll(categories);
					requestProducts();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				ClientLog.logi(LOG_TAG, "failure error=" + error.toString());
				setErrorView(RestError.from(error).getType());
			}
		});
	}

	private void requestProducts() {
		ProductService productService = mApiClient.create(ProductService.class);
		ClientLog.logi(LOG_TAG, "171 requestProducts mCompanyId=" + mCompanyId + ",mShopid="
				+ mShopId);
		// Products are requested with the stored company and shop ids and a fixed third argument
		// of 0.
		productService.getProduct(mCompanyId, mShopId, 0,
				new Callback<List<Product>>() {
					@Override
					public void success(List<Product> products,
							Response response) {
						ClientLog.logi(LOG_TAG, "product service success size=" + products.size());
						mProductList.clear();
						mProductList.addAll(products);
						// Marks all three lists as loaded, which enables the state-view checks in
						// onClick.
						isDataInited = true;
						ClientLog.logi(LOG_TAG, "178 renderViewAfterRequest");
						renderViewAfterRequest();
					}

					@Override
					public void failure(RetrofitError error) {
						ClientLog.logi(LOG_TAG,"failure error=" + error.toString());
						setErrorView(RestError.from(error).getType());
					}
				});
	}

	public void renderViewAfterRequest() {
		try {

			if (!mCardList.isEmpty()) {
				mCardAdapter.notifyDataSetChanged();
			}

			// With no products, the flattened row list keeps its previous contents and the item
			// adapter is not notified.
			if (!mProductList.isEmpty()) {
				if (mCategoryList != null && mProductList != null) {
					// Builds one flat list. Each category becomes a header row (mainflag 0),
					// followed by its products as child rows (mainflag 1) carrying the category
					// id. With categories A (id 1) and B (id 2) and products p1 and p2 both in
					// category 1, the list is A, p1, p2, B. A's subexistflag is true and B's stays
					// false, so ItemAdapter shows A as a header and collapses B.
					mCategoryProductList.clear();
					// 产品按分类
					for (int i = 0; i < mCategoryList.size(); i++) {
						// Category 分类id,名称
						Category category = mCategoryList.get(i);
						// Main是否有子产品
						boolean subexistflag = false;
						CategoryProduct categoryProduct = new CategoryProduct();
						categoryProduct.setId(category.getId());
						categoryProduct.setMainflag(0);
						categoryProduct.setName(category.getName());
						categoryProduct.setDuration(0);
						int categoryid = category.getId();
						mCategoryProductList.add(categoryProduct);
						// 分类下面产品
						for (int j = 0; j < mProductList.size(); j++) {
							// Products whose category id matches no category are never added, so
							// they cannot be chosen from the item tab.
							Product product = mProductList.get(j);
							// 判断产品是否属于该分类
							if (category.getId() == product.getCategoryId()) {
								// 若存在则向adapter中加入子目录
								CategoryProduct categorypro = new CategoryProduct();
								categorypro.setId(product.getId());
								categorypro.setMainflag(1);
								categorypro.setName(product.getName());
								categorypro.setDuration(product.getDuration());
								categorypro.setCategoryid(categoryid);
								categorypro.setPrice(product.getPrice());
								mCategoryProductList.add(categorypro);
								// 设置为true主目录占行
								subexistflag = true;
							}
						}
						// 若有下属产品，则将主目录的subexistflag设为true
						if (subexistflag) {
							categoryProduct.setSubexistflag(true);
						}
					}
					ClientLog.logi(LOG_TAG, "mCategoryProductList="
							+ mCategoryProductList.size());
				}
				mItemAdapter.notifyDataSetChanged();
			}
			// Decides content or empty message for the tab currently shown: the card list decides
			// tab 0, and the raw product list, not the flattened rows, decides tab 1.
			if (mTabSelect == 0) {
				if (mCardList.isEmpty()) {
					setEmptyView("没有疗程卡");
				} else {
					showRealContent();
				}
			} else if (mTabSelect == 1) {
				if (mProductList.isEmpty()) {
					setEmptyView("暂无可选项目");
				} else {
					showRealContent();
				}
			}
			ClientLog.logi(LOG_TAG, "243 renderViewAfterRequest finish!");
		} catch (Exception e) {
			// An exception while rendering is printed and swallowed, leaving the views as they
			// were.
			e.printStackTrace();
		}
	}

	@OnClick({ R.id.category_card, R.id.category_item, R.id.card_bar_left, R.id.card_bar_right,
			R.id.toolbar_left_layout })
	public void onClick(View v) {
		// Tab taps restyle at once, but the state view changes only once isDataInited is true.
		// card_bar_left and card_bar_right are routed here by the binder but match no case, so
		// their taps do nothing.
		switch (v.getId()) {
		case R.id.category_card:
			setCardPeachStyle();
			if (isDataInited) {
				if (mCardList.isEmpty()) {
					setEmptyView("没有疗程卡");
				} else {
					showRealContent();
				}
			}
			break;
		case R.id.category_item:
			setCardBlackStyle();
			if (isDataInited) {
				if (mProductList.isEmpty()) {
					setEmptyView("暂无可选项目");
				} else {
					showRealContent();
				}
			}
			break;
		case R.id.toolbar_left_layout:
			// The back layout closes the screen without setting a result and without the fade that
			// toPrevious adds.
			finish();
			break;
		}
	}

	/**
	 * Highlights the card tab text and left bar, shows the card list and hides the item list.
	 * Setting mTabSelect to 0 matters, because renderViewAfterRequest and the row click extras
	 * read it.
	 */
	private void setCardPeachStyle() {
		mCard.setTextColor(getResources().getColor(R.color.theme_green));
		mItem.setTextColor(getResources().getColor(R.color.theme_black));
		mListViewCard.setVisibility(View.VISIBLE);
		mListViewItem.setVisibility(View.GONE);
		mCardBarLeft.setImageResource(R.color.theme_green);
		mCardBarRight.setImageResource(R.color.gray_bg);
		mTabSelect = 0;
	}

	/**
	 * Mirror of setCardPeachStyle for the item tab; it sets mTabSelect to 1.
	 */
	private void setCardBlackStyle() {
		mCard.setTextColor(getResources().getColor(R.color.theme_black));
		mItem.setTextColor(getResources().getColor(R.color.theme_green));
		mListViewCard.setVisibility(View.GONE);
		mListViewItem.setVisibility(View.VISIBLE);
		mCardBarRight.setImageResource(R.color.theme_green);
		mCardBarLeft.setImageResource(R.color.gray_bg);
		mTabSelect = 1;
	}

	/**
	 * Closes with a fade in and out; it is called after a row tap has already set the result.
	 */
	private void toPrevious() {
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public void showRealContent() { // 显示真实数据
		mStateView.setVisibility(View.GONE);
		mRealContent.setVisibility(View.VISIBLE);
	}

	public void setErrorView(RestError.Type type) {
		// Null checks cover view fields that were never set, and the content is hidden only if it
		// is currently visible. The same pattern is used by setEmptyView.
		if (mRealContent != null && mRealContent.getVisibility() == View.VISIBLE) {
			mRealContent.setVisibility(View.GONE);
		}
		if (mStateView != null) {
			mStateView.setErrorView(type);
		}
	}

	public void setEmptyView(CharSequence message) {
		// Passes 0 as errorImage to the two-argument overload.
		setEmptyView(message, 0);
	}

	public void setEmptyView(CharSequence message, Integer errorImage) {

		if (mRealContent != null && mRealContent.getVisibility() == View.VISIBLE) {
			mRealContent.setVisibility(View.GONE);
		}
		if (mStateView != null) {
			mStateView.setEmptyView(message, errorImage);
		}
	}

	/**
	 * Holds a card row's child views in the row's tag, so a recycled row skips findViewById.
	 */
	public class CardViewHolder {
		public TextView name;
		public TextView remind;
		public ImageView select;
		public RelativeLayout cardlayout;

	}

	public class ProductViewHolder {
		public TextView mainname;
		public ImageView select;
		public TextView subname;
		public TextView subprice;
		public RelativeLayout productmainlayout;
		public RelativeLayout productsublayout;
	}

	public class CardAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;

		public CardAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Returns 0 if the list is null; the list is read directly from the enclosing
			// activity.
			return mCardList == null ? 0 : mCardList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCardList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CardViewHolder holder = null;
			// A new row is inflated with a null parent and gets its holder stored as the tag; a
			// recycled row reuses the holder taken from its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.card_listview_item, null);
				holder = new CardViewHolder();
				holder.select = (ImageView) convertView.findViewById(R.id.card_listview_item_select);
				holder.name = (TextView) convertView.findViewById(R.id.card_listview_item_name);
				holder.remind = (TextView) convertView.findViewById(R.id.card_listview_item_remind);
				holder.cardlayout = (RelativeLayout) convertView
						.findViewById(R.id.card_listview_item_layout);
				convertView.setTag(holder);
			} else {
				holder = (CardViewHolder) convertView.getTag();
			}
			// The icon is set on every bind, in both branches, because a recycled row still shows
			// the previous row's icon.
			if (mProductId == mCardList.get(position).getProductId()) {
				holder.select.setImageResource(R.drawable.select);
			} else {
				holder.select.setImageResource(R.drawable.no_select);
			}
			
			// A new listener is attached on each bind, capturing this position. A tap returns the
			// card's product id, name, duration and category id, plus the current tab, with result
			// code 100, then closes.
			holder.cardlayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mCategoryList != null) {
						Intent intent = new Intent();
						int productid = mCardList.get(position).getProductId();
						String productname = mCardList.get(position).getProductName();
						int productduration = mCardList.get(position).getProductDuration();
						int categoryid = mCardList.get(position).getCategoryId();
						intent.putExtra("productid", productid);
						intent.putExtra("productname", productname);
						intent.putExtra("productduration", productduration);
						intent.putExtra("categoryid", categoryid);
						intent.putExtra("tabselect", mTabSelect);
						CategoryActivity.this.setResult(100, intent);
						toPrevious();
						ClientLog.logi(LOG_TAG, "productid=" + productid
								+ ",productname=" + productname + ",productduration="
								+ productduration);
					}
				}
			});
			holder.name.setText(mCardList.get(position).getProductName());
			// Shows the remaining count between the prefix and suffix strings, for example prefix,
			// 3, suffix.
			holder.remind.setText(getString(R.string.category_card_remind)
					+ mCardList.get(position).getRemainCount()
					+ getString(R.string.price_time));
			return convertView;
		}
	}

	public class ItemAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context mContext;

		public ItemAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Counts the flattened header and product rows built by renderViewAfterRequest.
			return mCategoryProductList == null ? 0 : mCategoryProductList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCategoryProductList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			try {
				ProductViewHolder holder = null;
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.category_listview_item, null);
					holder = new ProductViewHolder();
					holder.mainname = (TextView) convertView
							.findViewById(R.id.category_listview_item_main_name);
					holder.productmainlayout = (RelativeLayout) convertView
							.findViewById(R.id.category_listview_item_layout_main);
					holder.select = (ImageView) convertView
							.findViewById(R.id.category_listview_item_sub_select);
					holder.subname = (TextView) convertView
							.findViewById(R.id.category_listview_item_sub_name);
					holder.subprice = (TextView) convertView
							.findViewById(R.id.category_listview_item_sub_price);
					holder.productsublayout = (RelativeLayout) convertView
							.findViewById(R.id.category_listview_item_layout_sub);
					convertView.setTag(holder);
				} else {
					holder = (ProductViewHolder) convertView.getTag();
				}
				final CategoryProduct categoryProduct = mCategoryProductList.get(position);

				ClientLog.logi(LOG_TAG, "categoryProduct name="
						+ categoryProduct.getName() + ",mainflag="
						+ categoryProduct.getMainflag() + ",subexistflag="
						+ categoryProduct.getSubexistflag());

				// There are three row shapes. A header with products shows only the main layout, a
				// product row shows only the sub layout with name and price, and a header without
				// products hides both. Each branch sets both visibilities because rows are
				// recycled.
				if (categoryProduct.getMainflag() == 0 && categoryProduct.getSubexistflag()) {
					holder.productmainlayout.setVisibility(View.VISIBLE);
					holder.productsublayout.setVisibility(View.GONE);
					holder.mainname.setText(categoryProduct.getName());
				} else if (categoryProduct.getMainflag() == 1) {
					holder.productmainlayout.setVisibility(View.GONE);
					holder.productsublayout.setVisibility(View.VISIBLE);
					holder.subname.setText(categoryProduct.getName());
					// The cast to int drops any fractional part, so a price of 128.5 shows as 128
					// followed by the currency string.
					holder.subprice.setText(Integer.toString((int) categoryProduct.getPrice())
							+ getString(R.string.price_yuan));
				} else {
					holder.productmainlayout.setVisibility(View.GONE);
					holder.productsublayout.setVisibility(View.GONE);
				}
				if (mProductId == categoryProduct.getId()) {
					holder.select.setImageResource(R.drawable.select);
				} else {
					holder.select.setImageResource(R.drawable.no_select);
				}
				// The listener sits on the sub layout, which only product rows make visible. It
				// returns the category id that was stored on the row during flattening.
				holder.productsublayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (categoryProduct != null) {
							Intent intent = new Intent();
							int productid = categoryProduct.getId();
							String productname = categoryProduct.getName();
							int productduration = categoryProduct.getDuration();
							int categoryid = categoryProduct.getCategoryid();
							intent.putExtra("productid", productid);
							intent.putExtra("productname", productname);
							intent.putExtra("productduration", productduration);
							intent.putExtra("categoryid", categoryid);
							intent.putExtra("tabselect", mTabSelect);

							CategoryActivity.this.setResult(100, intent);
							toPrevious();
							ClientLog.logi(LOG_TAG, "position=" + position + "productid=" + productid
									+ ",productname=" + productname + ",productduration="
									+ productduration);
						}
					}
				});
			} catch (Exception e) {
				// On an exception the row returned may be inflated but not filled with this
				// position's data.
				e.printStackTrace();
			}
			return convertView;
		}
	}
}
