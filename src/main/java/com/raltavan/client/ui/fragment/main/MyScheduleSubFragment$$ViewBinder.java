/*
 * Connects the fragment's list view field to the view with id my_schedule_listview when bind runs,
 * failing if that view is missing, and unbind sets the field back to null.
 */
package com.raltavan.client.ui.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import com.raltavan.client.R;

public class  MyScheduleSubFragment$$ViewBinder<T extends  com.raltavan.client.ui.fragment.main.MyScheduleSubFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_schedule_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.my_schedule_listview, "field 'mListView'");
  }

  @Override
  public void unbind(final T target) {
    target.mListView = null;
  }
}
