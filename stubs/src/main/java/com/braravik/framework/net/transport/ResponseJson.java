/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.net.transport;

import com.alibaba.fastjson.JSONObject;

/** 以json返回的结果：{"code":..,"message":..,"data":..} */
public class ResponseJson {

	/** 失败（code 0）及说明 */
	public static JSONObject createJson(String message) {
		return createJson(0, message);
	}

	public static JSONObject createJson(int code, String message) {
		return createJson(code, message, null);
	}

	public static JSONObject createJson(int code, Object data) {
		return createJson(code, null, data);
	}

	public static JSONObject createJson(int code, String message, Object data) {
		return new JSONObject().fluentPut("code", code).fluentPut("message", message).fluentPut("data", data);
	}
}
