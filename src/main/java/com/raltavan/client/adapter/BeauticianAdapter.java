/*
 * Lists order comments, with each row showing the commenter's avatar, name, time and text. Rows
 * are reused through a holder kept in the view tag. setOrderCommentList swaps in the list that
 * getView reads by position.
 */
package com.raltavan.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.OrderComment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BeauticianAdapter extends BaseAdapter{
	
	private static final String LOG_TAG = BeauticianAdapter.class.getSimpleName();
	private List<OrderComment> mOrderCommentList = new ArrayList<OrderComment>();

	private Context mContext;
	private LayoutInflater mInflater;
	public BeauticianAdapter(Context context){
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return mOrderCommentList == null ? 0 : mOrderCommentList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrderCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BeauticianViewHolder holder;
		// Child views are looked up only when a row is first inflated. Reused rows take them from
		// the holder.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.beautician_listview_item, null);
			holder = new BeauticianViewHolder();
			holder.portrait = (ImageView)convertView.findViewById(R.id.beautician_listview_portrait);
			holder.customername = (TextView)convertView.findViewById(R.id.beautician_listview_customername);
			holder.time = (TextView)convertView.findViewById(R.id.beautician_listview_time);
			holder.content = (TextView)convertView.findViewById(R.id.beautician_listview_content);
			convertView.setTag(holder);
		} else {
			holder = (BeauticianViewHolder)convertView.getTag();
		}
		// Picasso loads the avatar into the portrait view asynchronously. The other fields are set
		// straight from the comment at this position.
		Picasso.with(mContext).load(mOrderCommentList.get(position).getCustomerUserAvatar()).into(holder.portrait);
		holder.customername.setText(mOrderCommentList.get(position).getCustomerUserName());
		holder.time.setText(mOrderCommentList.get(position).getCreatedAt());
		holder.content.setText(mOrderCommentList.get(position).getContent());
		return convertView;
	}
	
	public class BeauticianViewHolder{
		public ImageView portrait;
		public TextView customername;
		public TextView time;
		public TextView content;
	}
	
	/**
	 * Keeps the given list itself rather than a copy and does not call notifyDataSetChanged, so
	 * callers refresh the list view afterwards.
	 */
	public void setOrderCommentList(List<OrderComment> ordercommentlist){
		mOrderCommentList = ordercommentlist;
		ClientLog.logi(LOG_TAG, "BeauticianAdapter mOrderCommentList size=" + mOrderCommentList.size());
	}

}
