/*
 * Shows one beautician's profile and reviews: avatar, name, a like toggle, a link to booking, and
 * four review pages (all, good, middle, bad) in a ViewPager. onCreate reads the user and ids from
 * the intent and builds the four list pages, each with its own adapter. onResume fills the header
 * and, for a logged-in user, loads the review counts and the unfiltered list. Tapping a tab header
 * only moves the pager; the page-change listener then calls the matching select method, which
 * starts a Retrofit request and recolors the headers. Each success callback replaces a tab's list
 * and refreshes its adapter.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.adapter.BeauticianAdapter;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.Order;
import com.raltavan.client.model.OrderComment;
import com.raltavan.client.model.User;
import com.raltavan.client.model.UserCollect;
import com.raltavan.client.service.OrderCommentAllService;
import com.raltavan.client.service.OrderCommentOfUserService;
import com.raltavan.client.service.UserCollectService;
import com.raltavan.client.service.UserCommentService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.Application;
import com.raltavan.mybframe.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BeauticianActivity extends ClientBaseActivity{
	
	private final static String LOG_TAG = BeauticianActivity.class.getSimpleName();
	
	@Bind(R.id.beautician_portrait)
	ImageView mPortrait;
	@Bind(R.id.beautician_name)
	TextView mName;
	@Bind(R.id.beautician_schedule_layout)
	LinearLayout mScheduleLayout;
	@Bind(R.id.beautician_listview_like_img)
	ImageView mLike;
	
	@Bind(R.id.beautician_all_layout)
	LinearLayout mAllLayout;
	@Bind(R.id.beautician_good_layout)
	LinearLayout mGoodLayout;
	@Bind(R.id.beautician_middle_layout)
	LinearLayout mMiddleLayout;
	@Bind(R.id.beautician_bad_layout)
	LinearLayout mBadLayout;
	
	@Bind(R.id.beautician_all)
	TextView mAllTxt;
	@Bind(R.id.beautician_good)
	TextView mGoodTxt;
	@Bind(R.id.beautician_middle)
	TextView mMiddleTxt;
	@Bind(R.id.beautician_bad)
	TextView mBadTxt;
	
	@Bind(R.id.beautician_all_banner)
	ImageView mAllBanner;
	@Bind(R.id.beautician_good_banner)
	ImageView mGoodBanner;
	@Bind(R.id.beautician_middle_banner)
	ImageView mMiddleBanner;
	@Bind(R.id.beautician_bad_banner)
	ImageView mBadBanner;
	
	/**
	 * These are built in initViewPager rather than bound, because each comes from its own
	 * inflation of the same page layout and so they all share one id. They are the pager's page
	 * views, in tab order.
	 */
	private ListView mAllListView, mGoodListView, mMiddleListView, mBadListView;
	//---------标题-------------//
	@Bind(R.id.toolbar_left_layout)
	RelativeLayout mToolbarLeftLayout;
	
	private int mPage =1;
	
	/**
	 * Stays -1 until a filtered page is selected. The success callback uses the type its request
	 * was sent with, so a response that arrives after another page was selected still fills its
	 * own list.
	 */
	private int mOrderCommentType = -1;
	private int mCustomerId;
	private int mUserId;
	private Intent mIntent;
	
	private Application mApp;
	
	private int mAllPage =1, mGoodPage = 1, mMiddlePage = 1, mBadPage = 1;
	
	/**
	 * There is one adapter per tab, created in initViewPager. The success callbacks hand them new
	 * lists.
	 */
	private BeauticianAdapter mBeauticianAllAdapter = null;
	private BeauticianAdapter mBeauticianGoodAdapter = null;
	private BeauticianAdapter mBeauticianMiddleAdapter = null;
	private BeauticianAdapter mBeauticianBadAdapter = null;
	
	@Bind(R.id.beautician_viewpage)
	ViewPager mViewPager;

	private ArrayList<View> mPagesArrayList = null;
	
	private View mView;
	private List<View> mViewList;
	
	/**
	 * Each list holds the last response its tab received. A response replaces the list object
	 * rather than appending to it.
	 */
	private List<OrderComment> mAllList = new ArrayList<OrderComment> ();
	private List<OrderComment> mGoodList = new ArrayList<OrderComment> ();
	private List<OrderComment> mMiddleList =  new ArrayList<OrderComment> ();
	private List<OrderComment> mBadList =  new ArrayList<OrderComment> ();
	
    /**
     * The beautician being shown, from the intent's "user" extra. A collect id of 0 means not
     * liked; any other value is the id of the record that unliking deletes.
     */
    private User mUser;
    private ApiClient mApiClient;
    private UserCollectService userCollectService;
    
	@Bind(R.id.beautician_listview_like)
	TextView mLikeTxt;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		// Everything, super.onCreate included, runs inside one try. A failure at any step is
		// printed and the remaining setup is skipped.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_beautician);
			setTitle(getString(R.string.beautician_title));
			mIntent = getIntent();
			mCustomerId = mIntent.getIntExtra("customerId", -1);
			// mUserId is -1 when the extra is absent. It is the id sent with the count and review
			// requests.
			mUserId = mIntent.getIntExtra("userid",-1);
			mUser = (User) mIntent.getSerializableExtra("user");
			//标题
			mToolbarLeftLayout.setVisibility(View.VISIBLE);
			
			initViewPager();
			
			mApiClient = ApiClient.getInstance();
			// Kept in a field because setLikeHttp uses it for both the create and the delete
			// calls.
			userCollectService = mApiClient.create(UserCollectService.class);
			mApp = Application.getInstance();
		} catch (Exception e ) {
			e.printStackTrace();
		}
	}
    
    @Override
    public void onResume() {
    	// Runs on every return to the foreground, so the counts and the unfiltered list are
    	// fetched again each time. super.onResume sits after the try, so it runs even when a step
    	// inside throws.
    	try {
			//头像
			if (mUser.getAvatar() != null && !mUser.getAvatar().equals("")) {
				Picasso.with(this).load(mUser.getAvatar()).into(mPortrait);
			} else {
				mPortrait.setImageResource(R.drawable.img_user_avatar);
			}
			ClientLog.logi(LOG_TAG, "xf onResume name ="+mUser.getName());
			
			mName.setText(mUser.getName());
			
			//喜欢按钮逻辑
			ClientLog.logi(LOG_TAG, "user getAvatar="+mUser.getAvatar()+",collect id="+mUser.getUserCollectId());
			// Example: a collect id of 0 gives the not-liked icon and text color, while an id such
			// as 57 gives the liked style.
			if (mUser.getUserCollectId() == 0) {
				setNoLike();
			} else {
				setLike();
			}
			//获取评价数量
			if (mApp.getLoginStatus()) {
				UserCommentService usercommentService  =mApiClient.create(UserCommentService.class);
				usercommentService.getUserComment(mUserId, new Callback<User>() {
					@Override
					public void success(User user, Response response) {
						if (user != null ) {
							// Each header becomes its label followed by the count in parentheses;
							// a count of 12 appends "(12)". A null body leaves every header
							// unchanged.
							mAllTxt.setText(getString(R.string.my_schedule_all)+"("+user.getCount()+")");
							mGoodTxt.setText(getString(R.string.evaluate_good)+"("+user.getPositiveCount()+")");
							mMiddleTxt.setText(getString(R.string.evaluate_middle)+"("+user.getModerateCount()+")");
							mBadTxt.setText(getString(R.string.evaluate_bad)+"("+user.getNegativeCount()+")");
						}
					}
					// A failed count request is ignored, and the headers keep their previous text.
					@Override
					public void failure(RetrofitError error) {
						
					}
				});
				
				//异步获取所有的评论
				selectAllComment();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	super.onResume();
    }
    
	
    @Override
    public void onPause() {
    	try {
    		// Reports the pause to the Umeng analytics agent. The try ensures super.onPause still
    		// runs if that call throws.
    		MobclickAgent.onPause(this); 
		} catch (Exception e) {
			e.printStackTrace();
		}
    	super.onPause();
    }
    
	
	/**
	 * 设置喜欢图标
	 */
	private void setLike() {
		mLike.setImageResource(R.drawable.home_like);
		mLikeTxt.setTextColor(getResources().getColor(R.color.theme_orange));
	}
	
	/**
	 * setLike and setNoLike are the only methods here that change the like icon and the like text
	 * color.
	 */
	private void setNoLike() {
		mLike.setImageResource(R.drawable.beautician_bad);
		mLikeTxt.setTextColor(getResources().getColor(R.color.text_info));
	}

	/**
	 * Sends one filtered review request. The callback captures ordercommenttype to decide which
	 * tab receives the result: 1, 2 and 3 map to good, middle and bad, and any other value drops
	 * the response.
	 */
	private void getOrderComment(final int ordercommenttype, int page) {
		OrderCommentOfUserService orderCommentService = mApiClient.create(OrderCommentOfUserService.class);
		ClientLog.logi(LOG_TAG, "orderCommentService start");
		orderCommentService.getOrderComment(mUserId, mOrderCommentType, mAllPage, new Callback<List<OrderComment>>() {
			@Override
			public void failure(RetrofitError e) {
				ClientLog.logi(LOG_TAG, "*****orderCommentService failure="+e.toString());
				
			}
			@Override
			public void success(List<OrderComment> orderCommentList, Response response) {
				ClientLog.logi(LOG_TAG, "getOrderComment success size="+orderCommentList.size()+",mOrderCommentType="+mOrderCommentType);
				// Each case swaps in the tab's new list and then calls notifyDataSetChanged so its
				// ListView redraws with the new rows.
				switch (ordercommenttype) {
				case 1:
					mGoodList = orderCommentList;
					mBeauticianGoodAdapter.setOrderCommentList(mGoodList);
					mBeauticianGoodAdapter.notifyDataSetChanged();
					break;
				case 2:
					mMiddleList = orderCommentList;
					mBeauticianMiddleAdapter.setOrderCommentList(mMiddleList);
					mBeauticianMiddleAdapter.notifyDataSetChanged();
					break;
				case 3:
					mBadList = orderCommentList;
					mBeauticianBadAdapter.setOrderCommentList(mBadList);
					mBeauticianBadAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * Unfiltered request for the first tab. On success the list replaces mAllList, the all adapter
	 * redraws, and the pager is set to page 0.
	 */
	private void getOrderCommentAll() {
		OrderCommentAllService orderCommentService = mApiClient.create(OrderCommentAllService.class);
		ClientLog.logi(LOG_TAG, "orderCommentAllService start");
		orderCommentService.getOrderComment(mUserId, mAllPage, new Callback<List<OrderComment>>() {
			@Override
			public void failure(RetrofitError e) {
				ClientLog.logi(LOG_TAG, "*****getOrderCommentAll failure="+e.toString());
				
			}
			@Override
			public void success(List<OrderComment> orderCommentList, Response response) {
				ClientLog.logi(LOG_TAG, "getOrderCommentAll success size="+orderCommentList.size());
				mAllList = orderCommentList;
				mBeauticianAllAdapter.setOrderCommentList(mAllList);
				mBeauticianAllAdapter.notifyDataSetChanged();
				// This runs on every successful load, so a response that arrives after the user
				// has moved to another tab brings the pager back to the first tab.
				mViewPager.setCurrentItem(0);
			}
		});
	}

   @OnClick({R.id.beautician_schedule_layout, R.id.beautician_all_layout, R.id.beautician_good_layout
			   , R.id.beautician_middle_layout, R.id.beautician_bad_layout, R.id.toolbar_left_layout,R.id.beautician_like_layout})
	public void onClick(View v) {
		try {

			switch (v.getId()) {
			case R.id.beautician_like_layout:
				// Liking needs a logged-in user. Otherwise the login screen opens and the like
				// state is left alone.
				if (mApp.getLoginStatus()) {
					setLikeHttp();
				} else {
					Intent i_login = new Intent(this, LoginActivity.class);
					startActivity(i_login);
				}
				
				break;
			case R.id.beautician_schedule_layout:
				toScheduleActivity();
				break;
			case R.id.beautician_all_layout:
				mViewPager.setCurrentItem(0);
				break;
			case R.id.beautician_good_layout:
				mViewPager.setCurrentItem(1);
				break;
			case R.id.beautician_middle_layout:
				mViewPager.setCurrentItem(2);
				break;
			case R.id.beautician_bad_layout:
				mViewPager.setCurrentItem(3);
				break;
			
			//标题
			case R.id.toolbar_left_layout:
				finish();
				break;
				
			default:
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Exactly one header is highlighted at a time: the selected tab gets green text and a green
     * banner, and the other three get black text and a grey banner.
     */
    private void setAllPeachStyle(){
    	setTxtImgList(mAllTxt, mAllBanner, mAllListView);
    	setTxtBlackList(mGoodTxt, mGoodBanner, mGoodListView);
    	setTxtBlackList(mMiddleTxt, mMiddleBanner, mMiddleListView);
		setTxtBlackList(mBadTxt, mBadBanner, mBadListView);
    }
    
	private void setGoodPeachStyle(){
		setTxtBlackList(mAllTxt, mAllBanner, mAllListView);
		setTxtImgList(mGoodTxt, mGoodBanner, mGoodListView);
		setTxtBlackList(mMiddleTxt, mMiddleBanner, mMiddleListView);
		setTxtBlackList(mBadTxt, mBadBanner, mBadListView);
	}
	
	private void setMiddlePeachStyle(){
		setTxtBlackList(mAllTxt, mAllBanner, mAllListView);
		setTxtBlackList(mGoodTxt, mGoodBanner, mGoodListView);
		setTxtImgList(mMiddleTxt, mMiddleBanner, mMiddleListView);
		setTxtBlackList(mBadTxt, mBadBanner, mBadListView);
	}
	
	private void setBadPeachStyle(){
		setTxtBlackList(mAllTxt, mAllBanner, mAllListView);
		setTxtBlackList(mGoodTxt, mGoodBanner, mGoodListView);
		setTxtBlackList(mMiddleTxt, mMiddleBanner, mMiddleListView);
		setTxtImgList(mBadTxt, mBadBanner, mBadListView);
	}	
	private void setTxtImgList(TextView tv, ImageView im, ListView lv) {
		tv.setTextColor(getResources().getColor(R.color.theme_green));
		// The banner ImageView is filled with a color resource, so it shows a flat strip of that
		// color.
		im.setImageResource(R.color.theme_green);
	}
	private void setTxtBlackList(TextView tv, ImageView im, ListView lv) {
		tv.setTextColor(getResources().getColor(R.color.theme_black));
		im.setImageResource(R.color.gray_bg);
	}

	/**
	 * Booking needs a login. When logged in, the beautician's id and name go to ScheduleActivity
	 * inside an Order extra, and that extra is left out when mUser is null.
	 */
	private void toScheduleActivity() {
		Intent i = null;
		if (mApp.getLoginStatus()) {
			i = new Intent (this, ScheduleActivity.class);
			if (mUser != null) {
				Order order = new Order();
				order.setUserId(mUser.getId());
				order.setUserName(mUser.getName());
				i.putExtra("order", order);
			}
		} else {
			i = new Intent(this, LoginActivity.class);
		}
		startActivity(i);
	}
	

	
	/**
	 * The request starts first and the restyle follows at once. The list fills in later, when the
	 * response arrives.
	 */
	private void selectAllComment() {
		getOrderCommentAll();
		setAllPeachStyle();
	}
	
	private void selectGoodComment() {
		// The type must be set before the request, because the request reads the field.
		mOrderCommentType = 1;
		getOrderComment(mOrderCommentType,mGoodPage);
		setGoodPeachStyle();
	}
	
	private void selectMiddleComment() {
		// Follows the same sequence as selectGoodComment, using type 2.
		mOrderCommentType = 2;
		getOrderComment(mOrderCommentType,mMiddlePage);
		setMiddlePeachStyle();
	}
	
	private void selectBadComment() {
		mOrderCommentType = 3;
		getOrderComment(mOrderCommentType,mBadPage);
		setBadPeachStyle();
	}
	
	/**
	 * Toggles the like using mUser's collect id: a nonzero id deletes that record, and 0 creates a
	 * new one. Every callback branch closes the progress dialog opened here. A null mUser does
	 * nothing and shows no dialog.
	 */
	private void setLikeHttp() {
		if (mUser != null) {
			showProgress("请稍后...");
			if (mUser.getUserCollectId() != 0) {
				//取消喜欢
				userCollectService.delete(mUser.getUserCollectId(), new Callback<String>(){
					@Override
					public void success(String result, Response response) {
						hideProgress();
						// Resetting the id to 0 sends the next tap into the create branch.
						mUser.setUserCollectId(0);
						setNoLike();
					}
					@Override
					public void failure(RetrofitError error) {
						hideProgress();
					}
					
				});
			} else {
				//喜欢
				userCollectService.create(mUser.getId(), new Callback<UserCollect>(){

					@Override
					public void success(UserCollect userCollect, Response response) {
						hideProgress();
						if (userCollect != null) {
							// Storing the new record's id means the next tap deletes it. A null
							// body leaves the like state unchanged, although the dialog has
							// already been closed.
							mUser.setUserCollectId(userCollect.getId());
							setLike();
							
						}
					}

					@Override
					public void failure(RetrofitError error) {
						hideProgress();
						ToastUtil.showToast(BeauticianActivity.this, "喜欢美容师失败");
					}
					
				});
			}
		}
	}
	
	/**
	 * Drives data loading. Every page change, whether from a swipe or from a header tap calling
	 * setCurrentItem, runs the matching select method, so each visit to a tab sends a fresh
	 * request.
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			ClientLog.logi("page", "pos="+position);
			try {
				// Positions follow the order in which initViewPager adds the pages: 0 all, 1 good,
				// 2 middle, 3 bad.
				switch (position) {
				case 0:
					ClientLog.logi("MyOnPageChangeListener", "selectAllComment" );
					selectAllComment();
					break;
				case 1:
					ClientLog.logi("MyOnPageChangeListener", "selectGoodComment" );
					selectGoodComment();
					break;
				case 2:
					selectMiddleComment();
					break;
				case 3:
					selectBadComment();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}

	/**
	 * Each page is a fresh inflation of beautician_pager, and the ListView found inside it is used
	 * as the page view itself. The four are added in tab order, which the positions in
	 * onPageSelected and onClick depend on.
	 */
	private void initViewPager() {
		mPagesArrayList = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();

		// Inflating with a null parent gives a detached tree. If the ListView is not that tree's
		// root, it still has a parent, which instantiateItem later removes.
		mAllListView = (ListView) mInflater.inflate(R.layout.beautician_pager, null).findViewById(R.id.beautician_pager_listview);
		mBeauticianAllAdapter = new BeauticianAdapter(this);
		mAllListView.setAdapter(mBeauticianAllAdapter);
		mPagesArrayList.add(mAllListView);

		mGoodListView = (ListView) mInflater.inflate(R.layout.beautician_pager, null).findViewById(R.id.beautician_pager_listview);
		mBeauticianGoodAdapter = new BeauticianAdapter(this);
		mGoodListView.setAdapter(mBeauticianGoodAdapter);
		mPagesArrayList.add(mGoodListView);

		mMiddleListView = (ListView) mInflater.inflate(R.layout.beautician_pager, null).findViewById(R.id.beautician_pager_listview);
		mBeauticianMiddleAdapter = new BeauticianAdapter(this);
		mMiddleListView.setAdapter(mBeauticianMiddleAdapter);
		mPagesArrayList.add(mMiddleListView);

		mBadListView = (ListView) mInflater.inflate(R.layout.beautician_pager, null).findViewById(R.id.beautician_pager_listview);
		mBeauticianBadAdapter = new BeauticianAdapter(this);
		mBadListView.setAdapter(mBeauticianBadAdapter);
		mPagesArrayList.add(mBadListView);

		// The pager receives its adapter before its listener, and page 0 is then selected.
		mViewPager.setAdapter(new BeauticianPagerAdapter(mPagesArrayList));
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mViewPager.setCurrentItem(0);
	}
	/**
	 * Serves the prebuilt views directly, so pages are never recreated. getCount is the size of
	 * the list, which is four here.
	 */
	public class BeauticianPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public BeauticianPagerAdapter(List<View> mListViews) {
			ClientLog.logi("BeauticianPagerAdapter", " mListViews size="+mListViews.size());
			this.mListViews = mListViews;//构造方法，参数是页卡
		}

		/**
		 * Only detaches the view from the pager. The view and its adapter stay in mListViews and
		 * are reused when the page comes back.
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
			ClientLog.logi("instantiateItem", container+" ,position="+position);
			try {
				// A view can have only one parent. A page still attached elsewhere, such as its
				// inflation root, is detached before being added to the pager.
				if (mListViews.get(position).getParent() == null) {
					((ViewPager) container).addView(mListViews.get(position), 0);
				} else {
					((ViewGroup) mListViews.get(position).getParent()).removeView(mListViews.get(position));
					((ViewPager) container).addView(mListViews.get(position), 0);
				}
				
			} catch (Exception e) {
				ClientLog.logi("parent=", mListViews.get(position).getParent()+"");
				e.printStackTrace();
			}
			// The page view itself serves as the key object, which is why isViewFromObject can
			// compare by identity.
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * No state is saved, and restoreState ignores whatever it receives.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

}
