/*
 * Home screen that switches between three tabs, keyed 1 (home), 2 (schedule) and 3 (profile) in
 * tabItems. setTabSelected does nothing for an unknown or already focused tab. Otherwise it moves
 * the icon focus, sets the title and toolbar, hides the old fragment and shows or creates the new
 * one, then records currentTab. Fragments are added with their key as tag, which lets onCreate
 * pick them up again after recreation. Schedule, profile and the shop switch need a login and open
 * LoginActivity otherwise.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.entity.MainTabItem;
import com.raltavan.client.ui.activity.ClientTourActivity;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.ui.fragment.main.HomeFragment;
import com.raltavan.client.ui.fragment.main.MyScheduleFragment;
import com.raltavan.client.ui.fragment.main.ProfileFragment;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.mybframe.BaseFragment;
import com.raltavan.mybframe.helper.DoubleClickExitHelper;
import com.raltavan.mybframe.util.PrefUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends ClientBaseActivity {

	private final static String LOG_TAG = MainActivity.class.getSimpleName();

	private Intent mIntent;
	private ApiClient mApiClient;

	private Application mApp;

	private FragmentManager fragmentManager;
	private DoubleClickExitHelper doubleClickExit;
	/**
	 * Each key maps to the tab's icon, images and fragment; the same key is the fragment tag and
	 * the case in renderBarView.
	 */
	private Map<Integer, MainTabItem> tabItems;
	/**
	 * This starts equal to the first tab selected in onCreate, so the first clear and hide find
	 * tab 1 with no fragment yet, or with the one restored with the saved state.
	 */
	private int currentTab = 1;
	private SharedPreferencesUtil mSpUtil;

	@Bind(R.id.home_icon)
	ImageView homeIcon;

	@Bind(R.id.schedule_icon)
	ImageView scheduleIcon;

	@Bind(R.id.profile_icon)
	ImageView profileIcon;

	@Bind(R.id.toolbar_confirm_layout)
	RelativeLayout mConfirmLayout;
	@Bind(R.id.toolbar_confirm)
	TextView mSwitchShop;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		fragmentManager = getSupportFragmentManager();

		mSpUtil = SharedPreferencesUtil.getInstance();

		// Must come before the loop below, which reads tabItems; it hands over homeIcon,
		// scheduleIcon and profileIcon as they stand, so those fields must already be bound.
		prepareTabData();
		// When the activity is recreated from saved state, the fragment manager brings the tab
		// fragments back. They are taken up hidden, so setTabSelected shows the selected one and
		// adds no second one.
		FragmentTransaction restored = fragmentManager.beginTransaction();
		for (Map.Entry<Integer, MainTabItem> tab : tabItems.entrySet()) {
			BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(String.valueOf(tab.getKey()));
			tab.getValue().setFragmentInstance(fragment);
			if (fragment != null) restored.hide(fragment);
		}
		restored.commit();
		setTabSelected(1);

		mSwitchShop.setText(getString(R.string.home_switch));
		mSwitchShop.setVisibility(View.VISIBLE);
		mConfirmLayout.setVisibility(View.VISIBLE);

		mApp = Application.getInstance();
		mApiClient = ApiClient.getInstance();

		doubleClickExit = new DoubleClickExitHelper(this);

		// 首次启动显示引导页，引导页离开时写入is_tour
		if (!PrefUtil.readBoolean(this, ClientTourActivity.IS_TOUR)) startActivity(new Intent(this, ClientTourActivity.class));
	}

	@Override
	protected void onResume () {
		super.onResume();
		try {

			// Re-rendering the bar on each resume picks up a shop name saved while the screen was
			// away, since renderBarView reads it from preferences every time.
			renderBarView(currentTab);

			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause () {
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	/**
	 * 初始化tab数据
	 */
	private void prepareTabData () {
		tabItems = new HashMap<Integer, MainTabItem>(3);

		MainTabItem<HomeFragment> tabHome = new MainTabItem<HomeFragment>(this);
		MainTabItem<MyScheduleFragment> tabOrder = new MainTabItem<MyScheduleFragment>(this);
		MainTabItem<ProfileFragment> tabProfile = new MainTabItem<ProfileFragment>(this);

		tabHome.setFragment(HomeFragment.class);
		tabHome.setIcon(homeIcon);
		tabHome.setImageNormal(getResources().getDrawable(R.drawable.maintab_home_normal));
		tabHome.setImagePressed(getResources().getDrawable(R.drawable.maintab_home_pressed));

		tabOrder.setFragment(MyScheduleFragment.class);
		tabOrder.setIcon(scheduleIcon);
		tabOrder.setImageNormal(getResources().getDrawable(R.drawable.maintab_schedule_normal));
		tabOrder.setImagePressed(getResources().getDrawable(R.drawable.maintab_schedule_pressed));

		tabProfile.setFragment(ProfileFragment.class);
		tabProfile.setIcon(profileIcon);
		tabProfile.setImageNormal(getResources().getDrawable(R.drawable.maintab_profile_normal));
		tabProfile.setImagePressed(getResources().getDrawable(R.drawable.maintab_profile_pressed));

		tabItems.put(1, tabHome);
		tabItems.put(2, tabOrder);
		tabItems.put(3, tabProfile);
	}

	/**
	 * 设置应用内底部栏选中状态
	 * 
	 * @param id
	 */
	private void setTabSelected (int id) {
		// currentTab is updated last because renderTabView and renderContentView use it to find
		// the tab being left.
		if (isNeedChange(id)) {
			renderTabView(id); // 设置TabView
			renderBarView(id); // 设置BarView
			renderContentView(id); // 设置Fragment

			currentTab = id;
		}
	}

	/**
	 * 判断是否需要设置
	 * 
	 * @param id
	 * @return
	 */
	private boolean isNeedChange (int id) {
		if (tabItems.containsKey(id)) {
			// Clicking the tab that is already focused returns false, so nothing is redrawn or
			// recommitted; an id outside 1 to 3 also returns false.
			return !tabItems.get(id).isFocused();
		}

		return false;
	}

	/**
	 * 设置BarView状态
	 * 
	 * @param id
	 */
	private void renderBarView (int id) {
		switch (id) {
		case 1:
			try {
				String shopname = mSpUtil.getShopName(this);
				 ClientLog.logi(LOG_TAG,
				 "renderBarView shopname ="+shopname);
				// Tab 1's title is the saved shop name with label_home as fallback, and only tab 1
				// shows the shop switch.
				if(shopname== null || shopname.equals("")) setTitle(getString(R.string.label_home));
				else setTitle(shopname);
						
				mConfirmLayout.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				// INVISIBLE rather than GONE keeps the layout's space reserved.
				mConfirmLayout.setVisibility(View.INVISIBLE);
				setTitle(getString(R.string.label_schedule));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				mConfirmLayout.setVisibility(View.INVISIBLE);
				setTitle(getString(R.string.label_profile));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * 设置应用内底部栏选中状态
	 * 
	 * @param id
	 */
	private void renderTabView (int id) {
		MainTabItem currentTabItem = tabItems.get(currentTab);
		if (currentTabItem != null) {
			// Clearing the old tab before focusing the new one leaves only the new tab focused; on
			// the first call both are tab 1.
			currentTabItem.clear();
		}

		tabItems.get(id).setFocus();
	}

	/**
	 * 加载Fragment内容
	 * 
	 * @param id
	 */
	private void renderContentView (int id) {
		FragmentTransaction ft = fragmentManager.beginTransaction();

		// 隐藏上一个fragment
		Fragment currentFragment = tabItems.get(currentTab).getFragmentInstance();
		if (currentFragment != null) {
			// Hiding the old fragment and showing or adding the new one go into one transaction,
			// so the switch is committed as a single step.
			ft.hide(currentFragment);
		}

		BaseFragment selectedFragment = tabItems.get(id).getFragmentInstance();

		if (selectedFragment == null) {
			// A tab's fragment is created once, from the class set in prepareTabData, and added to
			// R.id.content with tag "2" for key 2 and so on. Later visits only show it, so it is
			// not rebuilt when switching tabs.
			selectedFragment = (BaseFragment) Fragment.instantiate(this, tabItems.get(id).getFragment().getName());
			tabItems.get(id).setFragmentInstance(selectedFragment);

			ft.add(R.id.content, selectedFragment, String.valueOf(id));
		} else {
			ft.show(selectedFragment);
		}

		ft.commit();
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@OnClick({ R.id.home_layout, R.id.schedule_layout, R.id.profile_layout, R.id.toolbar_confirm_layout })
	public void onTabClick (View v) {
		switch (v.getId()) {
		case R.id.home_layout:
			setTabSelected(1);
			break;
		case R.id.schedule_layout:
			// Tabs 2 and 3 and the shop switch check mApp.getLoginStatus at click time; when it is
			// false the current tab stays and LoginActivity opens.
			if (mApp.getLoginStatus())
				setTabSelected(2);
			else
				toLoginActivity();
			break;
		case R.id.profile_layout:
			if (mApp.getLoginStatus())
				setTabSelected(3);
			else
				toLoginActivity();
			break;
		case R.id.toolbar_confirm_layout:
			if (mApp.getLoginStatus()) {
				mIntent = new Intent(this, ShopActivity.class);
				startActivity(mIntent);
			} else
				toLoginActivity();
			break;
		}
	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is handed wholly to doubleClickExit and its result returned, and the menu key
			// is consumed with true, so neither reaches the superclass.
			return doubleClickExit.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 前往登录界面
	 */
	private void toLoginActivity () {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

}
