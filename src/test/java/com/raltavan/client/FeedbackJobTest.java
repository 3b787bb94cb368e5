/*
 * Drives the feedback screen from the logged-in main screen's profile tab. Robolectric records
 * started activities instead of launching them, so the test builds the feedback screen itself from
 * the intent that the main screen started.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.raltavan.client.ui.activity.ClientTourActivity;
import com.raltavan.client.ui.activity.main.FeedbackActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.mybframe.util.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Send feedback from the profile. */
public class FeedbackJobTest extends AppTestBase {

	/** An empty text is refused and nothing is sent; a text is sent and the screen closes. */
	@Test
	public void sendFeedback() {
		PrefUtil.write(RuntimeEnvironment.getApplication(), ClientTourActivity.IS_TOUR, true);
		MainActivity main = logIn();
		click(main.findViewById(R.id.profile_layout));
		click(main.findViewById(R.id.my_feedback_layout));
		// getNextStartedActivity takes the intent that the feedback row started. Building from it
		// gives the screen the same extras a real launch would.
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		click(f.findViewById(R.id.toolbar_confirm_layout));
		assertEquals(f.getString(R.string.my_feedback_prompt), ShadowToast.getTextOfLatestToast());
		assertFalse(f.isFinishing());

		((EditText) f.findViewById(R.id.feedback_input)).setText("预约很方便");
		click(f.findViewById(R.id.toolbar_confirm_layout));
		// Sending goes through the backend, so the test polls until the screen finishes instead of
		// asserting at once.
		waitUntil("sent", f::isFinishing);
		assertEquals(f.getString(R.string.my_feedback_success), ShadowToast.getTextOfLatestToast());
	}
}
