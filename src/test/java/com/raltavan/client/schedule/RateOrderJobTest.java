package com.raltavan.client.schedule;

import static com.raltavan.client.schedule.MyBookingsJobTest.list;
import static com.raltavan.client.schedule.MyBookingsJobTest.openBookings;
import static com.raltavan.client.schedule.MyBookingsJobTest.row;
import static com.raltavan.client.schedule.MyBookingsJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltavan.client.AppTestBase;
import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientTourActivity;
import com.raltavan.client.ui.activity.main.EvaluateActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.ui.fragment.main.MyScheduleFragment;
import com.raltavan.mybframe.util.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Rate an order. */
public class RateOrderJobTest extends AppTestBase {

	/** Empty text refused; the choice survives a resume; the comment is stored, counts change, the order leaves "to rate". */
	@Test
	public void rateAnOrder() throws Exception {
		// The preference is stored before logIn, so it is already in place when MainActivity
		// starts.
		PrefUtil.write(RuntimeEnvironment.getApplication(), ClientTourActivity.IS_TOUR, true);
		MainActivity main = logIn();
		MyScheduleFragment f = openBookings(main);
		click(f.getView().findViewById(R.id.my_schedule_nocomment_layout));
		ListView toRate = list(f, 2);
		click(row(toRate, 0).findViewById(R.id.my_schedule_item_evaluate_layout));
		// The intent MainActivity started is replayed through a controller, so the test drives the
		// activity's lifecycle itself, which the pause and resume below need.
		ActivityController<EvaluateActivity> c = Robolectric.buildActivity(EvaluateActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		EvaluateActivity e = c.get();

		// Nothing is chosen yet, so confirming must stop inside the app: the prompt toast and a
		// still-running activity show that no save went through.
		click(e.findViewById(R.id.toolbar_confirm_layout));
		assertEquals(e.getString(R.string.evaluate_prompt_message), ShadowToast.getTextOfLatestToast());
		assertFalse(e.isFinishing());

		click(e.findViewById(R.id.evaluate_bad_layout));
		c.pause().resume();
		// Both marks are checked, so a resume that reset the choice, or set both marks, fails
		// here.
		assertEquals(R.drawable.select, mark(e, R.id.evaluate_bad_select));
		assertEquals(R.drawable.no_select, mark(e, R.id.evaluate_good_select));
		((EditText) e.findViewById(R.id.evaluate_message)).setText("等了很久");
		click(e.findViewById(R.id.toolbar_confirm_layout));
		// The save answers asynchronously, so the test polls until the activity finishes rather
		// than asserting at once.
		waitUntil("the comment", e::isFinishing);
		assertEquals(e.getString(R.string.evaluate_success), ShadowToast.getTextOfLatestToast());

		// In the seeded data beautician 5 has no comments, so one bad comment (type 3) makes both
		// count and negativeCount 1.
		JsonObject user = JsonParser.parseString(get("users/5")).getAsJsonObject();
		assertEquals(1, user.get("negativeCount").getAsInt());
		assertEquals(1, user.get("count").getAsInt());
		// The backend lists comments latest first, so index 0 is the comment just written.
		JsonArray comments = JsonParser.parseString(get("order_comments/of_user?userId=5")).getAsJsonArray();
		assertEquals("等了很久", comments.get(0).getAsJsonObject().get("content").getAsString());

		// The test relies on this pause and resume to make the fragment load its lists again, and
		// waits below for the new contents.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		ListView all = list(f, 0);
		// With the seeded data, the customer's two finished unrated orders drop to one. All nine
		// orders stay in the full list, and the one just rated is sixth (index 5) by latest start.
		waitUntil("the lists again", () -> rows(toRate) == 1 && rows(all) == 9);
		assertEquals("深层清洁面部护理", texts(row(toRate, 0)).get(2));
		assertEquals(Arrays.asList("全身精油SPA", "刘芳", "悦颜美容·滨江店", "已评价", "已完成"), texts(row(all, 5)).subList(2, 7));
	}

	/**
	 * The resource id the drawable was created from, read through its Robolectric shadow, tells
	 * whether the mark shows select or no_select.
	 */
	private static int mark(EvaluateActivity e, int id) {
		return shadowOf(((ImageView) e.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * A plain URL request carries no session cookie, and users/{id} and order_comments/of_user
	 * answer without one.
	 */
	private String get(String path) throws Exception {
		try (InputStream in = new URL(backend.getBaseUrl() + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
