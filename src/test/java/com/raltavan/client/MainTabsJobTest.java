/*
 * Tests the main screen's bottom tabs. Logged out, the bookings tab, the profile tab and the
 * toolbar shop switch start LoginActivity and leave the home title in place. Logged in, each tab
 * shows its own view and title. The tests also rebuild the screen from saved state to count its
 * fragments, and check that back must be pressed twice to close. Each test writes the tour flag
 * first.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raltavan.client.ui.activity.ClientTourActivity;
import com.raltavan.client.ui.activity.main.LoginActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.ui.activity.main.ShopActivity;
import com.raltavan.mybframe.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main tabs, their login gate, the title, back twice. */
public class MainTabsJobTest extends AppTestBase {

	@Before
	public void tourSeen() {
		PrefUtil.write(RuntimeEnvironment.getApplication(), ClientTourActivity.IS_TOUR, true);
	}

	/**
	 * Reads the toolbar title, which changes with each tab switch.
	 */
	private static String title(MainActivity main) {
		return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
	}

	/** Logged out, bookings, profile and the shop switch open LoginActivity; home stays. */
	@Test
	public void loggedOutTabsOpenLogin() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// getNextStartedActivity removes the intent it returns, so each pass checks only the
		// screen that its own click started.
		for (int id : new int[] { R.id.schedule_layout, R.id.profile_layout, R.id.toolbar_confirm_layout }) {
			click(main.findViewById(id));
			assertEquals(LoginActivity.class.getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			assertEquals(main.getString(R.string.label_home), title(main));
		}
	}

	/** Logged in, each tab shows its content and title; the switch opens ShopActivity. */
	@Test
	public void loggedInTabsShowTheirContent() {
		MainActivity main = logIn();
		click(main.findViewById(R.id.schedule_layout));
		assertEquals(main.getString(R.string.label_schedule), title(main));
		// The method reference looks the view up once, when the reference is created. It then
		// polls isShown on that same view until the bookings appear.
		waitUntil("the bookings", main.findViewById(R.id.my_schedule_all_layout)::isShown);
		assertFalse(main.findViewById(R.id.toolbar_confirm_layout).isShown());
		click(main.findViewById(R.id.profile_layout));
		assertEquals(main.getString(R.string.label_profile), title(main));
		assertTrue(main.findViewById(R.id.profile_account).isShown());
		assertFalse(main.findViewById(R.id.my_schedule_all_layout).isShown());
		// Logged in, the profile tab opens no other screen.
		assertNull(shadowOf(main).getNextStartedActivity());
		click(main.findViewById(R.id.home_layout));
		// Back on home, the title is the logged-in shop's name rather than the home label.
		assertEquals("悦颜美容·人民路店", title(main));
		click(main.findViewById(R.id.toolbar_confirm_layout));
		assertEquals(ShopActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Recreated from saved state on the profile tab, home shows alone; each tab keeps one fragment. */
	@Test
	public void recreatedMainShowsOneFragment() {
		logIn();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		click(controller.get().findViewById(R.id.profile_layout));
		controller.recreate();
		MainActivity main = controller.get();
		// Idling the main looper lets the restored screen's fragment transactions finish before
		// the fragments are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Both fragments come back from saved state, yet only home is shown, even though profile
		// was selected before recreate.
		assertEquals("HomeFragment ProfileFragment / HomeFragment", fragments(main));
		click(main.findViewById(R.id.profile_layout));
		// Selecting profile again shows the restored ProfileFragment. The count stays at two, so
		// no second copy is added.
		assertEquals("HomeFragment ProfileFragment / ProfileFragment", fragments(main));
	}

	/** The main screen's fragments, then after "/" the shown ones */
	private static String fragments(MainActivity main) {
		// Builds one string for a single assert. It lists all fragments in the manager's order,
		// then a slash, then those not hidden, each separated by a single space. With home shown
		// and profile hidden, this gives HomeFragment ProfileFragment / HomeFragment.
		StringBuilder all = new StringBuilder();
		StringBuilder shown = new StringBuilder();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			all.append(all.length() > 0 ? " " : "").append(f.getClass().getSimpleName());
			if (!f.isHidden()) {
				shown.append(shown.length() > 0 ? " " : "").append(f.getClass().getSimpleName());
			}
		}
		return all + " / " + shown;
	}

	/** The first back only warns, the second closes the app. */
	@Test
	public void backTwiceExits() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Only ACTION_DOWN events are dispatched. The first one gives the warning toast and leaves
		// the screen open.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
