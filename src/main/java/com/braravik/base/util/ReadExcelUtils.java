/*
 * Keeps the first sheet of a workbook and reads its rows by header title instead of by position.
 * It maps each requested title to a column index and passes that mapping to ReadExcel.readRows.
 */
package com.braravik.base.util;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 按标题读取Excel（xls、xlsx）的第一个工作表
 */
public class ReadExcelUtils {

	private final Sheet sheet;

	public ReadExcelUtils(InputStream in) throws IOException {
		// The workbook is opened once here, and every later read uses this sheet.
		sheet = WorkbookFactory.create(in).getSheetAt(0);
	}

	/**
	 * 首行为标题，每行按headerNames的顺序取对应列，表中没有的标题取""
	 */
	public List<Object[]> readExcelByHeaderNames(String[] headerNames) {
		// If there is no header row, every column stays -1, so every row reads as blank and the
		// result is empty.
		Row header = sheet.getRow(0);
		DataFormatter formatter = new DataFormatter();
		int[] cols = new int[headerNames.length];
		// -1 marks a title that is not found, and readRows turns it into "".
		Arrays.fill(cols, -1);
		for (int c = 0; header != null && c < header.getLastCellNum(); c++) {
			// If the same title appears in several header cells, the rightmost one wins, because a
			// later c overwrites the earlier one.
			int i = Arrays.asList(headerNames).indexOf(formatter.formatCellValue(header.getCell(c)).trim());
			if (i >= 0) {
				cols[i] = c;
			}
		}
		return ReadExcel.readRows(sheet, cols);
	}
}
