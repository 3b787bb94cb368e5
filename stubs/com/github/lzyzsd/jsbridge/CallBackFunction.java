/*
 * Stand-in for the JS bridge library interface com.github.lzyzsd.jsbridge.CallBackFunction: the
 * answer to a call across the bridge (see BridgeWebView).
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

	void onCallBack(String data);

}
