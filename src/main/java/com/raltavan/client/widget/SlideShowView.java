/*
 * Hosts a ViewPager built in code whose pages are ImageViews loaded with Picasso from a copied URL
 * list; a click on page i starts CouponActivity for the i-th deal when one exists. Auto-advance is
 * a single Runnable posted to this view: it moves one page forward, wrapping to the first after
 * the last, and reposts itself. Every path that starts it (new URLs, attach, finger up or cancel)
 * first removes any pending copy, and detach or finger down removes it, so at most one is queued
 * at a time.
 */
package com.raltavan.client.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltavan.client.model.Deal;
import com.raltavan.client.ui.activity.main.CouponActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页优惠活动轮播图。
 * 第i张图显示urlList的第i个地址，对应dealList的第i个活动；点击图片打开该活动（CouponActivity，extra "deal"）。
 * 多于一张时每3秒自动翻页，手指按住时暂停。
 */
public class SlideShowView extends FrameLayout {

    private static final long SLIDE_DELAY = 3000;

    private final ViewPager mViewPager;
    /**
     * Replaced by a copy in setUrlList, so later edits to the caller's list never reach the
     * adapter, whose getCount reads this field directly.
     */
    private List<String> mUrlList = new ArrayList<String>();
    private List<Deal> mDealList = new ArrayList<Deal>();

    private final Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mUrlList.size();
            // With zero or one image the Runnable stops rescheduling itself until restartSlide
            // posts it again.
            if (count > 1) {
                // Example: 3 images on page 2 gives (2 + 1) % 3 = 0, smooth-scrolling back to the
                // first image.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, SLIDE_DELAY);
            }
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置图片地址，重新从第一张开始轮播
     */
    public void setUrlList(List<String> urlList) {
        mUrlList = new ArrayList<String>(urlList);
        // A fresh adapter makes the ViewPager rebuild every page from the new list.
        mViewPager.setAdapter(new SlideAdapter());
        restartSlide();
    }

    /**
     * 设置与图片一一对应的活动
     */
    public void setDealList(List<Deal> dealList) {
        // Copied like the URL list; openDeal checks the position against this size, so with fewer
        // deals than images a click on an extra image does nothing.
        mDealList = new ArrayList<Deal>(dealList);
    }

    private void restartSlide() {
        removeCallbacks(mNextRunnable);
        postDelayed(mNextRunnable, SLIDE_DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touch-down cancels the pending advance so the page does not move under the
                // user's drag; the event still reaches the ViewPager below.
                removeCallbacks(mNextRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restartSlide();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartSlide();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback on detach keeps the Runnable from firing for a view no longer on
        // screen.
        removeCallbacks(mNextRunnable);
        super.onDetachedFromWindow();
    }

    private void openDeal(int position) {
        if (position < mDealList.size()) {
            Intent intent = new Intent(getContext(), CouponActivity.class);
            intent.putExtra("deal", mDealList.get(position));
            getContext().startActivity(intent);
        }
    }

    private class SlideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its ImageView itself, so identity comparison matches view to key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position is captured per page, so each click opens the deal at that page's own
            // index.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDeal(position);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String url = mUrlList.get(position);
            // Picasso不接受空字符串地址
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(getContext()).load(url).fit().centerCrop().into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object returned by instantiateItem is the ImageView, so removing it from the
            // container drops the page.
            container.removeView((View) object);
        }
    }
}
