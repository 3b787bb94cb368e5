/*
 * Tour screen built on a ViewPager whose pages come from subclass getters. getPageSize pages of
 * ProductTourFragment are followed by one ProductTourFinalFragment, and selecting that last page
 * finishes the activity.
 */
package com.raltavan.mybframe.ui.tour;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.raltavan.mybframe.R;

/**
 * 产品引导页。子类用getter按页码给出每页的资源id（-1表示不设置），最后多一页
 * ProductTourFinalFragment，滑到这一页时引导结束。
 */
public abstract class ProductTourActivity extends FragmentActivity {

	/**
	 * 引导页数，不含最后一页
	 */
	public abstract int getPageSize();

	public abstract int getPageBackground(int pageIndex);

	public abstract int getPageImage(int pageIndex);

	public abstract int getPageHeading(int pageIndex);

	public abstract int getPageContent(int pageIndex);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_tour);
		ViewPager pager = (ViewPager) findViewById(R.id.tour_pager);
		pager.setAdapter(new TourPagerAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The final page only ends the tour; what opens next is up to the app.
				if (position == getPageSize()) {
					finish();
				}
			}
		});
	}

	/**
	 * A state adapter, so off-screen pages are destroyed and rebuilt through getItem rather than
	 * kept in memory.
	 */
	private class TourPagerAdapter extends FragmentStatePagerAdapter {

		TourPagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			// With getPageSize 3, positions 0 to 2 are tour pages and 3 is the final page;
			// getCount then returns 4.
			if (position == getPageSize()) {
				return ProductTourFinalFragment.newInstance(position);
			}
			return ProductTourFragment.newInstance(getPageBackground(position), getPageImage(position),
					getPageHeading(position), getPageContent(position));
		}

		@Override
		public int getCount() {
			return getPageSize() + 1;
		}
	}

}
