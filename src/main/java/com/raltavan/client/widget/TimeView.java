/*
 * Draws an appointment grid: a header row of mColumnCount titles above mRowCount × mColumnCount
 * hour cells numbered row by row from 7, and turns single taps into either a header change or a
 * time pick. The header column held in mCurrentColumn selects, by position, one day's entry in
 * `data`, so every cell shows an hour of that one day, colored from `data` and from markDay and
 * markHour. onDraw recomputes mCellWidth and mCellHeight from the current view size, then paints
 * headers, cells and dividers, and the tap handler maps touch points with those same sizes. A
 * valid cell tap hands a Calendar to the OnTimeClickListener, while a rejected one shows
 * invalidTip as a Toast.
 */
package com.raltavan.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeView extends View {
    private static final String LOG_TAG = TimeView.class.getSimpleName();

    private static final String MARK_SCHEDULE = "当前预约";
    private static final String OVERDUE_SCHEDULE = "已过期";
    private static final String CAN_SCHEDULE = "可预约";
    private static final String HAS_SCHEDULED = "已预约";
    /**
     * Sample text measured in init to size the header row, so its glyph height, not that of the
     * titles actually drawn, sets mHeaderTextHeight.
     */
    private static final String HEADER_EXAMPLE = "今天（闲）";

    /**
     * Starting value of invalidTip, the message shown for every rejected cell tap.
     */
    private static final String DEFAULT_TIP = "美容师该时间段无法预约，请选择其他时间段";

    /**
     * The three text sizes, mDividerSize and mHeaderRowPadding start as sp values and are replaced
     * by truncated pixel values in the three-argument constructor, e.g. 14 on a display with
     * scaledDensity 2 becomes 28.
     */
    private int mHeaderTextSize = 14;
    private int mHeaderTextColor = Color.parseColor("#8a8a8a");
    private int mTimeTextSize = 14;
    private int mTimeTextColor = Color.parseColor("#8a8a8a");
    private int mContentTextSize = 20;
    private int mContentTextColor = Color.parseColor("#f9a695");
    private int mHeaderBackgroundColor = Color.parseColor("#ecf1ea");
    private int mHeaderFocusedBackgroundColor = Color.parseColor("#ffffff");
    private int mContentBackgroundColor = Color.parseColor("#f9f9f9");
    private int mContentHighlightBackgroundColor = Color.parseColor("#ff5876");
    private int mContentMarkBackgroundColor = Color.parseColor("#f8b552");
    private int mContentOverdueBackgroundColor = Color.parseColor("#999999");
    private int mDividerColor = Color.parseColor("#dddddd");

    private int mDividerSize = 1;
    private int mHeaderRowPadding = 15;
    /**
     * Both cell sizes are written only in onDraw, so taps handled before the first draw see 0.
     */
    private float mCellWidth;
    private float mCellHeight;
    private int mHeaderTextHeight;
    /**
     * Text height plus padding above and below; everything with a smaller y counts as the header
     * band.
     */
    private int mHeaderFullHeight;

    /**
     * Hours are assigned row by row across all cells, so 4 rows of 4 columns run from hour 7 up to
     * hour 22.
     */
    private int mRowCount = 4;
    private int mColumnCount = 4;
    /**
     * The outer map is read by position with valueAt and keyAt, so mCurrentColumn picks the n-th
     * day in key order, not a key; in each inner map a true hour paints that cell with the
     * highlight color and makes a tap on it invalid.
     */
    private SparseArray<SparseBooleanArray> data = new SparseArray<SparseBooleanArray>();
    /**
     * Read by position in drawHeaders, so it needs an entry for every column index; init supplies
     * keys 0 to mColumnCount - 1.
     */
    private SparseArray<String> header = new SparseArray<String>();

    /**
     * Compared with the header key of the selected column; -1 matches none of the keys 0 to 3 that
     * init puts in header.
     */
    private int markDay = -1;
    /**
     * Hours painted with the mark color on the marked day; its size also sets how many consecutive
     * hours a tap must find free.
     */
    private List<Integer> markHour = new ArrayList<>();

    private Paint mHeaderBackgroundPaint;
    private Paint mHeaderFocusedBackgroundPaint;
    private Paint mTimeTextPaint;
    private Paint mContentTextPaint;
    private Paint mContentBackgroundPaint;
    private Paint mContentHighlightBackgroundPaint;
    private Paint mContentHighlightTimeTextPaint;
    private Paint mContentHighlightContentPaint;
    private Paint mContentMarkBackgroundPaint;
    private Paint mContentOverdueBackgroundPaint;
    private Paint mDividerPaint;

    private GestureDetectorCompat mGestureDetector;

    /**
     * Index of the focused header column, used as a position into both header and data.
     */
    private int mCurrentColumn = 0;

    private final Context mContext;

    private String invalidTip = DEFAULT_TIP;

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mHeaderTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mHeaderTextSize,
                context.getResources().getDisplayMetrics());
        mTimeTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTimeTextSize,
                context.getResources().getDisplayMetrics());
        mContentTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mContentTextSize,
                context.getResources().getDisplayMetrics());
        mDividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mDividerSize, context.getResources()
                .getDisplayMetrics());
        mHeaderRowPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mHeaderRowPadding, context
                .getResources().getDisplayMetrics());

        // Must run after the conversions above, because init builds paints and measures the header
        // height from the pixel sizes.
        init();
    }

    private void init() {
        Calendar day = Calendar.getInstance();
        // Fills header with one title per column index, keyed 0 to mColumnCount - 1.
        for (int i = 0; i < mColumnCount; i++) {
            String title = "今天";
            header.put(i, title);
            day.add(Calendar.DATE, 1);
        }

        // mGestureListener is a field initializer, so it is already assigned when the constructor
        // body reaches this call.
        mGestureDetector = new GestureDetectorCompat(mContext, mGestureListener);

        Rect rect = new Rect();
        Paint headerTextPaint = new Paint();
        headerTextPaint.setTextSize(mHeaderTextSize);
        headerTextPaint.getTextBounds(HEADER_EXAMPLE, 0, HEADER_EXAMPLE.length(), rect);
        mHeaderTextHeight = rect.height();
        // With a measured text height of 28 and padding 30, the header band is 28 + 2 × 30 = 88
        // pixels tall.
        mHeaderFullHeight = mHeaderTextHeight + mHeaderRowPadding * 2;

        mTimeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimeTextPaint.setTextAlign(Paint.Align.CENTER);
        mTimeTextPaint.setTextSize(mTimeTextSize);
        mTimeTextPaint.setColor(mTimeTextColor);

        mContentTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mContentTextPaint.setTextAlign(Paint.Align.CENTER);
        mContentTextPaint.setTextSize(mContentTextSize);
        mContentTextPaint.setColor(mContentTextColor);

        mHeaderBackgroundPaint = new Paint();
        mHeaderBackgroundPaint.setColor(mHeaderBackgroundColor);

        mHeaderFocusedBackgroundPaint = new Paint();
        mHeaderFocusedBackgroundPaint.setColor(mHeaderFocusedBackgroundColor);

        mContentBackgroundPaint = new Paint();
        mContentBackgroundPaint.setColor(mContentBackgroundColor);

        mContentHighlightBackgroundPaint = new Paint();
        mContentHighlightBackgroundPaint.setColor(mContentHighlightBackgroundColor);

        // Drawn in white at the content text size for cells with a colored background.
        mContentHighlightTimeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mContentHighlightTimeTextPaint.setTextAlign(Paint.Align.CENTER);
        mContentHighlightTimeTextPaint.setTextSize(mContentTextSize);
        mContentHighlightTimeTextPaint.setColor(Color.WHITE);

        mContentHighlightContentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mContentHighlightContentPaint.setTextAlign(Paint.Align.CENTER);
        mContentHighlightContentPaint.setTextSize(mContentTextSize);
        mContentHighlightContentPaint.setColor(Color.WHITE);

        mContentMarkBackgroundPaint = new Paint();
        mContentMarkBackgroundPaint.setColor(mContentMarkBackgroundColor);

        mContentOverdueBackgroundPaint = new Paint();
        mContentOverdueBackgroundPaint.setColor(mContentOverdueBackgroundColor);

        mDividerPaint = new Paint();
        mDividerPaint.setStyle(Paint.Style.STROKE);
        mDividerPaint.setStrokeWidth(mDividerSize);
        mDividerPaint.setColor(mDividerColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        calculateCellWidth();
        calculateCellHeight();

        drawHeaders(canvas);
        drawContents(canvas);
        drawDividers(canvas);
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Width 403 with divider 1 gives cells 100 wide, so x = 250 gives floor(250 / 101) =
            // column 2.
            int columnNum = (int) Math.floor(e.getX() / (mCellWidth + mDividerSize));
            if (e.getY() < mHeaderFullHeight) {
                // A tap on the header that is already focused does nothing: no sound, no redraw.
                if (mCurrentColumn != columnNum) {
                    mCurrentColumn = columnNum;
                    TimeView.this.playSoundEffect(SoundEffectConstants.CLICK);
                    invalidate();
                }
            } else {
                // Without a listener, taps below the header are ignored entirely.
                if (null != onTimeClickListener) {
                    // With a header of 88, cells 100 high and divider 1, y = 300 gives floor(212 /
                    // 101) = row 2.
                    int rowNum = (int) Math.floor((e.getY() - mHeaderFullHeight) / (mCellHeight + mDividerSize));
                    // Cells count four hours per row, starting from 7 as drawn, so row 2, column 1
                    // gives 8 + 7 + 1 = 16.
                    int selectedHour = (rowNum * 4) + 7 + columnNum;
                    boolean isValid = false;
                    // The click sound plays for every cell tap, whether it turns out valid or not.
                    TimeView.this.playSoundEffect(SoundEffectConstants.CLICK);

                    // 等于今天，且不能小于当前时间
                    Calendar calendar = Calendar.getInstance();
                    // Only the day whose data key equals this value gets the past-hour check
                    // against curHour below.
                    int today = 1;
                    int curHour = calendar.get(Calendar.HOUR_OF_DAY);

                    // 如果有数据，才能点击
                    if (mCurrentColumn < data.size() && null != data.valueAt(mCurrentColumn)) {
                        // Key of the day found at this position, compared with today; e.g. at
                        // 14:xx a tap on hour 14 or earlier of that day is rejected.
                        int currentSelectedDay = data.keyAt(mCurrentColumn);
                        if (today == currentSelectedDay && selectedHour <= curHour) {
                            isValid = false;
                        } else {
                            // With markHour non-empty, the tap must find markHour.size()
                            // consecutive free hours from selectedHour; with two entries, tapping
                            // 10 checks hours 10 and 11 and is valid only if neither is true in
                            // data.
                            if (!markHour.isEmpty()) {
                                int tmpHour = selectedHour;
                                for (int i=0; i<markHour.size(); i++) {
                                    // 选中这个时间段，是否选中不能选择的时间段
                                    if (data.valueAt(mCurrentColumn).get(tmpHour)) {
                                        isValid = false;
                                        break;
                                    } else {
                                        isValid = true;
                                    }
                                    tmpHour++;
                                }
                            } else {
                                // 选中这个一个小时，是否选中不能选择的某一个时间
                                isValid = !data.valueAt(mCurrentColumn).get(selectedHour);
                            }
                        }
                    } else {
                        isValid = false;
                    }

                    if (isValid) {
                        // The tabs are today and the days after it, one per column.
                        Calendar selected = Calendar.getInstance();
                        if (null != selected) {
                            selected.add(Calendar.DATE, mCurrentColumn);
                            // Only the hour is set, so minutes, seconds and milliseconds stay
                            // those of the moment of the tap.
                            selected.set(Calendar.HOUR_OF_DAY, selectedHour);
                        }
                        onTimeClickListener.onTimeClick(selected);
                    } else {
                        // Shown for every rejected cell tap, including taps on a column with no
                        // data entry.
                        Toast.makeText(TimeView.this.mContext, invalidTip, Toast.LENGTH_LONG).show();
                    }
                }
            }

            return super.onSingleTapConfirmed(e);
        }
    };

    private void drawDividers(Canvas canvas) {
        for (int i = 1; i < mRowCount; i++) {
            // The first horizontal line sits one cell height below the header band, between rows 0
            // and 1; vertical lines span the full height, header included.
            float y = mHeaderFullHeight + i * mCellHeight + mDividerSize * (i - 1);
            canvas.drawLine(0, y, getWidth(), y, mDividerPaint);
        }

        for (int i = 1; i < mColumnCount; i++) {
            // For cells 100 wide with divider 1, vertical lines fall at x = 100, 201 and 302.
            float x = i * mCellWidth + mDividerSize * (i - 1);
            canvas.drawLine(x, 0, x, getHeight(), mDividerPaint);
        }
    }

    private void drawHeaders(Canvas canvas) {
        for (int i = 0; i < mColumnCount; i++) {
            float left = i * (mCellWidth + mDividerSize);
            float top = 0;
            float right = left + mCellWidth;
            float bottom = mHeaderFullHeight;

            // Only the focused column gets the focused background, marking which day the cells
            // below show.
            if (i == mCurrentColumn) {
                canvas.drawRect(left, top, right, bottom, mHeaderFocusedBackgroundPaint);
            } else {
                canvas.drawRect(left, top, right, bottom, mHeaderBackgroundPaint);
            }

            String title = header.valueAt(i);
            // Baseline at padding plus measured text height, e.g. 30 + 28 = 58 inside an 88-pixel
            // band, leaving equal space above and below the sample glyphs.
            canvas.drawText(title, left + (mCellWidth / 2.0f), mHeaderRowPadding + mHeaderTextHeight, mTimeTextPaint);
        }
    }

    private void drawContents(Canvas canvas) {
        //7点到22点
        int hour = 7;
        // 当前小时
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean isSameDay = false;
        boolean isToday = false;

        // isSameDay compares markDay with the key of the focused header, so the mark color appears
        // only while that day is selected.
        if (null != header.valueAt(mCurrentColumn)) {
            int currentDay = header.keyAt(mCurrentColumn);
            if (markDay == currentDay) {
                isSameDay = true;
            } else {
                isSameDay = false;
            }
            isToday = false;
        }

        for (int i = 0; i < mRowCount; i++) {
            for (int j = 0; j < mColumnCount; j++) {
                float left = j * (mCellWidth + mDividerSize);
                float top = mHeaderFullHeight + i * (mCellHeight + mDividerSize);
                float right = left + mCellWidth;
                float bottom = top + mCellHeight;

                Paint bgPaint;
                Paint textTimePaint;

                boolean isHighlight = false;
                // Highlight comes from the focused day's entry in data, not from the cell's own
                // column, and a position past data.size() never highlights.
                if (mCurrentColumn < data.size() && null != data.valueAt(mCurrentColumn)
                        && data.valueAt(mCurrentColumn).get(hour)) {
                    isHighlight = true;
                }

                boolean mark = isSameDay;
                // Precedence among the branches below: mark color first, then highlight for hours
                // true in data, then the plain background.
                if (mark) {
                    mark = markHour.contains(hour);
                }

                if (isToday && (hour <= currentHour)) { // 今天的过期时间
                    bgPaint = mContentOverdueBackgroundPaint;
                    textTimePaint = mContentHighlightTimeTextPaint;
                } else if (mark) { // 标记时间
                    bgPaint = mContentMarkBackgroundPaint;
                    textTimePaint = mContentHighlightTimeTextPaint;
                } else if (isHighlight) { // 有数据
                    bgPaint = mContentHighlightBackgroundPaint;
                    textTimePaint = mContentHighlightTimeTextPaint;
                } else {
                    bgPaint = mContentBackgroundPaint;
                    textTimePaint = mTimeTextPaint;
                }

                canvas.drawRect(left, top, right, bottom, bgPaint);
                // 小时
                String hourTitle = hour + "点";
                // Time text baseline sits three fifths down the cell, e.g. 60 pixels below the top
                // of a 100-pixel cell.
                canvas.drawText(hourTitle, left + (mCellWidth / 2.0f), top + (mCellHeight / 5.0f * 3),
                        textTimePaint);

                // The counter advances per cell, not per row, which gives the row-major hour
                // numbering.
                hour++;
            }
        }
    }

    private void calculateCellWidth() {
        float dividerTotalWidth = (mColumnCount - 1) * mDividerSize;
        // Width 403 with 3 dividers of 1 leaves 400, so each cell is 100 wide.
        mCellWidth = (getWidth() - dividerTotalWidth) / mColumnCount;
    }

    private void calculateCellHeight() {
        float dividerTotalHeight = (mRowCount - 1) * mDividerSize;
        // Height 491 minus a header of 88 and 3 dividers leaves 400, so each cell is 100 high.
        float measuredHeight = getHeight() - mHeaderFullHeight - dividerTotalHeight;
        mCellHeight = measuredHeight / mRowCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches go through the detector, whose true result for a down event keeps the rest
        // of the gesture coming here.
        return mGestureDetector.onTouchEvent(event);
    }

    public interface OnTimeClickListener {
        public void onTimeClick(Calendar time);
    }

    /**
     * Null means cell taps are ignored; only header taps take effect.
     */
    private OnTimeClickListener onTimeClickListener;

    public void setOnTimeClickListener(OnTimeClickListener onTimeClickListener) {
        this.onTimeClickListener = onTimeClickListener;
    }

}
