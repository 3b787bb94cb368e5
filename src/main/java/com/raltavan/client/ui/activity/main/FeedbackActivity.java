/*
 * Collects free-text feedback and posts it to the server. onCreate sets the layout, gets the
 * shared API client, relabels the confirm button and shows both toolbar buttons. Back closes the
 * screen, and confirm calls sendFeedback. sendFeedback rejects empty input, then sends the text
 * asynchronously and shows a toast with the result. Analytics are notified on each resume and
 * pause.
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
import com.raltavan.client.service.FeedbackService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedbackActivity extends ClientBaseActivity {

    private static final String LOG_TAG = FeedbackActivity.class.getSimpleName();
    
    private ApiClient mApiClient;

    private SharedPreferencesUtil mSpUtil;
  
    @Bind(R.id.toolbar_left_layout)
    RelativeLayout mToolbarLeftLayout;
    @Bind(R.id.feedback_input)
    EditText mInput;
    @Bind(R.id.toolbar_confirm_layout)
    RelativeLayout mToolbarConfirmLayout;
    @Bind(R.id.toolbar_confirm)
    TextView mToolbarConfirm;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any setup exception is printed and swallowed, so the screen still opens, with whatever
        // steps ran before it.
        try {
            setContentView(R.layout.activity_feedback);
            mSpUtil = SharedPreferencesUtil.getInstance();
            mApiClient = ApiClient.getInstance();
            // The confirm button shows the commit label on this screen.
            mToolbarConfirm.setText(getString(R.string.feedback_commit));
            mToolbarLeftLayout.setVisibility(View.VISIBLE);
            mToolbarConfirmLayout.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.my_feedback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // The analytics call is guarded separately, so super.onResume runs even if it throws.
        try {
            MobclickAgent.onResume(FeedbackActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            MobclickAgent.onPause(FeedbackActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
    
    
    /**
     * Only these two ids reach here, so the default branch does nothing.
     */
    @OnClick({R.id.toolbar_left_layout, R.id.toolbar_confirm_layout})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.toolbar_left_layout:
            finish();
            break;
        case R.id.toolbar_confirm_layout:
            sendFeedback();
            break;
        default:
            break;
        }
    }

    /**
     * Only an empty string is rejected. Text of only spaces passes and is sent.
     */
    private void sendFeedback() {
        final String inputstr = mInput.getText().toString();
        if(inputstr== null || inputstr.equals("")){
            Toast.makeText(this, getString(R.string.my_feedback_prompt), Toast.LENGTH_SHORT).show();
            return;
        }
        
        FeedbackService feedbackservice = mApiClient.create(FeedbackService.class);
        // The text is captured when the tap happens, and edits made while the request is in flight
        // are not sent.
        feedbackservice.feedback(inputstr,new Callback<String>() {
            @Override
            public void success(String feedbackstr, Response response) {
                // The screen finishes only on success, so after a failure
                // the typed text stays for another try.
                Toast.makeText(FeedbackActivity.this, getString(R.string.my_feedback_success), Toast.LENGTH_LONG).show();
                FeedbackActivity.this.finish();
            }
            @Override
            public void failure(RetrofitError error) {
                // Failure only logs the error and shows a general failure message. The server body
                // is not shown.
                ClientLog.logi(LOG_TAG, "*****failure=" + error.toString());
                Toast.makeText(FeedbackActivity.this, getString(R.string.my_feedback_fail), Toast.LENGTH_LONG).show();
            }
        });
    }
}
