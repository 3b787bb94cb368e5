/*
 * Binds FeedbackActivity's toolbar and input views into its fields and sends taps on the back and
 * confirm layouts to its onClick. The base binder runs first, each view is looked up as required,
 * and the two clickable layouts get debouncing listeners so one quick double tap counts once.
 * unbind clears the four fields after the base class clears its own.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;

import com.raltavan.client.R;

public class FeedbackActivity$$ViewBinder<T extends com.raltavan.client.ui.activity.main.FeedbackActivity> extends com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description names both the field and the method, because this view backs both of them.
    view = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout' and method 'onClick'");
    target.mToolbarLeftLayout = finder.castView(view, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The view is passed so onClick can branch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_confirm_layout, "field 'mToolbarConfirmLayout' and method 'onClick'");
    target.mToolbarConfirmLayout = finder.castView(view, R.id.toolbar_confirm_layout, "field 'mToolbarConfirmLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.feedback_input, "field 'mInput'");
    target.mInput = finder.castView(view, R.id.feedback_input, "field 'mInput'");
    // The confirm label is bound only as a field so that onCreate can change its text.
    view = finder.findRequiredView(source, R.id.toolbar_confirm, "field 'mToolbarConfirm'");
    target.mToolbarConfirm = finder.castView(view, R.id.toolbar_confirm, "field 'mToolbarConfirm'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the view references once the activity no longer uses them.
    target.mToolbarLeftLayout = null;
    target.mToolbarConfirmLayout = null;
    target.mInput = null;
    target.mToolbarConfirm = null;
  }
}
