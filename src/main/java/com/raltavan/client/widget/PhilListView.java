/*
 * Watches the touch stream and scroll callbacks of a ListView to decide when to ask its listener
 * for more data. A pull is measured from the y position where the list was first seen at the top
 * during the current gesture, and onTop fires at most once per gesture after the pull passes 60
 * dp. onBottom fires whenever a user scroll, or the moment scrolling stops, leaves the last row
 * visible. The flag set by onRefresh suppresses both callbacks while it is true.
 */
package com.raltavan.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 支持下拉刷新、上拉加载的列表。
 * 列表在顶部时继续往下拉一段距离，回调onTop；滚动到最后一行，回调onBottom。
 * 调用者在开始加载时调用onRefresh(true)，加载结束后调用onRefresh(false)，
 * 其间不再回调。头部、尾部视图由调用者自己添加和移除。
 */
public class PhilListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 下拉超过这个距离（dp）才算一次下拉刷新
     */
    private static final int PULL_DISTANCE_DP = 60;

    private OnPullToRefreshListener mListener;
    private boolean mRefreshing = false;
    private int mScrollState = SCROLL_STATE_IDLE;
    /**
     * 本次手势中到达顶部时的位置，-1表示还没到顶部
     */
    private float mTopStartY = -1;
    /**
     * Set when the pull passes the threshold even if mRefreshing suppressed the callback, so one
     * gesture never fires twice; cleared on each ACTION_DOWN.
     */
    private boolean mTopFired = false;
    private final float mPullDistance;

    public interface OnPullToRefreshListener {
        /**
         * 在顶部下拉
         */
        void onTop();

        /**
         * 滚动到底部
         */
        void onBottom();
    }

    public PhilListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels: 60 dp on a density 2.0 screen is 120 px.
        mPullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        // The view is its own scroll listener, so a caller calling setOnScrollListener would
        // replace it and onBottom would stop firing.
        setOnScrollListener(this);
    }

    public void setOnPullToRefreshListener(OnPullToRefreshListener listener) {
        mListener = listener;
    }

    /**
     * @param refreshing true：开始加载，此后不再回调；false：加载结束
     */
    public void onRefresh(boolean refreshing) {
        mRefreshing = refreshing;
    }

    /**
     * 在dispatchTouchEvent里跟踪手势，行视图消费了按下事件时也能收到
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // If the list is not at the top on touch-down, the start point is picked up later
                // by the first move that finds it there.
                mTopStartY = isAtTop() ? ev.getY() : -1;
                mTopFired = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isAtTop()) {
                    // Leaving the top forgets the start point, so the pull distance restarts from
                    // where the list next reaches the top.
                    mTopStartY = -1;
                } else if (mTopStartY < 0) {
                    mTopStartY = ev.getY();
                } else if (!mTopFired && ev.getY() - mTopStartY > mPullDistance) {
                    mTopFired = true;
                    if (mListener != null && !mRefreshing) {
                        mListener.onTop();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean isAtBottom() {
        // getCount includes header and footer views, so a visible footer as the last item counts
        // as the bottom.
        return getCount() > 0 && getLastVisiblePosition() == getCount() - 1;
    }

    private void checkBottom() {
        if (mListener != null && !mRefreshing && isAtBottom()) {
            mListener.onBottom();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        // 手指拖动或惯性滚动停下时，最后一行可见即加载下一页（行数不满一屏时也能上拉加载）
        if (scrollState == SCROLL_STATE_IDLE) {
            checkBottom();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 只响应用户的滚动，数据刷新引起的布局不触发
        if (mScrollState != SCROLL_STATE_IDLE) {
            checkBottom();
        }
    }
}
