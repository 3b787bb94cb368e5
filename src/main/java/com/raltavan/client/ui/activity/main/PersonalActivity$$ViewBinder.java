/*
 * Binds the views of the personal profile screen onto a PersonalActivity and detaches them again.
 * bind lets the base binder handle the shared views first. It then looks up each id in source and
 * casts it into the matching field. It also hooks click listeners that all go to target.onClick,
 * which dispatches by view id. unbind reverses the field assignments made by bind on the same
 * target.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;
import com.raltavan.client.widget.CircleImageView;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> extends ClientBaseActivity$$ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so an absent id stops binding with an error naming the
   * field or method from the description string; the string has no other effect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the shared views and fields are in place before this screen's
    // own views are bound.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.personal_head_img, "field 'mHeadImg'");
    target.mHeadImg = finder.castView(view, R.id.personal_head_img, "field 'mHeadImg'");
    view = finder.findRequiredView(source, R.id.personal_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.personal_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.personal_female, "field 'mFemaleImg'");
    target.mFemaleImg = finder.castView(view, R.id.personal_female, "field 'mFemaleImg'");
    view = finder.findRequiredView(source, R.id.personal_male, "field 'mMaleImg'");
    target.mMaleImg = finder.castView(view, R.id.personal_male, "field 'mMaleImg'");
    view = finder.findRequiredView(source, R.id.personal_birthday, "field 'mBirthday'");
    target.mBirthday = finder.castView(view, R.id.personal_birthday, "field 'mBirthday'");
    view = finder.findRequiredView(source, R.id.personal_mobile, "field 'mMobile'");
    target.mMobile = finder.castView(view, R.id.personal_mobile, "field 'mMobile'");
    view = finder.findRequiredView(source, R.id.personal_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.personal_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.toolbar_confirm, "field 'mToolbarConfirm'");
    target.mToolbarConfirm = finder.castView(view, R.id.toolbar_confirm, "field 'mToolbarConfirm'");
    view = finder.findRequiredView(source, R.id.toolbar_confirm_layout, "field 'mConfirmLayout'");
    target.mConfirmLayout = finder.castView(view, R.id.toolbar_confirm_layout, "field 'mConfirmLayout'");
    // This toolbar layout is both kept in a field and given a click listener, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout' and method 'onClick'");
    target.mToolbarLeftLayout = finder.castView(view, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout'");
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The remaining five layouts are only click targets: no field holds them, so unbind does not
    // touch them or their listeners.
    view = finder.findRequiredView(source, R.id.personal_head_img_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_female_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_male_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_birthday_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_name_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Calls the base unbind, then clears exactly the ten fields that bind assigned, in the same
   * order.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mHeadImg = null;
    target.mName = null;
    target.mFemaleImg = null;
    target.mMaleImg = null;
    target.mBirthday = null;
    target.mMobile = null;
    target.mCity = null;
    target.mToolbarConfirm = null;
    target.mConfirmLayout = null;
    target.mToolbarLeftLayout = null;
  }
}
