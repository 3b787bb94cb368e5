/*
 * Stand-in for the JS bridge library class com.github.lzyzsd.jsbridge.DefaultHandler: receives the
 * page's messages that name no handler and answers with a fixed string.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

	@Override
	public void handler(String data, CallBackFunction function) {
		if (function != null) {
			function.onCallBack("DefaultHandler response data");
		}
	}

}
