/*
 * Connects ProfileFragment to its layout. It looks up four views into the fragment's fields and
 * routes clicks on seven views, the head layout among them, to the fragment's single onClick
 * method. bind must run before any of those fields are read, and unbind nulls the four fields
 * afterwards.
 */
package com.raltavan.client.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and its message names the field
   * or method involved. castView casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_head_img_layout, "field 'mHeadLayout' and method 'onClick'");
    target.mHeadLayout = finder.castView(view, R.id.profile_head_img_layout, "field 'mHeadLayout'");
    // DebouncingOnClickListener drops rapid repeated clicks and forwards a click to onClick, which
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_account, "field 'mAccount'");
    target.mAccount = finder.castView(view, R.id.profile_account, "field 'mAccount'");
    view = finder.findRequiredView(source, R.id.profile_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.profile_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.profile_head_img, "field 'mHeadImg'");
    target.mHeadImg = finder.castView(view, R.id.profile_head_img, "field 'mHeadImg'");
    // These six views are bound for clicks only; no field holds them.
    view = finder.findRequiredView(source, R.id.my_account_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_qr_code_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_modify_pwd_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_feedback_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_about_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_quit_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mAccount = null;
    target.mName = null;
    target.mHeadImg = null;
  }
}
