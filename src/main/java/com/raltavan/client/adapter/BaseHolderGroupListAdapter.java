/*
 * Base for expandable-list detail screens that hold one data object of type T and a holder of type
 * K. getGroupView and getChildView inflate a default group or cell layout through getView and pass
 * it to the initGroupView and initChildView hooks. Static helpers tag views with a packed
 * section-and-row type, so one shared click listener can tell which cell was tapped.
 */
package com.raltavan.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.raltavan.client.R;

public abstract class BaseHolderGroupListAdapter<T, K> extends BaseExpandableListAdapter {

  /**
   * Stored under its own id key so it does not clash with the plain view tag used for holders.
   */
  private static final int TAG_TYPE = R.id.tag_type;

  public static void setType(View view, int type) {
    view.setTag(TAG_TYPE, type);
  }

  public static void setType(View view, int section, int row) {
    setType(view, BaseHolderGroupListAdapter.getPackedPosition(section, row));
  }

  public static int getSectionType(View view) {
    return getPackedGroup(getType(view));
  }

  public static int getRowType(View view) {
    return getPackedChild(getType(view));
  }

  public static void setTypedClicked(View view, int section, int row,
      View.OnClickListener onClickListener) {
    BaseHolderGroupListAdapter.setType(view, section, row);
    view.setOnClickListener(onClickListener);
  }

  public static void setTypedClicked(View view, int position,
      View.OnClickListener onClickListener) {
    BaseHolderGroupListAdapter.setType(view, position);
    view.setOnClickListener(onClickListener);
  }

  public static int getType(View view) {
    Object object = view.getTag(TAG_TYPE);
    // -1 marks a view that was never given a type.
    return object == null ? -1 : (int) object;
  }

  /**
   * The child takes the low 12 bits, so rows must stay within 0 to 4095. For example, section 2,
   * row 5 packs to 2*4096+5 = 8197. Unpacking gives 8197>>12 = 2 and 8197&0xfff = 5.
   */
  public static int getPackedPosition(int group, int child) {
    return (group << 12) + child;
  }

  public static int getPackedGroup(int pos) {
    return pos >> 12;
  }

  public static int getPackedChild(int pos) {
    return pos & 0xfff;
  }

  protected Context context;
  protected T data;
  protected K holder;

  public BaseHolderGroupListAdapter(Context context) {
    this.context = context;
  }

  public void setData(T data) {
    this.data = data;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return false;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public View getGroupView(int section, boolean isExpanded, View view, ViewGroup parent) {
    return initGroupView(section, isExpanded, getView(R.layout.n_item_common_group, view), parent);
  }

  protected void setGroupTexts(String text) {
  }

  protected View initGroupView(int section, boolean isExpanded, View view, ViewGroup parent) {
    return view;
  }

  @Override
  public long getGroupId(int groupIndex) {
    return groupIndex;
  }

  @Override
  public Object getGroup(int index) {
    return null;
  }

  @Override
  public View getChildView(int section, int row, boolean isLastChild, View view, ViewGroup parent) {
    return initChildView(section, row, isLastChild, getView(R.layout.n_item_common_cell, view),
        parent);
  }

  protected View initChildView(int section, int row, boolean isLastChild, View view,
      ViewGroup parent) {
    return view;
  }

  @Override
  public long getChildId(int groupIndex, int index) {
    return index;
  }

  @Override
  public Object getChild(int groupIndex, int index) {
    return null;
  }

  protected K getHolder(int layoutId, K holder) {
    return holder;
  }

  /**
   * Ignores convertView and inflates a new view on every call. The holder field is then taken from
   * that view's tag or, failing that, from getHolder, and it is overwritten on each call.
   */
  protected View getView(int layoutId, View convertView) {
    convertView = View.inflate(context, layoutId, null);
    holder = (K) convertView.getTag();
    if (holder == null) {
      holder = getHolder(layoutId, holder);
    }
    return convertView;
  }

}
