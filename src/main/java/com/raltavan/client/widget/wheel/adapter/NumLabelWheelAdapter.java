/*
 * Extends the numeric wheel adapter so that an optional label follows the text of every item. All
 * three constructors pass their arguments to NumericWheelAdapter unchanged.
 */
package com.raltavan.client.widget.wheel.adapter;

import android.content.Context;

/**
 * 带固定文字
 */
public class NumLabelWheelAdapter extends NumericWheelAdapter{

    private CharSequence label;


    /**
     * 构造方法，参数交给父类
     *
     * @param context
     * @param minValue
     * @param maxValue
     * @param format
     */
    public NumLabelWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, minValue, maxValue, format);
    }

    public NumLabelWheelAdapter(Context context, int minValue, int maxValue) {
        super(context, minValue, maxValue);
    }

    public NumLabelWheelAdapter(Context context) {
        super(context);
    }

    public CharSequence getLabel() {
        return label;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }

    @Override
    public CharSequence getItemText(int index) {
        // With base text "5" and label "kg", the item reads "5kg". A null label leaves the base
        // text as it is. The text and the label are joined with toString, so any styling on either
        // is lost.
        CharSequence text = super.getItemText(index);
        if(label != null){
            text = text.toString() + label.toString();
        }
        return text;
    }
}
