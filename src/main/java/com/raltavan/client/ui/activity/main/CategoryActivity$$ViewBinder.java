/*
 * Binds the category screen's layout views into a CategoryActivity's fields, and sends clicks on
 * five of them to its onClick. bind runs the parent binder first. Then, for each id, it looks up a
 * required view, casts it to the field's type and stores it. unbind clears the same fields after
 * the parent unbinds, so the activity keeps no view references afterwards.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

public class CategoryActivity$$ViewBinder<T extends CategoryActivity> extends ClientBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder fills the fields declared in the base activity before this subclass binds
    // its own.
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // inflated layout, so each id used here must exist in the screen's layout.
    view = finder.findRequiredView(source, R.id.state_view, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.state_view, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.real_content, "field 'mRealContent'");
    target.mRealContent = finder.castView(view, R.id.real_content, "field 'mRealContent'");
    view = finder.findRequiredView(source, R.id.category_listview_card, "field 'mListViewCard'");
    target.mListViewCard = finder.castView(view, R.id.category_listview_card, "field 'mListViewCard'");
    view = finder.findRequiredView(source, R.id.category_card, "field 'mCard' and method 'onClick'");
    target.mCard = finder.castView(view, R.id.category_card, "field 'mCard'");
    // DebouncingOnClickListener drops a rapid second tap, so one press reaches target.onClick
    // once. The same listener shape is repeated for the item tab, both bar images and the back
    // layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.category_item, "field 'mItem' and method 'onClick'");
    target.mItem = finder.castView(view, R.id.category_item, "field 'mItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.card_bar_left, "field 'mCardBarLeft' and method 'onClick'");
    target.mCardBarLeft = finder.castView(view, R.id.card_bar_left, "field 'mCardBarLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.card_bar_right, "field 'mCardBarRight' and method 'onClick'");
    target.mCardBarRight = finder.castView(view, R.id.card_bar_right, "field 'mCardBarRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.category_listview_item, "field 'mListViewItem'");
    target.mListViewItem = finder.castView(view, R.id.category_listview_item, "field 'mListViewItem'");
    view = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mBackLeftLayout' and method 'onClick'");
    target.mBackLeftLayout = finder.castView(view, R.id.toolbar_left_layout, "field 'mBackLeftLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Clearing each bound field lets the views be collected once the activity is unbound; any
    // field added to bind must also be nulled here.
    target.mStateView = null;
    target.mRealContent = null;
    target.mListViewCard = null;
    target.mCard = null;
    target.mItem = null;
    target.mCardBarLeft = null;
    target.mCardBarRight = null;
    target.mListViewItem = null;
    target.mBackLeftLayout = null;
  }
}
