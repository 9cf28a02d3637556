/*
 * Exercises the knowledge-and-quiz service against its store. Rows are written per room with
 * setKnowledgeAndQuizs and read back either grouped or one at a time. tearDown removes rooms
 * 970001 and 970002, so each run starts with both empty. The static info helper builds one row and
 * is reused by QuizInfoServiceTest.
 */
package com.braravik.base.service.nts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braravik.base.bean.KnowledgeAndQuizInfo;
import com.braravik.base.service.nts.impl.KnowledgeAndQuizInfoServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

public class KnowledgeAndQuizInfoServiceTest {
	private final KnowledgeAndQuizInfoService service = BeanManager.registrationClass(KnowledgeAndQuizInfoServiceImpl.class);

	/**
	 * Builds one row. The room argument is stored as the lesson plan id, so room and lesson plan
	 * are the same number here.
	 */
	static KnowledgeAndQuizInfo info(int room, int knowledgeId, String name, int quizId) {
		KnowledgeAndQuizInfo k = new KnowledgeAndQuizInfo();
		k.setLessonPlanId(room);
		k.setKnowledgeId(knowledgeId);
		k.setKnowledgeName(name);
		k.setQuizId(quizId);
		return k;
	}

	@After
	public void tearDown() throws Exception {
		service.delKnowledgeAndQuizInfosById(970001);
		service.delKnowledgeAndQuizInfosById(970002);
	}

	@Test
	public void setKnowledgeAndQuizs() throws Exception {
		service.setKnowledgeAndQuizs(Arrays.asList(info(970001, 12, "分数", 101), info(970001, 12, "分数", 102), info(970001, 13, "小数", 103)), 970001);
		service.setKnowledgeAndQuizs(Collections.singletonList(info(970002, 14, "方程", 201)), 970002);
		Map<String, java.util.List<Integer>> map = service.getKnowledgeIdAndQuizId(970001);
		// Rows that share knowledge 12 collapse into one "id#name" key, with both quiz ids kept in
		// insert order.
		assertEquals("{12#分数=[101, 102], 13#小数=[103]}", map.toString());
		// A second set for the same room replaces its rows rather than adding to them, so only the
		// row for quiz 104 is left.
		service.setKnowledgeAndQuizs(Collections.singletonList(info(970001, 15, "几何", 104)), 970001);
		assertEquals(1, service.getKnowledgeAndQuizInfosById(970001).size());
		assertEquals("方程", service.getKnowledgeAndQuizInfoByRoomIdAndQuizId(970002, 201).getKnowledgeName());
		// An unknown quiz id in a known room gives null, while an unknown room gives an empty
		// list.
		assertNull(service.getKnowledgeAndQuizInfoByRoomIdAndQuizId(970002, 999));
		assertEquals(0, service.getKnowledgeAndQuizInfosById(970003).size());
	}
}
