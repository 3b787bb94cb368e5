/*
 * Drives whole booking jobs through the real screens against the test backend after logIn. Each
 * test starts ScheduleActivity from a list row, a card or an Order built by hand, opens pickers
 * for results, hands their results back with returnResult, then reads the stored order back
 * through OrderAllService. The helpers are static so BookingRulesTest can reuse cell, marked,
 * background, color and schedule. Slot cells are found by a tag holding the minute of the day.
 * HTTP replies come on other threads, so every list row lookup runs the main looper until the row
 * appears.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavan.client.api.ApiClient;
import com.raltavan.client.model.Order;
import com.raltavan.client.service.OrderAllService;
import com.raltavan.client.ui.activity.main.AccountActivity;
import com.raltavan.client.ui.activity.main.AddAddressActivity;
import com.raltavan.client.ui.activity.main.AddressActivity;
import com.raltavan.client.ui.activity.main.BeauticianListActivity;
import com.raltavan.client.ui.activity.main.CategoryActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.ui.activity.main.ScheduleActivity;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BookingJobTest extends AppTestBase {

	// New booking from the home staff row, item and beautician picked, shown in My bookings
	@Test
	public void bookServiceFromHomeStaff() {
		MainActivity main = loggedIn();
		click(main.findViewById(R.id.home_account_layout));
		View wang = row(main, R.id.home_listview, "王丽");
		click(wang.findViewById(R.id.home_listview_schedule_layout));
		ScheduleActivity s = Robolectric.buildActivity(ScheduleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("王丽", text(s, R.id.schedule_beautician_name));
		// Before an item is chosen, clicking the 10:00 slot only raises a toast, and confirming
		// with no slot raises another.
		click(cell(s, 600));
		assertEquals("请先选择项目", ShadowToast.getTextOfLatestToast());
		click(s.findViewById(R.id.toolbar_confirm_layout));
		assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

		click(s.findViewById(R.id.schedule_item_layout));
		IntentForResult forItem = shadowOf(s).getNextStartedActivityForResult();
		CategoryActivity c = Robolectric.buildActivity(CategoryActivity.class, forItem.intent).setup().get();
		click(c.findViewById(R.id.category_item));
		click(row(c, R.id.category_listview_item, "补水保湿护理")
				.findViewById(R.id.category_listview_item_layout_sub));
		// Each built activity stands alone, so the picker's result code and intent are fed back to
		// the schedule screen by hand.
		returnResult(s, forItem, c);
		assertEquals("补水保湿护理(90分钟)", text(s, R.id.schedule_item_name));

		click(s.findViewById(R.id.schedule_beautician_layout));
		IntentForResult forUser = shadowOf(s).getNextStartedActivityForResult();
		BeauticianListActivity b = Robolectric.buildActivity(BeauticianListActivity.class, forUser.intent).setup().get();
		click(row(b, R.id.beautician_list_listview, "张敏"));
		returnResult(s, forUser, b);
		assertEquals("张敏", text(s, R.id.schedule_beautician_name));

		click(s.findViewById(R.id.schedule_four_date));
		click(cell(s, 600));
		// The item lasts 90 minutes on a 30-minute grid. Picking 10:00 therefore marks 600, 630
		// and 660 (up to 11:30) and leaves 690 unmarked.
		assertTrue(marked(cell(s, 600)) && marked(cell(s, 660)) && !marked(cell(s, 690)));
		click(s.findViewById(R.id.toolbar_confirm_layout));
		waitUntil("the order posted", s::isFinishing);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

		click(main.findViewById(R.id.schedule_layout));
		// My bookings is searched for a row showing 10:00, and that row must name both the item
		// and the beautician.
		List<String> booked = texts(row(main, R.id.my_schedule_pager_listview, "10:00"));
		assertTrue(booked.toString(), booked.contains("补水保湿护理") && booked.contains("张敏"));
	}

	// A booking opened from My bookings shows its choices and is moved (PUT)
	@Test
	public void changeBookingFromMyBookings() {
		MainActivity main = loggedIn();
		click(main.findViewById(R.id.schedule_layout));
		// The 10:30 row is an existing booking; its evaluate layout opens it in ScheduleActivity
		// with its choices already filled in.
		View row = row(main, R.id.my_schedule_pager_listview, "10:30");
		click(row.findViewById(R.id.my_schedule_item_evaluate_layout));
		ScheduleActivity s = Robolectric.buildActivity(ScheduleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("肩颈舒缓按摩(60分钟)", text(s, R.id.schedule_item_name));
		assertEquals("李娜", text(s, R.id.schedule_beautician_name));
		assertEquals("人民路88号阳光小区3栋1201", text(s, R.id.schedule_address));
		// The booking's own day tab, the one after tomorrow, carries the theme green background.
		assertEquals(color(R.color.theme_green), background((TextView) s.findViewById(R.id.schedule_after_tomorrow)));

		click(cell(s, 600));
		assertTrue(marked(cell(s, 600)));
		click(s.findViewById(R.id.toolbar_confirm_layout));
		waitUntil("the order updated", s::isFinishing);
		Order o = order(7);
		// The moved booking keeps its day two days on, takes the new 10:00 slot, and keeps type 1.
		assertEquals(DateUtils.addDayStr(new Date(), 2, true) + " 10:00:00", o.getStartTimeStr());
		assertEquals(1, o.getOrderType());
	}

	// Addresses listed, one added (and selected), picked for an at-home booking
	@Test
	public void addAndPickAddress() {
		loggedIn();
		ScheduleActivity s = schedule(bookableOrder());
		click(s.findViewById(R.id.schedule_door_layout));
		click(s.findViewById(R.id.schedule_address_layout));
		IntentForResult forAddress = shadowOf(s).getNextStartedActivityForResult();
		// The controller is kept so the address list can be paused while the add screen is in
		// front and resumed afterwards, as a real return to it would.
		ActivityController<AddressActivity> ac = Robolectric.buildActivity(AddressActivity.class, forAddress.intent).setup();
		AddressActivity a = ac.get();
		row(a, R.id.address_show_layout, "人民路88号阳光小区3栋1201");

		// The first child of the add layout is the button that opens AddAddressActivity.
		click(((ViewGroup) a.findViewById(R.id.address_add_linear_layout)).getChildAt(0));
		IntentForResult forAdd = shadowOf(a).getNextStartedActivityForResult();
		ac.pause();
		AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, forAdd.intent).setup().get();
		click(add.findViewById(R.id.address_save_layout));
		// An empty address is refused with a toast and the add screen stays open.
		assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.address_input)).setText("滨江路1号");
		click(add.findViewById(R.id.address_save_layout));
		waitUntil("the address saved", add::isFinishing);
		returnResult(a, forAdd, add);
		ac.resume();
		View added = row(a, R.id.address_show_layout, "滨江路1号");
		// The freshly saved address is the selected one, shown by its icon, and the seeded address
		// has lost the tick.
		assertTrue(ticked(added) && !ticked(row(a, R.id.address_show_layout, "人民路88号阳光小区3栋1201")));
		// Tapping the row's first child picks that address and finishes the list, so its result is
		// handed back to the schedule screen.
		click(((ViewGroup) added).getChildAt(0));
		returnResult(s, forAddress, a);
		assertEquals("滨江路1号", text(s, R.id.schedule_address));
		click(s.findViewById(R.id.schedule_four_date));
		click(cell(s, 600));
		click(s.findViewById(R.id.toolbar_confirm_layout));
		waitUntil("the order posted", s::isFinishing);
		Order o = order(13);
		assertEquals(1, o.getOrderType());
		// The at-home choice shows in the stored order as type 1, together with the newly added
		// address.
		assertEquals("滨江路1号", o.getCustomerUserAddressName());
	}

	// Booking on a card from My account's cards tab
	@Test
	public void bookOnCardFromAccount() {
		loggedIn();
		AccountActivity acc = Robolectric.buildActivity(AccountActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)).setup().get();
		View card = row(acc, R.id.common_xlistview, "深层清洁面部护理");
		// The card row's order button opens ScheduleActivity with the card's item and beautician
		// preset.
		click(card.findViewById(R.id.customer_order_tv_click));
		ScheduleActivity s = Robolectric.buildActivity(ScheduleActivity.class, shadowOf(acc).getNextStartedActivity()).setup().get();
		assertEquals("深层清洁面部护理(60分钟)", text(s, R.id.schedule_item_name));
		assertEquals("王丽", text(s, R.id.schedule_beautician_name));
		click(s.findViewById(R.id.schedule_four_date));
		click(cell(s, 660));
		click(s.findViewById(R.id.toolbar_confirm_layout));
		waitUntil("the order posted", s::isFinishing);
		Order o = order(13);
		assertEquals(1, o.getCardId());
		assertEquals(1, o.getProductId());
		assertEquals(1, o.getUserId());
		// The posted order carries the card, product and beautician ids, and the 660 slot gives an
		// 11:00 start.
		assertTrue(o.getStartTimeStr().endsWith(" 11:00:00"));
	}

	// The item screen comes back while a card was added and the products request fails;
	// the card tab, shown again, lists the cards its adapter holds
	@Test
	public void cardListAfterFailedReload() throws Exception {
		loggedIn();
		ActivityController<CategoryActivity> cc = Robolectric.buildActivity(CategoryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)).setup();
		CategoryActivity c = cc.get();
		row(c, R.id.category_listview_card, "肩颈舒缓按摩");
		// Copying the first seeded card leaves the seeded row untouched; id 4 and another product
		// name make the copy a distinct card.
		Map<String, Object> card = new HashMap<>(table("cards").get(0));
		card.put("id", 4);
		card.put("productName", "补水保湿护理");
		table("cards").add(card);
		// From here the shop's products request answers HTTP 500, so the screen brought back next
		// ends on the error view with its content hidden.
		backend.fail("/products/of_shop", 500);
		cc.pause().resume();
		waitUntil("the error view", () -> c.findViewById(R.id.real_content).getVisibility() == View.GONE);
		click(c.findViewById(R.id.category_card));
		// The added card must be listed even though the products request failed.
		row(c, R.id.category_listview_card, "补水保湿护理");
	}

	// The app stays in memory into another day (here: the phone's time zone moves it on);
	// a slot picked on the tomorrow tab is booked on that day
	@Test
	public void bookingDaysFollowTheDate() {
		loggedIn();
		// A first schedule screen is opened in the original zone, so the app has already run on
		// the old day before the clock moves on.
		schedule(bookableOrder());
		TimeZone before = TimeZone.getDefault();
		String today = DateUtils.getCurrentDateStr();
		String tomorrow;
		try {
			// Kiritimati is UTC+14 and Etc/GMT+12 is UTC-12 (Etc names reverse the sign). Being 26
			// hours apart, at least one of them shows a date other than the starting zone's, and
			// Kiritimati is kept unless it still gives today.
			TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
			if (DateUtils.getCurrentDateStr().equals(today)) {
				TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
			}
			ScheduleActivity s = schedule(bookableOrder());
			click(s.findViewById(R.id.schedule_tomorrow));
			click(cell(s, 600));
			click(s.findViewById(R.id.toolbar_confirm_layout));
			waitUntil("the order posted", s::isFinishing);
			// Tomorrow is computed while the moved zone is in force, so it is the day after the
			// app's new date.
			tomorrow = DateUtils.addDayStr(new Date(), 1, true);
		} finally {
			// The zone is restored in finally, so a failing step does not leave it changed for
			// later tests.
			TimeZone.setDefault(before);
		}
		// read back in the time zone the app's REST client was made in
		assertEquals(tomorrow + " 10:00:00", order(13).getStartTimeStr());
	}

	private MainActivity loggedIn() {
		MainActivity main = logIn();
		// A start hour above zero shows that the shop hours have arrived, and the slot grid is
		// laid out from them.
		waitUntil("the shop hours", () -> Application.getInstance().getStartHour() > 0);
		return main;
	}

	/**
	 * The order has beautician 1 and a 60-minute product, which is enough for ScheduleActivity to
	 * post a picked slot without opening any picker.
	 */
	private static Order bookableOrder() {
		Order o = new Order();
		o.setUserId(1);
		o.setUserName("王丽");
		o.setProductId(1);
		o.setProductName("深层清洁面部护理");
		o.setDuration(60);
		o.setCategoryId(1);
		return o;
	}

	static ScheduleActivity schedule(Order order) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class).putExtra("order", order);
		return Robolectric.buildActivity(ScheduleActivity.class, i).setup().get();
	}

	static TextView cell(Activity s, int minute) {
		// Cells are tagged with their minute of the day, e.g. 600 for 10:00.
		return (TextView) s.findViewById(R.id.schedule_time_layout).findViewWithTag(minute);
	}

	static boolean marked(TextView cell) {
		// A picked cell shows by the second child of its parent, the mark, being visible.
		return ((ViewGroup) cell.getParent()).getChildAt(1).getVisibility() == View.VISIBLE;
	}

	static int background(TextView v) {
		// This works only for views whose background is a plain ColorDrawable, as the slot cells'
		// backgrounds are.
		return ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor();
	}

	static int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	private static boolean ticked(View row) {
		ImageView icon = (ImageView) row.findViewById(R.id.address_listview_item_select);
		// The tick is found by comparing the resource id the icon's drawable was made from with
		// R.drawable.select.
		return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.select;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static View row(Activity a, int listId, String text) {
		View[] found = new View[1];
		// The lambda stores each search result in the array so the found row can be returned after
		// waitUntil; a row that never appears times out after 15 seconds.
		waitUntil(text, () -> (found[0] = row(a.getWindow().getDecorView(), listId, text)) != null);
		return found[0];
	}

	private static View row(View v, int listId, String text) {
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View child = ((ViewGroup) v).getChildAt(i);
			// A child counts as a row only when its direct parent has listId and its visible texts
			// contain text. Otherwise the search goes down into it depth first, and the first
			// match wins.
			View r = v.getId() == listId && texts(child).contains(text) ? child : row(child, listId, text);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	static void returnResult(Activity to, IntentForResult started, Activity picker) {
		// The picker must already be finishing; its result code and intent are delivered to the
		// screen that started it, as a return would do.
		assertTrue(picker.isFinishing());
		shadowOf(to).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static Order order(int id) {
		List<Order> all = new ArrayList<>();
		// The orders are read through the app's own ApiClient, so the session from logIn goes with
		// the request.
		ApiClient.getInstance().create(OrderAllService.class).getAll(1, new Callback<List<Order>>() {
			@Override
			public void success(List<Order> orders, Response response) {
				all.addAll(orders);
			}

			@Override
			public void failure(RetrofitError error) {
				throw error;
			}
		});
		// The wait ends only on a non-empty list, so an empty reply leads to a timeout rather than
		// to the error below.
		waitUntil("the orders", () -> !all.isEmpty());
		for (Order o : all) {
			if (o.getId() == id) {
				return o;
			}
		}
		throw new AssertionError("no order " + id);
	}
}
