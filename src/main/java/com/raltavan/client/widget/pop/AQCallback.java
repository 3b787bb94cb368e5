package com.raltavan.client.widget.pop;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.androidquery.util.Constants;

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
     * Returns null on any thread that is not inside doAction().
     */
    public static AQCallback getInstance() {
        return instance.get();
    }

    /**
     * AQuery 0.25.9 keeps work() and backgroundWork() private. Its background step asks
     * datastoreGet() first and fetches url only when that returns null, so doAction() runs here.
     */
    @Override
    protected Object datastoreGet(String url) {
        instance.set(this);
        bNetwork.set(false);
        Object result = doAction();
        // Cleared right after doAction(), so a later task on the same pooled thread cannot see
        // this callback.
        instance.remove();
        if (!bNetwork.get()) {
            status.done();
        }
        return result;
    }

    public String httpGet(String u) {
        return httpGet(u, new HashMap<String, Object>());
    }

    public String httpGet(String u, Map<String, Object> par) {
        return httpDo(u, par, Constants.METHOD_GET);
    }

    public String httpPost(String u, Map<String, Object> par) {
        return httpDo(u, par, Constants.METHOD_POST);
    }

    public String httpPut(String u, Map<String, Object> par) {
        return httpDo(u, par, Constants.METHOD_PUT);
    }

    public String httpDel(String u) {
        // DELETE sends no parameter map.
        return httpDo(u, null, Constants.METHOD_DELETE);
    }

    /**
     * Method codes used by the helpers are 0 GET, 1 POST, 2 DELETE and 3 PUT. This base version
     * returns null.
     */
    public String httpDo(String u, Map<String, Object> par, int method) {
        return null;
    }

    @Override
    protected String transform(String url, byte[] data, AjaxStatus status) {
        String result = null;
        // Null data gives a null result. Bytes are decoded with the callback's encoding
        // (correctEncoding is private in AQuery 0.25.9); a cached-file decode failure is logged.
        if (data != null) {
            if (status.getSource() == AjaxStatus.NETWORK) {
                AQUtility.debug("network");
                result = new String(data, java.nio.charset.Charset.forName(getEncoding()));
            } else {
                AQUtility.debug("file");
                try {
                    result = new String(data, getEncoding());
                } catch (Exception e) {
                    AQUtility.debug(e);
                }
            }
        }
        return result;
    }

    protected abstract Object doAction();
}
