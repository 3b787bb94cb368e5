/*
 * Base list adapter that keeps the items in a list, builds each row through ViewHolder.get and
 * passes it to the subclass's convert together with a scrolling flag. The constructor makes the
 * adapter the list's own scroll listener. It then tracks whether the list is moving and forwards
 * each scroll event to an optional outside listener. Each mutator changes the items while holding
 * mLock and calls notifyDataSetChanged after leaving the lock, so the list redraws after every
 * change.
 */
package com.raltavan.mybframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import com.raltavan.mybframe.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @filename ListBaseAdapter.java
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter implements OnScrollListener{
	
	protected Context mContext;
	protected final int mItemLayoutId;
    protected LayoutInflater mInflater;
    protected AbsListView mList;
    /**
     * This is the same list object the caller passed in, not a copy. It is never null after
     * construction, because a null argument becomes an empty ArrayList.
     */
    private List<T> mDatas;
    private final Object mLock = new Object();
    
	/**
     * 滚动时不需要绘制图片
     */
	protected boolean isScrolling;
    
	/**
	 * 外部监听器
	 */
	private OnScrollListener scrollListener;
	
	/**
	 * Outside code registers here rather than on the list, because the constructor made this
	 * adapter the list's listener. Events reach this listener after isScrolling has been updated.
	 */
	public void setOnScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener ;
	}
	
	public ListBaseAdapter (AbsListView list, int itemLayoutId) {
		this(list, new ArrayList<T>(), itemLayoutId);
	}

    public ListBaseAdapter (AbsListView list, List<T> datas, int itemLayoutId) {
        mInflater = LayoutInflater.from(list.getContext());
        mDatas = datas == null ? new ArrayList<T>(0) : datas;
        mItemLayoutId = itemLayoutId;
        mList = list;
        mContext = list.getContext();
        // A list keeps a single scroll listener, so a later setOnScrollListener call on the list
        // itself would stop isScrolling from updating.
        mList.setOnScrollListener(this);
    }

    public void add(T elem) {
		synchronized (mLock) {
			mDatas.add(elem);
		}
		notifyDataSetChanged();
	}
    
    public void addAll(List<T> collection) {
		synchronized (mLock) {
			mDatas.addAll(collection);
		}
		notifyDataSetChanged();
	}
    
    public void remove(T elem) {
		synchronized (mLock) {
			mDatas.remove(elem);
		}
		notifyDataSetChanged();
	}
    
    public void clear() {
		synchronized (mLock) {
			mDatas.clear();
		}
		notifyDataSetChanged();
	}
    
    public void clearAndAddAll(List<T> collection) {
		synchronized (mLock) {
		    mDatas.clear();
		    mDatas.addAll(collection);
        }
        notifyDataSetChanged();
	}

    @Override
    public int getCount () {
        return mDatas.size();
    }

    @Override
    public T getItem (int position) {
        // Positions at or past the end give null instead of throwing. For example, with 3 items,
        // position 3 returns null, and convert then receives a null item.
        return (mDatas == null || mDatas.size() <= position) ? null : mDatas.get(position);
    }

    @Override
    public long getItemId (int position) {
        // The id is just the position, so ids change when items are inserted or removed before it.
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder,getItem(position), isScrolling);
        return viewHolder.getConvertView();
    }

    /**
     * @title 具体绘制
     * @return void
     */
    public abstract void convert (ViewHolder holder, T data, boolean isScrolling);

    private ViewHolder getViewHolder (int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(convertView, parent, mItemLayoutId, position);
    }

	@Override
	public void onScrollStateChanged (AbsListView absListView, int scrollState) {
		// Touch scrolling and flinging both set the flag, and only the idle state clears it. Rows
		// built in the meantime receive that flag in convert.
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE) {  
            isScrolling = false;  
	    }else {  
            isScrolling = true;  
	    }
		if(scrollListener != null) {
			scrollListener.onScrollStateChanged(absListView, scrollState);
		}
	}

	@Override
	public void onScroll (AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(scrollListener != null) {
			scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

}
