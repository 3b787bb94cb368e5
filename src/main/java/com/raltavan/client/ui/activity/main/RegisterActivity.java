/*
 * Registration screen where the user enters a mobile number, an SMS verification code and a
 * password. The get-code button checks the number and asks the SMS service for a code, and the
 * confirm button checks all three fields and calls the register service. Both services come from
 * ApiClient in onCreate and report back through Retrofit callbacks. A successful registration
 * stores the number as the account, marks the app as not logged in, opens MainActivity and closes
 * this screen. A failure shows the server's response body as a toast.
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
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.service.RegisterService;
import com.raltavan.client.service.SendSmsService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class RegisterActivity extends ClientBaseActivity {

	/**
	 * Tag passed to ClientLog in the register success path.
	 */
	private static final String LOG_TAG = RegisterActivity.class
			.getSimpleName();
	@Bind(R.id.register_account)
	EditText mAccount;
	@Bind(R.id.register_verfication)
	EditText mVerification;
	@Bind(R.id.register_new_pwd)
	EditText mNewPwd;
	@Bind(R.id.register_get_vercode_layout)
	LinearLayout mGetVercodeLayout;
	@Bind(R.id.register_confirm_layout)
	LinearLayout mConfirmLayout;

	/**
	 * Starts as the launching intent and is later replaced by the intents this screen starts.
	 */
	private Intent mIntent;
	private Application mApp;
	private SharedPreferencesUtil mSpUtil;
	private ApiClient mApiClient;
	@Bind(R.id.toolbar_left_layout)
	RelativeLayout mLeftLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception is only printed, so every field assigned after the failing step stays
		// null.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_register);

			setTitle(getString(R.string.register_title));
			// Shows the toolbar's left area, whose click finishes the activity through onClick.
			mLeftLayout.setVisibility(View.VISIBLE);

			mIntent = getIntent();
			mApiClient = ApiClient.getInstance();
			mApp = Application.getInstance();
			mSpUtil = SharedPreferencesUtil.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onResume() {
		try {
			// Umeng session tracking, paired with the onPause call below.
			MobclickAgent.onResume(this);
			super.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause() {
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Kept outside the try so the framework callback runs even if analytics throws.
		super.onPause();
	}

	@OnClick({ R.id.register_get_vercode_layout, R.id.register_clause,
			R.id.register_confirm_layout, R.id.toolbar_left_layout })
	public void onClick(View view) {
		// Dispatches by view id, and ids not listed here are ignored.
		switch (view.getId()) {
		case R.id.register_get_vercode_layout:
			sendSms();
			break;
		case R.id.register_confirm_layout:
			register();
			break;
		case R.id.toolbar_left_layout:
			finish();
			break;
		case R.id.register_clause:
			mIntent = new Intent(RegisterActivity.this, HtmlActivity.class);
			startActivity(mIntent);
			break;
		}
	}

	private void login() {
	}

	/**
	 * 发送短信验证码
	 */
	private void sendSms() {
		try {
			String account = mAccount.getText().toString();
			if (account == null || account.equals("")) {
				Toast.makeText(this,
						getString(R.string.login_input_account),
						Toast.LENGTH_SHORT).show();
			} else if (account.length() < 11) {
				Toast.makeText(this,
						getString(R.string.register_moblie_length_error),
						Toast.LENGTH_SHORT).show();
			} else {
				SendSmsService sendsmsservice = mApiClient
						.create(SendSmsService.class);
				// The request is asynchronous, and the callbacks run later on the main thread,
				// where toasts are allowed.
				sendsmsservice.sendsms(account, new retrofit.Callback<String>() {
					@Override
					public void success(String result, Response response) {
						// The server's result string is not used; success only shows a
						// confirmation toast.
						Log.i("LOG_TAG", "*****sendsmsservice success=");
						Toast.makeText(
								RegisterActivity.this,
								getString(R.string.register_verfication_success),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void failure(RetrofitError error) {
						try{
							Log.i("LOG_TAG",
									"*****sendsmsservice falure=" + error.toString());
							// With no HTTP response, such as a network failure, nothing is shown
							// to the user.
							if (error.getResponse() != null) {
								// The cast and decode sit inside the try, so an unexpected body
								// type is printed rather than raised.
								TypedByteArray body = (TypedByteArray) error
										.getResponse().getBody();
								String msg = new String(body.getBytes());
								Toast.makeText(getApplicationContext(), msg,
										Toast.LENGTH_LONG).show();
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					

					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 注册
	 */
	private void register() {
		// The values are read once and kept final so the callback uses what was submitted, even if
		// the fields change later.
		final String mobile = mAccount.getText().toString();
		final String smscode = mVerification.getText().toString();
		final String pwd = mNewPwd.getText().toString();

		// The checks run in order, so only the first problem found is reported.
		if (mobile == null || mobile.equals("")) {
			Toast.makeText(this, getString(R.string.login_input_account),
					Toast.LENGTH_SHORT).show();

		} else if (mobile.length() < 11) {
			Toast.makeText(this,
					getString(R.string.register_moblie_length_error),
					Toast.LENGTH_SHORT).show();
		} else if (smscode == null || smscode.equals("")) {
			Toast.makeText(this,
					getString(R.string.register_input_verfication_error),
					Toast.LENGTH_SHORT).show();
		} else if (pwd == null || pwd.equals("")) {
			Toast.makeText(this, getString(R.string.login_input_pwd),
					Toast.LENGTH_SHORT).show();
		} else {
			RegisterService registerservice = mApiClient
					.create(RegisterService.class);
			// The service takes the password before the SMS code.
			registerservice.register(mobile, pwd, smscode,
					new retrofit.Callback<String>() {
						@Override
						public void success(String result, Response response) {
							ClientLog.logi(LOG_TAG, "RegisterService success!");
							// A new account is recorded as not logged in.
							mApp.setLoginStatus(false);
							mSpUtil.setAccount(RegisterActivity.this, mobile);
							// finish after startActivity removes this screen from the back stack,
							// so Back from MainActivity does not return here.
							mIntent = new Intent(RegisterActivity.this,MainActivity.class);
							startActivity(mIntent);
							finish();
						}

						@Override
						public void failure(RetrofitError error) {
							Log.i("LOG_TAG",
									"*****registerservice failure="
											+ error.toString());
							// An empty body shows the status instead.
							if (error.getResponse() != null) {
								TypedByteArray body = (TypedByteArray) error
										.getResponse().getBody();
								// A null body falls back to the error's message rather than the
								// server text.
								String msg = body != null ? new String(body.getBytes()) : error.getMessage();
								Toast.makeText(getApplicationContext(), msg,
										Toast.LENGTH_LONG).show();
							}

						}
					});

		}

	}

}
