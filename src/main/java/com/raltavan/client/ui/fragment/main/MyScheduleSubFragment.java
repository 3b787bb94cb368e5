/*
 * Shows one list of the user's orders, picked by the "index" argument (0, 1 or 2), with
 * pull-to-refresh and load-more on scroll. onCreateView takes the first orders from the arguments
 * and wires up the adapter and scroll listener. onViewCreated then creates the swipe refresh
 * helper that the scroll listener and response handling use. A refresh resets the current list's
 * page counter to 1 and clears the list, while reaching the bottom raises the counter by one. Each
 * request's callback appends results to the shared mOrderList, steps the page back on an empty
 * result or failure, and ends the in-flight state. The inner adapter draws rows from mOrderList by
 * status and sends taps to the schedule or evaluate screen.
 */
package com.raltavan.client.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.Order;
import com.raltavan.client.service.OrderAllService;
import com.raltavan.client.service.OrderNotCommentService;
import com.raltavan.client.service.OrderUnderwayService;
import com.raltavan.client.ui.activity.main.EvaluateActivity;
import com.raltavan.client.ui.activity.main.ScheduleActivity;
import com.raltavan.client.util.DateUtils;
import com.raltavan.client.util.GoPageUtil;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.mybframe.BaseFragment;
import com.raltavan.mybframe.widget.SwipeRefresh.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyScheduleSubFragment extends BaseFragment implements SwipeRefreshHelper.RefreshListener {

	private static final String LOG_TAG = MyScheduleSubFragment.class.getSimpleName();
	/**
	 * Filled by ButterKnife.bind in onCreateView from my_schedule_listview and set back to null by
	 * the binder's unbind.
	 */
	@Bind(R.id.my_schedule_listview)
	ListView mListView;
	/**
	 * The one list the adapter reads. onCreateView replaces it with the arguments' list, which may
	 * be null, and each response then appends to it or replaces it. The adapter reads this field
	 * on every call, so a reassignment shows on the next notifyDataSetChanged.
	 */
	private List<Order> mOrderList = new ArrayList<>();

	private MyScheduleAdapter mScheduleAdapter;
	private SharedPreferencesUtil mSpUtil;
	/**
	 * Picks the page counter and service every load uses: 0 uses OrderAllService with mAllPage, 1
	 * uses OrderUnderwayService with mUnderwayPage, and 2 uses OrderNotCommentService with
	 * mNotcommentPage. Any other value makes loading and paging do nothing.
	 */
	private int mIndex = 0;
	private ApiClient mApiClient;

	/**逐级page*/
	private int mAllPage = 1;
	/**
	 * Each counter holds the last page asked for in its list and starts at 1. Only the counter
	 * that matches mIndex is ever changed.
	 */
	private int mUnderwayPage = 1;
	private int mNotcommentPage = 1;

	/**
	 * Footer row at the end of the list. It is added only when the first orders number more than
	 * five, and it is removed once a page comes back empty.
	 */
	private RelativeLayout mFooterLayout;

	/**
	 * Created in onViewCreated, which runs after onCreateView, so it is null until then. The
	 * scroll listener and httpResponseComplete both call it.
	 */
	private SwipeRefreshHelper mSwipeRefreshHelper;
	
	/**
	 * False for the first onResume, so the orders passed in the arguments are shown without a
	 * request. Every later onResume starts a full refresh.
	 */
	private boolean mFlagFirst = false;
	/**
	 * True while a scroll-triggered page request is in flight, so further scrolls to the bottom
	 * don't start a second request; swipe refresh is disabled meanwhile. httpResponseComplete
	 * clears it and enables swipe refresh again.
	 */
	private boolean mFlagStart = false;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = null;
		// An exception during setup is only printed. The view is still returned, and it is null if
		// inflation itself threw.
		try {
			mView = inflater.inflate(R.layout.fragment_myschedule_listview, container, false);
			ButterKnife.bind(this, mView);

			mSpUtil = SharedPreferencesUtil.getInstance();

			Bundle bundle = getArguments();
			// Both "orders" and "index" come from the arguments. A missing bundle throws here, and
			// the catch below handles it.
			mOrderList = (List<Order>) bundle.getSerializable("orders");
			mIndex = bundle.getInt("index");
			mScheduleAdapter = new MyScheduleAdapter(getActivity());
			// Inflated without a parent so it can be added as a list footer. Once added it counts
			// as a list item, so view.getCount in the scroll check includes it.
			mFooterLayout = (RelativeLayout) View.inflate(getActivity(), R.layout.pulldown_footer, null);
			// Example: six orders from the arguments add the footer, while five or fewer leave it
			// off.
			if (mOrderList != null && mOrderList.size() > 5) {
				mListView.addFooterView(mFooterLayout);
			}
			mListView.setAdapter(mScheduleAdapter);

			mApiClient = ApiClient.getInstance();

			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// 当不滚动时
					try {

						// Asks for the next page only when scrolling stops with the last position
						// in view and no page request is pending. Because getCount includes the
						// footer when it is present, the footer itself must then be visible.
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							if (view.getLastVisiblePosition() == (view.getCount() - 1) && !mFlagStart) {
								ClientLog.logi(LOG_TAG, "setOnScrollListener mAllPage=" + mAllPage + ",mUnderwayPage="
										+ mUnderwayPage + ",mNotcommentPage=" + mNotcommentPage);
								// Raises only the current list's counter before the request. For
								// example, with mIndex 1 and mUnderwayPage at 2, the request asks
								// for page 3.
								switch (mIndex) {
								case 0:
									mAllPage++;
									break;
								case 1:
									mUnderwayPage++;
									break;
								case 2:
									mNotcommentPage++;
									break;
								default:
									break;
								}
								mFlagStart = true;
								mSwipeRefreshHelper.setEnabled(false);
								loadOrder();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Needs the view that onCreateView returned, and finds the swipe layout inside it.
		SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.my_schedule_swipefresh);
		mSwipeRefreshHelper = new SwipeRefreshHelper(getActivity(), refreshLayout, this);
	}

	/**
	 * Called by the swipe helper on a pull and by onResume. Setting the current page back to 1
	 * makes loadOrder empty the list before it fetches page 1, so the list is replaced rather than
	 * appended to.
	 */
	@Override
	public void onRefreshStarted() {
		try {
			ClientLog.logi(LOG_TAG, "onRefreshStarted mAllPage=" + mAllPage + ",mUnderwayPage=" + mUnderwayPage
					+ ",mNotcommentPage=" + mNotcommentPage);
			switch (mIndex) {
			case 0:
				mAllPage = 1;
				break;
			case 1:
				mUnderwayPage = 1;
				break;
			case 2:
				mNotcommentPage = 1;
				break;
			default:
				break;
			}
			loadOrder();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 主布局设置，刷新开始
	 */
	private void setRefreshing() {
		mSwipeRefreshHelper.setRefreshing(true);
		mSwipeRefreshHelper.setEnabled(false);
	}

	/**
	 * 主布局设置，刷新结束
	 */
	private void setRefreshEnd() {
		mSwipeRefreshHelper.setRefreshing(false);
		mSwipeRefreshHelper.setEnabled(true);
	}

	@Override
	public void onResume() {
		try {
			ClientLog.logi(LOG_TAG, "183 MyScheduleSubFragment onResume");
			if (mFlagFirst) {
				onRefreshStarted();
			} else {
				mFlagFirst = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}
	/**
	 * Sends the request for mIndex. When that list's page is 1, the rows are cleared and the
	 * adapter is told at once, so the screen stays empty until page 1 arrives. For later pages the
	 * existing rows stay and new results are appended.
	 */
	private void loadOrder() {
		ClientLog.logi(LOG_TAG, "loadOrder mIndex=" + mIndex + ",mAllPage=" + mAllPage + ",mUnderwayPage="
				+ mUnderwayPage + ",mNotcommentPage=" + mNotcommentPage);
		switch (mIndex) {
		case 0:
			if (mAllPage == 1 && mOrderList != null) {
				mOrderList.clear();
				mScheduleAdapter.notifyDataSetChanged();
				ClientLog.logi(LOG_TAG, "mOrderList clear ,mFlagFirst = " + mFlagFirst);
			}
			getAllOrder();
			break;
		case 1:
			if (mUnderwayPage == 1 && mOrderList != null) {
				mOrderList.clear();
				mScheduleAdapter.notifyDataSetChanged();
				ClientLog.logi(LOG_TAG, "mOrderList clear ,mFlagFirst = " + mFlagFirst);
			}
			getUnderwayOrder();
			break;
		case 2:
			if (mNotcommentPage == 1 && mOrderList != null) {
				mOrderList.clear();
				mScheduleAdapter.notifyDataSetChanged();
				ClientLog.logi(LOG_TAG, "mOrderList clear ,mFlagFirst = " + mFlagFirst);
			}
			getNotcommentOrder();
			break;
		default:
			break;
		}

	}

	/**
	 * 全部
	 */
	public void getAllOrder() {
		try {
			ClientLog.logi(LOG_TAG, "getAllOrder Starts!!!!");
			OrderAllService orderAllService = mApiClient.create(OrderAllService.class);
			// The callback runs after the response arrives and adds to whatever mOrderList holds
			// at that moment.
			orderAllService.getAll(mAllPage, new Callback<List<Order>>() {
				@Override
				public void success(List<Order> orders, Response response) {
					try {
						ClientLog.logi(LOG_TAG, "getAll old orders size=" + (orders == null ? null : orders.size()));
						// A non-empty page is appended, or it becomes the list if the list is
						// null. A null or empty page means there is nothing more: the counter
						// steps back and the footer is removed. Example: mAllPage went from 2 to
						// 3, page 3 is empty, so it returns to 2 and the next bottom scroll asks
						// for 3 again.
						if (orders != null && orders.size() > 0) {
							if (mOrderList != null) {
								ClientLog.logi(LOG_TAG, "mOrderList add");
								mOrderList.addAll(orders);
							} else {
								ClientLog.logi(LOG_TAG, "mOrderList =");
								mOrderList = orders;
							}
							ClientLog.logi(LOG_TAG, "getAll new orders size=" + mOrderList.size());
						} else {
							computeAllPage();
							ClientLog.logi(LOG_TAG, "mAllPage=" + mAllPage);
							mListView.removeFooterView(mFooterLayout);
						}
						mScheduleAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Placed in finally so the in-flight flag is cleared and swipe refresh is
						// enabled again even when handling throws.
						httpResponseComplete();
					}
				}

				@Override
				public void failure(RetrofitError error) {
					try {
						ClientLog.logi(LOG_TAG, "orderAllService failure=" + error.toString());
						// A failed request also steps the page back, so the next bottom scroll
						// asks for the same page again. At page 1 the counter stays at 1.
						computeAllPage();
						httpResponseComplete();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 进行中
	 */
	public void getUnderwayOrder() {
		try {
			OrderUnderwayService orderUnderwayService = mApiClient.create(OrderUnderwayService.class);
			// Works like getAllOrder, using mUnderwayPage, computeUnderwayPage and the same footer
			// and completion handling.
			orderUnderwayService.getUnderwayOrder(mUnderwayPage, new Callback<List<Order>>() {
				@Override
				public void success(List<Order> orders, Response response) {
					ClientLog.logi(LOG_TAG, "orderUnderwayService mUnderwayPage=" + mUnderwayPage);
					try {
						ClientLog.logi(LOG_TAG, "getUnderway old orders size=" + (orders == null ? null : orders.size()));
						if (orders != null && orders.size() > 0) {
							if (mOrderList != null) {
								ClientLog.logi(LOG_TAG, "mOrderList add");
								mOrderList.addAll(orders);
							} else {
								ClientLog.logi(LOG_TAG, "mOrderList =");
								mOrderList = orders;
							}
							ClientLog.logi(LOG_TAG, "getUnderway new orders size=" + mOrderList.size());
						} else {
							computeUnderwayPage();
							ClientLog.logi(LOG_TAG, "mUnderwayPage=" + mUnderwayPage);
							mListView.removeFooterView(mFooterLayout);
						}
						mScheduleAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						httpResponseComplete();
					}
				}

				@Override
				public void failure(RetrofitError error) {
					ClientLog.logi(LOG_TAG, "orderUnderwayService failure=" + error.toString());
					computeUnderwayPage();
					httpResponseComplete();
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 待点评
	 */
	public void getNotcommentOrder() {
		try {
			ClientLog.logi(LOG_TAG, "getNotcommentOrder mNotcommentPage=" + mNotcommentPage);
			OrderNotCommentService orderNotcommentService = mApiClient.create(OrderNotCommentService.class);
			// Works like getAllOrder, using mNotcommentPage, computeNotcommentPage and the same
			// footer and completion handling.
			orderNotcommentService.getNotcommentService(mNotcommentPage, new Callback<List<Order>>() {
				@Override
				public void success(List<Order> orders, Response response) {
					try {
						ClientLog.logi(LOG_TAG, "getNotcomment old orders size=" + (orders == null ? null : orders.size()));
						if (orders != null && orders.size() > 0) {
							if (mOrderList != null) {
								ClientLog.logi(LOG_TAG, "mOrderList add");
								mOrderList.addAll(orders);
							} else {
								ClientLog.logi(LOG_TAG, "mOrderList =");
								mOrderList = orders;
							}
							ClientLog.logi(LOG_TAG, "getNotcomment new orders size=" + mOrderList.size());
						} else {
							computeNotcommentPage();
							ClientLog.logi(LOG_TAG, "getNotcomment=" + mNotcommentPage);
							mListView.removeFooterView(mFooterLayout);
						}
						mScheduleAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						httpResponseComplete();
					}
				}

				@Override
				public void failure(RetrofitError error) {
					ClientLog.logi(LOG_TAG, "getNotcommentOrder failure=" + error.toString());
					computeNotcommentPage();
					httpResponseComplete();
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 减产Page
	 */
	private void computeAllPage() {
		// Undoes one increment from the scroll listener and never goes below 1. For example, 3
		// becomes 2 and 1 stays 1.
		if (mAllPage > 1) {
			mAllPage--;
		} else {
			mAllPage = 1;
		}
	}
	
	/**
	 * 减产Page
	 */
	private void computeUnderwayPage() {
		// Same rule for the underway counter: 4 becomes 3, and 1 stays 1.
		if (mUnderwayPage > 1) {
			mUnderwayPage--;
		} else {
			mUnderwayPage = 1;
		}
	}
	
	/**
	 * 减产Page
	 */
	private void computeNotcommentPage() {
		// Same rule for the not-commented counter: 2 becomes 1, and 1 stays 1.
		if (mNotcommentPage > 1) {
			mNotcommentPage--;
		} else {
			mNotcommentPage = 1;
		}
	}
	
	/**
	 * http访问完成后清理
	 */
	private void httpResponseComplete() {
		// Called from every success and failure callback. It allows the next bottom scroll to
		// load, stops the swipe spinner and allows pulling again, which the scroll listener had
		// turned off.
		mFlagStart = false;
		setRefreshEnd();
	}

	/**
	 * Reads the fragment's mOrderList field directly, so changes to that list or a new list
	 * assigned to the field show after notifyDataSetChanged.
	 */
	public class MyScheduleAdapter extends BaseAdapter {
		/**
		 * Holds the order most recently drawn by getView. The click handler reads from mOrderList
		 * by position instead.
		 */
		private Order order;
		private Context mContext;
		private LayoutInflater mInflater;

		public MyScheduleAdapter(Context context) {
			this.mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list gives zero rows, so the list shows empty.
			return mOrderList == null ? 0 : mOrderList.size();
		}

		@Override
		public Object getItem(int position) {
			return mOrderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup view) {
			MyScheduleViewHolder holder;
			// Rows are reused. A new row is inflated and its child views are stored in a holder
			// kept as the row's tag, and a reused row gets its holder back from that tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.my_schedule_listview_item, null);
				holder = new MyScheduleViewHolder();
				holder.date = (TextView) convertView.findViewById(R.id.my_schedule_item_date);
				holder.time = (TextView) convertView.findViewById(R.id.my_schedule_item_time);
				holder.name = (TextView) convertView.findViewById(R.id.my_schedule_item_name);
				holder.location = (TextView) convertView.findViewById(R.id.my_schedule_item_location);
				holder.beautician = (TextView) convertView.findViewById(R.id.my_schedule_item_beautician);
				holder.evaluatetitle = (TextView) convertView.findViewById(R.id.my_schedule_item_evaluate_title);
				holder.evaluate = (TextView) convertView.findViewById(R.id.my_schedule_item_evaluate);
				holder.rightcardprice = (TextView) convertView.findViewById(R.id.price_listview_item_right_card_price);
				holder.infolayout = (RelativeLayout) convertView.findViewById(R.id.my_schedule_item_info_layout);
				holder.evaluatelayout = (LinearLayout) convertView.findViewById(R.id.my_schedule_item_evaluate_layout);
				convertView.setTag(holder);
			} else {
				holder = (MyScheduleViewHolder) convertView.getTag();
			}

			if (mOrderList.get(position) != null) {
				order = mOrderList.get(position);
				holder.name.setText(order.getProductName());
				holder.beautician.setText(order.getUserName());

				holder.location.setText(order.getShopName());

				String startTimeStr = order.getStartTimeStr();

				// The start time must begin with a yyyy-MM-dd date followed by a space and a time.
				// With a value shaped like yyyy-MM-dd HH:mm:ss the space is at index 10, the date
				// label comes from the first ten characters, and the time label is the HH:mm after
				// the space.
				int index = startTimeStr.indexOf(" ");
				if (index > 0) {
					holder.date.setText(startTimeStr.substring(5, index));
					ClientLog.logi(LOG_TAG, "startTimeStr=" + startTimeStr);

					// Replaces the text set just above with the month and day taken from the first
					// ten characters, each followed by its string resource.
					holder.date.setText(DateUtils.getMonthByDateStr(startTimeStr.substring(0, 10))
							+ getString(R.string.my_schedule_month)
							+ DateUtils.getDayByDateStr(startTimeStr.substring(0, 10)) + getString(R.string.my_schedule_day));
					holder.time.setText(startTimeStr.substring(index + 1, index + 6));
				}

				ClientLog.logi(LOG_TAG, "189 order.getStatus()=" + order.getStatus());
				// Status sets the title, the action text, the colors and the background of the
				// action area. Statuses 0, 2, 3 and 9 show a green modify action.
				if (order.getStatus() == 0 || order.getStatus() == 2 || order.getStatus() == 3
						|| order.getStatus() == 9) {// 进行中:0,2,3,9
					holder.evaluatetitle.setTextColor(getResources().getColor(R.color.theme_green));
					setTextColorBlack(holder);
					holder.evaluatetitle.setText(getString(R.string.my_schedule_going));
					holder.evaluate.setText(getString(R.string.my_schedule_modify));

					holder.evaluate.setTextColor(getResources().getColor(R.color.theme_green));
					holder.evaluatelayout.setBackground(getResources().getDrawable(R.drawable.green_layout_normal));
				} else if (order.getStatus() == 1) {// 已取消：1
					holder.evaluatetitle.setTextColor(getResources().getColor(R.color.theme_gray));
					setTextColorBlack(holder);
					holder.evaluatetitle.setText("已取消");
					holder.evaluate.setText("");
					holder.evaluatelayout.setBackground(null);
				} else if (order.getStatus() == 8) {//已到店:8
					holder.evaluatetitle.setTextColor(getResources().getColor(R.color.theme_green));
					setTextColorBlack(holder);
					holder.evaluatetitle.setText("已到店");
					holder.evaluate.setText("");
					holder.evaluatelayout.setBackground(null);
				} else if (order.getStatus() == 10 || order.getStatus() == 11) {// 已完成：10,11
					// Completed orders offer the orange evaluate action only while isCommented is
					// false. Once commented, both labels turn gray and the background is removed.
					if (!order.isCommented()) {// 未评价
						holder.evaluatetitle.setTextColor(getResources().getColor(R.color.theme_orange));
						holder.evaluatetitle.setText("待评价");
						setTextColorBlack(holder);
						holder.evaluate.setText("去评价");
						holder.evaluate.setTextColor(getResources().getColor(R.color.theme_orange));
						holder.evaluatelayout.setBackground(getResources().getDrawable(R.drawable.orange_layout_normal));
					} else {// 已评价
						holder.evaluatetitle.setText("已评价");
						holder.evaluatetitle.setTextColor(getResources().getColor(R.color.theme_gray));
						holder.evaluate.setText("已完成");
						holder.evaluate.setTextColor(getResources().getColor(R.color.theme_gray));
						holder.evaluatelayout.setBackground(null);
					}

				} 
			}

			// A new listener is set on every bind so a recycled row opens the order now at this
			// position. Status below 10 opens the schedule page, except cancelled (1) and arrived
			// (8), which can no longer be changed; otherwise the evaluate page.
			holder.evaluatelayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Order order = mOrderList.get(position);
					if (order.getStatus() == 1 || order.getStatus() == 8) return;
					// Statuses below 10 (other than 1 and 8) pass the whole order to
					// ScheduleActivity through GoPageUtil with code 1. Statuses of 10 and above
					// pass only the order id and user id to EvaluateActivity.
					if (order.getStatus() < 10) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("order", order);
						GoPageUtil.goPage(getActivity(), ScheduleActivity.class, bundle, 1);
					} else {
						Intent intent = new Intent(mContext, EvaluateActivity.class);
						intent.putExtra("orderid", mOrderList.get(position).getId());
						intent.putExtra("userid", mOrderList.get(position).getUserId());
						mContext.startActivity(intent);
					}
				}
			});
			return convertView;

		}

		/**
		 * 设置黑色
		 * @param holder
		 */
		private void setTextColorBlack(MyScheduleViewHolder holder) {
			holder.name.setTextColor(getResources().getColor(R.color.theme_black));
			holder.beautician.setTextColor(getResources().getColor(R.color.theme_black));
			holder.location.setTextColor(getResources().getColor(R.color.theme_black));
		}

		/**
		 * 设置灰色
		 * @param holder
		 */
		private void setTextColorGray(MyScheduleViewHolder holder) {
			holder.name.setTextColor(getResources().getColor(R.color.theme_gray));
			holder.beautician.setTextColor(getResources().getColor(R.color.theme_gray));
			holder.location.setTextColor(getResources().getColor(R.color.theme_gray));
		}

	}

	/**
	 * Holds a row's child views so that getView looks them up only when a row is first inflated.
	 */
	public class MyScheduleViewHolder {
		public TextView evaluatetitle;
		public TextView evaluate;
		public LinearLayout evaluatelayout;
		public TextView date;
		public TextView time;
		public TextView name;
		public TextView location;
		public TextView beautician;
		public TextView rightcardprice;
		public RelativeLayout infolayout;
	}

}
