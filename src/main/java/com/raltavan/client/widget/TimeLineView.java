/*
 * Draws a three-day timeline: hour labels and tick marks across the top, one empty bar per day
 * (today, tomorrow and the day after) below them, and filled blocks on those bars for the user's
 * schedules. Each onDraw stores the canvas and calls init, which rebuilds the paints, reads the
 * shop hours from Application and draws everything from scratch, so init needs mCanvas set first.
 * The x position of each tick is kept in mTimeLinePoint and reused to place the schedule blocks.
 * setUserScheduleList supplies those blocks.
 */
package com.raltavan.client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.raltavan.client.R;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.UserSchedule;
import com.raltavan.client.util.Application;

import java.util.ArrayList;
import java.util.List;

public class TimeLineView extends View {
	private static final String LOG_TAG = TimeLineView.class.getSimpleName();
	private int mTimeHeaderTextSize = 12;
	private int mTimeHeaderTextSizeSp = 0;
	private int mTimeHeaderTextColor = getResources().getColor(R.color.theme_peach);
	/**
	 * Baseline y of the hour labels; the tick row, the day labels and the bars are all offset from
	 * it.
	 */
	private int mTimeHeaderStartTop = 40;
	private int mTimeHeaderStartLeft = 30;
	private Canvas mCanvas;
	private Paint mTimeHeaderTextPaint;
	private int mTimeLineStartLeft = 110;
	private int mTimeLineMarginRight = 60;
	private int mTimeLineStartTop = mTimeHeaderStartTop + 30;
	private int mTimeLineWidth = 1;
	private int mTimeLineColor = getResources().getColor(R.color.theme_gray);
	private int mTimeLineLength = 0;
	private Paint mTimeLinePaint;
	/**
	 * Number of half-hour steps between the start and end hour; there is one more tick than there
	 * are steps.
	 */
	private int mTimeCount;	
	/**
	 * x of each tick, indexed by half hours from the start hour, so index 2 is one hour after the
	 * start.
	 */
	private int[] mTimeLinePoint;
	/**
	 * 巡游日时间文字大小
	 */
	private int mTimeTextSize = 14;
	private int mTimeTextSizeSp = 0;
	/**
	 * 巡游日时间文字颜色
	 */
	private int mTimeTextColor = getResources().getColor(R.color.theme_black);
	/**
	 * 巡游日起始高度
	 */
	private int mTimeTextStartTop = mTimeHeaderStartTop + 105;
	/**
	 * 巡游日起始左边距
	 */
	private int mTimeTextStartLeft = 60;
	/**
	 * 巡游日时间间隔
	 */
	private int mTimeTextInterval = 70;
	private Paint mTimeTextPaint;
	private String[] mTimeTitleArr;
	/**
	 * 时间条背景色
	 */
	private int mPaneEmptyBgColor = getResources().getColor(R.color.rice_yellow);
	/**
	 * 时间条时间条的起始高度
	 */
	private int mPaneStartTop = mTimeHeaderStartTop + 60;
	/**
	 * 时间条起始左边距
	 */
	private int mPaneStartLeft = 110;
	/**
	 * 时间条高度
	 */
	private int mPaneHeight = 60;
	/**
	 * 时间条间隔高度
	 */
	private int mPaneIntervalHeight = 10;
	private Paint mPaneLinePaint = new Paint();
	private Paint mPaneBgPaint = new Paint();
	/**
	 * 日程背景色
	 */
	private int mPaneScheduleColor = getResources().getColor(R.color.theme_peach);
	private Paint mPaneBgSchedulePaint = new Paint();
	private Context mContext;
	private Application mApp;
	/**
	 * Defaults, kept when Application reports 0 for either the start or the end hour.
	 */
	private int mStartHourTime = 7;
	private int mEndHourTime = 22;
	private String mStartTimeStr = "";
	private String mEndTimeStr = "";
	private List<UserSchedule> mUserScheduleList = new ArrayList<UserSchedule>();


	public TimeLineView(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		mApp = Application.getInstance();
	}


	private void init(){
		// Converts the sp sizes to pixels for this display; for example, 12 sp becomes 24 px at a
		// scaled density of 2.
		mTimeHeaderTextSizeSp = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTimeHeaderTextSize, mContext.getResources().getDisplayMetrics()));
		mTimeTextSizeSp  = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTimeTextSize, mContext.getResources().getDisplayMetrics()));

		mTimeTitleArr = new String[]{mContext.getString(R.string.home_today),mContext.getString(R.string.home_tomorrow),mContext.getString(R.string.home_after_tomorrow)};
		mTimeHeaderTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTimeHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
		mTimeHeaderTextPaint.setTextSize(mTimeHeaderTextSizeSp);
		mTimeHeaderTextPaint.setColor(mTimeHeaderTextColor);

		mTimeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTimeLinePaint.setTextSize(mTimeLineWidth);
		mTimeLinePaint.setColor(mTimeLineColor);
		
		


		mTimeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTimeTextPaint.setTextAlign(Paint.Align.CENTER);
		mTimeTextPaint.setTextSize(mTimeTextSizeSp);
		mTimeTextPaint.setColor(mTimeTextColor);

		mPaneLinePaint.setColor(mTimeLineColor);
		mPaneLinePaint.setStyle(Paint.Style.STROKE);
		mPaneLinePaint.setStrokeWidth(mTimeLineWidth);

		mPaneBgPaint.setColor(mPaneEmptyBgColor);
		mPaneBgPaint.setStyle(Paint.Style.FILL);

		mPaneBgSchedulePaint.setColor(mPaneScheduleColor);
		mPaneBgSchedulePaint.setStyle(Paint.Style.FILL);

		ClientLog.logi(LOG_TAG,"TimelineView mStartTimeStr="+mApp.getShopStartTime()+",mApp mEndTimeStr="+mApp.getShopEndTime());
		if(mApp.getShopStartTime()!=null)
		{			
			mStartTimeStr = mApp.getShopStartTime();
		}
		 if(mApp.getShopEndTime()!=null)
		{
			mEndTimeStr=	mApp.getShopEndTime();		
		}
		ClientLog.logi(LOG_TAG, "mStartHourTime＝"+mStartHourTime+",mEndHourTime="+mEndHourTime);
		 // Both Application hours must be nonzero for either to be used; otherwise the defaults of
		 // 7 and 22 stay.
		 if(mApp.getStartHour()!=0&&mApp.getEndHour()!=0)
		 {
			 mStartHourTime=mApp.getStartHour();
				mEndHourTime=mApp.getEndHour();
		}
		
		// One label every three hours from the start, plus one more for a final label when the
		// span is not a multiple of three. From 7 to 22 the span is 15, giving 6 labels from 07:00
		// to 22:00. From 7 to 24 the span is 17, giving 7 labels, the last at 24:00.
		int timeStrLen = (mEndHourTime-mStartHourTime)/3+1;
		int timemod = (mEndHourTime-mStartHourTime)%3;
		if(timemod!=0) timeStrLen++;
		ClientLog.logi(LOG_TAG, "timeStrLen＝"+timeStrLen);
		String[] timeStr = new String[timeStrLen];
		for(int i=0;i<timeStrLen;i++){
			int timepoint;
			if(timemod==0)
			  timepoint = mStartHourTime + (i*3);
			else
			{
				if(i!=timeStrLen-1)
				 timepoint = mStartHourTime + (i*3);
				else
				  timepoint = mStartHourTime + ((i-1)*3)+timemod;
			}
			if(timepoint<10)
				timeStr[i] = "0"+String.valueOf(timepoint)+":00";	
			else
				timeStr[i] = String.valueOf(timepoint)+":00";	
		}
		String timeEndStr = timeStr[timeStrLen-1];
		
		// Two steps per hour; 7 to 22 gives 30 steps and 31 tick positions.
		mTimeCount = (mEndHourTime-mStartHourTime) * 2;
		mTimeLinePoint = new int[mTimeCount+1];
		
		 Bitmap bitmapHalfHour = BitmapFactory.decodeResource(getResources(), R.drawable.home_half_hour);
		 Bitmap bitmapHour = BitmapFactory.decodeResource(getResources(), R.drawable.home_hour);
		 Bitmap bitmapHourGray = BitmapFactory.decodeResource(getResources(), R.drawable.home_hour_gray);
		 bitmapHalfHour.getWidth();
		 bitmapHour.getWidth();
		
		 // Spreads the steps evenly over the screen width minus both margins. At 1080 px wide with
		 // 30 steps, each step is (1080 - 110 - 60) / 30 = 30 px, and the remainder is dropped.
		 mTimeLineLength = (this.getResources().getDisplayMetrics().widthPixels-mTimeLineStartLeft-mTimeLineMarginRight) / mTimeCount;
		 
		 int lineLeft = mTimeLineStartLeft;
		 int txtindex = 0;
		 for(int i=0;i<=mTimeCount;i++){
			 lineLeft = (mTimeLineLength*i)+mTimeLineStartLeft;
			 // Every sixth step, three hours, gets an hour tick with the next label centred on it.
			 // Other even steps get a gray hour tick, and odd steps get a half-hour tick drawn 2
			 // px lower.
			 if(i%6==0)
			 {
				 mCanvas.drawBitmap(bitmapHour, lineLeft, mTimeLineStartTop, mTimeLinePaint);
				 mTimeHeaderStartLeft = lineLeft + bitmapHour.getWidth()/2 - 1;
				 if( txtindex < timeStr.length) {
					 mCanvas.drawText(timeStr[txtindex], mTimeHeaderStartLeft, mTimeHeaderStartTop, mTimeHeaderTextPaint);
					 txtindex++;
				 }
			 } else if(i%2==0) {
				 mCanvas.drawBitmap(bitmapHourGray, lineLeft, mTimeLineStartTop, mTimeLinePaint);
			 } else {
				 mCanvas.drawBitmap(bitmapHalfHour, lineLeft , mTimeLineStartTop+2, mTimeLinePaint);
			 }
			 // Joins this tick to the previous one, starting the line where the previous tick
			 // ends. That is the hour-tick width after an even tick and the half-hour width after
			 // an odd one.
			 if(i!=0)
			 {
				 int lineStartX;
				 if(i%2==1)
					 lineStartX = lineLeft - mTimeLineLength + bitmapHour.getWidth();
				 else
					 lineStartX = lineLeft - mTimeLineLength + bitmapHalfHour.getWidth();
				 int lineStartTop = mTimeLineStartTop + bitmapHour.getHeight()/2;
				 mCanvas.drawLine(lineStartX, lineStartTop, lineLeft, lineStartTop, mTimeLinePaint);
			 }
			 // After the loop, lineLeft holds the last tick, which also sets the right edge of the
			 // bars.
			 mTimeLinePoint[i] = lineLeft;
		 }
		 // When the span leaves a remainder of 2, the last label does not fall on a sixth step, so
		 // it is drawn separately after the final tick, shifted right by about one hour-tick
		 // width.
		 if(timemod==2)
		 {
			 lineLeft = (mTimeLineLength*mTimeCount)+mTimeLineStartLeft;
			 mTimeHeaderStartLeft = lineLeft + bitmapHour.getWidth()*timemod/2 - 1;
			 mCanvas.drawText(timeEndStr, mTimeHeaderStartLeft, mTimeHeaderStartTop, mTimeHeaderTextPaint);
			 
		 }


		// Each day bar is 60 px tall with 10 px between bars, so bar i starts 70 times i px below
		// the first.
		int paneInterval = mPaneIntervalHeight + mPaneHeight;
		for(int i=0;i<3;i++){
			String timeTitle = mTimeTitleArr[i];
			int timeTextTop = mTimeTextStartTop + (mTimeTextInterval*i);
			mCanvas.drawText(timeTitle, mTimeTextStartLeft, timeTextTop, mTimeTextPaint);

			int paneStartLeft = mPaneStartLeft+bitmapHour.getWidth()/2;
			int paneStartTop = mPaneStartTop+ (paneInterval*i);
			int paneEndRight = lineLeft+bitmapHour.getWidth()/2;
			int paneEndBottom = mPaneStartTop + mPaneHeight+ (paneInterval*i);
			// Draws the outline, then fills a rectangle inset by 1 px so the outline stays
			// visible.
			mCanvas.drawRect(paneStartLeft, paneStartTop, paneEndRight, paneEndBottom, mPaneLinePaint);
			mCanvas.drawRect(paneStartLeft+1, paneStartTop+1, paneEndRight-1, paneEndBottom-1, mPaneBgPaint);
		}

		if(mUserScheduleList!=null)
		{
			for(int i=0;i<mUserScheduleList.size();i++)
			{
				// Schedule i is drawn on bar row i, so its position in the list decides which day
				// it shows on.
				UserSchedule userschedule = mUserScheduleList.get(i);
				String startTimeStr = userschedule.getStartTimeStr();
				String endTimeStr = userschedule.getEndTimeStr();
				// Takes the hour from the two characters before the first colon, so 09:30 gives 9
				// and the minutes are ignored; with no colon, or a colon first, the hour stays 0.
				int indexstr = startTimeStr.indexOf(":");
				int starttime = 0;
				if(indexstr>0)
				starttime = Integer.valueOf(startTimeStr.substring(indexstr-2, indexstr));
				indexstr = endTimeStr.indexOf(":");
				int endtime = 0;
				if(indexstr>0)
				endtime = Integer.valueOf(endTimeStr.substring(indexstr-2, indexstr));
				int startIndex = 0;
				// Hours before the start clamp to index 0, and hours at or after the end clamp to
				// mTimeCount; an end hour before the start, or none read (0), clamps to index 0.
				if(starttime>mStartHourTime)
				  startIndex = (starttime-mStartHourTime)*2;
				int endIndex;
				if(endtime<mEndHourTime)
				  endIndex = Math.max((endtime-mStartHourTime)*2, 0);
				else
				  endIndex = mTimeCount;
				// For example, a start of 9:30 with start hour 7 gives startIndex 4, the 9:00
				// tick.
				int paneScheduleStartLeft = mTimeLinePoint[startIndex];
				int paneScheduleStartTop = mPaneStartTop + paneInterval*i +1;
				// The right edge is tick endIndex. For example, end 12 and start 7 give endIndex
				// 10 and an edge at mTimeLinePoint[10], the 12:00 tick.
				int paneScheduleEndLeft = mTimeLinePoint[endIndex];
				int paneScheduleEndTop = mPaneStartTop + mPaneHeight + paneInterval*i -1;
				mCanvas.drawRect(paneScheduleStartLeft, paneScheduleStartTop, paneScheduleEndLeft, paneScheduleEndTop, mPaneBgSchedulePaint);
			}
		}
	}

	/**
	 * Any exception thrown by init is printed, and the rest of that frame is skipped.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try{
			mCanvas = canvas;
			init();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the reference, which is read only on the next onDraw; a null list draws no blocks.
	 */
	public void setUserScheduleList(List<UserSchedule> userschedulelist)
	{
		mUserScheduleList = userschedulelist;
	}
}
