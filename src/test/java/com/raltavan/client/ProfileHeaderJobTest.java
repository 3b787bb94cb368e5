/*
 * Drives the profile tab of MainActivity and the edit chain behind it, checking what the header
 * shows and that it reloads after a save. Robolectric does not run started activities, so each hop
 * is made by hand: the intent one screen started is used to build the next screen, and each result
 * is fed back with receiveResult in the order the app would get them. The first test edits the
 * nickname through PersonalActivity and PersonalNicknameActivity and saves it. The second test
 * sends MainActivity a save result directly and checks the session cookie the reload leaves
 * behind.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavan.client.api.ApiClient;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.ui.activity.main.PersonalActivity;
import com.raltavan.client.ui.activity.main.PersonalNicknameActivity;
import com.raltavan.client.util.Application;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class ProfileHeaderJobTest extends AppTestBase {

	/**
	 * Reads the current text of the TextView with the given id; a wrong id fails with an exception
	 * rather than returning empty text.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The header shows the user's avatar, name and mobile, and is reloaded after a saved edit */
	@Test
	public void headerShowsUserAndReloadsAfterSave() {
		MainActivity main = logIn();
		click(main.findViewById(R.id.profile_layout));
		assertEquals(MOBILE, text(main, R.id.profile_account));
		assertEquals("赵雪", text(main, R.id.profile_name));
		ImageView head = (ImageView) main.findViewById(R.id.profile_head_img);
		waitUntil("the avatar", () -> {
			// Each check first moves the main looper's clock on by 100 ms, so work posted to the
			// main thread with a delay can run between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Requires a PicassoDrawable, since a non-null check alone could pass on some other
			// drawable set before the loaded image.
			return head.getDrawable() != null && head.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
		});

		click(main.findViewById(R.id.profile_head_img_layout));
		Intent toPersonal = shadowOf(main).getNextStartedActivityForResult().intent;
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, toPersonal).setup().get();
		click(personal.findViewById(R.id.personal_name_layout));
		Intent toNickname = shadowOf(personal).getNextStartedActivityForResult().intent;
		PersonalNicknameActivity nickname = Robolectric.buildActivity(PersonalNicknameActivity.class, toNickname).setup().get();
		EditText name = (EditText) nickname.findViewById(R.id.nickname_name);
		assertEquals("赵雪", name.getText().toString());
		name.setText("赵小雪");
		click(nickname.findViewById(R.id.toolbar_confirm_layout));
		// Hands the nickname screen's result to PersonalActivity under the intent it was started
		// with, so that activity's result handling shows the new name.
		shadowOf(personal).receiveResult(toNickname, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
		assertEquals("赵小雪", text(personal, R.id.personal_name));

		click(personal.findViewById(R.id.toolbar_confirm_layout));
		waitUntil("the save", personal::isFinishing);
		// PersonalActivity must finish with 103 after saving; the next line forwards that same
		// code to MainActivity, whose reload is checked below.
		assertEquals(103, shadowOf(personal).getResultCode());
		shadowOf(main).receiveResult(toPersonal, 103, shadowOf(personal).getResultIntent());
		waitUntil("the header reload", () -> text(main, R.id.profile_name).equals("赵小雪"));
		assertEquals("赵小雪", Application.getCustomerUser().getName());
	}

	/** The header reload takes a session cookie sent as name=value alone, with no attributes. */
	@Test
	public void reloadTakesCookieWithoutAttributes() {
		MainActivity main = logIn();
		click(main.findViewById(R.id.profile_layout));
		backend.plainCookies();
		String before = ApiClient.getInstance().getCookie();

		click(main.findViewById(R.id.profile_head_img_layout));
		Intent toPersonal = shadowOf(main).getNextStartedActivityForResult().intent;
		// Sends MainActivity the result a save would give, 103 with updateflag 1, without running
		// PersonalActivity, so only the reload path runs.
		shadowOf(main).receiveResult(toPersonal, 103, new Intent().putExtra("updateflag", 1));
		// The cookie captured before must change, which shows the reload stored the new session
		// from a bare name=value cookie.
		waitUntil("the new session", () -> !before.equals(ApiClient.getInstance().getCookie()));
		assertTrue(ApiClient.getInstance().getCookie().matches("sid=\\w+"));
		assertEquals("赵雪", text(main, R.id.profile_name));
	}
}
