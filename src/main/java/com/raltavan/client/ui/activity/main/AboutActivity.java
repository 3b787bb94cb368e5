/*
 * Shows the About screen: after the layout and toolbar are set up, it reads the installed
 * package's versionName and writes it into the version text, while onResume and onPause report the
 * screen to the MobclickAgent analytics.
 */
package com.raltavan.client.ui.activity.main;

import android.os.Bundle;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们：显示应用名称和版本号。
 */
public class AboutActivity extends ClientBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // This must run before setTitle and showLeft, because the base class binds the toolbar
            // fields inside setContentView; called earlier, both would find null fields and do
            // nothing.
            setContentView(R.layout.activity_about);
            setTitle(getString(R.string.about_title));
            showLeft(true);

            // getPackageInfo throws for an unknown package name, and the catch below then leaves
            // the version text unset.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version))
                    .setText(getString(R.string.about_version, version));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            // Analytics errors are caught so that super.onResume still runs.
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
}
