/*
 * Two-button menu: button0 is "take photo" and button1 is "choose from album".
 */
package com.raltavan.client.widget.pop;

import android.content.Context;

public class PWSelImg extends PWMenu {
    public PWSelImg(Context context) {
        super(context, "拍照", "从相册中选取");
    }
}
