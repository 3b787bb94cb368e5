/*
 * Binds the BridgeWebView of HtmlClickActivity. bind runs the parent binder, then finds the
 * required view by id and casts it into mWebView. unbind clears that field after the parent. No
 * listeners are set here, since the activity wires its buttons with findViewById.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

public class HtmlClickActivity$$ViewBinder<T extends com.raltavan.client.ui.activity.main.HtmlClickActivity>
  extends ClientBaseActivity$$ViewBinder<T>
{
  public HtmlClickActivity$$ViewBinder() {}
  
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view = finder.findRequiredView(source, R.id.html_web_view, "field 'mWebView'");
    
    target.mWebView = finder.castView(view, R.id.html_web_view, "field 'mWebView'");
  }
  
  public void unbind(T target)
  {
    super.unbind(target);
    
    target.mWebView = null;
  }
}
