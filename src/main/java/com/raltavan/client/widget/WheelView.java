/*
 * Draws a vertical wheel of adapter item views on its own canvas rather than as child views,
 * reusing one item view for measuring and drawing each row. Dragging and flinging feed pixel
 * distances into scrollByPixels, which keeps a fractional offset within about half an item of the
 * center and steps the current index whenever the offset passes that bound. An OverScroller drives
 * flings and, once motion stops, a short scroll back so the current item sits centered. Item
 * height comes from the first item, and the view asks for that height times the visible item
 * count.
 */
package com.raltavan.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.raltavan.client.widget.wheel.OnWheelChangedListener;
import com.raltavan.client.widget.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动或滑动选择，中间两条线之间的是当前项。
 * 当前项改变时（包括代码调用setCurrentItem）立即同步通知changing listener。
 */
public class WheelView extends View {

    /**
     * 没有adapter时每项的默认高度（dp）
     */
    private static final int DEFAULT_ITEM_HEIGHT_DP = 36;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem = 0;
    private int mVisibleItems = 5;
    private boolean mCyclic = false;
    /**
     * Notified from setCurrentItem on each real index change, in the order added, including every
     * step taken while dragging or flinging.
     */
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    /**
     * 拖动中当前项偏离中心的距离（像素），向下为正
     */
    private float mOffset = 0;
    /**
     * Y of the previous touch event; each move scrolls by the difference from it.
     */
    private float mLastY;
    /**
     * Last position read from mScroller; each animation frame scrolls by the change since it, and
     * it is reset to 0 before each fling or settle scroll because both start from 0.
     */
    private int mLastScrollY;
    private VelocityTracker mVelocityTracker;
    private final OverScroller mScroller;
    private final Paint mLinePaint = new Paint();
    /**
     * 绘制时重复使用的项视图
     */
    private View mItemView;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mLinePaint.setColor(0xFFCCCCCC);
        mLinePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    /**
     * 设置adapter，当前索引不变（调用者随后自己设置当前项）
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        // The cached item view came from the old adapter, so it is dropped to let the new adapter
        // create its own.
        mItemView = null;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 设置当前项。没有adapter或adapter为空时不做任何事；超出范围时取最近的一项。
     * 值改变时同步通知changing listener。
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Example with 10 items: index -3 becomes 0 and index 12 becomes 9.
        index = Math.max(0, Math.min(index, count - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /**
     * 取第index项的视图并量好；width为0时按内容量宽度
     */
    private View measureItem(int index, int width) {
        // The previous view goes back in as the view to reuse; each call overwrites mItemView, so
        // a returned view is valid only until the next measureItem.
        mItemView = mAdapter.getItem(index, mItemView, null);
        mItemView.measure(width == 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The view has no parent, so it is laid out at its measured size here before draw can
        // render it.
        mItemView.layout(0, 0, mItemView.getMeasuredWidth(), mItemView.getMeasuredHeight());
        return mItemView;
    }

    /**
     * 每项的高度（各项都是一行字，取第一项的高度）
     */
    private int getItemHeight() {
        if (getItemsCount() > 0) {
            // Item 0 is re-measured on every call, so onMeasure, onDraw and each scroll step
            // measure it again.
            return measureItem(0, 0).getMeasuredHeight();
        }
        return (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        if (getItemsCount() > 0) {
            // Width follows the current item's content, with the index clamped to the last item.
            width = Math.max(width, measureItem(Math.min(mCurrentItem, getItemsCount() - 1), 0).getMeasuredWidth());
        }
        // With no adapter, 5 visible items of 36 dp on a density 2.0 screen ask for 5 × 72 = 360
        // px, which resolveSize then fits to the parent's limits.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(getItemHeight() * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        // Top of the center slot: height 360 and item height 72 give 144, so the two lines are
        // drawn at 144 and 216.
        float centerTop = (getHeight() - itemHeight) / 2f;
        if (count > 0) {
            // One extra row on each side is drawn so rows sliding in while the offset is non-zero
            // are already painted; 5 visible items draw i from -3 to 3.
            int half = mVisibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = mCurrentItem + i;
                if (mCyclic) {
                    // The double modulo wraps negative indexes: with 10 items, -2 gives ((-2 % 10)
                    // + 10) % 10 = 8.
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                View view = measureItem(index, getWidth());
                canvas.save();
                // Each row sits i item heights from the center slot, shifted by the current drag
                // offset.
                canvas.translate(0, centerTop + i * itemHeight + mOffset);
                view.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, mLinePaint);
    }

    /**
     * 移动dy像素，每过半项就把当前项换成相邻的一项；到了非循环滚轮的两端就停住
     */
    private void scrollByPixels(float dy) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        mOffset += dy;
        // An offset past half an item downward means the previous item is nearer the center: with
        // height 72, offset 50 exceeds 36, so it becomes -22 and the index drops by one.
        while (mOffset > itemHeight / 2f) {
            // At the first item of a non-cyclic wheel the offset is cleared and any running fling
            // stopped, so the wheel cannot be pulled past its end.
            if (!mCyclic && mCurrentItem <= 0) {
                mOffset = 0;
                mScroller.forceFinished(true);
                break;
            }
            mOffset -= itemHeight;
            // Going through setCurrentItem notifies the changing listeners once for each item
            // stepped over.
            setCurrentItem(mCyclic ? (mCurrentItem - 1 + count) % count : mCurrentItem - 1);
        }
        while (mOffset < -itemHeight / 2f) {
            if (!mCyclic && mCurrentItem >= count - 1) {
                mOffset = 0;
                mScroller.forceFinished(true);
                break;
            }
            mOffset += itemHeight;
            setCurrentItem(mCyclic ? (mCurrentItem + 1) % count : mCurrentItem + 1);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the event is not consumed, so a parent can handle it instead.
        if (getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                // Keeps parents such as scroll views from taking over the vertical drag once it
                // has started on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollByPixels(event.getY() - mLastY);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second; the tracker is then recycled and set to null,
                // which computeScroll checks to know the finger is up.
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mLastScrollY = 0;
                // The fling runs from 0 over almost unbounded limits; only the change in getCurrY
                // matters, tracked through mLastScrollY.
                mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; each frame applies the scroller's new position as
        // a pixel delta.
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            scrollByPixels(y - mLastScrollY);
            mLastScrollY = y;
            postInvalidateOnAnimation();
        } else if (mOffset != 0 && mVelocityTracker == null) {
            // 停下后滚回到当前项的位置
            int dy = Math.round(-mOffset);
            // An offset under half a pixel rounds to 0 and is cleared at once instead of starting
            // an empty scroll.
            if (dy == 0) {
                mOffset = 0;
                invalidate();
            } else {
                mLastScrollY = 0;
                // Scrolls by minus the offset, and the frames pass back through scrollByPixels,
                // which brings the offset to about 0: offset 20 gives dy -20.
                mScroller.startScroll(0, 0, 0, dy);
                postInvalidateOnAnimation();
            }
        }
    }
}
