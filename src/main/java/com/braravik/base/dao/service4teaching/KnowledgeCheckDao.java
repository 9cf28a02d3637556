/*
 * Declares paged lookups of check records by knowledge id, check type and check name, plus the
 * generic KnowledgeCheck operations from AbstractDao.
 */
package com.braravik.base.dao.service4teaching;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.KnowledgeCheck;

import java.util.Map;

/**
 * Each finder takes a PageResult of maps with its filters and returns one string-keyed map, not a
 * list. The second finder puts a subject id filter before the same three filters.
 */
public interface KnowledgeCheckDao extends AbstractDao<KnowledgeCheck>{
	//根据knowledgeId，checkType，checkName查询核查进度与资源的信息
	public Map<String, Object> findKnowledgeCheckByknowledge_id(Integer knowledgeId,String checkType,String checkName,PageResult<Map<String, Object>> page)throws Exception;
	
	//根据subjectId,knowledgeId，checkType，checkName查询核查进度与资源的信息
	public Map<String, Object> findKnowledgeCheckByParam(Integer subjectId,Integer knowledgeId,String checkType,String checkName,PageResult<Map<String, Object>> page)throws Exception;
}
