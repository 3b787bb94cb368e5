/*
 * Shows the notification settings layout with an up arrow in the action bar. It reports resume and
 * pause to MobclickAgent analytics, printing any exception so the lifecycle calls still reach
 * super.
 */
package com.raltavan.client.ui.activity.setting;

import android.os.Bundle;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SettingNotificationActivity extends ClientBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notifcation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public void onResume() {

        try {
            MobclickAgent.onResume(this);
        }catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }
    @Override
    public void onPause() {

        try {
            MobclickAgent.onPause(this);
        }catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

}
