/*
 * Tests advisor allotment and the duty-rota queries. setUp seeds three active users, two with role
 * 6 and one with role 7, and clears the rota, weight and log tables. The first test reallocates
 * students and checks the student, record and log rows. The second reads today's and tomorrow's
 * duty, the duty order and the next-duty name.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.impl.ChargeTrasactionServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ChargeTrasactionServiceTest extends DbTestSupport {
	private final ChargeTrasactionService service = BeanManager.registrationClass(ChargeTrasactionServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("student", "communication_record", "student_status_change_log", "user_info", "user_info_role", "supervisor_scheduling", "supervisor_weight", "supervisor_duty");
		exec("insert into user_info (user_id, name, status) values (50,'Li',1),(51,'Ma',1),(52,'Xu',1)");
		exec("insert into user_info_role (user_id, role_id) values (50,6),(51,6),(52,7)");
	}

	@Test
	public void allotsAdvisorToStudentsOfSameName() throws Exception {
		// The first two students share a name and a creator; the second and third already belong
		// to user 51.
		exec("insert into student (student_intention_id, name, create_person, intention_status, by_course_consultant) values (1,'Wang',9,1,null),(2,'Wang',9,1,51),(3,'Zhao',9,1,51)");
		exec("insert into communication_record (student_intention_id, person_tag, status) values (1,1,1),(2,1,1),(2,2,1)");
		// Both same-name students move to user 50, while the third student keeps 51.
		assertEquals(1, service.allotConsounlerForStu(1, 50, 0, false).get("code"));
		assertEquals(List.of(50, 50, 51), rows("select by_course_consultant c from student order by student_intention_id").stream().map(r -> r.get("c")).toList());
		assertEquals(2, value("select intention_status from student where student_intention_id=1"));
		// Two of the three records change hands, one per student, matching the two records with
		// person_tag 1.
		assertEquals(2L, value("select count(*) from communication_record where to_deal_with_person=50"));
		// A manual allotment raises the status from 1 to 2 and logs the change.
		assertEquals("手动分配", value("select change_reason from student_status_change_log where student_intention_id=1 and after_status=2"));
		// With the last argument true, the same call sets status 8 and logs the automatic
		// reassignment under the student's creator, 9.
		service.allotConsounlerForStu(1, 51, 0, true);
		assertEquals(8, value("select intention_status from student where student_intention_id=1"));
		assertEquals(9, value("select create_userid from student_status_change_log where change_reason='系统自动重新分配课程顾问'"));
	}

	@Test
	public void readsDutyRota() throws Exception {
		// Today user 50 and user 52 have duty type 1 and user 51 has type 2; tomorrow user 51 has
		// type 1.
		exec("insert into supervisor_scheduling (duty_date, duty_type, user_id) values (curdate(),1,50),(curdate(),2,51),(curdate(),1,52),(curdate() + interval 1 day,1,51)");
		// A first argument of 1 gives only user 50; a first argument of 2 gives user 52, the other
		// user on today's type-1 duty.
		List<Map<String, Object>> today = service.getDutySchedule(1, 1);
		assertEquals(1, today.size());
		assertEquals("Li", today.get(0).get("name"));
		assertEquals("Xu", service.getDutySchedule(2, 1).get(0).get("name"));
		assertEquals("Ma", service.getDutyScheduleSecondDay(1, 1).get(0).get("name"));
		// Tomorrow's only entry does not match a second argument of 2.
		assertTrue(service.getDutyScheduleSecondDay(1, 2).isEmpty());
		// One weight row has open dates and type 1; the other has a past window and type 2.
		exec("insert into supervisor_weight (start, end, supervisor_type, supervisor_order, type) values (null,null,1,'50,51',1),('2000-01-01','2000-01-02',1,'51',2)");
		assertEquals("50,51", service.getDutyOrder(1).get(0).getSupervisorOrder());
		service.insertInfo("Li", "1");
		service.updateInfo("Ma", "1");
		// The name passed to updateInfo replaces the one from insertInfo.
		assertEquals("Ma", service.getDutyNext(1).get(0).getNextDutyName());
	}
}
