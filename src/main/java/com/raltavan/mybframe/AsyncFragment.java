/*
 * Gives fragments a screen in two parts: a state view that shows loading, error or empty states,
 * and a content container the subclass fills. The lifecycle steps run in order. onAttach keeps an
 * inflater. onCreateView inflates the base layout and finds both views. onViewCreated starts the
 * loading state and registers the fragment for retries. onActivityCreated calls
 * prepareContentView, which either shows a no-network error or hands control to the subclass's
 * onCreateContentViewAsync.
 */
package com.raltavan.mybframe;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltavan.mybframe.rest.RestError;
import com.raltavan.mybframe.util.NetworkUtil;
import com.raltavan.mybframe.widget.StateView;

public abstract class AsyncFragment extends BaseFragment implements StateView.OnRetryListener {

	/**
	 * Kept from onAttach so subclasses can inflate content views outside onCreateView.
	 */
	protected LayoutInflater mLayoutInflater;
	protected FrameLayout mContentContainer;
	private StateView mStateView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mLayoutInflater = LayoutInflater.from(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_layout, container, false);
		mStateView = (StateView) view.findViewById(R.id.state_view);
		mContentContainer = (FrameLayout) view.findViewById(R.id.contentContainer);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mStateView.loading();
		mStateView.setOnRetryListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prepareContentView();
	}

	/**
	 * 检查网络情况，然后加载网络数据
	 * */
	public void prepareContentView() {
		// The network is checked only while isNeedNetwork returns true. A subclass that returns
		// false always goes straight to onCreateContentViewAsync.
		if (isNeedNetwork() && !NetworkUtil.isNetworkAvailable(getActivity())) {
			setErrorView(RestError.Type.NO_NETWORK);
		} else {
			onCreateContentViewAsync();
		}
	}

	/**
	 * 是否需要有网络才可以操作, 默认需要
	 * */
	protected boolean isNeedNetwork() {
		return true;
	}

	/**
	 * The loading state set in onViewCreated is hidden only by showRealContent. Until an
	 * implementation calls that, setErrorView or setEmptyView, the spinner stays up.
	 */
	public abstract void onCreateContentViewAsync();

	protected void addViewToContentContainer(View contentView) {
		if (contentView != null && mContentContainer != null) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mContentContainer.addView(contentView, layoutParams);
		}
	}

	protected void setErrorView(RestError.Type type) {
		// The content is hidden before the state view changes so the two never show together. The
		// null checks make this do nothing before onCreateView.
		if (mContentContainer != null && mContentContainer.getVisibility() == View.VISIBLE) {
			mContentContainer.setVisibility(View.GONE);
		}
		if (mStateView != null) {
			mStateView.setErrorView(type);
		}
	}

	protected void setEmptyView(CharSequence message) {
		// Passes 0 as the image, boxed to an Integer.
		setEmptyView(message, 0);
	}

	protected void setEmptyView(CharSequence message, Integer errorImage) {
		if (mContentContainer != null && mContentContainer.getVisibility() == View.VISIBLE) {
			mContentContainer.setVisibility(View.GONE);
		}
		if (mStateView != null) {
			mStateView.setEmptyView(message, errorImage);
		}
	}

	protected void showLoadingContent() {
		if (mContentContainer != null && mContentContainer.getVisibility() == View.VISIBLE) {
			mContentContainer.setVisibility(View.GONE);
		}
		if (mStateView != null) {
			mStateView.loading();
		}
	}

	/**
	 * This is the only method that makes the content container visible again after it has been
	 * hidden.
	 */
	protected void showRealContent() {
		if (mStateView != null) {
			mStateView.hide();
		}
		if (mContentContainer != null) {
			mContentContainer.setVisibility(View.VISIBLE);
		}
	}

}
