package com.raltavan.client.widget;

import android.view.View;

/**
 * Reports the view and position the switch is currently estimated to land on.
 */
public interface ViewSwitchListener {

    /**
     * @param view     当前估计选中的view
     * @param position 当前估计选中的pos
     */
    public void onSwitched(View view, int position);

}
