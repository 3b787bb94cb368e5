/*
 * Wires the toolbar's left layout into the address screen: bind first lets the parent binder bind
 * its views, then looks this view up as required, stores it in mToolbarLeftLayout and forwards its
 * clicks through a debouncing listener to the activity's onClick. unbind clears the field after
 * the parent's unbind.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

public class AddressActivity$$ViewBinder<T extends AddressActivity> extends ClientBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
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

    target.mToolbarLeftLayout = null;
  }
}
