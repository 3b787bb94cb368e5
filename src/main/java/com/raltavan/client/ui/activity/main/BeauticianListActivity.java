/*
 * Lists the users of the shop whose id is stored in shared preferences, and returns the one tapped
 * to the caller. Users are fetched on every resume; a successful response replaces mUserList and
 * notifies BeauticianListAdapter, which reads mUserList directly for its count and rows. The row
 * whose id equals the "userid" extra shows the selected icon. Tapping any row returns that user's
 * id and name under result code 101 and closes the screen with a fade.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.User;
import com.raltavan.client.service.UserService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.client.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BeauticianListActivity extends ClientBaseActivity {

	private static final String LOG_TAG = BeauticianActivity.class.getSimpleName();

	private SharedPreferencesUtil mSpUtil;
	private ApiClient mApiClient;
	private Intent mIntent;

	@Bind(R.id.beautician_list_listview) ListView mListView;
	private BeauticianListAdapter mBeauticianAdapter;
	private int mShopId, mPage = 1, mUserId, mCustomerId;
	private List<User> mUserList = new ArrayList<>();

	@Bind(R.id.toolbar_left_layout) RelativeLayout mToolbarLeftLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {

			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_beautician_list);
			setTitle(getString(R.string.beautician_list_title));
			showLeft(true);

			mIntent = getIntent();
			// Defaults to -1 when the caller passes no "userid", in which case no row is marked
			// unless a user has id -1.
			mUserId =  mIntent.getIntExtra("userid", -1);

			mSpUtil = SharedPreferencesUtil.getInstance();
			mShopId = mSpUtil.getShopId(this);

			mToolbarLeftLayout.setVisibility(View.VISIBLE);

			mBeauticianAdapter = new BeauticianListAdapter(this);
			mListView.setAdapter(mBeauticianAdapter);

			mApiClient = ApiClient.getInstance();

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		try {

			UserService userService = mApiClient.create(UserService.class);
			// The request runs again on each resume. On failure, the previous list stays on screen
			// unchanged.
			userService.getUsers(mShopId, new Callback<List<User>>(){

				@Override
				public void success(List<User> users, Response arg1) {
					ClientLog.logi(LOG_TAG, "userService success size="+users.size());
					mUserList = users;
					// The adapter keeps no copy of the list, so replacing mUserList and notifying
					// is enough to redraw the rows.
					mBeauticianAdapter.notifyDataSetChanged();
				}

				@Override
				public void failure(RetrofitError error) {
					ClientLog.logi(LOG_TAG, "userService failure error "+error.toString());
				}

			});

			MobclickAgent.onResume(this);

		}catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		try {
			MobclickAgent.onPause(this);
		}catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	public class BeauticianListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context mContext;

		public BeauticianListAdapter(Context context) {
			this.mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// Returns 0 for a null list so the view shows no rows. getItem and getView read
			// mUserList without a null check.
			return (mUserList==null)? 0 : mUserList.size();
		}

		@Override
		public Object getItem(int position) {
			return mUserList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {

			BeauticianViewHolder holder;
			// A recycled row reuses the holder stored in its tag, so every field must be reset on
			// each call. The name, the select icon and the avatar are all set on both branches
			// below.
			if (convertView == null){
				convertView = mInflater.inflate(R.layout.beautician_list_listview_item, null);

				holder = new BeauticianViewHolder();

				holder.select = (ImageView) convertView.findViewById(R.id.beautician_list_item_select);
				holder.headimg = (ImageView) convertView.findViewById(R.id.beautician_list_item_head_img);
				holder.name = (TextView)convertView.findViewById(R.id.beautician_list_item_name);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.beautician_list_layout);
				convertView.setTag(holder);
			}else{
				holder = (BeauticianViewHolder) convertView.getTag();
			}

			holder.name.setText(mUserList.get(position).getName());

			if(mUserId==mUserList.get(position).getId()){
				holder.select.setImageResource(R.drawable.select);
			}else{
				holder.select.setImageResource(R.drawable.no_select);
			}

			final String imgUrl = mUserList.get(position).getAvatar();
			// A null or empty avatar URL falls back to the default avatar, which also replaces any
			// image left from a recycled row.
			if(imgUrl != null && !imgUrl.equals("")){
				Utils.setImg(BeauticianListActivity.this, holder.headimg, imgUrl);
			}else{
				holder.headimg.setImageResource(R.drawable.img_user_avatar);
			}

			// The listener is replaced on each bind because it captures position. Otherwise a
			// recycled row would return the user it showed before.
			holder.layout.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					if(mUserList !=null){
						Intent intent=new Intent();
						final int userid = mUserList.get(position).getId();
						final String username = mUserList.get(position).getName();
						intent.putExtra("userid", userid);
						intent.putExtra("username", username);
						setResult(101, intent);
						toPrevious();
						ClientLog.logi(LOG_TAG, "userid="+userid+",username="+username);
					}
				}
			});

			return convertView;
		}
	}

	public class BeauticianViewHolder{
		public ImageView headimg,select;
		public TextView name;
		public LinearLayout layout;
	}

	/**
	 * Applies a fade transition right after finish, so the screen fades out instead of using the
	 * default animation.
	 */
	private void toPrevious(){
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

	}

	/**
	 * The back button closes without a result, unlike a row tap, which goes through toPrevious
	 * with result code 101.
	 */
	@OnClick(R.id.toolbar_left_layout)
	public void onClick(View v){
		switch (v.getId()){
			case R.id.toolbar_left_layout:
				finish();
				break;
			default:break;
		}
	}

}
