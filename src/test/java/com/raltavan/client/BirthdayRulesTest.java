/*
 * Checks the lunar calendar rules of MyCalendar and DateUtils directly, then drives DateActivity.
 * openDate passes a birthday string and a calendar type, and confirm presses the toolbar button
 * and returns the result as "birthday/type". A lunar leap month is a negative month number,
 * written in date strings as "YYYY--MM-DD". The screen tests switch between the solar and lunar
 * wheels with the two style buttons before confirming, so a value must survive each switch.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltavan.client.ui.activity.main.DateActivity;
import com.raltavan.client.util.DateUtils;
import com.raltavan.client.util.MyCalendar;
import com.raltavan.client.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BirthdayRulesTest extends AppTestBase {

	private static DateActivity openDate(String birthday, int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DateActivity.class)
				.putExtra("birthday", birthday).putExtra("birthdaytype", type);
		return Robolectric.buildActivity(DateActivity.class, intent).setup().get();
	}

	/**
	 * The zero-based index the wheel shows, not the value it stands for.
	 */
	private static int item(DateActivity a, int id) {
		return ((WheelView) a.findViewById(id)).getCurrentItem();
	}

	private static String confirm(DateActivity a) {
		click(a.findViewById(R.id.toolbar_confirm_layout));
		ShadowActivity s = shadowOf(a);
		assertEquals(102, s.getResultCode());
		return s.getResultIntent().getStringExtra("birthday") + "/"
				+ s.getResultIntent().getIntExtra("birthdaytype", -1);
	}

	/** Rule: solar to lunar and back, with a leap month and the lunar new year's eve */
	@Test
	public void lunarSolarConversion() {
		MyCalendar solar = new MyCalendar(false, 2020, Calendar.JUNE, 6);
		assertEquals(2020, solar.get(MyCalendar.LUNAR_YEAR));
		// June 6 2020 falls on day 15 of the leap fourth lunar month, which shows as -4.
		assertEquals(-4, solar.get(MyCalendar.LUNAR_MONTH));
		assertEquals(15, solar.get(MyCalendar.LUNAR_DATE));
		MyCalendar eve = new MyCalendar(false, 2021, Calendar.FEBRUARY, 11);
		assertEquals("2020-12-30", eve.get(801) + "-" + eve.get(802) + "-" + eve.get(803));

		MyCalendar leap = new MyCalendar(true, 2020, -4, 15);
		// Lunar months here count from 1 and Calendar.MONTH from 0, so "2020-5-6" is June 6, the
		// inverse of the first check. The plain fourth month, day 15, gives May 7.
		assertEquals("2020-5-6", leap.get(Calendar.YEAR) + "-" + leap.get(Calendar.MONTH) + "-" + leap.get(Calendar.DATE));
		MyCalendar plain = new MyCalendar(true, 2020, 4, 15);
		assertEquals("2020-4-7", plain.get(Calendar.YEAR) + "-" + plain.get(Calendar.MONTH) + "-" + plain.get(Calendar.DATE));

		List<String> months = new ArrayList<String>();
		// The return value is the year's leap month (0 when there is none). The list gains one
		// name per month, with the leap month right after its plain month: index 3 is the fourth
		// month, index 4 the leap fourth, index 5 the fifth.
		assertEquals(4, MyCalendar.monthsInChineseYear(2020, months));
		assertEquals(13, months.size());
		assertEquals("闰四月", months.get(4));
		assertEquals("五月", months.get(5));
		List<String> plainYear = new ArrayList<String>();
		assertEquals(0, MyCalendar.monthsInChineseYear(2021, plainYear));
		assertEquals(12, plainYear.size());
		assertEquals(29, MyCalendar.dayTextInChineseMonth(2020, -4).size());
		// Index 29 is the thirtieth day name, so the plain fourth month of 2020 has 30 days while
		// the leap one has 29.
		assertEquals("三十", MyCalendar.dayTextInChineseMonth(2020, 4).get(29));
		assertEquals(29, MyCalendar.daysInGregorianMonth(2020, Calendar.FEBRUARY));
	}

	/** Rule: the birthday text of a lunar date, and the date string the reader splits (leap month "-MM") */
	@Test
	public void birthdayText() {
		assertEquals("2020年闰四月十五", DateUtils.getLunarDateString(RuntimeEnvironment.getApplication(), "2020--04-15"));
		assertEquals("1990年正月初一", DateUtils.getLunarDateString(RuntimeEnvironment.getApplication(), "1990-01-01"));
		assertEquals("2023年腊月廿九", DateUtils.getLunarDateString(RuntimeEnvironment.getApplication(), "2023-12-29"));
		assertEquals(-4, DateUtils.getMonthToString("2020--04-15"));
		assertEquals(15, DateUtils.getDayToString("2020--04-15"));
	}

	/** DateActivity: each style shows its own wheels; a leap lunar month survives both switches and the returned date */
	@Test
	public void dateScreenKeepsLeapMonth() {
		DateActivity a = openDate("2020--04-15", 1);
		assertTrue(a.findViewById(R.id.date_lunar_year).isShown());
		assertFalse(a.findViewById(R.id.date_solar_year).isShown());
		// Index 4 of the lunar month wheel is the leap fourth month, in the same order as the
		// month list above.
		assertEquals(4, item(a, R.id.date_lunar_month));

		click(a.findViewById(R.id.date_sloar));
		assertTrue(a.findViewById(R.id.date_solar_year).isShown());
		assertFalse(a.findViewById(R.id.date_lunar_year).isShown());
		// The solar year wheel starts at 1901, the month index is Calendar's zero-based month, and
		// day index 5 is the sixth day, giving June 6.
		assertEquals(2020 - 1901, item(a, R.id.date_solar_year));
		assertEquals(Calendar.JUNE, item(a, R.id.date_solar_month));
		assertEquals(5, item(a, R.id.date_solar_day));

		click(a.findViewById(R.id.date_lunar));
		assertTrue(a.findViewById(R.id.date_lunar_year).isShown());
		// Going back to lunar must restore the leap month rather than the plain fourth month, and
		// the type comes back as 1.
		assertEquals("2020--04-15/1", confirm(a));
	}

	/** DateActivity: the default birthday, today, comes back unchanged on both calendars */
	@Test
	public void dateScreenHoldsToday() {
		String today = DateUtils.getCurrentDateStr();
		assertEquals(today + "/0", confirm(openDate(today, 0)));

		DateActivity a = openDate(today, 0);
		click(a.findViewById(R.id.date_lunar));
		// The lunar string is compared part by part with a MyCalendar made now, using the same
		// field keys as the new year's eve check above.
		String lunar = confirm(a).split("/")[0];
		MyCalendar now = new MyCalendar();
		assertEquals(now.get(801), DateUtils.getYearToString(lunar));
		assertEquals(now.get(802), DateUtils.getMonthToString(lunar));
		assertEquals(now.get(803), DateUtils.getDayToString(lunar));
	}

	/** DateActivity opened without a birthday (by an Intent): the wheels start at today */
	@Test
	public void dateScreenWithoutBirthday() {
		// The Intent carries no extras at all, so neither a birthday nor a type is given.
		DateActivity a = Robolectric.buildActivity(DateActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DateActivity.class)).setup().get();
		assertEquals(DateUtils.getCurrentDateStr() + "/0", confirm(a));
	}
}
