/*
 * Shows the terms page in a web view under a titled toolbar with a back control. onCreate sets the
 * layout and title, shows the back area and loads the page once. onClick finishes the activity
 * when the back area is tapped. onResume and onPause report the screen to MobclickAgent before
 * calling the base methods.
 */
package com.raltavan.client.ui.activity.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class HtmlActivity extends ClientBaseActivity {

    private static final String LOG_TAG = HtmlActivity.class.getSimpleName();
    @Bind(R.id.html_web_view) WebView mWebView;
    /**
     * Static and not final, so every instance shares the same value.
     */
    private static String SERVICE_URL = "assets/htmls/service_file.html";

    @Bind(R.id.toolbar_left_layout) RelativeLayout mBackLeftLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Only the layout, title and load steps are guarded, unlike super.onCreate above. A
        // failure here is printed and leaves the screen without its page.
        try {
            setContentView(R.layout.activity_html);
            setTitle(getString(R.string.register_user_clause));
            mBackLeftLayout.setVisibility(View.VISIBLE);
            // The address is the host prefix (setting raltavan.web.url, ending in a slash) joined
            // with SERVICE_URL. SERVICE_URL must stay relative, with no leading slash, or the joined
            // path gets a double slash.
            mWebView.loadUrl(System.getProperty("raltavan.web.url", "http://rest.app.example/") + SERVICE_URL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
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
     * The only bound click target. Finishing returns to the previous screen, and the web view is
     * not reused.
     */
    @OnClick({R.id.toolbar_left_layout}) public void onClick(View v) {
        switch (v.getId()) {

            case R.id.toolbar_left_layout:
                HtmlActivity.this.finish();
                break;

            default:
                break;
        }
    }


}
