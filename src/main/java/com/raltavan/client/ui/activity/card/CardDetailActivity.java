/*
 * Shows one membership card and its trade history. onCreate reads the card ID, sets up the list
 * and its click handling, and calls doAction, which fetches the Card from CardDetailService and
 * fills the header texts and the trade list. Tapping a trade opens TradeDetailActivity for a
 * result, and a RESULT_OK answer to that request runs doAction again so the screen reloads.
 * tradeItems and adapter are the state that doAction refreshes on each load.
 */
package com.raltavan.client.ui.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.raltavan.client.R;
import com.raltavan.client.adapter.ShopCardDetailAdapter;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.entity.TradeItem;
import com.raltavan.client.model.Card;
import com.raltavan.client.service.CardDetailService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.ui.activity.trade.TradeDetailActivity;
import com.raltavan.client.util.DateUtils;
import com.raltavan.client.util.GoPageUtil;
import com.raltavan.client.util.Utils;
import com.raltavan.client.widget.MultiListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 会员卡详情页面
 *
 */
public class CardDetailActivity extends ClientBaseActivity {

    private ShopCardDetailAdapter adapter;
    /**
     * Request code passed when opening a trade's detail; onActivityResult reloads only for this
     * code.
     */
    private static final int REQUEST_TRADE_DETAIL = 10;

    @Bind(R.id.card_detail_list_view)
    MultiListView         listView;
    @Bind(R.id.card_detail_tv_product_name)
    TextView              productName;
    @Bind(R.id.card_detail_tv_time)
    TextView              time;
    @Bind(R.id.card_detail_tv_cashier_name)
    TextView              cashierName;
    @Bind(R.id.card_detail_tv_money)
    TextView              money;
    @Bind(R.id.card_detail_tv_total_count)
    TextView              totalCount;
    @Bind(R.id.card_detail_tv_remain_count)
    TextView              remainCount;
    @Bind(R.id.card_detail_tv_return)
    TextView              returned;
    @Bind(R.id.card_detail_history_text_view)
    TextView              history;

    private int           cardId;
    private List<TradeItem> tradeItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.card_detail);
            setTitle("详情");
            showLeft(true);

            Intent intent = getIntent();
            // Defaults to 0 when no "cardId" extra is present, and doAction still requests that
            // ID.
            cardId = intent.getIntExtra("cardId", 0);

            adapter = new ShopCardDetailAdapter(this);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // The clicked position is used as an adapter index, so the row must come from
                    // the data set that doAction gave the adapter.
                    bundle.putInt("tradeId", ((TradeItem) adapter.getItem(position)).getTradeId());
                    GoPageUtil.goPage(CardDetailActivity.this, TradeDetailActivity.class, bundle,
                            REQUEST_TRADE_DETAIL);
                }
            });

            listView.setAdapter(adapter);
            listView.setFocusable(false);
            listView.setFocusableInTouchMode(false);

            doAction();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the card asynchronously and updates the header views and the list in the callback. It
     * is called from onCreate and again after a trade detail returns RESULT_OK.
     */
    private void doAction() {
        ApiClient.getInstance().create(CardDetailService.class)
                .getCardDetail(cardId, new Callback<Card>() {
                    @Override
                    public void success(Card card, Response response) {
                        // A null card leaves every view as it was.
                        if (card != null) {
                            tradeItems.clear();
                            tradeItems = card.getTradeItems();

                            // With no trades, the history heading is hidden.
                            if (tradeItems.size() == 0) {
                                history.setVisibility(View.GONE);
                            }

                            productName.setText(card.getProductName());
                            time.setText(DateUtils.textLongDate(card.getTime()));
                            cashierName.setText(card.getCashierName());
                            money.setText(Utils.textMoney(card.getPrice()));
                            // Count fields get the 次 suffix, e.g. a count rendered as 10 becomes
                            // "10次".
                            totalCount.setText(Utils.text(card.getCount()) + "次");
                            remainCount.setText(Utils.text(card.getRemainCount()) + "次");
                            // Returned cards read 已退 and all others read 正常.
                            returned.setText(card.isReturned() ? "已退" : "正常");
                            adapter.setData(card.getTradeItems());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Failures are ignored, so the previously shown data stays on screen.
                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed trade detail result does not trigger a reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TRADE_DETAIL:
                    doAction();
                    break;
            }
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
}
