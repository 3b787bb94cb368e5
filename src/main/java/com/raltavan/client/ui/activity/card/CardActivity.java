/*
 * Hosts the membership card list. onCreate sets the layout and title, shows the left button, and
 * adds a CardListFragment into card_content_frame_layout, which does the listing itself. onResume
 * and onPause report the screen to Umeng analytics, catching any SDK exception before calling
 * super.
 */
package com.raltavan.client.ui.activity.card;

import android.os.Bundle;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.ui.fragment.card.CardListFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 会员卡列表页面
 *
 */

public class CardActivity extends ClientBaseActivity {

    private CardListFragment mCardListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        setTitle("会员卡");
        showLeft(true);
        mCardListFragment = new CardListFragment();
        // The container ID must exist in activity_card, or the fragment transaction fails when it
        // runs.
        getSupportFragmentManager().beginTransaction().add(R.id.card_content_frame_layout, mCardListFragment).commit();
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
}
