package com.raltavan.client.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.raltavan.client.AppTestBase;
import com.raltavan.client.R;
import com.raltavan.client.ui.activity.card.CardActivity;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.mybframe.BaseListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** CardActivity's card list on mybframe's paged list framework. */
public class CardListJobTest extends AppTestBase {

	private CardActivity activity;

	/** Opens CardActivity by Intent and waits until its list shows more than n rows (the footer counts) */
	private ListView openCards(int n) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardActivity.class);
		activity = Robolectric.buildActivity(CardActivity.class, intent).setup().get();
		return rows(n);
	}

	private ListView rows(int n) {
		ListView l = activity.findViewById(com.raltavan.mybframe.R.id.list_view);
		waitUntil("the cards", () -> l != null && l.isShown() && l.getAdapter() != null && l.getAdapter().getCount() > n);
		shadowOf(l).populateItems();
		return l;
	}

	private BaseListFragment<?> fragment() {
		return (BaseListFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.card_content_frame_layout);
	}

	/** Adds n more cards of customer 1 to the stand-in (a page is 10 rows) */
	private void addCards(int n) throws Exception {
		List<Map<String, Object>> cards = table("cards");
		for (int i = 0; i < n; i++) {
			Map<String, Object> card = new LinkedHashMap<>(cards.get(0));
			card.put("id", 100 + i);
			cards.add(card);
		}
	}

	/** The stored customer's cards, one row each, after logging in. */
	@Test
	public void cardActivityListsTheStoredCustomersCards() {
		logIn();
		ListView list = openCards(1);
		assertEquals(Arrays.asList("会员卡", "深层清洁面部护理", "剩余8/10次", "1580元", "正常",
				"肩颈舒缓按摩", "剩余3/5次", "700元", "已退"), texts(activity.getWindow().getDecorView()));
		assertEquals(3, list.getAdapter().getCount());
	}

	/** Paging and footer: 正在加载... while page 2 loads, then hidden; no page past the last; refresh gives page 1. */
	@Test
	public void loadMorePagesUntilTheLastAndRefreshRestarts() throws Exception {
		addCards(11);
		SharedPreferencesUtil.getInstance().setCustomerId(RuntimeEnvironment.getApplication(), 1);
		ListView list = openCards(1);
		assertEquals(11, list.getAdapter().getCount());
		View footer = shadowOf(list).getFooterViews().get(0);
		assertEquals(list.getLastVisiblePosition(), list.getPositionForView(footer));

		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(Arrays.asList("正在加载..."), texts(footer));
		assertEquals(View.VISIBLE, footer.findViewById(com.raltavan.mybframe.R.id.list_footer_progress).getVisibility());
		rows(11);
		assertEquals(14, list.getAdapter().getCount());
		assertEquals(0, footer.getLayoutParams().height);

		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Thread.sleep(300);
		rows(11);
		assertEquals(14, list.getAdapter().getCount());

		fragment().onRefreshStarted();
		waitUntil("page 1 again", () -> list.getAdapter().getCount() == 11);
	}

	/** A second INIT (retry) reuses the one list in the content and shows the rows again. */
	@Test
	public void secondInitKeepsOneList() {
		SharedPreferencesUtil.getInstance().setCustomerId(RuntimeEnvironment.getApplication(), 1);
		ListView list = openCards(1);
		fragment().onRetry();
		waitUntil("the list again", () -> list.isShown());
		assertEquals(1, ((ViewGroup) activity.findViewById(com.raltavan.mybframe.R.id.contentContainer)).getChildCount());
		assertEquals(3, list.getAdapter().getCount());
	}

	/** No network at the first load: once it is back, a tap on the error view loads the cards. */
	@Test
	public void retryAfterNoNetworkAtFirstLoadShowsTheCards() {
		SharedPreferencesUtil.getInstance().setCustomerId(RuntimeEnvironment.getApplication(), 1);
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		cm.setActiveNetworkInfo(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardActivity.class);
		activity = Robolectric.buildActivity(CardActivity.class, intent).setup().get();
		TextView message = activity.findViewById(com.raltavan.mybframe.R.id.empty_view_title);
		assertEquals("请检查网络连接", message.getText().toString());
		cm.setActiveNetworkInfo(network);
		click(message);
		assertEquals(3, rows(1).getAdapter().getCount());
	}

	/** The fragment's view is made again (detached, attached): the new view shows the cards. */
	@Test
	public void recreatedViewShowsTheCardsAgain() {
		SharedPreferencesUtil.getInstance().setCustomerId(RuntimeEnvironment.getApplication(), 1);
		openCards(1);
		Fragment f = fragment();
		activity.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
		activity.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
		assertEquals(3, rows(1).getAdapter().getCount());
	}

	/** A refresh that fails with an empty error body keeps the rows and shows a toast. */
	@Test
	public void refreshFailingWithEmptyBodyKeepsTheRows() {
		SharedPreferencesUtil.getInstance().setCustomerId(RuntimeEnvironment.getApplication(), 1);
		ListView list = openCards(1);
		backend.failEmpty("/cards/of_customer", 500);
		fragment().onRefreshStarted();
		waitUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(3, list.getAdapter().getCount());
	}
}
