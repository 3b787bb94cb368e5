/*
 * Tests the change-password screen opened from the profile tab. It covers the local checks on the
 * two fields, a wrong old password refused by the server, and an error reply with an empty body.
 * It also covers a successful change, after which the main screen's refresh must log in again with
 * the new password. Each test starts logged in on the profile tab through openProfile, which sets
 * main for openModify to use.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.raltavan.client.api.ApiClient;
import com.raltavan.client.ui.activity.ClientTourActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.ui.activity.main.ModifyPwdActivity;
import com.raltavan.mybframe.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Change the password from the profile. */
public class ModifyPwdJobTest extends AppTestBase {

	private MainActivity main;

	@Before
	public void openProfile() {
		PrefUtil.write(RuntimeEnvironment.getApplication(), ClientTourActivity.IS_TOUR, true);
		main = logIn();
		click(main.findViewById(R.id.profile_layout));
	}

	private ModifyPwdActivity openModify() {
		click(main.findViewById(R.id.my_modify_pwd_layout));
		// Built from the intent that the profile row started, so the screen gets the extras a real
		// launch would pass.
		return Robolectric.buildActivity(ModifyPwdActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static void type(ModifyPwdActivity m, String oldPwd, String newPwd) {
		((EditText) m.findViewById(R.id.modify_pwd_old_pwd)).setText(oldPwd);
		((EditText) m.findViewById(R.id.modify_pwd_new)).setText(newPwd);
	}

	/** After a change, the profile refresh after an edit logs in again with the new password. */
	@Test
	public void changeThenProfileStillRefreshes() {
		ModifyPwdActivity m = openModify();
		type(m, PASSWORD, "654321a");
		click(m.findViewById(R.id.modify_pwd_confirm_layout));
		waitUntil("changed", m::isFinishing);
		assertEquals(m.getString(R.string.my_mofify_pwd_success), ShadowToast.getTextOfLatestToast());

		// The cookie before the refresh; a different cookie later shows that a new login took
		// place.
		String cookie = ApiClient.getInstance().getCookie();
		click(main.findViewById(R.id.profile_head_img_layout));
		Intent personal = shadowOf(main).getNextStartedActivityForResult().intent;
		// Hands the main screen result code 103 with updateflag 1, as after an edit on the
		// personal screen. The main screen answers by logging in again, which must now succeed
		// with the new password.
		shadowOf(main).receiveResult(personal, 103, new Intent().putExtra("updateflag", 1));
		waitUntil("the re-login", () -> !cookie.equals(ApiClient.getInstance().getCookie()));
	}

	/** Empty old, empty or short new password are refused on the screen, a wrong old one by the server. */
	@Test
	public void checksAndWrongOldPassword() {
		ModifyPwdActivity m = openModify();
		// Cases and toasts pair by index. An empty old password gives the old-password toast, an
		// empty new one gives the new-password toast, and the five-character 12345 gives the
		// length toast.
		String[][] cases = { { "", "654321a" }, { PASSWORD, "" }, { PASSWORD, "12345" } };
		int[] toasts = { R.string.my_mofify_pwd_input_old, R.string.my_mofify_pwd_input_new,
				R.string.my_mofify_pwd_new_length };
		for (int i = 0; i < cases.length; i++) {
			type(m, cases[i][0], cases[i][1]);
			click(m.findViewById(R.id.toolbar_confirm_layout));
			assertEquals(m.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
		type(m, "000000", "654321a");
		// These checks confirm through the toolbar button, while the other tests press the
		// screen's own confirm layout.
		click(m.findViewById(R.id.toolbar_confirm_layout));
		// The refusal text comes from the server, so it is matched literally and polled.
		waitUntil("the wrong old password message", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(m.isFinishing());
	}

	/** An error reply with an empty body shows its status, and the screen stays for another try. */
	@Test
	public void errorWithEmptyBodyIsShown() {
		// Set before the screen opens, so the backend answers this path with status 400 and no
		// body. The expected toast is then the status code with its reason phrase.
		backend.failEmpty("/customer_users/change_password", 400);
		ModifyPwdActivity m = openModify();
		type(m, PASSWORD, "654321a");
		click(m.findViewById(R.id.modify_pwd_confirm_layout));
		waitUntil("the error", () -> "400 Bad Request".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(m.isFinishing());
	}
}
