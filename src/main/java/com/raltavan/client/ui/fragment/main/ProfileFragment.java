/*
 * Shows the signed-in customer's account, name and avatar, and routes taps on the profile rows to
 * other screens or to logout. The customer comes from the Application singleton when the view is
 * created, and setCustomerInfo copies it into the bound views. Opening PersonalActivity is the one
 * start made for a result. When it returns result code 103 with updateflag 1, getCustomer logs in
 * again with the stored account and password, stores the returned user and cookie, and refreshes
 * the views. Logout clears the saved preferences, the API cookie and the application login state,
 * then starts LoginActivity and finishes the host activity.
 */
package com.raltavan.client.ui.fragment.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.CustomerUser;
import com.raltavan.client.service.LoginService;
import com.raltavan.client.ui.activity.main.AboutActivity;
import com.raltavan.client.ui.activity.main.AccountActivity;
import com.raltavan.client.ui.activity.main.BarcodeActivity;
import com.raltavan.client.ui.activity.main.FeedbackActivity;
import com.raltavan.client.ui.activity.main.LoginActivity;
import com.raltavan.client.ui.activity.main.ModifyPwdActivity;
import com.raltavan.client.ui.activity.main.PersonalActivity;
import com.raltavan.client.util.AppConstant;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.client.util.Utils;
import com.raltavan.client.widget.pop.AQ;
import com.raltavan.mybframe.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class ProfileFragment extends BaseFragment {

	private static final String LOG_TAG = ProfileFragment.class.getSimpleName();


	@Bind(R.id.profile_head_img_layout)
	RelativeLayout mHeadLayout;
	@Bind(R.id.profile_account)
	TextView mAccount;
	@Bind(R.id.profile_name)
	TextView mName;
	@Bind(R.id.profile_head_img)
	ImageView mHeadImg;

	/**
	 * Wraps the root view; it is used to look up the avatar image view for Utils.setImg.
	 */
	private AQ aq;
	private Intent mIntent;
	private Application mApp;
	private ApiClient mApiClient;
	private SharedPreferencesUtil mSpUtil;
	private CustomerUser mCustomerUser;
	private String folderName;
	private File file;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view;
		view = inflater.inflate(R.layout.fragment_my, container, false);
		// Binding and setup errors are printed and swallowed, so the view is returned even if some
		// fields stay unset.
		try{
			ButterKnife.bind(this, view);
			aq = new AQ(view);

			mApp = Application.getInstance();
			mApiClient = ApiClient.getInstance();

			mSpUtil = SharedPreferencesUtil.getInstance();
			folderName = Utils.createFolderName();

			mCustomerUser = mApp.getCustomerUser();

			ClientLog.logi(LOG_TAG, "onCreateView");

			// setCustomerInfo needs the bound views and mCustomerUser set above, so it runs last.
			setCustomerInfo();
		}catch(Exception e){
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	public void setCustomerInfo(){
		// With no customer user, the views keep their layout defaults.
		if(mCustomerUser!=null){
			String imgUrl = mCustomerUser.getAvatar();
			// A null or empty avatar URL shows the default avatar drawable. Otherwise Utils.setImg
			// loads the URL into the same image view as mHeadImg, found through aq.
			if(imgUrl!=null&&!imgUrl.equals("")){
				Utils.setImg(getActivity(),aq.id(R.id.profile_head_img).getImageView(), mCustomerUser.getAvatar());
			}else{
				mHeadImg.setImageResource(R.drawable.img_user_avatar);
			}
			ClientLog.logi(LOG_TAG, "setCustomerInfo="+mCustomerUser.getMobile());
			mAccount.setText(String.valueOf(mCustomerUser.getMobile()));
			mName.setText(mCustomerUser.getName());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		ClientLog.logi(LOG_TAG, "onActivityResult");
		Bundle bundle = null;

		// getExtras can be null even when data is not, so both are checked before reading.
		if (data!=null && data.getExtras() != null) {
			bundle = data.getExtras();
		}

		// Only result code 103 with updateflag 1 triggers a refresh. requestCode is not checked,
		// and a missing updateflag reads as 0, so it is ignored.
		if (resultCode == 103 && bundle!=null ) {				
			if (bundle.getInt("updateflag") != -1 && bundle.getInt("updateflag") == 1){
				getCustomer();
			}			
		}
	}

	@OnClick({R.id.profile_head_img_layout,R.id.my_account_layout,
		R.id.my_qr_code_layout, R.id.my_modify_pwd_layout,R.id.my_feedback_layout,
		R.id.my_about_layout,R.id.my_quit_layout})
	public void onClick(View v) {
		ClientLog.logi(LOG_TAG, "onClick");
		switch (v.getId()) {
			case R.id.profile_head_img_layout:
				// Started for a result so that its return reaches onActivityResult.
				mIntent = new Intent(getActivity(), PersonalActivity.class); 						
				startActivityForResult(mIntent, AppConstant.PERSONAL_REQUEST_CODE);
				break;
			case R.id.my_account_layout:
				mIntent = new Intent(getActivity(), AccountActivity.class); 												
				startActivity(mIntent);
				break;
			case R.id.my_qr_code_layout:
				mIntent = new Intent(getActivity(), BarcodeActivity.class); 												
				startActivity(mIntent);
				break;			
			case R.id.my_modify_pwd_layout:
				mIntent = new Intent(getActivity(), ModifyPwdActivity.class); 												
				startActivity(mIntent);
				break;		
			case R.id.my_feedback_layout:
				mIntent = new Intent(getActivity(), FeedbackActivity.class); 												
				startActivity(mIntent);
				break;			
			case R.id.my_about_layout:
				mIntent = new Intent(getActivity(), AboutActivity.class); 												
				startActivity(mIntent);
				break;			
			case R.id.my_quit_layout:
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(R.string.my_quit_prompt);
				builder.setTitle(R.string.my_prompt);
				builder.setPositiveButton(R.string.my_quit_sure, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// On confirm, shop, account, cookie, avatar, shop name, company and
						// customer id are reset in preferences (-1 for ids, empty strings for
						// text). The API client's cookie and the application's credentials, login
						// flag, customer user and customers are cleared next, before LoginActivity
						// opens.
						mSpUtil.setShopId(getActivity(), -1);
						mSpUtil.setAccount(getActivity(), "");
						mSpUtil.setCookie(getActivity(), "");

						mApiClient.setCookie("");									
						mApp.setPwd("");
						mApp.setAccount("");								
						mApp.setLoginStatus(false);

						mSpUtil.setAvatar(getActivity(), "");
						mSpUtil.setShopName(getActivity(), "");
						mSpUtil.setCompanyId(getActivity(), -1);
						mSpUtil.setCustomerId(getActivity(), -1);

						mApp.setCustomerUser(null);
						mApp.setCustomers(null);

						mIntent = new Intent(getActivity(), LoginActivity.class); 
						startActivity(mIntent);
						// Finishing the host activity removes it from the back stack after logout.
						getActivity().finish();
					}
				});
				builder.setNegativeButton(getString(R.string.my_quit_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				break;
			default:
				break;
		}
	}

	public void getCustomer() {					
		// Refreshes the customer by logging in again with the account and password held by the
		// Application. On failure nothing happens, and the views keep the old data.
		LoginService loginService = mApiClient.create(LoginService.class);
		ClientLog.logi(LOG_TAG, "getCustomer account="+mApp.getAccount());
		loginService.login(mApp.getAccount(), mApp.getPwd(),
				new Callback<CustomerUser>() {										
			@Override
			public void success(CustomerUser customerUser, Response response) {
				List headerlist = response.getHeaders();
				Header header;								
				// Uses the first Set-Cookie header and keeps the text before its first ';'. For
				// example, "SID=abc; Path=/" becomes "SID=abc"; "SID=abc" stays whole. That value
				// goes to both the API client and preferences.
				for(int i=0;i<headerlist.size();i++){
					header = (Header) headerlist.get(i);
					if(header.getName().equals("Set-Cookie")){
						String sessionId = header.getValue();
						sessionId = sessionId.split(";")[0];

						mApiClient.setCookie(sessionId);
						mSpUtil.setCookie(getActivity(), sessionId);
						mApp.setLoginStatus(true);
						break;
					}
				}
				
				// The user is stored and shown even when no Set-Cookie header arrived; in that
				// case the cookie and the login flag are left unchanged.
				mApp.setCustomerUser(customerUser);
				mCustomerUser = customerUser;
				setCustomerInfo();
			}
			@Override
			public void failure(RetrofitError error) {
			}
		});
	}

}
