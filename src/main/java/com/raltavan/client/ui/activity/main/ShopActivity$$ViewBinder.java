/*
 * Binds ShopActivity's list view and toolbar back area after the base binder runs, and routes
 * back-area taps through a debouncing listener to the activity's onClick. unbind clears both
 * fields after the base unbind.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

public class ShopActivity$$ViewBinder<T extends ShopActivity> extends ClientBaseActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.shop_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.shop_listview, "field 'mListView'");

    view = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout' and method 'onClick'");
    target.mToolbarLeftLayout = finder.castView(view, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout'");
    // Taps repeated in quick succession are dropped, so finish is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Clears the fields only; the click listener stays attached.
    target.mListView = null;
    target.mToolbarLeftLayout = null;
  }
}
