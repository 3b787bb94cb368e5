/*
 * Binds the web view and the toolbar back area of HtmlActivity. bind runs the parent binder, looks
 * up both required views by id and casts them into the target's fields. Clicks on the back area go
 * through a debouncing listener to target.onClick. unbind lets the parent clear its part, then
 * nulls both fields.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

public class HtmlActivity$$ViewBinder<T extends com.raltavan.client.ui.activity.main.HtmlActivity>
  extends ClientBaseActivity$$ViewBinder<T>
{
  public HtmlActivity$$ViewBinder() {}
  
  public void bind(ButterKnife.Finder finder, T target, Object source) { super.bind(finder, target, source);
    View localView1 = finder.findRequiredView(source, R.id.html_web_view, "field 'mWebView'");
    
    target.mWebView = finder.castView(localView1, R.id.html_web_view, "field 'mWebView'");
    
    View localView2 = finder.findRequiredView(source, R.id.toolbar_left_layout, "field 'mBackLeftLayout' and method 'onClick'");
    
    target.mBackLeftLayout = finder.castView(localView2, R.id.toolbar_left_layout, "field 'mBackLeftLayout'");
    
    // Only the back area gets a listener here; on this id the activity's onClick finishes the
    // screen.
    localView2.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }
  


  public void unbind(T target)
  {
    super.unbind(target);
    
    target.mWebView = null;
    target.mBackLeftLayout = null;
  }
}
