/*
 * Checks the slot rules of ScheduleActivity one at a time, with helpers borrowed from
 * BookingJobTest. shopHours sets the opening times straight on Application before the screen is
 * built. productOrder makes an order from a 60-minute product with no beautician, and confirm
 * presses the toolbar button. Each refusal is read from the latest toast and from the slot's mark.
 */
package com.raltavan.client;

import static com.raltavan.client.BookingJobTest.background;
import static com.raltavan.client.BookingJobTest.cell;
import static com.raltavan.client.BookingJobTest.color;
import static com.raltavan.client.BookingJobTest.marked;
import static com.raltavan.client.BookingJobTest.schedule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltavan.client.model.CategoryProduct;
import com.raltavan.client.model.Order;
import com.raltavan.client.ui.activity.main.ScheduleActivity;
import com.raltavan.client.util.Application;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class BookingRulesTest extends AppTestBase {

	private static void shopHours(String start, String end) {
		Application.getInstance().setShopStartEndTime(start, end);
	}

	private static Order productOrder() {
		CategoryProduct p = new CategoryProduct();
		p.setId(1);
		p.setName("深层清洁面部护理");
		p.setDuration(60);
		p.setCategoryid(1);
		// The order carries no beautician, which the confirm test relies on for its first refusal.
		return Order.createFrom(p);
	}

	private static void confirm(ScheduleActivity s) {
		click(s.findViewById(R.id.toolbar_confirm_layout));
	}

	// rule: a slot must end within shop hours; the grid runs from opening to closing
	@Test
	public void slotWithinShopHours() {
		shopHours("09:00", "21:00");
		ScheduleActivity s = schedule(productOrder());
		// Cells run every 30 minutes from opening, so with 09:00 to 21:00 the first is 540 (9:00)
		// and the last 1230 (20:30).
		assertEquals("9:00", cell(s, 540).getText().toString());
		assertEquals("20:30", cell(s, 1230).getText().toString());
		// The tomorrow tab keeps the evening slots from being refused as already past.
		click(s.findViewById(R.id.schedule_tomorrow));
		// A 60-minute product at 20:30 would end at 21:30, past closing, so that slot is refused.
		click(cell(s, 1230));
		assertEquals("所选时间超出营业时间，请重新选择", ShadowToast.getTextOfLatestToast());
		assertFalse(marked(cell(s, 1230)));
		// 20:00 ends exactly at 21:00, so it is taken and marks both 1200 and 1230.
		click(cell(s, 1200));
		assertTrue(marked(cell(s, 1200)) && marked(cell(s, 1230)));
	}

	// Rule: a slot that has started is greyed and refused even while it runs on
	@Test
	public void pastSlotRefused() throws Exception {
		// At minute 0, start would be -1; waiting until minute 2 keeps start at 1 or more.
		while (minuteOfDay() < 2) {
			Thread.sleep(1000);
		}
		// Opening is set one minute before now, so the first cell has begun but not ended; for
		// example, at 14:37 (minute 877) start is 876 and opening is "14:36".
		int start = minuteOfDay() - 1;
		shopHours(start / 60 + ":" + String.format("%02d", start % 60), "23:59");
		ScheduleActivity s = schedule(productOrder());
		// The test waits on the looper for the grey rather than checking once after the screen is
		// built.
		waitUntil("the past slot greyed", () -> background(cell(s, start)) == color(R.color.lighter_gray));
		click(cell(s, start));
		assertEquals("当前时间不可预约", ShadowToast.getTextOfLatestToast());
		// After the refusal no slot is picked, so confirm asks for a time.
		confirm(s);
		assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
	}

	private static int minuteOfDay() {
		Calendar now = Calendar.getInstance();
		return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
	}

	// Rule: tomorrow 王丽 is booked 14:00-15:00 and 16:00-17:30; slots may touch them, not overlap
	@Test
	public void overlapAtBothEdges() {
		shopHours("09:00", "21:00");
		Order o = productOrder();
		o.setUserId(1);
		o.setUserName("王丽");
		ScheduleActivity s = schedule(o);
		click(s.findViewById(R.id.schedule_tomorrow));
		// Slot 960 greys once the beautician's bookings have loaded; 840, the start of the 14:00
		// booking, is grey as well.
		waitUntil("the beautician's week", () -> background(cell(s, 960)) == color(R.color.lighter_gray));
		assertEquals(color(R.color.lighter_gray), background(cell(s, 840)));
		// With 60 minutes, 13:30 (810) would run to 14:30, into the first booking, and 15:30 (930)
		// would run to 16:30, into the second.
		for (int refused : new int[] { 810, 930 }) {
			click(cell(s, refused));
			assertEquals("该时间段已被预约，请重新选择", ShadowToast.getTextOfLatestToast());
			assertFalse(marked(cell(s, refused)));
		}
		// 13:00 ends exactly at 14:00 and 15:00 ends at 16:00, so each only touches a booking and
		// is taken. Picking the second moves the mark off the first.
		click(cell(s, 780));
		assertTrue(marked(cell(s, 780)));
		click(cell(s, 900));
		assertTrue(marked(cell(s, 900)) && !marked(cell(s, 780)));
		confirm(s);
		waitUntil("the order posted", s::isFinishing);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
	}

	// rule: confirm needs a beautician, and at home an address; in the shop it posts
	@Test
	public void confirmNeedsBeauticianAndAddressAtHome() {
		shopHours("09:00", "21:00");
		ScheduleActivity s = schedule(productOrder());
		click(s.findViewById(R.id.schedule_tomorrow));
		click(cell(s, 600));
		confirm(s);
		assertEquals("请选择美容师", ShadowToast.getTextOfLatestToast());
		click(s.findViewById(R.id.schedule_beautician_layout));
		// The beautician picker's result is fed straight back, with the userid and username extras
		// the screen reads.
		shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivityForResult().intent, 101,
				new Intent().putExtra("userid", 1).putExtra("username", "王丽"));
		// The slot is clicked again once the beautician is set, before the at-home choice is made.
		click(cell(s, 600));
		click(s.findViewById(R.id.schedule_door_layout));
		confirm(s);
		// At home with no address the screen stays open; switching back to the shop lets the same
		// order post.
		assertEquals("上门服务需要填写地址", ShadowToast.getTextOfLatestToast());
		assertFalse(s.isFinishing());
		click(s.findViewById(R.id.schedule_shop_layout));
		confirm(s);
		waitUntil("the order posted", s::isFinishing);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
	}
}
