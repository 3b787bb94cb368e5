/*
 * Checks how the app starts from the launcher, with the IS_TOUR preference choosing between the
 * tour and home. Each test sets or removes that flag and then builds MainActivity from the intent
 * launchIntent resolves. The tour test then pages ClientTourActivity to its end, checks that the
 * flag is now stored, and checks that a second start opens no tour.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.raltavan.client.ui.activity.ClientTourActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.mybframe.util.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The launcher start, the tour on the first start only. */
public class StartJobTest extends AppTestBase {

	/** The launcher's intent for the app, resolved from the manifest as the launcher does */
	private static Intent launchIntent() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Taken from the package manager's launcher entry, so a change to the launcher activity in
		// the manifest shows up here.
		return ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
	}

	/** The README command: a later start (tour seen) opens home; prints what it shows. */
	@Test
	public void launcherOpensHome() {
		// Marks the tour as seen so MainActivity starts no ClientTourActivity.
		PrefUtil.write(RuntimeEnvironment.getApplication(), ClientTourActivity.IS_TOUR, true);
		Intent launch = launchIntent();
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		ListView list = main.findViewById(R.id.home_listview);
		waitUntil("the home service list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// The list gets rows to read texts from only after it is populated.
		shadowOf(list).populateItems();
		List<String> shown = texts(main.getWindow().getDecorView());
		System.out.println("First screen (" + main.getClass().getSimpleName() + "):");
		for (String s : shown) {
			System.out.println("  " + s);
		}
		// Only the first text is asserted, which must be the home label; the rest is printed.
		assertEquals(main.getString(R.string.label_home), shown.get(0));
	}

	/** The tour opens on the first start only; its final page closes it. */
	@Test
	public void tourOnFirstStartOnly() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Removing the flag leaves no stored value at all, as on a first start.
		PrefUtil.remove(ctx, ClientTourActivity.IS_TOUR);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup().get();
		Intent tour = shadowOf(main).getNextStartedActivity();
		assertEquals(ClientTourActivity.class.getName(), tour.getComponent().getClassName());

		ActivityController<ClientTourActivity> c = Robolectric.buildActivity(ClientTourActivity.class, tour).setup();
		assertTrue(texts(c.get().getWindow().getDecorView()).contains(ctx.getString(R.string.tour_heading1)));
		ViewPager pager = c.get().findViewById(R.id.tour_pager);
		// Moves to pages 1, 2 and 3 in turn; the tour must still be open before each move and must
		// be finishing once page 3 shows.
		for (int i = 1; i <= 3; i++) {
			assertFalse(c.get().isFinishing());
			pager.setCurrentItem(i, false);
		}
		assertTrue(c.get().isFinishing());
		// The tour is destroyed before the flag is read, so the check covers a tour that has fully
		// closed.
		c.pause().stop().destroy();
		assertTrue(PrefUtil.readBoolean(ctx, ClientTourActivity.IS_TOUR));

		MainActivity again = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup().get();
		// With the flag now stored, a second start must start no activity.
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
