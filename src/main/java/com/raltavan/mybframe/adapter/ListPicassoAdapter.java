/*
 * Adds Picasso request pausing to the Retrofit-backed list adapter. After the base scroll
 * handling, it resumes requests tagged with the adapter's context while the list is idle or
 * dragged by a finger. It pauses them in any other state, such as a fling. Only Picasso loads
 * tagged with mContext are affected.
 */
package com.raltavan.mybframe.adapter;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @filename ListPicassoAdapter.java
 */
public abstract class ListPicassoAdapter <T> extends ListRetrofitAdapter<T> {
	
	public ListPicassoAdapter(AbsListView list, int itemLayoutId) {
	    super(list, itemLayoutId);
    }
	
	public ListPicassoAdapter(AbsListView list, List<T> datas, int itemLayoutId) {
	    super(list, datas, itemLayoutId);
    }

	@Override
	public void onScrollStateChanged (AbsListView absListView, int scrollState) {
		super.onScrollStateChanged(absListView, scrollState);
        Picasso picasso = Picasso.with(mContext);
        if(scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||
        		scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            picasso.resumeTag(mContext);
        }else {
            picasso.pauseTag(mContext);
        }
	}
	
    protected abstract Picasso getCustomPicasso();
}
