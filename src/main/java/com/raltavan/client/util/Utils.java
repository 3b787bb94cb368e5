/*
 * Collects static helpers for the client UI: the theme's action bar size, dp and pixel conversion,
 * money and discount text, null-tolerant string and date formatting, image loading through Picasso
 * or a blocking HTTP request, external storage paths, and a bottom popup. get, text, format and
 * textDate chain together, so a null date or a bad pattern ends as an empty string instead of an
 * exception. A static view height is kept for callers to share.
 */
package com.raltavan.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.raltavan.client.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
	
	private static int mViewHeight;  //gridview高度
	
	public static int getToolbarHeight(Context context){
        // Resolves actionBarSize from the context's theme; getDimension falls back to 0 if the
        // theme has no value, and recycle() returns the TypedArray to the framework.
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[] { R.attr.actionBarSize });
        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        return toolbarHeight;
	}
	
	public static int getViewHeight(){
		return mViewHeight;
	}
	
	public static void setViewHeight(int viewheight){
		mViewHeight = viewheight;
	}
	
	public static int dip2px(Context context, float dipValue){ 
        final float scale = context.getResources().getDisplayMetrics().density; 
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which
        // becomes 5 rather than 4.
        return (int)(dipValue * scale + 0.5f); 
	} 
	
	public static int px2dip(Context context, float pxValue){ 
        final float scale = context.getResources().getDisplayMetrics().density; 
        // Same rounding in reverse: 5px at density 1.5 is about 3.33, which becomes 3.
        return (int)(pxValue / scale + 0.5f); 
	}
	
	public static String textMoney(Double money){
		return ""+money;
	}
	/*格式化int类型数据*/
	public static String textMoney(int money)
	{
		return ""+money;
	}
	/*DOUBLE类型转化成String*/
	public static String toIntStringMoney(double money) {
		// The cast truncates toward zero, so 12.9 becomes "12" and -1.5 becomes "-1".
		return String.valueOf((int) money);
	}
	
	public static void setImg(Context context, ImageView img, String path){
        Picasso.with(context).load(path).into(img);  
	}
	
	
	/**
	 * Blocks on the network, so Android throws NetworkOnMainThreadException if this runs on the
	 * main thread. Only a connect timeout of 3000 ms is set, and any status other than 200 returns
	 * null.
	 */
	public static Bitmap getBitMap(String URL_PATH) throws IOException {
		Bitmap b = null;
		URL url = new URL(URL_PATH);
		if (url != null) {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(3000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				b = BitmapFactory.decodeStream(conn.getInputStream());
			}
			conn.disconnect();
		}
		return b;
	}
	
	public static String getDiscountName(Integer discount)
	{
		Integer answer;
		Integer remainder;
		String discountName;
		
		// Turns a value out of 100 into a decimal-style discount label: 80 gives "8折", 85 gives
		// "8.5折", and 100 gives "无折". A null argument throws NullPointerException when it is
		// unboxed.
		if(discount == 100)
		{
			discountName = "无折";
		}else{
			answer = discount /  10;
			remainder = discount %  10;
			if(remainder == 0)
			{
				discountName = String.format("%d折", answer);
			}
			else
			{
				discountName = String.format("%d.%d折", answer, remainder);
			}
		}
		
		return discountName;
	}
	
	public static String text(Object data, Object... args) {
		String str = get(data, args);
		if (str == null)
			str = "";
		return str;
	}

	/**
	 * 判断参数字符串是否为空，允许字符串头部尾部带有空格符，如果判断结果为空则返回true，否则返回false
	 * 
	 * @param str
	 *            要判断的字符串
	 * @return {@code true} false
	 */
	public static boolean isNull(String str) {
		// The literal text "null" in any letter case also counts as empty, just like a blank
		// string.
		if (str == null || str.trim().equals("")
				|| str.equalsIgnoreCase("null"))
			return true;
		return false;
	}

	/**
	 * 对给定的参数执行操作，这些操作是文本的
	 * 
	 * @param text
	 *            给定的对象数据
	 * @param args
	 *            数据为空时调用的替代数据，可以接收多个分别进行尝试取值，将取有效非空的第一个值
	 * @return 取值后的字符串。
	 */
	public static String get(Object text, Object... args) {
		String str = text == null ? null : text.toString();
		// Falls back to args only when text is null or empty, in order: get("", null, "x") returns
		// "x". If every argument is empty, the value from the last one is returned, which may be
		// "" or null.
		if ((str == null || str.isEmpty()) && args.length != 0)
			for (int i = 0; i < args.length; i++) {
				str = args[i] == null ? null : args[i].toString();
				if (str != null && !str.isEmpty())
					break;
			}
		return str;
	}

	/**
	 * 核心方法，该方法用于格式化当前date date为空或者format无效都将返回null。
	 * 
	 * @param date
	 *            当前需要格式化的date
	 * @param format
	 *            取值的格式
	 * @return 格式化结果
	 */
	public static String format(final Date date, final String format) {
		String dateString = null;
		try {
			// A new SimpleDateFormat is built on every call; a null date, or a null or invalid
			// pattern, throws, and the catch turns that into null.
			DateFormat dateFormat = new SimpleDateFormat(format);
			dateString = dateFormat.format(date);
		} catch (final Exception ex) {
		}
		return dateString;
	}

	public static String textDate(final Date date, final String pattern) {
		// Passing "" as the fallback to get turns a null from format into an empty string.
		return date == null ? "" : get(format(date, pattern), "");
	}

	/**
	 * 创建文件夹，
	 */
	public static String createFolderName() {

		// The path is returned with a trailing slash whether or not mkdirs succeeds, so callers
		// cannot assume the folder exists.
		String folderName = Utils.getDownloadPath() + "/";
		File folderfile = new File(folderName);

		if (folderfile != null) {
			if (!folderfile.exists()) {
				if (!folderfile.mkdirs()) {
					if (!folderfile.isDirectory()) {
					}
				}
			}
		}
		return folderName;
	}
	
	public static String getCameraPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
	}
	
	public static String getDownloadPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/raltavan";
	}
	
	public static String getCachePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/raltavan/cache";
	}
	
	public static String getPhotoFileName()
	{
		// The name has one-second resolution, so two calls within the same second return the same
		// file name.
		return textDate(new Date(), "yyyyMMdd_HHmmss") + ".jpg";
	}

	public static void showSharePopwindow(Context context) {
		
		try {
			// The context must be an Activity because of the cast in showAtLocation; any failure,
			// including a ClassCastException, is caught and only printed.
			View popView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_date, null);
			PopupWindow pw=new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT); //width高度的设定，需要根据界面需求，写个比例    

			pw.setOnDismissListener(new PopupWindow.OnDismissListener() {  
			                    public void onDismiss() {  
			                        //popWindow销毁时触发这里  
			                    }  
			                });  
			
			pw.setFocusable(true); 
			pw.setAnimationStyle(R.style.popwindow_anim_style);  
			// Anchored to the activity's decor view at the bottom with no offset, full width and
			// wrapping its content height.
			pw.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
