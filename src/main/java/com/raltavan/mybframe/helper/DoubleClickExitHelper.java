package com.raltavan.mybframe.helper;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 再按一次退出：第一次按返回键只提示，在间隔内再按一次才关闭Activity。
 */
public class DoubleClickExitHelper {

	// 两次按键的最长间隔（毫秒）
	private static final long EXIT_INTERVAL = 2000;

	private final Activity mActivity;
	private final Handler mHandler = new Handler();
	private boolean isOnKeyBacking;
	private Toast mBackToast;

	/**
	 * Clears the flag when the interval has passed, so the next press prompts again.
	 */
	private final Runnable onBackTimeRunnable = new Runnable() {
		@Override
		public void run() {
			isOnKeyBacking = false;
			if (mBackToast != null) {
				mBackToast.cancel();
			}
		}
	};

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Only the back key is handled; any other key returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (isOnKeyBacking) {
			mHandler.removeCallbacks(onBackTimeRunnable);
			if (mBackToast != null) {
				mBackToast.cancel();
			}
			mActivity.finish();
		} else {
			isOnKeyBacking = true;
			mBackToast = Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT);
			mBackToast.show();
			mHandler.postDelayed(onBackTimeRunnable, EXIT_INTERVAL);
		}
		return true;
	}

}
