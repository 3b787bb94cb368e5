/*
 * Declares the callback a WheelView listener gets when its value changes.
 */
package com.raltavan.client.widget.wheel;

import com.raltavan.client.widget.WheelView;

public interface OnWheelChangedListener {

    public void onChanged(WheelView wheel, int oldValue, int newValue);

}
