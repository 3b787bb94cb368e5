/*
 * Abstract unit of work whose action() result is handed to callback() with a code, message and
 * AjaxStatus.
 */
package com.raltavan.client.widget.pop;

import com.androidquery.callback.AjaxStatus;

public abstract class Action<T> {
    public int getSilentType() {
        return 0;
    }

    public abstract T action();

    public abstract void callback(int code, String errorMsg, T ret, AjaxStatus status);
}
