/*
 * Lets the user rate an order as good, middle or bad, add a message and send it to the server.
 * onCreate reads the order and user ids from the Intent, shows both toolbar buttons and marks
 * good, which matches the default type. Taps on the three rows change the type and redraw the
 * marks. Confirm reads the message, rejects empty text and posts the comment. The screen closes on
 * success or when the user taps back.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.service.OrderCommentService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.umeng.analytics.MobclickAgent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class EvaluateActivity extends ClientBaseActivity{

    private static final String LOG_TAG = EvaluateActivity.class.getSimpleName();
 
    private ApiClient mApiClient;

    @Bind(R.id.evaluate_good  ) 
    TextView mGood;
    @Bind(R.id.evaluate_middle) 
    TextView mMiddle;
    @Bind(R.id.evaluate_bad   ) 
    TextView mBad;

    
    @Bind(R.id.toolbar_confirm_layout)
    RelativeLayout mConfirmLayout;
    @Bind(R.id.toolbar_left_layout  )
    RelativeLayout mLeftLayout  ;
    
    @Bind(R.id.evaluate_message)
    EditText mMessage;
    
    @Bind(R.id.evaluate_good_layout  ) 
    LinearLayout mGoodLayout;
    @Bind(R.id.evaluate_middle_layout) 
    LinearLayout mMiddleLayout;
    @Bind(R.id.evaluate_bad_layout   ) 
    LinearLayout mBadLayout;

    /**
     * Stays -1 when the Intent has no such extra, and -1 is then sent as the id.
     */
    private int mOrderId = -1;
    private int mUserId  = -1;
    // 1 = good, 2 = middle, 3 = bad
    private int mOrderCommentType = 1;
    /**
     * Filled only when confirm is tapped, so it holds the text from that moment.
     */
    private String mMessageStr = "";
    private Intent mIntent;
    @Bind(R.id.evaluate_good_select  )
    ImageView mGoodSelect;
    @Bind(R.id.evaluate_middle_select)
    ImageView mMiddleSelect;
    @Bind(R.id.evaluate_bad_select   )
    ImageView mBadSelect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar layouts and marks are used right after this call, so they must be bound by
        // then or the calls below throw.
        setContentView(R.layout.activity_evaluate);
        setTitle(getString(R.string.evaluate_title));
        mIntent = getIntent();
        mOrderId = mIntent.getIntExtra("orderid", -1);
        mUserId  = mIntent.getIntExtra("userid" , -1);
        ClientLog.logi(LOG_TAG, "onCreate mOrderId="+mOrderId+",mUserId ="+mUserId);
        mConfirmLayout.setVisibility(View.VISIBLE);
        mLeftLayout.setVisibility(View.VISIBLE);
        mApiClient = ApiClient.getInstance();
        // Draws the mark for type 1 so the screen matches mOrderCommentType's start value.
        setGoodComment();
    }
    @Override
    public void onResume() {
        try {
            // The marks start on good in onCreate, so a resume keeps the choice that is sent.
            MobclickAgent.onResume(EvaluateActivity.this);
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            // The analytics pause is recorded before the activity itself pauses.
            MobclickAgent.onPause(EvaluateActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
    
    /**
     * Sends the current type and message asynchronously. The callbacks run after this method
     * returns, so the screen stays open until the server answers.
     */
    public void sendOrderComment(){
        try {
            ClientLog.logi(LOG_TAG, "mMessageStr= "+mMessageStr);
            OrderCommentService orderCommentService = mApiClient.create(OrderCommentService.class);
            
            // mOrderId is passed as both the first and third argument. The arguments are the
            // current field values, so later taps do not change a request already sent.
            orderCommentService.comment(mOrderId,mUserId,mOrderId,mOrderCommentType,mMessageStr, new Callback<String>() {
                @Override
                public void success(String result, Response response) {
                    ClientLog.logi(LOG_TAG, "orderCommentService success ");
                    Toast.makeText(EvaluateActivity.this, getString(R.string.evaluate_success), Toast.LENGTH_SHORT).show();                               
                    // The screen closes only after the server accepts the comment.
                    finish();
                }

                @Override
                public void failure(final RetrofitError error) {
                    ClientLog.logi(LOG_TAG, "orderCommentService failure error="+error.toString());
                    // A request that never reached the server has no response, so nothing is shown
                    // in that case.
                    if (null != error.getResponse()) {
                        TypedByteArray body = (TypedByteArray) error.getResponse()
                        .getBody();
                          // The body bytes are decoded with the platform default charset and shown
                          // as they are, for example a server error text.
                          String jsonStr = new String(body.getBytes()); 
                          Toast.makeText(getApplicationContext(), jsonStr, Toast.LENGTH_LONG).show();                         
                    }
                }
            });
        } catch (Exception e) {
            // Errors thrown while building or starting the request are only printed, and the user
            // sees nothing.
            e.printStackTrace();
        }
    }
    /**
     * Handles the three rating rows and both toolbar buttons. A row tap sets the type and redraws
     * the marks, and nothing is sent until confirm.
     */
    @OnClick({R.id.evaluate_good_layout,R.id.evaluate_middle_layout,R.id.evaluate_bad_layout,R.id.toolbar_left_layout  ,R.id.toolbar_confirm_layout})
    public void onClick(View v) {        
        try {
            switch (v.getId()) {
                case R.id.evaluate_good_layout:
                    mOrderCommentType = 1;
                    setGoodComment();
                    break;
                case R.id.evaluate_middle_layout:
                    mOrderCommentType = 2;
                    setMiddleComment();
                    break;
                case R.id.evaluate_bad_layout:
                    // Both steps run before any send can happen, so their order does not change
                    // the result.
                    setBadComment();
                    mOrderCommentType = 3;
                    break;
                case R.id.toolbar_left_layout:
                    finish();
                    break;
                case R.id.toolbar_confirm_layout:   
                    mMessageStr = mMessage.getText().toString();
                    // Only a truly empty field is rejected. A message of just spaces, such as "
                    // ", passes and is sent.
                    if(mMessageStr == null || mMessageStr.equals("")){
                        Toast.makeText(this,getString(R.string.evaluate_prompt_message), Toast.LENGTH_LONG).show();
                        return;
                    }
                    sendOrderComment();
                    break;
                default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Each of the three setters shows the selected drawable on exactly one mark and the unselected
     * one on the other two.
     */
    public void setGoodComment(){
        mGoodSelect.setImageResource(R.drawable.select);
        mMiddleSelect.setImageResource(R.drawable.no_select);
        mBadSelect.setImageResource(R.drawable.no_select);
    }
    public void setMiddleComment(){
        mGoodSelect.setImageResource(R.drawable.no_select);
        mMiddleSelect.setImageResource(R.drawable.select);
        mBadSelect.setImageResource(R.drawable.no_select);
    }
    public void setBadComment(){
        mGoodSelect.setImageResource(R.drawable.no_select);
        mMiddleSelect.setImageResource(R.drawable.no_select);
        mBadSelect.setImageResource(R.drawable.select);
    }
}
