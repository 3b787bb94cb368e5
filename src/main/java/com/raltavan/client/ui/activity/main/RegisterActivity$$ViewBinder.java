/*
 * Binds RegisterActivity's views and click handling once the base activity binder has run. Each
 * required view is looked up by id and cast into its field on the target. The four clickable views
 * get a debouncing listener that forwards to the target's single onClick, which dispatches by view
 * id. unbind calls the base first and then clears the same six fields, so it must pair with a
 * prior bind.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

/**
 * T is bounded by RegisterActivity so the package-private fields and onClick can be assigned and
 * called directly.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends ClientBaseActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so toolbar and other inherited bindings exist before this
    // screen's own views are wired.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.register_account, "field 'mAccount'");
    target.mAccount = finder.castView(view, R.id.register_account, "field 'mAccount'");

    view = finder.findRequiredView(source, R.id.register_verfication, "field 'mVerification'");
    target.mVerification = finder.castView(view, R.id.register_verfication, "field 'mVerification'");

    view = finder.findRequiredView(source, R.id.register_new_pwd, "field 'mNewPwd'");
    target.mNewPwd = finder.castView(view, R.id.register_new_pwd, "field 'mNewPwd'");

    view = finder.findRequiredView(source, R.id.register_get_vercode_layout, "field 'mGetVercodeLayout' and method 'onClick'");
    target.mGetVercodeLayout = finder.castView(view, R.id.register_get_vercode_layout, "field 'mGetVercodeLayout'");
    // The debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.register_confirm_layout, "field 'mConfirmLayout' and method 'onClick'");
    target.mConfirmLayout = finder.castView(view, R.id.register_confirm_layout, "field 'mConfirmLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = finder.castView(view, R.id.toolbar_left_layout, "field 'mLeftLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    // The clause view gets only a click listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.register_clause, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only the field references are nulled; the listeners stay on the views.
    target.mAccount = null;
    target.mVerification = null;
    target.mNewPwd = null;
    target.mGetVercodeLayout = null;
    target.mConfirmLayout = null;
    target.mLeftLayout = null;
  }
}
