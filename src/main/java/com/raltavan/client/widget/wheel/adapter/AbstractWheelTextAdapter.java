/*
 * Base wheel adapter that draws each item as a single-line, centred TextView. Subclasses supply
 * the text through getItemText and the count through getItemsCount.
 */
package com.raltavan.client.widget.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮adapter的基类：每一项是一个居中的TextView，文字由子类的getItemText给出。
 * 数据在构造时确定、之后不变，所以不需要通知DataSetObserver。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /**
     * 每一项上下的留白（dp）
     */
    private static final int ITEM_PADDING_DP = 8;

    protected Context context;
    private int textColor = Color.BLACK;
    /**
     * Size in sp, 16 unless setTextSize is called; the colour defaults to black.
     */
    private int textSize = 16;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置文字颜色
     * @param textColor 颜色值
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置文字大小
     * @param textSize 单位sp
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 返回第index项的文字
     * @param index 索引
     * @return 文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view;
        // A recycled TextView is reused as it is; only new views get layout params, gravity,
        // single-line mode and padding.
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            view.setSingleLine();
            // 8dp times density, for example 16px at density 2, truncated to int.
            int padding = (int) (ITEM_PADDING_DP * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, padding, 0, padding);
        }
        // Colour, size and text are set on every call, so setter changes reach recycled views the
        // next time they are bound.
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setText(getItemText(index));
        return view;
    }

    /**
     * 没有空白项
     */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // No view is supplied for empty slots.
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
