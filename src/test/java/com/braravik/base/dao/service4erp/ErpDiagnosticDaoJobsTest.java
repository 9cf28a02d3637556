/*
 * Tests diagnostic-test, knowledge-tree, knowledge-score and quiz-error DAOs against the seeded
 * database. The first test builds a diagnostic test with two report answers and one analysis row,
 * finds it by phone, student and id, and then deletes its report and analysis rows before the test
 * row itself. The second test builds a four-node knowledge tree, links and unlinks a curriculum
 * version, reads scores, and pages, updates and logs quiz errors.
 */
package com.braravik.base.dao.service4erp;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.service4erp.impl.*;
import com.braravik.framework.beans.BeanManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ErpDiagnosticDaoJobsTest extends DbTestSupport {
	private final DiagTestCommonDao common = BeanManager.registrationClass(DiagTestCommonDaoImpl.class);
	private final KnowledgeDao knowledge = BeanManager.registrationClass(KnowledgeDaoImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("diagnostic_test", "test_paper", "test_report", "analysis_result", "quiz", "student", "knowledge", "curr_property_knowledge",
				"knowledge_score", "quiz_error", "quiz_error_log", "subject", "user_info");
	}

	@Test
	public void diagnosticTestsAndReports() throws Exception {
		// Paper 83 has number 'P2' and owns quizzes 12 and 11.
		exec("insert into test_paper (test_paper_id, test_paper_no) values (82, '20140930000053'), (83, 'P2')");
		exec("insert into quiz (quiz_id, test_paper_no) values (12, 'P2'), (11, 'P2')");
		exec("insert into student (student_intention_id, student_id, phone) values (1, 11, '139')");
		assertEquals(82, common.queryTestPaperIdByNo("20140930000053").intValue());
		// Quiz 11 comes first though inserted second, so quiz ids come back ascending.
		assertEquals(11, common.queryQuizIdByNo("P2").get(0)[0]);
		Map<String, Object> param = new HashMap<>();
		param.put("testPaperId", 82);
		param.put("userTime", 30);
		// addDiagTest returns the new diagnostic test id, which every later call uses.
		int diag = common.addDiagTest(new Object[] { 11 }, param);
		common.addTestReport(new Object[] { diag, 11, "B" });
		common.addTestReport(new Object[] { diag, 12, "A" });
		common.addAnalysisTest(new Object[] { 1, "TP1", diag, 80 });
		// Phones are passed as a ready-made quoted SQL list; '138' matches no student.
		assertEquals(diag, common.queryDiagTestIdsAndStudentIdsByPhones("'139', '138'").get(0).get("diag_test_id"));
		assertEquals(diag, common.queryDiagTestListByStudentIds("11").get(0)[0]);
		// An empty id string gives an empty list rather than an error.
		assertTrue(common.queryDiagTestListByStudentIds("").isEmpty());
		assertEquals(11, common.queryDiagTestIdsAndStudentIdsByDiagTestIds(String.valueOf(diag)).get(0).get("student_id"));

		DiagnosticTestDao tests = BeanManager.registrationClass(DiagnosticTestDaoImpl.class);
		assertEquals(diag, tests.getDiagTestIdByStudentId("11").intValue());
		assertEquals(83, tests.getTestPaperIdByPaperNo("P2").intValue());
		assertEquals(30, tests.getById(diag).getUseTime().intValue());
		TestReportDao reports = BeanManager.registrationClass(TestReportDaoImpl.class);
		assertEquals("B", reports.queryDiagnoResultByDiagId(String.valueOf(diag)).get(0).getAnswer());

		// Children go first: reports, then analysis results, then the diagnostic test, after which
		// all three tables are empty.
		Object[] ids = { diag };
		common.deleteTestReportByDiagTestIds(ids);
		common.deleteAnalysisResultByDiagTestIds(ids);
		common.deleteDiagTestByDiagTesIds(ids);
		assertEquals(0L, value("select (select count(*) from test_report) + (select count(*) from analysis_result) + (select count(*) from diagnostic_test)"));
	}

	@Test
	public void knowledgeScoresAndQuizErrors() throws Exception {
		exec("insert into subject (subject_id, subject_name) values (1, 'Math')");
		// Tree: Algebra (1, level 1) holds Equations (2, level 2), which holds Linear (3) and
		// Quadratic (4) at level 3.
		exec("insert into knowledge (knowledge_id, knowledge_name, subject_id, parent_id, level) values"
				+ " (1, 'Algebra', 1, 0, 1), (2, 'Equations', 1, 1, 2), (3, 'Linear', 1, 2, 3), (4, 'Quadratic', 1, 2, 3)");
		// Finds both level-three children of node 2.
		assertEquals(2, knowledge.queryChildrenNodesByCondition(3, null, 2).size());
		// The id list is a plain string; only 4 exists, so one node comes back.
		assertEquals(1, knowledge.queryLevelThreeNodes(1, new StringBuffer("4, 9")).size());
		// Node 4's ancestors: Equations at level 2 and Algebra at level 1.
		Map<String, Object> parents = knowledge.queryALLParentNodesByKnowledgeId(4);
		assertEquals(2, parents.get("level2_id"));
		assertEquals(1, parents.get("level1_id"));
		// Links curriculum version 7 to node 3.
		assertEquals(1, knowledge.relateVerisonAndKnowledge(7, 3));
		assertEquals(3, knowledge.queryKnowledgeCurriVersionByCondition(7, 3).get("knowledge_id"));
		// One of subject 1's two level-three nodes is linked to version 7, giving "1/2".
		assertEquals("1/2", knowledge.queryKnowledgeScaleByCondition(1, 7));
		// Excluding version 8 still finds node 3's link to 7; excluding "7, 8" finds nothing.
		assertEquals(1, knowledge.queryDataForNotInCondition(3, "8").size());
		assertTrue(knowledge.queryDataForNotInCondition(3, "7, 8").isEmpty());
		assertEquals(1, knowledge.deleteCurrVersionKnowledgeRelation(7, 3));
		assertTrue(knowledge.queryAllKnowledgeNodesByVersionId(7).isEmpty());

		// Only the first score belongs to lesson 5 and student 11, and its node name is 'Linear'.
		exec("insert into knowledge_score (lesson_plan_id, knowledge_id, student_id, knowledge_score) values (5, 3, 11, 80), (5, 4, 12, 70)");
		List<Map<String, Object>> scores = BeanManager.registrationClass(KnowledgeScoreDaoImpl.class).queryListByLessonIdANdStuid(5, 11);
		assertEquals(1, scores.size());
		assertEquals("Linear", scores.get(0).get("name"));
		// both filters are always added: a missing id matches no score
		assertTrue(BeanManager.registrationClass(KnowledgeScoreDaoImpl.class).queryListByLessonIdANdStuid(5, null).isEmpty());

		QuizErrorDao errors = BeanManager.registrationClass(QuizErrorDaoImpl.class);
		exec("insert into user_info (user_id, name) values (7, 'Tom')");
		// Error 1 is type 1 with no knowledge node, logged March 4; error 2 is type 3 on node 3,
		// logged March 5 with know_error 'wrong'.
		exec("insert into quiz_error (id, type, subject_id, knowledge_id, status, create_id, update_time, know_error) values"
				+ " (1, 1, 1, null, 0, 7, '2030-03-04 10:00', null), (2, 3, 1, 3, 0, 7, '2030-03-05 10:00', 'wrong')");
		PageResult<Map<String, Object>> page = new PageResult<>();
		// The March 1–4 range keeps error 1, logged at 10:00 on March 4, so the end day is
		// inclusive.
		errors.queryPageList(page, "2030-03-01", "2030-03-04", -1, 1, -1, 7);
		assertEquals(1, page.getDataCount());
		// The same page object is reused and refilled by the second query.
		errors.queryPageList(page, null, null, 2, -1, 0, -1);
		assertEquals(2, page.getContent().get(0).get("id"));
		assertEquals("wrong", errors.queryQuizErrorById(2, 3).get("knowError"));
		assertEquals(1, errors.updateQuizError(2, 1));
		// Logs user 7's note on error 2; the log list then names the user through user_info.
		assertEquals(1, errors.saveQuizErrorLog(7, 1, 2, "fixed"));
		assertEquals("Tom", errors.queryQuizErrorLogList(2).get(0).get("name"));
	}
}
