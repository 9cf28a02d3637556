/*
 * Lists a student's knowledge scores for one lesson plan. Each clause and its value are added
 * through the inherited append, and the statement is read back with sql() and parameters().
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.KnowledgeScoreDao;
import com.braravik.base.entity.KnowledgeScore;

import java.util.List;
import java.util.Map;

public class KnowledgeScoreDaoImpl extends AbstractDaoImpl<KnowledgeScore> implements KnowledgeScoreDao{

	@Override
	public Class<KnowledgeScore> getMyClass() {
		return KnowledgeScore.class;
	}

	@Override
	public String getMyId() {
		return "knowledge_score_id";
	}

	@Override
	public List<Map<String, Object>> queryListByLessonIdANdStuid(
			Integer lessonPlanId, Integer studentId) throws Exception {
		// The left join still returns a score, with a null name, when its knowledge row is
		// missing. The rows carry the aliases name and score.
		append(" select b.knowledge_name as name,a.knowledge_score as score ");
		append(" from knowledge_score a left join knowledge b on a.knowledge_id=b.knowledge_id ");
		append(" where 1=1 ");
		append(" and a.lesson_plan_id=? " , new Object[]{lessonPlanId});
		append(" and a.student_id=? " , new Object[]{studentId});

		return this.getMaps(sql(), parameters());
	}

}
