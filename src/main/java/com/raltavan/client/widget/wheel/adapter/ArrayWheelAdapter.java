/*
 * Wheel adapter whose item count is the array length; the array is stored as given, not copied.
 */
package com.raltavan.client.widget.wheel.adapter;

import android.content.Context;

/**
 * 数组滚轮adapter：每一项显示数组元素的toString()。
 *
 * @param <T> 元素类型
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Elements must be non-null and the index must be from 0 to length - 1, or this throws.
        return items[index].toString();
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
