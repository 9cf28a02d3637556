/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.net.http.entity;

import java.util.LinkedHashMap;

/** 页面数据：属性名到值 */
public class Model extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public Model addAttribute(String name, Object value) {
		put(name, value);
		return this;
	}
}
