/*
 * Connects the views of ForgetPwdActivity to its layout and wires their clicks. bind first lets
 * the parent binder attach the inherited views. It then looks up six required views by id and
 * casts each one into the matching target field. Three of those views get a debouncing listener
 * that forwards to target.onClick. unbind lets the parent clear its part and then nulls the same
 * six fields, so the fields hold views only between bind and unbind.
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

public class ForgetPwdActivity$$ViewBinder<T extends com.raltavan.client.ui.activity.main.ForgetPwdActivity>
  extends ClientBaseActivity$$ViewBinder<T>
{
  public ForgetPwdActivity$$ViewBinder() {}
  
  /**
   * If an id is missing from source, findRequiredView fails with the quoted description, so a
   * layout that lacks any of these ids stops binding and no field is left silently null.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source) { super.bind(finder, target, source);
    View localView1 = finder.findRequiredView(source, R.id.forget_pwd_account, "field 'mAccount'");
    
    target.mAccount = finder.castView(localView1, R.id.forget_pwd_account, "field 'mAccount'");
    
    View localView2 = finder.findRequiredView(source, R.id.forget_pwd_verfication, "field 'mVerification'");
    
    target.mVerification = finder.castView(localView2, R.id.forget_pwd_verfication, "field 'mVerification'");
    
    View localView3 = finder.findRequiredView(source, R.id.forget_pwd_new_pwd, "field 'mNewPwd'");
    
    target.mNewPwd = finder.castView(localView3, R.id.forget_pwd_new_pwd, "field 'mNewPwd'");
    
    View localView4 = finder.findRequiredView(source, R.id.forget_pwd_get_vercode_layout, "field 'mGetVercodeLayout' and method 'onClick'");
    
    target.mGetVercodeLayout = finder.castView(localView4, R.id.forget_pwd_get_vercode_layout, "field 'mGetVercodeLayout'");
    
    // DebouncingOnClickListener drops a click that arrives too soon after an earlier one, so a
    // fast double tap on the code button reaches onClick only once. All three listeners call the
    // same onClick, and it tells them apart by view id.
    localView4.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    
    View localView5 = finder.findRequiredView(source, R.id.forget_pwd_confirm_layout, "field 'mConfirmLayout' and method 'onClick'");
    
    target.mConfirmLayout = finder.castView(localView5, R.id.forget_pwd_confirm_layout, "field 'mConfirmLayout'");
    
    localView5.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    
    View localView6 = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mLeftLayout' and method 'onClick'");
    
    target.mLeftLayout = finder.castView(localView6, R.id.toolbar_left_layout, "field 'mLeftLayout'");
    
    localView6.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }
  


  /**
   * The parent unbinds first, then each field bound above is cleared so the activity stops
   * pointing at its views. The click listeners stay attached to the views themselves.
   */
  public void unbind(T target)
  {
    super.unbind(target);
    
    target.mAccount = null;
    target.mVerification = null;
    target.mNewPwd = null;
    target.mGetVercodeLayout = null;
    target.mConfirmLayout = null;
    target.mLeftLayout = null;
  }
}
