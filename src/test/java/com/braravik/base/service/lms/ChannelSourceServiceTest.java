/*
 * Tests paging and Excel export of intention students from chosen channels within a date range.
 * Each student gets a validity value worked out from its communication records. setUp seeds four
 * students, three inside the range on channels 3 and 5 and one outside it. The condition map is
 * per test instance, filled by setUp, and may be extended by a test.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.service.lms.impl.ChannelSourceServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.junit.Before;
import org.junit.Test;

public class ChannelSourceServiceTest extends DbTestSupport {
	private final ChannelSourceService service = BeanManager.registrationClass(ChannelSourceServiceImpl.class);
	/**
	 * JUnit makes a new instance per test, so this map starts empty each time; adding the adid
	 * filter in one test cannot affect another.
	 */
	private final Map<String, Object> condition = new HashMap<>();

	@Before
	public void setUp() throws Exception {
		clear("student", "communication_record", "ddic", "adid", "user_info");
		exec("insert into ddic (type, code, value) values ('TP016',3,'百度'),('TP016',5,'微信')");
		AppContext.initDDICCache();
		exec("insert into adid (adid_Id, adid_no, status) values (7, 'AD7', 1)");
		exec("insert into user_info (user_id, name) values (50, 'Li')");
		exec("insert into student (student_intention_id, name, sex, create_time, know_origin, by_course_consultant, adid_id) values "
				+ "(1,'A',1,'2026-05-02',3,50,7),(2,'B',2,'2026-05-03',3,null,null),(3,'C',null,'2026-05-04',5,null,null),(4,'D',1,'2026-06-01',3,null,null)");
		exec("insert into communication_record (student_intention_id, intention_level, end_time) values "
				+ "(1,0,'2026-05-02'),(1,2,'2026-05-03'),(2,0,'2026-05-03'),(3,0,'2026-05-04'),(3,4,'2026-05-05'),(3,0,'2026-05-06')");
		condition.put("startTime", "2026-05-01");
		condition.put("endTime", "2026-05-31");
		// The channel list is a comma-separated string with a space after the comma.
		condition.put("channelValue", "3, 5");
	}

	@Test
	public void pagesIntentionsWithValidity() throws Exception {
		PageResult<Map<String, Object>> page = new PageResult<>();
		// With a page size of 2, the three matches give a count of 3 but only two rows of content.
		page.setPageSize(2);
		service.pagingQueryDataByCondition(condition, page);
		assertEquals(3, page.getDataCount());
		// Rows come newest first; the student created last inside the range is first.
		assertEquals("C", page.getContent().get(0).get("name"));
		// The records give these values: the student with a level-2 record gets 1, the one with a
		// level-4 record gets 2 though its last record is level 0, and the one with only level-0
		// records gets 3.
		assertEquals(2, page.getContent().get(0).get("validity"));
		assertEquals(3, page.getContent().get(1).get("validity"));
		condition.put("adid", "AD7");
		service.pagingQueryDataByCondition(condition, page);
		assertEquals(1, page.getDataCount());
		assertEquals("Li", page.getContent().get(0).get("consultant_name"));
		assertEquals(1, page.getContent().get(0).get("validity"));
		// An existing number gives 1, not its id 7; unknown and empty numbers give 0.
		assertEquals(1, service.findAdidByAdidNo("AD7"));
		assertEquals(0, service.findAdidByAdidNo("AD8"));
		assertEquals(0, service.findAdidByAdidNo(""));
	}

	@Test
	public void exportsIntentionsToExcel() throws Exception {
		// The field spec lists column:header pairs separated by commas, and the second argument
		// names the sheet.
		HSSFSheet sheet = service.produceExcel("name:姓名,sex:性别,validity:有效性,know_origin:渠道,intention_status:意向状态", "渠道来源", condition).getSheet("渠道来源");
		// getLastRowNum is zero-based: one header row plus three data rows gives 3.
		assertEquals(3, sheet.getLastRowNum());
		assertEquals("有效性", sheet.getRow(0).getCell(2).getStringCellValue());
		assertEquals("C", sheet.getRow(1).getCell(0).getStringCellValue());
		// Validity 1, 2 and 3 are exported as valid, invalid and unconfirmed labels, the same
		// order as the data rows.
		assertEquals("无效", sheet.getRow(1).getCell(2).getStringCellValue());
		assertEquals("微信", sheet.getRow(1).getCell(3).getStringCellValue());
		assertEquals("女", sheet.getRow(2).getCell(1).getStringCellValue());
		assertEquals("未确认", sheet.getRow(2).getCell(2).getStringCellValue());
		assertEquals("有效", sheet.getRow(3).getCell(2).getStringCellValue());
		// The first student's row sets no intention status, yet the export shows a status label.
		assertEquals("新采集", sheet.getRow(3).getCell(4).getStringCellValue());
	}
}
