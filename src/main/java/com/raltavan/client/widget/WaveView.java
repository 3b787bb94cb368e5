/*
 * Tiles a bitmap side by side across a stored screen width at y = mTop whenever the view draws.
 * onDraw keeps its Canvas in mCanvas and calls init, which builds the paint, decodes the bitmap
 * and draws the copies, so init only works while mCanvas holds the canvas of the current draw.
 * Exceptions from decoding or drawing are caught in onDraw and printed.
 */
package com.raltavan.client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.raltavan.client.R;
import com.raltavan.client.util.SharedPreferencesUtil;

/**
 * 显示波浪的view
 *
 */
public class WaveView extends View {
	private static final String LOG_TAG = WaveView.class.getSimpleName();

	// 画笔
	private Paint mWavePaint;
	private Canvas mCanvas;
	// 时间轴宽度
	private int mTimeLineWidth = 1;
	// 时间轴颜色（灰色）
	private int mTimeLineColor = getResources().getColor(R.color.theme_gray);
	// 屏幕宽度(像素)
	private int mScreenWidth = 0;
	// Top
	private int mTop = 0;

	// 一些帮助类
	private Context mContext;
	private SharedPreferencesUtil mSpUtil;


	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// The screen width is read once here and not updated on later draws.
		mSpUtil = SharedPreferencesUtil.getInstance();
		// 得到屏幕宽度
		mScreenWidth = mSpUtil.getScreenWidthPixel(mContext);

	}

	private void init() {
		mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 字号
		mWavePaint.setTextSize(mTimeLineWidth);
		mWavePaint.setColor(mTimeLineColor);
		Bitmap bitmapWave = BitmapFactory.decodeResource(getResources(), R.drawable.home_wave_old);
		int waveWidth = bitmapWave.getWidth();
		int time = 0;
		if (mScreenWidth > 0) {
			// A width of 1080 with a bitmap 400 wide gives 2, and the loop then draws 3 copies at
			// x = 0, 400 and 800; a width of 0 still draws one copy.
			time = mScreenWidth / waveWidth;
		}
		for (int i = 0; i <= time; i++) {
			int left = i * waveWidth;
			mCanvas.drawBitmap(bitmapWave, left, mTop, null);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try{
			this.mCanvas = canvas;
			init();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
