/*
 * Measures as a ListView given an AT_MOST height large enough for all rows, so its measured height
 * is the sum of every row and it never needs to scroll itself.
 */
package com.raltavan.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在滚动页面里的列表：高度按全部行计算，所有行都显示出来，由外层负责滚动。
 */
public class MultiListView extends ListView {

    public MultiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST加上足够大的高度，ListView会量出所有行的总高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
