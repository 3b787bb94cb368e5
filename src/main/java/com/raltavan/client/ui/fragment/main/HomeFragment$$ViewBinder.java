/*
 * Binds the home fragment's view fields by resource id and wires two of those views to the
 * fragment's click handler. bind looks up each id under source with findRequiredView, which
 * carries the quoted field description for its failure report, and then casts the view into the
 * matching field of target. The item and account layouts also get a DebouncingOnClickListener that
 * forwards each tap to target.onClick. unbind nulls every field that bind set, but leaves the
 * click listeners on the views.
 */
package com.raltavan.client.ui.fragment.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarContainer, "field 'mToolbarContainer'");
    target.mToolbarContainer = finder.castView(view, R.id.toolbarContainer, "field 'mToolbarContainer'");
    // The same view is both a field and a click target, so the listener goes on the view that has
    // just been cast into mItemLayout, and the fragment's onClick then tells the two tabs apart by
    // view id.
    view = finder.findRequiredView(source, R.id.home_item_layout, "field 'mItemLayout' and method 'onClick'");
    target.mItemLayout = finder.castView(view, R.id.home_item_layout, "field 'mItemLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_account_layout, "field 'mAccountLayout' and method 'onClick'");
    target.mAccountLayout = finder.castView(view, R.id.home_account_layout, "field 'mAccountLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_slideshowview, "field 'mSlideShowView'");
    target.mSlideShowView = finder.castView(view, R.id.home_slideshowview, "field 'mSlideShowView'");
    view = finder.findRequiredView(source, R.id.home_default_ad, "field 'mDefaultAd'");
    target.mDefaultAd = finder.castView(view, R.id.home_default_ad, "field 'mDefaultAd'");
    view = finder.findRequiredView(source, R.id.home_item_banner_bg, "field 'mItemBannerBg'");
    target.mItemBannerBg = finder.castView(view, R.id.home_item_banner_bg, "field 'mItemBannerBg'");
    view = finder.findRequiredView(source, R.id.home_beautician_banner_bg, "field 'mBeauticianBannerBg'");
    target.mBeauticianBannerBg = finder.castView(view, R.id.home_beautician_banner_bg, "field 'mBeauticianBannerBg'");
    view = finder.findRequiredView(source, R.id.home_item_table, "field 'mItemTable'");
    target.mItemTable = finder.castView(view, R.id.home_item_table, "field 'mItemTable'");
    view = finder.findRequiredView(source, R.id.home_beautician_table, "field 'mBeauticianTable'");
    target.mBeauticianTable = finder.castView(view, R.id.home_beautician_table, "field 'mBeauticianTable'");
    view = finder.findRequiredView(source, R.id.home_listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.home_listview, "field 'mListview'");
  }

  /**
   * This clears each of the ten fields that bind assigned, so none of them can be used again until
   * bind runs once more.
   */
  @Override public void unbind(T target) {
    target.mToolbarContainer = null;
    target.mItemLayout = null;
    target.mAccountLayout = null;
    target.mSlideShowView = null;
    target.mDefaultAd = null;
    target.mItemBannerBg = null;
    target.mBeauticianBannerBg = null;
    target.mItemTable = null;
    target.mBeauticianTable = null;
    target.mListview = null;
  }
}
