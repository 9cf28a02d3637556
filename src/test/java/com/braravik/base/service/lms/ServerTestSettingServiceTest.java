/*
 * Tests uploading test papers from Word files and student answers from Excel sheets. word and
 * excel build the files in memory with Apache POI. upload wraps each paper upload in a session
 * transaction that it rolls back. uploadPaper checks the stored paper and its parsed question, a
 * duplicate name, and missing fields. The answer test seeds a student, a 42-question paper and an
 * answer row, then expects 42 report rows and a text message to the student's phone.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.impl.ServerTestSettingServiceImpl;
import com.braravik.base.util.SendSMSMessageTest;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.database.base.DatabaseTools;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import static org.junit.Assert.*;

public class ServerTestSettingServiceTest extends DbTestSupport {
	private final ServerTestSettingService service = BeanManager.registrationClass(ServerTestSettingServiceImpl.class);

	/**
	 * Builds a .docx file with one paragraph, holding one text run, for each given line.
	 */
	private static MultipartFile word(String... lines) throws Exception {
		try (XWPFDocument doc = new XWPFDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			for (String line : lines) {
				doc.createParagraph().createRun().setText(line);
			}
			doc.write(out);
			return new MultipartFile("paper.docx", out.toByteArray());
		}
	}

	/** an answer sheet: a title row, then one row of these cells */
	private static MultipartFile excel(String... cells) throws Exception {
		try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = book.createSheet();
			// Row 0 is the title row, and its first cell is "手机". The data row follows as row 1.
			sheet.createRow(0).createCell(0).setCellValue("手机");
			Row row = sheet.createRow(1);
			for (int i = 0; i < cells.length; i++) {
				row.createCell(i).setCellValue(cells[i]);
			}
			book.write(out);
			return new MultipartFile("answers.xlsx", out.toByteArray());
		}
	}

	private ResponseBody upload(String name) throws Exception {
		// The rollback runs in finally, so the transaction begun here ends even when
		// uploadTestPaper throws.
		DatabaseTools.getDBSession().begin();
		try {
			// The paper uses bracketed markers for question, options, answer, knowledge point and
			// explanation. The fifth argument, 0, passes the subject check.
			return service.uploadTestPaper(4, word("【题目】1+1=?", "【选项】A．1 B．2 C．3 D．4", "【答案】B", "【知识点】addition", "【详解】one and one"), null, null, 0, name, 9, 1);
		} finally {
			DatabaseTools.getDBSession().rollback();
		}
	}

	@Test
	public void uploadPaper() throws Exception {
		clear("test_paper", "quiz");
		assertEquals("上传试卷成功！", upload(" Mock 1 ").getDesc());
		Map<String, Object> paper = rows("select * from test_paper").get(0);
		assertEquals("Mock 1", paper.get("test_paper_name"));
		// No subject id was given, so the paper stores none.
		assertNull(paper.get("subject_id"));
		Map<String, Object> quiz = rows("select * from quiz where test_paper_no = ?", paper.get("test_paper_no")).get(0);
		// The parsed question and knowledge name each gain a trailing <br/>. Option B is stored on
		// its own as "B．2".
		assertEquals("1+1=?<br/>", quiz.get("question"));
		assertEquals("B．2", quiz.get("ans_B"));
		assertEquals("addition<br/>", quiz.get("knowledge_name"));
		// " Mock 1 " was stored trimmed, so "Mock 1" is a duplicate within plan 4.
		assertEquals("同一套餐下不能重复试卷名称!", upload("Mock 1").getDesc());
		assertEquals("试卷名称不能为空!", service.uploadTestPaper(4, null, null, null, 1, " ", 9, 1).getDesc());
		// With a null fifth argument, the service asks for a subject.
		assertEquals("学科辅导大类套餐下科目不能为空!", service.uploadTestPaper(4, null, null, null, null, "Other", 9, 1).getDesc());
	}

	@Test
	public void uploadAnswersOfUserWithoutEmail() throws Exception {
		clear("user_info", "user_info_role", "student", "test_paper", "quiz", "diagnostic_test", "test_report", "analysis_result");
		exec("insert into user_info (user_id, phone, name) values (50, '13500000050', 'Li'), (61, '13500000061', 'Kid')");
		exec("insert into user_info_role (user_id, role_id) values (50, 6)");
		exec("insert into student (student_id, phone, status) values (61, '13500000061', 2)");
		exec("insert into test_paper (test_paper_id, test_paper_no) values (62, '20140930000053')");
		// Adds 42 quizzes, ids 101 to 142, all on the seeded paper.
		for (int i = 1; i <= 42; i++) {
			exec("insert into quiz (quiz_id, test_paper_no) values (?, '20140930000053')", 100 + i);
		}
		// user 61 exists with no stored email, and the sheet gives none either
		assertEquals("答案上传成功！！", service.answerUpload(excel("13500000061", "Kid", "10".repeat(21), "", "1班", "一中", "", "学生", "50"), 4, null).getDesc());
		// The answer cell "10" repeated 21 times is 42 characters, one per quiz, and 42
		// test_report rows are expected.
		assertEquals(42L, value("select count(*) from test_report"));
		// The text sent to the student's phone is looked for under the "sms" key.
		assertNotNull(SendSMSMessageTest.take("sms", "13500000061"));
	}
}
