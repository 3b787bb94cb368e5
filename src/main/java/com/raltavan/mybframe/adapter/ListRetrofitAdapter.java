/*
 * Extends the base adapter with a request cycle. doRequest notifies the listener and then calls
 * the subclass's loadData, which can hand defaultCallback(action) to a Retrofit call. On success,
 * that callback appends or replaces the items depending on the action, stores the paging data read
 * from the response headers and reports afterRequest with no error. On failure, it turns the
 * RetrofitError into a RestError and reports it, leaving the items and the paging untouched.
 */
package com.raltavan.mybframe.adapter;

import android.widget.AbsListView;

import com.raltavan.mybframe.constant.RestAction;
import com.raltavan.mybframe.listener.OnDataRequestListener;
import com.raltavan.mybframe.model.Pagination;
import com.raltavan.mybframe.rest.RestError;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @filename ListRetrofitAdapter.java
 */
public abstract class ListRetrofitAdapter<T> extends ListBaseAdapter<T>{
	
    protected OnDataRequestListener requestListener;

    public void setOnDataRequestListener(OnDataRequestListener requestListener) {
    	this.requestListener = requestListener;
    }
    
    public ListRetrofitAdapter(AbsListView list, int itemLayoutId){
    	super(list, itemLayoutId);
    }
    
    public ListRetrofitAdapter(AbsListView list, List<T> datas, int itemLayoutId) {
		super(list, datas, itemLayoutId);
	}

	/**
	 * The method is final, so beforeRequest always comes before loadData. A listener can start
	 * progress feedback here and end it in afterRequest.
	 */
	public final void doRequest(RestAction action) {
    	if(requestListener != null) {
    		requestListener.beforeRequest(action);
    	}
    	loadData(action);
    }

	private Pagination mPagination;
	
	protected void setPagination(Pagination pagination) {
		mPagination = pagination;
	}
	
	protected Pagination getPagination() {
		return mPagination;
	}
	
	protected boolean hasNextPage() {
		// Before any successful response there is no pagination, so this returns false and
		// getNextPage returns -1.
		return mPagination != null ? mPagination.hasNext() : false;
	}
	
	protected int getNextPage() {
		return mPagination != null ? mPagination.getNext() : -1;
	}
    
    /**
     * @title 加载数据
     * @return void
     */
    protected abstract void loadData(RestAction action);
    
    /**
     * The callback appends the page for LOAD_MORE and replaces the list contents for every other
     * action; it keeps the pagination of the response, then notifies the listener.
     */
    protected Callback<List<T>> defaultCallback(RestAction action) {
    	return new DefaultCallback(action);
    }
    
    private class DefaultCallback implements Callback<List<T>>{
		
		private RestAction action;
		
		public DefaultCallback(RestAction action) {
			this.action = action;
		}

		@Override
		public void success(List<T> data, Response response) {
			if(action == RestAction.LOAD_MORE){
				addAll(data);
			}else{
				clearAndAddAll(data);
            }
			// The pagination is replaced on every success, refreshes included, so it describes the
			// last page received.
			setPagination(new Pagination().from(response));
            if(requestListener != null) {
                requestListener.afterRequest(action, null);
            }
		}

		@Override
		public void failure(RetrofitError error) {
			RestError re = RestError.from(error);
			if(requestListener != null) {
				requestListener.afterRequest(action, re);
			}
		}
    	
    }

}
