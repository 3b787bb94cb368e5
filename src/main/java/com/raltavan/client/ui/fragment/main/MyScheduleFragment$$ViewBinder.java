/*
 * Connects MyScheduleFragment to its layout through ButterKnife. bind looks up six required views
 * in source, casts each into the matching fragment field, and gives the three tab layouts click
 * listeners that call target.onClick. unbind clears those six fields.
 */
package com.raltavan.client.ui.fragment.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;

public class MyScheduleFragment$$ViewBinder<T extends MyScheduleFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method in the error raised when a required view is
    // absent, so a layout missing any of these ids fails during binding.
    view = finder.findRequiredView(source, R.id.state_view, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.state_view, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.my_schedule_viewpaper, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.my_schedule_viewpaper, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.my_schedule_all_banner, "field 'mAllBanner'");
    target.mAllBanner = finder.castView(view, R.id.my_schedule_all_banner, "field 'mAllBanner'");
    view = finder.findRequiredView(source, R.id.my_schedule_underway_banner, "field 'mUnderwayBanner'");
    target.mUnderwayBanner = finder.castView(view, R.id.my_schedule_underway_banner, "field 'mUnderwayBanner'");
    view = finder.findRequiredView(source, R.id.my_schedule_nocomment_banner, "field 'mNocommentBanner'");
    target.mNocommentBanner = finder.castView(view, R.id.my_schedule_nocomment_banner, "field 'mNocommentBanner'");
    view = finder.findRequiredView(source, R.id.my_schedule_all_layout, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that come in too quickly after the last one, so a
    // double tap on a tab reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.my_schedule_underway_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.my_schedule_nocomment_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the six view fields are cleared; the click listeners stay on their views, which hold the
   * target until those views are released.
   */
  @Override public void unbind(T target) {
    target.mStateView = null;
    target.mContent = null;
    target.mViewPager = null;
    target.mAllBanner = null;
    target.mUnderwayBanner = null;
    target.mNocommentBanner = null;
  }
}
