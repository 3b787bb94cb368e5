/*
 * Binds each Account record of a customer's account history into a recycled row view.
 * initViewHolder looks up the time, type, amount, balance-change and owe-change TextViews once,
 * and initView fills them on every bind. Amounts are truncated to whole numbers and followed by
 * the price_yuan string. The signs shown depend first on the account type and then on the debit or
 * credit type. A caller can set canDelete to hide a swipe action view and can register an item
 * click listener.
 */
package com.raltavan.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.Account;
import com.raltavan.client.util.DateUtils;

/**
 * <b>功能：</b>账户记录<br>
 */
public class CustomerAccountAdapter extends BaseArrayAdapter<Account, CustomerAccountAdapter.ViewHolder> {

    private final static String LOG_TAG = CustomerAccountAdapter.class.getSimpleName();

    private OnMyListItemClickListener clickListener;
    private Context mContext;
    private boolean canDelete;

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public CustomerAccountAdapter(Context c) {
        super(c, R.layout.item_customer_account);
        this.mContext=c;
    }

    @Override
    protected View initView(final int position, ViewHolder holder, final Account item,
                            View view, ViewGroup parent) {

        holder.timeText.setText(DateUtils.textDate(item.getTime()));
        holder.typeText.setText(item.getAccountTypeName());
        String yuanStr=mContext.getString(R.string.price_yuan);
        // The (int) cast drops the fraction toward zero, so a money of 12.7 gives "12" followed by
        // the price_yuan text; owemoneystr is built the same way from getOweMoney.
        String moneystr=Integer.toString((int)item.getMoney())+yuanStr;
        String owemoneystr=Integer.toString((int)item.getOweMoney())+yuanStr;
        ClientLog.logi(LOG_TAG, "item.getMoney()=" + item.getMoney()+",getAccountType="+item.getAccountType()+",owemoney="+item.getOweMoney());
        ClientLog.logi(LOG_TAG, "item.getDebitType()=" + item.getDebitType()+",getCreditType="+item.getCreditType()+",ownmoneystr="+owemoneystr);
        // Default balance text. It stays when the account type is 0 and the debit type is none of
        // 0 to 3; every other branch below overwrites it.
        holder.accountMoneyText.setText(moneystr);
        // With account type 0 the amount column shows money. Debit types 0 and 3 add money to the
        // balance and oweMoney to the owe column. Type 1 leaves the balance at "0" and subtracts
        // money in the owe column, so money 50 shows "0" and "-50" plus the suffix. Type 2
        // subtracts from the balance and shows owe "0".
        if(item.getAccountType()==0){
            //发生金额
            holder.moneyText.setText(moneystr);
            if(item.getDebitType()==0){
                holder.accountMoneyText.setText("+"+moneystr);
                holder.oweMoneyText.setText("+"+owemoneystr);
            } else if(item.getDebitType()==1){//欠款
                holder.accountMoneyText.setText("0");
                holder.oweMoneyText.setText("-"+moneystr);
            } else if(item.getDebitType()==2){
                holder.accountMoneyText.setText("-"+moneystr);
                holder.oweMoneyText.setText("0");
            } else if(item.getDebitType()==3){//转余额
                holder.accountMoneyText.setText("+"+moneystr);
                holder.oweMoneyText.setText("+"+owemoneystr);
            }
        } else{
            //金额
            if(item.getCreditType()==4){//退款
                holder.moneyText.setText(moneystr);
                if(item.getMoney()>0){
                    holder.accountMoneyText.setText(moneystr);
                } else{
                    holder.accountMoneyText.setText(moneystr);
                }
                holder.oweMoneyText.setText("0");
            } else {
                holder.moneyText.setText(item.getTradeMoney().intValue()+yuanStr);
                holder.accountMoneyText.setText("-"+moneystr);
                holder.oweMoneyText.setText("+"+owemoneystr);
            }
        }

        // The null check lets holders without a swipeEdit view pass untouched.
        if (!canDelete && holder.swipeEdit != null){
            holder.swipeEdit.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches the row's TextViews so initView does not repeat findViewById on each bind; filled by
     * initViewHolder.
     */
    public static final class ViewHolder {
        public TextView timeText;
        public TextView typeText;
        public TextView moneyText;
        public TextView accountMoneyText;
        public TextView oweMoneyText;
        public TextView swipeEdit;
    }

    /**
     * The holder passed in is ignored and a fresh one is always built. swipeEdit is not looked up
     * here.
     */
    @Override
    protected ViewHolder initViewHolder(View convertView, ViewHolder holder) {
        ViewHolder holder1= new ViewHolder();

        holder1.timeText = (TextView) convertView
                .findViewById(R.id.customer_account_time_text_view);
        holder1.typeText = (TextView) convertView
                .findViewById(R.id.customer_account_type_text_view);
        holder1.moneyText = (TextView) convertView
                .findViewById(R.id.customer_account_money_text_view);
        holder1.accountMoneyText = (TextView) convertView
                .findViewById(R.id.customer_account_account_money_text_view);
        holder1.oweMoneyText = (TextView) convertView
                .findViewById(R.id.customer_account_owe_money_text_view);
        return holder1;
    }

    public interface OnMyListItemClickListener {

        /**
         * Receives the tapped Account together with its list position.
         */
        void setOnItemClick(Account account, int position);

    }

    public void setListItemClickListener(OnMyListItemClickListener onAccountListItemClickListener) {
        this.clickListener = onAccountListItemClickListener;
    }


}
