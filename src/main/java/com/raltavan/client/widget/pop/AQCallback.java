package com.raltavan.client.widget.pop;

import android.content.Context;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;

import java.util.HashMap;
import java.util.Map;

/**
 * Callback whose background step runs doAction() instead of one stock request, then stores what it
 * returns as the result.
 */
public abstract class AQCallback extends AjaxCallback<Object> {
    /**
     * ThreadLocal lets code running inside doAction() on the worker thread reach its own callback
     * through getInstance().
     */
    private static ThreadLocal<AQCallback> instance = new ThreadLocal<AQCallback>();
    private static ThreadLocal<Boolean> bNetwork = new ThreadLocal<Boolean>();

    /**
     * Returns null on any thread that is not inside backgroundWork().
     */
    public static AQCallback getInstance() {
        return instance.get();
    }

    @Override
    protected void work(Context context) {
        cacheDir = AQUtility.getCacheDir(context, policy);
        execute((AjaxCallback<Object>) this);
    }

    @Override
    protected void backgroundWork() {
        instance.set(this);
        bNetwork.set(false);
        Object result = doAction();
        // Cleared right after doAction(), so a later task on the same pooled thread cannot see
        // this callback.
        instance.remove();
        if (!bNetwork.get()) {
            status.done();
        }
        this.result = result;
    }

    public String httpGet(String u) {
        return httpGet(u, new HashMap<String, Object>());
    }

    public String httpGet(String u, Map<String, Object> par) {
        return httpDo(u, par, 0);
    }

    public String httpPost(String u, Map<String, Object> par) {
        return httpDo(u, par, 1);
    }

    public String httpPut(String u, Map<String, Object> par) {
        return httpDo(u, par, 3);
    }

    public String httpDel(String u) {
        // DELETE sends no parameter map.
        return httpDo(u, null, 2);
    }

    /**
     * Method codes used by the helpers are 0 GET, 1 POST, 2 DELETE and 3 PUT. This base version
     * returns null.
     */
    public String httpDo(String u, Map<String, Object> par, int method) {
        return null;
    }

    /**
     * Lets subclasses run the stock AjaxCallback request path from inside doAction().
     */
    protected void superBackWork() {
        super.backgroundWork();
    }

    @Override
    protected String transform(String url, byte[] data, AjaxStatus status) {
        String result = null;
        // Null data gives a null result. Network bytes go through correctEncoding; cached file
        // bytes are decoded with encoding, and a decode failure is logged and yields null.
        if (data != null) {
            if (status.getSource() == AjaxStatus.NETWORK) {
                AQUtility.debug("network");
                result = correctEncoding(data, encoding, status);
            } else {
                AQUtility.debug("file");
                try {
                    result = new String(data, encoding);
                } catch (Exception e) {
                    AQUtility.debug(e);
                }
            }
        }
        return result;
    }

    protected abstract Object doAction();
}
