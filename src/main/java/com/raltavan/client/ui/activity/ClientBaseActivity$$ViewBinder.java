package com.raltavan.client.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;

/**
 * Binds the toolbar views every ClientBaseActivity may have. Both are optional, so layouts
 * without a toolbar still bind; subclass binders call super.bind first.
 */
public class ClientBaseActivity$$ViewBinder<T extends ClientBaseActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar_title, null);
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findOptionalView(source, R.id.toolbar_left_layout, null);
    target.mToolbarLeftLayout = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onToolbarLeftClick(p0);
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbarLeftLayout = null;
  }
}
