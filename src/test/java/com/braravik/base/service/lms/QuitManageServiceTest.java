/*
 * Runs the quiz and knowledge-point service against the test database. Before each test, setUp
 * empties the subject, knowledge, quiz and quiz_change tables, adds subject 1, and builds a
 * three-level knowledge chain through the service itself. One test uploads a quiz change, checks
 * the stored row and its two image files, and then queries quizzes by knowledge point, text and
 * status. The other test checks the knowledge count and paging, and the rule that a point with
 * children cannot be deleted.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Knowledge;
import com.braravik.base.entity.Quiz;
import com.braravik.base.entity.QuizChange;
import com.braravik.base.service.lms.impl.QuitManageServiceImpl;
import com.braravik.framework.beans.BeanManager;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

public class QuitManageServiceTest extends DbTestSupport {
	private final QuitManageService service = BeanManager.registrationClass(QuitManageServiceImpl.class);
	/**
	 * Ids of the root point and the deepest point created in setUp; every test reads them.
	 */
	private int k1, k3;

	private int knowledge(String name, int parent, int level) throws Exception {
		Knowledge k = new Knowledge();
		// The name is padded with spaces on both sides, yet the knowledge tree test reads back
		// "Algebra", so addKnowledge is expected to trim it.
		k.setKnowledgeName(" " + name + " ");
		k.setSubjectId(1);
		k.setParentId(parent);
		k.setLevel(level);
		return service.addKnowledge(k);
	}

	@Before
	public void setUp() throws Exception {
		clear("subject", "knowledge", "quiz", "quiz_change");
		exec("insert into subject (subject_id, subject_name) values (1, '数学')");
		k1 = knowledge("Algebra", 0, 1);
		// The inner call runs first and adds "Numbers" under k1 at level 2. Its returned id
		// becomes the parent of "Sums" at level 3, so the chain is k1, then Numbers, then k3.
		k3 = knowledge("Sums", knowledge("Numbers", k1, 2), 3);
	}

	@Test
	public void uploadQuizAndQuery() throws Exception {
		QuizChange quiz = new QuizChange();
		quiz.setKnowledgeId(k3);
		quiz.setKnowledgeName("Sums");
		quiz.setQuizSource("book");
		quiz.setAnswer("B");
		quiz.setDifficultFactor(3);
		quiz.setOptions("A．1 B．2<br/>C．3 D．4");
		Map<String, Object> map = new HashMap<>();
		map.put("question", "1+1=?");
		map.put("options", "A．1 B．2 C．3 D．4");
		map.put("previewDetail", "one and one");
		map.put("userId", 9);
		assertTrue(service.uploadQuiz(quiz, map));
		Map<String, Object> row = rows("select * from quiz_change").get(0);
		// The generated test paper number is expected to be "MA" followed only by digits.
		assertTrue(((String) row.get("test_paper_no")).matches("MA\\d+"));
		// Whatever the spacing and breaks in the input, the stored options are expected to end
		// every option with <br/>.
		assertEquals("A．1<br/>B．2<br/>C．3<br/>D．4<br/>", row.get("options"));
		assertEquals(9, row.get("add_userid"));
		assertEquals(0, row.get("status"));
		// a new question: no quiz is being changed
		assertNull(row.get("quiz_id"));
		assertTrue(new File((String) row.get("stu_image")).isFile());
		assertTrue(new File((String) row.get("teach_image")).isFile());

		// Three quizzes on k3. Only the first both contains "1+1" and has status 1. The second
		// matches the text but has status 0, and the third has status 1 but other text.
		exec("insert into quiz (question, knowledge_id, status) values ('<p>What is  1+1 ?</p>', ?, 1), ('1+1 deleted', ?, 0), ('2+2', ?, 1)", k3, k3, k3);
		PageResult<Quiz> page = service.quizQry(new PageResult<>(), String.valueOf(k3), "", "", "1+1", "1");
		assertEquals(1, page.getDataCount());
		// The returned question has its HTML tags and all spaces removed, so "<p>What is  1+1
		// ?</p>" becomes "Whatis1+1?".
		assertEquals("Whatis1+1?", page.getContent().get(0).getQuestion());
		// Status "2" matches none of the three rows, so this query, with no knowledge filter and
		// no text filter, finds nothing.
		assertEquals(0, service.quizQry(new PageResult<>(), "", null, null, "", "2").getDataCount());
	}

	@Test
	public void knowledgeTree() throws Exception {
		// For subject 1 the count is 1 even though three knowledge rows exist, while knowledgePage
		// lists all three.
		assertEquals(1, service.getKnowledgeCount("1"));
		assertEquals(3, service.knowledgePage(new PageResult<>(), "1").size());
		assertEquals("Algebra", value("select knowledge_name from knowledge where knowledge_id = ?", k1));
		// k1 still has a child, so deleteKnowledge must throw with the message that child points
		// exist.
		try {
			service.deleteKnowledge(k1);
			fail();
		} catch (Exception e) {
			assertEquals("知识点存在子类,不允许删除!", e.getMessage());
		}
		// k3 is a leaf, so it can be deleted, and its row is then gone.
		assertTrue(service.deleteKnowledge(k3));
		assertNull(value("select knowledge_id from knowledge where knowledge_id = ?", k3));
	}
}
