/*
 * Builds an in-memory xls workbook with one sheet. Row 0 holds titles taken from a "key:title"
 * header spec, and each later row holds one map from the data list. Each cell holds the string
 * form of the value under that column's key.
 */
package com.braravik.base.util;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.WorkbookUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 生成Excel（xls）
 */
public class ProduceExcelUtils {

	public static HSSFWorkbook producedExcel(String fileName, String headStr, List<Map<String, Object>> dataList) {
		// With an empty width map, every column keeps the default width.
		return producedExcel(fileName, headStr, dataList, Collections.emptyMap());
	}

	/**
	 * 工作表名为fileName，首行为标题，其后每行一条数据（null为空单元格）
	 * @param headStr 各列以逗号分隔，每列为 数据键:标题，如 "name:姓名,sex:性别"
	 * @param colWidths 标题→列宽（字符数），没有的列用默认宽度
	 */
	public static HSSFWorkbook producedExcel(String fileName, String headStr, List<Map<String, Object>> dataList,
			Map<String, Integer> colWidths) {
		HSSFWorkbook workbook = new HSSFWorkbook();
		// createSafeSheetName replaces characters that Excel forbids in sheet names and limits the
		// name to 31 characters.
		HSSFSheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(fileName));
		String[] heads = headStr.split(",");
		HSSFRow headRow = sheet.createRow(0);
		for (int c = 0; c < heads.length; c++) {
			// The title is the text after the first colon; if an entry has no colon, indexOf gives
			// -1 and the whole entry becomes the title.
			String title = heads[c].substring(heads[c].indexOf(':') + 1).trim();
			headRow.createCell(c).setCellValue(title);
			if (colWidths.get(title) != null) {
				// POI column widths are in 1/256 of a character, so a width of 20 becomes 5120.
				sheet.setColumnWidth(c, colWidths.get(title) * 256);
			}
		}
		for (int r = 0; r < dataList.size(); r++) {
			// Data rows start at index 1, under the title row.
			HSSFRow row = sheet.createRow(r + 1);
			for (int c = 0; c < heads.length; c++) {
				// The key is the text before the first colon, e.g. "name:姓名" gives "name"; without
				// a colon, the key equals the title.
				Object value = dataList.get(r).get(heads[c].split(":")[0].trim());
				// Every value is written as a string, so numbers and dates become text cells.
				row.createCell(c).setCellValue(value == null ? "" : String.valueOf(value));
			}
		}
		return workbook;
	}
}
