/*
 * Uploads through FileAliyunAccessUtil to a local OssServer. It checks the returned URL, which is
 * the public prefix plus path and name, and the bytes stored under bucket and key. A second util,
 * whose endpoint is not a URL, must fail with FileAccessException.
 */
package com.braravik.base.util;

import static org.junit.Assert.*;

import com.braravik.framework.common.entity.AccessResult;
import com.braravik.framework.exception.FileAccessException;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class FileAliyunAccessUtilTest {

	@Test
	public void uploadStoresBytesUnderPathAndName() throws Exception {
		// Port 0 lets the server bind any free port, which getPort then reads back.
		OssServer oss = new OssServer(0);
		try {
			FileAliyunAccessUtil util = new FileAliyunAccessUtil("bkt", "http://127.0.0.1:" + oss.getPort(), "http://files/", "id", "key");
			byte[] bytes = "hello oss".getBytes(StandardCharsets.UTF_8);
			AccessResult<String> result = util.upload("img", "a.png", bytes);
			assertTrue(result.isSuccess());
			assertEquals("http://files/img/a.png", result.getResult());
			assertArrayEquals(bytes, oss.getObject("bkt", "img/a.png"));
			// empty path keeps the bare name; uploadTest puts it under test/
			assertEquals("http://files/b.txt", util.upload("", "b.txt", bytes).getResult());
			assertArrayEquals(bytes, oss.getObject("bkt", "b.txt"));
			util.uploadTest("c.jpg", bytes);
			assertArrayEquals(bytes, oss.getObject("bkt", "test/c.jpg"));
		} finally {
			// Stopped in finally, so a failing assertion does not leave the server running.
			oss.stop();
		}
		try {
			// "ignored" is not a usable endpoint, so this upload cannot reach any server.
			new FileAliyunAccessUtil("bkt", "ignored", "http://files/", "id", "key").upload("img", "d.png", new byte[1]);
			fail("no server");
		} catch (FileAccessException e) {
			// the SDK's failure comes back as FileAccessException
		}
	}
}
