/*
 * Adds one communication record through the service and three more by SQL, then lists records
 * filtered by a name fragment, course type, person tag and handler. It checks formatted time
 * fields and dictionary names filled in from the cache, which is reloaded after the ddic inserts.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.service.lms.impl.CommunicationRecordServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CommunicationRecordServiceTest extends DbTestSupport {
	private final CommunicationRecordService service = BeanManager.registrationClass(CommunicationRecordServiceImpl.class);

	@Test
	public void addsAndListsRecords() throws Exception {
		clear("communication_record", "student", "user_info", "ddic");
		exec("insert into ddic (type, code, value) values ('ST023',1,'正常'),('TP013',2,'学生'),('TP015',3,'鱼钩'),('TP046',5,'一对一')");
		AppContext.initDDICCache();
		exec("insert into user_info (user_id, name) values (52, 'Xu')");
		exec("insert into student (student_intention_id, student_id, name, intention_level, intention_big_type) values (1, 300, 'Wang', 3, 5), (2, 301, 'Zhao', 3, 5)");
		// The service returns the new record's id, used below to pick out its row.
		int id = service.insertCommunicationRecord(1, "13800000001", 52);
		exec("insert into communication_record (student_intention_id, person_tag, status, intention_level, intention_big_type, to_deal_with_person, start_time, end_time, next_communication_time, content) "
				+ "values (1,2,1,3,5,52,'2026-01-01 09:00','2026-01-01 10:30',now(),'call'), (2,2,1,3,5,52,now(),now(),null,'x'), (1,2,0,3,5,52,now(),now(),null,'y')");
		Map<String, Object> condition = new HashMap<>();
		// A name fragment is enough to match the first student.
		condition.put("name", "Wan");
		PageResult<Map<String, Object>> page = service.findCommunicationListByCondition(new PageResult<>(), condition, 5, -1, 52, 2);
		assertEquals(2, page.getDataCount());
		List<Map<String, Object>> content = page.getContent();
		assertEquals("call", content.get(0).get("content"));
		// The 90-minute call shows as whole hours, 1.
		assertEquals("1小时", content.get(0).get("hour"));
		assertEquals("2026-01-01", content.get(0).get("date"));
		assertEquals("09:00:00", content.get(0).get("startTime"));
		assertEquals(id, content.get(1).get("communicationRecordId"));
		// The service-inserted record carries fixed content and the phone and handler passed in.
		assertEquals("分配助教", content.get(1).get("content"));
		assertEquals("13800000001", content.get(1).get("communicationPhone"));
		assertEquals("Xu", content.get(1).get("toDealWithPerson"));
		assertEquals("正常", content.get(1).get("statusName"));
		assertEquals("学生", content.get(1).get("personTagName"));
		// Level 3 and type 5 match the student's own intention level and course type.
		assertEquals("鱼钩", content.get(1).get("intentionLevelName"));
		assertEquals("一对一", content.get(1).get("intentionBigTypeName"));
		// A course type with no records gives null content, not an empty list.
		assertNull(service.findCommunicationListByCondition(new PageResult<>(), condition, 6, -1, null, null).getContent());
	}
}
