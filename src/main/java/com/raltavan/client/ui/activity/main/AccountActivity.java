/*
 * Shows the logged-in customer's account: balances, the owning beautician, discounts, and a tabbed
 * area holding order, account or coupon list fragments. onCreate reads the customer id from shared
 * preferences and requests the customer. When that reply arrives, the summary is filled and the
 * first tab's fragment is created with the customer as its argument. Radio group changes replace
 * the fragment through changeFragment and getFragment. Each resume, while logged in, also requests
 * the first page of cards, account records and coupons for the same id, and keeps only the card
 * list.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.model.Account;
import com.raltavan.client.model.Card;
import com.raltavan.client.model.Coupon;
import com.raltavan.client.model.Customer;
import com.raltavan.client.service.AccountService;
import com.raltavan.client.service.CardService;
import com.raltavan.client.service.CouponService;
import com.raltavan.client.service.CustomerInfoService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.ui.fragment.customer.CustomerAccountListFragment;
import com.raltavan.client.ui.fragment.customer.CustomerCouponListFragment;
import com.raltavan.client.ui.fragment.customer.CustomerOrderListFragment;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.client.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AccountActivity extends ClientBaseActivity {
    private static final String LOG_TAG = AccountActivity.class.getSimpleName();

    private Intent mIntent;
    private ApiClient mApiClient;
    /**
     * Holds the last card page received in onResume; each reply replaces it whole.
     */
    private List<Card> mCardList = new ArrayList<Card>();
    /**
     * The page number sent in all three list requests; nothing here changes it from 1.
     */
    private int mPage = 1;
    private int mCustomerId;

    private Customer mCustomer;

    private RadioGroup radioGroup;
    private FragmentManager fragmentManager;

    /**
     * Tab identifiers passed to changeFragment and getFragment; they are not view ids.
     */
    private static final int FRAGMENT_TYPE_CARD = 1001;
    private static final int FRAGMENT_TYPE_ACCOUNT = 1002;
    private static final int FRAGMENT_TYPE_COUPON = 1003;

    @Bind(R.id.account_money_text_view) TextView sumMoney;
    @Bind(R.id.account_owe_money_text_view) TextView oweMoney;
    @Bind(R.id.account_beautician_text_view) TextView beautician;
    @Bind(R.id.account_discount_text_view) TextView discount;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        setTitle(getString(R.string.account_title));
        mIntent = getIntent();
        mApiClient = ApiClient.getInstance();
        // The same id drives the customer request here and the three list requests in onResume.
        mCustomerId = SharedPreferencesUtil.getInstance().getCustomerId(this);
        getCustomerInfo(mCustomerId);

        // The fragment manager is set after the customer request starts, and this still works: the
        // reply is delivered on the main thread, so it cannot run before onCreate returns.
        fragmentManager = getSupportFragmentManager();
        radioGroup = (RadioGroup) findViewById(R.id.customer_detail_radio_group);
        setListeners();
        showLeft(true);
    }

    private void getCustomerInfo(int customerId) {
        CustomerInfoService customerinfoservice = mApiClient.create(CustomerInfoService.class);
        customerinfoservice.getCustomerInfo(customerId, new Callback<Customer>() {
            @Override
            public void success(Customer customer, Response response) {
                // Stored before the null check, so a null reply also clears any earlier customer
                // that later tab switches would pass on.
                mCustomer = customer;
                if (customer != null) {
                    // Both balances are cut to whole units with intValue before formatting and get
                    // the yuan sign appended, so 12.9 is shown as the format of 12.
                    sumMoney.setText(Utils.textMoney(customer.getMoney().intValue()) + "元");
                    oweMoney.setText(Utils.textMoney(customer.getOweMoney().intValue()) + "元");
                    // An owner id of zero or below means no beautician, and the view keeps its
                    // layout text.
                    if (customer.getOwnerId() > 0) {
                        beautician.setText(customer.getOwnerName());
                    }

                    // Joins the single-service, course-card and product discounts on one line. For
                    // example, 100, 85 and 90 give 单次无折 疗程卡8.5折 产品9.0折.
                    discount.setText("单次"+discountText(customer.getServiceDiscount())+
                            " 疗程卡"+discountText(customer.getCardDiscount())+
                            " 产品"+discountText(customer.getItemDiscount()));

                    // The first tab opens only here, after the customer is known, so its fragment
                    // gets a non-null customer.
                    changeFragment(FRAGMENT_TYPE_CARD);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Turns a percentage into a tenth-based discount label. Exactly 100 means no discount; any
     * other value is divided by ten and printed with Double formatting, so 85 becomes 8.5折 and 80
     * becomes 8.0折.
     */
    private String discountText(Double discount) {
        return discount == 100?"无折":discount/10+"折";
    }

    private void setListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Starts at the card tab, so an unknown checked id falls back to it.
                int type = FRAGMENT_TYPE_CARD;
                switch (checkedId) {
                    case R.id.customer_detail_card_radio_button:
                        type = FRAGMENT_TYPE_CARD;
                        break;
                    case R.id.customer_detail_account_radio_button:
                        type = FRAGMENT_TYPE_ACCOUNT;
                        break;
                    case R.id.customer_detail_feed_radio_button:
                        type = FRAGMENT_TYPE_COUPON;
                        break;
                }
                changeFragment(type);
            }
        });
    }

    /**
     * A new fragment replaces the frame on every switch; a tab chosen before the customer loads
     * gets a null customer. The customer's reply may come after the user left the screen, so the
     * change is committed even after the state was saved, and shows when the screen returns.
     */
    private void changeFragment(int fragmentType) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = getFragment(fragmentType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("customer",mCustomer);
        fragment.setArguments(bundle);
        transaction.replace(R.id.customer_detail_content_frame_layout, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Creates a new fragment on each call: the card tab opens the order list, the account tab the
     * account list, and the coupon tab the coupon list. Any other value returns null, which
     * changeFragment would dereference, so only the three constants may be passed.
     */
    public static Fragment getFragment(int fragmentType) {
        Fragment fragment = null;
        switch (fragmentType) {
            case FRAGMENT_TYPE_CARD:
                fragment = new CustomerOrderListFragment();
                break;
            case FRAGMENT_TYPE_ACCOUNT:
                fragment = new CustomerAccountListFragment();
                break;
            case FRAGMENT_TYPE_COUPON:
                fragment = new CustomerCouponListFragment();
                break;
        }
        return fragment;
    }

    @Override
    public void onResume(){
        try {
            // The three list requests run only while logged in. They start on every resume,
            // including the first one right after onCreate, in parallel with the customer request.
            if (Application.getLoginStatus()) {
                CardService cardservice = mApiClient.create(CardService.class);
                Log.i(LOG_TAG, "cardservice service start");
                cardservice.getCard(mCustomerId,mPage,new Callback<List<Card>>() {
                    @Override
                    public void success(List<Card> mlist, Response response) {
                        Log.i(LOG_TAG, "cardservice service success size=" + mlist.size());
                        // Only the card reply is kept; the account and coupon replies below are
                        // only logged by size.
                        mCardList  = mlist;
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        Log.i("LOG_TAG", "*****cardservice failure=" + error.toString());
                    }
                });

                AccountService accountService = mApiClient.create(AccountService.class);
                accountService.getAccount(mCustomerId,mPage,new Callback<List<Account>>() {
                    @Override
                    public void success(List<Account> mlist, Response response) {
                        Log.i(LOG_TAG, "accountService service success size=" + mlist.size());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.i("LOG_TAG", "*****accountService failure=" + error.toString());
                    }
                });

                CouponService couponService = mApiClient.create(CouponService.class);
                couponService.getCoupon(mCustomerId,mPage,new Callback<List<Coupon>>() {
                    @Override
                    public void success(List<Coupon> mlist, Response response) {
                        Log.i(LOG_TAG, "couponService service success size=" + mlist.size());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.i("LOG_TAG", "*****couponService failure=" + error.toString());
                    }
                });

            }
            // Because one try surrounds everything, an exception while starting the requests skips
            // the analytics call, but super.onResume still runs.
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPause(){
        try {
            // Analytics errors are caught so super.onPause still runs.
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

}
