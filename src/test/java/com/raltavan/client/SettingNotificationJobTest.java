/*
 * Builds SettingNotificationActivity from an empty intent and checks three things: that its
 * content shows the no-notifications text, that its support action bar has the home-as-up flag,
 * and that up navigation targets MainActivity.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.ActionBar;

import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.ui.activity.setting.SettingNotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingNotificationJobTest extends AppTestBase {

	// The notification settings show their layout under an action bar with the up arrow.
	@Test
	public void notificationSettingsShowWithUpArrow() {
		SettingNotificationActivity a = Robolectric
				.buildActivity(SettingNotificationActivity.class, new Intent()).setup().get();
		assertTrue(texts(a.findViewById(android.R.id.content)).contains("暂无可设置的通知"));
		// DISPLAY_HOME_AS_UP is a single bit of the display options, so it is masked out rather
		// than comparing the whole value.
		assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertEquals(MainActivity.class.getName(), a.getSupportParentActivityIntent().getComponent().getClassName());
	}
}
