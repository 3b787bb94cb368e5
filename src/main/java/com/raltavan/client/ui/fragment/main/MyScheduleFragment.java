/*
 * Shows the user's orders in three swipeable tabs (all, underway and not commented); each tab has
 * its own service, adapter, backing list, page counter and busy flag. onResume reloads all three
 * tabs from page 1. A pull at the bottom raises the tab's page and appends the result. A pull at
 * the top shows a header, waits 300 ms on a Timer thread, then passes through mHandler on the main
 * thread to reset the page to 1, clear the list and fetch again. Success and failure callbacks end
 * in httpResponseComplete, which removes the header, redraws the list and clears the tab's busy
 * flag.
 */
package com.raltavan.client.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.adapter.MyScheduleAdapter;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.Order;
import com.raltavan.client.service.OrderAllService;
import com.raltavan.client.service.OrderNotCommentService;
import com.raltavan.client.service.OrderUnderwayService;
import com.raltavan.client.widget.PhilListView;
import com.raltavan.mybframe.BaseFragment;
import com.raltavan.mybframe.rest.RestError;
import com.raltavan.mybframe.widget.StateView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyScheduleFragment extends BaseFragment {

	private static final String LOG_TAG = MyScheduleFragment.class.getSimpleName();
	private View mView;
	@Bind(R.id.state_view) StateView mStateView;
	@Bind(R.id.content) LinearLayout mContent;
	@Bind(R.id.my_schedule_viewpaper) ViewPager mViewPager;
	@Bind(R.id.my_schedule_all_banner) ImageView mAllBanner;
	@Bind(R.id.my_schedule_underway_banner) ImageView mUnderwayBanner;
	@Bind(R.id.my_schedule_nocomment_banner) ImageView mNocommentBanner;
	/**
	 * Holds the three list views in pager order; SchedulePagerAdapter keeps this same list and
	 * reuses these views instead of recreating them.
	 */
	private ArrayList<View> mPagesArrayList;
	private int mPosition;
	private PhilListView mAllListView;
	private PhilListView mUnderwayListView;
	private PhilListView mNotcommentListView;
	/** One footer and one header per list, indexed like mIndex */
	private RelativeLayout[] mFooterLayouts = new RelativeLayout[3];
	private LinearLayout[] mHeaderLayouts = new LinearLayout[3];
	private LayoutInflater mInflater;
	private MyScheduleAdapter mAllOrderAdapter;
	private MyScheduleAdapter mUnderwayOrderAdapter;
	private MyScheduleAdapter mNotcommentOrderAdapter;
	private FragmentActivity mFragmentActivity;
	private Intent mIntent;
	private int mLastItem;
	private int firstItem;
	private int mCompanyid;
	/**
	 * Page counters start at 1. A bottom pull raises one, a top pull or onResume resets it to 1,
	 * and an empty or failed response lowers it by one, never below 1.
	 */
	private int mAllPage = 1;
	private int mUnderwayPage = 1;
	private int mNotcommentPage = 1;
	private boolean mResumeFlag = false;
	private int mCount = 0;
	private List<Order> mAllOrderList = new ArrayList<Order>();
	private List<Order> mUnderwayOrderList = new ArrayList<Order>();
	private List<Order> mNocommentOrderList = new ArrayList<Order>();
	/**
	 * Busy flags, one per tab. A pull sets the flag and httpResponseComplete clears it; while it
	 * is set, further top or bottom pulls on that tab are ignored.
	 */
	private boolean mStartAllFlag = false;
	private boolean mStartUnderwayFlag = false;
	private boolean mStartNotcommentFlag = false;
	/**
	 * Index of the selected tab, written by the three select methods.
	 */
	private int mIndex = 0;
	private int mLastIndex = 0;
	/**
	 * One Timer thread delays every pull-down refresh by 300 ms; onDestroy ends it.
	 */
	private Timer mTimer = new Timer();
	private MyTimerTask mTimerTask;
	private ApiClient mApiClient;

	/**
	 * Creates the headers and footers before initViewPager, which attaches the footers to the
	 * lists.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			mView = inflater.inflate(R.layout.fragment_my_schedule, container,
					false);
			mInflater = inflater;
			mFragmentActivity = getActivity();

			// Each list gets its own footer and header, since a view has only one parent. The
			// footer stays on its list, and the header is attached only while its refresh runs.
			for (int i = 0; i < 3; i++) {
				mFooterLayouts[i] = (RelativeLayout) View.inflate(getActivity(),
						R.layout.pulldown_footer, null);
				mHeaderLayouts[i] = (LinearLayout) View.inflate(getActivity(),
						R.layout.custom_listview_header, null);
			}
			// Binding has to happen before initViewPager, because that method uses mViewPager,
			// which is injected here.
			ButterKnife.bind(this, mView);

			// Needs to be set before onResume, whose first reload uses it to create the three
			// services.
			mApiClient = ApiClient.getInstance();

			initViewPager();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mView;
	}

	/**
	 * Every resume discards the loaded pages and fetches page 1 of all three tabs again.
	 */
	@Override
	public void onResume() {
		try {
			// 自动刷新数据
			ClientLog.logi(LOG_TAG, "158 MyScheduleFragment onResume");
			// Sets none of the busy flags, so the three requests run side by side with any pull
			// that has already started.
			requestAllHttp();
			// 统计
			MobclickAgent.onPageStart("MainScreen");
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onResume();
	}

	/**
	 * Closes the analytics page that onResume opened.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	/**
	 * Cancelling the Timer stops its thread, and a refresh task still waiting its 300 ms never
	 * runs.
	 */
	@Override
	public void onDestroy() {
		mTimer.cancel();
		super.onDestroy();
	}

	private void initViewPager() {

		mPagesArrayList = new ArrayList<View>();

		// The list view inside the inflated my_schedule_pager layout becomes the page itself, so
		// it still has that layout as its parent; instantiateItem deals with this.
		mAllListView = (PhilListView) mInflater.inflate(
				R.layout.my_schedule_pager, null).findViewById(
				R.id.my_schedule_pager_listview);
		mAllOrderAdapter = new MyScheduleAdapter(getActivity());
		mAllListView.addFooterView(mFooterLayouts[0]);
		mAllListView.setAdapter(mAllOrderAdapter);
		// The adapter gets the fragment's list object; callbacks append to it and the clear
		// methods empty it, each time followed by notifyDataSetChanged on this adapter.
		mAllOrderAdapter.setOrderList(mAllOrderList);
		mPagesArrayList.add(mAllListView);

		mUnderwayListView = (PhilListView) mInflater.inflate(
				R.layout.my_schedule_pager, null).findViewById(
				R.id.my_schedule_pager_listview);
		mUnderwayOrderAdapter = new MyScheduleAdapter(getActivity());
		mUnderwayListView.addFooterView(mFooterLayouts[1]);
		mUnderwayListView.setAdapter(mUnderwayOrderAdapter);
		mUnderwayOrderAdapter.setOrderList(mUnderwayOrderList);
		mPagesArrayList.add(mUnderwayListView);

		mNotcommentListView = (PhilListView) mInflater.inflate(
				R.layout.my_schedule_pager, null).findViewById(
				R.id.my_schedule_pager_listview);
		mNotcommentOrderAdapter = new MyScheduleAdapter(getActivity());
		mNotcommentListView.setAdapter(mNotcommentOrderAdapter);
		mNotcommentListView.addFooterView(mFooterLayouts[2]);
		mNotcommentOrderAdapter.setOrderList(mNocommentOrderList);
		mPagesArrayList.add(mNotcommentListView);

		// The order of the list views in mPagesArrayList sets pager positions 0, 1 and 2. These
		// must match the tab indexes in loadOrder, onRefreshStarted and httpResponseComplete.
		SchedulePagerAdapter schedulePagerAdapter = new SchedulePagerAdapter(
				mPagesArrayList);
		mViewPager.setAdapter(schedulePagerAdapter);
		// Swipes go through MyOnPageChangeListener, which runs the same select methods as the tab
		// taps.
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mViewPager.setCurrentItem(0);

		// A top pull only shows the header and arms the timer for its tab. The page reset and
		// reload happen later on the UI thread, in onRefreshStarted.
		mAllListView.setOnPullToRefreshListener(new PhilListView.OnPullToRefreshListener() {
			@Override
			public void onTop() {
				try {
					ClientLog.logi(LOG_TAG, "下拉到顶部添加 mStartAllFlag="
							+ mStartAllFlag);
					// While the flag is set, this pull is ignored, which also keeps the header
					// from being added twice.
					if (!mStartAllFlag) {
						ClientLog.logi(LOG_TAG, "onBottom mAllPage="
								+ mAllPage + ",mUnderwayPage=" + mUnderwayPage
								+ ",mNotcommentPage=" + mNotcommentPage
								+ ",mStartAllFlag=" + mStartAllFlag);
						mAllListView.onRefresh(true);
						// httpResponseComplete(0) removes this header again.
						mAllListView.addHeaderView(mHeaderLayouts[0]);
						mAllOrderAdapter.notifyDataSetChanged();
						// Views are not touched here; the reload waits for the timer task to post
						// back to the main thread.
						timerTaskSchedule(0);
						mStartAllFlag = true;

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onBottom() {
				try {
					ClientLog.logi(LOG_TAG, "上拉到尾部追加 mStartAllFlag="
							+ mStartAllFlag);
					// The page must be incremented before loadOrder, because the request sends the
					// current counter. loadOrder is told which tab to load.
					if (!mStartAllFlag) {
						// Paired with onRefresh(false) in httpResponseComplete.
						mAllListView.onRefresh(true);

						ClientLog.logi(LOG_TAG, "onBottom mAllPage="
								+ mAllPage + ",mUnderwayPage=" + mUnderwayPage
								+ ",mNotcommentPage=" + mNotcommentPage
								+ ",mStartAllFlag=" + mStartAllFlag);

						mStartAllFlag = true;
						mAllPage++;

						// mAllPage is now at least 2, so loadOrder adds to the list without
						// clearing it. For example, after onResume the first bottom pull requests
						// page 2, and an empty reply brings the counter back to 1.
						loadOrder(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The same pattern as the all tab, with index 1 and the underway fields.
		mUnderwayListView.setOnPullToRefreshListener(new PhilListView.OnPullToRefreshListener() {

			@Override
			public void onTop() {
				try {
					ClientLog.logi(LOG_TAG, "下拉到顶部添加 mStartUnderwayFlag="
							+ mStartUnderwayFlag);
					if (!mStartUnderwayFlag) {
						mUnderwayListView.onRefresh(true);
						mUnderwayListView.addHeaderView(mHeaderLayouts[1]);
						mUnderwayOrderAdapter.notifyDataSetChanged();
						// The task carries index 1, so the delayed reload resets only
						// mUnderwayPage.
						timerTaskSchedule(1);
						mStartUnderwayFlag = true;

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onBottom() {
				try {
					ClientLog.logi(LOG_TAG, "上拉到尾部追加 mStartUnderwayFlag="
							+ mStartUnderwayFlag);
					if (!mStartUnderwayFlag) {

						mUnderwayListView.onRefresh(true);
						ClientLog.logi(LOG_TAG, "setOnScrollListener mAllPage="
								+ mAllPage + ",mUnderwayPage=" + mUnderwayPage
								+ ",mNotcommentPage=" + mNotcommentPage);
						mStartUnderwayFlag = true;
						// Raised before loadOrder(1) so the request asks for the next page and
						// loadOrder keeps the existing rows.
						mUnderwayPage++;

						loadOrder(1);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The same pattern with index 2 and the not-commented fields.
		mNotcommentListView
				.setOnPullToRefreshListener(new PhilListView.OnPullToRefreshListener() {

					@Override
					public void onTop() {
						try {
							ClientLog.logi(LOG_TAG, "下拉到顶部添加 mStartNotcommentFlag="
									+ mStartNotcommentFlag);
							if (!mStartNotcommentFlag) {
								mNotcommentListView.onRefresh(true);
								mNotcommentListView.addHeaderView(mHeaderLayouts[2]);
								mNotcommentOrderAdapter.notifyDataSetChanged();
								timerTaskSchedule(2);
								mStartNotcommentFlag = true;

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onBottom() {
						try {
							ClientLog.logi(LOG_TAG, "上拉到尾部追加 mStartNotcommentFlag="
									+ mStartNotcommentFlag);
							if (!mStartNotcommentFlag) {

								mNotcommentListView.onRefresh(true);
								ClientLog.logi(LOG_TAG, "setOnScrollListener mAllPage="
										+ mAllPage + ",mUnderwayPage="
										+ mUnderwayPage + ",mNotcommentPage="
										+ mNotcommentPage);
								mStartNotcommentFlag = true;
								// Raised before loadOrder(2) so the request asks for the next page
								// and loadOrder keeps the existing rows.
								mNotcommentPage++;

								loadOrder(2);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * Each pull gets a new TimerTask carrying its tab, because a TimerTask cannot be scheduled
	 * twice. A pending task is not cancelled: it may belong to another tab, whose busy flag
	 * would then never clear. Repeated pulls on one tab are already stopped by its busy flag.
	 */
	private void timerTaskSchedule(int index) {
		if (mTimer != null) {
			mTimerTask = new MyTimerTask(index);
			// run executes on the Timer's own thread, so MyTimerTask only posts a message and
			// leaves views to the main-thread handler.
			mTimer.schedule(mTimerTask, 300);
		}
	}

	/**
	 * Each tab is reset, emptied and fetched in turn; the three requests are then pending
	 * together, and each one finishes in its own httpResponseComplete call.
	 */
	private void requestAllHttp() {
		mAllPage = 1;
		// remove all list data
		clearAllList();
		getAllOrder();

		mUnderwayPage = 1;
		clearUnderwayList();
		getUnderwayOrder();

		mNotcommentPage = 1;
		clearNotcommentList();
		getNotcommentOrder();

	}

	/**
	 * Only the pulled tab's counter is reset. With the counter at 1, loadOrder then clears that
	 * list before fetching.
	 */
	public void onRefreshStarted(int index) {
		try {
			ClientLog.logi(LOG_TAG, "onRefreshStarted mAllPage=" + mAllPage
					+ ",mUnderwayPage=" + mUnderwayPage + ",mNotcommentPage="
					+ mNotcommentPage);
			// Indexes other than 0 to 2 change no counter and fall through loadOrder doing
			// nothing.
			switch (index) {
			case 0:
				mAllPage = 1;
				break;
			case 1:
				mUnderwayPage = 1;
				break;
			case 2:
				mNotcommentPage = 1;
				break;
			}
			loadOrder(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A page of 1 means a fresh load, so the list is cleared first; a higher page appends. For
	 * example, with mUnderwayPage 3, case 1 keeps the rows and requests page 3.
	 */
	private void loadOrder(int index) {
		ClientLog.logi(LOG_TAG, "loadOrder index=" + index + ",mAllPage="
				+ mAllPage + ",mUnderwayPage=" + mUnderwayPage
				+ ",mNotcommentPage=" + mNotcommentPage);
		switch (index) {
		case 0:
			if (mAllPage == 1) {
				// remove all list data
				clearAllList();
			}
			getAllOrder();
			break;
		case 1:
			if (mUnderwayPage == 1) {
				// remove all list data
				clearUnderwayList();
			}
			getUnderwayOrder();
			break;
		case 2:
			if (mNotcommentPage == 1) {
				// remove all list data
				clearNotcommentList();
			}
			getNotcommentOrder();
			break;
		}
	}

	/**
	 * Bound by the generated ViewBinder with debounced listeners on the three tab layouts.
	 */
	@OnClick({ R.id.my_schedule_all_layout, R.id.my_schedule_underway_layout,
			R.id.my_schedule_nocomment_layout })
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.my_schedule_all_layout:
				selectAllOrder();
				break;
			case R.id.my_schedule_underway_layout:
				selectUnderWayOrder();
				break;
			case R.id.my_schedule_nocomment_layout:
				selectNocommentOrder();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tab taps and swipes both end up in these methods. Moving the pager to the page that is
	 * already shown changes nothing, so the repeat coming from onPageSelected only restyles the
	 * banners again.
	 */
	private void selectAllOrder() {
		setAllGreenStyle();
		mViewPager.setCurrentItem(0);
		mIndex = 0;
	}

	private void selectUnderWayOrder() {

		setUnderwayGreenStyle();
		mViewPager.setCurrentItem(1);
		mIndex = 1;
	}

	private void selectNocommentOrder() {

		setNocommentGreenStyle();
		mViewPager.setCurrentItem(2);
		mIndex = 2;
	}

	/**
	 * Redraws the list empty right away, before the new fetch answers.
	 */
	private void clearAllList() {
		mAllOrderList.clear();
		mAllOrderAdapter.notifyDataSetChanged();
	}

	private void clearUnderwayList() {
		mUnderwayOrderList.clear();
		mUnderwayOrderAdapter.notifyDataSetChanged();
	}

	private void clearNotcommentList() {
		mNocommentOrderList.clear();
		mNotcommentOrderAdapter.notifyDataSetChanged();
	}

	/**
	 * Removing a footer that is already gone leaves the list unchanged, so repeated empty replies
	 * can call this safely.
	 */
	private void removeAllFooter() {
		mAllListView.removeFooterView(mFooterLayouts[0]);
	}

	private void removeUnderwayFooter() {
		mUnderwayListView.removeFooterView(mFooterLayouts[1]);
	}

	private void removeNotcommentFooter() {
		mNotcommentListView.removeFooterView(mFooterLayouts[2]);
	}

	/**
	 * The selected tab's banner turns green and the other two turn gray, so exactly one is green
	 * at a time.
	 */
	private void setAllGreenStyle() {
		setBannerGreen(mAllBanner);
		setBannerGray(mUnderwayBanner);
		setBannerGray(mNocommentBanner);
	}

	private void setUnderwayGreenStyle() {
		setBannerGreen(mUnderwayBanner);
		setBannerGray(mAllBanner);
		setBannerGray(mNocommentBanner);
	}

	private void setNocommentGreenStyle() {
		setBannerGreen(mNocommentBanner);
		setBannerGray(mAllBanner);
		setBannerGray(mUnderwayBanner);
	}

	/**
	 * Sets a colour resource as the image, so the banner shows a plain colour strip.
	 */
	private void setBannerGreen(ImageView imageview) {
		imageview.setImageResource(R.color.theme_green);
	}

	private void setBannerGray(ImageView imageview) {
		imageview.setImageResource(R.color.gray_bg);
	}

	// Posts the refresh message of its tab to the UI thread after a pull-down
	class MyTimerTask extends TimerTask {
		/**
		 * Tab index 0 to 2; handleMessage uses it to index mHeaderLayouts.
		 */
		private int mTab;

		MyTimerTask(int tab) {
			mTab = tab;
		}

		/**
		 * Code 2 is the only code handleMessage acts on.
		 */
		public void run() {
			sendMessage(2, mTab);
		}
	}

	/**
	 * A Handler built without a Looper uses the creating thread's Looper, which is the main thread
	 * for a fragment field. Code 2 stamps the header of tab arg1 with the current time and
	 * reloads that tab.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 2:
					((TextView) mHeaderLayouts[msg.arg1]
							.findViewById(R.id.head_lastUpdatedTextView))
							.setText("最近更新:" + new Date().toLocaleString());
					// Runs on the main thread, so clearing the list and changing views here is
					// done on the UI thread.
					onRefreshStarted(msg.arg1);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Called from the Timer thread. Handler.sendMessage queues the message for the handler's
	 * main-thread Looper.
	 */
	private void sendMessage(int which, int tab) {
		try {
			Message message = new Message();
			message.what = which;
			message.arg1 = tab;
			mHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Positions 0, 1 and 2 follow the order of mPagesArrayList.
		 */
		@Override
		public void onPageSelected(int position) {
			ClientLog.logi("page", "pos=" + position);
			switch (position) {
			case 0:
				try {
					ClientLog.logi("MyOnPageChangeListener", "selectAllOrder");
					selectAllOrder();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case 1:
				try {
					ClientLog.logi("MyOnPageChangeListener", "selectUnway");
					selectUnderWayOrder();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					selectNocommentOrder();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}

	}

	/**
	 * Pages are the fixed views in mListViews. destroyItem only detaches a view, and
	 * instantiateItem attaches the same view again.
	 */
	public class SchedulePagerAdapter extends PagerAdapter {

		public List<View> mListViews;

		public SchedulePagerAdapter(List<View> mListViews) {
			super();
			ClientLog.logi("BeauticianPagerAdapter", " mListViews size="
					+ mListViews.size());
			this.mListViews = mListViews;
		}

		/**
		 * The view stays in mListViews, so it can come back later with its list data intact.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ClientLog.logi("instantiateItem", container + " ,position="
					+ position);
			try {
				// A view may have only one parent. The first time, that parent is the inflated
				// my_schedule_pager root, so the view is detached from it before going into the
				// pager.
				if (mListViews.get(position).getParent() == null) {
					((ViewPager) container).addView(
							mListViews.get(position), 0);
				} else {
					((ViewGroup) (mListViews.get(position)).getParent())
							.removeView(mListViews.get(position));
					((ViewPager) container).addView(
							mListViews.get(position), 0);
				}
			} catch (Exception e) {
				ClientLog.logi("parent=", mListViews.get(position).getParent()
						+ "");
				e.printStackTrace();
			}
			// The view itself is the page key, which isViewFromObject then compares by identity.
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * Requests page mAllPage. Retrofit delivers the callback on the main thread, where it updates
	 * the list and views.
	 */
	public void getAllOrder() {
		OrderAllService orderAllService = mApiClient
				.create(OrderAllService.class);

		orderAllService.getAll(mAllPage, new Callback<List<Order>>() {
			@Override
			public void success(List<Order> orders, Response response) {
				try {
					ClientLog.logi(LOG_TAG,
							"getAll old orders size=" + (orders == null ? null : orders.size()));
					// A null or empty reply means there are no more orders for this page.
					if (orders != null && orders.size() > 0) {
						if (mAllOrderList != null) {
							ClientLog.logi(LOG_TAG, "mOrderList add");
							mAllOrderList.addAll(orders);

							// Only a first page shorter than 5 removes the footer. For example, 3
							// orders on page 1 remove it, while 3 orders on page 2 leave it, and
							// the next bottom pull then gets an empty reply.
							if (orders.size() < 5 && mAllPage == 1) {
								ClientLog
										.logi(LOG_TAG, "getNotcomment removeFooterView");
								removeAllFooter();
							}
						}

						ClientLog.logi(LOG_TAG,
								"getAll new orders size="
										+ mAllOrderList.size());
					} else {
						// Moves the counter back so the next bottom pull asks for the same page
						// again; for example, an empty page 3 sets mAllPage to 2.
						computeAllPage();

						ClientLog.logi(LOG_TAG, "mAllPage=" + mAllPage);
						removeAllFooter();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs in finally, so the busy flag clears even when handling the reply
					// throws.
					httpResponseComplete(0);
				}
			}

			// A failed request also moves the page back, so a failed bottom pull can be retried on
			// the same page.
			@Override
			public void failure(RetrofitError arg0) {
				try {
					ClientLog.logi(LOG_TAG,
							"orderAllService failure=" + arg0.toString());
					computeAllPage();
					httpResponseComplete(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * The same flow as getAllOrder, using mUnderwayPage and tab index 1.
	 */
	public void getUnderwayOrder() {
		try {
			OrderUnderwayService orderUnderwayService = mApiClient
					.create(OrderUnderwayService.class);
			orderUnderwayService.getUnderwayOrder(mUnderwayPage,
					new Callback<List<Order>>() {
						@Override
						public void success(List<Order> orders,
								Response response) {
							ClientLog.logi(LOG_TAG,
									"orderUnderwayService mUnderwayPage="
											+ mUnderwayPage);
							try {
								ClientLog.logi(LOG_TAG,
										"getUnderway old orders size="
												+ (orders == null ? null : orders.size()));
								if (orders != null && orders.size() > 0) {
									if (mUnderwayOrderList != null) {
										ClientLog.logi(LOG_TAG, "mOrderList add");
										mUnderwayOrderList.addAll(orders);
										if (orders.size() < 5
												&& mUnderwayPage == 1) {
											ClientLog
													.logi(LOG_TAG,
															"getNotcomment removeFooterView");
											removeUnderwayFooter();
										}
									}

									ClientLog.logi(LOG_TAG,
											"getUnderway new orders size="
													+ mUnderwayOrderList
															.size());
								} else {
									// An empty or null reply moves mUnderwayPage back one, but not
									// below 1, and removes the footer.
									computeUnderwayPage();
									ClientLog.logi(LOG_TAG, "mUnderwayPage="
											+ mUnderwayPage);
									// remove footer
									removeUnderwayFooter();
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Runs in finally, so mStartUnderwayFlag clears even when handling
								// the reply throws.
								httpResponseComplete(1);
							}

						}

						@Override
						public void failure(RetrofitError arg0) {
							ClientLog.logi(LOG_TAG,
									"orderUnderwayService failure="
											+ arg0.toString());
							computeUnderwayPage();
							httpResponseComplete(1);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same flow as getAllOrder, using mNotcommentPage and tab index 2.
	 */
	public void getNotcommentOrder() {
		try {
			OrderNotCommentService orderNotcommentService = mApiClient
					.create(OrderNotCommentService.class);
			orderNotcommentService.getNotcommentService(mNotcommentPage,
					new Callback<List<Order>>() {
						@Override
						public void success(List<Order> orders,
								Response response) {
							try {

								ClientLog.logi(LOG_TAG,
										"getNotcomment old orders size="
												+ (orders == null ? null : orders.size())
												+ ",mNocommentOrderList="
												+ mNocommentOrderList);
								if (orders != null && orders.size() > 0) {

									if (mNocommentOrderList != null) {
										ClientLog
												.logi(LOG_TAG,
														"getNotcomment add mNotcommentPage=1");
										mNocommentOrderList.addAll(orders);

										// Only a first page shorter than 5 removes this footer. A
										// short later page keeps it.
										if (orders.size() < 5
												&& mNotcommentPage == 1) {
											ClientLog
													.logi(LOG_TAG,
															"getNotcomment removeFooterView");
											removeNotcommentFooter();
										}
									}

									ClientLog.logi(LOG_TAG,
											"getNotcomment new orders size="
													+ mNocommentOrderList
															.size());
								} else {
									// Moves mNotcommentPage back one, but not below 1, so the next
									// bottom pull asks for the same page again.
									computeNotcommentPage();
									ClientLog.logi(LOG_TAG, "getNotcomment="
											+ mNotcommentPage);

									// remove footer
									removeNotcommentFooter();
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								httpResponseComplete(2);
							}
						}

						@Override
						public void failure(RetrofitError arg0) {
							ClientLog
									.logi(LOG_TAG, "getNotcommentOrder failure="
											+ arg0.toString());
							computeNotcommentPage();
							httpResponseComplete(2);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called after each response, whether it succeeded or failed, so any answer replaces the
	 * loading state view with the content.
	 */
	public void setViewPager() {
		try {
			showRealContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showRealContent() {
		mStateView.setVisibility(View.GONE);
		mContent.setVisibility(View.VISIBLE);
	}

	/**
	 * The null checks let this run before binding or after unbind; the content is hidden only if
	 * it is currently visible.
	 */
	public void setErrorView(RestError.Type type) {
		if (mContent != null && mContent.getVisibility() == View.VISIBLE) {
			mContent.setVisibility(View.GONE);
		}

		if (mStateView != null) {
			mStateView.setErrorView(type);
		}

	}

	/**
	 * Passes 0 as the image argument to the two-argument form.
	 */
	public void setEmptyView(CharSequence message) {
		setEmptyView(message, 0);
	}

	public void setEmptyView(CharSequence message, Integer errorImage) {
		if (mContent != null && mContent.getVisibility() == View.VISIBLE) {
			mContent.setVisibility(View.GONE);
		}
		if (mStateView != null) {
			mStateView.setEmptyView(message, errorImage);
		}
	}

	/**
	 * This acts on the tab whose request answered. It swaps the loading placeholder for the
	 * content, stops the refresh indicator, removes the header, redraws the list and clears that
	 * tab's busy flag.
	 */
	private void httpResponseComplete(int index) {
		ClientLog.logi(LOG_TAG, "httpResponseComplete index=" + index);
		// The first tab to answer reveals the content for all three pages.
		setViewPager();
		switch (index) {
		case 0:
			ClientLog.logi(LOG_TAG, "notifyDataSetChanged");
			mAllListView.onRefresh(false);
			mAllListView.removeHeaderView(mHeaderLayouts[0]);
			mAllOrderAdapter.notifyDataSetChanged();
			mStartAllFlag = false;
			break;
		case 1:
			mUnderwayListView.onRefresh(false);
			mUnderwayListView.removeHeaderView(mHeaderLayouts[1]);
			mUnderwayOrderAdapter.notifyDataSetChanged();
			mStartUnderwayFlag = false;
			break;
		case 2:
			mNotcommentListView.onRefresh(false);
			mNotcommentListView.removeHeaderView(mHeaderLayouts[2]);
			mNotcommentOrderAdapter.notifyDataSetChanged();
			mStartNotcommentFlag = false;
			break;

		}
	}

	/**
	 * Used after empty or failed replies. For example, page 2 becomes 1, while page 1 stays 1, so
	 * the counter never drops below 1.
	 */
	private void computeAllPage() {
		if (mAllPage > 1) {
			mAllPage--;
		} else {
			mAllPage = 1;
		}
	}

	private void computeUnderwayPage() {
		if (mUnderwayPage > 1) {
			mUnderwayPage--;
		} else {
			mUnderwayPage = 1;
		}
	}

	private void computeNotcommentPage() {
		if (mNotcommentPage > 1) {
			mNotcommentPage--;
		} else {
			mNotcommentPage = 1;
		}
	}
}
