/*
 * Shows the detail of one account. onCreate reads the account ID from the launching intent, wires
 * an AccountDetailAdapter into the GroupListView, then asks AccountDetailService for the Account
 * asynchronously and hands the result to the adapter. The adapter therefore has no data until the
 * request succeeds, and a failure only shows a toast. onResume and onPause report the screen to
 * Umeng analytics.
 */
package com.raltavan.client.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.raltavan.client.R;
import com.raltavan.client.adapter.AccountDetailAdapter;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.model.Account;
import com.raltavan.client.service.AccountDetailService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.widget.GroupListView;
import com.umeng.analytics.MobclickAgent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 详情
 *
 */
public class AccountDetailActivity extends ClientBaseActivity {
    private static final String LOG_TAG = AccountDetailActivity.class.getSimpleName();

    private int accountId;
    private AccountDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and swallowed, leaving the screen partly built
        // rather than crashing.
        try {
            setContentView(R.layout.group_list_detail);
            setTitle("详情");

            showLeft(true);

            Intent intent = getIntent();

            // Defaults to 0 when the caller put no "accountId" extra, and that 0 is still sent to
            // the service.
            accountId = intent.getIntExtra("accountId", 0);

            adapter = new AccountDetailAdapter(this);
            GroupListView groupListView = (GroupListView) findViewById(R.id.group_list_detail);
            groupListView.setAdapter(adapter);

            // The adapter is attached to the list before the request, so the callback only has to
            // replace its data and notify.
            ApiClient.getInstance()
                    .create(AccountDetailService.class)
                    .getAccountDetail(accountId, new Callback<Account>() {
                        @Override
                        public void success(Account e, Response response) {
                            try {
                                adapter.setData(e);
                                adapter.notifyDataSetChanged();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // There is no retry: the list keeps no data after the toast.
                            Toast.makeText(AccountDetailActivity.this, "error", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            // Analytics calls are wrapped so that an exception from the SDK cannot stop the
            // lifecycle call to super.
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
