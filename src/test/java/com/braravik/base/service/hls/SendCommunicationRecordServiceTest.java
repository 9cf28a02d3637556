package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.hls.impl.SendCommunicationRecordServiceImpl;
import com.braravik.base.util.LmsServer;
import com.braravik.framework.beans.BeanManager;
import java.util.Map;
import org.junit.Test;

public class SendCommunicationRecordServiceTest extends DbTestSupport {
	private final SendCommunicationRecordService service = BeanManager.registrationClass(SendCommunicationRecordServiceImpl.class);

	@Test
	public void insertStudentIntentionAndCommunicationRecord() throws Exception {
		clear("student", "communication_record");
		LmsServer lms = new LmsServer(0);
		try {
			System.setProperty("lmsServerName", "http://127.0.0.1:" + lms.getPort());
			assertTrue(service.insertStudentIntentionAndCommunicationRecord("张三", "13900001111", 501));
			Map<String, Object> student = rows("select * from student where phone='13900001111'").get(0);
			assertEquals(501, student.get("student_id"));
			assertEquals("张三", student.get("name"));
			assertEquals(2, student.get("status"));
			assertEquals(501, value("select communication_person from communication_record where student_intention_id=?", student.get("student_intention_id")));
		} finally {
			System.clearProperty("lmsServerName");
			lms.stop();
		}
	}

	@Test
	public void insertStudentIntentionAndRecord() throws Exception {
		clear("student", "communication_record");
		exec("insert into student(student_intention_id,phone,status,by_course_consultant,by_assistant) values(301,'13900003333',1,41,42)");
		assertEquals(301, (int) service.insertStudentIntention(601, null, "王五", 0, "13900003333"));
		assertEquals(601, value("select student_id from student where student_intention_id=301"));
		exec("update student set student_id=301 where student_intention_id=301");
		int id = service.insertCommunicationRecord(301, "13900003333", "回访", 1, 301, 1, 2);
		assertEquals(41, value("select to_deal_with_person from communication_record where communication_record_id=?", id));
		id = service.insertCommunicationRecord(301, "13900003333", "回访", 2, 301, 1, 2);
		assertEquals(42, value("select to_deal_with_person from communication_record where communication_record_id=?", id));
	}
}
