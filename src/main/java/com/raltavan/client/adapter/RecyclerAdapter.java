/*
 * Binds a list of User records to RecyclerView rows, where a user with a null name becomes a
 * section heading and every other user becomes a beautician row with avatar, name and a like
 * toggle. Tapping a row opens BeauticianActivity, tapping the schedule area opens ScheduleActivity
 * with a prefilled Order, and tapping the like area creates or deletes a collection record through
 * UserCollectService. The like state lives in each User's collect id, which the Retrofit callbacks
 * update in place so that a later bind shows the same state. Actions that need a login go to
 * LoginActivity instead, and progress is shown only when the context is a BaseActivity.
 */
package com.raltavan.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.Order;
import com.raltavan.client.model.User;
import com.raltavan.client.model.UserCollect;
import com.raltavan.client.service.UserCollectService;
import com.raltavan.client.ui.activity.main.BeauticianActivity;
import com.raltavan.client.ui.activity.main.LoginActivity;
import com.raltavan.client.ui.activity.main.ScheduleActivity;
import com.raltavan.client.util.Application;
import com.raltavan.client.viewholder.RecyclerItemViewHolder;
import com.raltavan.mybframe.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final String LOG_TAG = RecyclerItemViewHolder.class.getSimpleName();
	
	/**
	 * Rows to show; setUserList replaces it by reference, and a null list set that way is reported
	 * by getItemCount as zero items.
	 */
	private List<User> mUserList = new ArrayList<User>();
	private Context mContext ;
	/**
	 * Set only when the context is a BaseActivity; otherwise it stays null, so showProgress and
	 * hideProgress do nothing.
	 */
	private BaseActivity mBaseActivity ;
	private ApiClient mApiClient ;
	private Application mApp ;
	/**
	 * Shared by toLoginActivity and the schedule click; each use builds a fresh Intent before
	 * starting it.
	 */
	private Intent mIntent ; 
	private int userId;
	/**
	 * When true, a user that is not the own user and has a null name is drawn as the
	 * other-beautician heading; when false, such a row falls through to the data layout.
	 */
	boolean mAddMyFlag = false ;

	public RecyclerAdapter(Context context) {
		super();
		this.mContext = context ;
		if(mContext instanceof BaseActivity){
			mBaseActivity = (BaseActivity) mContext ;
		}
		mApiClient = ApiClient.getInstance();
		mApp = Application.getInstance();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null ;
		// If inflation throws, the exception is only printed and the null view is still handed to
		// the view holder factory.
		try {
			Context context = parent.getContext();
			view = LayoutInflater.from(context).inflate(R.layout.home_listview_item_textview, parent, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RecyclerItemViewHolder.newInstance(mContext,view)  ;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		try {
			final RecyclerItemViewHolder holder = (RecyclerItemViewHolder) viewHolder ;
			final User user = mUserList.get(position) ;
			// Zero means the user is not liked; any other value is the id of the collection record
			// that setOnClicked deletes to unlike.
			final int collectid = user.getUserCollectId() ;
			ClientLog.logi(LOG_TAG, "user myflag="+user.getMyFlag()+",user name=" + user.getName());
			
			// A null name marks a heading row: an own user gives the my-beautician heading, and
			// any other user gives the other-beautician heading only when mAddMyFlag is set. For
			// example, myFlag false, name null and mAddMyFlag false reach the else branch and show
			// the data layout with no name.
			if(user.getMyFlag() && user.getName() == null){
				holder.mItemMainLayout.setVisibility(View.VISIBLE);
				holder.mItemSubLayout.setVisibility(View.GONE);
				holder.mMainName.setText(mContext.getString(R.string.home_my_beautician));
			}else if(mAddMyFlag && !user.getMyFlag() && user.getName() == null){
				holder.mItemMainLayout.setVisibility(View.VISIBLE);
				holder.mItemSubLayout.setVisibility(View.GONE);
				holder.mMainName.setText(mContext.getString(R.string.home_other_beautician));
			}else{
				holder.mItemMainLayout.setVisibility(View.GONE);
				holder.mItemSubLayout.setVisibility(View.VISIBLE);
			}
			// The like state is bound for heading rows too, even though their sub layout is
			// hidden.
			if(collectid == 0){
				setNoLike(holder.mItemLike,holder.mItemLikeImg);
			}else{
				setLike(holder.mItemLike, holder.mItemLikeImg);
			}
			holder.setItemName(user.getName());
			if(user.getAvatar() != null && !user.getAvatar().equals("")){
				holder.setItemPortrait(user.getAvatar());
			}else{
				holder.mItemPortrait.setImageResource(R.drawable.img_user_avatar);
			}
			
			holder.mItemSubLayout.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					try {
						// The user is passed both as the int extra "userid" and as the serialized
						// extra "user".
						Intent intent = new Intent(mContext, BeauticianActivity.class);
						intent.putExtra("userid", user.getId());
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("user", user);
						intent.putExtras(mBundle); 
						mContext.startActivity(intent);
						
					} catch (Exception e) {
				   		e.printStackTrace();
					} 
	
				}
			
			});
			
			holder.mItemLike.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
	
				}
			
			});
			
			holder.mItemScheduleLayout.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// Reads the user from the list again at click time, using the position
					// captured when the row was bound.
					User user = mUserList.get(position);
					if(!Application.getLoginStatus()){
						toLoginActivity();
					}else{
						mIntent = new Intent(mContext, ScheduleActivity.class);
						// Without a user, the schedule screen starts with no "order" extra.
						if(user != null){
							Order order = new Order() ;
							order.setUserId(user.getId());
							order.setUserName(user.getName());
							mIntent.putExtra("order", order);
						}
						mContext.startActivity(mIntent) ;
					}
				}
			
			});
			holder.mItemLikeLayout.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					if(Application.getLoginStatus()){
						setOnClicked(user, position,holder);
					}else{
						toLoginActivity();
					}
				}
			
			});
			// This listener replaces the one set on mItemLike earlier in this method, so both the
			// like text and the like layout toggle the state.
			holder.mItemLike.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					if(Application.getLoginStatus()){
						setOnClicked(user, position,holder);
					}else{
						toLoginActivity();
					}
				}
			
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void setLike(TextView textview ,ImageView imageview){
		imageview.setImageResource(R.drawable.home_like);
		textview.setTextColor(mContext.getResources().getColor(R.color.theme_orange));
	}
	
	private void setNoLike(TextView textview ,ImageView imageview){
		imageview.setImageResource(R.drawable.beautician_bad);
		textview.setTextColor(mContext.getResources().getColor(R.color.text_info));
	}
	
	/**
	 * Chooses the request from the current collect id: a non-zero id sends delete with that id,
	 * and zero sends create with the user's id. On success, the item in mUserList gets its new
	 * collect id (0 after delete, the created record's id after create) and the passed holder is
	 * restyled; on failure, only a toast is shown. The progress dialog opened here is closed in
	 * every callback path.
	 */
	private void setOnClicked(final User user,final int position,final RecyclerItemViewHolder holder) {
		try {
			showProgress() ;
			final UserCollectService userCollectService = mApiClient.create(UserCollectService.class) ;
			if(user.getUserCollectId() != 0){
				userCollectService.delete(user.getUserCollectId(), new Callback<String>() {
					@Override
					public void success(String result, Response response) {
						hideProgress() ;
						ClientLog.logi(LOG_TAG, "UserCollectDeleteService success response url=" + response.getUrl());
						mUserList.get(position).setUserCollectId(0);
						setNoLike(holder.mItemLike,holder.mItemLikeImg);
						Toast.makeText(mContext, "取消喜欢成功", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void failure(RetrofitError error) {
						hideProgress() ;
						Toast.makeText(mContext, "取消喜欢失败", Toast.LENGTH_SHORT).show();
					}
				});
			}else{
				userCollectService.create(user.getId(), new Callback<UserCollect>() {
					@Override
					public void success(UserCollect userCollect, Response response) {
						hideProgress() ;
						// A null body still hides progress but leaves the list and the like
						// styling unchanged.
						if(userCollect != null){
							ClientLog.logi(LOG_TAG, "UserCollectService success " + userCollect.getUserId());
							userId=userCollect.getUserId();
							mUserList.get(position).setUserCollectId(userCollect.getId());
							setLike(holder.mItemLike, holder.mItemLikeImg);
							Toast.makeText(mContext, "添加喜欢成功", Toast.LENGTH_SHORT).show();
						}
					}
		
					@Override
					public void failure(RetrofitError error) {
						hideProgress() ;
						Toast.makeText(mContext, "添加喜欢失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}

	@Override
	public int getItemCount() {
		return mUserList == null ? 0 : mUserList.size() ;
	}
	
	/**
	 * Only swaps the reference; the RecyclerView redraws after a notify call on this adapter.
	 */
	public void setUserList(List<User> userlist){
		mUserList = userlist ;
	}
	
	public void setmAddMyFlag(boolean addMyFlag){
		mAddMyFlag = addMyFlag ;
	}

	public void showProgress() {
		if(mBaseActivity != null){
			mBaseActivity.showProgress("请稍后...") ;
		}
	}

	public void hideProgress() {
		if(mBaseActivity != null){
			mBaseActivity.hideProgress() ;
		}
	}
	
	//如果用户没有登录,跳转到登录界面登录
	public void toLoginActivity() {
		mIntent = new Intent(mContext, LoginActivity.class);
		mContext.startActivity(mIntent);
	}
}
