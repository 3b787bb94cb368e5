package com.raltavan.client.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.main.LoginActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.ui.activity.main.ShopActivity;
import com.raltavan.client.util.Application;
import com.raltavan.client.widget.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class HomeJobTest extends HomeJobTestBase {

	private static final List<String> SHOP1_STAFF = Arrays.asList("我的美容师", "喜欢|预约|王丽", "其他美容师",
			"喜欢|预约|李娜", "喜欢|预约|张敏");

	/** Pulls the home list down, as the user does */
	private static void pullToRefresh(MainActivity main) throws Exception {
		SwipeRefreshLayout layout = main.findViewById(R.id.home_swipefresh);
		Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
	}

	private static long forceUpdateDialogs() {
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomDialog).count();
	}

	/** Pulls to refresh and waits until the staff list is rebuilt from the stand-in's answer */
	private static void refreshStaff(MainActivity main, ListView list) throws Exception {
		Object before = list.getAdapter().getItem(1);
		pullToRefresh(main);
		waitUntil("the reloaded staff", () -> list.getAdapter().getItem(1) != before);
	}

	private static boolean liked(View row) {
		TextView like = row.findViewById(R.id.home_listview_like);
		return like.getCurrentTextColor() == like.getResources().getColor(R.color.theme_orange);
	}

	/** Shop hours, deals slideshow, services, staff grouped; pull to refresh shows the default picture when no deals. */
	@Test
	public void homeTab() throws Exception {
		MainActivity main = logIn();
		ListView list = homeList(main);
		waitUntil("the shop hours", () -> Application.getInstance().getStartHour() == 9);
		assertEquals(21, Application.getInstance().getEndHour());
		View slides = main.findViewById(R.id.home_slideshowview);
		View defaultAd = main.findViewById(R.id.home_default_ad);
		waitUntil("the deals", () -> slides.getVisibility() == View.VISIBLE);
		assertEquals(2, ((ViewPager) ((ViewGroup) slides).getChildAt(0)).getAdapter().getCount());
		assertEquals(View.GONE, defaultAd.getVisibility());
		assertTrue(rows(list).contains("198元|1580元/10次|深层清洁面部护理|60分钟"));
		assertEquals(SHOP1_STAFF, rows(staffList(main)));

		table("deals").clear();
		pullToRefresh(main);
		waitUntil("the default picture", () -> defaultAd.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, slides.getVisibility());
		waitUntil("the spinner stops", () -> !((SwipeRefreshLayout) main.findViewById(R.id.home_swipefresh)).isRefreshing());
	}

	/** A pull while the server cannot be reached stops the spinner, so the user can pull again. */
	@Test
	public void failedRefreshStopsSpinner() throws Exception {
		MainActivity main = logIn();
		staffList(main);
		SwipeRefreshLayout layout = main.findViewById(R.id.home_swipefresh);
		backend.stop();
		layout.setRefreshing(true);
		pullToRefresh(main);
		waitUntil("the spinner stops", () -> !layout.isRefreshing());
		assertTrue(layout.isEnabled());
	}

	/** HTTP 432 from the staff call, then from the product call, shows the force-update dialog, once per screen. */
	@Test
	public void forceUpdateOn432() throws Exception {
		backend.fail("/users/of_shop", 432);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil("the dialog", () -> forceUpdateDialogs() == 1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		pullToRefresh(main);
		Thread.sleep(500);
		waitUntil("the refresh", () -> true);
		assertEquals(1, forceUpdateDialogs());

		backend.fail("/users/of_shop", 0);
		backend.fail("/products/of_shop", 432);
		Robolectric.buildActivity(MainActivity.class).setup();
		waitUntil("a dialog from the product call", () -> forceUpdateDialogs() == 2);
	}

	/** Staff grouping: no owner (logged out) gives no headers (owners: see homeTab). */
	@Test
	public void staffGrouping() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(Arrays.asList("喜欢|预约|王丽", "喜欢|预约|李娜", "喜欢|预约|张敏"), rows(staffList(main)));
	}

	/** Home list flattening: each category heads its products, an empty one shows nothing; a product row needs a login. */
	@Test
	public void serviceListFlattening() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = homeList(main);
		assertEquals(Arrays.asList("面部护理", "198元|1580元/10次|深层清洁面部护理|60分钟",
				"268元|2180元/10次|补水保湿护理|90分钟", "身体护理", "398元|2000元/6次|全身精油SPA|90分钟",
				"168元|700元/5次|肩颈舒缓按摩|60分钟", "", "美发", "158元|1200元/10次|头皮养护|30分钟"), rows(list));
		click(row(list, 1).findViewById(R.id.home_listview_item_category_layout_sub));
		started(main, LoginActivity.class);
	}

	/** Switch shop; the title and content follow, and deals are asked for the stored customer. */
	@Test
	public void switchShop() {
		logIn();
		waitUntil("the first deals", () -> backend.lastQuery("/deals/of_company") != null);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		homeList(main);
		click(main.findViewById(R.id.toolbar_confirm_layout));
		c.pause();
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, started(main, ShopActivity.class)).setup().get();
		ListView shops = shop.findViewById(R.id.shop_listview);
		assertEquals(Arrays.asList("悦颜美容·人民路店", "悦颜美容·滨江店"), rows(shops));
		click(row(shops, 1).findViewById(R.id.shop_listview_item_shop_layout));
		assertTrue(shop.isFinishing());

		c.resume();
		assertEquals("悦颜美容·滨江店", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
		ListView list = staffList(main);
		waitUntil("the staff of shop 2", () -> rows(list).contains("喜欢|预约|陈静"));
		assertEquals(Arrays.asList("我的美容师", "喜欢|预约|陈静", "其他美容师", "喜欢|预约|刘芳"), rows(list));
		waitUntil("the deals of customer 2", () -> "companyId=1&customerId=2".equals(backend.lastQuery("/deals/of_company")));
	}

	/** Like from the home staff list (logged out: LoginActivity); the like is stored. */
	@Test
	public void likeFromStaffList() throws Exception {
		MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(row(staffList(out), 0).findViewById(R.id.home_listview_like_layout));
		started(out, LoginActivity.class);

		MainActivity main = logIn();
		ListView list = staffList(main);
		View wang = row(list, 1);
		assertFalse(liked(wang));
		click(wang.findViewById(R.id.home_listview_like_layout));
		waitUntil("the like", () -> "添加喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(liked(wang));
		refreshStaff(main, list);
		assertTrue(liked(row(list, 1)));
	}

	/** Like key round trip: the key from a like and the key in the staff list both unlike. */
	@Test
	public void likeKeyRoundTrip() throws Exception {
		MainActivity main = logIn();
		ListView list = staffList(main);
		View wang = row(list, 1);
		click(wang.findViewById(R.id.home_listview_like));
		waitUntil("the like", () -> liked(wang));
		click(wang.findViewById(R.id.home_listview_like));
		waitUntil("the unlike", () -> "取消喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(liked(wang));

		View li = row(list, 3);
		assertTrue(liked(li));
		ShadowToast.reset();
		click(li.findViewById(R.id.home_listview_like_layout));
		waitUntil("the unlike", () -> "取消喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
		refreshStaff(main, list);
		assertFalse(liked(row(list, 1)));
		assertFalse(liked(row(list, 3)));
	}
}
