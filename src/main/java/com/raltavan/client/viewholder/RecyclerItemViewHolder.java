/*
 * Holds the views of one person row in a RecyclerView list: portrait, name, schedule, like count
 * and icon, and the main and sub layouts. newInstance looks each view up by ID in the inflated
 * row, stores the context in a static field and builds the holder. setItemName writes text
 * straight to the name view. setItemPortrait loads a URL into the circular portrait through
 * Picasso with the stored context.
 */
package com.raltavan.client.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.widget.CircleImageView;
import com.squareup.picasso.Picasso;

public class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
    private static final String LOG_TAG = RecyclerItemViewHolder.class.getSimpleName();

    /**
     * Static and shared by all holders of this class; the latest newInstance call decides which
     * context setItemPortrait uses.
     */
    private static Context mContext;
    public final CircleImageView mItemPortrait;
    public final TextView mItemName;
    public final TextView mItemSchedule;
    public final LinearLayout mItemScheduleLayout;
    public final TextView mItemLike;
    public final ImageView mItemLikeImg;
    public final RelativeLayout mItemLikeLayout;
    public final RelativeLayout mItemMainLayout;
    public final RelativeLayout mItemSubLayout;
    public final TextView mMainName;

    /**
     * The parameters come in a different order from the fields, with the like text view first and
     * the portrait second, so callers must follow this order rather than the field order.
     */
    public RecyclerItemViewHolder(View container, TextView itemlikeview, CircleImageView itemimageview, TextView itemname, TextView itemschedule, LinearLayout itemschedulelayout, ImageView itemlikeimg, RelativeLayout itemlikelayout, RelativeLayout itemmainlayout, RelativeLayout itemsublayout, TextView itemmainname) {
        super(container);
        this.mItemLike = itemlikeview;
        this.mItemPortrait = itemimageview;
        this.mItemName = itemname;
        this.mItemSchedule = itemschedule;
        this.mItemScheduleLayout = itemschedulelayout;
        this.mItemLikeImg = itemlikeimg;
        this.mItemLikeLayout = itemlikelayout;
        this.mItemMainLayout = itemmainlayout;
        this.mItemSubLayout = itemsublayout;
        this.mMainName = itemmainname;
    }

    /**
     * Every ID must exist in the row layout with the type it is cast to, or the cast fails. The
     * context must be stored here before setItemPortrait is called on any holder.
     */
    public static RecyclerItemViewHolder newInstance(Context context, View parent) {
        final TextView itemlikeview = (TextView) parent.findViewById(R.id.home_listview_like);
        final CircleImageView itemimageview = (CircleImageView) parent.findViewById(R.id.home_listview_portrait);
        final TextView itemname = (TextView) parent.findViewById(R.id.home_listview_name);
        final TextView itemschedule = (TextView) parent.findViewById(R.id.home_listview_schedule);
        final LinearLayout itemschedulelayout = (LinearLayout) parent.findViewById(R.id.home_listview_schedule_layout);
        final ImageView itemlikeimg = (ImageView) parent.findViewById(R.id.home_listview_like_img);
        final RelativeLayout itemlikelayout = (RelativeLayout) parent.findViewById(R.id.home_listview_like_layout);
        final RelativeLayout itemmainlayout = (RelativeLayout) parent.findViewById(R.id.home_listview_item_textview_layout_main);
        final RelativeLayout itemsublayout = (RelativeLayout) parent.findViewById(R.id.home_listview_item_textview_layout_sub);
        final TextView itemmainname = (TextView) parent.findViewById(R.id.home_listview_item_textview_main_name);
        mContext = context;
        return new RecyclerItemViewHolder(parent, itemlikeview, itemimageview, itemname, itemschedule, itemschedulelayout, itemlikeimg, itemlikelayout, itemmainlayout, itemsublayout, itemmainname);
    }

    public void setItemName(CharSequence name) {
        this.mItemName.setText(name);
    }

    /**
     * Picasso loads in the background and writes into mItemPortrait when the image arrives.
     */
    public void setItemPortrait(String url) {
        Picasso.with(mContext).load(url).into(this.mItemPortrait);
    }
}
