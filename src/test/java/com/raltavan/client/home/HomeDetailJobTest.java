/*
 * Robolectric tests of the screens opened from the home tab: product detail, beautician page and
 * deal page. Each test taps a view, takes the Intent that screen started with started(), and
 * builds the next activity from that Intent so it gets the same extras. Values that arrive from
 * the backend after setup are awaited with waitUntil conditions, which read the live views on
 * every check, and are asserted only after that.
 */
package com.raltavan.client.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.model.Deal;
import com.raltavan.client.model.OrderComment;
import com.raltavan.client.model.Order;
import com.raltavan.client.ui.activity.main.BeauticianActivity;
import com.raltavan.client.ui.activity.main.CouponActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.ui.activity.main.ProductDetailActivity;
import com.raltavan.client.ui.activity.main.ScheduleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeDetailJobTest extends HomeJobTestBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The comment texts of a beautician page (0 all, 1 good, 2 middle, 3 bad) */
	private static List<String> comments(BeauticianActivity a, int page) {
		ViewPager pager = a.findViewById(R.id.beautician_viewpage);
		// The pager adapter keeps one ListView per tab in mListViews, in tab order, so page 3 is
		// the list that the click on beautician_bad_layout fills.
		ListView list = (ListView) ((BeauticianActivity.BeauticianPagerAdapter) pager.getAdapter()).mListViews.get(page);
		List<String> out = new ArrayList<>();
		// The adapter is read anew on each call, so a waitUntil condition built on this sees rows
		// added by later replies.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((OrderComment) list.getAdapter().getItem(i)).getContent());
		}
		return out;
	}

	/** Product detail from a service row shows the product; book opens ScheduleActivity with its order. */
	@Test
	public void productDetail() {
		MainActivity main = logIn();
		// Row 0 of the home list is the first category's header, so row 1 is that category's first
		// product, as the flattening test of the home tests lists.
		click(row(homeList(main), 1).findViewById(R.id.home_listview_item_category_layout_sub));
		ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class,
				started(main, ProductDetailActivity.class)).setup().get();
		assertEquals("深层清洁面部护理", text(d, R.id.toolbar_title));
		// The product page shows the single price with no decimal (198元), while the price grid
		// shows such prices with one, as 128.0元.
		assertEquals("198元", text(d, R.id.product_detail_single));
		assertEquals("1580元/10次", text(d, R.id.product_detail_card));
		assertEquals("60分钟", text(d, R.id.product_detail_time));
		assertEquals("深层清洁面部护理，由专业美容师为您服务。", text(d, R.id.product_detail_explain));
		ImageView cover = d.findViewById(R.id.product_detail_img);
		waitUntil("the cover", () -> {
			// Each check moves the main looper's clock on by 250 ms so that Picasso can deliver
			// the image. The class-name check tells the loaded image apart from a null drawable or
			// any other drawable.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			return cover.getDrawable() != null && cover.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
		});

		click(d.findViewById(R.id.product_detail_schedule_layout));
		Order order = (Order) started(d, ScheduleActivity.class).getSerializableExtra("order");
		// The order carries, in this order, product id 1, its name, duration 60 (matching 60分钟)
		// and category id 1.
		assertEquals(Arrays.asList(1, "深层清洁面部护理", 60, 1),
				Arrays.asList(order.getProductId(), order.getProductName(), order.getDuration(), order.getCategoryId()));
	}

	/** Logs in and opens the beautician page from the first staff row on home */
	private BeauticianActivity openBeautician() {
		MainActivity main = logIn();
		// Row 0 of the staff list is the 我的美容师 header, so row 1 is the first beautician, 王丽.
		click(row(staffList(main), 1).findViewById(R.id.home_listview_item_textview_layout_sub));
		return Robolectric.buildActivity(BeauticianActivity.class, started(main, BeauticianActivity.class)).setup().get();
	}

	/** Beautician page from a staff row: counts, comments by tab, like/unlike, book. */
	@Test
	public void beauticianPage() {
		BeauticianActivity b = openBeautician();
		assertEquals("王丽", text(b, R.id.beautician_name));
		// The counts arrive with a reply after setup. The total of 3 is one good, one middle and
		// one bad comment.
		waitUntil("the counts", () -> text(b, R.id.beautician_all).equals("全部(3)"));
		assertEquals(Arrays.asList("好评(1)", "中评(1)", "差评(1)"), Arrays.asList(text(b, R.id.beautician_good),
				text(b, R.id.beautician_middle), text(b, R.id.beautician_bad)));
		waitUntil("all comments", () -> comments(b, 0).size() == 3);
		assertEquals("王丽很耐心，推荐！", comments(b, 0).get(0));

		click(b.findViewById(R.id.beautician_bad_layout));
		waitUntil("the bad comments", () -> comments(b, 3).equals(Arrays.asList("这次头皮养护没什么感觉。")));
		// The bad tab asks for comment type 3 of user 1 (王丽), starting at page 1.
		assertEquals("userId=1&orderCommentType=3&page=1", backend.lastQuery("/order_comments/of_user"));
		click(b.findViewById(R.id.beautician_good_layout));
		waitUntil("the good comments", () -> comments(b, 1).equals(Arrays.asList("王丽很耐心，推荐！")));

		TextView like = b.findViewById(R.id.beautician_listview_like);
		// The like state is read from the text colour: theme_orange when liked, any other colour
		// after an unlike.
		int likedColor = b.getResources().getColor(R.color.theme_orange);
		click(b.findViewById(R.id.beautician_like_layout));
		waitUntil("the like", () -> like.getCurrentTextColor() == likedColor);
		click(b.findViewById(R.id.beautician_like_layout));
		waitUntil("the unlike", () -> like.getCurrentTextColor() != likedColor);

		click(b.findViewById(R.id.beautician_schedule_layout));
		Order order = (Order) started(b, ScheduleActivity.class).getSerializableExtra("order");
		assertEquals(Arrays.asList(1, "王丽"), Arrays.asList(order.getUserId(), order.getUserName()));
	}

	/** A swipe on to the middle tab before the good tab's reply; each reply fills its own tab. */
	@Test
	public void beauticianTabsSwipedBeforeReplies() {
		BeauticianActivity b = openBeautician();
		waitUntil("all comments", () -> comments(b, 0).size() == 3);
		ViewPager pager = b.findViewById(R.id.beautician_viewpage);
		// Both tabs are selected without waiting, so both tab requests are in flight before either
		// reply lands. Each list must then hold only its own tab's comment.
		pager.setCurrentItem(1);
		pager.setCurrentItem(2);
		waitUntil("the good and the middle comments", () -> comments(b, 1).equals(Arrays.asList("王丽很耐心，推荐！"))
				&& comments(b, 2).equals(Arrays.asList("效果还可以，就是等了一会儿。")));
	}

	/** A slide opens its deal; buying it posts the order (a second buy is refused by the stand-in). */
	@Test
	public void dealPage() {
		MainActivity main = logIn();
		ViewGroup slides = main.findViewById(R.id.home_slideshowview);
		ViewPager pager = (ViewPager) slides.getChildAt(0);
		// The slideshow's first child is its ViewPager. Slide views are added to it only once the
		// deals have loaded.
		waitUntil("the slides", () -> pager.getChildCount() > 0);
		click(pager.getChildAt(0));
		Intent intent = started(main, CouponActivity.class);
		assertEquals(1, ((Deal) intent.getSerializableExtra("deal")).getId());

		CouponActivity c = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
		assertEquals("新客专享·深层清洁面部护理", text(c, R.id.toolbar_title));
		assertEquals("¥99.0元", text(c, R.id.coupon_current_price));
		assertEquals("¥198.0元", text(c, R.id.coupon_original_price));
		assertEquals("23人已预约", text(c, R.id.coupon_order_count));
		// The end date is 30 days after today in the pattern yyyy年MM月dd日, so the expectation
		// follows the day the test runs.
		assertEquals(LocalDate.now().plusDays(30).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")),
				text(c, R.id.coupon_detail_time));
		assertEquals("每位顾客限购一次，到店即可使用。", text(c, R.id.coupon_explain));
		click(c.findViewById(R.id.coupon_schedule_layout));
		waitUntil("the order", c::isFinishing);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

		CouponActivity again = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
		click(again.findViewById(R.id.coupon_schedule_layout));
		String refused = new String("您已抢购过该优惠".getBytes(StandardCharsets.UTF_8));
		waitUntil("the refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}

	/** The deal page opened by an Intent without a deal; a tap on buy does nothing. */
	@Test
	public void dealPageWithoutDeal() {
		// The Intent has no deal extra at all. The test passes only if setup and the tap throw
		// nothing and the page stays open.
		CouponActivity c = Robolectric.buildActivity(CouponActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)).setup().get();
		click(c.findViewById(R.id.coupon_schedule_layout));
		assertFalse(c.isFinishing());
	}
}
