/*
 * Converts minutes to milliseconds, measures elapsed time on the boot clock, and formats dates
 * with SimpleDateFormat patterns. Each formatter is created per call, and formatting failures and
 * null dates yield an empty string instead of an exception.
 */
package com.altaren.engine.utils;

import android.os.SystemClock;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	
	public static Date date = null;
	public static DateFormat dateFormat = null;
	public static Calendar calendar = null;

	/**
	 * 分钟转毫秒
	 *
	 */
	public static int minutesToMillis(int minutes) {
		// int arithmetic: 35791 minutes gives 2147460000, but 35792 exceeds Integer.MAX_VALUE and
		// wraps to a negative value.
		return minutes * 60 * 1000;
	}
	/**
	 * 计算从start起经过的时间
	 */
	public static long elapsedSince(long start) {
		// start must be a SystemClock.elapsedRealtime() reading, not wall-clock time, or the
		// difference is meaningless.
		return SystemClock.elapsedRealtime() - start;
	}

	/**
	 * 将毫秒格式化成指定的时间格式
	 */
	public static String formatMillis(long millis, String pattern) {
		SimpleDateFormat format;
		Date date = new Date(millis);
		String strTime = "";
		if (date != null) {
			try {
				format = new SimpleDateFormat(pattern);
				strTime = format.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return strTime;
	}

	/**
	 * 格式化为 "yyyy/MM/dd" 的日期字符串
	 */
	public static String formatSlashDate(Date date) {
		return format(date, "yyyy/MM/dd");
	}

	/**
	 * An invalid pattern makes SimpleDateFormat throw IllegalArgumentException, which is caught,
	 * so the caller gets "" just as for a null date. Formatting uses the default locale and time
	 * zone.
	 */
	public static String format(Date date, String pattern) {
		SimpleDateFormat format;
		String strTime = "";
		if (date != null) {
			try {
				format = new SimpleDateFormat(pattern);
				strTime = format.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return strTime;
	}
	
	public static String format2(Date date, String pattern) {
		return format(date, pattern);
	}

	/**
	 * 格式化为 "yyyy-MM-dd" 的日期字符串
	 */
	public static String formatDashDate(Date date) {
		return format(date, "yyyy-MM-dd");
	}
	
	/**
	 * 格式化为 "yyyy年MM月dd日" 的日期字符串
	 */
	public static String formatChineseDate(Date date) {
		return format(date, "yyyy年MM月dd日");
	}

}
