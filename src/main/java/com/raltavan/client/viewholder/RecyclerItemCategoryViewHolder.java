/*
 * Holds the views of one category row in a RecyclerView list so an adapter can fill them without
 * looking them up again. newInstance finds each child view by ID in the inflated row, stores the
 * context in a static field and passes the views to the constructor. setItemImg then loads a URL
 * into the row image with Picasso, using that stored context.
 */
package com.raltavan.client.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltavan.client.R;
import com.squareup.picasso.Picasso;

public class RecyclerItemCategoryViewHolder extends RecyclerView.ViewHolder {
    private static final String LOG_TAG = RecyclerItemCategoryViewHolder.class.getSimpleName();

    /**
     * Static, so every holder of this class shares it; each newInstance call replaces it, and
     * setItemImg uses whichever context was stored last.
     */
    private static Context mContext;
    public final TextView mItemMainName;
    public final ImageView mItemImage;
    public final TextView mItemCategoryName;
    public final TextView mItemMinute;
    public final TextView mItemPrice;
    public final TextView mItemCardPrice;
    public final RelativeLayout mItemMainLayout;
    public final RelativeLayout mItemSubLayout;

    public RecyclerItemCategoryViewHolder(View container, TextView itemmainnameview, final ImageView itemimg, TextView itemcategoryname, TextView itemminute, TextView itemprice, TextView itemcardprice, RelativeLayout itemmainlayout, RelativeLayout itemsublayout) {
        super(container);
        this.mItemMainName = itemmainnameview;
        this.mItemImage = itemimg;
        this.mItemCategoryName = itemcategoryname;
        this.mItemMinute = itemminute;
        this.mItemPrice = itemprice;
        this.mItemCardPrice = itemcardprice;
        this.mItemMainLayout = itemmainlayout;
        this.mItemSubLayout = itemsublayout;
    }

    /**
     * Each lookup is cast to the type its field needs, so every listed ID must be a view of a
     * matching type in the row layout or the cast fails; an ID that is not found leaves that field
     * null.
     */
    public static RecyclerItemCategoryViewHolder newInstance(Context context, View parent) {
        final TextView itemmainnameview = (TextView) parent.findViewById(R.id.home_listview_item_category_main_name);
        final ImageView itemimg = (ImageView) parent.findViewById(R.id.home_listview_item_category_img);
        final TextView itemcategoryname = (TextView) parent.findViewById(R.id.home_listview_item_category_name);
        final TextView itemminute = (TextView) parent.findViewById(R.id.home_listview_item_category_minute);
        final TextView itemcategoryprice = (TextView) parent.findViewById(R.id.home_listview_item_category_price);
        final TextView itemcardprice = (TextView) parent.findViewById(R.id.home_listview_item_category_card_price);
        final RelativeLayout itemmainlayout = (RelativeLayout) parent.findViewById(R.id.home_listview_item_category_layout_main);
        final RelativeLayout itemsublayout = (RelativeLayout) parent.findViewById(R.id.home_listview_item_category_layout_sub);

        mContext = context;
        return new RecyclerItemCategoryViewHolder(parent, itemmainnameview, itemimg, itemcategoryname, itemminute, itemcategoryprice, itemcardprice, itemmainlayout, itemsublayout);
    }

    /**
     * newInstance must have run at least once so the static context is set; Picasso loads in the
     * background and fills the image view when the picture arrives.
     */
    public void setItemImg(String url) {
        Picasso.with(mContext).load(url).into(this.mItemImage);
    }
}
