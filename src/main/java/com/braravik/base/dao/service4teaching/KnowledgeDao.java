/*
 * Declares a paged Knowledge lookup and a quiz-count change keyed by knowledge id, plus the
 * generic AbstractDao operations.
 */
package com.braravik.base.dao.service4teaching;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.Knowledge;

import java.util.Map;

public interface KnowledgeDao extends AbstractDao<Knowledge> {
	/**
	 * The four Integer filters come before the page, and the result is one map, not a list.
	 */
	public Map<String, Object> findKnowledgeByknowledge_id(Integer knowledgeId,Integer subjectId,Integer levelone_id,Integer leveltwo_id,PageResult<Map<String, Object>> page)throws Exception;
	
	//根据knowledgeId修改考题数量quiznum
	public int changeKnowQuiznum(Integer knowledgeId)throws Exception;
	
}
