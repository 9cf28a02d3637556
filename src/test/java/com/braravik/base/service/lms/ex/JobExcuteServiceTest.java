/*
 * Checks the job that takes a student away from an assistant when their last contact is over a
 * month old. Student 1's tag 2 contact is forty days old, so by_assistant is cleared and a change
 * log row is written. Student 2 also had a tag 2 contact a week ago and keeps both people.
 */
package com.braravik.base.service.lms.ex;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.ex.impl.JobExcuteServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.sql.Timestamp;

import org.junit.Test;

public class JobExcuteServiceTest extends DbTestSupport {
	/**
	 * Inserts an active (status 1) communication record dated daysAgo whole days back. The long
	 * literal makes the millisecond product long arithmetic, so it cannot overflow int.
	 */
	private static void contact(int student, int tag, int daysAgo) throws Exception {
		exec("insert into communication_record (student_intention_id, person_tag, status, start_time) values (?,?,1,?)",
				student, tag, new Timestamp(System.currentTimeMillis() - daysAgo * 86400000L));
	}

	@Test
	public void unassignsStudentsLastContactedOverAMonthAgo() throws Exception {
		clear("student", "communication_record", "student_change_log");
		exec("insert into student (student_intention_id, by_assistant, by_course_consultant) values (1,11,21),(2,12,22)");
		contact(1, 2, 40);
		contact(1, 1, 3);
		// student 2 was called 40 days ago and again last week by both
		contact(2, 2, 40);
		contact(2, 2, 7);
		contact(2, 1, 40);
		contact(2, 1, 7);
		BeanManager.registrationClass(JobExcuteServiceImpl.class).AssistantReject();
		assertEquals("[{by_assistant=null, by_course_consultant=21}, {by_assistant=12, by_course_consultant=22}]",
				rows("select by_assistant, by_course_consultant from student order by student_intention_id").toString());
		// Only the unassigned student gets a log row, and it holds the removed assistant 11 as
		// before_person.
		assertEquals("[{student_intention_id=1, chang_type=2, before_person=11, operate_type=3}]",
				rows("select student_intention_id, chang_type, before_person, operate_type from student_change_log").toString());
	}
}
