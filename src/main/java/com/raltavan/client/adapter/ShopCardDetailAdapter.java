/*
 * Fills list rows that describe trade items: the creation time, the count followed by "次", an
 * optional customer signature image and three employee names. initViewHolder looks up the row's
 * four views, and initView writes one TradeItem into them.
 */
package com.raltavan.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.entity.TradeItem;
import com.raltavan.client.util.DateUtils;
import com.raltavan.client.util.Utils;
import com.squareup.picasso.Picasso;

public class ShopCardDetailAdapter extends
        BaseArrayAdapter<TradeItem, ShopCardDetailAdapter.ViewHolder> {

    /**
     * Callback that receives the tapped item and its position; it is registered through
     * setListItemClickListener.
     */
    public static interface OnMyListItemClickListener {
        void setOnItemClick(TradeItem t, int position);
    }

    private OnMyListItemClickListener clickListener;
    
    public ShopCardDetailAdapter(Context c) {
        super(c, R.layout.n_item_consume_num);
    }

    @Override
    protected View initView(final int position, final ViewHolder holder,
            final TradeItem card, View convertView, ViewGroup parent) {
    	holder.timeText.setText(DateUtils.textDate(card.getCreatedAt()));
    	holder.numText.setText(Utils.text(card.getCount()) + "次");
    	
    	// The signature image is loaded only when a small signature is present; otherwise a load
    	// still pending for the recycled row is cancelled and the previous signature cleared.
    	if (card.getSmallSignature()!=null) {
    	    Utils.setImg(convertView.getContext(),(ImageView) convertView.findViewById(R.id.item_customer_sign),card.getSmallSignature());
		} else {
    	    Picasso.with(convertView.getContext()).cancelRequest(holder.customerSign);
    	    holder.customerSign.setImageDrawable(null);
		}
    	// The three names are joined with single spaces whatever each Utils.text call returns, so
    	// the text always holds two separators.
    	StringBuilder sb = new StringBuilder();
    	sb.append(Utils.text(card.getEmployee1Name())).append(" ");
    	sb.append(Utils.text(card.getEmployee2Name())).append(" ");
    	sb.append(Utils.text(card.getEmployee3Name()));
    	holder.employeeNameText.setText(sb.toString());
        return convertView;
    }

    @Override
    protected ViewHolder initViewHolder(View convertView, ViewHolder holder) {
        // A new holder is built from the row's views; the holder passed in is not used.
        ViewHolder holder1 = new ViewHolder();
        holder1.timeText = (TextView) convertView.findViewById(R.id.item_time);
        holder1.numText = (TextView) convertView.findViewById(R.id.item_consume_num);
        holder1.employeeNameText = (TextView) convertView.findViewById(R.id.item_employee_name);
        holder1.customerSign = (ImageView) convertView.findViewById(R.id.item_customer_sign);
        return holder1;
    }

    /**
     * Holds the row's views, filled in by initViewHolder.
     */
    public final static class ViewHolder {
    	public TextView timeText;
    	public TextView numText;
    	public TextView employeeNameText;
    	public ImageView customerSign;
    }

    public void setListItemClickListener(
    		OnMyListItemClickListener onCardDetailListItemClickListener) {
        clickListener = onCardDetailListItemClickListener;
    }

}
