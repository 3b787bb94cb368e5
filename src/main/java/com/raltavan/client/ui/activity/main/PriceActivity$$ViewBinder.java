/*
 * Connects the price screen's views to a PriceActivity. bind runs the parent binding first, then
 * looks up four required views by id and casts each into its field on the target. Clicks on the
 * toolbar's left layout are sent to target.onClick. unbind runs the parent unbind and then clears
 * the same four fields.
 */
package com.raltavan.client.ui.activity.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;
import com.raltavan.client.widget.viewpaperindicator.TabPageIndicator;

public class PriceActivity$$ViewBinder<T extends PriceActivity> extends ClientBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted description only labels this lookup in the error raised when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.price_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.price_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.price_viewpaper, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.price_viewpaper, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.price_viewpaperindicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = finder.castView(view, R.id.price_viewpaperindicator, "field 'mTabPageIndicator'");
    view = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout' and method 'onClick'");
    target.mToolbarLeftLayout = finder.castView(view, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout'");
    // The listener goes on the view just stored in mToolbarLeftLayout; the debouncing wrapper
    // drops a repeat tap that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to views of the discarded layout.
    target.mListView = null;
    target.mViewPager = null;
    target.mTabPageIndicator = null;
    target.mToolbarLeftLayout = null;
  }
}
