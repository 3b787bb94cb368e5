/*
 * Lets a signed-in user change their password. onCreate inflates the layout, fetches the shared
 * preference and API client singletons, and shows the toolbar's back and submit views. Clicks on
 * either of two submit views run modifyPwd, and a click on the back view closes the screen.
 * modifyPwd checks the input locally, then sends the old and new password through a Retrofit
 * service. On success it stores the new password in the Application and closes; on failure it
 * reports the server's reply. Analytics session tracking brackets each visible period through
 * onResume and onPause.
 */
package com.raltavan.client.ui.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.service.ModifyPwdService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ModifyPwdActivity extends ClientBaseActivity{
    /**
     * Tag under which request failures are logged in modifyPwd.
     */
    private static final String LOG_TAG = ModifyPwdActivity.class.getSimpleName();
    @Bind(R.id.toolbar_left_layout)
    RelativeLayout mToolbarLeftLayout;
    @Bind(R.id.modify_pwd_old_pwd)
    EditText mOldPwd;
    @Bind(R.id.modify_pwd_new)
    EditText mNewPwd;
    @Bind(R.id.toolbar_confirm)
    TextView mConfirm;
    @Bind(R.id.toolbar_confirm_layout)
    RelativeLayout mToolbarConfirmLayout;
    private SharedPreferencesUtil mSpUtil;
    private int mCustomerId;
    /**
     * Singleton used in modifyPwd to build the password service.
     */
    private ApiClient mApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception thrown during setup is printed and swallowed, so later setup steps are
        // skipped and the activity stays open.
        try {
            setContentView(R.layout.activity_modify_pwd);
            mSpUtil = SharedPreferencesUtil.getInstance();
            mCustomerId = mSpUtil.getCustomerId(ModifyPwdActivity.this);
            mApiClient = ApiClient.getInstance();
            mToolbarLeftLayout.setVisibility(View.VISIBLE);
            // The submit label reuses the feedback screen's commit string.
            mConfirm.setText(getString(R.string.feedback_commit));
            mToolbarConfirmLayout.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.modify_pwd_modify_pwd));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            // Analytics failures are only printed, so super.onResume still runs.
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

    @OnClick({R.id.modify_pwd_confirm_layout, R.id.toolbar_left_layout, R.id.toolbar_confirm_layout})
    public void onClick(View v) {
        // Both submit views lead to the same validation and request. The default case ignores any
        // other id.
        switch (v.getId()) {
            case R.id.modify_pwd_confirm_layout:
                modifyPwd();
                break;
            case R.id.toolbar_left_layout:
                finish();
                break;
            case R.id.toolbar_confirm_layout:
                modifyPwd();
                break;
            default:
                break;
        }
    }

    /*
    提交修改密码服务
     */
    private void modifyPwd() {
        String oldpwdstr= mOldPwd.getText().toString();
        String newpwdstr=mNewPwd.getText().toString();
        // Only the first failing check shows a toast, in this order: old password empty, new
        // password empty, new password too short. No request is sent unless all three checks pass.
        if (oldpwdstr == null || oldpwdstr.equals("")) {
            Toast.makeText(ModifyPwdActivity.this, getString(R.string.my_mofify_pwd_input_old), Toast.LENGTH_SHORT).show();
        } else if (newpwdstr==null||newpwdstr.equals("")) {
            Toast.makeText(ModifyPwdActivity.this, getString(R.string.my_mofify_pwd_input_new), Toast.LENGTH_SHORT).show();
        } else {
            // The length counts raw characters with no trimming. For example, "12345" has length
            // 5, so it is rejected with the length toast, while six spaces have length 6 and pass.
            if(newpwdstr.length()<6){
                Toast.makeText(ModifyPwdActivity.this, getString(R.string.my_mofify_pwd_new_length), Toast.LENGTH_SHORT).show();

            }else {

                // A new service proxy is created for every submit.
                ModifyPwdService modifyPwdservice = mApiClient.create(ModifyPwdService.class);
                // Retrofit delivers these callbacks on the Android main thread, so the toasts and
                // finish are called directly from them.
                modifyPwdservice.modifypwd(oldpwdstr, newpwdstr, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        // 保存新密码，ProfileFragment重新登录时读取
                        Application.getInstance().setPwd(newpwdstr);
                        Toast.makeText(ModifyPwdActivity.this, getString(R.string.my_mofify_pwd_success), Toast.LENGTH_LONG).show();
                        // finish runs only after the new password has been stored, so the screen
                        // closes with the stored value already updated.
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The whole error is logged, including errors that have no HTTP response
                        // and therefore show no toast.
                        ClientLog.logi(LOG_TAG, "*****failure=" + error.toString());
                        // When there is no HTTP response, only the log line is written and nothing
                        // is shown. Otherwise the raw body bytes are decoded with the platform
                        // default charset and shown as the message; an empty body shows the status.
                        if(error.getResponse()!=null){
                            TypedByteArray s = (TypedByteArray) error.getResponse().getBody();
                            String msg = s != null ? new String(s.getBytes()) : error.getMessage();
                            Toast.makeText(ModifyPwdActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
    }

}
