/*
 * Two forms an HTTP result can be output in: a string or a byte array.
 */
package com.braravik.base.util.alipay.util.httpClient;

public enum HttpResultType {
	
	/**
	 * 输出字符串数据格式
	 */
	STRING,
	
	/**
	 * 输出字节数组数据格式
	 */
	BYTES;
}
