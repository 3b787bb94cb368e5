/*
 * A horizontal strip of text tabs kept in step with a ViewPager. setViewPager registers the strip
 * as the pager's page listener and builds one tab per page through notifyDataSetChanged. Tab
 * clicks and setCurrentItem move the pager, and page selections come back through onPageSelected
 * to selectTab. All three page callbacks are passed on to the listener given to
 * setOnPageChangeListener.
 */
package com.raltavan.client.widget.viewpaperindicator;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltavan.client.R;

/**
 * 横向可滚动的标签栏：ViewPager每页一个标签，文字取自adapter的getPageTitle。
 * 点击标签切换到该页；页面切换时选中对应标签并滚动到可见处，再把事件转给setOnPageChangeListener设置的监听。
 * ViewPager换了adapter后再调用setViewPager即可重建标签。
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mSelectedTabIndex;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // 标签少时平分宽度
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager != null) {
            // Detaches from the previous pager so its page changes no longer reach this strip.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // Requires setViewPager to have run, since the pager's adapter and current item are read
        // here. The tabs are removed and rebuilt from scratch, and a missing adapter builds no
        // tabs.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            // Each tab's listener captures its own final index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            // Weight 1 together with fill-viewport splits spare width equally when the tabs fit;
            // when they do not fit, the strip scrolls.
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(mViewPager.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        // The item is read back from the pager because the pager clamps out-of-range values, so an
        // out-of-range item still selects a real tab.
        selectTab(mViewPager.getCurrentItem());
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * 选中的标签用主题色，其余用黑色，并把选中的标签滚动到中间
     */
    private void selectTab(int position) {
        mSelectedTabIndex = position;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.theme_green : R.color.theme_black));
        }
        // 标签可能还没有布局，等布局后再滚动
        post(new Runnable() {
            @Override
            public void run() {
                View tab = mTabLayout.getChildAt(mSelectedTabIndex);
                if (tab != null) {
                    // Centres the tab: with left 600 and width 200 in a 1000px-wide strip, it
                    // scrolls to 600 - 400 = 200; values out of range are clamped by the scroll
                    // view.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        // The selection is updated before the outside listener runs, so that listener sees the new
        // tab state.
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
