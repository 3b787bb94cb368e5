/*
 * Runs a paged list screen on top of AsyncFragment. Once the network check passes,
 * onCreateContentViewAsync gets an adapter from the subclass, hands it this fragment as its scroll
 * and data-request listener, and issues an INIT request. beforeRequest and afterRequest switch the
 * loading UI for each action: hidden content for INIT, the swipe spinner for REFRESH, the footer
 * for LOAD_MORE and a progress dialog for UPDATE. ensureListView builds the ListView, swipe layout
 * and footer on the first successful INIT and builds them again after onDestroyView, while the
 * adapter is kept.
 */
package com.raltavan.mybframe;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltavan.mybframe.adapter.ListRetrofitAdapter;
import com.raltavan.mybframe.constant.ListFooterStatus;
import com.raltavan.mybframe.constant.LoadMoreType;
import com.raltavan.mybframe.constant.RestAction;
import com.raltavan.mybframe.listener.OnDataRequestListener;
import com.raltavan.mybframe.rest.RestError;
import com.raltavan.mybframe.util.NetworkUtil;
import com.raltavan.mybframe.util.ToastUtil;
import com.raltavan.mybframe.widget.ListViewFooter;
import com.raltavan.mybframe.widget.SwipeRefresh.ListSwipeRefreshLayout;
import com.raltavan.mybframe.widget.SwipeRefresh.SwipeRefreshHelper;

public abstract class BaseListFragment<model> extends AsyncFragment //
		implements     //
		SwipeRefreshHelper.RefreshListener, //
		AbsListView.OnScrollListener, //
		OnDataRequestListener, //
		ListViewFooter.OnFooterClickListener {

	// 默认是自动加载更多
	private LoadMoreType loadMoreType = LoadMoreType.AUTO;
	/**
	 * AUTO, the default, loads more when the footer scrolls into view. CLICK loads more only when
	 * the footer is tapped.
	 */
	protected void setLoadMoreType(LoadMoreType loadMoreType) {
		this.loadMoreType = loadMoreType;
	}

	/**
	 * Error View（由AsyncFragment提供）点击事件，重新请求data
	 * */
	@Override
	public void onRetry() {
		// A null adapter means onCreateContentViewAsync never ran, for example because the first
		// network check failed, so the whole setup starts again. Otherwise only INIT is repeated.
		showLoadingContent();
		if (mAdapter == null) {
			// 首次加载时无网络，Adapter尚未创建
			prepareContentView();
		} else {
			request(RestAction.INIT);
		}
	}

	@Override
	public void onFooterClick(ListFooterStatus curFooterStatus) {
		// 点击加载更多
		if (loadMoreType == LoadMoreType.CLICK) {
			request(RestAction.LOAD_MORE);
		}
	}

	// 滑动到底部的时候，判断是否需要自动下载
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (loadMoreType == LoadMoreType.AUTO && isScrollEnd()) {
			request(RestAction.LOAD_MORE);
		}
	}

	/**
	 * Counts the list as at its end when the footer's position equals the last visible position.
	 * With 20 items the footer is position 20, so the end is reached once position 20 is visible.
	 * Any exception during the lookup counts as not at the end.
	 */
	private boolean isScrollEnd() {
		boolean isScrollEnd = false;
		try {
			if (getListView().getPositionForView(mFooterView) == getListView().getLastVisiblePosition()) {
				isScrollEnd = true;
			}
		} catch (Exception e) {
			// 取位置失败时视为未到底部
		}
		return isScrollEnd;
	}

	// 滑动时
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

	/**
	 * Reference to mHandler.
	 *请求设置焦点时，保存指向mHandler的关系
	 */
	private final Handler mHandler = new Handler();

	/**
	 * Posted after a new list is built. onDestroyView removes it so it cannot run against a
	 * cleared mListView.
	 */
	private final Runnable mRequestFocus = new Runnable() {
		@Override
		public void run() {
			mListView.focusableViewAvailable(mListView);
		}
	};
	
	/**
	 * 列表Adapter
	 */
	private ListRetrofitAdapter<model> mAdapter;

	/**
	 * swipeRefresh
	 * */
	private SwipeRefreshHelper mSwipeRefreshHelper;

	/**
	 * footView
	 */
	private ListViewFooter mFooterView;
    /**
     * listView
     */
	private ListView mListView;

	/**
	 * Builds the list on first access, so it throws IllegalStateException if called before
	 * onCreateView has set the content container.
	 */
	public ListView getListView() {
		ensureListView();
		return mListView;
	}

	public ListRetrofitAdapter<model> getListAdapter() {
		return mAdapter;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 视图重建时，列表和表尾随新的内容容器重新创建
		mHandler.removeCallbacks(mRequestFocus);
		// Clearing these makes the next ensureListView inflate a new list and footer into the new
		// container. mAdapter is kept and attached to that new list.
		mListView = null;
		mFooterView = null;
	}

	/**
	 * Shows the spinner and disables the swipe gesture so no second pull can start. setRefreshEnd
	 * re-enables it in afterRequest.
	 */
	private void setRefreshing() {
		mSwipeRefreshHelper.setRefreshing(true);
		mSwipeRefreshHelper.setEnabled(false);
	}

	private void setRefreshEnd() {
		mSwipeRefreshHelper.setRefreshing(false);
		mSwipeRefreshHelper.setEnabled(true);
	}

	protected void setFooterStatus(ListFooterStatus state) {
		if (mFooterView != null) {
			mFooterView.setFooterStatus(state);
		}
	}

	protected void hideFooterView() {
		if (mFooterView != null) {
			mFooterView.hide();
		}
	}

	/**
	 *
	 * 该回调是刷新的监听事件
	 * */
	@Override
	public void onRefreshStarted() {
		request(RestAction.REFRESH);
	}

	@Override
	public void beforeRequest(RestAction action) {
		if (action == RestAction.INIT) {
			if (mContentContainer != null) {
				mContentContainer.setVisibility(View.GONE);
			}
		} else if (action == RestAction.REFRESH) {
			setRefreshing();
		} else if (action == RestAction.LOAD_MORE) {
			setFooterStatus(ListFooterStatus.LOADING);
		} else if (action == RestAction.UPDATE) {
			showProgress(mResources.getString(R.string.loading_message));
		}
	}

	@Override
	public void afterRequest(RestAction action, RestError error) {
		// 初始化请求数据
		if (action == RestAction.INIT) {
			if (error != null) {
				setErrorView(error.getType());
			} else {
				ensureListView();
				showRealContent();
			}
		// 下拉刷新
		} else if (action == RestAction.REFRESH) {
			setRefreshEnd();
			if (error != null) {
				ToastUtil.showToast(getActivity(), error.getErrorMessage());
			}
		// 加载更多
		} else if (action == RestAction.LOAD_MORE) {
			hideFooterView();
			if (error != null) {
				ToastUtil.showToast(getActivity(), error.getErrorMessage());
			}
		} else if (action == RestAction.UPDATE) {
			hideProgress();
			if (error != null) {
				setErrorView(error.getType());
			}
		}
	}

	/**
	 * 发起指定类型的请求
	 *
	 * @param action RestAction
	 */
	public void request(RestAction action) {
		// Goes through the adapter, so this expects onCreateContentViewAsync to have set it.
		if (shouldDoRequest(action)) {
			getListAdapter().doRequest(action);
		}
	}

	/**
	 * #Helper
	 * 判断是否应该去请求数据
	 * 条件是 该fragment已添加 / 网络正常
	 * @return true-请求数据 false-不需要请求
	 */
	private boolean shouldDoRequest(RestAction action) {
		// Returns false when the fragment is not attached, so late callbacks start no request.
		// With no connection it also shows a toast and, for REFRESH, stops the spinner, since no
		// request is issued that would end it.
		boolean shouldRequest = false;
		if (isAdded()) {
			// 网络状态不好时，下拉刷新需要隐藏刷新图标
			if (!NetworkUtil.checkConnection(getActivity())) {
				if (action == RestAction.REFRESH) {
					mSwipeRefreshHelper.setRefreshing(false);
				}
				ToastUtil.showToast(getActivity(), "网络错误，请检查网络连接");
			} else {
				shouldRequest = true;
			}
		}
		return shouldRequest;
	}

	// ------------------ 自动请求网络数据
	
	/**
	 * #Override From AsyncFragment
	 * 异步初始化view和load数据
	 */
	@Override
	public void onCreateContentViewAsync() {
		// 由子类创建新的Adapter
		setListAdapter(onCreateListAdapter());
		// mAdapter is set even though no list exists yet, so INIT can run before any ListView is
		// built.
		mAdapter.setOnScrollListener(this);
		mAdapter.setOnDataRequestListener(this);
		request(RestAction.INIT);
	}
	
	/**
	 * #Helper
	 * 初始化listView
	 */
	private void ensureListView() {
		if (mListView == null) {
			if (mContentContainer == null) {
				throw new IllegalStateException("Content view not yet created");
			}
            // Inflated without attaching to the container; addViewToContentContainer adds it just
            // once below.
            ListSwipeRefreshLayout swipeRefreshLayout = (ListSwipeRefreshLayout)mLayoutInflater.inflate(R.layout.base_list_view, mContentContainer, false);
			mListView = (ListView)swipeRefreshLayout.findViewById(R.id.list_view);
			initSwipeRefreshHelper(swipeRefreshLayout);
			// 列表只建一次，随之加入内容容器一次（内容在INIT成功后才显示）
			addViewToContentContainer(swipeRefreshLayout);
			attachListFooterView();
			mListView.setOnItemClickListener(mOnItemClickListener);
			// setListAdapter skips the ListView while it is null. Nulling mAdapter and setting it
			// again passes the existing adapter to the newly built list.
			if (mAdapter != null) {
				ListRetrofitAdapter<model> adapter = mAdapter;
				mAdapter = null;
				setListAdapter(adapter);
			}
            mHandler.post(mRequestFocus);
		}
	}

	private void initSwipeRefreshHelper(SwipeRefreshLayout swipeRefreshLayout) {
		mSwipeRefreshHelper = new SwipeRefreshHelper(getActivity(), swipeRefreshLayout, this);
	}

	private void attachListFooterView() {
		// Reuses an existing footer. onDestroyView nulls it, so a rebuilt list gets a new one.
		if (mFooterView == null) {
			mFooterView = new ListViewFooter(getActivity());
			mFooterView.setOnFooterClickListener(this);
		}
		getListView().addFooterView(mFooterView);
	}

	/**
	 * May be called before the list exists. The adapter is stored and attached later by
	 * ensureListView.
	 */
	public void setListAdapter(ListRetrofitAdapter<model> adapter) {
		mAdapter = adapter;
		if (mListView != null) {
			mListView.setAdapter(adapter);
		}
	}
	
	/**
	 * #Override To Implement
	 * 初始化RetrofitListAdapter，
	 * 子类实现时请手动设置分页的布局
	 *
	 * Implement by the subclass
	 */
	public abstract ListRetrofitAdapter<model> onCreateListAdapter();

	/**
	 * #Override To Implement
	 * 设置ListView的点击事件，
	 *
	 * Implement by the subclass
	 */
	public abstract void onListItemClick(ListView l, View v, int position, long id);

	/**
	 * callback when view is click in the listView
	 * 设置ListView的点击事件，不包括footer
	 */
	private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// 边界检测
			if (position >= getListAdapter().getCount() || v == null) {
				return;
			}
			// 排除表尾
			if (v == mFooterView) {
				return;
			}
			onListItemClick((ListView)parent, v, position, id);
		}
	};

}
