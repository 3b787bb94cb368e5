/*
 * Binds Coupon records into recycled rows. initViewHolder caches the time, type-name and money
 * TextViews, and initView colours and fills them for each coupon. Used coupons are drawn light
 * gray, with their used time followed by "已用". Unused coupons get white name and money, black
 * time, and their expiry date followed by "到期". The amount is the coupon_yuan string followed by
 * Utils.toIntStringMoney of the coupon's money.
 */
package com.raltavan.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.model.Coupon;
import com.raltavan.client.util.DateUtils;
import com.raltavan.client.util.Utils;

/**
 * <b>功能：</b>优惠券记录<br>
 */
public class CustomerCouponAdapter extends BaseArrayAdapter<Coupon, CustomerCouponAdapter.ViewHolder> {

    private OnMyListItemClickListener clickListener;
    private Context mContext;
    private boolean canDelete;

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public CustomerCouponAdapter(Context c) {
        super(c, R.layout.item_customer_coupon);
        this.mContext=c;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected View initView(final int position, ViewHolder holder, final Coupon item,
                            View view, ViewGroup parent) {

        // Both branches set all three colours, so a recycled row never keeps the colours of the
        // coupon it showed before.
        if ( item.isUsed() ) {
            holder.moneyText.setTextColor(getContext().getResources().getColor(R.color.all_light_gray));
            holder.timeText.setTextColor(getContext().getResources().getColor(R.color.all_light_gray));
            holder.typeNameText.setTextColor(getContext().getResources().getColor(R.color.all_light_gray));
            // The date comes from a different field in each branch: the used time for used
            // coupons, the expiry date otherwise.
            holder.timeText.setText(DateUtils.textDate(item.getUsedTime())+"已用");
        } else {
            holder.moneyText.setTextColor(getContext().getResources().getColor(R.color.white));
            holder.timeText.setTextColor(getContext().getResources().getColor(R.color.black));
            holder.typeNameText.setTextColor(getContext().getResources().getColor(R.color.white));
            holder.timeText.setText(DateUtils.textDate(item.getExpiredDate())+"到期");
        }

        holder.typeNameText.setText(item.getCouponTypeName());//优惠券名称
        // Here the currency string goes before the amount, unlike the price_yuan suffix used in
        // the account list.
        holder.moneyText.setText(mContext.getString(R.string.coupon_yuan)+ Utils.toIntStringMoney(item.getMoney()));

        return view;
    }

    /**
     * Holds the three TextViews found once in initViewHolder and reused on every bind.
     */
    public static final class ViewHolder {
        public TextView timeText;
        public TextView typeNameText;
        public TextView moneyText;
    }

    @Override
    protected ViewHolder initViewHolder(View convertView, ViewHolder holder) {
        ViewHolder holder1= new ViewHolder();

        holder1.timeText = (TextView) convertView
                .findViewById(R.id.item_time);
        holder1.typeNameText = (TextView) convertView
                .findViewById(R.id.item_type_name);
        holder1.moneyText = (TextView) convertView
                .findViewById(R.id.item_money);
        return holder1;
    }

    public interface OnMyListItemClickListener {

        /**
         * Receives the tapped Coupon together with its list position.
         */
        void setOnItemClick(Coupon coupon, int position);

    }

    public void setListItemClickListener(OnMyListItemClickListener onCouponListItemClickListener) {
        this.clickListener = onCouponListItemClickListener;
    }


}
