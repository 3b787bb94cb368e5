/*
 * Lets an indicator follow a ViewFlow's view switches and scroll offsets.
 */
package com.raltavan.client.widget;

public interface FlowIndicator extends ViewSwitchListener {
    void setViewFlow(ViewFlow view);

    void onScrolled(int h, int v, int oldh, int oldv);
}
