/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.common.entity;

/** 访问外部服务的结果 */
public class AccessResult<T> {

	private boolean success;

	private String code;

	private String info;

	private T result;

	/** 失败状态的结果，info为说明 */
	public static <T> AccessResult<T> initFailure(String info) {
		AccessResult<T> accessResult = new AccessResult<>();
		accessResult.setInfo(info);
		return accessResult;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
