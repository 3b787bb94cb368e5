/*
 * Covers the login flow. A successful logIn must leave the user, the stored account, the session
 * cookie and the application's customer list in place. The login screen must refuse empty fields
 * locally and a wrong password through the server, without opening any screen. The tour flag is
 * written as true before each test, ahead of any screen being built.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.raltavan.client.api.ApiClient;
import com.raltavan.client.ui.activity.ClientTourActivity;
import com.raltavan.client.ui.activity.main.LoginActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.mybframe.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in with mobile and password. */
public class LoginJobTest extends AppTestBase {

	@Before
	public void tourSeen() {
		PrefUtil.write(RuntimeEnvironment.getApplication(), ClientTourActivity.IS_TOUR, true);
	}

	/** The user and the session are kept, the cookie goes with later calls, the profile shows the user. */
	@Test
	public void logInKeepsUserAndSession() {
		MainActivity main = logIn();
		assertEquals(MOBILE, Application.getCustomerUser().getMobile());
		assertEquals(MOBILE, SharedPreferencesUtil.getInstance().getAccount(main));
		// ApiClient keeps the server's session cookie for later calls, and its name must be sid.
		assertTrue(ApiClient.getInstance().getCookie().startsWith("sid="));
		// A non-empty customer list shows that the login also filled the application's customers.
		assertFalse(Application.getInstance().getCustomers().isEmpty());
		click(main.findViewById(R.id.profile_layout));
		assertEquals(MOBILE, ((TextView) main.findViewById(R.id.profile_account)).getText().toString());
	}

	/** An empty account or password gives its toast and sends nothing; a wrong password the error toast. */
	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText account = login.findViewById(R.id.login_account);
		EditText pwd = login.findViewById(R.id.login_pwd);
		pwd.setText(PASSWORD);
		// With the password set but the account empty, the account check runs first and shows its
		// toast.
		click(login.findViewById(R.id.login_login_layout));
		assertEquals(login.getString(R.string.login_input_account), ShadowToast.getTextOfLatestToast());
		account.setText(MOBILE);
		pwd.setText("");
		click(login.findViewById(R.id.login_login_layout));
		assertEquals(login.getString(R.string.login_input_pwd), ShadowToast.getTextOfLatestToast());
		// Neither empty case showed any dialog.
		assertNull(ShadowDialog.getLatestDialog());

		// A wrong password passes the local checks and is refused by the server. The toast arrives
		// later, so the test polls for it.
		pwd.setText("000000");
		click(login.findViewById(R.id.login_login_layout));
		waitUntil("the error toast",
				() -> login.getString(R.string.login_prompt_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(Application.getLoginStatus());
		// No next screen was started after the refusal.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
