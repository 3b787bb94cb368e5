/*
 * Lists a customer's cards with a booking button on each row. initView looks up most row views
 * with findViewById on every bind and keeps only the booking button in the ViewHolder. It writes
 * price, product name, and remaining count over total count. It then shows either the clickable
 * booking layout or a disabled layout with a reason text. A tap on the booking button goes to the
 * registered listener with the card, its position and the action code CUSTOMER_ORDER_CLICK.
 */
package com.raltavan.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.model.Card;

/**
 * [卡项预约列表的ListView Adapter]
 */
public class FrCustomerOrderAdapter extends
        BaseArrayAdapter<Card, FrCustomerOrderAdapter.ViewHolder> {
    private OnMyListItemClickListener clickListener;

    /**
     * Action code passed to the listener as actionType when the booking button is tapped.
     */
    public final int CUSTOMER_ORDER_CLICK = 2;

    public Context mContext;

    public FrCustomerOrderAdapter(Context context) {
        super(context, R.layout.fr_item_customer_order);
        this.mContext = context;
    }

    @Override
    protected View initView(final int position, ViewHolder holder,
                            final Card item, View view, ViewGroup parent) {

        TextView totalCountView = (TextView) view
                .findViewById(R.id.customer_order_tv_total_count);
        TextView remainCountView = (TextView) view
                .findViewById(R.id.customer_order_remain_count_text_view);
        TextView moneyView = (TextView) view
                .findViewById(R.id.customer_order_tv_money);
        TextView cardNameView = (TextView) view
                .findViewById(R.id.customer_order_tv_product_name);
        TextView noClickCardInfoView = (TextView) view
                .findViewById(R.id.customer_order_tv_noclick);
        LinearLayout llSwipe = (LinearLayout) view.findViewById(R.id.ll_swipe);
        LinearLayout customerOrderClickLayout = (LinearLayout) view
                .findViewById(R.id.customer_order_tv_click_layout);
        RelativeLayout customerOrderNoClickLayout = (RelativeLayout) view
                .findViewById(R.id.customer_order_tv_noclick_layout);

        String yuanStr = mContext.getString(R.string.price_yuan);
        // The (int) cast drops the fractional part of the price before the price_yuan suffix is
        // added.
        moneyView.setText((int) item.getPrice() + yuanStr);
        cardNameView.setText(item.getProductName());

        // The two views read as remaining over total: remain 3 and count 10 show "3" and "/10".
        totalCountView.setText("/" + item.getCount());
        remainCountView.setText("" + item.getRemainCount());

        // A returned card is disabled even if uses remain, and its text says the card was
        // returned. Otherwise a card with a zero or negative remaining count is disabled and
        // reported as used up.
        if (item.isReturned()||item.getRemainCount()<=0) {
            //已退卡或者 未使用次数为0
            holder.customerOrderClick.setVisibility(View.GONE);
            customerOrderClickLayout.setVisibility(View.GONE);
            noClickCardInfoView.setVisibility(View.VISIBLE);
            customerOrderNoClickLayout.setVisibility(View.VISIBLE);
            noClickCardInfoView.setText(item.isReturned()?"卡已退":"卡已用完");
        } else {
            holder.customerOrderClick.setVisibility(View.VISIBLE);
            customerOrderClickLayout.setVisibility(View.VISIBLE);
            noClickCardInfoView.setVisibility(View.GONE);
            customerOrderNoClickLayout.setVisibility(View.GONE);
            llSwipe.setBackgroundResource(R.drawable.bg_card);
            holder.customerOrderClick.setText("\u9884\u7ea6");
        }

        // A new listener is built on each bind so it captures this row's item and position; a
        // recycled view therefore reports the card it currently shows.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setListItemClickListener is called, or after it is set to null, are
                // ignored.
                if (clickListener != null) {
                    switch (v.getId()) {
                        // The listener is attached only to the booking button, so this id is the
                        // one case that reaches the callback.
                        case R.id.customer_order_tv_click:
                            clickListener.setOnItemClick(item, position,
                                    CUSTOMER_ORDER_CLICK);
                            break;

                        default:
                            break;
                    }
                }
            }
        };
        holder.customerOrderClick.setOnClickListener(onClick);
        return view;
    }

    public static final class ViewHolder {
        public TextView customerOrderClick;
    }

    @Override
    protected ViewHolder initViewHolder(View convertView, ViewHolder holder) {
        ViewHolder holder1 = new ViewHolder();

        holder1.customerOrderClick = (TextView) convertView
                .findViewById(R.id.customer_order_tv_click);
        return holder1;
    }

    public interface OnMyListItemClickListener {

        /**
         * actionType carries CUSTOMER_ORDER_CLICK for a tap on the booking button.
         */
        void setOnItemClick(Card card, int position, int actionType);

    }

    public void setListItemClickListener(
            OnMyListItemClickListener onCardListItemClickListener) {
        this.clickListener = onCardListItemClickListener;
    }

}
