/*
 * Exercises ad creatives end to end: importing them from an xlsx sheet, paging, exporting by
 * import log or by creative data, editing and soft deletion. setUp loads the TP016 and TP046
 * labels into the cache and seeds plan P1 with origin_code 3 and intention_big_type 5. Those two
 * codes come back as labels in exports. Each import resolves rows by plan name, creates an adid
 * per adid_no and writes an excel_import_log row for the uploading user.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.entity.Creative;
import com.braravik.base.service.lms.impl.CreativeServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.http.entity.MultipartFile;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

public class CreativeServiceTest extends DbTestSupport {
	private final CreativeService service = BeanManager.registrationClass(CreativeServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("creative", "plan", "adid", "excel_import_log", "student", "ddic");
		exec("insert into ddic (type, code, value) values ('TP016',3,'百度'),('TP046',5,'一对一')");
		AppContext.initDDICCache();
		exec("insert into plan (plan_id, plan_name, origin_code, intention_big_type) values (1,'P1',3,5)");
	}

	/**
	 * Builds an in-memory workbook with a fixed three-column header at row 0 and one row per
	 * argument array. Each array needs at least three entries. With no arrays the sheet holds the
	 * header only, and the file name is passed through unchanged.
	 */
	private static MultipartFile excel(String name, String[]... rows) throws Exception {
		try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet();
			String[] head = { "计划名", "创意描述", "adid_no" };
			// The bound is <= so that n data arrays produce n + 1 rows, header included.
			for (int r = 0; r <= rows.length; r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < 3; c++) {
					row.createCell(c).setCellValue(r == 0 ? head[c] : rows[r - 1][c]);
				}
			}
			wb.write(out);
			return new MultipartFile(name, out.toByteArray());
		}
	}

	@Test
	public void importsPagesAndExportsCreatives() throws Exception {
		// The last argument, 9, is recorded as create_user_id on the import log checked below.
		Map<String, Object> result = service.addCreatesByExcel(excel("c.xlsx", new String[] { "P1", "Banner A", "AD100" }, new String[] { "P1", "Banner B", "AD101" }), 1, 9);
		assertEquals("上传成功", result.get("successData"));
		// Each imported adid_no gets an active adid row. The expected adid_type 3 equals P1's
		// origin_code.
		assertEquals(3, value("select adid_type from adid where adid_no='AD101' and status=1"));
		// The log description carries the number of imported rows, here 2.
		assertEquals("导入创意数据共2条", value("select des from excel_import_log where create_user_id=9"));
		Map<String, Object> condition = new HashMap<>();
		condition.put("planId", 1);
		PageResult<Map<String, Object>> page = new PageResult<>();
		page.setPageSize(1);
		service.queryCreativeDataByPaging(condition, page);
		assertEquals(2, page.getDataCount());
		assertEquals("AD100", page.getContent().get(0).get("adid_no"));
		// The export is narrowed to the creatives of this import through the id returned by
		// addCreatesByExcel.
		condition.put("excelImportLogId", result.get("excelImportLogId"));
		HSSFSheet sheet = service.CreateExcelByLogId("creative_name:创意,origin_code:渠道,intention_big_type:类别,adid_no:adid", "创意", condition).getSheet("创意");
		assertEquals(2, sheet.getLastRowNum());
		// The origin_code 3 of P1 is shown as its TP016 label, and the next assertion checks
		// intention_big_type 5 shown as its TP046 label.
		assertEquals("百度", sheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals("一对一", sheet.getRow(2).getCell(2).getStringCellValue());
		assertEquals("Banner B", service.CreateExcelByCreativeData("creative_name:创意", "x", condition).getSheet("x").getRow(2).getCell(0).getStringCellValue());
		// Two consecutive calls must return different values.
		assertNotEquals(service.findMaxAdidCount(), service.findMaxAdidCount());
	}

	@Test
	public void editsAndDeletesCreatives() throws Exception {
		service.addCreatesByExcel(excel("c.xlsx", new String[] { "P1", "A", "AD100" }, new String[] { "P1", "B", "AD101" }), 1, 9);
		Creative a = new Creative();
		a.setCreativeId(((Number) value("select creative_id from creative where creative_name='A'")).intValue());
		a.setCreativeName("A2");
		service.updateCreative(a);
		assertEquals("A2", value("select creative_name from creative where creative_id=?", a.getCreativeId()));
		// A student now references B's adid, which is what makes B's deletion refused below.
		exec("insert into student (adid_id) select adid_id from creative where creative_name='B'");
		Creative b = new Creative();
		b.setCreativeId(((Number) value("select creative_id from creative where creative_name='B'")).intValue());
		assertEquals("adid已被使用", assertThrows(Exception.class, () -> service.deleteCreative(b)).getMessage());
		// Deleting A sets delete_flag to 1 instead of removing the row, and returns its adid AD100
		// to status 0.
		service.deleteCreative(a);
		assertEquals(1, value("select delete_flag from creative where creative_id=?", a.getCreativeId()));
		assertEquals(0, value("select status from adid where adid_no='AD100'"));
		// A Creative with no fields set is rejected with a validation message.
		assertEquals("创意不能为空,创意的参数不能为空!", assertThrows(Exception.class, () -> service.updateCreative(new Creative())).getMessage());
	}

	@Test
	public void refusesBadSheets() throws Exception {
		// A header-only sheet named .xls fails the template check.
		assertEquals("文件验证失败，请下载模板进行操作!", assertThrows(Exception.class, () -> service.addCreatesByExcel(excel("c.xls"), 1, 9)).getMessage());
		// The row number is 1-based with the header counted: header 1, AD1 row 2, P9 row 3.
		assertEquals("当前行数3,计划名P9不存在", assertThrows(Exception.class,
				() -> service.addCreatesByExcel(excel("c.xlsx", new String[] { "P1", "A", "AD1" }, new String[] { "P9", "B", "AD2" }), 1, 9)).getMessage());
		// This case depends on the previous call, whose first data row carried AD1, so AD1 is
		// expected to be in the database already.
		assertEquals("adid_no在数据库已经存在，请查询AD1是否存在重复", assertThrows(Exception.class,
				() -> service.addCreatesByExcel(excel("c.xlsx", new String[] { "P1", "A", "AD1" }), 1, 9)).getMessage());
	}
}
