/*
 * Lets the user type a new address and save it. onClick sends save presses to addAddress and
 * closes the screen on the toolbar back press. addAddress posts the text to the address service.
 * On success it returns the text to the caller under "newaddress" with result code 106, then
 * finishes.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.service.AddAddressService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.umeng.analytics.MobclickAgent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddAddressActivity extends ClientBaseActivity {

    private static final String LOG_TAG = AddAddressActivity.class.getSimpleName();
    private Intent mIntent;
    private ApiClient mApiClient;

    @Bind(R.id.toolbar_left_layout) RelativeLayout mToolbarLeftLayout;
    @Bind(R.id.address_input) EditText mAddressInput;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // All setup is inside one try, so an exception is printed, the remaining steps (including
        // creating mApiClient) are skipped, and the activity stays open.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_add_address);
            setTitle(getString(R.string.address_add));
            mIntent = getIntent();
            // The layout's back control is shown explicitly; its clicks reach onClick through the
            // binder.
            mToolbarLeftLayout.setVisibility(View.VISIBLE);
            mApiClient = ApiClient.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume(){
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

    @OnClick({R.id.address_save_layout, R.id.toolbar_left_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_save_layout:
                addAddress();
                break;
            case R.id.toolbar_left_layout:
                // Finishing without setResult gives the caller the cancelled result, so the caller
                // can tell this apart from a saved address.
                finish();
                break;
            default:
                break;
        }
    }

    private void addAddress()
    {
        final String address = mAddressInput.getText().toString();
        // Only an empty field is rejected, so text made only of spaces is still sent.
        if (address != null && !address.equals(""))
        {
            AddAddressService addAddressService = mApiClient.create(AddAddressService.class);
            addAddressService.create(address, false, new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    ClientLog.logi(LOG_TAG, "xf addAddress string=" +s);
                    Toast.makeText(AddAddressActivity.this,getString(R.string.address_add_success),Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // The caller receives the text the user typed, not the server's reply string
                    // s.
                    intent.putExtra("newaddress",address);
                    // Callers must check for result code 106 to pick up the new address.
                    AddAddressActivity.this.setResult(106,intent);
                    finish();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // A failed request is only logged. The screen stays open with the text kept,
                    // so the user can press save again.
                    ClientLog.logi(LOG_TAG,"failure error="+retrofitError.toString());
                }
            });
        }
        else {
            Toast.makeText(this,getString(R.string.address_add_prompt),Toast.LENGTH_SHORT).show();
        }
    }


}
