/*
 * Robolectric tests of the bookings tab in MainActivity, and of the one-tab MyScheduleSubFragment
 * hosted in a bare FragmentActivity. The row helpers here count and fetch rows past the list's
 * header and footer views. A header shows while a pull-down refresh runs and goes when its reply
 * lands, and a footer stays while more pages may follow. Pulls are made with synthetic touch drags
 * or by calling the refresh listener directly. book() adds orders through the API client before a
 * screen reloads.
 */
package com.raltavan.client.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.raltavan.backend.BackendServer;
import com.raltavan.client.AppTestBase;
import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.model.Order;
import com.raltavan.client.service.OrderService;
import com.raltavan.client.ui.activity.ClientTourActivity;
import com.raltavan.client.ui.activity.main.EvaluateActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.ui.activity.main.ScheduleActivity;
import com.raltavan.client.ui.fragment.main.MyScheduleFragment;
import com.raltavan.client.ui.fragment.main.MyScheduleSubFragment;
import com.raltavan.mybframe.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** The my bookings tab. */
public class MyBookingsJobTest extends AppTestBase {

	@Before
	public void skipTour() {
		PrefUtil.write(RuntimeEnvironment.getApplication(), ClientTourActivity.IS_TOUR, true);
	}

	/** The placeholder gives way to the three lists from their endpoints; tab headers; pull to refresh. */
	@Test
	public void myBookingsTab() {
		MyScheduleFragment f = openBookings(logIn());
		assertEquals(View.GONE, f.getView().findViewById(R.id.state_view).getVisibility());
		assertEquals(View.VISIBLE, f.getView().findViewById(R.id.content).getVisibility());
		// The three tabs hold 9, 4 and 2 orders; rows() leaves out header and footer views.
		assertEquals(Arrays.asList(9, 4, 2), Arrays.asList(rows(list(f, 0)), rows(list(f, 1)), rows(list(f, 2))));
		LocalDate d = LocalDate.now().plusDays(3);
		// The date has no zero padding, so a booking on March 5 reads 3月5日.
		assertEquals(Arrays.asList(d.getMonthValue() + "月" + d.getDayOfMonth() + "日", "16:00", "法式美甲", "陈静",
				"悦颜美容·滨江店", "等待中", "修改"), texts(row(list(f, 0), 0)));

		click(f.getView().findViewById(R.id.my_schedule_underway_layout));
		assertEquals(1, ((ViewPager) f.getView().findViewById(R.id.my_schedule_viewpaper)).getCurrentItem());
		// This booking is made after the lists loaded, so only a refresh can show it; the underway
		// count goes from 4 to 5.
		book(5);
		ListView underway = list(f, 1);
		pullDown(underway);
		// The refresh header is already there as the drag ends, before any reply.
		assertEquals(1, underway.getHeaderViewsCount());
		waitUntil("the refresh", () -> underway.getHeaderViewsCount() == 0);
		assertEquals(5, rows(underway));
		assertEquals("深层清洁面部护理", texts(row(underway, 0)).get(2));
	}

	/** The action follows the status; a recycled row shows no action for cancelled and arrived. */
	@Test
	public void rowActionFollowsStatus() {
		MainActivity main = logIn();
		ListView all = list(openBookings(main), 0);
		View modify = row(all, 0);
		click(modify.findViewById(R.id.my_schedule_item_evaluate_layout));
		IntentForResult change = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ScheduleActivity.class.getName(), change.intent.getComponent().getClassName());
		// The 修改 action starts ScheduleActivity for a result, carrying order 8.
		assertEquals(8, ((Order) change.intent.getSerializableExtra("order")).getId());

		for (int position : new int[] { 3, 4 }) {
			// Rows 3 and 4 are bound into row 0's view, as a recycling list would do. This checks
			// that the 修改 text and the background left by that row are cleared.
			View row = row(all, position, row(all, 0));
			assertEquals(position == 3 ? "已到店" : "已取消",
					((TextView) row.findViewById(R.id.my_schedule_item_evaluate_title)).getText().toString());
			assertEquals("", action(row).getText().toString());
			assertNull(row.findViewById(R.id.my_schedule_item_evaluate_layout).getBackground());
		}

		View rate = row(all, 5);
		assertEquals("去评价", action(rate).getText().toString());
		click(rate.findViewById(R.id.my_schedule_item_evaluate_layout));
		Intent evaluate = shadowOf(main).getNextStartedActivity();
		assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
		assertEquals(9, evaluate.getIntExtra("orderid", -1));
		assertEquals(5, evaluate.getIntExtra("userid", -1));
	}

	/** A tap on a cancelled or arrived booking's row opens no change screen: it can no longer be changed. */
	@Test
	public void cancelledAndArrivedRowsOpenNoChange() {
		MainActivity main = logIn();
		ListView all = list(openBookings(main), 0);
		for (int position : new int[] { 3, 4 }) {
			click(row(all, position).findViewById(R.id.my_schedule_item_evaluate_layout));
			assertNull(shadowOf(main).getNextStartedActivity());
		}
	}

	/** Load more adds the next page; an empty page keeps the rows and drops the footer; pull down is page 1 again. */
	@Test
	public void loadMoreAddsTheNextPage() {
		MainActivity main = logIn();
		book(5);
		book(6);
		// With the two extra bookings there are 11 orders. Page 1 shows 10 of them, and the footer
		// marks that more may follow.
		ListView all = list(openBookings(main), 0);
		assertEquals(10, rows(all));
		assertEquals(1, all.getFooterViewsCount());

		pullUp(all);
		waitUntil("page 2", () -> rows(all) == 11);
		assertEquals("全身精油SPA", texts(row(all, 10)).get(2));
		pullUp(all);
		// Page 3 comes back empty: the footer goes and the 11 rows stay.
		waitUntil("page 3", () -> all.getFooterViewsCount() == 0);
		assertEquals(11, rows(all));

		pullDown(all);
		assertEquals(1, all.getHeaderViewsCount());
		waitUntil("page 1", () -> all.getHeaderViewsCount() == 0);
		// A pull-down asks for page 1 again, so the list drops back to its first 10 rows.
		assertEquals(10, rows(all));
	}

	/** Each reply goes to the tab that asked, each list with its own header. */
	@Test
	public void replyGoesToTheTabThatAsked() {
		MyScheduleFragment f = openBookings(logIn());
		ListView all = list(f, 0);
		ListView underway = list(f, 1);
		all.setSelection(0);
		underway.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(all, 150);
		// The tab switches while the first tab's refresh is still in flight, as the header check
		// below shows.
		f.getView().findViewById(R.id.my_schedule_underway_layout).performClick();
		drag(underway, 150);
		assertEquals(1, all.getHeaderViewsCount());
		assertEquals(1, underway.getHeaderViewsCount());
		assertNotSame(all.getAdapter().getView(0, null, all), underway.getAdapter().getView(0, null, underway));
		waitUntil("both replies", () -> all.getHeaderViewsCount() == 0 && underway.getHeaderViewsCount() == 0);
		// Each list keeps its own count, 9 and 4, so neither reply was written into the other tab.
		assertEquals(9, rows(all));
		assertEquals(4, rows(underway));

		click(f.getView().findViewById(R.id.my_schedule_all_layout));
		pullDown(all);
		assertEquals(1, all.getHeaderViewsCount());
		// A second pull on the same list shows its header again, so the first reply left no
		// refresh state behind.
		waitUntil("the second refresh", () -> all.getHeaderViewsCount() == 0);
	}

	/** The one-tab page: a recycled row shows no action for cancelled and arrived orders. */
	@Test
	public void pageRowActionFollowsStatus() {
		MyScheduleSubFragment f = openPage(0, "[{\"id\":1,\"status\":0,\"startTime\":\"2030-01-02 10:00:00\"},"
				+ "{\"id\":2,\"status\":1,\"startTime\":\"2030-01-03 10:00:00\"},"
				+ "{\"id\":3,\"status\":8,\"startTime\":\"2030-01-04 10:00:00\"}]");
		ListView list = pageList(f);
		View modify = list.getAdapter().getView(0, null, list);
		assertEquals("修改", action(modify).getText().toString());
		for (int position : new int[] { 1, 2 }) {
			// Row 0's view, with its 修改 action, is passed as the convert view for the cancelled
			// and arrived rows.
			View row = list.getAdapter().getView(position, list.getAdapter().getView(0, null, list), list);
			assertEquals(position == 1 ? "已取消" : "已到店",
					((TextView) row.findViewById(R.id.my_schedule_item_evaluate_title)).getText().toString());
			assertEquals("", action(row).getText().toString());
			assertNull(row.findViewById(R.id.my_schedule_item_evaluate_layout).getBackground());
		}
	}

	/** The one-tab page: a pull whose reload fails shows none of the rows it dropped. */
	@Test
	public void pagePullThatFailsShowsNoStaleRows() throws Exception {
		// The backend answers the all-orders reload with HTTP 500.
		backend.fail("/orders/of_customer_user/all", 500);
		MyScheduleSubFragment f = openPage(0, "[{\"id\":1,\"status\":0,\"startTime\":\"2030-01-02 10:00:00\"},"
				+ "{\"id\":2,\"status\":0,\"startTime\":\"2030-01-03 10:00:00\"}]");
		ListView list = pageList(f);
		nextFrames();
		// After the frames run, both given orders are on screen.
		assertEquals(2, list.getChildCount());
		SwipeRefreshLayout refresh = swipe(f);
		waitUntil("the failed reload", () -> !refresh.isRefreshing());
		nextFrames();
		// Once the failed reload has stopped the spinner, no row views are left on screen.
		assertEquals(0, list.getChildCount());
	}

	/** The one-tab page made without orders: a pull loads them. */
	@Test
	public void pageWithoutOrdersLoadsOnPull() throws Exception {
		logIn();
		// With no orders argument the page starts empty. The pull loads the 9 orders that the all
		// tab shows after logIn.
		MyScheduleSubFragment f = openPage(0, null);
		ListView list = pageList(f);
		swipe(f);
		waitUntil("the orders", () -> list.getAdapter().getCount() == 9);
	}

	/** The one-tab page of this index in an activity of its own, with these orders (JSON, or null for none) */
	static MyScheduleSubFragment openPage(int index, String orders) {
		Bundle args = new Bundle();
		args.putInt("index", index);
		if (orders != null) {
			// Gson parses dates with the same pattern as the JSON's startTime. The array is copied
			// into an ArrayList so it can go into the Bundle as a Serializable.
			args.putSerializable("orders", new ArrayList<>(Arrays.asList(
					new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(orders, Order[].class))));
		}
		MyScheduleSubFragment f = new MyScheduleSubFragment();
		f.setArguments(args);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment at once, so getView() is not null when the page is
		// returned.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		return f;
	}

	static ListView pageList(MyScheduleSubFragment f) {
		return (ListView) f.getView().findViewById(R.id.my_schedule_listview);
	}

	/** Pulls the page down as the user does: the spinner shows and the page's listener runs */
	static SwipeRefreshLayout swipe(MyScheduleSubFragment f) throws Exception {
		SwipeRefreshLayout layout = (SwipeRefreshLayout) f.getView().findViewById(R.id.my_schedule_swipefresh);
		// setRefreshing(true) shows the spinner but does not call the listener. The listener is
		// therefore read from SwipeRefreshLayout's private mListener field and called by hand.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		layout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
		return layout;
	}

	/** Lets the screen draw its next frames */
	static void nextFrames() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static MyScheduleFragment openBookings(MainActivity main) {
		click(main.findViewById(R.id.schedule_layout));
		MyScheduleFragment f = (MyScheduleFragment) main.getSupportFragmentManager().getFragments().stream()
				.filter(x -> x instanceof MyScheduleFragment).findFirst().get();
		// Each of the three lists must have at least one order before the tests read them.
		waitUntil("my bookings", () -> rows(list(f, 0)) > 0 && rows(list(f, 1)) > 0 && rows(list(f, 2)) > 0);
		return f;
	}

	static ListView list(MyScheduleFragment f, int tab) {
		ViewPager pager = (ViewPager) f.getView().findViewById(R.id.my_schedule_viewpaper);
		// The pager adapter keeps one ListView per tab. Tab 0 is all, and tab 1 is the one the
		// underway header selects.
		return (ListView) ((MyScheduleFragment.SchedulePagerAdapter) pager.getAdapter()).mListViews.get(tab);
	}

	static int rows(ListView list) {
		// With a header or footer added, getCount includes those views: 10 orders and a footer
		// give 11, so rows() returns 10.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static View row(ListView list, int position) {
		return row(list, position, null);
	}

	static View row(ListView list, int position, View convert) {
		// Shifting past the header makes position 0 the first order even while a refresh header
		// shows. A non-null convert reuses that view, as a recycling list would.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, convert, list);
	}

	static TextView action(View row) {
		return (TextView) row.findViewById(R.id.my_schedule_item_evaluate);
	}

	static void drag(View list, int dy) {
		long t = SystemClock.uptimeMillis();
		// A downward drag starts 20 px from the top, and an upward one 20 px from the bottom.
		float y = dy > 0 ? 20 : list.getHeight() - 20;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 50 ms apart each cover a tenth of dy. With dy 150 starting at y 20, they
			// reach 35, 50 and so on up to 170.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10f, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, y + dy, 0));
	}

	static void pullDown(ListView list) {
		list.setSelection(0);
		// Idling applies the selection before the drag, so the drag starts at the top of the list.
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, 150);
	}

	static void pullUp(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, -150);
	}

	static void book(int days) {
		boolean[] done = { false };
		ApiClient.getInstance().create(OrderService.class).create(1, 3, 0, null, 1, null, null, 1,
				BackendServer.TIME.format(LocalDate.now().plusDays(days).atTime(10, 0)), null, new Callback<String>() {
					@Override
					public void success(String s, Response response) {
						done[0] = true;
					}

					@Override
					public void failure(RetrofitError error) {
						throw new AssertionError("booking refused", error);
					}
				});
		waitUntil("the booking", () -> done[0]);
	}
}
