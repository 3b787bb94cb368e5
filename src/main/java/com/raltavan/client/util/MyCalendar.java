/*
 * Extends GregorianCalendar so one object can be set from, and read back as, a Chinese lunisolar
 * date, converting through android.icu ChineseCalendar with both sides fixed to GMT so only whole
 * days pass between them. Lunar dates enter through setLunar or the lunar constructor and leave
 * through get with the three extra field ids. Static helpers list a lunar year's month names, a
 * lunar month's day names and Gregorian month lengths, and format the month and day names that
 * DateUtils uses.
 */
package com.raltavan.client.util;

import android.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 公历日历，同时可读写农历日期。农历换算交给平台的 ChineseCalendar。
 * 农历月份从 1 开始，闰月用负数表示（闰四月为 -4）。
 */
public class MyCalendar extends GregorianCalendar {

	/** get() 的农历年字段，如 1990 */
	public static final int LUNAR_YEAR = 801;
	/** get() 的农历月字段，1-12，闰月为负数 */
	public static final int LUNAR_MONTH = 802;
	/** get() 的农历日字段，1-30 */
	public static final int LUNAR_DATE = 803;

	/** ChineseCalendar 的 EXTENDED_YEAR 与公历纪年之差 */
	private static final int YEAR_OFFSET = 2637;

	/**
	 * Indexed by month minus one; monthName adds the leap prefix for negative months.
	 */
	private static final String[] MONTH_NAMES = { "正月", "二月", "三月", "四月", "五月",
			"六月", "七月", "八月", "九月", "十月", "冬月", "腊月" };
	private static final String[] DAY_TENS = { "初", "十", "廿" };
	/**
	 * dayText indexes DAY_TENS by day / 10 and this array by day % 10 minus one.
	 */
	private static final String[] DAY_UNITS = { "一", "二", "三", "四", "五", "六", "七",
			"八", "九" };

	/**
	 * 今天
	 */
	public MyCalendar() {
		super();
	}

	/**
	 * @param isLunar true 时按农历年月日（月从 1 开始，闰月为负），false 时按公历（月从 0 开始）
	 */
	public MyCalendar(boolean isLunar, int year, int month, int day) {
		super();
		// clear() drops the current time set by super(), so the result holds only the given date
		// at midnight.
		clear();
		if (isLunar) {
			setLunar(year, month, day);
		} else {
			set(year, month, day);
		}
	}

	/**
	 * 设为农历某日对应的公历日期，时分秒不变。
	 * 
	 * @param month 1-12，闰月为负数
	 */
	public void setLunar(int year, int month, int day) {
		GregorianCalendar solar = utcCalendar();
		// The lunar date becomes an instant in GMT and is read back on a GMT Gregorian calendar,
		// so year, month and day copy across without a time-zone shift; only those three fields of
		// this calendar change.
		solar.setTimeInMillis(lunarCalendar(year, month, day).getTimeInMillis());
		set(solar.get(YEAR), solar.get(MONTH), solar.get(DATE));
	}

	/**
	 * 除公历字段外，还可取 LUNAR_YEAR、LUNAR_MONTH、LUNAR_DATE（801-803）。
	 */
	@Override
	public int get(int field) {
		if (field != LUNAR_YEAR && field != LUNAR_MONTH && field != LUNAR_DATE) {
			return super.get(field);
		}
		GregorianCalendar solar = utcCalendar();
		// Only this calendar's Gregorian date is used, so any time on a given day maps to the same
		// lunar date.
		solar.set(super.get(YEAR), super.get(MONTH), super.get(DATE));
		ChineseCalendar lunar = new ChineseCalendar(android.icu.util.TimeZone.GMT_ZONE);
		lunar.setTimeInMillis(solar.getTimeInMillis());
		if (field == LUNAR_YEAR) {
			return lunar.get(ChineseCalendar.EXTENDED_YEAR) - YEAR_OFFSET;
		} else if (field == LUNAR_MONTH) {
			int month = lunar.get(ChineseCalendar.MONTH) + 1;
			// ICU MONTH is zero-based, so it is shifted to 1-12 and negated for a leap month: leap
			// fourth month gives MONTH 3, then 4, then -4.
			return lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? -month : month;
		}
		return lunar.get(ChineseCalendar.DAY_OF_MONTH);
	}

	/**
	 * 把农历某年的月份名按顺序加入 list，闰月紧跟在同名月之后（如 "四月"、"闰四月"、"五月"）。
	 * 
	 * @return 闰几月（1-12），无闰月返回 0
	 */
	public static int monthsInChineseYear(int year, List<String> list) {
		int leap = 0;
		ChineseCalendar lunar = lunarCalendar(year, 1, 1);
		// Starts at lunar 1-1 and steps one month at a time until the extended year changes, so a
		// year with a leap month yields 13 names with the leap one right after its namesake.
		while (lunar.get(ChineseCalendar.EXTENDED_YEAR) == year + YEAR_OFFSET) {
			int month = lunar.get(ChineseCalendar.MONTH) + 1;
			if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
				leap = month;
				month = -month;
			}
			list.add(monthName(month));
			lunar.add(ChineseCalendar.MONTH, 1);
		}
		return leap;
	}

	/**
	 * @param month 从 0 开始
	 * @return 公历该月天数
	 */
	public static int daysInGregorianMonth(int year, int month) {
		return new GregorianCalendar(year, month, 1).getActualMaximum(DAY_OF_MONTH);
	}

	/**
	 * @param month 农历月，1-12，闰月为负数
	 * @return 该月每天的叫法："初一" … "廿九"（"三十"）
	 */
	public static List<String> dayTextInChineseMonth(int year, int month) {
		// getActualMaximum gives this lunar month's length, 29 or 30, so the list ends with 廿九 or
		// 三十.
		int days = lunarCalendar(year, month, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
		List<String> list = new ArrayList<String>();
		for (int day = 1; day <= days; day++) {
			list.add(dayText(day));
		}
		return list;
	}

	/**
	 * @param month 1-12，闰月为负数
	 * @return 如 "正月"、"闰四月"、"腊月"
	 */
	static String monthName(int month) {
		return (month < 0 ? "闰" : "") + MONTH_NAMES[Math.abs(month) - 1];
	}

	/**
	 * @return 如 "初一"、"十五"、"廿三"
	 */
	static String dayText(int day) {
		if (day % 10 == 0) {
			// Ten, twenty and thirty have their own names instead of a tens prefix plus a unit.
			return day == 10 ? "初十" : day == 20 ? "二十" : "三十";
		}
		// Example: 15 gives DAY_TENS[1] 十 plus DAY_UNITS[4] 五, which is 十五.
		return DAY_TENS[day / 10] + DAY_UNITS[day % 10 - 1];
	}

	/** 定在农历某月某日的 ChineseCalendar（UTC，日期按天计） */
	private static ChineseCalendar lunarCalendar(int year, int month, int day) {
		ChineseCalendar lunar = new ChineseCalendar(android.icu.util.TimeZone.GMT_ZONE);
		// clear() removes the current time so the calendar lands at the start of the lunar day in
		// GMT; the month is stored zero-based with a separate leap flag.
		lunar.clear();
		lunar.set(ChineseCalendar.EXTENDED_YEAR, year + YEAR_OFFSET);
		lunar.set(ChineseCalendar.MONTH, Math.abs(month) - 1);
		lunar.set(ChineseCalendar.IS_LEAP_MONTH, month < 0 ? 1 : 0);
		lunar.set(ChineseCalendar.DAY_OF_MONTH, day);
		return lunar;
	}

	/** 空的 UTC 公历日历，与 lunarCalendar 之间按天换算 */
	private static GregorianCalendar utcCalendar() {
		GregorianCalendar solar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		solar.clear();
		return solar;
	}
}
