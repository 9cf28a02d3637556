/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.exception;

import com.braravik.framework.common.entity.AccessResult;

/** 文件存取失败，携带当时的访问结果 */
public class FileAccessException extends Exception {

	private static final long serialVersionUID = 1L;

	public final transient AccessResult<?> accessResult;

	public FileAccessException(String message, Throwable cause, AccessResult<?> accessResult) {
		super(message, cause);
		this.accessResult = accessResult;
	}
}
