/*
 * Reads a student's learning situation records by intention id. getRecentOne loads the single
 * newest entity, judged by the highest id. getHistory lists all records, newest first, as maps
 * with camelCase keys. Both filter on student_intention_id and use id order rather than
 * operate_time to decide recency.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.service4erp.TmsLearningSituationDao;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.entity.TmsLearningSituation;

import java.util.List;
import java.util.Map;

public class TmsLearningSituationDaoImpl extends AbstractDaoImpl<TmsLearningSituation> implements TmsLearningSituationDao{

	@Override
	public Class<TmsLearningSituation> getMyClass() {
		return TmsLearningSituation.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public TmsLearningSituation getRecentOne(int rosterId) throws Exception {
		select("*");
		from(" tms_learning_situation");
		and("student_intention_id = ? ", rosterId);
		// Sorting by id descending with limit 1 picks the row with the highest id.
		append(" order by id desc limit 1");
		return getEntity(sql(), parameters(), TmsLearningSituation.class);
	}

	@Override
	public List<Map<String, Object>> getHistory(Integer rosterId) throws Exception {
		select("s.chinese_score as chineseScore");
		select("s.math_score as mathScore");
		select("s.english_score as englishScore");
		select("s.physics_score as physicsScore");
		select("s.chemistry_score as chemistryScore");
		select("s.biology_score as biologyScore");
		select("s.politics_score as politicsScore");
		select("s.history_score as historyScore");
		select("s.physics_score as physicsScore");
		select("s.geography_score as geographyScore");
		select("s.it_score as itScore");
		select("s.ranking as ranking");
		select("s.self_Evaluation as selfEvaluation");
		select("s.learning_Target as learningTarget");
		select("s.target_school as targetSchool");
		select("s.target_major as targetMajor");
		select("s.special_remarks as specialRemarks");
		select("s.operator as operator");
		select("s.operate_time as operateTime");
		select("s.id as id");
		select("s.textbook_version as textbookVersion");
		select("s.learning_type as learningType");
		select("s.next_learning_time as nextLearningTime");
		select("s.audition as audition");
		// The join with user_info only filters and adds no columns: a record whose operator has no
		// user_info row is left out of the history, although getRecentOne can still return it.
		from(" tms_learning_situation s inner join user_info u on u.user_id = s.operator");
		and("s.student_intention_id = ? ", rosterId);
		append(" order by s.id desc");
		return getMaps(sql(), parameters());
	}

}
