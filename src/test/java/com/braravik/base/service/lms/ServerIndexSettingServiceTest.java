/*
 * Tests the home-page marquee (trotting_horse) entries. setUp stores three rows: ids 1 and 2 of
 * type 1, and id 3 of type 2. One test updates a single entry and a batch of entries and reads
 * them back. The other checks the error for an unknown id, and an image upload whose returned path
 * must hold the uploaded bytes, or an error message when the file is empty.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.TrottingHorse;
import com.braravik.base.service.lms.impl.ServerIndexSettingServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;
import org.junit.Before;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import static org.junit.Assert.*;

public class ServerIndexSettingServiceTest extends DbTestSupport {
	private final ServerIndexSettingService service = BeanManager.registrationClass(ServerIndexSettingServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("trotting_horse");
		exec("insert into trotting_horse (trotting_horse_id, name, url, type) values (1, 'a', 'u1', 1), (2, 'b', 'u2', 1), (3, 'c', 'u3', 2)");
	}

	@Test
	public void updateMarquee() throws Exception {
		assertEquals(1, service.updateTrottingHorse("1", "new.png", "/page").getCode());
		TrottingHorse first = (TrottingHorse) service.findFirstTrottingHorse().get(0);
		assertEquals("new.png", first.getUrl());
		assertEquals("/page", first.getToPageUrl());
		// After the update, findFreeTrottingHorse is expected to return exactly one entry.
		assertEquals(1, service.findFreeTrottingHorse().size());
		// entry 0 of each list is skipped
		service.updateAllTrottingHorse("x,i2.png,i3.png", "0,2,3", "x,/p2,/p3");
		// The three lists are comma-separated and matched by position, so position 2 of the url
		// list, "i3.png", lands on id 3.
		assertEquals("i3.png", value("select url from trotting_horse where trotting_horse_id = 3"));
		assertEquals("/p2", value("select to_page_url from trotting_horse where trotting_horse_id = 2"));
	}

	@Test
	public void errorsAndUpload() throws Exception {
		try {
			// No row has id 99, so the update must throw an AjaxException whose message reports
			// that the change failed.
			service.updateTrottingHorse("99", "x", "y");
			fail();
		} catch (AjaxException e) {
			assertTrue(e.getMessage().contains("修改走马灯失败!"));
		}
		// The file name "a.b.png" contains two dots. The stored file must still end in ".png" and
		// contain exactly the uploaded byte.
		ResponseBody body = service.updateTrottingHorseInfoByAjax(new MultipartFile("a.b.png", new byte[] {1}), 4);
		String fileUrl = ((Map<?, ?>) body.getData()).get("fileUrl").toString();
		assertTrue(fileUrl.endsWith(".png"));
		assertArrayEquals(new byte[] {1}, Files.readAllBytes(Paths.get(fileUrl)));
		// An upload with zero bytes is refused with the "file is empty" message.
		assertEquals("文件为空", service.updateTrottingHorseInfoByAjax(new MultipartFile("a.png", new byte[0]), 4).getDesc());
	}
}
