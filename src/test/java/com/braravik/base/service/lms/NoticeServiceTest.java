/*
 * Stores notices for a student, lists them newest first and marks one as read. setUp seeds
 * dictionary type TP005 code 4 and loads that single entry into the cache, so readNotice can turn
 * notice type 4 into its label.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.cache.AppContext;
import com.braravik.base.entity.Notice;
import com.braravik.base.service.lms.impl.NoticeServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class NoticeServiceTest extends DbTestSupport {
	private final NoticeService service = BeanManager.registrationClass(NoticeServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("notice", "ddic");
		exec("insert into ddic (type, code, value) values ('TP005', 4, 'Schedule')");
		AppContext.initDDICCacheSingle("TP005#4");
	}

	/**
	 * Builds a type-4 notice for user 9, with a create time given in epoch milliseconds.
	 */
	private Notice notice(String title, long time) {
		Notice n = new Notice();
		n.setTitle(title);
		n.setType(4);
		n.setUserId(9);
		n.setCreateTime(new Date(time));
		return n;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void addsListsAndReadsNotices() throws Exception {
		assertEquals(1, service.addNoticeForServeStu(notice("Old", 1000000L)));
		assertEquals(1, service.addNoticeForServeStu(notice("New", 2000000L)));
		exec("insert into notice (title, user_id, status) values ('Hidden', 9, 0)");
		List<Notice> notices = service.getAllNotices(9);
		// The row inserted directly with status 0 is not listed, which leaves the two added
		// notices.
		assertEquals(2, notices.size());
		// The later create time sorts first.
		assertEquals("New", notices.get(0).getTitle());
		int id = notices.get(0).getNoticeId();
		ResponseBody body = (ResponseBody) service.readNotice(id);
		assertEquals("Schedule", ((Map<String, Object>) body.getData()).get("type"));
		// Reading a notice sets its status to 1.
		assertEquals(1, value("select status from notice where notice_id=?", id));
		// A nonexistent id returns a response body with the failure description rather than
		// throwing.
		assertEquals("读取消息失败!", ((ResponseBody) service.readNotice(-1)).getDesc());
	}
}
