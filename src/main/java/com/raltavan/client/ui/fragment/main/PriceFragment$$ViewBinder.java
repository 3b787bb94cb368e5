/*
 * Looks up the required price list view in the given source and stores it in PriceFragment's
 * mListView on bind, then clears that field on unbind.
 */
package com.raltavan.client.ui.fragment.main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.raltavan.client.R;

public class PriceFragment$$ViewBinder<T extends PriceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.price_listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
