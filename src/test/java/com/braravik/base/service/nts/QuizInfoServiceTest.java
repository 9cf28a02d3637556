/*
 * Checks the per-room quiz cache. putQuizInfo stores a full entry and addQuizInfoToCache merges a
 * partial one into it. getRoomDataInfoListById lists the room's quizzes in the order its knowledge
 * rows give them. tearDown clears both the knowledge rows and the two cached quizzes, because the
 * test writes to both services.
 */
package com.braravik.base.service.nts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braravik.base.bean.QuizInfo;
import com.braravik.base.service.nts.impl.KnowledgeAndQuizInfoServiceImpl;
import com.braravik.base.service.nts.impl.QuizInfoServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class QuizInfoServiceTest {
	private final QuizInfoService service = BeanManager.registrationClass(QuizInfoServiceImpl.class);
	private final KnowledgeAndQuizInfoService knowledge = BeanManager.registrationClass(KnowledgeAndQuizInfoServiceImpl.class);

	@After
	public void tearDown() throws Exception {
		knowledge.delKnowledgeAndQuizInfosById(970011);
		service.delQuizInfoById("970011", "301");
		service.delQuizInfoById("970011", "302");
	}

	@Test
	public void putQuizInfo() throws Exception {
		service.putQuizInfo("301", new QuizInfo("301", 1, 12, "分数"), "970011");
		QuizInfo update = new QuizInfo();
		update.setQuizId("301");
		update.setImageUrl("b.png");
		// Only the quiz id and image are set here, yet the knowledge name from putQuizInfo
		// survives, so the add merges fields into the existing entry.
		service.addQuizInfoToCache(update, "970011");
		QuizInfo cached = service.getQuizInfo("301", "970011");
		assertEquals("b.png", cached.getImageUrl());
		assertEquals("分数", cached.getKnowledgeName());
		// Entries are kept per room, so the same quiz id under room 970012 is absent.
		assertNull(service.getQuizInfo("301", "970012"));

		knowledge.setKnowledgeAndQuizs(Arrays.asList(KnowledgeAndQuizInfoServiceTest.info(970011, 12, "分数", 301),
				KnowledgeAndQuizInfoServiceTest.info(970011, 12, "分数", 302)), 970011);
		List<QuizInfo> room = service.getRoomDataInfoListById("970011");
		assertEquals("301", room.get(0).getQuizId());
		// Quiz 302 has a knowledge row but nothing cached yet, so its slot in the list is null
		// rather than skipped.
		assertNull(room.get(1));
		service.delRoomDataInfoById("970011");
		assertNull(service.getQuizInfo("301", "970011"));

		QuizInfo fresh = new QuizInfo();
		fresh.setQuizId("302");
		fresh.setImageUrl("c.png");
		// After the room is deleted, a partial entry for a quiz with no earlier entry is still
		// stored.
		service.addQuizInfoToCache(fresh, "970011");
		assertEquals("c.png", service.getQuizInfo("302", "970011").getImageUrl());
	}
}
