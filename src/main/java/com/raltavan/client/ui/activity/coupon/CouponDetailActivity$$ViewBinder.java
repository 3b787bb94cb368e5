/*
 * Connects the seven detail text views of the coupon detail screen to the activity's fields, and
 * clears them again. bind first lets the parent binder fill the base class fields. It then looks
 * up each id in the source and casts the view to the field's type. unbind undoes the parent's part
 * and nulls the same seven fields.
 */
package com.raltavan.client.ui.activity.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class CouponDetailActivity$$ViewBinder<T extends CouponDetailActivity> extends ClientBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is required: Butter Knife throws if the id is missing from the inflated layout,
    // and the quoted text names the field in that error, so a layout without one of these ids
    // fails at bind time.
    view = finder.findRequiredView(source, R.id.coupon_detail_type_text_view, "field 'type'");
    target.type = finder.castView(view, R.id.coupon_detail_type_text_view, "field 'type'");
    view = finder.findRequiredView(source, R.id.coupon_detail_time_text_view, "field 'time'");
    target.time = finder.castView(view, R.id.coupon_detail_time_text_view, "field 'time'");
    view = finder.findRequiredView(source, R.id.coupon_detail_cashier_text_view, "field 'cashierName'");
    target.cashierName = finder.castView(view, R.id.coupon_detail_cashier_text_view, "field 'cashierName'");
    view = finder.findRequiredView(source, R.id.coupon_detail_customer_text_view, "field 'customer'");
    target.customer = finder.castView(view, R.id.coupon_detail_customer_text_view, "field 'customer'");
    view = finder.findRequiredView(source, R.id.coupon_detail_totle_money_text_view, "field 'allMoney'");
    target.allMoney = finder.castView(view, R.id.coupon_detail_totle_money_text_view, "field 'allMoney'");
    view = finder.findRequiredView(source, R.id.coupon_detail_money_text_view, "field 'money'");
    target.money = finder.castView(view, R.id.coupon_detail_money_text_view, "field 'money'");
    view = finder.findRequiredView(source, R.id.coupon_detail_time_out_text_view, "field 'timeOut'");
    target.timeOut = finder.castView(view, R.id.coupon_detail_time_out_text_view, "field 'timeOut'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the views once they are unbound.
    target.type = null;
    target.time = null;
    target.cashierName = null;
    target.customer = null;
    target.allMoney = null;
    target.money = null;
    target.timeOut = null;
  }
}
