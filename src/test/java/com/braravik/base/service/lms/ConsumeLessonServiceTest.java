/*
 * Tests the lesson-consumption report against a seeded database: setUp empties the tables, loads
 * dictionary labels, then seeds one student with four lesson plans on a single curriculum version.
 * Both the paged query and the Excel export read the same condition map, a May 2026 window with
 * big types "1, 2". Two of the four plans are expected back. Plan 3 has status 0, and plan 4 falls
 * on June 1. Each test gets a fresh instance under JUnit 4, so the condition map starts from
 * setUp's three keys every time.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.service.lms.impl.ConsumeLessonServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.junit.Before;
import org.junit.Test;

public class ConsumeLessonServiceTest extends DbTestSupport {
	private final ConsumeLessonService service = BeanManager.registrationClass(ConsumeLessonServiceImpl.class);
	private final Map<String, Object> condition = new HashMap<>();

	@Before
	public void setUp() throws Exception {
		// Every table the query joins is emptied first, so counts depend only on the rows inserted
		// below.
		clear("student", "lesson_plan", "study_detail", "curriculum_plans_property", "subject", "curriculum_plans", "ddic", "user_info", "area");
		exec("insert into ddic (type, code, value) values ('TP024',1,'高考'),('TP020',19,'2019届')");
		// The cache reload must follow the ddic insert. The exam-year label for code 19 and the
		// big-type label for code 1 are read from this cache when rows are built.
		AppContext.initDDICCache();
		exec("insert into user_info (user_id, name) values (50,'Li'),(52,'Xu'),(60,'Teacher')");
		exec("insert into student (student_id, name, exam_year, by_assistant, by_course_consultant) values (300,'Wang',19,52,50)");
		exec("insert into curriculum_plans (curr_plan_id, curr_plan_name, big_type_id) values (4,'Plan A',1)");
		exec("insert into subject (subject_id, subject_name) values (2,'数学')");
		exec("insert into curriculum_plans_property (curr_plan_property_id, curr_plan_id, version_name, subject_id) values (7,4,'V1',2)");
		// Plan 1 runs 90 minutes and has study records. Plan 2 sits on the window's last day,
		// which shows the end date counts as inclusive.
		exec("insert into lesson_plan (lesson_plan_id, student_id, teacher_id, status, curr_plan_property_id, plan_start_time, plan_end_time) values "
				+ "(1,300,60,3,7,'2026-05-02 09:00','2026-05-02 10:30'),(2,300,60,1,7,'2026-05-31 09:00','2026-05-31 10:00'),(3,300,60,0,7,'2026-05-03 09:00','2026-05-03 10:00'),(4,300,60,3,7,'2026-06-01 09:00','2026-06-01 10:00')");
		// Two study_detail rows point at plan 1, the only plan given actual study data.
		exec("insert into study_detail (lesson_plan_id) values (1),(1)");
		condition.put("startTime", "2026-05-01");
		condition.put("endTime", "2026-05-31");
		// Big types are passed as one comma-and-space separated string, not as a list.
		condition.put("bigTypes", "1, 2");
	}

	@Test
	public void pagesConsumedLessons() throws Exception {
		PageResult<Map<String, Object>> page = new PageResult<>();
		// A page size of 1 shows that getDataCount reports the total match count (2), not the rows
		// on the page.
		page.setPageSize(1);
		service.queryConsumeLessionByPaging(condition, page);
		assertEquals(2, page.getDataCount());
		Map<String, Object> row = page.getContent().get(0);
		assertEquals("Wang", row.get("stu_name"));
		assertEquals("2019届", row.get("eaxm_year"));
		// Built from the TP024 label of big_type_id 1, the plan name and the version name, joined
		// by " - ".
		assertEquals("高考 - Plan A - V1", row.get("course_vesion"));
		// In the paged view the start and end times are split with HTML line breaks. The export at
		// the bottom uses plain spaces instead.
		assertEquals("09:00:00<br/> 至 <br/>10:30:00", row.get("plan_course_time"));
		assertEquals(row.get("plan_course_time"), row.get("real_course_time"));
		// 09:00 to 10:30 is 90 minutes, and 90 / 60 = 1.5 hours.
		assertEquals(1.5, row.get("lesson_time"));
		assertEquals("Xu", row.get("assistant_name"));
		// A blank end time must make the query throw rather than run unbounded.
		condition.put("endTime", "");
		assertEquals("时间不能为空", assertThrows(Exception.class, () -> service.queryConsumeLessionByPaging(condition, page)).getMessage());
	}

	@Test
	public void exportsConsumedLessons() throws Exception {
		// Column specs are "field:title" pairs separated by commas, and the second argument names
		// the sheet that is read back.
		HSSFSheet sheet = service.createExcel("stu_name:姓名,course_date:日期,plan_course_time:时间,real_course_time:实际,subject_name:科目", "消课", condition).getSheet("消课");
		// getLastRowNum is zero-based, so 2 means a header row plus two data rows.
		assertEquals(2, sheet.getLastRowNum());
		assertEquals("2026-05-02", sheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals("09:00:00 至  10:30:00", sheet.getRow(1).getCell(2).getStringCellValue());
		// The second data row is expected to have an empty actual-time cell, unlike the first row
		// dated 2026-05-02.
		assertEquals("", sheet.getRow(2).getCell(3).getStringCellValue());
		assertEquals("数学", sheet.getRow(2).getCell(4).getStringCellValue());
	}
}
