/*
 * Binds the password-change screen's views: each view is looked up in the source by id, cast and
 * stored in a field of the target, and three of them also forward clicks to the target's onClick.
 * Base-class bindings come first in both bind and unbind.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> extends ClientBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so that the base activity's own fields are bound before this screen's fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, quoting this description, when the id is absent from the source, so
    // the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout' and method 'onClick'");
    target.mToolbarLeftLayout = finder.castView(view, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout'");
    // The debouncing listener ignores clicks that come in quick succession, so a fast double tap
    // on a submit view sends one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modify_pwd_old_pwd, "field 'mOldPwd'");
    target.mOldPwd = finder.castView(view, R.id.modify_pwd_old_pwd, "field 'mOldPwd'");
    view = finder.findRequiredView(source, R.id.modify_pwd_new, "field 'mNewPwd'");
    target.mNewPwd = finder.castView(view, R.id.modify_pwd_new, "field 'mNewPwd'");
    view = finder.findRequiredView(source, R.id.toolbar_confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.toolbar_confirm, "field 'mConfirm'");
    view = finder.findRequiredView(source, R.id.toolbar_confirm_layout, "field 'mToolbarConfirmLayout' and method 'onClick'");
    target.mToolbarConfirmLayout = finder.castView(view, R.id.toolbar_confirm_layout, "field 'mToolbarConfirmLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // This view has a click handler but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.modify_pwd_confirm_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mToolbarLeftLayout = null;
    target.mOldPwd = null;
    target.mNewPwd = null;
    target.mConfirm = null;
    target.mToolbarConfirmLayout = null;
  }
}
