/*
 * Declares the callbacks a listener gets when WheelView scrolling starts and stops.
 */
package com.raltavan.client.widget.wheel;

import com.raltavan.client.widget.WheelView;

public interface OnWheelScrollListener {

    public void onScrollingStarted(WheelView wheel);
    public void onScrollingFinished(WheelView wheel);
}
