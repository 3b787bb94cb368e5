/*
 * Connects the four summary text views of the account screen to AccountActivity's fields after the
 * parent binder has bound the base class fields, and nulls them again in unbind.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class AccountActivity$$ViewBinder<T extends AccountActivity> extends ClientBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each view is required, so a layout missing one of these ids throws during bind, with the
    // quoted field name in the message; castView fits the view to the TextView field.
    view = finder.findRequiredView(source, R.id.account_money_text_view, "field 'sumMoney'");
    target.sumMoney = finder.castView(view, R.id.account_money_text_view, "field 'sumMoney'");
    view = finder.findRequiredView(source, R.id.account_owe_money_text_view, "field 'oweMoney'");
    target.oweMoney = finder.castView(view, R.id.account_owe_money_text_view, "field 'oweMoney'");
    view = finder.findRequiredView(source, R.id.account_beautician_text_view, "field 'beautician'");
    target.beautician = finder.castView(view, R.id.account_beautician_text_view, "field 'beautician'");
    view = finder.findRequiredView(source, R.id.account_discount_text_view, "field 'discount'");
    target.discount = finder.castView(view, R.id.account_discount_text_view, "field 'discount'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.sumMoney = null;
    target.oweMoney = null;
    target.beautician = null;
    target.discount = null;
  }
}
