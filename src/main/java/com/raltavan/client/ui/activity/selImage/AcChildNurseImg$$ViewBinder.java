/*
 * Binds the activity's toolbar left layout to its field and sends taps on it to the activity's
 * onClick, after the base binder binds its own views. unbind clears the field again.
 */
package com.raltavan.client.ui.activity.selImage;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

public class AcChildNurseImg$$ViewBinder<T extends AcChildNurseImg> extends ClientBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with this description if the layout lacks toolbar_left_layout.
    view = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout' and method 'onClick'");
    target.mToolbarLeftLayout = finder.castView(view, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout'");
    // The debouncing listener ignores extra taps until the current one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mToolbarLeftLayout = null;
  }
}
