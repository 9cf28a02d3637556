/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 * The file storage service behind it is replaced by a local folder (setting FILE_ROOT).
 */
package com.braravik.framework.net.file;

import com.braravik.framework.common.entity.AccessResult;
import com.braravik.framework.common.util.FileUtils;
import com.braravik.framework.common.util.LocalResourcesUtil;
import com.braravik.framework.exception.FileAccessException;

import java.io.File;
import java.io.IOException;

/** 文件存储：存到本地目录 FILE_ROOT（默认 java.io.tmpdir/braravik-files），结果为文件的绝对路径 */
public class FileAccess {

	private static final String FILE_ROOT = LocalResourcesUtil.getProperties("config.properties").getProperty("FILE_ROOT", "").trim();

	private final File root = FILE_ROOT.isEmpty() ? new File(System.getProperty("java.io.tmpdir"), "braravik-files") : new File(FILE_ROOT);

	public AccessResult<String> add(byte[] bytes, String name) throws FileAccessException {
		return store(new File(root, name), bytes);
	}

	/** 存到 test/ 下 */
	public AccessResult<String> addTest(byte[] bytes, String name) throws FileAccessException {
		return store(new File(root, "test/" + name), bytes);
	}

	private AccessResult<String> store(File file, byte[] bytes) throws FileAccessException {
		AccessResult<String> accessResult = AccessResult.initFailure("error");
		try {
			FileUtils.createFile(file.getPath(), bytes);
		} catch (IOException e) {
			throw new FileAccessException(e.getMessage(), e, accessResult);
		}
		accessResult.setResult(file.getAbsolutePath());
		accessResult.setSuccess(true);
		return accessResult;
	}
}
