/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.exception;

import com.alibaba.fastjson.JSON;

/** 携带返回结果（ResponseBody或json）的异常，消息为结果的json文本 */
public class AjaxException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AjaxException(Object body) {
		this(body, null);
	}

	public AjaxException(Object body, Throwable cause) {
		super(JSON.toJSONString(body), cause);
	}
}
