/*
 * Logs in, then leaves through the profile's quit row and checks both dialog buttons. The negative
 * button keeps the session. The positive button must reset every stored field and start
 * LoginActivity. A fresh MainActivity built afterwards proves the logged-out state is read again,
 * since its profile tab sends the user to login.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.raltavan.client.api.ApiClient;
import com.raltavan.client.ui.activity.ClientTourActivity;
import com.raltavan.client.ui.activity.main.LoginActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.mybframe.util.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Log out from the profile. */
public class LogoutJobTest extends AppTestBase {

	/** Cancel keeps the login; confirm clears the stored state, shows LoginActivity, gates the tabs again. */
	@Test
	public void logOut() {
		PrefUtil.write(RuntimeEnvironment.getApplication(), ClientTourActivity.IS_TOUR, true);
		MainActivity main = logIn();
		click(main.findViewById(R.id.profile_layout));
		click(main.findViewById(R.id.my_quit_layout));
		// The negative button of the latest alert dialog is the cancel choice, so the login status
		// must stay true.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(Application.getLoginStatus());

		click(main.findViewById(R.id.my_quit_layout));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.my_quit_prompt), shadowOf(dialog).getMessage().toString());
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

		SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
		// After logout the ids read -1 and every string in the loop below reads empty. This holds
		// for the preferences, ApiClient and the Application singleton alike.
		assertEquals(-1, sp.getShopId(main));
		assertEquals(-1, sp.getCompanyId(main));
		assertEquals(-1, sp.getCustomerId(main));
		for (String s : new String[] { sp.getAccount(main), sp.getCookie(main), sp.getAvatar(main), sp.getShopName(main),
				ApiClient.getInstance().getCookie(), Application.getInstance().getPwd(),
				Application.getInstance().getAccount() }) {
			assertEquals("", s);
		}
		assertFalse(Application.getLoginStatus());
		assertNull(Application.getCustomerUser());
		assertNull(Application.getInstance().getCustomers());
		// The main screen starts LoginActivity and finishes itself, so back cannot return to it.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());

		// A new main screen, built after the stored state was cleared, must gate the profile tab
		// again.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(again.findViewById(R.id.profile_layout));
		assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
