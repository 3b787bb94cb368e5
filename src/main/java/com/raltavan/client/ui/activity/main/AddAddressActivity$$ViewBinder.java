/*
 * Binds the toolbar back layout and the address input of the add-address screen, and routes clicks
 * on the back layout and the save layout to the activity's onClick. Both listeners are Butter
 * Knife debouncing listeners. They ignore a second click that arrives before the first has been
 * handled, so a double tap does not send the address twice.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> extends ClientBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout' and method 'onClick'");
    target.mToolbarLeftLayout = finder.castView(view, R.id.toolbar_left_layout, "field 'mToolbarLeftLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_input, "field 'mAddressInput'");
    target.mAddressInput = finder.castView(view, R.id.address_input, "field 'mAddressInput'");
    // The save layout has no field, so unbind clears only the two bound fields.
    view = finder.findRequiredView(source, R.id.address_save_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mToolbarLeftLayout = null;
    target.mAddressInput = null;
  }
}
