/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.common.util;

import com.alibaba.fastjson.JSONValidator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** json工具（gson） */
public class JsonUtil {

	private static final Gson GSON = new Gson();

	public static String toJson(Object value) {
		return GSON.toJson(value);
	}

	public static <T> T toObject(String json, Class<T> type) {
		return GSON.fromJson(json, type);
	}

	public static JsonObject toJsonObject(String json) {
		return JsonParser.parseString(json).getAsJsonObject();
	}

	public static JsonArray toJsonArray(String json) {
		return JsonParser.parseString(json).getAsJsonArray();
	}

	/** 是否为合法json（严格校验） */
	public static boolean isGoodJson(String json) {
		return JSONValidator.from(json).validate();
	}

	/** 按路径取值并返回其json文本，路径以"."分隔，"root"表示最外层，如 root.a.b */
	public static String findData(String json, String path) {
		JsonElement element = JsonParser.parseString(json);
		for (String key : path.split("\\.")) {
			if (!"root".equals(key)) {
				element = element.getAsJsonObject().get(key);
			}
		}
		return element.toString();
	}
}
