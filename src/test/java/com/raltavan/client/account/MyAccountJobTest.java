/*
 * Tests the account screen reached from the profile tab and the detail screens its rows open.
 * openAccount logs in and builds AccountActivity from the intent MainActivity started. list waits
 * until the shared list view holds the adapter of the chosen tab, and groupTexts waits until a
 * detail screen's expandable list has a first group with children. Screens are compared by the
 * ordered texts they show, so a change of layout order or number format fails these tests. Two
 * tests make a reply arrive after the screen is stopped: one stops it through the lifecycle, the
 * other holds the coupon request on a latch.
 */
package com.raltavan.client.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.raltavan.client.ApiClientTap;
import com.raltavan.client.AppTestBase;
import com.raltavan.client.R;
import com.raltavan.client.adapter.CustomerAccountAdapter;
import com.raltavan.client.adapter.CustomerCouponAdapter;
import com.raltavan.client.adapter.FrCustomerOrderAdapter;
import com.raltavan.client.model.Card;
import com.raltavan.client.ui.activity.account.AccountDetailActivity;
import com.raltavan.client.ui.activity.card.CardDetailActivity;
import com.raltavan.client.ui.activity.coupon.CouponDetailActivity;
import com.raltavan.client.ui.activity.main.AccountActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.ui.activity.trade.TradeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** My account, its card / record / trade / coupon details. */
public class MyAccountJobTest extends AppTestBase {

	/** Logs in and opens 我的账户 from the profile tab, as the user does */
	private static AccountActivity openAccount() {
		MainActivity main = logIn();
		click(main.findViewById(R.id.profile_layout));
		click(main.findViewById(R.id.my_account_layout));
		Intent next = shadowOf(main).getNextStartedActivity();
		// Clears the queue so later getNextStartedActivity calls on main see only activities
		// started after this point.
		shadowOf(main).clearNextStartedActivities();
		return Robolectric.buildActivity(AccountActivity.class, next).setup().get();
	}

	/** The tab's list once its adapter (attached on the reply) is there, laid out */
	private static ListView list(Activity a, Class<?> adapter) {
		// The tabs share one list id and swap adapters, so waiting for the adapter's class, not
		// just any adapter, ensures the chosen tab's data is shown.
		waitUntil("the list", () -> {
			ListView l = a.findViewById(R.id.common_xlistview);
			return l != null && adapter.isInstance(l.getAdapter());
		});
		ListView l = a.findViewById(R.id.common_xlistview);
		// Populating creates the row views so their texts can be read.
		shadowOf(l).populateItems();
		return l;
	}

	private static List<String> groupTexts(Activity a) {
		ExpandableListView g = a.findViewById(R.id.group_list_detail);
		// Needs at least one group with at least one child, so a detail screen whose data has not
		// come in yet is never read empty.
		waitUntil("the details", () -> g.getExpandableListAdapter().getGroupCount() > 0
				&& g.getExpandableListAdapter().getChildrenCount(0) > 0);
		shadowOf(g).populateItems();
		return texts(g);
	}

	/** Balance, debt, beautician, discounts; the cards, records and coupons tabs. */
	@Test
	public void accountShowsMoneyDiscountsAndTabs() {
		AccountActivity account = openAccount();
		ListView cards = list(account, FrCustomerOrderAdapter.class);
		// The first 12 texts of the window fix the header order: the title, money, beautician and
		// discount label and value pairs, then the three tab labels.
		assertEquals(Arrays.asList("我的账户", "余额", "1261元", "欠款", "0元", "专属美容师", "王丽", "折扣",
				"单次9.0折 疗程卡无折 产品8.5折", "疗程卡", "账户记录", "优惠券"),
				texts(account.getWindow().getDecorView()).subList(0, 12));
		// Each card row shows name, price, remaining and total counts, then one action label; the
		// first card, 8 of 10 left, offers 预约, and the second shows another label in its place.
		assertEquals(Arrays.asList("深层清洁面部护理", "1580元", "剩余", "8", "/10", "预约",
				"肩颈舒缓按摩", "700元", "剩余", "3", "/5", "卡已退"), texts(cards));

		click(account.findViewById(R.id.customer_detail_account_radio_button));
		// Texts that begin with four digits and a dash are dropped, so the check does not depend
		// on record dates; each record shows its amount and the signed change to balance and debt,
		// such as +3000元 for the 3000元 record.
		assertEquals(Arrays.asList("退卡", "300元", "余额", "300元", "欠款", "0",
				"产品消费", "158元", "余额", "-158元", "欠款", "+0元",
				"购卡", "1580元", "余额", "-1580元", "欠款", "+0元",
				"充值", "3000元", "余额", "+3000元", "欠款", "+0元"),
				texts(list(account, CustomerAccountAdapter.class)).stream().filter(s -> !s.matches("\\d{4}-.*"))
						.collect(Collectors.toList()));

		click(account.findViewById(R.id.customer_detail_feed_radio_button));
		List<String> coupons = texts(list(account, CustomerCouponAdapter.class));
		// Indices 0, 1 and 3, 4 are the value and rule of each coupon; indices 2 and 5 are their
		// status lines, checked only by their endings.
		assertEquals(Arrays.asList("¥50", "满300减50", "¥30", "满200减30"), Arrays.asList(coupons.get(0), coupons.get(1), coupons.get(3), coupons.get(4)));
		assertTrue(coupons.get(2).endsWith("到期") && coupons.get(5).endsWith("已用"));
	}

	/** The user leaves before the customer's reply comes; back on the screen, the cards show. */
	@Test
	public void leaveBeforeCustomerReplyThenReturn() {
		MainActivity main = logIn();
		click(main.findViewById(R.id.profile_layout));
		click(main.findViewById(R.id.my_account_layout));
		ActivityController<AccountActivity> controller = Robolectric
				.buildActivity(AccountActivity.class, shadowOf(main).getNextStartedActivity()).create().start()
				.postCreate(null).resume();
		// Saves state and stops right away, so the reply is handled while the activity is stopped.
		controller.pause().saveInstanceState(new Bundle()).stop();
		AccountActivity account = controller.get();
		// A fragment being added shows the reply was handled while the screen was stopped.
		waitUntil("the customer", () -> !account.getSupportFragmentManager().getFragments().isEmpty());
		// After the restart, the list must show the cards that loaded while the screen was away.
		controller.restart().start().resume();
		assertEquals(Arrays.asList("深层清洁面部护理", "1580元", "剩余", "8", "/10", "预约",
				"肩颈舒缓按摩", "700元", "剩余", "3", "/5", "卡已退"), texts(list(account, FrCustomerOrderAdapter.class)));
	}

	/** A recycled row that showed a used-up card shows 预约 again for a bookable card. */
	@Test
	public void recycledRowShowsBookingForBookableCard() {
		// Uses the adapter on its own, outside any activity, so the test controls which view is
		// recycled.
		FrCustomerOrderAdapter adapter = new FrCustomerOrderAdapter(RuntimeEnvironment.getApplication());
		// Card a has 0 of 5 uses left and card b has 2 of 5.
		adapter.setData(Arrays.asList(new Gson().fromJson("[{\"productName\":\"a\",\"count\":5,\"remainCount\":0},"
				+ "{\"productName\":\"b\",\"count\":5,\"remainCount\":2}]", Card[].class)));
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		// With nothing left, the booking layout must be hidden.
		View row = adapter.getView(0, null, parent);
		assertEquals(View.GONE, row.findViewById(R.id.customer_order_tv_click_layout).getVisibility());
		// Passing row 0's view back as convertView reuses it, so the adapter must set visibility
		// again rather than keep GONE from card a.
		row = adapter.getView(1, row, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.customer_order_tv_click_layout).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.customer_order_tv_noclick_layout).getVisibility());
	}

	/** A card's detail with its usage; a usage opens its trade with the items. */
	@Test
	public void cardDetailShowsUsageAndOpensTrade() {
		AccountActivity account = openAccount();
		shadowOf(list(account, FrCustomerOrderAdapter.class)).performItemClick(0);
		Intent intent = shadowOf(account).getNextStartedActivity();
		CardDetailActivity card = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
		waitUntil("the card", () -> !texts(card.findViewById(R.id.card_detail_tv_product_name)).isEmpty());
		ListView usage = card.findViewById(R.id.card_detail_list_view);
		shadowOf(usage).populateItems();
		List<String> shown = texts(card.getWindow().getDecorView());
		// Takes fixed positions in the window's texts, so these indices follow the layout: 2, 8,
		// 10, 12 and 14 hold name, price, total count, remaining count and state.
		assertEquals(Arrays.asList("深层清洁面部护理", "1580.0", "10次", "8次", "正常"),
				Arrays.asList(shown.get(2), shown.get(8), shown.get(10), shown.get(12), shown.get(14)));
		// Texts 1 and 2 of the usage list are the count used and the staff name, the name with its
		// trailing spaces.
		assertEquals(Arrays.asList("1次", "王丽  "), texts(usage).subList(1, 3));

		shadowOf(usage).performItemClick(0);
		IntentForResult trade = shadowOf(card).getNextStartedActivityForResult();
		// The card screen must start the trade detail for a result with request code 10.
		assertEquals(10, trade.requestCode);
		shown = groupTexts(Robolectric.buildActivity(TradeDetailActivity.class, trade.intent).setup().get());
		assertEquals(Arrays.asList("顾客", "赵雪", "前台", "周晓", "类型", "划卡消费", "深层清洁面部护理"), shown.subList(2, 9));
		assertTrue(shown.get(9).startsWith("划卡次数:1"));
	}

	/** A debit record opens AccountDetailActivity with its amounts, discounts and note. */
	@Test
	public void debitRecordOpensAccountDetail() {
		AccountActivity account = openAccount();
		list(account, FrCustomerOrderAdapter.class);
		click(account.findViewById(R.id.customer_detail_account_radio_button));
		// Row 3 is the 3000元 record, the fourth in the order asserted in the first test.
		shadowOf(list(account, CustomerAccountAdapter.class)).performItemClick(3);
		Intent intent = shadowOf(account).getNextStartedActivity();
		// getIntExtra gives 0 when the extra is absent, so 1 shows accountId was set.
		assertEquals(1, intent.getIntExtra("accountId", 0));
		List<String> shown = groupTexts(Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get());
		assertEquals(Arrays.asList("类型", "充值", "金额", "3000.0", "其中欠款", "0.0", "付款方式", "现金", "顾客签字"),
				shown.subList(6, 15));
		// Runs of whitespace collapse to one space so layout padding does not matter; the leading
		// space is kept.
		assertTrue(shown.get(18).replaceAll("\\s+", " ").equals(" 项目:9折 产品:8.5折 疗程卡:无折"));
		assertEquals(Arrays.asList("备注", "开户充值"), shown.subList(19, 21));
	}

	/** Record type to detail screen: a credit record opens its card, its trade, or both. */
	@Test
	public void creditRecordOpensItsCardOrTrade() {
		AccountActivity account = openAccount();
		list(account, FrCustomerOrderAdapter.class);
		click(account.findViewById(R.id.customer_detail_account_radio_button));
		ListView records = list(account, CustomerAccountAdapter.class);
		String[] expected = { "CardDetailActivity{cardId=2}", "TradeDetailActivity{tradeId=4}",
				"TradeDetailActivity{cardId=1, tradeId=1} CardDetailActivity{cardId=1}" };
		// Each of rows 0 to 2 must start exactly the screens listed in expected, in the same
		// order.
		for (int row = 0; row < 3; row++) {
			shadowOf(records).performItemClick(row);
			StringBuilder started = new StringBuilder();
			// Drains every intent the click queued, so a row that opens two screens yields both,
			// joined by a space.
			for (Intent i; (i = shadowOf(account).getNextStartedActivity()) != null; ) {
				// Keeps the simple class name and the bundle's contents without its Bundle[ ]
				// wrapper, giving for example CardDetailActivity{cardId=2}.
				started.append(started.length() > 0 ? " " : "").append(i.getComponent().getShortClassName()
						.replaceAll(".*\\.", "")).append(i.getExtras().toString().replaceAll("Bundle\\[|\\]", ""));
			}
			assertEquals(expected[row], started.toString());
		}
		// Opens trade 4 directly, the trade that row 1 opens, to check its items.
		Intent product = new Intent(RuntimeEnvironment.getApplication(), TradeDetailActivity.class).putExtra("tradeId", 4);
		List<String> shown = groupTexts(Robolectric.buildActivity(TradeDetailActivity.class, product).setup().get());
		// containsAll ignores order and position, so only the presence of these texts is checked.
		assertTrue(shown.containsAll(Arrays.asList("玫瑰补水面膜", "客装产品", "88.0", "9.0折", "158.4", "158.4(微信)")));
	}

	/** The user leaves 我的账户 while the coupons are still loading, and their load then fails. */
	@Test
	public void couponFailureAfterLeaving() throws Exception {
		MainActivity main = logIn();
		click(main.findViewById(R.id.profile_layout));
		click(main.findViewById(R.id.my_account_layout));
		ActivityController<AccountActivity> c = Robolectric.buildActivity(AccountActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		list(c.get(), FrCustomerOrderAdapter.class);
		CountDownLatch left = new CountDownLatch(1);
		boolean[] answered = { false };
		// Wraps the API client so only the coupon request waits on the latch; every other request
		// goes straight through.
		ApiClientTap.wrap(client -> request -> {
			if (!request.getUrl().contains("/coupons/of_customer")) {
				return client.execute(request);
			}
			try {
				// Waits up to 10 s for the screen to be destroyed; if that time passes, the
				// request goes ahead anyway.
				left.await(10, TimeUnit.SECONDS);
				return client.execute(request);
			} catch (InterruptedException e) {
				throw new IOException(e);
			} finally {
				// Set in finally so the flag is raised whether execute returns or throws.
				answered[0] = true;
			}
		});
		// The coupon endpoint answers 500, and this is set before the tab is clicked so the held
		// request gets the failure.
		backend.fail("/coupons/of_customer", 500);
		click(c.get().findViewById(R.id.customer_detail_feed_radio_button));
		// Destroys the screen while the coupon request is held, then releases it on the next line.
		c.pause().stop().destroy();
		left.countDown();
		waitUntil("the failed reply", () -> answered[0]);
		// The reply's callback may be posted after the request returns, so the sleep and the idle
		// let it run before the toasts are counted.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// A failure that arrives after the screen is gone must show no toast.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/** A coupon row opens its detail, loaded from the stand-in. */
	@Test
	public void couponOpensItsDetail() {
		AccountActivity account = openAccount();
		list(account, FrCustomerOrderAdapter.class);
		click(account.findViewById(R.id.customer_detail_feed_radio_button));
		// Row 0 is the first coupon shown in the list.
		shadowOf(list(account, CustomerCouponAdapter.class)).performItemClick(0);
		Intent intent = shadowOf(account).getNextStartedActivity();
		CouponDetailActivity coupon = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
		// The detail fills in asynchronously; the type text being set marks that it has loaded.
		waitUntil("the coupon", () -> !texts(coupon.findViewById(R.id.coupon_detail_type_text_view)).isEmpty());
		List<String> shown = texts(coupon.getWindow().getDecorView());
		assertEquals(Arrays.asList("满300减50", "周晓", "赵雪", "300", "50"),
				Arrays.asList(shown.get(2), shown.get(6), shown.get(8), shown.get(10), shown.get(12)));
		// Only the date's yyyy-MM-dd shape is checked, not its value.
		assertTrue(shown.get(14).matches("\\d{4}-\\d\\d-\\d\\d"));
	}
}
