/*
 * Connects MainActivity's bottom tab bar and toolbar to the inflated layout after the
 * ClientBaseActivity binder has run. Five views are found by id and cast into fields. Four views
 * get a DebouncingOnClickListener that forwards to target.onTabClick: the toolbar confirm layout
 * and the home, schedule and profile layouts. The three tab layouts only get listeners and are not
 * kept in fields, so unbind nulls just the five fields after the base unbind.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;

public class MainActivity$$ViewBinder<T extends com.raltavan.client.ui.activity.main.MainActivity>
		extends com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder<T> {

	@Override
	public void bind (ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		// homeIcon
		View homeIconView = finder.findRequiredView(source, R.id.home_icon, "field 'homeIcon'");
		target.homeIcon = finder.castView(homeIconView, R.id.home_icon, "field 'homeIcon'");

		// scheduleIcon
		View scheduleIconView = finder.findRequiredView(source, R.id.schedule_icon, "field 'scheduleIcon'");
		target.scheduleIcon = finder.castView(scheduleIconView, R.id.schedule_icon, "field 'scheduleIcon'");

		// profileIcon
		View profileIconView = finder.findRequiredView(source, R.id.profile_icon, "field 'profileIcon'");
		target.profileIcon = finder.castView(profileIconView, R.id.profile_icon, "field 'profileIcon'");

		// mConfirmLayout
		View mConfirmLayoutView = finder.findRequiredView(source, R.id.toolbar_confirm_layout,
				"field 'mConfirmLayout' and method 'onTabClick'");
		// toolbar_confirm_layout is both stored in mConfirmLayout and wired to onTabClick, which
		// is why its lookup message names the field and the method.
		target.mConfirmLayout = finder.castView(mConfirmLayoutView, R.id.toolbar_confirm_layout,
				"field 'mConfirmLayout'");
		mConfirmLayoutView.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick (View p0) {
				target.onTabClick(p0);
			}
		});

		// mSwitchShop
		View mSwitchShopView = finder.findRequiredView(source, R.id.toolbar_confirm, "field 'mSwitchShop'");
		target.mSwitchShop = finder.castView(mSwitchShopView, R.id.toolbar_confirm, "field 'mSwitchShop'");

		// homeLayout
		View homeLayout = finder.findRequiredView(source, R.id.home_layout, "method 'onTabClick'");
		homeLayout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick (View p0) {
				target.onTabClick(p0);
			}
		});

		// scheduleLayout
		View scheduleLayout = finder.findRequiredView(source, R.id.schedule_layout, "method 'onTabClick'");
		scheduleLayout.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick (View p0) {
				target.onTabClick(p0);
			}
		});

		// profileLayout
		View profileLayout = finder.findRequiredView(source, R.id.profile_layout, "method 'onTabClick'");
		profileLayout.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick (View p0) {
				target.onTabClick(p0);
			}
		});
	}

	@Override
	public void unbind (T target) {
		super.unbind(target);

		target.homeIcon = null;
		target.scheduleIcon = null;
		target.profileIcon = null;
		target.mConfirmLayout = null;
		target.mSwitchShop = null;
	}
}
