/*
 * Wheel adapter that maps index i to the integer minValue + i, optionally passed through a format
 * string.
 */
package com.raltavan.client.widget.wheel.adapter;

import android.content.Context;

/**
 * 数字滚轮adapter：从minValue到maxValue的整数。
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    /**
     * String.format的格式，为空时直接显示数字
     */
    private String format;

    public NumericWheelAdapter(Context context) {
        // Defaults to the ten digits 0 to 9.
        this(context, 0, 9);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        int value = minValue + index;
        // With minValue 1 and format "%02d", index 4 shows "05".
        return format == null ? Integer.toString(value) : String.format(format, value);
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: 0 to 9 gives 10 items.
        return maxValue - minValue + 1;
    }
}
