package com.raltavan.mybframe.widget.SwipeRefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.raltavan.mybframe.R;

/**
 * 包含列表的下拉刷新布局（base_list_view的根布局）。只有列表已滚到顶部时才能下拉刷新。
 */
public class ListSwipeRefreshLayout extends SwipeRefreshLayout {

	public ListSwipeRefreshLayout(Context context) {
		super(context);
	}

	public ListSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Asks the list itself, so the pull starts only at its top even when it is not the direct
	 * child.
	 */
	@Override
	public boolean canChildScrollUp() {
		View listView = findViewById(R.id.list_view);
		if (listView != null) {
			return listView.canScrollVertically(-1);
		}
		return super.canChildScrollUp();
	}

}
