/*
 * Checks diagnostic results for a student: the tests taken, the papers filtered by subject, the
 * subject list with an advisor entry, advisor detection by paper number, and one test's detail
 * report. setUp seeds paper P1 on subject 4 (Math) and P2 on subject 100, which has no subject
 * row. Student 9 took tests 11 and 12, and student 8 took test 13. Test 12 has a null total_count.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.impl.DiagnoResultServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class DiagnoResultServiceTest extends DbTestSupport {
	private final DiagnoResultService service = BeanManager.registrationClass(DiagnoResultServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("test_paper", "diagnostic_test", "test_report", "quiz", "subject");
		exec("insert into test_paper (test_paper_id, test_paper_no, test_paper_name, subject_id) values (1, 'P1', 'Math test', 4), (2, 'P2', 'Advisor test', 100)");
		exec("insert into diagnostic_test (diag_test_id, student_id, test_paper_id, total_count, true_count) values (11, 9, 1, 20, 15), (12, 9, 2, null, 3), (13, 8, 1, 1, 1)");
		exec("insert into subject (subject_id, subject_name) values (4, 'Math')");
	}

	@Test
	public void resultsOfStudent() throws Exception {
		// Only student 9's two tests come back, not test 13.
		List<Object[]> results = service.queryAllDiagnoResult(9);
		assertEquals(2, results.size());
		// A subject id of -1 applies no subject filter, so both papers are listed. Subject 4
		// narrows the list to P1.
		assertEquals(2, service.queryAllTestPaperList(9, -1).size());
		assertEquals("P1", service.queryAllTestPaperList(9, 4).get(0).get("test_paper_no"));
		// P1 gives Math, and P2's subject 100 appears under the advisor label. Names are sorted so
		// that the result order does not matter.
		assertEquals(List.of("Math", "升学顾问"), service.loadSubjectAndAdvisor(9).stream().map(m -> m.get("subject_name")).sorted().toList());
		assertTrue(service.isAdvisorDiagno("P2"));
		assertFalse(service.isAdvisorDiagno("P1"));
		// An unknown paper number returns false instead of throwing.
		assertFalse(service.isAdvisorDiagno("none"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void diagTestDetail() throws Exception {
		exec("insert into quiz (quiz_id, question, answer) values (31, 'q1', 'A'), (32, 'q2', 'B')");
		// Test 11 has two answers, one wrong and one right. Test 12 has one.
		exec("insert into test_report (diag_test_id, quiz_id, answer, is_true) values (11, 32, 'C', 0), (11, 31, 'A', 1), (12, 31, 'B', 0)");
		Map<String, Object> report = service.findDiagTestDetailById(11);
		List<Map<String, Object>> quizzes = (List<Map<String, Object>>) report.get("quizReportList");
		assertEquals(2, quizzes.size());
		// The first entry is quiz 31's answer, even though its report row was inserted after quiz
		// 32's.
		assertEquals("A", quizzes.get(0).get("userAnswer"));
		Map<String, Object> detail = (Map<String, Object>) report.get("diagTestDetail");
		assertEquals("Math test", detail.get("testPaperName"));
		// failCount = total_count - true_count = 20 - 15 = 5.
		assertEquals(5, detail.get("failCount"));
		// With a null total_count for test 12, no failCount key is set at all.
		assertFalse(((Map<String, Object>) service.findDiagTestDetailById(12).get("diagTestDetail")).containsKey("failCount"));
	}
}
