/*
 * Declares the callback a WheelView listener gets when an item is clicked.
 */
package com.raltavan.client.widget.wheel;

import com.raltavan.client.widget.WheelView;

public interface OnWheelClickedListener {

    public void onItemClicked(WheelView wheel, int itemIndex);
}
