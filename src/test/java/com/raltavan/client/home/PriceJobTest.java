/*
 * Robolectric tests of the price screen, opened for company 1 and a given shop id. Each tab's grid
 * is reached through the fragment that the pager's FragmentPagerAdapter tags with its position.
 * Tests edit the backend's products table before opening the screen, or between pause and resume,
 * to check that the tabs and grids follow the data.
 */
package com.raltavan.client.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.main.PriceActivity;
import com.raltavan.client.ui.activity.main.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PriceJobTest extends HomeJobTestBase {

	private static PriceActivity open(int shopId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PriceActivity.class)
				.putExtra("companyid", 1).putExtra("shopid", shopId);
		return Robolectric.buildActivity(PriceActivity.class, i).setup().get();
	}

	/** The grid of the tab at position, or null before the pager made it */
	private static ListView gridView(PriceActivity a, int position) {
		// FragmentPagerAdapter registers each page under this tag. The fragment's root view is the
		// grid list itself.
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.price_viewpaper + ":" + position);
		return f == null ? null : (ListView) f.getView();
	}

	/** The grid rows of the tab at position, once it has them */
	private static List<String> grid(PriceActivity a, int position, int rows) {
		// This waits for both the fragment and the exact row count, so a grid still bound to an
		// earlier reply is not read.
		waitUntil("the grid", () -> gridView(a, position) != null && gridView(a, position).getAdapter().getCount() == rows);
		return rows(gridView(a, position));
	}

	/** A tab per category; the selected tab's products; a product opens its detail. */
	@Test
	public void priceList() {
		PriceActivity a = open(2);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.price_viewpaperindicator)).getChildAt(0);
		waitUntil("the tabs", () -> tabs.getChildCount() > 0);
		assertEquals(Arrays.asList("面部护理", "身体护理", "美甲", "美发"), texts(tabs));
		click(tabs.getChildAt(2));
		// Grid rows show prices with one decimal. A product without a card price shows 0.0元/0次.
		assertEquals(Arrays.asList("法式美甲|128.0元|0.0元/0次"), grid(a, 2, 1));

		click(row(gridView(a, 2), 0).findViewById(R.id.price_listview_left_layout));
		ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class,
				started(a, ProductDetailActivity.class)).setup().get();
		assertEquals("法式美甲", ((TextView) d.findViewById(R.id.toolbar_title)).getText().toString());
		// The detail page shows the same single price as 128元, without the decimal.
		assertEquals("128元", ((TextView) d.findViewById(R.id.product_detail_single)).getText().toString());
	}

	/** A tab holding most products binds its last row too. */
	@Test
	public void lastRowOfTabIsBound() throws Exception {
		for (Map<String, Object> p : table("products")) {
			// Moving every product into category 1 makes the first tab hold them all. With 3 rows,
			// get(2) is the last one.
			p.put("categoryId", 1);
		}
		PriceActivity a = open(1);
		assertEquals("头皮养护|158.0元|1200.0元/10次", grid(a, 0, 3).get(2));
	}

	/** Back on the screen after a category lost its products; each tab shows its own category. */
	@Test
	public void tabsFollowDataOnResume() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PriceActivity.class)
				.putExtra("companyid", 1).putExtra("shopid", 2);
		ActivityController<PriceActivity> pc = Robolectric.buildActivity(PriceActivity.class, i).setup();
		PriceActivity a = pc.get();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.price_viewpaperindicator)).getChildAt(0);
		waitUntil("the tabs", () -> tabs.getChildCount() == 4);
		// Tab 1's rows are kept so they can be compared after category 1's tab has gone.
		List<String> body = grid(a, 1, 1);
		table("products").removeIf(p -> ((Integer) p.get("categoryId")) == 1);
		// Pause then resume reloads the categories. With category 1 empty, its tab is dropped and
		// 3 titles remain.
		pc.pause().resume();
		waitUntil("the tabs again", () -> texts(tabs).equals(Arrays.asList("身体护理", "美甲", "美发")));
		// The fragment at position 0 must now show what position 1 showed before, not the rows it
		// held for the dropped category.
		assertEquals(body, grid(a, 0, 1));
	}
}
