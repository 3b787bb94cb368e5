package com.raltavan.client.constant;

/**
 * 本类维护主界面的tab 便于拓展
 */
public interface MainTabs {
    public final static int HOME = 1;// 首页
    public final static int SCHEDULE = 2;// 我的预约
    public final static int PROFILE = 3;// 顾客
    public final static int MORE = 4;// 更多
}
