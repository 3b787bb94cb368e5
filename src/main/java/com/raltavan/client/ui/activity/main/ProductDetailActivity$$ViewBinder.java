/*
 * Connects the product detail screen's seven views to a ProductDetailActivity. bind runs the
 * parent binding, then looks up each required view by id and casts it into its field. Two of these
 * views, the toolbar's left layout and the schedule layout, also get click listeners that both
 * call the same target.onClick. That method tells the two apart by view id. unbind runs the parent
 * unbind and then sets all seven fields to null.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> extends ClientBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mBackLeftLayout' and method 'onClick'");
    target.mBackLeftLayout = finder.castView(view, R.id.toolbar_left_layout, "field 'mBackLeftLayout'");
    // The listener is attached before the view variable is reused for the next lookup, so it lands
    // on the back layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_detail_single, "field 'mSingle'");
    target.mSingle = finder.castView(view, R.id.product_detail_single, "field 'mSingle'");
    view = finder.findRequiredView(source, R.id.product_detail_card, "field 'mCard'");
    target.mCard = finder.castView(view, R.id.product_detail_card, "field 'mCard'");
    view = finder.findRequiredView(source, R.id.product_detail_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.product_detail_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.product_detail_img, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.product_detail_img, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.product_detail_explain, "field 'mExplain'");
    target.mExplain = finder.castView(view, R.id.product_detail_explain, "field 'mExplain'");
    view = finder.findRequiredView(source, R.id.product_detail_schedule_layout, "field 'mScheduleLayout' and method 'onClick'");
    target.mScheduleLayout = finder.castView(view, R.id.product_detail_schedule_layout, "field 'mScheduleLayout'");
    // Both clickable views share one onClick. The debouncing wrapper ignores a second quick tap so
    // the next screen is not started twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing every bound field releases the views of the layout being torn down.
    target.mBackLeftLayout = null;
    target.mSingle = null;
    target.mCard = null;
    target.mTime = null;
    target.mImage = null;
    target.mExplain = null;
    target.mScheduleLayout = null;
  }
}
