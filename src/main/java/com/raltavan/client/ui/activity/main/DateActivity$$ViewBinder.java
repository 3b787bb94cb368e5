/*
 * Binds the views of DateActivity to its fields and connects four of them to its onClick handler,
 * then clears the same fields again. bind first lets the base binder attach its own views. Then,
 * for each resource id, it looks up the required view in source, casts it to the field's type and
 * stores it on target. The two date tabs and the two toolbar layouts also get a click listener
 * that forwards to target.onClick. unbind undoes bind by letting the base clear its fields and
 * then nulling every field bind set.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

public class DateActivity$$ViewBinder<T extends DateActivity> extends ClientBaseActivity$$ViewBinder<T> {
  /**
   * finder decides how views are looked up in source; the text passed with each lookup only names
   * the field for the error raised when a required view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the base-class fields are filled before this subclass's; an exception there
    // stops the rest of the binding.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.date_solar_year, "field 'mSolarYear'");
    target.mSolarYear = finder.castView(view, R.id.date_solar_year, "field 'mSolarYear'");
    view = finder.findRequiredView(source, R.id.date_solar_month, "field 'mSolarMonth'");
    target.mSolarMonth = finder.castView(view, R.id.date_solar_month, "field 'mSolarMonth'");
    view = finder.findRequiredView(source, R.id.date_solar_day, "field 'mSolarDay'");
    target.mSolarDay = finder.castView(view, R.id.date_solar_day, "field 'mSolarDay'");
    view = finder.findRequiredView(source, R.id.date_lunar_year, "field 'mLunarYear'");
    target.mLunarYear = finder.castView(view, R.id.date_lunar_year, "field 'mLunarYear'");
    view = finder.findRequiredView(source, R.id.date_lunar_month, "field 'mLunarMonth'");
    target.mLunarMonth = finder.castView(view, R.id.date_lunar_month, "field 'mLunarMonth'");
    view = finder.findRequiredView(source, R.id.date_lunar_day, "field 'mLunarDay'");
    target.mLunarDay = finder.castView(view, R.id.date_lunar_day, "field 'mLunarDay'");
    view = finder.findRequiredView(source, R.id.date_solar_calendar_layout, "field 'mSolarCalLayout'");
    target.mSolarCalLayout = finder.castView(view, R.id.date_solar_calendar_layout, "field 'mSolarCalLayout'");
    view = finder.findRequiredView(source, R.id.date_lunar_calender_layout, "field 'mLunarCalLayout'");
    target.mLunarCalLayout = finder.castView(view, R.id.date_lunar_calender_layout, "field 'mLunarCalLayout'");
    // This view is both a field and a click source, so its listener is attached to the same view
    // right after the field is stored.
    view = finder.findRequiredView(source, R.id.date_sloar, "field 'mSolarTxt' and method 'onClick'");
    target.mSolarTxt = finder.castView(view, R.id.date_sloar, "field 'mSolarTxt'");
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap reaches onClick once; all four listeners share target.onClick, which tells the views
    // apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.date_lunar, "field 'mLunarTxt' and method 'onClick'");
    target.mLunarTxt = finder.castView(view, R.id.date_lunar, "field 'mLunarTxt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two containers whose visibility the activity swaps when switching between the solar and
    // lunar wheels.
    view = finder.findRequiredView(source, R.id.yangliLin, "field 'mYangLiLayout'");
    target.mYangLiLayout = finder.castView(view, R.id.yangliLin, "field 'mYangLiLayout'");
    view = finder.findRequiredView(source, R.id.nongliLin, "field 'mNongLiLayout'");
    target.mNongLiLayout = finder.castView(view, R.id.nongliLin, "field 'mNongLiLayout'");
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
    view = finder.findRequiredView(source, R.id.toolbar_confirm_layout, "field 'mToolbarConfirmLayout' and method 'onClick'");
    target.mToolbarConfirmLayout = finder.castView(view, R.id.toolbar_confirm_layout, "field 'mToolbarConfirmLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // mConfirm is bound as a field only, with no listener; clicks are handled through
    // toolbar_confirm_layout instead.
    view = finder.findRequiredView(source, R.id.toolbar_confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.toolbar_confirm, "field 'mConfirm'");
  }

  /**
   * Each field cleared here matches one assigned in bind; a field added to bind needs a matching
   * null here, or the activity keeps holding the view after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSolarYear = null;
    target.mSolarMonth = null;
    target.mSolarDay = null;
    target.mLunarYear = null;
    target.mLunarMonth = null;
    target.mLunarDay = null;
    target.mSolarCalLayout = null;
    target.mLunarCalLayout = null;
    target.mSolarTxt = null;
    target.mLunarTxt = null;
    target.mYangLiLayout = null;
    target.mNongLiLayout = null;
    target.mToolbarLeftLayout = null;
    target.mToolbarConfirmLayout = null;
    target.mConfirm = null;
  }
}
