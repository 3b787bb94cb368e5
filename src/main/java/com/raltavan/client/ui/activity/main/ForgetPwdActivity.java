/*
 * Resets a forgotten password through the server, using the phone number and an SMS code. onCreate
 * sets the layout and caches the API client and preference helper singletons. onClick sends the
 * three bound views by id to sendSms, resetpwd or finish. Both network methods check the fields in
 * a fixed order and show a toast for the first rule that fails, without sending anything;
 * otherwise they build a Retrofit service and handle the answer asynchronously. A successful reset
 * saves the number as the account and closes the screen.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.service.ResetPwdService;
import com.raltavan.client.service.SendSmsService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ForgetPwdActivity extends ClientBaseActivity {

    private static final String LOG_TAG = ForgetPwdActivity.class.getSimpleName();

    /**
     * ForgetPwdActivity$$ViewBinder.bind fills these fields and its unbind sets them back to null,
     * so they hold views only between those two calls.
     */
    @Bind(R.id.forget_pwd_account) EditText mAccount;
    @Bind(R.id.forget_pwd_verfication) EditText mVerification;
    @Bind(R.id.forget_pwd_new_pwd) EditText mNewPwd;
    @Bind(R.id.forget_pwd_get_vercode_layout) LinearLayout mGetVercodeLayout;
    @Bind(R.id.forget_pwd_confirm_layout) LinearLayout mConfirmLayout;
    @Bind(R.id.toolbar_left_layout) RelativeLayout mLeftLayout;

    private Intent mIntent;
    private ApiClient mApiClient;
    private Application mApp;
    /**
     * Used only in the reset success callback, to store the phone number as the saved account.
     */
    private SharedPreferencesUtil mSpUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup, including one from the base onCreate, is caught and printed
        // and the activity keeps running. mApiClient or mSpUtil can then still be null when a
        // button is pressed.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_forget_pwd);
            setTitle(getString(R.string.forget_pwd_reset));
            mLeftLayout.setVisibility(View.VISIBLE);

            mIntent = getIntent();
            mApiClient = ApiClient.getInstance();
            mApp = Application.getInstance();
            mSpUtil = SharedPreferencesUtil.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            // MobclickAgent is told before the base class resumes. onPause mirrors this, and a
            // failure in the agent is only printed.
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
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


    /**
     * One entry point for the three bound click targets, each reached through a debouncing
     * listener from the binder. The switch picks the action from v.getId(). The toolbar back area
     * just finishes, so typed input is dropped.
     */
    @OnClick({ R.id.forget_pwd_get_vercode_layout ,R.id.forget_pwd_confirm_layout,R.id.toolbar_left_layout}) public void onClick(View v) {
        switch (v.getId()) {

            case R.id.forget_pwd_get_vercode_layout:
                sendSms();
                break;


            case R.id.forget_pwd_confirm_layout:
                resetpwd();
                break;

            case R.id.toolbar_left_layout:
                ForgetPwdActivity.this.finish();
                break;

            default:
                break;
        }
    }


    private void login() {

    }

    /**
     * Requests an SMS code for the typed number. An empty field, or one shorter than 11
     * characters, only shows a toast: a 10-digit entry gets the length message and nothing is
     * sent. Longer input is accepted and the characters are not checked.
     */
    private void sendSms() {
        try {
            String account = mAccount.getText().toString();
            if ((account == null) || (account.equals(""))) {
                Toast.makeText(ForgetPwdActivity.this, getString(R.string.login_input_account), Toast.LENGTH_SHORT).show();
            } else {
                if (account.length() < 11) {
                    Toast.makeText(ForgetPwdActivity.this, getString(R.string.register_moblie_length_error), Toast.LENGTH_SHORT).show();
                } else {
                    SendSmsService sendsmsservice = mApiClient.create(SendSmsService.class);
                    // The call returns at once. Retrofit 1 runs success or failure later, on the
                    // Android main thread, which is why both can show toasts directly.
                    sendsmsservice.sendsms(account, new Callback<String>() {

                        @Override public void success(String data, Response response) {
                            Log.i("LOG_TAG", "*****sendsmsservice success=");
                            Toast.makeText(ForgetPwdActivity.this, getString(R.string.register_verfication_success), Toast.LENGTH_SHORT).show();
                        }

                        @Override public void failure(RetrofitError error) {
                            Log.i("LOG_TAG", "*****sendsmsservice falure=" + error.toString());
                            // A message is shown only when the server sent an HTTP response. The
                            // raw body bytes are turned into text with the default charset.
                            // Network errors that have no response are only logged. The cast
                            // expects the body to be a TypedByteArray.
                            if (error.getResponse() != null) {
                                TypedByteArray body = (TypedByteArray) error.getResponse().getBody();
                                String msg = new String(body.getBytes());
                                Toast.makeText(ForgetPwdActivity.this.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks, in this order, that the account is not empty, that it has at least 11 characters,
     * that the code is not empty and that the new password is not empty. The first failing check
     * shows its toast and no request is sent. For example, an 11-digit number with an empty code
     * fails the third check and shows the verification message.
     */
    private void resetpwd() {
        String mobile = mAccount.getText().toString();
        String smscode = mVerification.getText().toString();
        String pwd = mNewPwd.getText().toString();

        if ((mobile == null) || (mobile.equals(""))) {
            Toast.makeText(ForgetPwdActivity.this, getString(R.string.login_input_account), Toast.LENGTH_SHORT).show();
        } else if (mobile.length() < 11) {
            Toast.makeText(ForgetPwdActivity.this, getString(R.string.register_moblie_length_error), Toast.LENGTH_SHORT).show();
        } else if ((smscode == null) || (smscode.equals(""))) {
            Toast.makeText(ForgetPwdActivity.this, getString(R.string.register_input_verfication_error), Toast.LENGTH_SHORT).show();
        } else {
            if ((pwd == null) || (pwd.equals(""))) {
                Toast.makeText(ForgetPwdActivity.this, getString(R.string.login_input_pwd), Toast.LENGTH_SHORT).show();
            } else {

                ResetPwdService resetPwdservice = mApiClient.create(ResetPwdService.class);
                resetPwdservice.resetpwd(mobile, smscode, pwd, new Callback<String>() {

                    @Override public void success(String data, Response response) {
                        Log.i("LOG_TAG", "*****sendsmsservice success=");
                        // Stores the number as the account through the preference helper, then
                        // closes the screen. The callback can read mobile because the variable is
                        // effectively final.
                        mSpUtil.setAccount(ForgetPwdActivity.this, mobile);
                        Toast.makeText(ForgetPwdActivity.this, getString(R.string.forget_pwd_reset_success), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override public void failure(RetrofitError error) {
                        Log.i("LOG_TAG", "*****registerservice failure=" + error.toString());
                        // Same error display as in sendSms: a body is shown only when the server
                        // answered.
                        if (error.getResponse() != null) {
                            TypedByteArray body = (TypedByteArray) error.getResponse().getBody();
                            String msg = new String(body.getBytes());
                            Toast.makeText(ForgetPwdActivity.this.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        }
    }
}
