/*
 * Saves operation log entries, taking the acting user from the HTTP session. It then pages them,
 * with date and time split into separate columns.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.service.lms.impl.OperationLogServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.lang.reflect.Proxy;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;

public class OperationLogServiceTest extends DbTestSupport {
	private final OperationLogService service = BeanManager.registrationClass(OperationLogServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("operation_log");
	}

	/**
	 * A dynamic proxy stands in for HttpSession: getAttribute("SESSION_USER") returns the given
	 * user, and every other call returns null.
	 */
	private static HttpSession session(SessionUser user) {
		return (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class<?>[] { HttpSession.class },
				(p, m, a) -> "getAttribute".equals(m.getName()) && "SESSION_USER".equals(a[0]) ? user : null);
	}

	@Test
	public void savesAndPagesLogs() throws Exception {
		SessionUser user = new SessionUser();
		user.setUserId(5);
		user.setName("Tom");
		service.save(session(user), 1, "add", "Student", "id=3");
		service.save(session(null), 2, "delete", "Student", "id=4");
		// Saves are made with a user, with a session lacking a user, and with no session at all.
		service.save(null, 1, "lost", "Student", "");
		exec("update operation_log set create_time = '2024-05-02 14:05:09' where operation_desc = 'add'");
		assertEquals(5, value("select create_userid from operation_log where operation_desc='add'"));
		PageResult<Map<String, Object>> page = new PageResult<>();
		page.setPageNo(4);
		service.findPage(page, 1);
		// Of the two type-1 saves, only the one with a session user is counted. The out-of-range
		// page number 4 is reset to 1.
		assertEquals(1, page.getDataCount());
		assertEquals(1, page.getPageNo());
		Map<String, Object> row = page.getContent().get(0);
		assertEquals("Tom", row.get("user_name"));
		// create_time is split into the datestr and timestr columns.
		assertEquals("2024-05-02", row.get("datestr"));
		assertEquals("14:05:09", row.get("timestr"));
		exec("update operation_log set delete_flag = 1 where operation_desc = 'add'");
		// With no type filter, the row flagged as deleted is left out and one row remains.
		assertEquals(1, service.findPage(new PageResult<>(), null).getDataCount());
	}
}
