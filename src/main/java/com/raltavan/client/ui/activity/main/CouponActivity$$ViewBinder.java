/*
 * Binds the coupon screen's views to its fields by resource ID, after the base activity's bindings
 * have been set up. Each view is looked up with findRequiredView, which fails with the quoted
 * field description if the layout lacks that ID. The back area and the schedule area also get
 * click listeners that forward to the activity's onClick. unbind reverses this, clearing every
 * field set here.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.raltavan.client.R;

public class CouponActivity$$ViewBinder<T extends com.raltavan.client.ui.activity.main.CouponActivity> extends com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds its own fields first, so base-class views are available before this
    // class's views are assigned.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mBackLeftLayout' and method 'onClick'");
    target.mBackLeftLayout = finder.castView(view, R.id.toolbar_left_layout, "field 'mBackLeftLayout'");
    // ButterKnife's debouncing listener ignores further clicks until its posted re-enable runs, so
    // a fast double tap reaches onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_current_price, "field 'mCurrentPrice'");
    target.mCurrentPrice = finder.castView(view, R.id.coupon_current_price, "field 'mCurrentPrice'");
    view = finder.findRequiredView(source, R.id.coupon_original_price, "field 'mOriginalPrice'");
    target.mOriginalPrice = finder.castView(view, R.id.coupon_original_price, "field 'mOriginalPrice'");
    view = finder.findRequiredView(source, R.id.coupon_detail_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.coupon_detail_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.coupon_img, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.coupon_img, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.coupon_explain, "field 'mExplain'");
    target.mExplain = finder.castView(view, R.id.coupon_explain, "field 'mExplain'");
    // This view fills a field and also triggers onClick, so both names appear in the message used
    // when it is missing.
    view = finder.findRequiredView(source, R.id.coupon_schedule_layout, "field 'mScheduleLayout' and method 'onClick'");
    target.mScheduleLayout = finder.castView(view, R.id.coupon_schedule_layout, "field 'mScheduleLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_order_count, "field 'mOrderCount'");
    target.mOrderCount = finder.castView(view, R.id.coupon_order_count, "field 'mOrderCount'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the references stops the activity holding views after unbinding; touching any of
    // these fields afterwards will throw a NullPointerException.
    target.mBackLeftLayout = null;
    target.mCurrentPrice = null;
    target.mOriginalPrice = null;
    target.mTime = null;
    target.mImage = null;
    target.mExplain = null;
    target.mScheduleLayout = null;
    target.mOrderCount = null;
  }
}
