/*
 * Keeps the open or closed state of swipe rows by adapter position and pushes it onto every
 * SwipeLayout it has registered. Only the record for the current mode is read. The adapter calls
 * initialize for new row views and updateConvertView for recycled ones, and both stamp the
 * layout's position. openItem, closeItem and closeAllExcept change the record, then refreshLayouts
 * applies it again to all shown layouts.
 */
package com.raltavan.client.widget.swipe;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 按adapter位置记录哪些行是打开的，并让显示中的SwipeLayout与之一致。
 * Single模式最多打开一行，Multiple模式可打开多行。
 */
public class SwipeItemManagerImpl implements SwipeItemManagerInterface {

    public enum Mode {
        Single, Multiple
    }

    public static final int INVALID_POSITION = -1;

    private Mode mode = Mode.Single;
    /**
     * Single模式下打开的行
     */
    protected int mOpenPosition = INVALID_POSITION;
    /**
     * Multiple模式下打开的行
     */
    protected Set<Integer> mOpenPositions = new HashSet<Integer>();
    /**
     * 已创建的各行的SwipeLayout
     */
    protected Set<SwipeLayout> mShownLayouts = new HashSet<SwipeLayout>();
    protected BaseAdapter mAdapter;

    /**
     * @param adapter 须实现SwipeAdapterInterface
     */
    public SwipeItemManagerImpl(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * The adapter must implement SwipeAdapterInterface or the cast throws; this returns null when
     * the row has no view with that id.
     */
    private SwipeLayout findLayout(View view, int position) {
        int id = ((SwipeAdapterInterface) mAdapter).getSwipeLayoutResourceId(position);
        return (SwipeLayout) view.findViewById(id);
    }

    /**
     * 新建的行
     */
    public void initialize(View convertView, int position) {
        SwipeLayout layout = findLayout(convertView, position);
        if (layout != null) {
            mShownLayouts.add(layout);
        }
        // Position and open state are applied after the layout is registered, so the new row
        // starts out matching the record.
        updateConvertView(convertView, position);
    }

    /**
     * 复用的行换到了新位置
     */
    public void updateConvertView(View convertView, int position) {
        SwipeLayout layout = findLayout(convertView, position);
        if (layout != null) {
            // Stamping the position here is what lets refreshLayouts and closeAllExcept map a
            // recycled layout back to its current row.
            layout.position = position;
            if (isOpen(position)) {
                layout.open();
            } else {
                layout.close();
            }
        }
    }

    /**
     * 让显示中的各行与记录一致
     */
    private void refreshLayouts() {
        for (SwipeLayout layout : mShownLayouts) {
            if (isOpen(layout.position)) {
                layout.open();
            } else {
                layout.close();
            }
        }
    }

    @Override
    public void openItem(int position) {
        if (mode == Mode.Single) {
            // Replacing the single position and then refreshing closes the row that was open
            // before: opening 5 while 2 is open closes 2.
            mOpenPosition = position;
        } else {
            mOpenPositions.add(position);
        }
        refreshLayouts();
    }

    @Override
    public void closeItem(int position) {
        if (mode == Mode.Single) {
            // Closing a row that is not the open one leaves the record unchanged.
            if (mOpenPosition == position) {
                mOpenPosition = INVALID_POSITION;
            }
        } else {
            mOpenPositions.remove(position);
        }
        refreshLayouts();
    }

    /**
     * 关闭除layout外的所有行；layout本身保持原状
     */
    @Override
    public void closeAllExcept(SwipeLayout layout) {
        // Read before the record is cleared; a null or closed layout leaves every row closed.
        boolean keep = layout != null && layout.isOpen();
        mOpenPosition = INVALID_POSITION;
        mOpenPositions.clear();
        if (keep) {
            // Records only this layout's position again, so in either mode it ends as the one open
            // row.
            openItem(layout.position);
        } else {
            refreshLayouts();
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        List<Integer> items = new ArrayList<Integer>();
        if (mode == Mode.Single) {
            if (mOpenPosition != INVALID_POSITION) {
                items.add(mOpenPosition);
            }
        } else {
            // A new list is built on each call, so callers can change it without touching the
            // record.
            items.addAll(mOpenPositions);
        }
        return items;
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> layouts = new ArrayList<SwipeLayout>();
        for (SwipeLayout layout : mShownLayouts) {
            // Uses each layout's own flag, not the position record.
            if (layout.isOpen()) {
                layouts.add(layout);
            }
        }
        return layouts;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mShownLayouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        if (mode == Mode.Single) {
            return mOpenPosition == position;
        }
        return mOpenPositions.contains(position);
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    /**
     * 切换模式时关闭所有行
     */
    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
        // Passing null clears both records, so no row stays open across a mode change.
        closeAllExcept(null);
    }
}
