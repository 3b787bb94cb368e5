/*
 * Extends AQuery with a typed ajax entry point and an image loader that falls back to a resource
 * for empty urls. ajax(AQCallback) forces the callback's result type to Object before delegating,
 * matching AQCallback's AjaxCallback<Object> base.
 */
package com.raltavan.client.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.androidquery.AQuery;
import com.raltavan.client.util.Utils;

public class AQ extends AQuery {

    public AQ(Activity act, View root) {
        super(act, root);
    }

    public AQ(Activity act) {
        super(act);
    }

    public AQ(Context context) {
        super(context);
    }

    public AQ(View view) {
        super(view);
    }

    /**
     * AQCallback is an AjaxCallback<Object>, so its type must be Object before AQuery runs it; the
     * result is whatever AQuery's ajax returns.
     */
    public Object ajax(AQCallback callback) {
        callback.type(Object.class);
        return super.ajax(callback);
    }

    /**
     * When Utils.isNull(url) is true, no load is attempted and fallbackId is shown as a plain
     * image resource.
     */
    @Override
    protected AQuery image(String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId, Bitmap preset, int fadeIn, float ratio, int round, String animation) {
        return Utils.isNull(url) ? image(fallbackId) : super.image(url, memCache, fileCache, targetWidth, fallbackId, preset, fadeIn, ratio, round, animation);
    }
}
