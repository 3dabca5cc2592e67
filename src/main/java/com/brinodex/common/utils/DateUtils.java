/*
 * Builds, parses and formats dates and durations with SimpleDateFormat, Android's DateFormat and
 * Calendar, all in the default time zone and locale. Parsing methods catch ParseException and
 * return a fallback instead: "" or 0, or a Calendar left at the current time. Callers therefore
 * cannot tell bad input from a real result. The converters chain into one another: the
 * two-argument Calendar conversion goes through covertToTimestamp, and the Date and no-format
 * formatters end in formatDateToString(long, String). The duration formatters split a millisecond
 * count into day, hour, minute and second parts by division and remainder.
 */
package com.brinodex.common.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期工具类
 */
public class DateUtils {
	public static final String TAG = "DateUtils";

	/**
	 * Default pattern used when a caller passes an empty format, and by the formatDateToString
	 * overloads that take no format.
	 */
	public final static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public final static String DEFAULT_DATE_FORMAT_NO_HOUR = "yyyy-MM-dd";
	/**
	 * Weekday characters indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday and index
	 * 6 is Saturday.
	 */
	public static String[] weekDayStr = {"日","一", "二", "三", "四", "五", "六"};

	/**
	 * Returns today's date as yyyy-MM-dd after adding the argument as a number of days; a negative
	 * value moves backwards, so -1 gives yesterday.
	 */
	public static String nextDate(int month){
		Date date=new Date();
		Calendar calendar =new GregorianCalendar();
		calendar.setTime(date);
		// Calendar.add rolls the month and year over as needed, so adding 3 near the end of a
		// month lands in the next month.
		calendar.add(Calendar.DATE,month);
		date=calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(date);
	}
	// 当前格式 yyyy-MM-dd HH:MI:SS
	public static String getONtMonday(String currentDate)
	{
		// Only the leading yyyy-MM-dd part is parsed; SimpleDateFormat.parse(String) ignores text
		// after the match, so an input that also carries a time is accepted.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Stays "" and is returned when parsing fails.
		String date = "";
		try
		{
			Date returndate = sdf.parse(currentDate);
			Calendar cl = Calendar.getInstance();
			cl.setTime(returndate);
			cl.add(Calendar.DATE, -7);
			// After stepping back one week, DAY_OF_WEEK is set to 2 (Monday) inside that week.
			// Which Monday that is follows from the locale's first day of the week, since Calendar
			// resolves the week from it.
			cl.set(Calendar.DAY_OF_WEEK, 2);
			date = sdf.format(cl.getTime()) + " 00:00:00";
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 获取今天日期
	 *
	 * @param format 格式
	 * @return 日期
	 */
	public static String getTodayDate(String format) {
		if (TextUtils.isEmpty(format)) {
			format = DEFAULT_DATE_FORMAT;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date());
	}

	/**
	 * 相差天数，若传入的格式为空，则使用默认格式
	 * 
	 * @param firstDate
	 *            开始日期
	 * @param secondDate
	 *            结束日期
	 * @return 天数
	 */
	@Deprecated
	public static long betweenDay(String firstDate, String secondDate, String format) {
		// An empty or null format falls back to DEFAULT_DATE_FORMAT, so both strings must then
		// carry a time part.
		format = TextUtils.isEmpty(format) ? DEFAULT_DATE_FORMAT : format;
		SimpleDateFormat reader = new SimpleDateFormat(format);
		long day = 0;
		try {
			Date firstTime = reader.parse(firstDate);
			Date secondTime = reader.parse(secondDate);
			// Integer division by 86,400,000 ms per day truncates toward zero: 36 hours apart
			// gives 1, and a second date 36 hours earlier gives -1. A parse failure leaves day at
			// 0, the same as two equal dates.
			day = (secondTime.getTime() - firstTime.getTime()) / 86400000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return day;
	}

	/**
	 * 将字符串yyyy-MM-dd转换为Calendar
	 * 
	 * @param date
	 *            Date的字符串类型
	 * @return {@link Calendar}
	 */
	public static Calendar convertStringToCalendar(String date) {
		// Starts at the current time, so a string that fails to parse yields a Calendar holding
		// now rather than an error.
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar;
	}

	/**
	 * 将指定格式的日期转换为Calendar
	 * 
	 * @param date
	 *            指定格式的日期
	 * @param format
	 *            指定格式
	 * @return Calendar
	 */
	public static Calendar convertStringToCalendar(String date, String format) {
		Calendar calendar = Calendar.getInstance();
		// covertToTimestamp returns 0 for an empty or unparsable date, which puts the Calendar at
		// the epoch, 0 ms.
		calendar.setTimeInMillis(covertToTimestamp(date, format));
		return calendar;
	}

	/**
	 * 当前日期转换为星期的int形式
	 * 
	 * @param date
	 *            日期毫秒数
	 * @return 星期日 ~ 星期六 为 1 ~ 7 : {@link Calendar#SUNDAY} ~{@link Calendar#SATURDAY}
	 */
	public static int convertToWeekId(long date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(date));
		// DAY_OF_WEEK is 1 for Sunday through 7 for Saturday; subtracting one gives the index into
		// weekDayStr.
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 获取 DEFAULT_DATE_FORMAT 字符串格式日期毫秒值
	 * 
	 * @param dateStr 日期字符串
	 * @return 毫秒数
	 */
	public static long covertToTimestamp(String dateStr) {
		return covertToTimestamp(dateStr, null);
	}

	/**
	 * 获取 format 字符串格式日期的毫秒数，format为空时使用 DEFAULT_DATE_FORMAT
	 * 
	 * @param dateStr
	 *            日期字符串
	 * @param format
	 *            日期格式
	 * @return 毫秒值
	 */
	public static long covertToTimestamp(String dateStr, String format) {
		// The two branches differ only in the pattern: a non-empty format is used as given,
		// otherwise DEFAULT_DATE_FORMAT. Either way an empty dateStr returns 0 before any parsing.
		if (!TextUtils.isEmpty(format)) {
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			if (TextUtils.isEmpty(dateStr))
				return 0;
			// Stays 0 if parsing throws, so 0 stands for empty input, a parse failure or the epoch
			// itself.
			long result = 0;
			try {
				Date date = formatter.parse(dateStr);
				result = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return result;
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_DATE_FORMAT);

			if (TextUtils.isEmpty(dateStr))
				return 0;
			long result = 0;
			try {
				Date date = formatter.parse(dateStr);
				result = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			return result;
		}
	}

	/**
	 * 将时间毫秒转换为yyyy-MM-dd HH:mm:ss格式的日期
	 * 
	 * @param timestamp
	 *            时间毫秒值
	 * @return yyyy-MM-dd HH:mm:ss格式
	 */
	public static String formatDateToString(long timestamp) {
		return formatDateToString(timestamp, DEFAULT_DATE_FORMAT);
	}

	public static String formatDateToNoHourString(long timestamp){
		return formatDateToString(timestamp,DEFAULT_DATE_FORMAT_NO_HOUR);
	}

	/**
	 * 将时间毫秒转换为format格式的日期
	 * 
	 * @param timestamp
	 *            时间毫秒值
	 * @param format
	 *            显示的格式
	 * @return format格式的日期 HH是24小时
	 */
	public static String formatDateToString(long timestamp, String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		// Android's DateFormat.format renders the pattern against the timestamp in the default
		// time zone.
		String dateString = DateFormat.format(format, new Date(timestamp)).toString();
		return dateString;
	}

	/**
	 * 获取 format 格式的日期
	 * 
	 * @param date
	 *            Date
	 * @param format
	 *            format
	 * @return format 格式的
	 */
	public static String formatDateToString(Date date, String format) {
		return formatDateToString(date.getTime(), format);
	}

	/**
	 * 获取 DEFAULT_DATE_FORMAT 格式的日期
	 * 
	 * @param date
	 *            日期
	 * @return DEFAULT_DATE_FORMAT
	 */
	public static String formatDateToString(Date date) {
		return formatDateToString(date.getTime());
	}

	/**
	 * 格式化毫秒，天，小时，分，秒 如：1d3h5m20s
	 */
	public static String formatTimeDuring(long timestamp) {
		// Each unit is the remainder left by the next larger unit, divided down. For example,
		// 97,520,000 ms gives 1 day, 3 h, 5 m and 20 s, printed as "1d3h5m20s". Milliseconds below
		// a second are dropped.
		long days = timestamp / (1000 * 60 * 60 * 24);
		long hours = (timestamp % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (timestamp % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (timestamp % (1000 * 60)) / 1000;
		StringBuilder builder = new StringBuilder();
		// Zero units are skipped, so 3,600,000 ms prints "1h" and anything under one second prints
		// an empty string.
		if (days != 0)
			builder.append(days + "d");
		if (hours != 0)
			builder.append(hours + "h");
		if (minutes != 0)
			builder.append(minutes + "m");
		if (seconds != 0)
			builder.append(seconds + "s");

		return builder.toString();
	}

	/**
	 * 格式化毫秒，天，小时，分，秒
	 */
	public static String formatDuring(Date startTime, Date endTime) {
		// A start later than the end gives a negative span; Java's remainder keeps the sign, so
		// each non-zero part prints with a minus, e.g. -1,000 ms gives "-1s".
		return formatTimeDuring(endTime.getTime() - startTime.getTime());
	}

	/**
	 * 时间转化（毫秒->分:秒）
	 */
	public static String formatTime1(long mss) {
		long days = mss / (1000 * 60 * 60 * 24);
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		// Seconds are rounded to the nearest whole second, not truncated, so 59,600 ms rounds to
		// 60, is carried into the minutes below, and prints "01:00".
		long seconds = Math.round((mss % (1000 * 60)) / ((float)1000 * 1));
		StringBuilder builder = new StringBuilder();
		if (seconds == 60){
			minutes += 1;
			seconds=0;
		}
		// Only the minutes within the hour and the seconds are printed, each padded to two digits,
		// so 3,661,000 ms prints "01:01" with the hour left out.
		if (minutes < 10){
			builder.append("0");
		}
		builder.append(minutes+":");
		if (seconds < 10){
			builder.append("0");
		}
		builder.append(seconds);
		return builder.toString();
	}
	/**
	 * 时间转化（毫秒->秒）
	 */
	public static String formatTime2(long mss) {
		// Rounds to whole seconds, so 1,500 ms gives 2, then appends two single quotes as the
		// seconds mark.
		long seconds = Math.round((mss) / ((float)1000 * 1));
		return seconds + "''";
	}

	/**
	 * 格式化毫秒，小时，分，秒
	 */
	public static String formatDuringHour(long timestamp) {
		// The day part is discarded; hours, minutes and seconds are each zero-padded to two
		// digits, so 3,725,000 ms prints "01:02:05".
		long hours = (timestamp % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (timestamp % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (timestamp % (1000 * 60)) / 1000;
		StringBuilder builder = new StringBuilder();
		if (hours < 10)
			builder.append("0");
		builder.append(hours + ":");
		if (minutes < 10)
			builder.append("0");
		builder.append(minutes + ":");
		if (seconds < 10)
			builder.append("0");
		builder.append(seconds);

		return builder.toString();
	}

	/**
	 * Picks a pattern by comparing the timestamp's year and day of year with now. Another year
	 * gets a full yy-date, the same day only the time, and one or two days earlier the words for
	 * yesterday or the day before. Any other day gets month-day. Yesterday and the day before are
	 * found only within one calendar year, so the last day of the previous year, seen on the first
	 * day of the new one, gets the full-date pattern.
	 */
	@Deprecated
	public static String getDate1(long timstamp,boolean needClock) {
		Calendar tpCalendar=Calendar.getInstance();
		int nowyear=tpCalendar.get(Calendar.YEAR); //年
		int nowDayOfYear=tpCalendar.get(Calendar.DAY_OF_YEAR);   //今年的第几天

		Calendar calendar = Calendar.getInstance();
		Date d = new Date(timstamp);
		calendar.setTime(d);
		int year=calendar.get(Calendar.YEAR); //年
		int dayOfYear=calendar.get(Calendar.DAY_OF_YEAR);   //今年的第几天
		int weekday=calendar.get(Calendar.DAY_OF_WEEK); //周一是2，周日是1
		String weekdayStr=weekDayStr[weekday-1];

		SimpleDateFormat df=null;
		if(year!=nowyear){  //不同年，就是要标准日期
			df = new SimpleDateFormat(needClock?"yy-MM-dd  HH:mm":"yy-M-d");
		}else{ //同一年
			if(dayOfYear+1==nowDayOfYear){ //昨天
				df = new SimpleDateFormat(needClock?"昨天  HH:mm":"昨天");
			}else if(dayOfYear==nowDayOfYear){ //今天
				// The same-day pattern has no date part and ignores needClock, so it always shows
				// the time.
				df = new SimpleDateFormat("HH:mm");
			}else if(dayOfYear+2==nowDayOfYear){ //前天
				df = new SimpleDateFormat(needClock?"前天  HH:mm":"前天");
			}else{ //其他日期
				df = new SimpleDateFormat(needClock?"MM-dd HH:mm":"M-d");
			}
		}
		return df.format(d);
	}

	/**
	 * 获取显示的日期
	 * @param timstamp 时间毫秒值
	 * @param needClock 未使用
	 * @return 日期字符串
	 */
	public static String getDate(long timstamp,boolean needClock) {
		SimpleDateFormat df=null;
		Calendar tpCalendar=Calendar.getInstance();
		int nowDayOfYear=tpCalendar.get(Calendar.DAY_OF_YEAR);   //今年的第几天
		Calendar calendar = Calendar.getInstance();
		Date d = new Date(timstamp);
		calendar.setTime(d);
		int dayOfYear=calendar.get(Calendar.DAY_OF_YEAR);   //今年的第几天
		// Today is the same day of year in the same year. Any other day uses the month-day format,
		// which has no year.
		if(dayOfYear==nowDayOfYear && calendar.get(Calendar.YEAR)==tpCalendar.get(Calendar.YEAR)){ //今天
			df = new SimpleDateFormat("今天 HH:mm");
		}else{
			df = new SimpleDateFormat("MM月dd日 HH:mm");
		}
		return df.format(d);

	}
}
