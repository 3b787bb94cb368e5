/*
 * Stand-in for the JS bridge library class com.github.lzyzsd.jsbridge.BridgeWebView, with its own
 * small channel: a WebView that passes messages between the page and Java handlers.
 *
 * Page side (injected when a page finishes loading): window.WebViewJavascriptBridge with
 * init(defaultHandler), registerHandler(name, handler), callHandler(name, data, callback) and
 * send(data, callback); a handler is function(data, responseCallback). The event
 * "WebViewJavascriptBridgeReady" is fired on document once it is there.
 * Messages are JSON objects {handlerName, data, callbackId} or answers {responseId, responseData};
 * the page posts them to the "BridgeChannel" Java interface, Java delivers them to
 * WebViewJavascriptBridge._fromJava. Java's messages wait until the bridge is injected.
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

	private static final String CHANNEL = "BridgeChannel";

	private static final String BRIDGE_JS = "(function() {"
			+ "if (window.WebViewJavascriptBridge) return;"
			+ "var handlers = {}, callbacks = {}, defaultHandler = null, uid = 0;"
			+ "function post(msg) { window." + CHANNEL + ".fromPage(JSON.stringify(msg)); }"
			+ "function callHandler(name, data, callback) {"
			+ "  var msg = { handlerName: name, data: data };"
			+ "  if (callback) { msg.callbackId = 'cb_' + (++uid); callbacks[msg.callbackId] = callback; }"
			+ "  post(msg);"
			+ "}"
			+ "function fromJava(msg) {"
			+ "  if (msg.responseId) {"
			+ "    var callback = callbacks[msg.responseId];"
			+ "    delete callbacks[msg.responseId];"
			+ "    if (callback) callback(msg.responseData);"
			+ "    return;"
			+ "  }"
			+ "  var handler = msg.handlerName ? handlers[msg.handlerName] : defaultHandler;"
			+ "  if (!handler) return;"
			+ "  handler(msg.data, function(responseData) {"
			+ "    if (msg.callbackId) post({ responseId: msg.callbackId, responseData: responseData });"
			+ "  });"
			+ "}"
			+ "window.WebViewJavascriptBridge = {"
			+ "  init: function(handler) { defaultHandler = handler; },"
			+ "  registerHandler: function(name, handler) { handlers[name] = handler; },"
			+ "  callHandler: callHandler,"
			+ "  send: function(data, callback) { callHandler(null, data, callback); },"
			+ "  _fromJava: fromJava"
			+ "};"
			+ "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));"
			+ "})();";

	private final Map<String, BridgeHandler> mHandlers = new HashMap<String, BridgeHandler>();
	private BridgeHandler mDefaultHandler;
	/** Java callbacks waiting for the page's answer, by callbackId. */
	private final Map<String, CallBackFunction> mCallbacks = new HashMap<String, CallBackFunction>();
	private int mUniqueId;
	/** Messages to the page held until the bridge is injected; null while the page is ready. */
	private List<JSONObject> mPendingMessages = new ArrayList<JSONObject>();

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new PageChannel(), CHANNEL);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (mPendingMessages == null) {
					mPendingMessages = new ArrayList<JSONObject>();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				evaluateJavascript(BRIDGE_JS, null);
				List<JSONObject> pending = mPendingMessages;
				mPendingMessages = null;
				if (pending != null) {
					for (JSONObject message : pending) {
						dispatch(message);
					}
				}
			}
		});
	}

	public void registerHandler(String handlerName, BridgeHandler handler) {
		mHandlers.put(handlerName, handler);
	}

	/**
	 * Receives the page's messages that name no handler.
	 */
	public void setDefaultHandler(BridgeHandler handler) {
		mDefaultHandler = handler;
	}

	/**
	 * Calls a handler the page registered; its answer goes to callBack.
	 */
	public void callHandler(String handlerName, String data, CallBackFunction callBack) {
		JSONObject message = message("handlerName", handlerName, "data", data);
		if (callBack != null) {
			String callbackId = "java_cb_" + (++mUniqueId);
			mCallbacks.put(callbackId, callBack);
			put(message, "callbackId", callbackId);
		}
		dispatch(message);
	}

	/**
	 * Sends data to the page's default handler.
	 */
	public void send(String data) {
		callHandler(null, data, null);
	}

	private void dispatch(JSONObject message) {
		if (mPendingMessages != null) {
			mPendingMessages.add(message);
		} else {
			evaluateJavascript("window.WebViewJavascriptBridge._fromJava(" + message + ");", null);
		}
	}

	/**
	 * A message from the page, on the UI thread: an answer to a Java call, or a call to a Java
	 * handler (the default one when it names none).
	 */
	private void onPageMessage(String json) {
		JSONObject message;
		try {
			message = new JSONObject(json);
		} catch (JSONException e) {
			return;
		}
		String responseId = text(message, "responseId");
		if (responseId != null) {
			CallBackFunction callBack = mCallbacks.remove(responseId);
			if (callBack != null) {
				callBack.onCallBack(text(message, "responseData"));
			}
			return;
		}
		String handlerName = text(message, "handlerName");
		BridgeHandler handler = handlerName != null ? mHandlers.get(handlerName) : mDefaultHandler;
		if (handler == null) {
			return;
		}
		final String callbackId = text(message, "callbackId");
		handler.handler(text(message, "data"), new CallBackFunction() {
			@Override
			public void onCallBack(String data) {
				if (callbackId != null) {
					dispatch(message("responseId", callbackId, "responseData", data));
				}
			}
		});
	}

	/**
	 * The page's end of the channel. WebView calls it on a background thread, so the message is
	 * handled on the UI thread.
	 */
	private class PageChannel {

		@JavascriptInterface
		public void fromPage(final String json) {
			post(new Runnable() {
				@Override
				public void run() {
					onPageMessage(json);
				}
			});
		}
	}

	/** A JSON object of key/value pairs; a null value leaves its key out. */
	private static JSONObject message(String... keysAndValues) {
		JSONObject message = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			put(message, keysAndValues[i], keysAndValues[i + 1]);
		}
		return message;
	}

	private static void put(JSONObject message, String key, String value) {
		try {
			message.put(key, value);
		} catch (JSONException e) {
			// only thrown for a null key
		}
	}

	/** The string at key, or null when it is missing or JSON null (objects come back as JSON text). */
	private static String text(JSONObject message, String key) {
		return message.isNull(key) ? null : message.optString(key);
	}

}
