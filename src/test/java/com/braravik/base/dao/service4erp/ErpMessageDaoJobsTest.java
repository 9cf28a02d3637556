/*
 * Checks the message, receiver, QC operation log, log detail and attachment DAOs against a
 * database that setUp empties and reseeds before each test. Users 7 and 8 are seeded first because
 * their names and phones come back through joins. The message helper stores one message and
 * returns its generated id, so receiver rows can point at it. Each test then builds rows, runs a
 * DAO query and checks counts, order and formatted columns.
 */
package com.braravik.base.dao.service4erp;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.service4erp.impl.*;
import com.braravik.base.entity.*;
import com.braravik.framework.beans.BeanManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ErpMessageDaoJobsTest extends DbTestSupport {
	private final TmsMessageDao messages = BeanManager.registrationClass(TmsMessageDaoImpl.class);
	private final TmsQcOperationLogDao qcLogs = BeanManager.registrationClass(TmsQcOperationLogDaoImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("tms_message", "tms_message_user", "tms_qc_operation_log", "tms_qc_operation_log_detail", "tms_attachment", "student", "user_info", "adid");
		exec("insert into user_info (user_id, name, phone) values (7, 'Tom', '137'), (8, 'Sue', '138')");
	}

	/**
	 * Timestamp.valueOf needs the full yyyy-mm-dd hh:mm:ss form; the id is read from the entity
	 * after insert, so insert is expected to fill it.
	 */
	private int message(int origin, String info, String sent, int sms) throws Exception {
		TmsMessage m = new TmsMessage();
		m.setOrigin(origin);
		m.setInfo(info);
		m.setSendTime(java.sql.Timestamp.valueOf(sent));
		m.setSendSms(sms);
		messages.insert(m);
		return m.getId();
	}

	@Test
	public void messagesReadAndCounted() throws Exception {
		int a = message(3, "Lesson moved", "2030-03-04 09:00:00", 1), b = message(1, "Hello", "2030-03-05 09:00:00", 0);
		TmsMessageUserDao receivers = BeanManager.registrationClass(TmsMessageUserDaoImpl.class);
		// Each pair is {message id, receiver}: user 7 gets both messages, user 8 only a, and every
		// row starts unread.
		for (int[] r : new int[][] { { a, 7 }, { b, 7 }, { a, 8 } }) {
			TmsMessageUser u = new TmsMessageUser();
			u.setMsId(r[0]);
			u.setReceiveUserId(r[1]);
			u.setIsRead(0);
			receivers.insert(u);
		}
		// User 7's unread count drops from 2 to 1 once updateRead marks b, and that same call also
		// stamps read_time.
		assertEquals(2L, messages.queryCount(7).longValue());
		receivers.updateRead(b, 7);
		assertEquals(1L, messages.queryCount(7).longValue());
		assertNotNull(value("select read_time from tms_message_user where ms_id=? and receive_user_id=7", b));
		Map<String, Object> cond = new HashMap<>();
		PageResult<Map<String, Object>> page = new PageResult<>();
		// queryList fills the passed page in place; b, sent on 03-05, is expected first, with
		// sendTime cut to month-day hour:minute.
		messages.queryList(page, cond, 7);
		assertEquals(2, page.getDataCount());
		assertEquals("03-05 09:00", page.getContent().get(0).get("sendTime"));
		// With read=0 only a is left, because b was marked read above.
		cond.put("read", 0);
		messages.queryList(page, cond, 7);
		assertEquals("Lesson moved", page.getContent().get(0).get("info"));
		// Two rows are expected: message a, the one with origin 3 and SMS flag 1, once for each of
		// its receivers 7 and 8, with user 7's phone first.
		List<Map<String, Object>> sms = messages.getLessonPlanMsgList();
		assertEquals(2, sms.size());
		assertEquals("137", sms.get(0).get("phone"));
	}

	@Test
	public void qcLogsDetailsAndAttachments() throws Exception {
		exec("insert into student (student_intention_id, name, student_no) values (1, 'Ann', '10000001')");
		exec("insert into adid (adid_Id, adid_no) values (5, 'OLD'), (6, 'NEW')");
		exec("insert into tms_qc_operation_log (id, tb_id, business_code, create_userid, create_time) values"
				+ " (1, 1, '001', 7, '2030-03-04 09:00'), (2, 1, '002', 8, '2030-03-05 09:00'), (3, 1, '001', 7, '2030-03-06 09:00')");
		TmsQcOperationLogDetailDao details = BeanManager.registrationClass(TmsQcOperationLogDetailDaoImpl.class);
		// Each array is {log id, column, label, new value, old value}: log 1 changes the adid from
		// 5 to 6, which the adid rows name OLD and NEW.
		details.batchSave(Arrays.asList(new Object[] { 1, "adid_Id", "ADID", "6", "5" }, new Object[] { 2, "sale_stage", "Stage", "2", "1" },
				new Object[] { 3, "name", "Name", "Ann", "An" }));
		Map<String, Object> cond = new HashMap<>();
		cond.put("rosterId", 1);
		// One row is expected for roster 1 up to the end of 5 March, and it carries the student
		// number joined from student.
		cond.put("optDateEnd", "2030-03-05 23:59:59");
		PageResult<Map<String, Object>> page = new PageResult<>();
		qcLogs.queryList(cond, page);
		assertEquals(1, page.getDataCount());
		assertEquals("10000001", page.getContent().get(0).get("studentNo"));
		// The id list is a comma string with a space; log 1's adid detail comes second, and the
		// sale_stage row, having no adid ids, gets a null newAdidNO.
		cond.put("logIds", "1, 2");
		List<Map<String, Object>> rows = details.queryList(cond);
		assertEquals(2, rows.size());
		assertEquals("OLD", rows.get(1).get("oldAdidNO"));
		assertEquals("NEW", rows.get(1).get("newAdidNO"));
		assertNull(rows.get(0).get("newAdidNO"));

		cond.clear();
		// Only log 2's detail has new stage 2; its creator 8 resolves to Sue, and its old value 1
		// comes back as a string.
		cond.put("saleStageNew", "2");
		qcLogs.querySaleStageList(cond, page);
		assertEquals(1, page.getDataCount());
		assertEquals("Sue", page.getContent().get(0).get("operateUser"));
		assertEquals("1", page.getContent().get(0).get("saleStageOld"));

		// Insert fills the attachment id, delete reports one affected row, and a second lookup by
		// that id gives null.
		TmsAttachmentDao attachments = BeanManager.registrationClass(TmsAttachmentDaoImpl.class);
		TmsAttachment att = new TmsAttachment();
		att.setOwnerTableName("student");
		att.setOwnerId(1);
		attachments.insert(att);
		assertEquals("student", attachments.getById(att.getAttachmentId()).getOwnerTableName());
		assertEquals(1, attachments.delete(att));
		assertNull(attachments.getById(att.getAttachmentId()));
	}
}
