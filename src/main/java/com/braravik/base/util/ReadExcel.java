/*
 * Reads rows from the first sheet of an xls or xlsx stream into arrays of display strings,
 * skipping the header row and fully blank rows. readExcel picks the first n columns by position.
 * readRows does the row walk and is also used by ReadExcelUtils, which picks columns by header
 * title.
 */
package com.braravik.base.util;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取Excel（xls、xlsx）
 */
public class ReadExcel {

	/**
	 * 读第一个工作表，跳过首行标题，每行取前columns列
	 * @param fileName 文件名，格式由内容判断
	 */
	public static List<Object[]> readExcel(InputStream in, String fileName, int columns) throws Exception {
		// Column indexes 0 to columns-1; e.g. columns 3 gives {0,1,2}.
		int[] cols = new int[columns];
		for (int i = 0; i < columns; i++) {
			cols[i] = i;
		}
		// WorkbookFactory detects the format from the stream's content, and fileName is not used.
		// The workbook is closed once the rows have been copied into strings.
		try (Workbook workbook = WorkbookFactory.create(in)) {
			return readRows(workbook.getSheetAt(0), cols);
		}
	}

	/**
	 * 首行之后各行依次取cols列（-1为无此列）的显示文本，空单元格为""，全空的行不要
	 */
	static List<Object[]> readRows(Sheet sheet, int[] cols) {
		List<Object[]> result = new ArrayList<>();
		DataFormatter formatter = new DataFormatter();
		// getLastRowNum is inclusive, and starting at 1 skips the header row.
		for (int r = 1; r <= sheet.getLastRowNum(); r++) {
			Row row = sheet.getRow(r);
			// Rows that were never written have no Row object.
			if (row == null) {
				continue;
			}
			Object[] values = new Object[cols.length];
			boolean blank = true;
			for (int i = 0; i < cols.length; i++) {
				// DataFormatter returns the text Excel would show, with numbers and dates
				// formatted. For a null cell it returns "", which covers both missing cells and -1
				// columns.
				values[i] = formatter.formatCellValue(cols[i] < 0 ? null : row.getCell(cols[i])).trim();
				// Stays true only if every requested column is empty.
				blank &= "".equals(values[i]);
			}
			if (!blank) {
				result.add(values);
			}
		}
		return result;
	}
}
