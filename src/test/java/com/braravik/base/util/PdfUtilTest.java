/*
 * Checks the HTML label that PdfUtil.getLabel builds from a question type and a difficulty of 1 to
 * 5.
 */
package com.braravik.base.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class PdfUtilTest {

	@Test
	public void labelNamesTypeAndDrawsStars() {
		// Type 2 with difficulty 3 gives three filled stars in colour and two hollow ones, five in
		// all.
		assertEquals("<p><span style=\";font-family:宋体;font-size:18px;\">选择题：\t<font color=\"#ffae00\">★★★</font>☆☆</span></p>", PdfUtil.getLabel(2, 3));
		assertTrue(PdfUtil.getLabel(1, 5).endsWith("简答题：\t<font color=\"#ffae00\">★★★★★</font></span></p>"));
		// no stars outside 1..5, no label for other types
		assertTrue(PdfUtil.getLabel(1, 0).endsWith("简答题：\t"));
		// Type 3 gets no label at all.
		assertNull(PdfUtil.getLabel(3, 2));
	}
}
