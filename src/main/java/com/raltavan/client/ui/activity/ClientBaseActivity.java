package com.raltavan.client.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltavan.mybframe.BaseActivity;

/**
 * 客户端所有Activity的基类。setContentView之后自动绑定视图，标题栏（layout/common_toolbar）的
 * 标题和返回区域由这里处理；没有标题栏的布局这两个字段为null。
 */
public class ClientBaseActivity extends BaseActivity {

	/** 标题栏标题 */
	TextView mToolbarTitle;
	/** 标题栏左侧返回区域，默认隐藏 */
	View mToolbarLeftLayout;

	/**
	 * Binds the @Bind fields of the concrete activity (and this class) right after the layout is
	 * set, so no screen calls ButterKnife.bind itself.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ButterKnife.bind(this);
	}

	/**
	 * 设置标题栏标题
	 */
	public void setTitle(String title) {
		if (mToolbarTitle != null) {
			mToolbarTitle.setText(title);
		}
	}

	/**
	 * 显示或隐藏标题栏左侧的返回区域
	 */
	public void showLeft(boolean show) {
		if (mToolbarLeftLayout != null) {
			mToolbarLeftLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 点击返回区域关闭当前页面。Screens that bind toolbar_left_layout themselves replace this
	 * click with their own.
	 */
	void onToolbarLeftClick(View v) {
		finish();
	}

}
