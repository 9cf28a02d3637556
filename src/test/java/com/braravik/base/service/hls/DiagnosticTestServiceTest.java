/*
 * Runs a diagnostic test end to end: loading a paper's quizzes into a StudyAnswer, stepping
 * through them with writeQuiz, committing and marking, then the 42-question trend analysis. The
 * StudyAnswer returned by findTestPaperQuizNo is the state carried through every later call, so
 * the answers recorded in it are what commit and trend read.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.StudyAnswer;
import com.braravik.base.service.hls.impl.DiagnosticTestServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class DiagnosticTestServiceTest extends DbTestSupport {
	private final DiagnosticTestService service = BeanManager.registrationClass(DiagnosticTestServiceImpl.class);

	@Test
	public void writeQuizAndCommitTestPaper() throws Exception {
		clear("test_paper", "quiz", "diagnostic_test", "test_report");
		exec("insert into test_paper(test_paper_id,test_paper_no,test_paper_name) values(61,'TP61','数学诊断')");
		// Quiz 1 belongs to another paper and must not appear among TP61's three.
		exec("insert into quiz(quiz_id,test_paper_no,answer,question) values(1,'TP99','A','other'),(201,'TP61','A','q1'),(202,'TP61','B','q2'),(203,'TP61','C','q3')");
		Map<String, Object> paper = service.findTestPaperQuizNo("5", "TP61");
		assertEquals(61, paper.get("testPaperId"));
		List<?> quizIds = (List<?>) paper.get("quizIds");
		StudyAnswer answers = (StudyAnswer) paper.get("temp");
		// the start opens the paper's first quiz, whatever its id
		assertEquals(quizIds.get(0), ((Map<?, ?>) service.writeQuiz(answers, "5", -1, 0, null, 0).get("quizContent")).get("quizId"));
		// Each step records answer "A" with 90 for quiz i and moves to (i + 1) % 3, so the last
		// step wraps back to the first quiz.
		for (int i = 0; i < 3; i++) {
			Map<String, Object> next = service.writeQuiz(answers, "5", i, (i + 1) % 3, "A", 90);
			assertEquals(quizIds.get((i + 1) % 3), ((Map<?, ?>) next.get("quizContent")).get("quizId"));
		}
		int diagTestId = service.commitTestPaper(answers, 5, 61, "13800001111");
		// Only quiz 201's key is A, so one of three answers is right; the three 90s come out as a
		// useTime of 4.
		Map<String, Object> result = service.correctTestPaper(diagTestId);
		assertEquals(1, result.get("trueCount"));
		assertEquals(3, result.get("totalCount"));
		assertEquals(4, result.get("useTime"));
		assertEquals(1, value("select is_true from test_report where diag_test_id=? and quiz_id=201", diagTestId));
		assertTrue(service.checkIsTestedOrNot(5, 61));
		assertEquals(0, service.findTestPaperListByCondition(5, 1, null).size());
		// An unknown paper number gives null.
		assertEquals(null, service.findTestPaperQuizNo("5", "none"));
	}

	@Test
	public void characterTestTrend() throws Exception {
		clear("test_paper", "quiz", "diagnostic_test", "test_report", "analysis_result");
		exec("insert into test_paper(test_paper_id,test_paper_no) values(62,'20140930000053')");
		// The trend analysis runs on a paper with this number and 42 quizzes, all keyed A.
		for (int i = 1; i <= 42; i++) {
			exec("insert into quiz(quiz_id,test_paper_no,answer) values(?,'20140930000053','A')", 100 + i);
		}
		StudyAnswer answers = (StudyAnswer) service.findTestPaperQuizNo("5", "20140930000053").get("temp");
		for (int i = 0; i < 42; i++) {
			// Every third answer is A, and the rest are B.
			answers.calculateAnswer(i, i, i % 3 == 0 ? "A" : "B", 10);
		}
		Map<String, Integer> scores = service.trend(answers, "5", 62);
		// trend leaves exactly one live diagnostic test (delete_flag 0) for student 5, whose id
		// the next checks use.
		int diagTestId = (Integer) value("select diag_test_id from diagnostic_test where student_id=5 and delete_flag=0");
		assertEquals(scores, service.analysisTestResult(diagTestId).get("courseScoreMap"));
		assertEquals(diagTestId, service.getDiagTestIdByStudentId(5));
		// a student without a live test gets 0
		assertEquals(0, service.getDiagTestIdByStudentId(6));
		// The analysis writes 12 TP028 rows and 6 TP029 rows, plus one report row per quiz.
		assertEquals(12L, value("select count(*) from analysis_result where diag_test_id=? and type='TP028'", diagTestId));
		assertEquals(6L, value("select count(*) from analysis_result where diag_test_id=? and type='TP029'", diagTestId));
		assertEquals(42L, value("select count(*) from test_report where diag_test_id=?", diagTestId));
		// Any answer other than A or B makes trend throw.
		answers.calculateAnswer(0, 0, "C", 10);
		try {
			service.trend(answers, "5", 62);
			fail();
		} catch (Exception e) {
			assertEquals("答案只能是A或B", e.getMessage());
		}
	}
}
