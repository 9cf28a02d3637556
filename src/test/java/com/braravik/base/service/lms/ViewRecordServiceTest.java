/*
 * Verifies the open-class viewing history of one student. Records with status 0 and records of
 * other students are left out. Each row is joined with the class name and with the speaker name
 * from ddic type TP025, and the rows come newest first.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.impl.ViewRecordServiceImpl;
import com.braravik.framework.beans.BeanManager;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

public class ViewRecordServiceTest extends DbTestSupport {

	@Test
	public void viewRecordsOfStudent() throws Exception {
		clear("open_video", "user_open_video_record", "open_class", "ddic");
		exec("insert into ddic (type, code, value) values ('TP025', 4, 'Mr Li')");
		exec("insert into open_class (open_class_id, open_class_name) values (1, 'Maths'), (2, 'Physics')");
		exec("insert into open_video (open_video_id, open_class_id, speak_id) values (11, 1, 4), (12, 2, 4)");
		exec("insert into user_open_video_record (student_id, video_id, status, start_time) values (5, 11, 1, '2024-03-01 08:00:00'), (5, 12, 1, '2024-03-02 08:00:00'), (5, 11, 0, '2024-03-03 08:00:00'), (6, 11, 1, '2024-03-04 08:00:00')");
		List<Object[]> rows = BeanManager.registrationClass(ViewRecordServiceImpl.class).queryOpenClassViewRecord(5);
		assertEquals(2, rows.size());
		// Physics, the later record, comes first. Its row holds 2, the speaker, the class name and
		// the start time as a string.
		assertArrayEquals(new Object[] {2, "Mr Li", "Physics", "2024-03-02 08:00:00"}, rows.get(0));
		assertEquals("Maths", rows.get(1)[2]);
	}
}
