/*
 * Shows an expandable list that keeps all its groups open, with blank spacer rows that can be
 * added above and below the content.
 */
package com.raltavan.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.raltavan.client.util.Utils;

public class GroupListView extends ExpandableListView {

    public GroupListView(Context context) {
        super(context);
    }

    public GroupListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor, the one used when inflating from XML, removes the default group
     * indicator.
     */
    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGroupIndicator(null);
    }

    /**
     * Each layout request first expands every collapsed group, so groups open again even after a
     * user collapses them; with no adapter set it only lays out.
     */
    @Override
    public void requestLayout() {
        ExpandableListAdapter exAdapter = this.getExpandableListAdapter();
        if (exAdapter != null) {
            int size = exAdapter.getGroupCount();
            for (int i = 0; i < size; i++) {
                if (!this.isGroupExpanded(i)) {
                    this.expandGroup(i);
                }
            }
        }
        super.requestLayout();
    }

    /**
     * Builds an empty full-width view whose height is Utils.dip2px of dp; the header uses 20 and
     * the footer 40.
     */
    private View getSpanView(int dp) {
        View view = new View(getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), dp));
        view.setLayoutParams(layoutParams);
        return view;
    }

    public void addFooter() {
        this.addFooterView(getSpanView(40));
    }

    public void addHeader() {
        this.addHeaderView(getSpanView(20));
    }

}
