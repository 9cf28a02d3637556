/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.net.transport;

/** 返回给调用方的结果：状态码、说明、数据 */
public class ResponseBody {

	private int code;

	private String desc;

	private Object data;

	public static ResponseBody createBody(int code) {
		return createBody(code, null, null);
	}

	public static ResponseBody createBody(int code, String desc) {
		return createBody(code, desc, null);
	}

	public static ResponseBody createBody(int code, Object data) {
		return createBody(code, null, data);
	}

	public static ResponseBody createBody(int code, String desc, Object data) {
		ResponseBody body = new ResponseBody();
		body.setCode(code);
		body.setDesc(desc);
		body.setData(data);
		return body;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
