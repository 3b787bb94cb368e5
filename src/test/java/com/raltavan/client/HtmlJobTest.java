/*
 * Checks the screens that host web pages. One is the agreement page opened from registration. The
 * other is the click screen, whose BridgeWebView exchanges JSON messages with its page and sends
 * an encrypted token to a service. Robolectric's WebView records loads and evaluated scripts but
 * runs no page. The tests therefore read the last loaded URL and last evaluated script, call
 * onPageFinished themselves, and play the page's side through fromPage.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.raltavan.client.model.CustomerUser;
import com.raltavan.client.ui.activity.main.HtmlActivity;
import com.raltavan.client.ui.activity.main.HtmlClickActivity;
import com.raltavan.client.ui.activity.main.RegisterActivity;
import com.raltavan.client.util.Application;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlJobTest extends AppTestBase {

	@Before
	public void pointPageAtBackend() {
		// Set before any activity is built, so the click screen loads this address, as
		// bridgeCallsPageAndAnswersSetTitle checks.
		System.setProperty("raltavan.html.url", backend.getBaseUrl() + "test.html");
	}

	// The register screen's agreement link opens the clause page, which the web host serves.
	@Test
	public void agreementLinkOpensClausePage() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		click(register.findViewById(R.id.register_clause));
		Intent next = shadowOf(register).getNextStartedActivity();
		assertEquals(HtmlActivity.class.getName(), next.getComponent().getClassName());
		HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, next).setup().get();
		assertEquals("用户协议", ((TextView) html.findViewById(R.id.toolbar_title)).getText().toString());
		String page = backend.getBaseUrl() + "assets/htmls/service_file.html";
		assertEquals(page, shadowOf((WebView) html.findViewById(R.id.html_web_view)).getLastLoadedUrl());
		// The WebView loads nothing in a test, so the page is fetched over HTTP. This proves the
		// backend serves it with status 200 and with the title text in it.
		HttpURLConnection fetch = (HttpURLConnection) new URL(page).openConnection();
		assertEquals(200, fetch.getResponseCode());
		assertTrue(new String(fetch.getInputStream().readAllBytes(), "UTF-8").contains("用户协议"));
		click(html.findViewById(R.id.toolbar_left_layout));
		assertTrue(html.isFinishing());
	}

	// The stand-in's page is loaded; the button calls its "asd" handler, "setTitle" answers the page.
	@Test
	public void bridgeCallsPageAndAnswersSetTitle() throws Exception {
		String page = backend.getBaseUrl() + "test.html";
		HtmlClickActivity a = Robolectric.buildActivity(HtmlClickActivity.class, new Intent()).setup().get();
		BridgeWebView web = a.findViewById(R.id.html_web_view);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(page, shadow.getLastLoadedUrl());
		String html = new String(new URL(page).openStream().readAllBytes(), "UTF-8");
		assertTrue(html.contains("registerHandler('asd'") && html.contains("callHandler('setTitle'"));
		// Fired by hand because no page runs. On this call the screen sends its startup message,
		// whose data is hello.
		shadow.getWebViewClient().onPageFinished(web, page);
		assertTrue(shadow.getLastEvaluatedJavascript().contains("\"data\":\"hello\""));
		// The button's call to the page's asd handler shows up only as the script that the bridge
		// evaluates.
		click(a.findViewById(R.id.button));
		assertTrue(shadow.getLastEvaluatedJavascript().contains("\"handlerName\":\"asd\""));
		// Plays the page calling the Java setTitle handler with callback id cb_1. The reply must
		// carry that id as responseId so the page can match it to its call.
		fromPage(web, "{\"handlerName\":\"setTitle\",\"data\":\"data from page\",\"callbackId\":\"cb_1\"}");
		String answer = shadow.getLastEvaluatedJavascript();
		assertTrue(answer, answer.contains("\"responseId\":\"cb_1\"")
				&& answer.contains("\"responseData\":\"setTitle exe, response data from Java\""));
	}

	// For the logged-in user the token button sends the encrypted uid and token; the reply is toasted.
	@Test
	public void tokenButtonSendsEncryptedTokenToService() {
		logIn();
		HtmlClickActivity a = Robolectric.buildActivity(HtmlClickActivity.class, new Intent()).setup().get();
		click(a.findViewById(R.id.aes_cbc));
		// The reply comes over the network, so the test polls until the toast reads ok.
		waitUntil("the token service's reply", () -> "ok".equals(ShadowToast.getTextOfLatestToast()));
	}

	// Token path: with no user nothing is sent; a token the service refuses shows its error.
	@Test
	public void tokenButtonWithoutUserOrWithWrongToken() {
		HtmlClickActivity a = Robolectric.buildActivity(HtmlClickActivity.class, new Intent()).setup().get();
		click(a.findViewById(R.id.aes_cbc));
		// No user is set, so the click must show no toast at all. Robolectric clears toasts
		// between tests, so any toast here would have come from this click.
		assertNull(ShadowToast.getTextOfLatestToast());
		Application.getInstance().setAccount(MOBILE);
		// Gson fills only the token field, giving a user whose token the service refuses. The
		// error text shown must contain the status 401.
		Application.setCustomerUser(new Gson().fromJson("{\"token\":\"wrong\"}", CustomerUser.class));
		click(a.findViewById(R.id.aes_cbc));
		waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("401"));
	}

	// The token service's Set-Cookie carries no attributes; its reply is still toasted.
	@Test
	public void tokenReplyWithBareCookieIsShown() {
		logIn();
		// Switches the backend to Set-Cookie headers without attributes before the screen is
		// built, so the reply path has to handle a bare cookie.
		backend.plainCookies();
		HtmlClickActivity a = Robolectric.buildActivity(HtmlClickActivity.class, new Intent()).setup().get();
		click(a.findViewById(R.id.aes_cbc));
		waitUntil("the token service's reply", () -> "ok".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Posts a message to the bridge's Java channel, as the page's script does. */
	private static void fromPage(BridgeWebView web, String json) throws Exception {
		// The bridge's Java channel is looked up under the name that the page's script would use.
		Object channel = shadowOf(web).getJavascriptInterface("BridgeChannel");
		Method fromPage = channel.getClass().getMethod("fromPage", String.class);
		// getMethod finds the public method, but invoke can still fail if the channel's class is
		// not public; setAccessible lifts that check.
		fromPage.setAccessible(true);
		fromPage.invoke(channel, json);
		// Runs the main looper so that work the channel posts finishes before the caller reads the
		// last evaluated script.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
