/*
 * Hands out one FileAccess instance, created when the class loads and shared by every caller.
 */
package com.braravik.base.util;

import com.braravik.framework.net.file.FileAccess;

/**
 * 提供框架的文件服务
 */
public class FileAccessUtil {

	private static final FileAccess FILE_ACCESS = new FileAccess();

	public static FileAccess getFileAccess() {
		return FILE_ACCESS;
	}
}
