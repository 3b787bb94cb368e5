/*
 * Builds the home screen: an ad slideshow with a fallback image, and one list that switches
 * between services grouped under their categories and staff members split into owner and other
 * groups. On resume and on pull-to-refresh, loadShopUserCategory fires the shop, staff and ad
 * requests, plus a category request that chains into a product request. Their results land in
 * fragment-level lists, which the two inner adapters read directly. When logged in, onResume first
 * fetches customer records to settle the shop, customer and company ids kept in preferences,
 * because every later request is keyed by those ids. Like taps call a collect service and update
 * the tapped staff entry in place.
 */
package com.raltavan.client.ui.fragment.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.Category;
import com.raltavan.client.model.CategoryProduct;
import com.raltavan.client.model.Customer;
import com.raltavan.client.model.Deal;
import com.raltavan.client.model.Order;
import com.raltavan.client.model.Product;
import com.raltavan.client.model.Shop;
import com.raltavan.client.model.User;
import com.raltavan.client.model.UserCollect;
import com.raltavan.client.service.CategoryService;
import com.raltavan.client.service.CustomerService;
import com.raltavan.client.service.DealService;
import com.raltavan.client.service.ProductService;
import com.raltavan.client.service.ShopService;
import com.raltavan.client.service.UserCollectService;
import com.raltavan.client.service.UserService;
import com.raltavan.client.ui.activity.main.BeauticianActivity;
import com.raltavan.client.ui.activity.main.LoginActivity;
import com.raltavan.client.ui.activity.main.ProductDetailActivity;
import com.raltavan.client.ui.activity.main.ScheduleActivity;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.client.util.Utils;
import com.raltavan.client.widget.CircleImageView;
import com.raltavan.client.widget.CustomDialog;
import com.raltavan.client.widget.SlideShowView;
import com.raltavan.mybframe.BaseActivity;
import com.raltavan.mybframe.BaseFragment;
import com.raltavan.mybframe.widget.SwipeRefresh.SwipeRefreshHelper;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 主要页面
 *
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshHelper.RefreshListener {
    private static final String LOG_TAG = HomeFragment.class.getSimpleName();

    /**
     * These fields are filled by the generated binder when onCreateView calls ButterKnife.bind,
     * and they are nulled by its unbind, so no method that touches them may run before binding.
     */
    @Bind(R.id.toolbarContainer)
    LinearLayout mToolbarContainer;
    @Bind(R.id.home_item_layout)
    RelativeLayout mItemLayout;
    @Bind(R.id.home_account_layout)
    RelativeLayout mAccountLayout;
    @Bind(R.id.home_slideshowview)
    SlideShowView mSlideShowView;
    @Bind(R.id.home_default_ad)
    ImageView mDefaultAd;
    @Bind(R.id.home_item_banner_bg)
    ImageView mItemBannerBg;
    @Bind(R.id.home_beautician_banner_bg)
    ImageView mBeauticianBannerBg;
    @Bind(R.id.home_item_table)
    TextView mItemTable;
    @Bind(R.id.home_beautician_table)
    TextView mBeauticianTable;
    @Bind(R.id.home_listview)
    ListView mListview;

    protected static final int MSG_UPDATE_IMAGE = 1;
    protected static final int MSG_KEEP_SILENT = 2;
    protected static final int MSG_BREAK_SILENT = 3;
    protected static final int MSG_PAGE_CHANGED = 4;
    protected static final long MSG_DELAY = 3000;

    /**
     * This adapter reads mAllListUser. It is attached to mListview only when the staff tab is
     * selected.
     */
    private BeauticianAdapter mBeauticianAdapter;
    private Context mContext;
    private FragmentActivity mFragmentActivity;
    private Intent mIntent;
    private View mView;
    private List<View> mViewList;
    /**
     * Holds 160 dp converted to pixels for the current screen density, computed once in
     * initToolbar.
     */
    private int mAdHeight;

    /**
     * These ids are sent with the shop, staff, ad and product requests. They start at 0 and change
     * only in onResume's logged-in path, taken from preferences or, where a stored value is -1,
     * from the first customer record.
     */
    private int mCompanyid = 0;
    private int mShopid = 0;
    private int mCustomerId = 0;
    private ApiClient mApiClient;
    private Application mApp;
    private SharedPreferencesUtil mSpUtil;
    /**
     * Built once in onCreateView with no title and not cancelable. forceUpdate shows it when a
     * response carries ApiClient.FORCE_UPDATE_STATUS.
     */
    private CustomDialog mDialog = null;
    private AlertDialog myDialog = null;
    /**
     * Created in onViewCreated. setRefreshEnd uses it, so a response that arrives before the view
     * exists would find it null.
     */
    private SwipeRefreshHelper mSwipeRefreshHelper;

    private int mPagerCurrentItem = 0;
    /**
     * The deals request in getShopAndUser runs only while this is false.
     */
    private boolean mAdFlag = false;
    private CategoryAdapter mCategoryAdapter;
    /**
     * mCategoryList and mProductList hold the latest responses. renderViewAfterRequest merges them
     * into mCategoryProductList, the only list that CategoryAdapter shows.
     */
    private List<Category> mCategoryList = new ArrayList<Category>();
    private List<Product> mProductList = new ArrayList<Product>();
    private List<CategoryProduct> mCategoryProductList = new ArrayList<CategoryProduct>();

    /**
     * Rows for BeauticianAdapter, made of the real staff users and the nameless header
     * placeholders inserted by the staff response.
     */
    private List<User> mAllListUser = new ArrayList<User>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Any exception during setup is only printed, so the method still returns mView, which is
        // null if inflation itself failed on the first call.
        try {
            mView = inflater.inflate(R.layout.fragment_home, container, false);
            mContext = getActivity();
            // Binding must come before onViewCreated, because setItemBannerBg there writes to the
            // bound views.
            ButterKnife.bind(this, mView);
            initToolbar ();
            initRecyclerView();

            mApiClient = ApiClient.getInstance();
            mApp = Application.getInstance();
            mSpUtil = SharedPreferencesUtil.getInstance();
            // Both adapters are created here but are not attached. setItemBannerBg or
            // setBeauticianBannerBg puts one of them on the list.
            mCategoryAdapter = new CategoryAdapter(mContext);
            mBeauticianAdapter = new BeauticianAdapter(mContext);
            mDialog  = new CustomDialog(getActivity(),"",R.style.Theme_dialog);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The helper calls back onRefreshStarted when the user pulls. The spinner stays up until
        // setRefreshEnd runs.
        SwipeRefreshLayout refreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.home_swipefresh);
        mSwipeRefreshHelper=new SwipeRefreshHelper(getActivity(), refreshLayout, HomeFragment.this);
        // The screen opens on the category tab, which also attaches mCategoryAdapter to the list.
        setItemBannerBg();
    }

    @Override
    public void onRefreshStarted() {
        // A pull reloads with whatever ids the fields hold now. It does not re-run the customer
        // lookup that onResume does.
        loadShopUserCategory();
    }

    /**
     * Stops the spinner and allows pulling again. The staff response calls this, success or
     * failure, and so does a non-empty product response.
     */
    private void setRefreshEnd() {
        mSwipeRefreshHelper.setRefreshing(false);
        mSwipeRefreshHelper.setEnabled(true);
    }

    /**
     * Both requests are asynchronous and start back to back, and nothing orders their responses.
     * Each one reads mShopid, mCompanyid and mCustomerId at call time.
     */
    private void loadShopUserCategory() {
        getShopAndUser();
        requestCategories();
    }

    @Override
    public void onResume() {
        try {
            ClientLog.logi(LOG_TAG, "mApp onResume()");
            ClientLog.logi(LOG_TAG, "mApp.getLoginStatus() = " + mApp.getLoginStatus());
            // When logged out, the load starts at once with the current ids. When logged in, the
            // load waits for the customer request and runs only if that request returns at least
            // one record.
            if (!mApp.getLoginStatus()) {
                 loadShopUserCategory();
            }else {
                ClientLog.logi(LOG_TAG, "登录成功");
                mApiClient.setLoginFlag();
                CustomerService customerService = mApiClient.create(CustomerService.class);
                // 获取company
                customerService.getCompany(new Callback<List<Customer>>() {

                    @Override
                    public void success(List<Customer> customers, Response response) {
                        if (customers != null && customers.size() > 0) {

                            mApp.setCustomers(customers);
                            // A stored shop (anything but -1) wins over the first customer record.
                            // Only when none is stored is customer 0 used for shop, shop name and
                            // customer id; mCustomerId then follows the stored customer id.
                            mShopid = mSpUtil.getShopId(mContext);
                            if (mShopid == -1) {
                                mShopid = customers.get(0).getShopId();
                                mSpUtil.setShopId(mContext, mShopid);
                                mSpUtil.setShopName(mContext, customers.get(0).getShopName());
                                mSpUtil.setCustomerId(mContext, customers.get(0).getId());
                                mCustomerId = customers.get(0).getId();
                            }
                            mCustomerId = mSpUtil.getCustomerId(mContext);
                            ClientLog.logi(LOG_TAG, "mCompanyid old=" + mCompanyid);
                            // The company id follows the same rule as the shop id: -1 from
                            // preferences means none is stored, and customer 0 fills it. For
                            // example, a stored shop 5 with company -1 keeps shop 5 but takes the
                            // company id from the first customer.
                            mCompanyid = mSpUtil.getCompanyId(mContext);
                            if (mCompanyid == -1) {
                                mCompanyid = customers.get(0).getCompanyId();
                                mSpUtil.setCompanyId(mContext, customers.get(0).getCompanyId());
                                ClientLog.logi(LOG_TAG, "mCompanyid get0=" + mCompanyid);
                            }
                            ClientLog.logi(LOG_TAG, "mCompanyid new=" + mCompanyid);
                            // The load starts only after all three ids are settled, so the shop,
                            // staff, deal and product requests see the updated values.
                            loadShopUserCategory ();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Response response = error.getResponse();
                        if (response != null) {
                            ClientLog.logi(LOG_TAG, "customerService failure error=" + response.getStatus());
                        }
                        ClientLog.logi(LOG_TAG, "customerService failure error=" + error.toString());
                    }
                });
            }
            // Page-timing start, paired with onPageEnd in onPause. It runs on both login paths,
            // after the requests have been fired.
            MobclickAgent.onPageStart("MainScreen");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    /**
     * The generated binder sets a debounced listener on both layouts that calls this method. The
     * view id picks the tab.
     */
    @OnClick({ R.id.home_item_layout, R.id.home_account_layout })
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.home_item_layout:
                    setItemBannerBg ();
                    break;
                case R.id.home_account_layout:
                    setBeauticianBannerBg ();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initToolbar () {
        try {
            // For example, on a screen with a density of 2.0 this gives 320 px. The value is
            // passed to Utils.setViewHeight.
            mAdHeight = Utils.dip2px(mContext, 160);
            Utils.setViewHeight(mAdHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setItemBannerBg () {
        // Highlights the service tab and greys out the staff tab, then swaps in the category
        // adapter, so the list at once shows whatever mCategoryProductList holds.
        mItemBannerBg.setBackgroundResource(R.color.light_green);
        mItemTable.setTextColor(getResources().getColor(R.color.theme_green));
        mBeauticianTable.setTextColor(getResources().getColor(R.color.theme_black));
        mBeauticianBannerBg.setBackgroundResource(R.color.theme_gray);
        mListview.setAdapter(mCategoryAdapter);
    }

    private void setBeauticianBannerBg () {
        // The mirror of setItemBannerBg. It highlights the staff tab and shows the staff list from
        // mAllListUser as it stands.
        mItemBannerBg.setBackgroundResource(R.color.theme_gray);
        mItemTable.setTextColor(getResources().getColor(R.color.theme_black));
        mBeauticianTable.setTextColor(getResources().getColor(R.color.light_green));
        mBeauticianBannerBg.setBackgroundResource(R.color.theme_green);
        mListview.setAdapter(mBeauticianAdapter);

    }
    private void initRecyclerView() {
        try {
            int totalHeight = mAdHeight + Utils.getToolbarHeight(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fires up to three independent requests keyed by mShopid; the deals request also uses
     * mCompanyid and mCustomerId. Of these three, only the staff request ends the refresh, and it
     * does so on both success and failure.
     */
    private void getShopAndUser () {
        ShopService shopService = mApiClient.create(ShopService.class);
        shopService.getShop(mShopid, new Callback<Shop>() {
            @Override
            public void success(Shop shop, Response response) {
                if (shop != null) {
                    ClientLog.logi(LOG_TAG,"shopservice success shops starttime="+shop.getBusinessStartTime()+",endtime="+shop.getBusinessEndTime());
                    // Business start and end times go to the Application object. This screen does
                    // not read them.
                    mApp.setShopStartEndTime(shop.getBusinessStartTime(), shop.getBusinessEndTime());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ClientLog.logi("LOG_TAG", "*****shopService failure=" + error.toString());

            }
        });

        UserService userService = mApiClient.create(UserService.class);
        userService.getUsers(mShopid, new Callback<List<User>>() {
            @Override
            public void success(List<User> users, Response response) {
                // Rebuilds mAllListUser with nameless header placeholders. A User with myFlag true
                // goes before the first owner, and a User with myFlag false goes before the first
                // non-owner that comes after some owner. For example, [owner A, staff B, owner C]
                // gives [my-header, A, other-header, B, C], while [staff B, owner A] gives [B,
                // my-header, A], because the other header needs mAddMyFlag to be set already.
                boolean addOtherFlag = false;
                mAllListUser.clear();
                // mAddMyFlag is a field because BeauticianAdapter.getView reads it to decide
                // whether a nameless entry without myFlag is an "other" header.
                mAddMyFlag = false;
                for (int i = 0; i<users.size();i++) {
                    User user = users.get(i);
                    if (user.getIsOwner()) {
                        if (!mAddMyFlag) {
                            User myuser = new User();
                            myuser.setMyFlag(true);
                            mAllListUser.add(myuser);
                            mAddMyFlag = true;
                        }
                        mAllListUser.add(user);
                    } else {
                        if (!addOtherFlag && mAddMyFlag) {
                            User otheruser = new User();
                            otheruser.setMyFlag(false);
                            mAllListUser.add(otheruser);
                            addOtherFlag = true;
                        }
                        mAllListUser.add(user);
                    }
                }
                ClientLog.logi(LOG_TAG, "allListUser size=" + mAllListUser.size());
                // The list is refreshed even when the staff tab is not showing. Switching tabs
                // later reuses this same data.
                mBeauticianAdapter.notifyDataSetChanged();
                setRefreshEnd ();
            }

            @Override
            public void failure(RetrofitError error) {
                ClientLog.logi("LOG_TAG", "*****userService failure=" + error.toString());
                Response response = error.getResponse();
                ClientLog.logi(LOG_TAG, "loginservice response="+response+",error="+error.toString());
                if (response != null) {
                    ClientLog.logi(LOG_TAG, "loginservice failure error=" + response.getStatus());
                    // A status equal to ApiClient.FORCE_UPDATE_STATUS makes forceUpdate show the
                    // blocking dialog.
                    forceUpdate(response.getStatus());
                }
                // The spinner ends even on failure. mAllListUser keeps its previous contents.
                setRefreshEnd ();
            }
        });

        if (!mAdFlag) {
            DealService dealService = mApiClient.create(DealService.class);
            ClientLog.logi(LOG_TAG, "dealService service start mCustomerId="+mCustomerId);
            dealService.getDeal(mCompanyid, mCustomerId, new Callback<List<Deal>>() {
                @Override
                public void success(List<Deal> deals, Response response) {
                    // With at least one deal, the slideshow gets one cover URL per deal in deal
                    // order, together with the deals themselves, and the default image is hidden.
                    // With a null or empty list, the default image shows instead.
                    if (deals != null && deals.size() > 0) {
                        ClientLog.logi(LOG_TAG, "dealService success size=" + deals.size());
                        List<String> urlList = new ArrayList<String>();
                        urlList.clear();
                        for (Deal deal : deals) {
                            urlList.add(deal.getCover());
                        }
                        mSlideShowView.setVisibility(View.VISIBLE);
                        mDefaultAd.setVisibility(View.GONE);
                        mSlideShowView.setUrlList(urlList);
                        mSlideShowView.setDealList(deals);
                    } else {
                        mDefaultAd.setVisibility(View.VISIBLE);
                        mSlideShowView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    ClientLog.logi("LOG_TAG", "*****dealService failure=" + error.toString());
                    // On failure only the default image is made visible. The slideshow keeps
                    // whatever visibility it had.
                    mDefaultAd.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Products are requested only after the categories arrive, so renderViewAfterRequest groups by
     * the categories of this load. A failed category request stops the chain, and the spinner then
     * ends only through the staff response.
     */
    private void requestCategories () {
        CategoryService cateService = mApiClient.create(CategoryService.class);
        cateService.getCategories(new Callback<List<Category>>() {
            @Override
            public void success(List<Category> categories, Response response) {
                try {
                    mCategoryList.clear();
                    // Categories replace the old list before the products are fetched, so the
                    // grouping never mixes old and new categories.
                    mCategoryList.addAll(categories);
                    requestProducts();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ClientLog.logi(LOG_TAG, "cateService error=" + error.toString());
            }
        });
    }

    private void requestProducts() {
        ProductService productService = mApiClient.create(ProductService.class);
        ClientLog.logi(LOG_TAG, "requestProducts mCompanyId="+mCompanyid+",mShopid="+mShopid);
        // The product request is keyed by company and shop id.
        productService.getProduct(mCompanyid, mShopid, 0, new Callback<List<Product>>() {

            @Override
            public void success(List<Product> products, Response response) {
                ClientLog.logi(LOG_TAG, "product service success size=" + products.size());
                mProductList.clear();
                mProductList.addAll(products);
                // Grouping runs only once both responses are in.
                renderViewAfterRequest();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure, mProductList and the list view keep their previous contents. Only
                // the force-update status is acted on.
                ClientLog.logi(LOG_TAG, "productService error=" + error.toString());
                Response response = error.getResponse();
                if (response != null) {
                    ClientLog.logi(LOG_TAG, "customerService failure error=" + response.getStatus());
                    forceUpdate(response.getStatus());
                }
            }
        });
    }

    /**
     * Flattens categories and products into one list. Each category becomes a header row with
     * mainflag 0, followed by every product whose categoryId equals its id, as a row with mainflag
     * 1 that carries price, card data, covers and description. For example, categories [1 Hair, 2
     * Nails] with products [p1 in 2, p2 in 1] give [Hair, p2, Nails, p1]. Products whose category
     * is absent are dropped. With no products nothing changes, not even the spinner.
     */
    public void renderViewAfterRequest() {
        if (!mProductList.isEmpty()) {
            mCategoryProductList.clear();
            if (mCategoryList != null && mProductList != null) {
                for (int i = 0; i < mCategoryList.size(); i++) {
                    Category category = mCategoryList.get(i);
                    CategoryProduct categoryProduct = new CategoryProduct();
                    categoryProduct.setId(category.getId());
                    categoryProduct.setMainflag(0);
                    categoryProduct.setName(category.getName());
                    categoryProduct.setDuration(0);
                    int categoryid = category.getId();
                    mCategoryProductList.add(categoryProduct);
                    boolean subexistflag = false;
                    for (int j = 0; j < mProductList.size(); j++) {
                        Product product = mProductList.get(j);
                        if (category.getId() == product.getCategoryId()) {
                            CategoryProduct categorypro = new CategoryProduct();
                            categorypro.setId(product.getId());
                            categorypro.setMainflag(1);
                            categorypro.setName(product.getName());
                            categorypro.setDuration(product.getDuration());
                            categorypro.setCategoryid(categoryid);
                            categorypro.setPrice(product.getPrice());
                            categorypro.setCover(product.getCover());
                            categorypro.setLargeCover(product.getLargeCover());
                            categorypro.setCardPrice(product.getCardPrice());
                            categorypro.setCardCount(product.getCardCount());
                            categorypro.setDescription(product.getDescription());
                            mCategoryProductList.add(categorypro);
                            subexistflag = true;
                        }
                    }
                    // Marks categories that received at least one product. CategoryAdapter shows a
                    // header only for these, so an empty category still takes a row but that row
                    // shows nothing.
                    if (subexistflag) {
                        categoryProduct.setSubexistflag(true);
                    }
                }
                ClientLog.logi(LOG_TAG, "mCategoryProductList=" + mCategoryProductList.size());
            }
            mCategoryAdapter.notifyDataSetChanged();
            setRefreshEnd ();
        }
    }

    /**
     * Holds the looked-up child views of one category row. It is stored as the row's tag, so a
     * recycled row skips the findViewById calls.
     */
    public class CategoryViewHolder {
        public RelativeLayout itemmainlayout;
        public RelativeLayout itemsublayout;
        public TextView itemmainname;
        public ImageView itemimage;
        public TextView itemcategoryname;
        public TextView itemminute;
        public TextView itemprice;
        public TextView itemcardprice;
    }

    /**
     * Holds the same kind of cache for a staff row. The main layout is a group header and the sub
     * layout is one person.
     */
    public class BeauticianViewHolder {
        public TextView itemschedule;
        public LinearLayout itemschedulelayout;
        public CircleImageView itemportrait;
        public TextView itemname;
        public TextView itemlike;
        public ImageView itemlikeimg;
        public RelativeLayout itemlikelayout;
        public RelativeLayout itemmainlayout;
        public RelativeLayout itemsublayout;
        public TextView mainname;

    }

    /**
     * Reads mCategoryProductList straight from the fragment. The fragment calls
     * notifyDataSetChanged after each merge.
     */
    public class CategoryAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;

        public CategoryAdapter(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            int count = 0;
            if (mCategoryProductList == null) {
                count = 0;
            } else {
                count = mCategoryProductList.size();
            }
            return count;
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

            CategoryViewHolder holder;

            // A new row is inflated and its views are cached only when no recycled row is offered.
            // Otherwise the cached holder is reused.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.home_listview_item_category, null);
                holder = new CategoryViewHolder();
                holder.itemmainname = (TextView) convertView.findViewById(R.id.home_listview_item_category_main_name);
                holder.itemimage = (ImageView) convertView.findViewById(R.id.home_listview_item_category_img);
                holder.itemcategoryname = (TextView) convertView.findViewById(R.id.home_listview_item_category_name);
                holder.itemminute = (TextView) convertView.findViewById(R.id.home_listview_item_category_minute);
                holder.itemprice = (TextView) convertView.findViewById(R.id.home_listview_item_category_price);
                holder.itemcardprice = (TextView) convertView.findViewById(R.id.home_listview_item_category_card_price);
                holder.itemmainlayout = (RelativeLayout) convertView.findViewById(R.id.home_listview_item_category_layout_main);
                holder.itemsublayout = (RelativeLayout) convertView.findViewById(R.id.home_listview_item_category_layout_sub);
                convertView.setTag(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }
            final CategoryProduct categoryProduct = mCategoryProductList.get(position);
            holder.itemmainname.setText(categoryProduct.getName());
            // A null or empty cover shows the default product image. A recycled row is overwritten
            // either way, so it never keeps an old picture.
            final String imgUrl = categoryProduct.getCover();
            if (imgUrl != null && !imgUrl.equals("")) {
                Picasso.with(mContext).load(imgUrl).into(holder.itemimage);
            } else {
                holder.itemimage.setImageResource(R.drawable.img_product_default);
            }
            // Three cases: a category with products shows only its header, a product shows only
            // its detail layout, and a category without products hides both.
            if (categoryProduct.getMainflag() == 0 && categoryProduct.getSubexistflag()) {
                holder.itemmainlayout.setVisibility(View.VISIBLE);
                holder.itemsublayout.setVisibility(View.GONE);
                holder.itemmainname.setText(categoryProduct.getName());
            } else if (categoryProduct.getMainflag() == 1) {
                holder.itemmainlayout.setVisibility(View.GONE);
                holder.itemsublayout.setVisibility(View.VISIBLE);
                holder.itemcategoryname.setText(categoryProduct.getName());
                // The cast to int drops any fraction, so a price of 99.9 shows as "99" followed by
                // the currency string.
                holder.itemprice.setText(Integer.toString((int) categoryProduct.getPrice()) + mContext.getString(R.string.price_yuan));
                holder.itemminute.setText(categoryProduct.getDuration() + mContext.getString(R.string.schedule_minute));
                // Card pricing reads as whole card price, currency, slash, count, then the
                // per-time string. For example, 500.0 and 10 give "500", the currency, "/10" and
                // the unit.
                holder.itemcardprice.setText((String.valueOf((int) categoryProduct.getCardPrice() + mContext.getString(R.string.price_yuan)) + "/"
                        + categoryProduct.getCardCount() + mContext.getString(R.string.price_time)));
            } else {
                holder.itemmainlayout.setVisibility(View.GONE);
                holder.itemsublayout.setVisibility(View.GONE);
            }

            // The entry is read again by position at click time. Logged-out users are sent to
            // login instead of the detail screen.
            holder.itemsublayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryProduct categoryProduct = mCategoryProductList.get(position);
                    if (!mApp.getLoginStatus()) {
                        toLoginActivity();
                    } else {
                        Intent intent = new Intent(mContext, ProductDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("categoryproduct", categoryProduct);
                        intent.putExtras(mBundle);
                        mContext.startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }
    /**
     * Set by the staff response while it groups the users. It is true once a "my" header has been
     * added in the current build.
     */
    private boolean mAddMyFlag = false;
    /**
     * Reads mAllListUser straight from the fragment. The staff response refreshes it with
     * notifyDataSetChanged.
     */
    public class BeauticianAdapter extends BaseAdapter {

        private Context mContext;
        private BaseActivity mBaseActivity;
        private LayoutInflater mInflater;

        public BeauticianAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            // mBaseActivity is set only when the context is a BaseActivity. Otherwise showProgress
            // does nothing.
            if (mContext instanceof BaseActivity) {
                mBaseActivity = (BaseActivity) mContext;
            }
        }

        @Override
        public int getCount() {
            return mAllListUser == null ? 0 : mAllListUser.size();
        }

        @Override
        public Object getItem(int position) {
            return mAllListUser.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BeauticianViewHolder holder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.home_listview_item_textview, null);
                holder = new BeauticianViewHolder();
                holder.itemlike = (TextView) convertView.findViewById(R.id.home_listview_like);
                holder.itemportrait = (CircleImageView) convertView.findViewById(R.id.home_listview_portrait);
                holder.itemname = (TextView) convertView.findViewById(R.id.home_listview_name);
                holder.itemschedule = (TextView) convertView.findViewById(R.id.home_listview_schedule);
                holder.itemschedulelayout = (LinearLayout) convertView.findViewById(R.id.home_listview_schedule_layout);
                holder.itemlikeimg = (ImageView) convertView.findViewById(R.id.home_listview_like_img);
                holder.itemlikelayout = (RelativeLayout) convertView.findViewById(R.id.home_listview_like_layout);
                holder.itemmainlayout = (RelativeLayout) convertView.findViewById(R.id.home_listview_item_textview_layout_main);
                holder.itemsublayout = (RelativeLayout) convertView.findViewById(R.id.home_listview_item_textview_layout_sub);
                holder.mainname = (TextView) convertView.findViewById(R.id.home_listview_item_textview_main_name);
                convertView.setTag(holder);
            } else {
                holder = (BeauticianViewHolder) convertView.getTag();
            }

            // A final copy of the holder lets the like listeners recolor this row after the
            // request returns.
            final BeauticianViewHolder boundHolder = holder;
            try {
                final User user = mAllListUser.get(position);
                // A collect id of 0 means not liked. Any other value is the id of the collect
                // record, which setOnClicked deletes on the next tap.
                int collectid = user.getUserCollectId();
                ClientLog.logi(LOG_TAG, "user myflag="+user.getMyFlag()+",user name="+user.getName());
                // Header placeholders are the entries with no name. myFlag true gives the "my"
                // header, and myFlag false gives the "other" header, but only once a "my" header
                // exists.
                if (user.getMyFlag() && user.getName() == null) {
                    holder.itemmainlayout.setVisibility(View.VISIBLE);
                    holder.itemsublayout.setVisibility(View.GONE);
                    holder.mainname.setText(mContext.getString(R.string.home_my_beautician));
                } else if (mAddMyFlag && !user.getMyFlag() && user.getName() == null) {
                    holder.itemmainlayout.setVisibility(View.VISIBLE);
                    holder.itemsublayout.setVisibility(View.GONE);
                    holder.mainname.setText(mContext.getString(R.string.home_other_beautician));
                } else {
                    holder.itemmainlayout.setVisibility(View.GONE);
                    holder.itemsublayout.setVisibility(View.VISIBLE);
                }

                // The like colors are set for every row, headers included, so a recycled row never
                // keeps the state of its previous user.
                if (collectid == 0) {
                    setNoLike(holder.itemlike, holder.itemlikeimg);
                } else {
                    setLike(holder.itemlike, holder.itemlikeimg);
                }

                holder.itemname.setText(user.getName());
                final String portraiturl = user.getAvatar();
                if (null == portraiturl || portraiturl.equals("")) {
                    holder.itemportrait.setImageResource(R.drawable.img_user_avatar);
                } else {
                    Picasso.with(mContext).load(portraiturl).into(holder.itemportrait);
                }

                // A tap on the person opens their detail screen with the user id and the
                // serialized user.
                holder.itemsublayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(mContext, BeauticianActivity.class);
                            intent.putExtra("userid", user.getId());
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("user", user);
                            intent.putExtras(mBundle);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                holder.itemlike.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });

                holder.itemschedulelayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is read again by position when clicked. A logged-in user gets
                        // the schedule screen with an Order that carries this user's id and name.
                        User user = mAllListUser.get(position);
                        if (!mApp.getLoginStatus()) {
                            toLoginActivity();
                        } else {
                            mIntent = new Intent(mContext, ScheduleActivity.class);
                            if (user != null) {
                                Order order = new Order();
                                order.setUserId(user.getId());
                                order.setUserName(user.getName());
                                mIntent.putExtra("order", order);
                            }
                            mContext.startActivity(mIntent);
                        }

                    }
                });

                // The like layout and the like text each toggle the like, but only for logged-in
                // users.
                holder.itemlikelayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mApp.getLoginStatus()) {
                            setOnClicked(user, position, boundHolder);
                        } else {
                            toLoginActivity();
                        }
                    }
                });

                holder.itemlike.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (mApp.getLoginStatus()) {
                            setOnClicked(user, position, boundHolder);
                        } else {
                            toLoginActivity();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        private void setLike(TextView textview, ImageView imageview) {
            imageview.setImageResource(R.drawable.home_like);
            textview.setTextColor(mContext.getResources().getColor(R.color.theme_orange));
        }

        private void setNoLike(TextView textview, ImageView imageview) {
            imageview.setImageResource(R.drawable.beautician_bad);
            textview.setTextColor(mContext.getResources().getColor(R.color.text_info));
        }

        // Progress dialog
        public void showProgress() {
            if (mBaseActivity != null) {
                mBaseActivity.showProgress("请稍后...");
            }
        }

        /**
         * Toggles the like. A nonzero collect id means the user is liked, so that record is
         * deleted; otherwise a record is created for the user id. On success the entry at position
         * gets the new collect id and the row's views are recolored directly; a failure only shows
         * a toast. The position is the one captured when the row was bound.
         */
        private void setOnClicked (final User user, final int position, final BeauticianViewHolder holder) {

            try {
                // The progress indicator goes up before the request, and each callback calls
                // hideProgress whether the request succeeds or fails.
                showProgress();
                UserCollectService userCollectService = mApiClient.create(UserCollectService.class);
                if (user.getUserCollectId() != 0) {
                    userCollectService.delete(user.getUserCollectId(), new Callback<String>() {
                        @Override
                        public void success(String o, Response response) {
                            hideProgress();
                            ClientLog.logi(LOG_TAG, "UserCollectDeleteService success response url=" + response.getUrl());
                            // Writing 0 back into the list makes a later rebind of this row show
                            // it as not liked, and makes the next tap create a record rather than
                            // delete one.
                            mAllListUser.get(position).setUserCollectId(0);
                             setNoLike(holder.itemlike, holder.itemlikeimg);
                            Toast.makeText(mContext, "取消喜欢成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            hideProgress();
                            Toast.makeText(mContext, "取消喜欢失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    userCollectService.create(user.getId(), new Callback<UserCollect>() {
                        @Override
                        public void success(UserCollect userCollect, Response response) {
                            hideProgress();
                            if (userCollect != null) {
                                ClientLog.logi(LOG_TAG, "UserCollectService success " + userCollect.getUserId());
                                // The new collect id is stored, so the next tap on this row
                                // deletes that record.
                                mAllListUser.get(position).setUserCollectId(userCollect.getId());
                                 setLike(holder.itemlike, holder.itemlikeimg);
                                Toast.makeText(mContext, "添加喜欢成功", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            hideProgress();
                            Toast.makeText(mContext, "添加喜欢失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the shared mIntent field and the fragment's own startActivity.
     */
    public void toLoginActivity () {
        mIntent = new Intent(mContext, LoginActivity.class);
        startActivity(mIntent);
    }

    /**
     * Shows the dialog only for ApiClient.FORCE_UPDATE_STATUS and only when it is not already
     * showing, so failures from both the staff and the product requests produce one dialog.
     */
    private void forceUpdate (int status) {
        ClientLog.logi(LOG_TAG, "984 response.getStatus()=" + status);
        if(ApiClient.FORCE_UPDATE_STATUS == status
                && mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
            ClientLog.logi(LOG_TAG, "984 mDialog.isShowing()="+mDialog.isShowing());
        }
    }
}
