package com.raltavan.client.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。服务端时间串为 "yyyy-MM-dd HH:mm:ss"（与 RestClient 的 Gson 日期格式一致），
 * 日期串为 "yyyy-MM-dd"。
 */
public class DateUtils {

	private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * @param time "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd"
	 * @return "yyyy-MM-dd"，time 为 null 时返回 ""
	 */
	public static String textDate(String time) {
		return format(time, DATE_PATTERN);
	}

	/**
	 * @param time "yyyy-MM-dd HH:mm:ss"
	 * @return "yyyy-MM-dd HH:mm"，time 为 null 时返回 ""
	 */
	public static String textLongDate(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/**
	 * @param time "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd"
	 * @return "yyyy年MM月dd日"，time 为 null 时返回 ""
	 */
	public static String getDateStringByStr(String time) {
		return format(time, "yyyy年MM月dd日");
	}

	/**
	 * @return 今天，"yyyy-MM-dd"
	 */
	public static String getCurrentDateStr() {
		return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date());
	}

	/**
	 * @return 当前时间
	 */
	public static Date getCurrentTime() {
		return new Date();
	}

	/**
	 * @param days 加的天数
	 * @param withYear true 时为 "yyyy-MM-dd"，false 时为 "MM-dd"
	 */
	public static String addDayStr(Date date, int days, boolean withYear) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, days);
		return new SimpleDateFormat(withYear ? DATE_PATTERN : "MM-dd", Locale.CHINA)
				.format(calendar.getTime());
	}

	/**
	 * @return 当天的 yyyyMMdd 整数，如 20240501，同一天的时间得到同一个值
	 */
	public static int getDayInt(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
				+ calendar.get(Calendar.DATE);
	}

	/**
	 * 两个日期相隔的自然天数（只看日期，不看时分秒），to 在 from 之前时为负数。
	 * 任一日期为 null（如新建预约还没有开始时间）时返回 -1。
	 */
	public static int daysBetween(Date from, Date to) {
		if (from == null || to == null) {
			return -1;
		}
		return (int) Math.round((startOfDay(to) - startOfDay(from)) / (24 * 60 * 60 * 1000d));
	}

	/**
	 * @param date "yyyy-MM-dd"
	 */
	public static int getYearToString(String date) {
		return Integer.parseInt(splitDate(date)[0]);
	}

	/**
	 * @param date "yyyy-MM-dd"；农历闰月写作负数，如 "1990--05-10"
	 * @return 月，从 1 开始（闰月为负数）
	 */
	public static int getMonthToString(String date) {
		return Integer.parseInt(splitDate(date)[1]);
	}

	/**
	 * @param date "yyyy-MM-dd"
	 */
	public static int getDayToString(String date) {
		return Integer.parseInt(splitDate(date)[2]);
	}

	/**
	 * @param date "yyyy-MM-dd"
	 * @return 月份数字，不补零，如 "5"
	 */
	public static String getMonthByDateStr(String date) {
		return String.valueOf(getMonthToString(date));
	}

	/**
	 * @param date "yyyy-MM-dd"
	 * @return 日数字，不补零，如 "1"
	 */
	public static String getDayByDateStr(String date) {
		return String.valueOf(getDayToString(date));
	}

	/**
	 * 农历生日的显示文字。
	 * 
	 * @param date 农历 "yyyy-MM-dd"（DateActivity 返回的农历年月日，闰月为负数）
	 * @return 如 "1990年正月初一"、"2020年闰四月十五"
	 */
	public static String getLunarDateString(Context context, String date) {
		return getYearToString(date) + "年" + MyCalendar.monthName(getMonthToString(date))
				+ MyCalendar.dayText(getDayToString(date));
	}

	/**
	 * 把 "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd" 换成 pattern 格式，都不符合时原样返回。
	 */
	private static String format(String time, String pattern) {
		if (time == null) {
			return "";
		}
		for (String source : new String[] { TIME_PATTERN, DATE_PATTERN }) {
			try {
				Date date = new SimpleDateFormat(source, Locale.CHINA).parse(time);
				return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return time;
	}

	/**
	 * 把 "yyyy-MM-dd" 拆成年、月、日三段。月取第一个和最后一个 "-" 之间的部分，所以可以是负数。
	 */
	private static String[] splitDate(String date) {
		int first = date.indexOf('-');
		int last = date.lastIndexOf('-');
		return new String[] { date.substring(0, first), date.substring(first + 1, last),
				date.substring(last + 1) };
	}

	private static long startOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
