/*
 * Tests how student intentions and communication records are created and assigned. The first test
 * registers a new intention while a local LmsServer stands in for the remote server. The second
 * reuses an existing intention and routes records to its consultant or its assistant. The third
 * checks that a self-registration goes to the adviser on today's duty schedule, who is then made
 * known to the student by SMS.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.hls.impl.SendCommunicationRecordServiceImpl;
import com.braravik.base.util.LmsServer;
import com.braravik.base.util.SendSMSMessageTest;
import com.braravik.framework.beans.BeanManager;
import java.util.Map;
import org.junit.Test;

public class SendCommunicationRecordServiceTest extends DbTestSupport {
	private final SendCommunicationRecordService service = BeanManager.registrationClass(SendCommunicationRecordServiceImpl.class);

	@Test
	public void insertStudentIntentionAndCommunicationRecord() throws Exception {
		clear("student", "communication_record");
		// Port 0 picks a free port. The lmsServerName property points the service at this server
		// and is cleared in finally so that later tests do not reach a stopped server.
		LmsServer lms = new LmsServer(0);
		try {
			System.setProperty("lmsServerName", "http://127.0.0.1:" + lms.getPort());
			assertTrue(service.insertStudentIntentionAndCommunicationRecord("张三", "13900001111", 501));
			Map<String, Object> student = rows("select * from student where phone='13900001111'").get(0);
			assertEquals(501, student.get("student_id"));
			assertEquals("张三", student.get("name"));
			// A new intention is stored with status 2, and the caller's id, 501, becomes both
			// student_id and the communication person.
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
		// An existing intention for this phone, with consultant 41 and assistant 42, makes
		// insertStudentIntention return 301 instead of adding a row.
		exec("insert into student(student_intention_id,phone,status,by_course_consultant,by_assistant) values(301,'13900003333',1,41,42)");
		assertEquals(301, (int) service.insertStudentIntention(601, null, "王五", 0, "13900003333"));
		assertEquals(601, value("select student_id from student where student_intention_id=301"));
		exec("update student set student_id=301 where student_intention_id=301");
		// A fourth argument of 1 routes the record to the course consultant, 41, and 2 routes it
		// to the assistant, 42.
		int id = service.insertCommunicationRecord(301, "13900003333", "回访", 1, 301, 1, 2);
		assertEquals(41, value("select to_deal_with_person from communication_record where communication_record_id=?", id));
		id = service.insertCommunicationRecord(301, "13900003333", "回访", 2, 301, 1, 2);
		assertEquals(42, value("select to_deal_with_person from communication_record where communication_record_id=?", id));
	}

	@Test
	public void selfRegistrationIsAllottedToAdviserOnDuty() throws Exception {
		clear("student", "communication_record", "user_info", "user_info_role", "supervisor_scheduling", "supervisor_weight", "supervisor_duty", "student_status_change_log");
		exec("insert into user_info (user_id, name, phone) values (50, 'Li', '13500000050')");
		exec("insert into user_info_role (user_id, role_id) values (50, 6)");
		// User 50 has role 6 and is on duty today for both duty types, and tomorrow for type 1.
		// The weight row names that user through supervisor_order.
		exec("insert into supervisor_scheduling (duty_date, duty_type, user_id) values (curdate(),1,50),(curdate(),2,50),(curdate() + interval 1 day,1,50)");
		exec("insert into supervisor_weight (start, end, supervisor_type, supervisor_order, type) values (null,null,1,'Li',1)");
		int id = service.insertStudentIntention(782, null, "Ma Lan", 12, "13500000782");
		service.insertCommunicationRecordForRegist(782, "13500000782", "registered", 1, id, 1, 0);
		assertEquals(2, value("select intention_status from student where student_intention_id=?", id));
		// Registration sets the intention status to 2 and assigns consultant 50 from today's
		// schedule.
		assertEquals(50, value("select by_course_consultant from student where student_intention_id=?", id));
		// The SMS captured for the student's phone must contain the adviser's phone number.
		assertTrue(SendSMSMessageTest.take("sms", "13500000782").contains("13500000050"));
	}
}
