/*
 * Adapter for the customer's appointment list, built directly on BaseAdapter with its own view
 * recycling. getView inflates a row once and caches its views in a MyScheduleViewHolder stored as
 * the view's tag. It then fills product, staff, shop, date and time from an Order and styles the
 * status area by the order's status code. Tapping the status area opens either the schedule screen
 * or the evaluation screen, depending on status. setOrderList only swaps the list reference and
 * does not notify the adapter, so callers must call notifyDataSetChanged afterward to redraw.
 */
package com.raltavan.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.Order;
import com.raltavan.client.ui.activity.main.EvaluateActivity;
import com.raltavan.client.ui.activity.main.ScheduleActivity;
import com.raltavan.client.util.DateUtils;
import com.raltavan.client.util.GoPageUtil;

import java.util.ArrayList;
import java.util.List;

//我的预约列表的adapter
public class MyScheduleAdapter extends BaseAdapter {

    private final static String LOG_TAG = MyScheduleAdapter.class.getSimpleName();
    private Context mContext;
    private Resources mResource;
    private LayoutInflater mInflater;

    /**
     * Starts empty so getCount and the first log in setOrderList work before any list is set.
     */
    private List<Order> mOrderList = new ArrayList<Order>();

    /**
     * Holds the row views found once at inflation; later binds reach it through the convertView
     * tag.
     */
    class MyScheduleViewHolder {
        public TextView         date;
        public TextView         time;
        public TextView         name;
        public TextView         location;
        public TextView         beautician;
        public TextView         evaluatetitle;
        public TextView         evaluate;
        public TextView         rightcardprice;

        public RelativeLayout   infolayout;
        public LinearLayout     evaluatelayout;
    }

    public MyScheduleAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = mContext.getResources();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return (mOrderList == null) ? 0 : mOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    /**
     * Shared by all rows and overwritten by each getView call. The click handler below reads the
     * list again rather than this field, because by tap time the field holds whichever row bound
     * last.
     */
    private Order order;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception while binding is printed and the view is returned as far as it got, so one
        // bad order leaves a partly filled row instead of stopping the list.
        try
        {
            MyScheduleViewHolder holder = null;
            if ( convertView == null ) {
                // Inflating with a null parent means the ListView's layout params are not applied
                // to the item root at inflation.
                convertView = mInflater.inflate(R.layout.my_schedule_listview_item, null);

                holder = new MyScheduleViewHolder();
                holder.date       = (TextView)convertView.findViewById(R.id.my_schedule_item_date);
                holder.time       = (TextView)convertView.findViewById(R.id.my_schedule_item_time);
                holder.name       = (TextView)convertView.findViewById(R.id.my_schedule_item_name);
                holder.location   = (TextView)convertView.findViewById(R.id.my_schedule_item_location);
                holder.beautician = (TextView)convertView.findViewById(R.id.my_schedule_item_beautician);
                holder.evaluatetitle = (TextView)convertView.findViewById(R.id.my_schedule_item_evaluate_title);
                holder.evaluate   = (TextView)convertView.findViewById(R.id.my_schedule_item_evaluate);
                holder.rightcardprice   = (TextView)convertView.findViewById(R.id.price_listview_item_right_card_price);

                holder.infolayout = (RelativeLayout)convertView.findViewById(R.id.my_schedule_item_info_layout);
                holder.evaluatelayout = (LinearLayout)convertView.findViewById(R.id.my_schedule_item_evaluate_layout);

                convertView.setTag(holder);
            } else {
                // Recycled rows keep their old texts and colours until the steps below overwrite
                // them.
                holder = (MyScheduleViewHolder)convertView.getTag();
            }

            // A null entry skips all binding, so a recycled row keeps the previous order's
            // contents, though its click listener is still replaced.
            if (mOrderList.get(position) != null ) {
                order = mOrderList.get(position);

                holder.name.setText(order.getProductName());
                holder.beautician.setText(order.getUserName());
                holder.location.setText(order.getShopName());
                String startTimeStr = order.getStartTimeStr();
                // startTimeStr is expected as a date, a space, then a time. The first ten
                // characters are the date handed to DateUtils for month and day, and the five
                // characters after the space are hours and minutes. For "YYYY-MM-DD HH:MM:SS" the
                // space is at index 10 and the time is characters 11 to 15.
                int index = startTimeStr.indexOf(" ");
                // With no space, or a space at index 0, date and time keep the recycled row's
                // text. A space followed by fewer than five characters makes substring throw,
                // which ends in the outer catch.
                if ( index > 0 ) {
                    holder.date.setText( startTimeStr.substring(5, index) );
                    // Shows the month and day numbers from DateUtils, each followed by the
                    // my_schedule_month or my_schedule_day string.
                    holder.date.setText( DateUtils.getMonthByDateStr(startTimeStr.substring(0, 10)) + mResource.getString(R.string.my_schedule_month) + DateUtils.getDayByDateStr(startTimeStr.substring(0, 10)) + mResource.getString(R.string.my_schedule_day));
                    holder.time.setText( startTimeStr.substring(index + 1, index + 6));
                }

                ClientLog.logi(LOG_TAG, "189 order.getStatus()=" + order.getStatus());
                // Statuses 0, 2, 3 and 9 count as pending: green title and action text with the
                // modify label, on a green layout. Statuses not matched by any branch, such as 4
                // to 7 or above 12, change nothing here, so the status area keeps what the
                // recycled row showed.
                if ( order.getStatus() == 0 || order.getStatus() == 2
                        || order.getStatus() == 3 || order.getStatus() == 9 ) { // 等待中
                    holder.evaluatetitle.setTextColor(mResource.getColor(R.color.theme_green));
                    setTextColorBlack(holder);
                    holder.evaluatetitle.setText(mResource.getString(R.string.my_schedule_going));
                    holder.evaluate.setText(mResource.getString(R.string.my_schedule_modify));
                    holder.evaluate.setTextColor(mResource.getColor(R.color.theme_green));
                    holder.evaluatelayout.setBackground(mResource.getDrawable(R.drawable.green_layout_normal));
                } else if ( order.getStatus() == 1 ) { //客户取消预约
                    holder.evaluatetitle.setTextColor(mResource.getColor(R.color.theme_gray));
                    setTextColorBlack(holder);
                    holder.evaluatetitle.setText("已取消");
                    holder.evaluate.setText("");
                    holder.evaluatelayout.setBackground(null);
                }else if ( order.getStatus() == 8 ) { //到店
                    holder.evaluatetitle.setTextColor(mResource.getColor(R.color.theme_green));
                    setTextColorBlack(holder);
                    holder.evaluatetitle.setText("已到店");
                    holder.evaluate.setText("");
                    holder.evaluatelayout.setBackground(null);
                }else if ( order.getStatus() == 10
                        || order.getStatus() == 11 ||
                        order.getStatus() == 12 ) {
                    // For statuses 10 to 12, the commented flag chooses between an orange prompt
                    // to evaluate and a gray completed state.
                    if ( !order.isCommented() ) { // 待评价
                        holder.evaluatetitle.setTextColor(mResource.getColor(R.color.theme_orange));
                        holder.evaluatetitle.setText("待评价");
                        setTextColorBlack(holder);
                        holder.evaluate.setText("去评价");
                        holder.evaluate.setTextColor(mResource.getColor(R.color.theme_orange));
                        holder.evaluatelayout.setBackground(mResource.getDrawable(R.drawable.orange_layout_normal));
                    } else { // 已评价
                        holder.evaluatetitle.setText("已评价");
                        holder.evaluatetitle.setTextColor(mResource.getColor(R.color.theme_gray));
                        holder.evaluate.setText("已完成");
                        holder.evaluate.setTextColor(mResource.getColor(R.color.theme_gray));
                        holder.evaluatelayout.setBackground(null);
                    }
                }

            }

            // Statuses below 10 open ScheduleActivity with the whole order and request code 1,
            // except cancelled (1) and arrived (8), which can no longer be changed and show no
            // action. Statuses from 10 up open EvaluateActivity with the order id and user id.
            holder.evaluatelayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Reads the order from the list at tap time using the captured position,
                        // so the row's current order is used even after the shared order field has
                        // moved on.
                        Order order = mOrderList.get(position);
                        if(order.getStatus() == 1 || order.getStatus() == 8) return;
                        // The cast needs mContext to be an Activity; with any other Context it
                        // throws and the catch below prints it.
                        if(order.getStatus() < 10){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("order", order);
                            GoPageUtil.goPage((Activity) mContext, ScheduleActivity.class, bundle, 1);
                        } else {
                            // The evaluation screen gets only the ids, under "orderid" and
                            // "userid", and is started without a result.
                            Intent intent = new Intent(mContext, EvaluateActivity.class);
                            intent.putExtra("orderid", mOrderList.get(position).getId());
                            intent.putExtra("userid", mOrderList.get(position).getUserId());
                            mContext.startActivity(intent);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Resets the product, staff and shop texts to black so recycled rows do not keep another
     * state's colours.
     */
    private void setTextColorBlack(MyScheduleViewHolder holder){
        holder.name.setTextColor(mResource.getColor(R.color.theme_black));
        holder.beautician.setTextColor(mResource.getColor(R.color.theme_black));
        holder.location.setTextColor(mResource.getColor(R.color.theme_black));
    }

    private void setTextColorGray(MyScheduleViewHolder holder){
        holder.name.setTextColor(mResource.getColor(R.color.theme_gray));
        holder.beautician.setTextColor(mResource.getColor(R.color.theme_gray));
        holder.location.setTextColor(mResource.getColor(R.color.theme_gray));
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to it show up at
     * the next redraw. The two logs record the size before and after the swap.
     */
    public void setOrderList(List<Order> orderlist){
        ClientLog.logi(LOG_TAG,"MyScheduleAdapter setOrderList old size=" + mOrderList.size());
        mOrderList = orderlist;
        ClientLog.logi(LOG_TAG,"MyScheduleAdapter setOrderList size=" + mOrderList.size());
    }


}
