/*
 * Login screen: a tap on the login area checks that account and password are filled, shows a
 * progress indicator and sends both through the LoginService built by ApiClient. On success the
 * first Set-Cookie value is trimmed and stored in ApiClient and preferences, and the user, account
 * and avatar are kept in Application and preferences. MainActivity is then started. onCreate also
 * caches the screen size, shows the saved avatar and starts an update check. onResume refills the
 * account from preferences and empties the password each time.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.CustomerUser;
import com.raltavan.client.service.LoginService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.client.widget.CircleImageView;
import com.raltavan.client.widget.CustomDialog;
import com.raltavan.mybframe.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * 登录页面
 * 
 */

public class LoginActivity extends ClientBaseActivity {

	private final static String LOG_TAG = LoginActivity.class.getSimpleName();

	// 账号、密码
	@Bind(R.id.login_account)
	EditText mAccount;
	@Bind(R.id.login_pwd)
	EditText mPwd;

	// 登录、注册
	@Bind(R.id.login_login)
	TextView mLogin;
	@Bind(R.id.login_login_layout)
	LinearLayout mLoginLayout;
	@Bind(R.id.login_register)
	TextView mRegister;
	@Bind(R.id.login_forget_pwd)
	TextView mForget;
	@Bind(R.id.login_head_img)
	CircleImageView mHeadImage;

	// 登录账号及密码
	private String mAccountStr = "";
	private String mPwdStr = "";

	private Intent mIntent;

	private Application mApp;

	private ApiClient mApiClient;
	private boolean mTestFlag = true;
	private SharedPreferencesUtil mSpUtil;

	/**
	 * 应用更新提示框
	 */
	private static final int MSG_UPDATE = 1;
	private CustomDialog mDialog;
	private int mUserId;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitle(getString(R.string.login_myb_title));
		mIntent = this.getIntent();

		mApiClient = ApiClient.getInstance();

		mApp = Application.getInstance();
		mSpUtil = SharedPreferencesUtil.getInstance();

		getScreenPixel();

		String avatar = mSpUtil.getAvatar(this);

		// Only a non-empty saved avatar URL is loaded; Picasso shows head_default while loading
		// and scales the image to space_100 on both sides, center-cropped.
		if (!StringUtil.isEmpty(avatar)) {
			Picasso.with(this).load(avatar).placeholder(R.drawable.head_default)
					.resizeDimen(R.dimen.space_100, R.dimen.space_100).centerCrop().into(mHeadImage);
		}

		// update
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// With the automatic popup turned off, this listener alone decides: status 0 opens the
		// update dialog and any other status is dropped without notice.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned (int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(LoginActivity.this, updateInfo);
					break;
				default:
					break;
				}
			}
		});
		// silently auto update
		UmengUpdateAgent.silentUpdate(this);
		UmengUpdateAgent.forceUpdate(this);

	}

	@Override
	public void onResume () {
		try {
			super.onResume();
			String account = mSpUtil.getAccount(this);
			ClientLog.logi(LOG_TAG, "account=" + account);

			// Both branches overwrite the field, so text typed before a pause is replaced by the
			// saved account or by nothing.
			if (!account.equals("")) mAccount.setText(account);
			else mAccount.setText("");

			mPwd.setText("");
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause () {
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	/**
	 * Shows a CustomDialog when status equals ApiClient.FORCE_UPDATE_STATUS; for any other status
	 * it asks the update agent to check again, as onCreate does.
	 */
	private void forceUpdate (int status) {
		try {
			ClientLog.logi(LOG_TAG, "984 response.getStatus()=" + status);
			if (status == ApiClient.FORCE_UPDATE_STATUS) {
				mDialog = new CustomDialog(this, "", R.style.Theme_dialog);
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mDialog.show();
			} else {
				UmengUpdateAgent.silentUpdate(this);
				UmengUpdateAgent.forceUpdate(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick({ R.id.login_login_layout, R.id.login_register, R.id.login_forget_pwd })
	public void onClick (View v) {
		switch (v.getId()) {
		case R.id.login_login_layout:
			login();

			break;
		case R.id.login_forget_pwd:
			mIntent = new Intent(this, ForgetPwdActivity.class);
			startActivity(mIntent);
			break;
		case R.id.login_register:
			mIntent = new Intent(this, RegisterActivity.class);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}

	private void login () {
		mAccountStr = mAccount.getText().toString();
		mPwdStr = mPwd.getText().toString();

		// Checks stop at the first failure: an empty account shows login_input_account even when
		// the password is empty too, and the request goes out only when both are filled.
		if (StringUtil.isEmpty(mAccountStr)) Toast.makeText(LoginActivity.this,
				getString(R.string.login_input_account), Toast.LENGTH_SHORT).show();
		else if (StringUtil.isEmpty(mPwdStr)) Toast.makeText(LoginActivity.this,
				getString(R.string.login_input_pwd), Toast.LENGTH_SHORT).show();
		else loginservice();
	}

	private void toMain () {
		if (mTestFlag == true) {
			mIntent = new Intent(this, MainActivity.class);
			startActivity(mIntent);
		}
	}

	private void loginservice () {
		try {
			LoginService loginservice = mApiClient.create(LoginService.class);

			// The progress indicator is shown before the asynchronous call, and both success and
			// failure hide it.
			showProgress("正在登录，请稍后...");
			loginservice.login(mAccountStr, mPwdStr, new Callback<CustomerUser>() {

				@Override
				public void success (CustomerUser customerUser, Response response) {

					ClientLog.logi(LOG_TAG, "loginservice start");

					hideProgress();

					List<Header> headerlist = response.getHeaders();
					for (int i = 0; i < headerlist.size(); i++) {
						Header header = headerlist.get(i);
						ClientLog.logi(LOG_TAG, "header name=" + header.getName() + ",value=" + header.getValue());
						// Only the first header named exactly Set-Cookie is used. For a value such
						// as sid=abc; Path=/ the text before the first semicolon, sid=abc, is
						// kept, and a value without a semicolon is kept whole. Login status,
						// account and password are recorded only inside this branch.
						if ("Set-Cookie".equals(header.getName())) {
							String value = header.getValue();
							// 只保留 name=value 部分
							int end = value.indexOf(";");
							String cookie = end >= 0 ? value.substring(0, end) : value;
							mApiClient.setCookie(cookie);
							mSpUtil.setCookie(LoginActivity.this, cookie);
							mSpUtil.setAccount(LoginActivity.this, mAccountStr);
							Application.setLoginStatus(true);
							mApp.setPwd(mPwdStr);
							mApp.setAccount(mAccountStr);
							break;
						}
					}

					// These run whether or not a Set-Cookie header was found, so without one the
					// user and avatar are still stored and MainActivity still opens.
					mSpUtil.setAvatar(LoginActivity.this, customerUser.getAvatar());
					Application.setCustomerUser(customerUser);

					toMain();
				}

				@Override
				public void failure (RetrofitError error) {
					try {
						hideProgress();
						Toast.makeText(LoginActivity.this, getString(R.string.login_prompt_error), Toast.LENGTH_SHORT)
								.show();
						// getResponse is null when no HTTP response arrived, as on a network
						// error, so the status is logged only when there is one.
						Response response = error.getResponse();
						ClientLog.logi(LOG_TAG, "loginservice response=" + response + ",error=" + error.toString());
						if (response != null) {

							ClientLog.logi(LOG_TAG, "loginservice failure error=" + response.getStatus());

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取屏幕长宽像素值，将数值分别设置到SharedPreferences中 缓存至内存
	 */
	private void getScreenPixel () {
		// The default display's width and height in pixels are written to preferences through
		// SharedPreferencesUtil.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		float density = metric.density; // 屏幕密度（0.75/1.0/1.5）
		int densityDpi = metric.densityDpi; // 屏幕密度DPI（120/160/240）

		mSpUtil = SharedPreferencesUtil.getInstance();
		mSpUtil.setScreenWidthPixel(LoginActivity.this, width);
		mSpUtil.setScreenHeightPixel(LoginActivity.this, height);
	}
}
