package com.raltavan.client.widget.viewpaperindicator;

/**
 * Each tab index maps to one icon resource, next to the same page count a PagerAdapter reports.
 */
public interface IconPagerAdapter {
    /**
     * 获取对应的resid
     *
     * @param index 每个Tab对应的index
     * @return resid图片
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
