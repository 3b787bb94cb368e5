/*
 * Connects a BeauticianActivity to its inflated layout. bind looks up each view by resource id and
 * stores it in the matching activity field. It also gives seven clickable views a listener that
 * forwards to the activity's single onClick. In both bind and unbind the base activity's binder
 * runs first, so inherited fields are bound, and later cleared, before these. unbind only drops
 * the field references and leaves the click listeners attached to their views. Every lookup here
 * is required, so bind fails when an id is absent from the layout.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;

/**
 * The class is generic over T, so the target can be this activity or a subclass of it. It extends
 * the base activity's binder, which handles the inherited bindings.
 */
public class BeauticianActivity$$ViewBinder<T extends com.raltavan.client.ui.activity.main.BeauticianActivity> extends com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder<T> {
  /**
   * finder performs each lookup in source. The quoted description is only used in the error raised
   * when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One local is reused for every lookup. It holds the raw view so that a listener can still be
    // attached to it after the typed field has been assigned.
    View view;
    // findRequiredView locates the view and castView converts it to the field's declared type. The
    // same pair repeats for each field below.
    view = finder.findRequiredView(source, R.id.beautician_portrait, "field 'mPortrait'");
    target.mPortrait = finder.castView(view, R.id.beautician_portrait, "field 'mPortrait'");
    view = finder.findRequiredView(source, R.id.beautician_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.beautician_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.beautician_schedule_layout, "field 'mScheduleLayout' and method 'onClick'");
    target.mScheduleLayout = finder.castView(view, R.id.beautician_schedule_layout, "field 'mScheduleLayout'");
    // DebouncingOnClickListener ignores a further click that arrives too soon after the last one,
    // so a double tap does not open two screens or send two requests. Every listener here calls
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is declared final so the anonymous listener can capture it. p0 is the clicked
          // view, and onClick switches on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.beautician_listview_like_img, "field 'mLike'");
    target.mLike = finder.castView(view, R.id.beautician_listview_like_img, "field 'mLike'");
    view = finder.findRequiredView(source, R.id.beautician_all_layout, "field 'mAllLayout' and method 'onClick'");
    target.mAllLayout = finder.castView(view, R.id.beautician_all_layout, "field 'mAllLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.beautician_good_layout, "field 'mGoodLayout' and method 'onClick'");
    target.mGoodLayout = finder.castView(view, R.id.beautician_good_layout, "field 'mGoodLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.beautician_middle_layout, "field 'mMiddleLayout' and method 'onClick'");
    target.mMiddleLayout = finder.castView(view, R.id.beautician_middle_layout, "field 'mMiddleLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.beautician_bad_layout, "field 'mBadLayout' and method 'onClick'");
    target.mBadLayout = finder.castView(view, R.id.beautician_bad_layout, "field 'mBadLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.beautician_all, "field 'mAllTxt'");
    target.mAllTxt = finder.castView(view, R.id.beautician_all, "field 'mAllTxt'");
    view = finder.findRequiredView(source, R.id.beautician_good, "field 'mGoodTxt'");
    target.mGoodTxt = finder.castView(view, R.id.beautician_good, "field 'mGoodTxt'");
    view = finder.findRequiredView(source, R.id.beautician_middle, "field 'mMiddleTxt'");
    target.mMiddleTxt = finder.castView(view, R.id.beautician_middle, "field 'mMiddleTxt'");
    view = finder.findRequiredView(source, R.id.beautician_bad, "field 'mBadTxt'");
    target.mBadTxt = finder.castView(view, R.id.beautician_bad, "field 'mBadTxt'");
    view = finder.findRequiredView(source, R.id.beautician_all_banner, "field 'mAllBanner'");
    target.mAllBanner = finder.castView(view, R.id.beautician_all_banner, "field 'mAllBanner'");
    view = finder.findRequiredView(source, R.id.beautician_good_banner, "field 'mGoodBanner'");
    target.mGoodBanner = finder.castView(view, R.id.beautician_good_banner, "field 'mGoodBanner'");
    view = finder.findRequiredView(source, R.id.beautician_middle_banner, "field 'mMiddleBanner'");
    target.mMiddleBanner = finder.castView(view, R.id.beautician_middle_banner, "field 'mMiddleBanner'");
    view = finder.findRequiredView(source, R.id.beautician_bad_banner, "field 'mBadBanner'");
    target.mBadBanner = finder.castView(view, R.id.beautician_bad_banner, "field 'mBadBanner'");
    view = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout' and method 'onClick'");
    target.mToolbarLeftLayout = finder.castView(view, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.beautician_viewpage, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.beautician_viewpage, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.beautician_listview_like, "field 'mLikeTxt'");
    target.mLikeTxt = finder.castView(view, R.id.beautician_listview_like, "field 'mLikeTxt'");
    // This view is bound only for its click and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.beautician_like_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the same nineteen fields that bind assigned. After this, any of these fields read by
   * the activity is null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPortrait = null;
    target.mName = null;
    target.mScheduleLayout = null;
    target.mLike = null;
    target.mAllLayout = null;
    target.mGoodLayout = null;
    target.mMiddleLayout = null;
    target.mBadLayout = null;
    target.mAllTxt = null;
    target.mGoodTxt = null;
    target.mMiddleTxt = null;
    target.mBadTxt = null;
    target.mAllBanner = null;
    target.mGoodBanner = null;
    target.mMiddleBanner = null;
    target.mBadBanner = null;
    target.mToolbarLeftLayout = null;
    target.mViewPager = null;
    target.mLikeTxt = null;
  }
}
