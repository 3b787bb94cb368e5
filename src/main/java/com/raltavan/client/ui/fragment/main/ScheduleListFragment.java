/*
 * Lists orders through the base list fragment, with rows drawn by ScheduleAdapter using the order
 * row layout. It reports page start and page end to analytics on resume and pause.
 */
package com.raltavan.client.ui.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.raltavan.client.R;
import com.raltavan.client.adapter.ScheduleAdapter;
import com.raltavan.client.constant.OrderType;
import com.raltavan.client.model.Order;
import com.raltavan.mybframe.BaseListFragment;
import com.raltavan.mybframe.adapter.ListRetrofitAdapter;
import com.umeng.analytics.MobclickAgent;

public class ScheduleListFragment extends BaseListFragment<Order> {

    public static final String ARGS_TYPE = "args_type";

    private OrderType type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set. A missing ARGS_TYPE key reads as 0, which is passed to
        // OrderType.fromTypeId as is.
        int typeId = getArguments().getInt(ARGS_TYPE);
        type = OrderType.fromTypeId(typeId);
    }

    /**
     * Taps on rows do nothing.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    @Override
    public ListRetrofitAdapter<Order> onCreateListAdapter() {
        return new ScheduleAdapter(getListView(), R.layout.list_row_order);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

}
