/*
 * Checks the teaching DAOs for the knowledge tree, knowledge areas and checks, quizzes with their
 * change and audit records, topics and dictionary entries. setUp empties the tables and seeds
 * subject 1 and users 7 and 8, whose names come back through joins. The first test builds a
 * three-level tree with addKnowledgeToDatabase and reads it back through several DAOs. The second
 * adds and audits a quiz change and a topic, and the third adds dictionary entries and edits
 * quizzes in the bank.
 */
package com.braravik.base.dao.service4teaching;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.service4teaching.impl.*;
import com.braravik.base.entity.*;
import com.braravik.framework.beans.BeanManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class TeachingQuizBankDaoJobsTest extends DbTestSupport {
	private final DataManageDao data = BeanManager.registrationClass(DataManageDaoImpl.class);
	private final QuizDao quizzes = BeanManager.registrationClass(QuizDaoImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("subject", "knowledge", "knowledge_depot", "knowledge_area", "knowledge_check", "quiz", "quiz_change", "quiz_audit_log", "hls_ddic",
				"topic", "user_info", "student", "sys_role_subject", "sys_user_role");
		// This subject name is matched later by addNewSubject's duplicate check and returned by
		// the subject name lookups.
		exec("insert into subject (subject_id, subject_name, status) values (1, '高中数学', 1)");
		exec("insert into user_info (user_id, name) values (7, 'Tom'), (8, 'Sue')");
	}

	@Test
	public void knowledgeTreeAreasAndChecks() throws Exception {
		// The arguments are name, subject, parent and level; a new level-1 item gives 1 and lands
		// in knowledge_depot and knowledge under one id, while the same name again gives 2.
		int one = data.addKnowledgeToDatabase("Algebra", 1, 0, 1);
		assertEquals(1, one);
		int l1 = ((Number) value("select knowledge_id from knowledge_depot where knowledge_name='Algebra'")).intValue();
		assertEquals("Algebra", value("select knowledge_name from knowledge where knowledge_id=?", l1));
		assertEquals(2, data.addKnowledgeToDatabase("Algebra", 1, 0, 1));
		data.addKnowledgeToDatabase("Equations", 1, l1, 2);
		int l2 = ((Number) value("select knowledge_id from knowledge_depot where knowledge_name='Equations'")).intValue();
		// For a level-3 item the return value serves as its knowledge id, and its depot row starts
		// with check_status 0.
		int l3 = data.addKnowledgeToDatabase("Linear", 1, l2, 3);
		assertEquals(0, value("select check_status from knowledge_depot where knowledge_id=?", l3));
		// Two of the three quizzes are shown; all three count towards Algebra and towards
		// Equations at level 2.
		exec("insert into quiz (knowledge_id, show_status) values (?, 1), (?, 1), (?, 0)", l3, l3, l3);
		assertEquals(3L, data.getKnowledgeLevelOne(1).get(0).get("count"));
		assertEquals(3, data.getQuizCount(l2, 2));
		assertEquals(1, data.hideORShowKnowledge("0", l3, 0, 1));
		// An existing subject name gives 2 and a new one gives 1.
		assertEquals(2, data.addNewSubject("高中数学", 7));
		assertEquals(1, data.addNewSubject("高中物理", 7));

		KnowledgeAreaDao areas = BeanManager.registrationClass(KnowledgeAreaDaoImpl.class);
		KnowledgeArea area = new KnowledgeArea();
		area.setKnowledgeId(l3);
		area.setArea("North");
		area.setGrade("10");
		area.setSeason("Spring");
		area.setStatus(1);
		// Insert fills the area id, which the lookup by area, grade, season and knowledge must
		// return; after the one row is deleted the knowledge has no areas.
		areas.insert(area);
		assertEquals(area.getId(), areas.getKnowledgeAreaByParam("North", "10", "Spring", l3).getId());
		assertEquals(1, areas.deleteKnowledgeArea(area.getId()));
		assertTrue(areas.findKnowledgeAreaByknowledge_id(l3).isEmpty());

		exec("insert into knowledge (knowledge_id, knowledge_name, subject_id, parent_id, level, status, knowledge_comb) values (?, 'Linear', 1, ?, 3, 1, 'comb')", l3, l2);
		KnowledgeDao knowledge = BeanManager.registrationClass(KnowledgeDaoImpl.class);
		// After changeKnowQuiznum the knowledge row holds quiz_num 2, the number of shown quizzes.
		assertEquals(1, knowledge.changeKnowQuiznum(l3));
		PageResult<Map<String, Object>> page = new PageResult<>();
		// The result map repeats the page's data count of 1.
		Map<String, Object> found = knowledge.findKnowledgeByknowledge_id(1, null, null, null, page);
		assertEquals(1, found.get("dataCount"));
		assertEquals(1, page.getDataCount());
		Map<String, Object> row = page.getContent().get(0);
		assertEquals(2, ((Number) row.get("quiz_num")).intValue());
		assertEquals(6, ((Number) row.get("integrity_type")).intValue());

		exec("insert into knowledge_check (knowledge_id, content, type, createman, createtime) values (?, 'ok', 1, 7, '2030-03-04 10:00')", l3);
		page = new PageResult<>();
		// The check made on the 4th is found for that date, with createman 7 resolved to the name
		// Tom.
		Map<String, Object> checks = BeanManager.registrationClass(KnowledgeCheckDaoImpl.class).findKnowledgeCheckByknowledge_id(l3, "2030-03-04", null, page);
		assertEquals("Tom", ((List<Map<String, Object>>) checks.get("content")).get(0).get("createman"));
		assertEquals(1, page.getDataCount());
		// The depot row is enabled, checked and given a comb so that the comb and parameter
		// lookups find it.
		exec("update knowledge_depot set status=1, check_status=1, knowledge_comb='comb' where knowledge_id=?", l3);
		KnowledgeDepotDao depot = BeanManager.registrationClass(KnowledgeDepotDaoImpl.class);
		assertEquals(1, depot.queryKnowledgeCombBySubjectId(1).size());
		assertEquals(1, depot.findKnowledgeDepotByParam(1, l2, null, null, page).get("dataCount"));
		assertEquals("高中数学", depot.findKnowledgeDepotNameAndSubjectNameByid(l3).get("subject_name"));

		LoaderDao loader = BeanManager.registrationClass(LoaderDaoImpl.class);
		// From the level-3 id the loader climbs to the level-1 id and the subject id.
		Map<String, Object> chain = loader.getSubAndKnowledgeByThird(l3);
		assertEquals(l1, chain.get("firstKnowledgeId"));
		assertEquals(1, chain.get("subjectId"));
		assertEquals(1, loader.findKnowledgeByParendKnowledgeId(l2).size());
		// User 7 gets subject 1 through role 2.
		exec("insert into sys_role_subject (role_id, subject_id) values (2, 1)");
		exec("insert into sys_user_role (user_id, role_id) values (7, 2)");
		assertEquals("高中数学", loader.findSubjectByUser(7).get(0).get("subject_name"));
	}

	@Test
	public void quizzesChangesAuditsAndTopics() throws Exception {
		exec("insert into knowledge (knowledge_id, knowledge_name, subject_id, parent_id, level, status) values (1, 'Algebra', 1, 0, 1, 1), (2, 'Eq', 1, 1, 2, 1), (3, 'Linear', 1, 2, 3, 1)");
		exec("insert into hls_ddic (type, code, value, status) values ('ST002', 1, 'New', 1), ('ST002', 2, 'Audit', 1), ('ST003', 5, 'Choice', 1)");
		QuizChange q = new QuizChange();
		q.setQuestion("1+1?");
		q.setAnswer("2");
		q.setKnowledgeId(3);
		q.setType(5);
		q.setShowStatus(1);
		q.setAddUserid(7);
		// addQuizforAll returns the quiz_change id; that change is expected to get a test paper
		// number of MA plus digits, the name Linear copied from knowledge 3, the label New (ST002
		// code 1) and the adding user's name.
		int id = quizzes.addQuizforAll(q);
		Map<String, Object> change = quizzes.getQuizByQuizNoForQuizList(id);
		assertTrue(((String) change.get("test_paper_no")).matches("MA\\d+"));
		assertEquals("Linear", value("select knowledge_name from quiz_change where quiz_change_id=?", id));
		assertEquals("New", change.get("opratevalue"));
		assertEquals("Tom", change.get("adduser"));
		PageResult<Map<String, Object>> page = new PageResult<>();
		// One row is expected for knowledge 3 with type 5.
		quizzes.getQuizListByConditionsForQuizList(page, 3, -1, -1, 1, 0, null, -1, 5, -1, -1, null, null);
		assertEquals(1, page.getDataCount());

		// Auditor 8 moves the change to status 2 with the remark typo; the audit list then shows
		// the fixed audit text, and the record joins that text and the remark with a space.
		assertTrue(quizzes.commitAuditforQuiz(8, id, 2, "typo"));
		assertEquals(2, value("select operate_status from quiz_change where quiz_change_id=?", id));
		quizzes.getQuizListCheckByParam(page, 3, null, null, null, 1);
		assertEquals(1, page.getDataCount());
		assertEquals("修改题目", page.getContent().get(0).get("auditDesc"));
		assertEquals("修改题目 typo", quizzes.getRecordForQuizList(id, null, null).get(0).get("check_data"));

		QuizUtilDao util = BeanManager.registrationClass(QuizUtilDaoImpl.class);
		// Quiz 9 hangs on knowledge 3, whose parent is 2 and whose subject is 1; the first delete
		// reports true and the repeat false.
		exec("insert into quiz (quiz_id, question, knowledge_id) values (9, 'Q', 3)");
		assertEquals("Q", util.getQuiz(9).getQuestion());
		assertEquals(2, util.getparentId(3).intValue());
		assertEquals("高中数学", util.getSubjectName(3));
		assertTrue(util.deleteQuiz(9));
		assertFalse(util.deleteQuiz(9));

		TopicDao topics = BeanManager.registrationClass(TopicDaoImpl.class);
		// The topic is found with the users given in reverse order; its name lists the names in
		// saved order with the student number in full-width brackets, and user 7 alone finds no
		// topic.
		topics.saveTopicByUsers(Arrays.asList(7, 8), "10000001");
		List<Map<String, Object>> found = topics.getTopicByUsers(Arrays.asList(8, 7));
		assertEquals(1, found.size());
		assertEquals("Tom、Sue（10000001）", topics.getById((Integer) found.get(0).get("topic_id")).getName());
		assertTrue(topics.getTopicByUsers(Arrays.asList(7)).isEmpty());
		exec("insert into student (student_id, student_no, by_assistant) values (11, '10000001', 8)");
		// Student 11 names user 8 as its assistant.
		assertEquals(8, topics.getStudentNoAndAssistant(11).get("assistantId"));
	}

	@Test
	public void firstDictionaryEntriesAndQuizBankEdits() throws Exception {
		// In an empty dictionary the first ST003 entry gets code 1.
		assertEquals(1, data.addQuizOccasion("ST006", "Exam", 7));
		assertEquals(1, data.addQuizTypeToDDIC("Choice", "ST003", 0, 7));
		assertEquals(1, value("select code from hls_ddic where type='ST003' and value='Choice'"));
		// Only Essay, added with 2 as its third argument, comes back for ST003 with 2.
		assertEquals(1, data.addQuizTypeToDDIC("Essay", "ST003", 2, 7));
		List<Map<String, Object>> types = data.getQuizInfoGroupByType("ST003", 2);
		assertEquals(1, types.size());
		assertEquals("Essay", types.get(0).get("quizName"));

		// Quizzes 20 and 21 sit on knowledge 3 with operate status 1, each with an audit log by
		// user 8; the bank query returns both and fills the page count.
		exec("insert into quiz (quiz_id, knowledge_id, operate_status) values (20, 3, 1), (21, 3, 1)");
		exec("insert into quiz_audit_log (change_before_quiz_id, audit_status, audit_userid) values (20, 1, 8), (21, 1, 8)");
		PageResult<Map<String, Object>> page = new PageResult<>();
		assertEquals(2, quizzes.getQuizListByConditionsForQuizBank(page, 3, null, null, null, null, null, null, null, null).size());
		assertEquals(2, page.getDataCount());

		exec("insert into quiz_change (quiz_change_id, quiz_id, knowledge_id) values (50, 20, 3)");
		// The batch update returns the quiz ids it changed and writes apply occasion 4 to change
		// row 50 of quiz 20.
		assertArrayEquals(new Integer[] { 20 }, quizzes.updateByBatchforQuizBank(new Integer[] { 20 }, null, 4, null));
		assertEquals(4, value("select apply_occasion from quiz_change where quiz_id=20"));
		// After a full save of quiz 20, its change row is marked isInfoComplete 1.
		assertTrue(quizzes.saveForUpdateQuiz(7, 20, "Q", "A", "a", "b", "c", "d", "why", "3", 4, 2, "book", "", 5, 5, 1, "Linear"));
		assertEquals(1, value("select isInfoComplete from quiz_change where quiz_id=20"));
	}
}
