package com.raltavan.client;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavan.backend.BackendServer;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.api.ApiTokenClient;
import com.raltavan.client.ui.activity.ClientTourActivity;
import com.raltavan.client.ui.activity.main.LoginActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.util.Application;
import com.raltavan.mybframe.util.PrefUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Test helper: a fresh backend stand-in on a free loopback port for each test, the app pointed at
 * it, and the app's static state (login, user, API client singletons, ButterKnife's click gate)
 * reset between tests; the first-start tour counts as seen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** The seeded customer user of the stand-in */
	protected static final String MOBILE = "13800000001";
	protected static final String PASSWORD = "123456";

	protected BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = BackendServer.start(0);
		System.setProperty("raltavan.api.url", backend.getBaseUrl());
		System.setProperty("raltavan.token.url", backend.getBaseUrl());
		System.setProperty("raltavan.html.url", backend.getBaseUrl() + "test.html");
		System.setProperty("raltavan.web.url", backend.getBaseUrl());
		setStatic(ApiClient.class, "client", null);
		setStatic(ApiTokenClient.class, "client", null);
		setStatic(Application.class, "mApp", null);
		setStatic(DebouncingOnClickListener.class, "enabled", true);
		// A phone starts in touch mode; out of it, a list keeps its footer selected as rows arrive
		// and scrolls down to it.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		Application.setLoginStatus(false);
		Application.setCustomerUser(null);
		// The tour has been seen: MainActivity opens it only on the very first start.
		PrefUtil.write(RuntimeEnvironment.getApplication(), ClientTourActivity.IS_TOUR, true);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** The stand-in's data table of this name (e.g. "deals"), for a test to set up its case */
	@SuppressWarnings("unchecked")
	protected List<Map<String, Object>> table(String name) throws Exception {
		Field salon = BackendServer.class.getDeclaredField("salon");
		salon.setAccessible(true);
		Object data = salon.get(backend);
		Field table = data.getClass().getDeclaredField(name);
		table.setAccessible(true);
		return (List<Map<String, Object>>) table.get(data);
	}

	private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the main looper until the condition holds (HTTP replies arrive on other threads). */
	protected static void waitUntil(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Logs the seeded customer user in through LoginActivity, as a user does, then opens the
	 * MainActivity that it starts and waits until the home tab has loaded the user's shops (from
	 * then on the session cookie is sent and the shop is stored). Returns the main screen.
	 */
	protected static MainActivity logIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText(MOBILE);
		((EditText) login.findViewById(R.id.login_pwd)).setText(PASSWORD);
		click(login.findViewById(R.id.login_login_layout));
		waitUntil("login", () -> Application.getLoginStatus() && Application.getCustomerUser() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		waitUntil("the user's shops", () -> Application.getInstance().getCustomers() != null);
		return main;
	}

	/** Clicks a view and lets the main looper run, so the next debounced click is taken. */
	protected static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the shown TextViews under a view, in layout order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
