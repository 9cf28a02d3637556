/*
 * Formats the current time as a 14-digit timestamp for use as an order number prefix.
 */
package com.braravik.base.util.alipay.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 支付订单用的日期工具
 */
public class UtilDate {

	/** 订单号前缀：当前时间 yyyyMMddHHmmss */
	public static String getOrderNum() {
		// A formatter is created on each call, so concurrent callers share none. It uses the JVM's
		// default time zone.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
