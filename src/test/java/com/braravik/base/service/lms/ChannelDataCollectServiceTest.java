/*
 * Checks the channel summary for a date range. Students are filtered by creation time, channel
 * codes, exam years, province and coil-in code, and their communication records supply the
 * intention-level and activity counts. The dictionary cache is reloaded after the ddic inserts so
 * the name fields can be filled.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.cache.AppContext;
import com.braravik.base.service.lms.impl.ChannelDataCollectServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.Map;

import org.junit.Test;

public class ChannelDataCollectServiceTest extends DbTestSupport {
	private final ChannelDataCollectService service = BeanManager.registrationClass(ChannelDataCollectServiceImpl.class);

	@Test
	public void summarisesIntentionsOfChannel() throws Exception {
		clear("student", "communication_record", "ddic", "area");
		exec("insert into ddic (type, code, value) values ('TP023',4,'电话'),('TP020',19,'2019届'),('TP016',3,'百度'),('TP016',5,'微信')");
		AppContext.initDDICCache();
		exec("insert into area (id, area_name, parent_id) values (9, '江苏', 0)");
		// Students 1 to 3 match every filter; student 3 lies on the range start and student 2 on
		// the evening of the range end. Student 4 lies after the range and student 5 has exam year
		// 20.
		exec("insert into student (student_intention_id, create_time, know_origin, exam_year, province_id, coil_in) values "
				+ "(1,'2026-03-10',3,19,9,4),(2,'2026-03-31 20:00',5,19,9,4),(3,'2026-03-01',3,19,9,4),(4,'2026-04-01',3,19,9,4),(5,'2026-03-10',3,20,9,4)");
		// Records for students 4 and 5 fall outside the filter; which boundary students count
		// decides the expected totals below.
		exec("insert into communication_record (student_intention_id, intention_level, end_time) values "
				+ "(1,0,'2026-03-11'),(1,2,'2026-03-12'),(2,0,'2026-03-31'),(4,3,'2026-04-02'),(5,3,'2026-03-12')");
		Map<String, Object> r = service.queryingDataByCondition("2026-03-01", "2026-03-31", new String[] { "3", "5" }, new String[] { "19" }, 9, 4).get(0);
		assertEquals(1, ((Number) r.get("level_2")).intValue());
		assertEquals(1, ((Number) r.get("level_0")).intValue());
		assertEquals(1, ((Number) r.get("level_other")).intValue());
		// The total comes back as a Long, while the activity counts below are Integers.
		assertEquals(2L, r.get("count"));
		assertEquals(1, r.get("active"));
		assertEquals(1, r.get("unConfirm"));
		assertEquals(0, r.get("inActive"));
		assertEquals("江苏", r.get("provinceName"));
		assertEquals("电话", r.get("coilInName"));
		assertEquals("2019届", r.get("examYearName"));
		// Names of the selected channel codes are joined in the given order with the Chinese
		// enumeration comma.
		assertEquals("百度、微信", r.get("knowOriginName"));
		// With no province filter, provinceName is a fixed label instead of an area name.
		assertEquals("全国", service.queryingDataByCondition("2026-03-01", "2026-03-31", null, null, null, null).get(0).get("provinceName"));
		// A blank start time is rejected before any query.
		assertEquals("开始时间、结束时间不允许为空", assertThrows(Exception.class, () -> service.queryingDataByCondition("", "2026-03-31", null, null, null, null)).getMessage());
	}
}
