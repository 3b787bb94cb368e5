/*
 * Exercises registration reached through LoginActivity's register link: the agreement link, the
 * SMS code request, the form's checks, server errors and the login that follows. Each test builds
 * RegisterActivity from the intent the login screen started, fills the mobile, code and password
 * fields and clicks a button. Results are read from the latest toast, from started intents and
 * from whether the activity is finishing. The valid SMS code is read back from backend, so it
 * exists only after a code request has succeeded.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.raltavan.client.ui.activity.main.HtmlActivity;
import com.raltavan.client.ui.activity.main.LoginActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.ui.activity.main.RegisterActivity;
import com.raltavan.client.util.Application;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register with an SMS code. */
public class RegisterJobTest extends AppTestBase {

	/**
	 * Mobile for the new account; it must differ from MOBILE, which the server is expected to
	 * reject as already registered.
	 */
	private static final String NEW_MOBILE = "13900000009";

	/**
	 * Builds RegisterActivity from the intent the login screen started, so any extras that link
	 * passes reach the form.
	 */
	private RegisterActivity openRegister() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login.findViewById(R.id.login_register));
		Intent next = shadowOf(login).getNextStartedActivity();
		return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
	}

	/**
	 * Sets all three fields on every call; an empty string clears a field, which the check cases
	 * below rely on.
	 */
	private static void type(RegisterActivity a, String mobile, String code, String pwd) {
		((EditText) a.findViewById(R.id.register_account)).setText(mobile);
		((EditText) a.findViewById(R.id.register_verfication)).setText(code);
		((EditText) a.findViewById(R.id.register_new_pwd)).setText(pwd);
	}

	/** Code, register, then the new user logs in; the agreement link opens HtmlActivity. */
	@Test
	public void registerThenLogIn() {
		RegisterActivity reg = openRegister();
		click(reg.findViewById(R.id.register_clause));
		Intent html = shadowOf(reg).getNextStartedActivity();
		assertEquals(HtmlActivity.class.getName(), html.getComponent().getClassName());
		// Only checks that HtmlActivity can be set up from that intent; what it shows is not
		// asserted.
		Robolectric.buildActivity(HtmlActivity.class, html).setup();

		type(reg, NEW_MOBILE, "", "");
		click(reg.findViewById(R.id.register_get_vercode_layout));
		// The code request is asynchronous, and its success toast marks the point after which
		// backend holds a code for this mobile.
		waitUntil("the sent toast",
				() -> reg.getString(R.string.register_verfication_success).equals(ShadowToast.getTextOfLatestToast()));
		// Reads the code backend issued for this mobile, so this step must come after the sent
		// toast.
		type(reg, NEW_MOBILE, backend.getSmsCode(NEW_MOBILE), "abcdef");
		click(reg.findViewById(R.id.register_confirm_layout));
		waitUntil("registered", reg::isFinishing);
		assertEquals(MainActivity.class.getName(),
				shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

		// A fresh login screen must already hold the mobile that was just registered.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(NEW_MOBILE, ((EditText) login.findViewById(R.id.login_account)).getText().toString());
		((EditText) login.findViewById(R.id.login_pwd)).setText("abcdef");
		click(login.findViewById(R.id.login_login_layout));
		waitUntil("login", Application::getLoginStatus);
		assertEquals(NEW_MOBILE, Application.getCustomerUser().getMobile());
	}

	/** The form's checks in order, then a wrong code and a taken mobile show the server's message. */
	@Test
	public void checksAndServerErrors() {
		RegisterActivity reg = openRegister();
		// Each row is mobile, code and password, and each breaks one check: empty mobile, a
		// 7-digit mobile, empty code, empty password. Row i must give toast i, so a change in the
		// order the form checks its fields fails here.
		String[][] cases = { { "", "1", "p" }, { "1390000", "1", "p" }, { NEW_MOBILE, "", "p" }, { NEW_MOBILE, "1", "" } };
		int[] toasts = { R.string.login_input_account, R.string.register_moblie_length_error,
				R.string.register_input_verfication_error, R.string.login_input_pwd };
		for (int i = 0; i < cases.length; i++) {
			type(reg, cases[i][0], cases[i][1], cases[i][2]);
			click(reg.findViewById(R.id.register_confirm_layout));
			assertEquals(reg.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
		type(reg, "1390000", "", "");
		click(reg.findViewById(R.id.register_get_vercode_layout));
		assertEquals(reg.getString(R.string.register_moblie_length_error), ShadowToast.getTextOfLatestToast());
		// A mobile that is too short must be refused before any request, so no code is ever issued
		// for it.
		assertNull(backend.getSmsCode("1390000"));

		type(reg, NEW_MOBILE, "", "");
		click(reg.findViewById(R.id.register_get_vercode_layout));
		waitUntil("the sent toast",
				() -> reg.getString(R.string.register_verfication_success).equals(ShadowToast.getTextOfLatestToast()));
		// Picks a code sure to be wrong: 000000, or 111111 when 000000 happens to be the real
		// code.
		type(reg, NEW_MOBILE, "000000".equals(backend.getSmsCode(NEW_MOBILE)) ? "111111" : "000000", "abcdef");
		click(reg.findViewById(R.id.register_confirm_layout));
		waitUntil("the wrong code message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// MOBILE is the number of the account logIn uses, so the server must refuse it as already
		// registered.
		type(reg, MOBILE, "000000", "abcdef");
		click(reg.findViewById(R.id.register_confirm_layout));
		waitUntil("the taken mobile message", () -> "手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// Neither server error may close the form.
		assertFalse(reg.isFinishing());
	}

	/** A register error with an empty body shows its status, and the form stays. */
	@Test
	public void registerErrorWithEmptyBodyIsShown() {
		// The register endpoint answers 400 with an empty body, so the toast can only come from
		// the status line.
		backend.failEmpty("/customer_users/register", 400);
		RegisterActivity reg = openRegister();
		type(reg, NEW_MOBILE, "123456", "abcdef");
		click(reg.findViewById(R.id.register_confirm_layout));
		waitUntil("the error", () -> "400 Bad Request".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reg.isFinishing());
	}
}
