/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.net.http.entity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** 上传的文件：原文件名与内容 */
public class MultipartFile {

	private final String originalFilename;

	private final byte[] bytes;

	public MultipartFile(String originalFilename, byte[] bytes) {
		this.originalFilename = originalFilename;
		this.bytes = bytes;
	}

	public String getOriginalFilename() {
		return originalFilename;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(bytes);
	}

	public long getSize() {
		return bytes.length;
	}
}
