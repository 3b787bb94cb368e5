/*
 * Binds the schedule screen's views to the activity. bind lets the parent binder handle its own
 * views first, then looks up each required view by resource id, stores it in the matching activity
 * field, and attaches click listeners that forward to either onClick or timeViewTitleClicked.
 * unbind calls the parent unbind and then nulls every field that bind set, so the two methods must
 * stay in step when a view is added or removed.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

/**
 * Generic over the activity type, so the same binder also serves any subclass; views declared in
 * the base activity are bound by the parent binder.
 */
public class ScheduleActivity$$ViewBinder<T extends com.raltavan.client.ui.activity.main.ScheduleActivity> extends ClientBaseActivity$$ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id stops binding at once with the quoted
   * description naming the field and method. The same local view is reused for the field cast and
   * for the listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The item, beautician, back, door, shop, address and confirm-layout views all send their
    // clicks to the one onClick, which dispatches on the view id.
    view = finder.findRequiredView(source, R.id.schedule_item_layout, "field 'mItemLayout' and method 'onClick'");
    target.mItemLayout = finder.castView(view, R.id.schedule_item_layout, "field 'mItemLayout'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one has
    // finished, so a quick double tap is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schedule_beautician_layout, "field 'mBeauticianLayout' and method 'onClick'");
    target.mBeauticianLayout = finder.castView(view, R.id.schedule_beautician_layout, "field 'mBeauticianLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_back_left, "field 'mBackLeft' and method 'onClick'");
    target.mBackLeft = finder.castView(view, R.id.toolbar_back_left, "field 'mBackLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mConfirm gets no listener of its own; confirm taps reach onClick through the enclosing
    // toolbar_confirm_layout bound further down.
    view = finder.findRequiredView(source, R.id.toolbar_confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.toolbar_confirm, "field 'mConfirm'");
    // The title and grid containers are only stored here; the grid cells get their listeners from
    // the activity when it builds them.
    view = finder.findRequiredView(source, R.id.schedule_time_title_layout, "field 'mTimeTitleLayout'");
    target.mTimeTitleLayout = finder.castView(view, R.id.schedule_time_title_layout, "field 'mTimeTitleLayout'");
    view = finder.findRequiredView(source, R.id.schedule_time_layout, "field 'mTimeLayout'");
    target.mTimeLayout = finder.castView(view, R.id.schedule_time_layout, "field 'mTimeLayout'");
    // The six day tabs all route to timeViewTitleClicked, which maps the view id to a day index
    // from 0 to 5.
    view = finder.findRequiredView(source, R.id.schedule_today, "field 'mToday' and method 'timeViewTitleClicked'");
    target.mToday = finder.castView(view, R.id.schedule_today, "field 'mToday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.timeViewTitleClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schedule_tomorrow, "field 'mTomorrow' and method 'timeViewTitleClicked'");
    target.mTomorrow = finder.castView(view, R.id.schedule_tomorrow, "field 'mTomorrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.timeViewTitleClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schedule_after_tomorrow, "field 'mAftertomorrow' and method 'timeViewTitleClicked'");
    target.mAftertomorrow = finder.castView(view, R.id.schedule_after_tomorrow, "field 'mAftertomorrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.timeViewTitleClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schedule_four_date, "field 'mScheduleFourthDate' and method 'timeViewTitleClicked'");
    target.mScheduleFourthDate = finder.castView(view, R.id.schedule_four_date, "field 'mScheduleFourthDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.timeViewTitleClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schedule_five_date, "field 'mScheduleFifthDate' and method 'timeViewTitleClicked'");
    target.mScheduleFifthDate = finder.castView(view, R.id.schedule_five_date, "field 'mScheduleFifthDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.timeViewTitleClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schedule_six_date, "field 'mScheduleSixthDate' and method 'timeViewTitleClicked'");
    target.mScheduleSixthDate = finder.castView(view, R.id.schedule_six_date, "field 'mScheduleSixthDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.timeViewTitleClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schedule_door_layout, "field 'mDoorLayout' and method 'onClick'");
    target.mDoorLayout = finder.castView(view, R.id.schedule_door_layout, "field 'mDoorLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schedule_shop_layout, "field 'mShopLayout' and method 'onClick'");
    target.mShopLayout = finder.castView(view, R.id.schedule_shop_layout, "field 'mShopLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The door and shop select images are display only, and the activity swaps their drawables
    // when a service type is picked.
    view = finder.findRequiredView(source, R.id.schedule_door_select, "field 'mDoorSelect'");
    target.mDoorSelect = finder.castView(view, R.id.schedule_door_select, "field 'mDoorSelect'");
    view = finder.findRequiredView(source, R.id.schedule_shop_select, "field 'mShopSelect'");
    target.mShopSelect = finder.castView(view, R.id.schedule_shop_select, "field 'mShopSelect'");
    view = finder.findRequiredView(source, R.id.schedule_address_layout, "field 'mAddressLayout' and method 'onClick'");
    target.mAddressLayout = finder.castView(view, R.id.schedule_address_layout, "field 'mAddressLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schedule_line_layout, "field 'mLineLayout'");
    target.mLineLayout = finder.castView(view, R.id.schedule_line_layout, "field 'mLineLayout'");
    view = finder.findRequiredView(source, R.id.schedule_item_name, "field 'mItemName'");
    target.mItemName = finder.castView(view, R.id.schedule_item_name, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.schedule_beautician_name, "field 'mBeauticianName'");
    target.mBeauticianName = finder.castView(view, R.id.schedule_beautician_name, "field 'mBeauticianName'");
    view = finder.findRequiredView(source, R.id.schedule_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.schedule_address, "field 'mAddress'");
    // The whole toolbar confirm area takes confirm taps, and onClick turns them into saveOrder.
    view = finder.findRequiredView(source, R.id.toolbar_confirm_layout, "field 'mToolbarConfirmLayout' and method 'onClick'");
    target.mToolbarConfirmLayout = finder.castView(view, R.id.toolbar_confirm_layout, "field 'mToolbarConfirmLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, after the parent has cleared its own, so the activity
   * holds no view references once it is unbound. Listeners already set on the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mItemLayout = null;
    target.mBeauticianLayout = null;
    target.mBackLeft = null;
    target.mConfirm = null;
    target.mTimeTitleLayout = null;
    target.mTimeLayout = null;
    target.mToday = null;
    target.mTomorrow = null;
    target.mAftertomorrow = null;
    target.mScheduleFourthDate = null;
    target.mScheduleFifthDate = null;
    target.mScheduleSixthDate = null;
    target.mDoorLayout = null;
    target.mShopLayout = null;
    target.mDoorSelect = null;
    target.mShopSelect = null;
    target.mAddressLayout = null;
    target.mLineLayout = null;
    target.mItemName = null;
    target.mBeauticianName = null;
    target.mAddress = null;
    target.mToolbarConfirmLayout = null;
  }
}
