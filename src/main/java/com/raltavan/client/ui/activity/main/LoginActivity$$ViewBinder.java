/*
 * Connects LoginActivity's view fields and click handling to the inflated layout. bind first lets
 * the ClientBaseActivity binder do its part. It then looks up each of seven views by id and casts
 * it into the matching field. The login layout, register and forget views also get a listener that
 * forwards to target.onClick. unbind runs the base step and then sets all seven fields back to
 * null, so the fields are usable only between bind and unbind.
 */
package com.raltavan.client.ui.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltavan.client.R;
import com.raltavan.client.widget.CircleImageView;

public class LoginActivity$$ViewBinder<T extends com.raltavan.client.ui.activity.main.LoginActivity>
		extends com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder<T> {

	@Override
	public void bind (ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		// mAccount
		View mAccountView = finder.findRequiredView(source, R.id.login_account, "field 'mAccount'");
		target.mAccount = finder.castView(mAccountView, R.id.login_account, "field 'mAccount'");

		// mPwd
		View mPwdView = finder.findRequiredView(source, R.id.login_pwd, "field 'mPwd'");
		target.mPwd = finder.castView(mPwdView, R.id.login_pwd, "field 'mPwd'");

		// mLogin
		View mLoginView = finder.findRequiredView(source, R.id.login_login, "field 'mLogin'");
		target.mLogin = finder.castView(mLoginView, R.id.login_login, "field 'mLogin'");

		// mLoginLayout
		View mLoginLayoutView = finder.findRequiredView(source, R.id.login_login_layout,
				"field 'mLoginLayout' and method 'onClick'");
		target.mLoginLayout = finder.castView(mLoginLayoutView, R.id.login_login_layout,
				"field 'mLoginLayout'");
		// DebouncingOnClickListener drops a click that arrives before the previous debounced click
		// has been cleared on the main thread, so two very quick taps reach onClick once; the same
		// holds for the two listeners below.
		mLoginLayoutView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick (View p0) {
				target.onClick(p0);
			}
		});

		// mRegister
		View mRegisterView = finder.findRequiredView(source, R.id.login_register,
				"field 'mRegister' and method 'onClick'");
		target.mRegister = finder.castView(mRegisterView, R.id.login_register, "field 'mRegister'");
		mRegisterView.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick (View p0) {
				target.onClick(p0);
			}
		});

		// mForget
		View mForgetView = finder.findRequiredView(source, R.id.login_forget_pwd,
				"field 'mForget' and method 'onClick'");
		target.mForget = finder.castView(mForgetView, R.id.login_forget_pwd, "field 'mForget'");
		mForgetView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick (View p0) {
				target.onClick(p0);
			}
		});

		// mHeadImage
		View mHeadImageView = finder.findRequiredView(source, R.id.login_head_img, "field 'mHeadImage'");
		target.mHeadImage = finder.castView(mHeadImageView, R.id.login_head_img, "field 'mHeadImage'");
	}

	@Override
	public void unbind (T target) {
		super.unbind(target);

		target.mAccount = null;
		target.mPwd = null;
		target.mLogin = null;
		target.mLoginLayout = null;
		target.mRegister = null;
		target.mForget = null;
		target.mHeadImage = null;
	}
}
