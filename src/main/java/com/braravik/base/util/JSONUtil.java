/*
 * Turns a JSON string, or any other object, into a fastjson JSONObject.
 */
package com.braravik.base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON工具
 */
public class JSONUtil {

	/** 字符串按JSON解析（非法时抛JSONException，null得null），其他对象（如Map、实体）按属性转换 */
	public static JSONObject toJSONObject(Object obj) {
		// Non-string input must convert to a JSON object; a list or a number would make the cast
		// throw ClassCastException.
		return obj instanceof String ? JSON.parseObject((String) obj) : (JSONObject) JSON.toJSON(obj);
	}
}
