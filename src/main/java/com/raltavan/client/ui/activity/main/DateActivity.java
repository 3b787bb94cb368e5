/*
 * Lets the user pick a birthday on either a solar or a lunar calendar and returns it to the caller
 * as text. onCreate reads the incoming "birthday" string and "birthdaytype" flag, turns them into
 * the shared date field through MyCalendar, builds both wheel sets and shows the matching tab.
 * Each wheel set keeps its widgets and year offset in a PickerHolder, and the year and month
 * listeners rebuild the day wheel (and, for lunar, the month list) when they move. The shared date
 * links the two sets: setWheel2Date writes the visible set into it and setDate reads it back into
 * a set, so switching tabs carries the chosen day across. Confirm formats the wheels as
 * year-month-day, returns the text and the type under result code 102, and closes the screen.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.DateUtils;
import com.raltavan.client.util.MyCalendar;
import com.raltavan.client.widget.WheelView;
import com.raltavan.client.widget.wheel.OnWheelChangedListener;
import com.raltavan.client.widget.wheel.adapter.ArrayWheelAdapter;
import com.raltavan.client.widget.wheel.adapter.NumLabelWheelAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 * Title: DateActivity.java
 * 日期选择时间和阳历转换阴历时间 
 * 
 */

 public class DateActivity extends ClientBaseActivity {

    private final static String LOG_TAG = DateActivity.class.getSimpleName();
    @Bind(R.id.date_solar_year)
    WheelView mSolarYear;
    @Bind(R.id.date_solar_month)
    WheelView mSolarMonth;
    @Bind(R.id.date_solar_day)
    WheelView mSolarDay;
    @Bind(R.id.date_lunar_year)
    WheelView mLunarYear;
    @Bind(R.id.date_lunar_month)
    WheelView mLunarMonth;

    @Bind(R.id.date_lunar_day)
    WheelView mLunarDay;
    @Bind(R.id.date_solar_calendar_layout)
    LinearLayout mSolarCalLayout;
    @Bind(R.id.date_lunar_calender_layout)
    LinearLayout mLunarCalLayout;
    @Bind(R.id.date_sloar)
    TextView mSolarTxt;
    @Bind(R.id.date_lunar)
    TextView mLunarTxt;
    @Bind(R.id.yangliLin)
    LinearLayout mYangLiLayout;
    @Bind(R.id.nongliLin)
    LinearLayout mNongLiLayout;
    @Bind(R.id.toolbar_left_layout)
    RelativeLayout mToolbarLeftLayout;
    @Bind(R.id.toolbar_confirm_layout)
    RelativeLayout mToolbarConfirmLayout;

    @Bind(R.id.toolbar_confirm)
    TextView mConfirm;
    // 记录返回的日期
    private String mReturnDateStr = "";
    // 未传入生日时为今天
    private Date date = new Date();
    private int mBirthdayType;
    /**
     * Text size and colour are applied to every wheel adapter built here, including those the
     * listeners rebuild; both are set in onCreate before initPicker, so the first adapters get
     * them.
     */
    private int textSize;
    private int textColor;
    private Intent mIntent;
    private MyCalendar cal = new MyCalendar();
    /**
     * These hold the zero-padded parts of the last date read from the wheels by setSolarDate or
     * setLunarDate; the confirm button joins them with dashes.
     */
    private String mYearStr;
    private String mMonthStr;
    private String mDayStr;
    /**
     * Index 0 holds the solar wheels and index 1 the lunar wheels, the same numbering setDate uses
     * for its type argument.
     */
    private PickerHolder[] pickerHolders;

    private class PickerHolder {

        /**
         * Stays true until the matching init method has wired the wheels, so repeated init calls
         * skip listener registration and setWheel2Date ignores a set that has no wheels yet.
         */
        private boolean noInit = true;
        private int START_YEAR;
        private WheelView wv_year, wv_month, wv_day;
        private int month_leap;// 农历一年中闰月的月份
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup is only printed, so the activity stays open with whatever part
        // of the screen was already set up.
        try {
            setContentView(R.layout.n_dialog_birthdaypicker);
            mIntent = this.getIntent();
            String birthdayStr = mIntent.getStringExtra("birthday");
            Calendar nowCal = Calendar.getInstance();

            ClientLog.logi(LOG_TAG, "******birthdayStr =********=" + birthdayStr);
            mToolbarLeftLayout.setVisibility(View.VISIBLE);
            mToolbarConfirmLayout.setVisibility(View.VISIBLE);
            mConfirm.setVisibility(View.VISIBLE);
            mConfirm.setText(getString(R.string.personal_save));
            // mBirthdayType=0，阳历；mBirthdayType=1，阴历；
            mBirthdayType = mIntent.getIntExtra("birthdaytype", 0);
            ClientLog.logi(LOG_TAG, "******mBirthdayType =********=" + mBirthdayType);
            // 初始化传递进来的值

            if (birthdayStr != null) {
                // 对时间进行分割
                int year = DateUtils.getYearToString(birthdayStr);
                int month = DateUtils.getMonthToString(birthdayStr);
                int day = DateUtils.getDayToString(birthdayStr);
                if (mBirthdayType == 0) {// 阳历
                    // Solar months are kept zero-based, so a stored month of 5 becomes 4 here;
                    // setSolarDate adds the one back when it writes the text.
                    month = month - 1;
                    cal = new MyCalendar(false, year, month, day);

                } else if (mBirthdayType == 1) {// 阴历
                    // Lunar months are passed as stored, without the zero-based shift used for
                    // solar dates.
                    cal = new MyCalendar(true, year, month, day);
                }
                // Both branches end in a MyCalendar whose time becomes the shared date; with any
                // other type value, cal keeps its earlier value, and without a birthday, date
                // keeps the current time.
                date = cal.getTime();
                ClientLog.logi(LOG_TAG, "******year =********=" + year + ",month="+month+",day="+day+",date month="+date.getMonth()+",day ="+date.getDay());
            }
            // 设置标题
            setTitle(getString(R.string.personal_select_birthday));
            textColor = getResources().getColor(R.color.theme_black);
            textSize = 16;
            pickerHolders = new PickerHolder[]{new PickerHolder(), new PickerHolder()};
            // initPicker needs pickerHolders, textColor and textSize already set, and it loads
            // date into both wheel sets, so the date parsing above must come first.
            initPicker();

            if (mBirthdayType == 0) { // 阳历
                this.setSolarStyle();
            } else {
                this.setLunarStyle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            // The analytics call is wrapped so that a failure in it does not skip the lifecycle
            // call that follows.
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * 初始化2个日期选择器 Lunar: 农历 solar：阳历
     */
    private void initPicker() {

        // Solar is built first; each init method ends with setDate, so both wheel sets start at
        // the same shared date.
        this.initSolarTimePicker();
        this.initLunarTimePicker();
    }

    /**
     * 初始化日期选择器
     */
    public void initLunarTimePicker() {

        final PickerHolder holder = pickerHolders[1];// set date from lunar
        // The wheel references come from the bound fields; this block runs only once, because
        // noInit is cleared at its end.
        if (holder.noInit) {// first init
            // set wheel
            WheelView wv_year, wv_month, wv_day;
            holder.wv_year = wv_year = mLunarYear;
            holder.wv_month = wv_month = mLunarMonth;
            holder.wv_day = wv_day = mLunarDay;
            // START_YEAR must equal the first year of the year adapter, because wheel index +
            // START_YEAR gives the year. Index 0 is 1901; the last index is the current year.
            holder.START_YEAR = 1901;

            // The year wheel runs from 1901 to the current year, so it offers no year outside that
            // range.
            NumLabelWheelAdapter adapter_year = new NumLabelWheelAdapter(this, 1901, Calendar.getInstance().get(Calendar.YEAR));
            adapter_year.setLabel("年");
            adapter_year.setTextColor(textColor);
            adapter_year.setTextSize(textSize);
            wv_year.setCyclic(false);
            wv_year.setVisibleItems(7);
            wv_year.setViewAdapter(adapter_year);

            // No month adapter is set here; the year listener fills in the month list for the
            // chosen year.
            wv_month.setCyclic(true);
            wv_month.setVisibleItems(7);

            wv_day.setCyclic(true);
            wv_day.setVisibleItems(7);

            OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
                @Override
                public void onChanged(final WheelView wheel, final int oldValue, final int newValue) {

                    // newValue is the year wheel index, so index 0 gives 1901 and index 5 gives
                    // 1906.
                    int year = newValue + 1901;
                    List<String> list = new ArrayList<String>();
                    // monthsInChineseYear fills list with that year's month labels and returns its
                    // leap month; month_leap keeps it for getLunarMonth and getLunarMonthIndex,
                    // with 0 meaning no leap month.
                    int leap = MyCalendar.monthsInChineseYear(year, list);
                    if (leap > 0) {
                        holder.month_leap = leap;
                    } else {
                        holder.month_leap = 0;
                    }
                    // The month index is read before the adapter is replaced and restored
                    // afterwards, so the wheel keeps its position even when the new year's list
                    // differs.
                    int index_month = wv_month.getCurrentItem();
                    ArrayWheelAdapter<String> adapter_month = new ArrayWheelAdapter<String>(
                            DateActivity.this, list.toArray(new String[0]));
                    adapter_month.setTextColor(textColor);
                    adapter_month.setTextSize(textSize);
                    wv_month.setViewAdapter(adapter_month);
                    wv_month.setCurrentItem(index_month);

                    // The day list depends on the year and the month, so it is rebuilt after the
                    // month list changes.
                    resetLunarDays();
                }
            };
            OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
                @Override
                public void onChanged(final WheelView wheel, final int oldValue, final int newValue) {

                    resetLunarDays();
                }
            };

            wv_year.addChangingListener(wheelListener_year);
            // A month change only rebuilds the days; the year listener does that itself after
            // rebuilding the months.
            wv_month.addChangingListener(wheelListener_month);

            holder.noInit = false;
        }
        // Runs on every call, even when the wheels were already set up, and moves the lunar wheels
        // to the shared date.
        setDate(1); // set lunar date by default
    }

    /**
     * 初始化日期选择器
     */
    public void initSolarTimePicker() {

        final PickerHolder holder = pickerHolders[0];// set date from
        // solar
        if (holder.noInit) {// first init
            // set wheel
            WheelView wv_year, wv_month, wv_day;
            holder.wv_year = wv_year = mSolarYear;
            holder.wv_month = wv_month = mSolarMonth;
            holder.wv_day = wv_day = mSolarDay;
            holder.START_YEAR = 1901;

            NumLabelWheelAdapter adapter_year = new NumLabelWheelAdapter(this, 1901, Calendar.getInstance().get(Calendar.YEAR));
            adapter_year.setLabel("年");
            adapter_year.setTextColor(textColor);
            adapter_year.setTextSize(textSize);
            wv_year.setCyclic(false);
            wv_year.setVisibleItems(7);
            wv_year.setViewAdapter(adapter_year);

            // Solar month positions are 0 to 11 and show the labels 1 to 12, the same zero-based
            // numbering as Calendar.MONTH.
            NumLabelWheelAdapter adapter_month = new NumLabelWheelAdapter(this, 1, 12);
            adapter_month.setLabel("月");
            adapter_month.setTextColor(textColor);
            adapter_month.setTextSize(textSize);
            wv_month.setCyclic(true);
            wv_month.setVisibleItems(7);
            wv_month.setViewAdapter(adapter_month);

            wv_day.setCyclic(true);
            wv_day.setVisibleItems(7);

            // Shared by the year and month wheels: either change recomputes how many days the
            // month has and rebuilds the day wheel with that count.
            OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
                @Override
                public void onChanged(final WheelView wheel, final int oldValue, final int newValue) {

                    int year = wv_year.getCurrentItem() + 1901;
                    // The month index is passed without adding one, matching the zero-based month
                    // that setSolarDate hands to cal.set.
                    int month = wv_month.getCurrentItem();
                    int day = MyCalendar.daysInGregorianMonth(year, month);
                    int cur = wv_day.getCurrentItem();

                    NumLabelWheelAdapter adapter = new NumLabelWheelAdapter(DateActivity.this, 1, day);
                    adapter.setLabel("日");
                    adapter.setTextColor(textColor);
                    adapter.setTextSize(textSize);
                    wv_day.setViewAdapter(adapter);
                    wv_day.setCurrentItem(cur);
                }
            };
            wv_year.addChangingListener(wheelListener);
            wv_month.addChangingListener(wheelListener);
            holder.noInit = false;
        }
        setDate(0);
    }

    /**
     * 根据当前选择器的值更新日期
     */
    private void setWheel2Date() {
        // Reads only the set currently shown, given by mBirthdayType, and skips it if its wheels
        // were never set up.
        if (mBirthdayType == 1) { // lunar
            if (!pickerHolders[1].noInit) {
                setLunarDate(pickerHolders[1]);
            }
        } else if (mBirthdayType == 0) {// solar
            if (!pickerHolders[0].noInit) {
                setSolarDate(pickerHolders[0]);
            }
        }
    }

    /**
     * 读取农历选择器的日期并转换成阳历时间
     * 
     * @param holder
     */
    private void setLunarDate(PickerHolder holder) {

        // Adds START_YEAR back to the index and turns the month position into a lunar month
        // number, negative for the leap month, before cal converts the date to solar.
        int year = holder.wv_year.getCurrentItem() + holder.START_YEAR;
        int month = getLunarMonth(holder.wv_month.getCurrentItem(), holder.month_leap);
        int day = holder.wv_day.getCurrentItem() + 1;
        cal.setLunar(year, month, day); // convert to gregorian date
        date = cal.getTime();
        mYearStr = String.valueOf(year);
        // 闰月写作 "-MM"（如闰四月 "-04"），与 DateUtils 的读取一致
        if (Math.abs(month) < 10) {
            mMonthStr = (month < 0 ? "-0" : "0") + String.valueOf(Math.abs(month));
        } else {
            mMonthStr = String.valueOf(month);
        }
        if (day < 10) {
            mDayStr = "0" + String.valueOf(day);
        } else {
            mDayStr = String.valueOf(day);
        }
    }

    /**
     * 读取阳历选择器的日期
     * 
     * @param holder
     */
    private void setSolarDate(PickerHolder holder) {

        int year = holder.wv_year.getCurrentItem() + holder.START_YEAR;
        int month = holder.wv_month.getCurrentItem();
        int day = holder.wv_day.getCurrentItem() + 1;
        // cal.set receives the zero-based month; only the text form is shifted to 1 to 12 below.
        cal.set(year, month, day);
        date = cal.getTime();
        month = month + 1;
        mYearStr = String.valueOf(year);
        if (month < 10) {
            mMonthStr = "0" + String.valueOf(month);
        } else {
            mMonthStr = String.valueOf(month);
        }
        if (day < 10) {
            mDayStr = "0" + String.valueOf(day);
        } else {
            mDayStr = String.valueOf(day);
        }
    }

    // 将月份选择器的位置转换成农历月份，闰月返回负数
    private int getLunarMonth(int index, int leap) {
        // With leap 4, the list holds four normal months and then the leap month: index 3 gives 4,
        // index 4 gives -4 and index 5 gives 5. Without a leap month, the month is the index plus
        // one.
        int month = index + 1;
        if (leap > 0) {
            if (index == leap) {
                month = -index;
            } else if (index > leap) {
                month--;
            }
        }
        return month;
    }

    @OnClick({R.id.date_sloar, R.id.date_lunar, R.id.toolbar_left_layout, R.id.toolbar_confirm_layout})
    public void onClick(View v) {
        // For both tabs, setWheel2Date must run while mBirthdayType still names the old tab, so it
        // saves the old wheels into date; setDate then shows that day on the new tab's wheels, and
        // only after that is the type switched.
        switch (v.getId()) {
            case R.id.date_sloar:
                this.setWheel2Date();
                this.setDate(0);// set solar date
                mBirthdayType = 0;
                this.setSolarStyle();
                break;
            case R.id.date_lunar:
                // The same order as in the solar case; the style change comes first here, but it
                // touches only colours and visibility, not date.
                this.setLunarStyle();
                this.setWheel2Date();
                this.setDate(1);// set lunar date
                mBirthdayType = 1;
                break;
            case R.id.toolbar_left_layout:
                // 点击左上角的返回
                finish();
                break;
            case R.id.toolbar_confirm_layout:
                // 点击右上角的确定按钮
                this.setWheel2Date();
                // Uses the strings that setWheel2Date has just set; a leap lunar month gives a
                // double dash, so year 2020, month -4 and day 8 become "2020--04-08".
                mReturnDateStr = mYearStr + "-" + mMonthStr + "-" + mDayStr;
                ClientLog.logi(LOG_TAG, "******mReturnDateStr=" + mReturnDateStr);
                Intent intent = new Intent();
                intent.putExtra("birthday", mReturnDateStr);
                intent.putExtra("birthdaytype", mBirthdayType);
                // The caller gets result code 102 with the formatted birthday and the tab type
                // that was active when confirm was pressed.
                setResult(102, intent);
                this.toPrevious();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the lunar day wheel for the selected year and month, turning the month position
     * back into a lunar month number before asking MyCalendar for its day labels.
     */
    private void resetLunarDays() {

        PickerHolder holder = pickerHolders[1];// set date from lunar
        int year_index = holder.wv_year.getCurrentItem();
        int month_index = holder.wv_month.getCurrentItem();
        int month = getLunarMonth(month_index, holder.month_leap);

        WheelView wv_day = holder.wv_day;
        List<String> days = MyCalendar.dayTextInChineseMonth(pickerHolders[1].START_YEAR
                + year_index, month);
        int cur = wv_day.getCurrentItem();
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
                days.toArray(new String[0]));
        adapter.setTextColor(textColor);
        adapter.setTextSize(textSize);
        wv_day.setViewAdapter(adapter);
        // Keeps the old day position on the new list, as the solar listener does.
        wv_day.setCurrentItem(cur);
    }

    /**
     * set date of each view by specified type
     * 
     * @param type 0: solar, 1: lunar
     */
    public void setDate(int type) {
        // Loads date into cal and reads either its lunar or its solar fields, so the same day
        // appears on the wheel set that type selects; any other type value leaves the wheels
        // unchanged.
        cal.setTime(date);
        if (type == 1) {
            PickerHolder holder = pickerHolders[1];
            int year = cal.get(MyCalendar.LUNAR_YEAR);
            int month = cal.get(MyCalendar.LUNAR_MONTH);
            int day = cal.get(MyCalendar.LUNAR_DATE);
            holder.wv_year.setCurrentItem(year - holder.START_YEAR);
            // The lunar month is made zero-based first; getLunarMonthIndex then maps it to the
            // wheel position, which is the reverse of what getLunarMonth does.
            holder.wv_month.setCurrentItem(getLunarMonthIndex(month - 1, holder.month_leap));
            holder.wv_day.setCurrentItem(day - 1);
        } else if (type == 0) {
            PickerHolder holder = pickerHolders[0];
            // Calendar.MONTH and the month wheel are both zero-based, so month is used as the
            // index directly, while the day is shifted down by one.
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DATE);
            holder.wv_year.setCurrentItem(year - holder.START_YEAR);
            holder.wv_month.setCurrentItem(month);
            holder.wv_day.setCurrentItem(day - 1);
        }
    }

    private int getLunarMonthIndex(int month, int leap) {

        // With leap 4, month 3 stays at index 3, a negative leap month such as -5 maps to index 4,
        // and month 4 moves to index 5, past the leap entry.
        int index = month;
        if (leap > 0) {
            if (month < 0) {
                index = leap;
            } else if (month >= leap) {
                index++;
            }
        }
        return index;
    }

    /**
     * 设置阳历的样式
     */
    public void setSolarStyle() {
        // Highlights the solar tab, shows mYangLiLayout and hides mNongLiLayout. setLunarStyle
        // does the reverse.
        mSolarCalLayout.setBackgroundResource(R.drawable.button_frame);
        mSolarTxt.setTextColor(Color.WHITE);
        mLunarCalLayout.setBackgroundColor(Color.WHITE);
        mLunarTxt.setTextColor(Color.BLACK);

        this.mNongLiLayout.setVisibility(View.GONE);
        this.mYangLiLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置阴历的样式
     */
    public void setLunarStyle() {
        // Mirror of setSolarStyle: highlights the lunar tab and shows only mNongLiLayout.
        mSolarCalLayout.setBackgroundColor(Color.WHITE);
        mSolarTxt.setTextColor(Color.BLACK);
        mLunarTxt.setTextColor(Color.WHITE);
        mLunarCalLayout.setBackgroundResource(R.drawable.button_frame);

        this.mNongLiLayout.setVisibility(View.VISIBLE);
        this.mYangLiLayout.setVisibility(View.GONE);
    }

    /**
     * Closes the screen with a fade transition; the confirm path uses it, while the back button
     * calls finish directly.
     */
    private void toPrevious() {
        this.finish();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
