/*
 * Wraps a SwipeRefreshLayout. The constructor sets its four colours and routes pull gestures to
 * RefreshListener, and the other methods pass straight through to the layout.
 */
package com.raltavan.mybframe.widget.SwipeRefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.raltavan.mybframe.R;

/**
 * 下拉刷新帮助类：设置刷新颜色，并把下拉事件交给RefreshListener。
 */
public class SwipeRefreshHelper {

	private SwipeRefreshLayout mSwipeRefreshLayout;

	public SwipeRefreshHelper(Context context, SwipeRefreshLayout swipeRefreshLayout, final RefreshListener listener) {
		mSwipeRefreshLayout = swipeRefreshLayout;
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
				R.color.swiperefresh_color3, R.color.swiperefresh_color4);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner keeps running after this call; the listener's code must call
				// setRefreshing(false) when loading ends.
				listener.onRefreshStarted();
			}
		});
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return mSwipeRefreshLayout;
	}

	public void setRefreshing(boolean refreshing) {
		mSwipeRefreshLayout.setRefreshing(refreshing);
	}

	public void setEnabled(boolean enabled) {
		mSwipeRefreshLayout.setEnabled(enabled);
	}

	/**
	 * 下拉刷新监听
	 */
	public interface RefreshListener {

		/**
		 * 用户下拉开始刷新
		 */
		void onRefreshStarted();
	}

}
