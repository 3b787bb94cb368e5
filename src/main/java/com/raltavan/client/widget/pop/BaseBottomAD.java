/*
 * Dialog base whose show() always takes BaseAD's bottom-anchored, full-width path.
 */
package com.raltavan.client.widget.pop;

import android.content.Context;

public abstract class BaseBottomAD extends BaseAD {


    protected BaseBottomAD(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void show() {
        showBottom();
    }
}
