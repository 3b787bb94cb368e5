/*
 * List adapter that adds swipe-to-delete rows on top of BaseArrayAdapter. createView wraps a child
 * of each newly inflated row. It then registers the row with mItemManager, or re-binds a recycled
 * row to its new position. Most public swipe methods delegate to that manager. The two notify
 * methods close the open row in Single mode.
 */
package com.raltavan.client.widget.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltavan.client.R;
import com.raltavan.client.adapter.BaseArrayAdapter;

import java.util.List;

/**
 * Adapter that wraps each new row's ll_swipe child in a SwipeLayout with a right-side delete
 * panel. Open state is kept in mItemManager.
 */
public abstract class BaseSwipeAdapter<T, K> extends BaseArrayAdapter<T, K> implements SwipeItemManagerInterface, SwipeAdapterInterface {
    /**
     * Created with this adapter; holds the open rows and the mode used by the delegating methods
     * below.
     */
    protected SwipeItemManagerImpl mItemManager = new SwipeItemManagerImpl(this);

    public BaseSwipeAdapter(Context c, int resourceId) {
        super(c, resourceId);
    }

    public BaseSwipeAdapter(Context c, int resourceId, List<T> data) {
        super(c, resourceId, data);
    }

    /**
     * createView assigns this id to every SwipeLayout it builds.
     */
    @Override
    public final int getSwipeLayoutResourceId(int position) {
        return R.id.layout_swipe;
    }

    /**
     * Subclasses may override this to pick a different child to wrap. If no child has the id, the
     * row is left unwrapped.
     */
    protected int getWrapLayoutResourceId(int position) {
        return R.id.ll_swipe;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createView(LayoutInflater inflater, int position, View view, ViewGroup root) {
        // Captured before the super call, which hands back a non-null view. Recycled views already
        // hold their SwipeLayout, so wrapping happens only once per view.
        boolean isViewNull = (view == null);
        //具体item内容由子类本身来做
        view = super.createView(inflater, position, view, root);
        if (isViewNull) {
            View v = view.findViewById(getWrapLayoutResourceId(position));
            if (null != v) {
                // The original index is kept so the SwipeLayout takes the wrapped child's slot.
                // The delete panel is added first and the content second.
                ViewGroup parent = (ViewGroup) v.getParent();
                int index = parent.indexOfChild(v);
                parent.removeView(v);
                SwipeLayout swipeLayout = new SwipeLayout(getContext());
                swipeLayout.setId(getSwipeLayoutResourceId(position));
                swipeLayout.addView(inflater.inflate(R.layout.item_right_delete, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                swipeLayout.addView(v);
                parent.addView(swipeLayout, index);
            }
            // New rows are registered with the manager, and recycled rows are updated for the
            // position they now show.
            mItemManager.initialize(view, position);
        } else {
            mItemManager.updateConvertView(view, position);
        }
        return view;
    }

    public void openItem(int position) {
        mItemManager.openItem(position);
    }

    public void closeItem(int position) {
        mItemManager.closeItem(position);
    }

    public void closeAllExcept(SwipeLayout layout) {
        mItemManager.closeAllExcept(layout);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // After a data change the open position may refer to a different item, so it is closed.
        closeOpened();
    }

    private void closeOpened() {
        if (mItemManager.getMode() == SwipeItemManagerImpl.Mode.Single) {
            // INVALID_POSITION means no row is open. Other modes are left unchanged.
            if (mItemManager.mOpenPosition != SwipeItemManagerImpl.INVALID_POSITION) {
                mItemManager.closeItem(mItemManager.mOpenPosition);
            }
        }
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
        closeOpened();
    }

    public List<Integer> getOpenItems() {
        return mItemManager.getOpenItems();
    }

    public List<SwipeLayout> getOpenLayouts() {
        return mItemManager.getOpenLayouts();
    }

    public void removeShownLayouts(SwipeLayout layout) {
        mItemManager.removeShownLayouts(layout);
    }

    public boolean isOpen(int position) {
        return mItemManager.isOpen(position);
    }

    public SwipeItemManagerImpl.Mode getMode() {
        return mItemManager.getMode();
    }

    public void setMode(SwipeItemManagerImpl.Mode mode) {
        this.mItemManager.setMode(mode);
    }
}
