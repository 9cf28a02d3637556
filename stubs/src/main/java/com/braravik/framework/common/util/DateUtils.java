/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** 日期工具 */
public class DateUtils {

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date stringToDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** 两个时间之差，格式 HH:mm */
	public static String exeHoursTime(Date end, Date start) {
		long minutes = (end.getTime() - start.getTime()) / 60000;
		return String.format("%02d:%02d", minutes / 60, minutes % 60);
	}

	/** 当天0点的毫秒数 */
	public static long getDayTime() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** 订单号时间部分 yyyyMMddHHmmss */
	public static String getOrderNum() {
		return formatDate(new Date(), "yyyyMMddHHmmss");
	}

	/** 星期几：周一为1，周日为7 */
	public static int getWeekOfDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
	}
}
