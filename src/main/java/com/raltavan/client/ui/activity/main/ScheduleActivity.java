/*
 * Drives an appointment booking screen built from six day tabs starting today and a grid of
 * 30-minute slots covering the shop's hours. The user picks a product, a beautician, a service
 * type and a start slot, and each choice writes into the shared mOrder. onCreate fills the day
 * tables, builds the grid, reads the order from the intent and fetches the beautician's schedules.
 * Tab clicks, slot clicks, schedule replies and picker results all repaint the grid through
 * updateTimeView, which works in minutes after midnight. Confirm creates or updates the order
 * depending on whether it has an id.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.Order;
import com.raltavan.client.model.Product;
import com.raltavan.client.model.UserSchedule;
import com.raltavan.client.service.OrderService;
import com.raltavan.client.service.ScheduleService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.AppConstant;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.DateUtils;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.mybframe.rest.RestError;
import com.raltavan.mybframe.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ScheduleActivity extends ClientBaseActivity {

    /**
     * Serves both as the number of day tabs and as the number of 30-minute columns per grid row,
     * so each row spans 180 minutes. createTimeView and updateTimeView both rely on this.
     */
    private static final int FARTHEST_DAYS = 6;

    private static final String LOG_TAG = ScheduleActivity.class.getSimpleName();

    @Bind(R.id.toolbar_back_left)
    ImageView mBackLeft;
    @Bind(R.id.toolbar_confirm)
    TextView mConfirm;

    @Bind(R.id.schedule_time_title_layout)
    LinearLayout mTimeTitleLayout;
    @Bind(R.id.schedule_time_layout)
    LinearLayout mTimeLayout;
    @Bind(R.id.schedule_today)
    TextView mToday;
    @Bind(R.id.schedule_tomorrow)
    TextView mTomorrow;
    @Bind(R.id.schedule_after_tomorrow)
    TextView mAftertomorrow;
    @Bind(R.id.schedule_four_date)
    TextView mScheduleFourthDate;
    @Bind(R.id.schedule_five_date)
    TextView mScheduleFifthDate;
    @Bind(R.id.schedule_six_date)
    TextView mScheduleSixthDate;


    @Bind(R.id.schedule_door_layout)
    LinearLayout mDoorLayout;
    @Bind(R.id.schedule_shop_layout)
    LinearLayout mShopLayout;
    @Bind(R.id.schedule_door_select)
    ImageView mDoorSelect;
    @Bind(R.id.schedule_shop_select)
    ImageView mShopSelect;

    /**
     * Opening and closing times in minutes after midnight, so 9:30 is 570. Every slot tag and
     * bounds check uses this unit.
     */
    private int mShopServiceStart;
    private int mShopServiceEnd;

    @Bind(R.id.schedule_address_layout)
    LinearLayout mAddressLayout;
    @Bind(R.id.schedule_line_layout)
    LinearLayout mLineLayout;
    @Bind(R.id.schedule_item_layout)
    LinearLayout mItemLayout;
    @Bind(R.id.schedule_beautician_layout)
    LinearLayout mBeauticianLayout;

    @Bind(R.id.schedule_item_name)
    TextView mItemName;

    @Bind(R.id.schedule_beautician_name)
    TextView mBeauticianName;
    @Bind(R.id.schedule_address)
    TextView mAddress;
    @Bind(R.id.toolbar_confirm_layout)
    RelativeLayout mToolbarConfirmLayout;

    private Application mApp;
    private Product mProduct;
    private Order mOrder;
    private OrderService mOrderService;
    private ScheduleService mScheduleService;
    private SharedPreferencesUtil mSpUtil;

    // 按日期分组的排班记录
    private SparseArray<List<UserSchedule>> mSchedulesOfWeek = new SparseArray<List<UserSchedule>>();

    /**
     * Selected day tab, 0 to 5. It keys both day tables below.
     */
    private int mDayIndex = 0;
    //首页标签选择项
    private int mTabSelect = 0;
    // 时间选择状态
    private boolean isTimeViewReSelected = false;
    // 时间视图选择监听器
    View.OnClickListener timeViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A product must be chosen first, because the end of the selected span comes from the
            // order's duration.
            if(mOrder.isSetProduct() == false) {
                ToastUtil.showToast(ScheduleActivity.this, getString(R.string.schedule_item_prompt));
                return;
            }

            // The tag holds the slot start in minutes after midnight and was set when
            // createTimeView built the cell.
            int timePointStart = (Integer)view.getTag();
            int timePointEnd = 0;
            // Without a positive duration the span is 29 minutes, so only the clicked slot is
            // checked and marked. With a 60-minute product, the 600 slot gives an end of 660 and
            // covers 600 and 630.
            if (mOrder.getDuration() > 0) {
                timePointEnd = timePointStart + mOrder.getDuration();
            } else {
                timePointEnd = timePointStart + 29;
            }
            if(checkIsSelectedTimeValid(timePointStart, timePointEnd) == true) {
                // 重新选择
                if(mOrder.isSetId() == true) {
                    // Flags an edited order as reselected, so setTimeViewFacade switches from the
                    // plain saved-order look to the marked selection.
                    isTimeViewReSelected = true;
                }

                int startHour = timePointStart/60;
                int startMin = timePointStart%60;
                // Reuses the cached calendar for the chosen tab, so the order's date is that tab's
                // date and only hour, minute and second change. The cache keeps its date, so later
                // clicks still land on that day.
                Calendar calendar = mScheduleTimeTableCalendar.get(mDayIndex);
                calendar.set(Calendar.HOUR_OF_DAY, startHour);
                calendar.set(Calendar.MINUTE, startMin);
                calendar.set(Calendar.SECOND, 0);
                mOrder.setStartTime(calendar.getTime());

                ClientLog.logi(LOG_TAG, "652 timeViewListener startHour=" + startHour + ",startMin=" + startMin);
                // The end is written after setStartTime has already taken its own Date from
                // getTime, so moving the same calendar on to the end does not alter the stored
                // start. For example, 660 becomes 11:00.
                int endHour = timePointEnd/60;
                int endMin = timePointEnd%60;
                calendar.set(Calendar.HOUR_OF_DAY, endHour);
                calendar.set(Calendar.MINUTE, endMin);
                mOrder.setEndTime(calendar.getTime());
                ClientLog.logi(LOG_TAG, "659 timeViewListener endHour=" + endHour + ",endMin=" + endMin);
                updateTimeView();
            }
        }
    };

    /**
     * <pre>
     * 描述 : 标题索引 与 日期值(dayInt) 的对应表
     * </pre>
     */
    private final SparseIntArray mScheduleTimeTableHeader = new SparseIntArray();

    /**
     * <pre>
     * 描述 : 标题索引 与 calendar值的缓存
     * </pre>
     */
    private final SparseArray<Calendar> mScheduleTimeTableCalendar = new SparseArray<Calendar>();
    {
        // Built for each screen when it is created: entry i is that day plus i days, the same
        // days the tab labels name.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < FARTHEST_DAYS; i++) {
            // getDayInt gives the key under which getUserSchedules groups schedules, so this table
            // links a tab index to that day's schedule list.
            int day = DateUtils.getDayInt(calendar.getTime());
            mScheduleTimeTableHeader.put(i, day);
            // Each entry is a clone, so it stays on its own day while the loop keeps advancing the
            // working calendar.
            mScheduleTimeTableCalendar.put(i, (Calendar)calendar.clone());
            calendar.add(Calendar.DATE, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup is printed and swallowed, leaving the screen partly set up
        // rather than closing it.
        try {
            setContentView(R.layout.activity_schedule);
            setTitle(getString(R.string.my_schedule_title));
            showLeft(true);
            mBackLeft.setVisibility(View.VISIBLE);
            mConfirm.setVisibility(View.VISIBLE);
            mToolbarConfirmLayout.setVisibility(View.VISIBLE);
            mApp = Application.getInstance();

            // Converts the application's opening and closing hour and minute into minutes before
            // createTimeView needs them. For example, 9:00 to 21:00 gives 540 and 1260.
            mShopServiceStart = mApp.getStartHour() * 60 + mApp.getStartMinute();
            mShopServiceEnd = mApp.getEndHour() * 60 + mApp.getEndMinute();

            // Tabs four to six show the dates three to five days ahead, matching entries 3 to 5 of
            // the calendar table.
            mScheduleFourthDate.setText(DateUtils.addDayStr(DateUtils.getCurrentTime(), 3, false));
            mScheduleFifthDate.setText(DateUtils.addDayStr(DateUtils.getCurrentTime(), 4, false));
            mScheduleSixthDate.setText(DateUtils.addDayStr(DateUtils.getCurrentTime(), 5, false));

            // 动态创建预约时间视图
            createTimeView();

            mOrderService = ApiClient.getInstance().create(OrderService.class);
            mScheduleService = ApiClient.getInstance().create(ScheduleService.class);
            mSpUtil = SharedPreferencesUtil.getInstance();

            // Must follow the mSpUtil assignment, since handleIntent copies the shop and customer
            // ids from it into the order.
            handleIntent(getIntent());
            // An order that arrives with an address starts as door service; anything else starts
            // as in-shop service.
            if(mOrder.isSetAddress()) {
                mAddress.setText(mOrder.getCustomerUserAddressName());
                setDoorVisible();
            } else {
                // 默认到店预约
                setShopVisible();
            }

            // Highlights the tab that handleIntent may have chosen before the schedules arrive;
            // the grid is repainted again when the request returns.
            updateTimeViewTitle();
            getUserSchedules();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // The analytics page timing is recorded before the superclass call, and a failure there is
        // only printed.
        try {
            //友盟统计时长 （页面失去焦点）
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Mirrors onPause: page timing resumes before the superclass call, and a failure there is
        // only printed.
        try {
            //友盟统计时长 (进入当前页面)
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * 动态创建预约时间视图
     */
    private void createTimeView() {
        // Builds each grid row once; later repaints only restyle these cells.
        try {
            mTimeLayout.removeAllViews();
            LayoutInflater inflater = getLayoutInflater();

            int minServiceTotalDuration = 0; // 店铺工作总共时间
            int minServiceEachDuration = 0; // 每行的时长（分钟）
            // The grid is built only when both bounds are positive and closing is after opening.
            // Otherwise the time layout stays empty and updateTimeView finds no rows.
            if (mShopServiceStart > 0 && mShopServiceEnd > 0 && (mShopServiceEnd> mShopServiceStart) ) {
                minServiceTotalDuration = mShopServiceEnd - mShopServiceStart;
                minServiceEachDuration = 180;

                // 计算需要多少行
                int totalRows = minServiceTotalDuration/minServiceEachDuration;
                // 余数 > 0
                if(minServiceTotalDuration%minServiceEachDuration != 0) {
                    totalRows++;
                }

                for(int row=0; row<totalRows; row++) {
                    // The inflated row must hold at least six RelativeLayout children, each with
                    // the time TextView as child 0 and the overlay image as child 1;
                    // updateTimeView reads the same positions.
                    LinearLayout subLayout = (LinearLayout)inflater.inflate(R.layout.schedule_item_time_layout_relative, null);
                    ClientLog.logi(LOG_TAG, "createTimeView FARTHEST_DAYS=" + FARTHEST_DAYS);
                    for(int column=0; column < FARTHEST_DAYS; column++) {
                        RelativeLayout timeLayout = (RelativeLayout)subLayout.getChildAt(column);
                        TextView timeView = (TextView)timeLayout.getChildAt(0);
                        // time point
                        int p = (row*minServiceEachDuration) + (column*30) + mShopServiceStart;
                        timeView.setTag(p);
                        timeView.setOnClickListener(timeViewListener);
                        timeView.setText(getTimeStr(p));
                    }
                    try {
                        mTimeLayout.addView(subLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats minutes after midnight as hour and minute with no padding on the hour, so 780 gives
     * 13:00 and 570 gives 9:30.
     */
    public String getTimeStr(int time) {
        String text = "";
        int h = time/60;
        text = h + ":" + (time%60 == 0 ? "00" : ("" + time%60));
        return text;
    }

    /**
     * 处理Intent跳转
     */
    private void handleIntent(Intent intent) {
        // With no order in the intent a blank one is created. Either way, the shop id, shop name
        // and customer id are then overwritten from stored preferences.
        if(intent != null) {
            // 传入已有订单
            mOrder = (Order) intent.getSerializableExtra("order");
            if(mOrder != null) {
                mItemName.setText(mOrder.getFriendlyProductName());
                mBeauticianName.setText(mOrder.getUserName());

                Date startTime = mOrder.getStartTime();
                // An existing order opens on the tab of its start day; a negative day count keeps
                // tab 0.
                int day = DateUtils.daysBetween(new Date(), startTime);
                if(day >= 0) {
                    mDayIndex = day;
                }
            } else {
                // 新建流程
                mOrder = new Order();
            }
            ClientLog.logi(LOG_TAG, "241 mOrder=" + mOrder.getStartTime());
            mOrder.setShopId(mSpUtil.getShopId(this));
            mOrder.setShopName(mSpUtil.getShopName(this));
            mOrder.setCustomerId(mSpUtil.getCustomerId(this));

            // A passed product only changes the displayed item name; it is not copied into the
            // order here.
            mProduct = (Product) intent.getSerializableExtra("product");
            if(mProduct != null) {
                mItemName.setText(mProduct.getFriendlyName());
            }
        }
    }

    // 选择视图更新
    private void updateTimeViewTitle() {
        // Each title child must be a LinearLayout whose first child is the label. The one at
        // mDayIndex gets the strong colours and the rest get the light ones.
        try {
            int childs = mTimeTitleLayout.getChildCount();
            for(int i=0; i<childs; i++) {
                LinearLayout layout = (LinearLayout)mTimeTitleLayout.getChildAt(i);
                TextView textView = (TextView)layout.getChildAt(0);
                if(mDayIndex == i) {
                    textView.setBackgroundColor(getResources().getColor(R.color.theme_green));
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setBackgroundColor(getResources().getColor(R.color.lighter_green));
                    textView.setTextColor(getResources().getColor(R.color.light_green));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取美容师预约信息
     */
    private void getUserSchedules() {
        try {
            // Asks for the order's beautician's schedules starting from today's date.
            String fromDate = DateUtils.getCurrentDateStr();
            ClientLog.logi(LOG_TAG, "getUserSchedules userid=" + mOrder.getUserId());
            mScheduleService.getScheduleWeek(mOrder.getUserId(), fromDate, new retrofit.Callback<List<UserSchedule>>() {
                @Override
                public void success(List<UserSchedule> result, Response response) {
                    // Cleared on every success, so a null or empty reply leaves no day occupied.
                    // On failure only a toast is shown and the previous grouping stays.
                    mSchedulesOfWeek.clear();
                    if(result != null && result.isEmpty() == false) {
                        Iterator<UserSchedule> iterator = result.iterator();
                        while(iterator.hasNext()) {
                            UserSchedule us = iterator.next();
                            // 修改时去除当前订单自身的排班
                            if(mOrder.isSetId() == true && mOrder.getId() == us.getOrderId()) {
                                iterator.remove();
                                continue;
                            }

                            // Groups by the same day int as mScheduleTimeTableHeader, so
                            // isOccupied can find a tab's list from its index.
                            int day = DateUtils.getDayInt(us.getStartTime());
                            if(mSchedulesOfWeek.get(day) == null) {
                                mSchedulesOfWeek.put(day, new ArrayList<UserSchedule>());
                            }
                            mSchedulesOfWeek.get(day).add(us);
                        }


                        int dayInt = mScheduleTimeTableHeader.get(mDayIndex);
                        List<UserSchedule> sched = mSchedulesOfWeek.get(dayInt);
                        ClientLog.logi(LOG_TAG, "xf mSchedulesOfWeek size=" + mSchedulesOfWeek.size() + ",sched=" + sched);
                        ClientLog.logi(LOG_TAG, "getUserSchedules mSchedulesOfWeek=" + mSchedulesOfWeek.size() + ",dayInt=" + dayInt);
                        for(int i=0; i<mSchedulesOfWeek.size(); i++) {
                            List<UserSchedule> schedules = mSchedulesOfWeek.valueAt(i);
                            ClientLog.logi(LOG_TAG, "SchedulesOfWeek schedules=" + schedules);
                            if(schedules != null && schedules.isEmpty() == false) {
                                for(UserSchedule schedule : schedules) {
                                    Date start = schedule.getStartTime();
                                    Date end = schedule.getEndTime();
                                    ClientLog.logi(LOG_TAG, "SchedulesOfWeek start=" + start + ",end=" + end);
                                }
                            }
                        }
                    }
                    // 刷新
                    updateTimeView();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    ToastUtil.showToast(ScheduleActivity.this, "获取美容师预约信息失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({ R.id.schedule_item_layout, R.id.schedule_door_layout
            , R.id.schedule_shop_layout, R.id.schedule_address_layout
            , R.id.schedule_beautician_layout, R.id.toolbar_back_left
            , R.id.toolbar_confirm_layout})
    public void onClick(View view) {
        // The item and beautician pickers clear the start time before leaving, so a slot must be
        // picked again afterwards; the address picker keeps it.
        switch(view.getId()) {
        case R.id.schedule_item_layout:
            Intent productIntent = new Intent(ScheduleActivity.this, CategoryActivity.class);
            // The current product id and the last tab selection are passed so the picker can start
            // from them.
            productIntent.putExtra("productid", mOrder.getProductId());
            productIntent.putExtra("tabselect", mTabSelect);
            // 时间重置
            mOrder.setStartTime(null);
            startActivityForResult(productIntent, AppConstant.CATEGORY_REQUEST_CODE);
            break;
        case R.id.schedule_door_layout:
            setDoorVisible();
            break;
        case R.id.schedule_shop_layout:
            setShopVisible();
            break;
        case R.id.schedule_address_layout:
            Intent addressIntent = new Intent(ScheduleActivity.this, AddressActivity.class);
            ClientLog.logi(LOG_TAG, "addressid=" + mOrder.getCustomerUserAddressId());
            addressIntent.putExtra("addressid", mOrder.getCustomerUserAddressId());
            startActivityForResult(addressIntent, AppConstant.ADDRESS_REQUEST_CODE);
            break;
        case R.id.schedule_beautician_layout:
            Intent beauticianIntent = new Intent(ScheduleActivity.this, BeauticianListActivity.class);
            beauticianIntent.putExtra("userid", mOrder.getUserId());
            // 时间重置
            mOrder.setStartTime(null);
            startActivityForResult(beauticianIntent, AppConstant.BEAUTICIAN_REQUEST_CODE);
            break;
        case R.id.toolbar_back_left:
            finish();
            break;
        case R.id.toolbar_confirm_layout:
            saveOrder();
            break;
        }
    }

    @OnClick({ R.id.schedule_today, R.id.schedule_tomorrow
            , R.id.schedule_after_tomorrow, R.id.schedule_four_date
            , R.id.schedule_five_date, R.id.schedule_six_date})
    public void timeViewTitleClicked(View view) {
        // Maps each tab id to its index, then repaints both the titles and the grid for that day.
        switch(view.getId()) {
        case R.id.schedule_today:
            mDayIndex = 0;
            break;
        case R.id.schedule_tomorrow:
            mDayIndex = 1;
            break;
        case R.id.schedule_after_tomorrow:
            mDayIndex = 2;
            break;
        case R.id.schedule_four_date:
            mDayIndex = 3;
            break;
        case R.id.schedule_five_date:
            mDayIndex = 4;
            break;
        case R.id.schedule_six_date:
            mDayIndex = 5;
            break;
        }
        updateTimeViewTitle();
        updateTimeView();
    }

    /**
     * Door service shows the address row and its divider and sets order type 1. setShopVisible
     * does the opposite, setting type 0 and also clearing the address name.
     */
    private void setDoorVisible() {
        mDoorSelect.setImageResource(R.drawable.select);
        mShopSelect.setImageResource(R.drawable.no_select);
        mAddressLayout.setVisibility(View.VISIBLE);
        mLineLayout.setVisibility(View.VISIBLE);
        mOrder.setOrderType(1);
    }

    private void setShopVisible() {
        mShopSelect.setImageResource(R.drawable.select);
        mDoorSelect.setImageResource(R.drawable.no_select);
        mAddressLayout.setVisibility(View.GONE);
        mLineLayout.setVisibility(View.GONE);
        mOrder.setOrderType(0);
        // 清空地址
        mOrder.setCustomerUserAddressName(null);
    }

    /**
     * Restyles the existing cells without rebuilding them. For each time point it works out
     * whether the point is in the order's span on the selected day, is the order's start, is
     * before closing, is occupied or is already past, and passes all of this to setTimeViewFacade.
     */
    private void updateTimeView() {
        try {
            // 共几行
            int rows = mTimeLayout.getChildCount();
            int minServiceEachDuration = 180; // 每行的时长（分钟）
            // 循环处理数据
            for (int row = 0; row < rows; row++) {
                LinearLayout rowGroup = (LinearLayout) mTimeLayout.getChildAt(row);
                for (int column = 0; column < FARTHEST_DAYS; column++) {
                    RelativeLayout layout = (RelativeLayout) rowGroup.getChildAt(column);
                    TextView timeText = (TextView) layout.getChildAt(0);
                    ImageView overSplit = (ImageView) layout.getChildAt(1);
                    // 时间点
                    int p = (row*minServiceEachDuration) + (column*30) + mShopServiceStart;

                    ClientLog.logi(LOG_TAG, "457 row="+row + ",column="+column+",timePoint="+p);
                    // between looks only at the time of day, so the day match is checked here
                    // against the selected tab's calendar; both must hold for a cell to count as
                    // selected.
                    boolean isSameDay = isSameDay( mOrder.getStartTime(), mScheduleTimeTableCalendar.get(mDayIndex).getTime());
                    boolean isBetw = between(mOrder.getStartTime(), mOrder.getEndTime(), p);
                    // 是选择的时间
                    boolean isSelectTime = (isSameDay && isBetw);
                    ClientLog.logi(LOG_TAG, "464 isSameDay=" + isSameDay + ",isBetween=" + isBetw);
                    // Compares the time of day only, so this can be true on any tab.
                    boolean isScheduleStartTime = isEqual(mOrder.getStartTime(), p);
                    ClientLog.logi(LOG_TAG, "469 isValid=" + isValid(p));
                    // textview控制
                    setTimeViewFacade(timeText, overSplit, isValid(p), isOccupied(p), isExpired(p), isSelectTime, isScheduleStartTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置外观样式
     */
    private void setTimeViewFacade(TextView textview, ImageView overSplit, boolean isValid,
            boolean isOccupied, boolean isExpired, boolean isCurrentSelect, boolean isScheduleStartTime) {
        ClientLog.logi(LOG_TAG, "479 setTimeViewFacade isOccupied=" + isOccupied + ",isExpired=" + isExpired
                + ",isCurrentSelect=" + isCurrentSelect + ",isScheduleStartTime=" + isScheduleStartTime);
        // Rules apply in order: cells past closing are blanked, then the selected span, then
        // occupied or past cells, then free cells.
        if(isValid == true) {
            textview.setVisibility(View.VISIBLE);
            if(isCurrentSelect == true) {
                ClientLog.logi(LOG_TAG, "483 mOrder.isSetId()=" + mOrder.isSetId() + ",isTimeViewReSelected=" + isTimeViewReSelected);
                // 初始化显示，数据已比较
                if(mOrder.isSetId() == true && isTimeViewReSelected == false) {
                    ClientLog.logi(LOG_TAG, "1.");
                    // 过期显示
                    if(isExpired == true) {
                        setGrayBgAndBlackFont(textview, overSplit);
                    }
                    else {
                        setWhiteBgAndBlackFont(textview, overSplit);
                    }
                    overSplit.setVisibility(View.GONE);
                }
                // 重新选择或新建
                else {
                    // After a new click, or for a new order, the span is white with the mark
                    // shown.
                    if(isScheduleStartTime == true) {
                        ClientLog.logi(LOG_TAG, "2.");
                        setWhiteBgAndBlackFont(textview, overSplit);
                        overSplit.setVisibility(View.VISIBLE);
                    } else {
                        ClientLog.logi(LOG_TAG, "3.");
                        setWhiteBgAndBlackFont(textview, overSplit);
                        overSplit.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ClientLog.logi(LOG_TAG, "503 isOccupied=" + isOccupied + ",isExpired=" + isExpired);
                // Occupied or past cells are grey and unmarked; free future cells are white with
                // the mark hidden.
                if(isOccupied && isExpired) {
                    ClientLog.logi(LOG_TAG, "4.");
                    setGrayBgAndBlackFont(textview, overSplit);
                }
                else if(isOccupied) {
                    ClientLog.logi(LOG_TAG, "5.");
                    setGrayBgAndBlackFont(textview, overSplit);
                }
                else if (isExpired) {
                    ClientLog.logi(LOG_TAG, "6.");
                    // 过期时间置灰
                    setGrayBgAndBlackFont(textview, overSplit);
                }
                else {
                    ClientLog.logi(LOG_TAG, "7.");
                    setWhiteBgAndBlackFont(textview, overSplit);
                    overSplit.setVisibility(View.GONE);
                }
            }
        } else {
            // Cells at or after closing lose their text, colour and mark, but keep their tag and
            // listener.
            textview.setText("");
            textview.setBackgroundColor(getResources().getColor(R.color.white));
            overSplit.setVisibility(View.GONE);
        }
    }

    /**
     * The grey style also hides the mark. setWhiteBgAndBlackFont leaves the mark alone, so its
     * callers set it themselves.
     */
    private void setGrayBgAndBlackFont(TextView textview, ImageView overSplit) {
        textview.setTextColor(getResources().getColor(R.color.text_normal));
        textview.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
        overSplit.setVisibility(View.GONE);
    }

    private void setWhiteBgAndBlackFont(TextView textview, ImageView overSplit) {
        textview.setTextColor(getResources().getColor(R.color.theme_black));
        textview.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private boolean isToday() {
        return (mDayIndex == 0);
    }

    /**
     * A cell is shown only if it starts before closing, so with a close of 1260 the 1260 cell is
     * blank.
     */
    private boolean isValid(int p) {
        return p < mShopServiceEnd;
    }

    /**
     * 今天已过去的时间点视为过期
     */
    private boolean isExpired(int timePoint) {
        // Only today's tab can expire slots. A slot is past when the current minute is after its
        // start, so at 10:15 (615) the 600 slot is past and the 630 slot is not.
        boolean isExpired = false;
        if(isToday() == true) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            int p = hour*60+min;
            if(p > timePoint) {
                isExpired = true;
            }
        }
        return isExpired;
    }

    private boolean isOccupied(int timePoint) {
        // Looks up the selected tab's schedules by its day int, and a missing list means free. A
        // slot is occupied when any schedule's span contains its start.
        int dayInt = mScheduleTimeTableHeader.get(mDayIndex);
        List<UserSchedule> schedules = mSchedulesOfWeek.get(dayInt);

        ClientLog.logi(LOG_TAG, "564 isOccupied mSchedulesOfWeek size=" + mSchedulesOfWeek.size() + ",schedules=" + schedules);
        if(schedules == null) {
            return false;
        }

        if(schedules.isEmpty() == false) {
            ClientLog.logi(LOG_TAG, "566 to here!");
            for(UserSchedule schedule : schedules) {
                Date start = schedule.getStartTime();
                Date end = schedule.getEndTime();
                ClientLog.logi(LOG_TAG, "569 isOccupied start=" + start + ",end=" + end);
                if(between(start, end, timePoint) == true) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * <pre> 功能 : 比较是否同一天
     */
    private boolean isSameDay(Date date1, Date date2) {
        ClientLog.logi(LOG_TAG, "579 isSameDay date1=" + date1 + ",date2=" + date2);
        // False when either date is null; otherwise both dates are reduced to their day int and
        // compared.
        return (date1 != null && date2 != null
                && DateUtils.getDayInt(date1) == DateUtils.getDayInt(date2));
    }

    /**
     * Converts both dates to minutes after midnight and tests the half-open range from start to
     * end. For 10:00 to 11:00, 600 and 630 are inside and 660 is not. Null bounds count as not
     * inside.
     */
    private boolean between(Date start, Date end, int minute) {
        ClientLog.logi(LOG_TAG, "587 between start=" + start + ",end=" + end);
        boolean b = false;
        if(start == null || end == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        int startHour = calendar.get(Calendar.HOUR_OF_DAY);
        int startMin = calendar.get(Calendar.MINUTE);
        calendar.setTime(end);
        int endHour = calendar.get(Calendar.HOUR_OF_DAY);
        int endMin = calendar.get(Calendar.MINUTE);
        int s = startHour * 60 + startMin;
        int e = endHour * 60 + endMin;
        ClientLog.logi(LOG_TAG, "601 timePoint=" + minute + ",starts=" + s + ",endd=" + e + ",mOrder.getDuration()=" + mOrder.getDuration());
        // 根据预约时所选时间长度比较
        if(mOrder.getDuration() == 0) {
            b = (minute >= s && minute < e);
        } else {
            b = (minute >= s && minute < e);
        }
        return b;
    }

    /**
     * True only when the date's hour and minute give exactly this time point; a null date is never
     * equal.
     */
    private boolean isEqual(Date date, int timePoint) {
        boolean b = false;
        if(date == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int startHour = calendar.get(Calendar.HOUR_OF_DAY);
        int startMin = calendar.get(Calendar.MINUTE);
        // 离0点的分钟数
        int computertime = startHour * 60 + startMin;
        ClientLog.logi(LOG_TAG, "computertime=" + computertime + ",date=" + date);
        if(timePoint == computertime) {
            return true;
        }
        return b;
    }

    /**
     * Rejects, with a message, a start already past today, a span ending after closing, or a span
     * that touches an occupied slot. Slots are tested every 30 minutes from the start while below
     * the end, so 600 to 660 tests 600 and 630, and 600 to 629 tests only 600.
     */
    private boolean checkIsSelectedTimeValid(int timePointStart, int timePointEnd) {
        boolean providedValid = false;
        // 当前时间是否已经过期
        if(isExpired(timePointStart) == true) {
            ToastUtil.showToast(ScheduleActivity.this, "当前时间不可预约");
            return false;
        }
        // 是否在正常营业时间结束点之内
        if(timePointEnd <= mShopServiceEnd) {
            ClientLog.logi(LOG_TAG, "timePointStart ="+timePointStart+",timePointEnd="+timePointEnd);
            // time point
            for(int time = timePointStart ; time<timePointEnd ; time += 30) {
                ClientLog.logi(LOG_TAG, "time ="+time);
                if(isOccupied(time) == true) {
                    ToastUtil.showToast(ScheduleActivity.this, getString(R.string.schedule_time_prompt));
                    return providedValid;
                }
            }
            providedValid = true;
        } else {
            ToastUtil.showToast(ScheduleActivity.this, getString(R.string.schedule_time_long_prompt));
        }
        return providedValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle extras = null;
        if(data != null) {
            extras = data.getExtras();
        }

        if(extras != null) {
            switch (resultCode) {
            case 100:
                if(extras.getInt("productid")>0
                        && extras.getString("productname") != null
                        && extras.getInt("categoryid")>0) {
                    mOrder.setProductId(extras.getInt("productid"));
                    mOrder.setProductName(extras.getString("productname"));
                    // duration
                    mOrder.setDuration(extras.getInt("productduration"));
                    mOrder.setCategoryId(extras.getInt("categoryid"));

                    mItemName.setText(mOrder.getFriendlyProductName());
                    ClientLog.logi(LOG_TAG, "550 productid="+extras.getInt("productid")
                            +",productname="+extras.getString("productname")
                            +",productduration="+extras.getInt("productduration"));
                    mTabSelect = extras.getInt("tabselect");
                    ClientLog.logi(LOG_TAG, "650 mOrder starttiem = " + mOrder.getStartTime());
                    updateTimeView();
                }
                break;
            case 101:
                if(extras.getInt("userid")>0
                        && extras.getString("username") != null) {
                    mOrder.setUserId(extras.getInt("userid"));
                    mOrder.setUserName(extras.getString("username"));
                    mBeauticianName.setText(mOrder.getUserName());
                    // 查询时间安排
                    getUserSchedules();
                }
                break;
            case 104:
                if(extras.getInt("addressid")>0
                        && extras.getString("address") != null) {
                    mOrder.setCustomerUserAddressId(extras.getInt("addressid"));
                    mOrder.setCustomerUserAddressName(extras.getString("address"));
                    mAddress.setText(mOrder.getCustomerUserAddressName());
                }
                break;
            }

        }

    }

    private boolean beforeSubmitOrder() {
        boolean r = false;

        // Checks the product, then the beautician, then the service type, and shows a message for
        // the first one that fails.
        if(mOrder.isSetProduct() == false) {
            ToastUtil.showToast(ScheduleActivity.this, "请选择项目");
        } else if(mOrder.isSetUser() == false) {
            ToastUtil.showToast(ScheduleActivity.this, "请选择美容师");
        } else if (mOrder.isTypeValid() == false) {
            ToastUtil.showToast(ScheduleActivity.this, "上门服务需要填写地址");
        } else {
            r = true;
        }

        return r;
    }

    private void saveOrder() {
        // An order with an id is updated; otherwise a new one is created.
        if(mOrder.isSetId()) {
            orderUpdate();
        } else {
            orderCreate();
        }
    }

    private void orderCreate() {
        // A start time is required before the other checks. Picking a product or a beautician
        // clears it, so returning from those pickers needs a new slot.
        if(mOrder.getStartTime() == null) {
            ToastUtil.showToast(this, getString(R.string.schedule_select_time));
        } else {
            if(beforeSubmitOrder()) {
                showProgress("请稍后...");
                mOrderService.create(
                        mOrder.getShopId()
                        , mOrder.getUserId()
                        , mOrder.getOrderType()
                        , mOrder.isSetAddress() ? Integer.valueOf(mOrder.getCustomerUserAddressId()) : null
                        , mOrder.getCustomerId()
                        , mOrder.isSetCategory() ? Integer.valueOf(mOrder.getCategoryId()) : null
                        , mOrder.isSetCard() ? Integer.valueOf(mOrder.getCardId()) : null
                        , mOrder.getProductId()
                        , mOrder.getStartTimeStr()
                        , mOrder.getDuration()
                        , new retrofit.Callback<String>() {

                    @Override
                    public void success(String s, Response response) {
                        hideProgress();
                        // The success toast uses the application context because the activity
                        // finishes right after.
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.schedule_success),
                                Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError err) {
                        hideProgress();
                        // On failure the server's message, parsed by RestError, is shown.
                        RestError restError = RestError.from(err);
                        ToastUtil.showToast(ScheduleActivity.this, restError.getErrorMessage());
                    }
                });
            }
        }
    }

    private void orderUpdate() {
        ClientLog.logi(LOG_TAG, "650 mOrder stattime=" + mOrder.getStartTime());
        if(mOrder.getStartTime() == null) {
            ToastUtil.showToast(this, getString(R.string.schedule_select_time));
        } else {
            if(beforeSubmitOrder()) {
                showProgress("请稍后...");
                // Sends the same fields as create, preceded by the order id.
                mOrderService.update(mOrder.getId(), mOrder.getShopId()
                        , mOrder.getUserId()
                        , mOrder.getOrderType()
                        , mOrder.isSetAddress() ? Integer.valueOf(mOrder.getCustomerUserAddressId()) : null
                        , mOrder.getCustomerId()
                        , mOrder.isSetCategory() ? Integer.valueOf(mOrder.getCategoryId()) : null
                        , mOrder.isSetCard() ? Integer.valueOf(mOrder.getCardId()) : null
                        , mOrder.getProductId()
                        , mOrder.getStartTimeStr(), mOrder.getDuration()
                        , new retrofit.Callback<String>() {

                    @Override
                    public void success(String s, Response response) {
                        hideProgress();
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.schedule_success),
                                Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError err) {
                        hideProgress();
                        // A message is shown only when both the error and its parsed form are
                        // present.
                        if(err != null) {
                            RestError restError = RestError.from(err);
                            if (restError != null) {
                                ToastUtil.showToast(ScheduleActivity.this, restError.getErrorMessage());
                            }
                        }
                    }
                });
            }
        }
    }
}
