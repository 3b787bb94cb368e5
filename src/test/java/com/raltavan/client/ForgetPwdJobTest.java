/*
 * Exercises the password reset screen reached from the login screen. A code is requested for
 * MOBILE, and the code the backend holds is read back and typed in. The result is then checked on
 * the reset screen and on the login screen left paused underneath. Each test must call openForget
 * first, since it sets loginCtl, which resetThenLogIn resumes later.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.raltavan.client.ui.activity.main.ForgetPwdActivity;
import com.raltavan.client.ui.activity.main.LoginActivity;
import com.raltavan.client.util.Application;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password with an SMS code. */
public class ForgetPwdJobTest extends AppTestBase {

	/**
	 * Kept so that the same login screen that opened the reset screen can be resumed after the
	 * reset, as the real back stack would do.
	 */
	private ActivityController<LoginActivity> loginCtl;

	private ForgetPwdActivity openForget() {
		loginCtl = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = loginCtl.get();
		click(login.findViewById(R.id.login_forget_pwd));
		// Paused as it would be when the reset screen comes in front. resume() later runs its
		// onResume with the reset already done.
		loginCtl.pause();
		return Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	private static void type(ForgetPwdActivity a, String mobile, String code, String pwd) {
		((EditText) a.findViewById(R.id.forget_pwd_account)).setText(mobile);
		((EditText) a.findViewById(R.id.forget_pwd_verfication)).setText(code);
		((EditText) a.findViewById(R.id.forget_pwd_new_pwd)).setText(pwd);
	}

	private void requestCode(ForgetPwdActivity f) {
		// Only the mobile is filled; the code and password stay empty, since asking for a code
		// needs just the number.
		type(f, MOBILE, "", "");
		click(f.findViewById(R.id.forget_pwd_get_vercode_layout));
		waitUntil("the sent toast",
				() -> f.getString(R.string.register_verfication_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Code, new password, back on the login screen the new password logs in. */
	@Test
	public void resetThenLogIn() {
		ForgetPwdActivity f = openForget();
		requestCode(f);
		// The code typed is the one the backend generated for MOBILE in requestCode, so the reset
		// must succeed.
		type(f, MOBILE, backend.getSmsCode(MOBILE), "newpass1");
		click(f.findViewById(R.id.forget_pwd_confirm_layout));
		waitUntil("reset", f::isFinishing);
		assertEquals(f.getString(R.string.forget_pwd_reset_success), ShadowToast.getTextOfLatestToast());

		// Resuming the login screen must show the reset mobile already in its account field; the
		// new password then logs in.
		LoginActivity login = loginCtl.resume().get();
		assertEquals(MOBILE, ((EditText) login.findViewById(R.id.login_account)).getText().toString());
		((EditText) login.findViewById(R.id.login_pwd)).setText("newpass1");
		click(login.findViewById(R.id.login_login_layout));
		waitUntil("login", Application::getLoginStatus);
	}

	/** An empty code is refused on the screen, a wrong code by the server with its message. */
	@Test
	public void emptyAndWrongCode() {
		ForgetPwdActivity f = openForget();
		requestCode(f);
		type(f, MOBILE, "", "newpass1");
		click(f.findViewById(R.id.forget_pwd_confirm_layout));
		assertEquals(f.getString(R.string.register_input_verfication_error), ShadowToast.getTextOfLatestToast());
		// Picks a code that is sure to differ from the real one: if the backend's code is 000000
		// it types 111111, otherwise it types 000000.
		type(f, MOBILE, "000000".equals(backend.getSmsCode(MOBILE)) ? "111111" : "000000", "newpass1");
		click(f.findViewById(R.id.forget_pwd_confirm_layout));
		// This refusal comes back from the server, so the test waits for the server's literal
		// message rather than a string resource.
		waitUntil("the wrong code message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(f.isFinishing());
	}
}
