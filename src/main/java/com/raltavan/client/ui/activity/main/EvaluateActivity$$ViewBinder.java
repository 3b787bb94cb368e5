/*
 * Binds the evaluate screen's views from a source into EvaluateActivity's fields by resource id,
 * and sends taps on five of them to the activity's one onClick. bind calls the base binder first,
 * so the base class's fields are set before these. It then looks up each required view, casts it
 * into its field and, for clickable ones, attaches a listener. findRequiredView stops binding if
 * an id is missing, and its description string names the field in that error. unbind clears the
 * same twelve fields after the base class clears its own.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;

import com.raltavan.client.R;

public class EvaluateActivity$$ViewBinder<T extends com.raltavan.client.ui.activity.main.EvaluateActivity> extends com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder<T> {
  /**
   * source is the object views are looked up in, and finder decides how. The returned views are
   * stored straight into the target's fields, so those fields must be declared in a type the
   * binder can reach.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One local is reused for every lookup, so each listener is attached to the view just found,
    // before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.evaluate_good, "field 'mGood'");
    target.mGood = finder.castView(view, R.id.evaluate_good, "field 'mGood'");
    view = finder.findRequiredView(source, R.id.evaluate_middle, "field 'mMiddle'");
    target.mMiddle = finder.castView(view, R.id.evaluate_middle, "field 'mMiddle'");
    view = finder.findRequiredView(source, R.id.evaluate_bad, "field 'mBad'");
    target.mBad = finder.castView(view, R.id.evaluate_bad, "field 'mBad'");
    // This view backs both a field and the click method, so the description names both in any
    // lookup error.
    view = finder.findRequiredView(source, R.id.toolbar_confirm_layout, "field 'mConfirmLayout' and method 'onClick'");
    target.mConfirmLayout = finder.castView(view, R.id.toolbar_confirm_layout, "field 'mConfirmLayout'");
    // DebouncingOnClickListener holds back a second click that arrives before the first is
    // handled, so a double tap on confirm sends one call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The tapped view is passed on, so onClick can tell the five views apart by their id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = finder.castView(view, R.id.toolbar_left_layout, "field 'mLeftLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.evaluate_message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.evaluate_message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.evaluate_good_layout, "field 'mGoodLayout' and method 'onClick'");
    target.mGoodLayout = finder.castView(view, R.id.evaluate_good_layout, "field 'mGoodLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.evaluate_middle_layout, "field 'mMiddleLayout' and method 'onClick'");
    target.mMiddleLayout = finder.castView(view, R.id.evaluate_middle_layout, "field 'mMiddleLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.evaluate_bad_layout, "field 'mBadLayout' and method 'onClick'");
    target.mBadLayout = finder.castView(view, R.id.evaluate_bad_layout, "field 'mBadLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.evaluate_good_select, "field 'mGoodSelect'");
    target.mGoodSelect = finder.castView(view, R.id.evaluate_good_select, "field 'mGoodSelect'");
    view = finder.findRequiredView(source, R.id.evaluate_middle_select, "field 'mMiddleSelect'");
    target.mMiddleSelect = finder.castView(view, R.id.evaluate_middle_select, "field 'mMiddleSelect'");
    view = finder.findRequiredView(source, R.id.evaluate_bad_select, "field 'mBadSelect'");
    target.mBadSelect = finder.castView(view, R.id.evaluate_bad_select, "field 'mBadSelect'");
  }

  @Override public void unbind(T target) {
    // The base fields are cleared first, then this class's fields.
    super.unbind(target);

    // Nulling the fields lets the views be collected once the activity is done with them.
    target.mGood = null;
    target.mMiddle = null;
    target.mBad = null;
    target.mConfirmLayout = null;
    target.mLeftLayout = null;
    target.mMessage = null;
    target.mGoodLayout = null;
    target.mMiddleLayout = null;
    target.mBadLayout = null;
    target.mGoodSelect = null;
    target.mMiddleSelect = null;
    target.mBadSelect = null;
  }
}
