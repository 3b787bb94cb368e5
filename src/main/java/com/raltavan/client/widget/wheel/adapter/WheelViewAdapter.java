package com.raltavan.client.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the wheel's item views. getItem may reuse convertView, and getEmptyItem supplies a view
 * that is not tied to any index.
 */
public interface WheelViewAdapter {

    /**
     * 返回adapter长度
     * @return 长度
     */
    public int getItemsCount();

    /**
     * 获取当前view
     * @param index 索引
     * @param convertView view，为空则是初始状态
     * @param parent ViewGroup
     * @return View子类
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空view
     * @param convertView view
     * @param parent ViewGroup
     * @return View子类
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册DataSet
     * @param observer
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 删除Obsorber
     * @param observer
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
