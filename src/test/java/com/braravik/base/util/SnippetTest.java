package com.braravik.base.util;

import static org.junit.Assert.*;

import com.braravik.framework.common.entity.AccessResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SnippetTest {

	@Test
	public void uploadThroughFileAccessUtilStoresTheImage() throws Exception {
		byte[] png = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		// as Snippet.main does, from a stream instead of its fixed file
		AccessResult<String> result = FileAccessUtil.getFileAccess()
				.addTest(com.braravik.framework.common.util.FileUtils.readBytes(new ByteArrayInputStream(png)), "watermark.png");
		assertTrue(result.isSuccess());
		// a blank FILE_ROOT means the default folder, not the filesystem root
		assertEquals(new File(System.getProperty("java.io.tmpdir"), "braravik-files/test/watermark.png").getAbsolutePath(), result.getResult());
		assertArrayEquals(png, Files.readAllBytes(new File(result.getResult()).toPath()));
	}
}
