/*
 * Tests uploading rows for a custom form from an xlsx sheet. Each row is checked, for example the
 * province against area and the phone format, then stored as a form_custom_data row plus detail
 * values. Because form 1 has is_use_email set, one mail per row is pushed onto the Redis list
 * "mail" with $name and $year filled in. setUp seeds form 1 with two properties (name and exam
 * year), area Hubei, active adid AD1, and two ddic entries loaded into the cache one key at a
 * time.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.cache.AppContext;
import com.braravik.base.service.lms.impl.FormCustomServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework3rd.cache.RedisAccess;

import java.io.ByteArrayOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import redis.clients.jedis.Jedis;

public class FormCustomServiceTest extends DbTestSupport {
	private final FormCustomService service = BeanManager.registrationClass(FormCustomServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("form_custom", "form_custom_property", "form_custom_widget", "form_custom_data", "form_custom_data_details", "area", "adid", "ddic");
		exec("insert into form_custom (form_custom_id, form_custom_name, is_use_email, email_address, email_theme, email_content) values (1, 'Signup', 1, 'us@x.cn', 'Hi', 'Dear $name, $year')");
		exec("insert into form_custom_widget (form_custom_widget_id, widget_name, widget_type, widget_code, status) values (1, '姓名', 'text', 'name', 0), (2, '高考年份', 'select', 'year', 0), (3, '邮箱', 'text', 'email', 0)");
		exec("insert into form_custom_property (form_custom_id, form_custom_widget_id, col_name, order_by) values (1, 1, '姓名', 1), (1, 2, '高考年份', 2)");
		exec("insert into area (area_name, parent_id) values ('Hubei', 0)");
		exec("insert into adid (adid_no, status) values ('AD1', 1)");
		exec("insert into ddic (type, code, value) values ('TP023', 1, 'Phone'), ('TP020', 1, '2026')");
		// Single cache entries are loaded by a "type#code" key. The year dictionary code loaded
		// next is the one Ann's year resolves against.
		AppContext.initDDICCacheSingle("TP023#1");
		AppContext.initDDICCacheSingle("TP020#1");
	}

	/**
	 * Builds an in-memory sheet whose eight-column header matches what customUpload reads. Rows
	 * may hold any number of cells, and with no rows only the header is written.
	 */
	private MultipartFile excel(String[]... rows) throws Exception {
		try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet();
			String[] header = { "姓名", "手机号", "邮箱", "高考年份", "所在省份", "所在高中", "进线方式", "adid" };
			for (int r = 0; r <= rows.length; r++) {
				Row row = sheet.createRow(r);
				String[] cells = r == 0 ? header : rows[r - 1];
				for (int c = 0; c < cells.length; c++) {
					row.createCell(c).setCellValue(cells[c]);
				}
			}
			wb.write(out);
			return new MultipartFile("a.xlsx", out.toByteArray());
		}
	}

	@Test
	public void importsRowsAndMails() throws Exception {
		assertEquals("Signup", service.queryFormById(1).getFormCustomName());
		// Form id 1 and user 5 are passed, and an accepted upload reports success in successData.
		// Bob's row carries AD9, which has no adid row.
		assertEquals("上传成功", service.customUpload(excel(new String[] { "Ann", "13800000001", "ann@x.cn", "2026", "Hubei", "No1", "Phone", "AD1" },
				new String[] { "Bob", "13800000002", "bob@x.cn", "2024", "Hubei", "No2", "Phone", "AD9" }), 1, 5).get("successData"));
		try (Jedis jedis = RedisAccess.getJedis()) {
			// Index -2 and -1 read the last two list entries, so Ann's mail must have been pushed
			// before Bob's.
			assertTrue(jedis.lindex("mail", -2).contains("Dear Ann, 2026"));
			assertTrue(jedis.lindex("mail", -1).contains("Dear Bob, 2024"));
		}
		// The known adid AD1 is stored, while Bob's unknown AD9 is stored as 0.
		assertEquals("AD1,0", value("select group_concat(adid_no order by form_custom_data_id) from form_custom_data where custom_form_id=1 and create_user_id=5"));
		// Only the values of the two form properties, name and exam year, are stored per row, in
		// row order.
		assertEquals("Ann,2026,Bob,2025", value("select group_concat(col_value order by form_custom_details_data_id) from form_custom_data_details"));
	}

	@Test
	public void rejectsBadFiles() throws Exception {
		// A null form id throws at once.
		assertEquals("数据参数出错，请刷新重试！", assertThrows(Exception.class, () -> service.queryFormById(null)).getMessage());
		// A null form id on upload throws before the sheet is read.
		assertEquals("不存在对应的表单，请维护相应表单！", assertThrows(Exception.class, () -> service.customUpload(excel(), null, 5)).getMessage());
		// A header-only sheet is not an exception: the message comes back in successData.
		assertEquals("数据读取有误！", service.customUpload(excel(), 1, 5).get("successData"));
		String msg = assertThrows(Exception.class, () -> service.customUpload(excel(new String[] { "Ann", "13800000001", "ann@x.cn", "2026", "Mars", "No1", "Phone", "AD1" }), 1, 5)).getMessage();
		// Row 2 is the first data row with the header counted as row 1. The row's phone number is
		// echoed to identify it.
		assertEquals("第2行，手机号码为：13800000001：所在省份不存在，请重新输入", msg);
		assertTrue(assertThrows(Exception.class, () -> service.customUpload(excel(new String[] { "Ann", "123", "ann@x.cn", "2026", "Hubei", "No1", "Phone", "AD1" }), 1, 5)).getMessage().contains("手机格式有误"));
		// None of the failing uploads above left a form_custom_data row behind.
		assertEquals(0L, value("select count(*) from form_custom_data"));
	}
}
