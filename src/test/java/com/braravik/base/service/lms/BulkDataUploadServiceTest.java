/*
 * Drives the spreadsheet import of intention students end to end. setUp seeds dictionary codes, a
 * user with a role, and a province area, then reloads the dictionary cache so cell text can be
 * mapped to codes. The excel helper builds an in-memory xlsx with the fixed header row followed by
 * the given data rows. Tests cover new and already-known phones, allotment from the duty rota when
 * no consultant is given, and row validation errors that stop the import.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.cache.AppContext;
import com.braravik.base.service.lms.impl.BulkDataUploadServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.http.entity.MultipartFile;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

public class BulkDataUploadServiceTest extends DbTestSupport {
	private final BulkDataUploadService service = BeanManager.registrationClass(BulkDataUploadServiceImpl.class);
	/**
	 * Nineteen headers in the order the service reads columns; every data row array below must
	 * have the same nineteen entries in this order.
	 */
	private static final String[] HEADERS = { "姓名*", "手机*", "手机归属人*", "来源表单*", "adid", "渠道*", "进线*", "意向课程类别*", "课程顾问", "省市", "邮箱",
			"学校", "高考年份", "文理科", "QQ号", "手机2", "手机2归属人", "手机3", "手机3归属人" };

	@Before
	public void setUp() throws Exception {
		clear("ddic", "student", "communication_record", "student_extra_message", "user_info", "user_info_role", "area", "supervisor_scheduling");
		exec("insert into ddic (type, code, value) values ('TP014',1,'本人'),('TP014',2,'父亲'),('TP030',3,'百度'),('TP023',4,'电话'),('TP046',5,'一对一')");
		// The cache is reloaded after the ddic inserts; without this the service would not see
		// these codes when mapping cell text.
		AppContext.initDDICCache();
		exec("insert into user_info (user_id, name) values (50, 'Li')");
		exec("insert into user_info_role (user_id, role_id) values (50, 6)");
		exec("insert into area (id, area_name, parent_id) values (9, '江苏', 0)");
	}

	/**
	 * Data rows start at sheet index 1 under the header, which is spreadsheet row 2 in error
	 * messages. Every cell is written as a string, even phones and years, so the service has to
	 * parse text.
	 */
	private static MultipartFile excel(String[]... rows) throws Exception {
		try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet();
			String[][] all = new String[rows.length + 1][];
			all[0] = HEADERS;
			// The row arrays are shared, not copied; the validation test edits one array between
			// calls and rebuilds the workbook each time.
			System.arraycopy(rows, 0, all, 1, rows.length);
			for (int r = 0; r < all.length; r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < all[r].length; c++) {
					row.createCell(c).setCellValue(all[r][c]);
				}
			}
			wb.write(out);
			// The bytes are taken inside the try block, before the workbook and stream are closed.
			return new MultipartFile("a.xlsx", out.toByteArray());
		}
	}

	@Test
	public void importsNewAndKnownIntentions() throws Exception {
		// This existing student shares a phone with the second row, so that row must update it
		// rather than insert a new student.
		exec("insert into student (name, phone, know_origin) values ('Old', '13800000002', 7)");
		Map<String, Object> result = service.uploadNotSchoolIntentionExcel(excel(
				new String[] { "张三", "13800000001", "本人", "form A", "", "百度", "电话", "一对一", "50", "江苏", "a@b.cn", "一中", "2019", "", "12345", "13900000009", "父亲", "", "" },
				new String[] { "李四", "13800000002", "本人", "form B", "", "xyz", "电话", "一对一", "", "", "", "", "", "", "", "", "", "", "" }), 77);
		assertEquals("上传成功", result.get("successData"));
		Map<String, Object> zhang = rows("select * from student where phone='13800000001'").get(0);
		// The channel text is mapped through the dictionary to code 3.
		assertEquals(3, zhang.get("know_origin"));
		assertEquals(50, zhang.get("by_course_consultant"));
		assertEquals(2, zhang.get("intention_status"));
		assertEquals(9, zhang.get("province_id"));
		// The exam year cell "2019" is stored as its last two digits, 19.
		assertEquals(19, zhang.get("exam_year"));
		Map<String, Object> li = rows("select * from student where phone='13800000002'").get(0);
		assertEquals("李四", li.get("name"));
		// The existing student's name is overwritten from the sheet, but its channel stays 7,
		// since that row's channel text "xyz" matches no dictionary entry.
		assertEquals(7, li.get("know_origin"));
		// Each row yields one communication record, credited to uploader 77 and carrying the
		// course category code 5.
		assertEquals(2L, value("select count(*) from communication_record where communication_person=77 and intention_big_type=5"));
		// The second phone is saved as an extra phone, with its owner text mapped to dictionary
		// code 2.
		assertEquals(2, value("select belong_to from student_extra_message where extra_phone='13900000009' and student_intention_id=?", zhang.get("student_intention_id")));
	}

	@Test
	public void allotsAdvisorOnDutyToRowWithoutConsultant() throws Exception {
		clear("supervisor_weight", "supervisor_duty", "student_status_change_log");
		exec("update user_info set is_receive_msg=0 where user_id=50");
		// User 50 has two duty entries today and one tomorrow.
		exec("insert into supervisor_scheduling (duty_date, duty_type, user_id) values (curdate(),1,50),(curdate(),2,50),(curdate() + interval 1 day,1,50)");
		// The weight row has open start and end dates and lists the user by name in its order
		// field.
		exec("insert into supervisor_weight (start, end, supervisor_type, supervisor_order, type) values (null,null,1,'Li',1)");
		service.uploadNotSchoolIntentionExcel(excel(new String[] { "张三", "13800000001", "本人", "form A", "", "百度", "电话", "一对一", "", "", "", "", "", "", "", "", "", "", "" }), 77);
		// This depends on rows returning columns in select order: consultant first, then creator.
		assertEquals(List.of(50, 77), rows("select by_course_consultant, create_person from student").get(0).values().stream().toList());
	}

	@Test
	public void refusesBadRows() throws Exception {
		String[] row = { "张三", "1380", "本人", "form A", "", "百度", "电话", "一对一", "", "", "", "", "", "", "", "", "", "", "" };
		// The four-digit phone fails validation with the sheet row number and phone in the
		// message.
		assertEquals("第2行，手机号码为：1380 : 手机格式有误,必须是11位且只能是数字!", assertThrows(Exception.class, () -> service.uploadNotSchoolIntentionExcel(excel(row), 1)).getMessage());
		row[1] = "13800000001";
		// Column 7 is the course category, one of the starred columns.
		row[7] = "";
		assertEquals("第2行，手机号码为：13800000001 : 意向课程类别不能为空!", assertThrows(Exception.class, () -> service.uploadNotSchoolIntentionExcel(excel(row), 1)).getMessage());
		// After both failures no student row exists.
		assertEquals(0L, value("select count(*) from student"));
		// A workbook with only the header row returns a message under successData instead of
		// throwing.
		assertEquals("数据读取有误！", service.uploadNotSchoolIntentionExcel(excel(), 1).get("successData"));
	}
}
