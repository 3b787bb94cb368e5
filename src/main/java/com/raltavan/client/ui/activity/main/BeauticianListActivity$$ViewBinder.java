/*
 * Binds the beautician list screen's views. bind first lets the parent binder run, then stores the
 * required list view in mListView and the toolbar's left layout in mToolbarLeftLayout, and sends
 * that layout's clicks through a debouncing listener to the activity's onClick. unbind sets both
 * fields to null after the parent's unbind, so the activity no longer holds the views once
 * unbound.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

public class BeauticianListActivity$$ViewBinder<T extends BeauticianListActivity> extends ClientBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.beautician_list_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.beautician_list_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout' and method 'onClick'");
    target.mToolbarLeftLayout = finder.castView(view, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
    target.mToolbarLeftLayout = null;
  }
}
