/*
 * Declares KnowledgeDepot reads by subject, by knowledge id, or by a set of level filters with
 * paging, plus the generic AbstractDao operations.
 */
package com.braravik.base.dao.service4teaching;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.KnowledgeDepot;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Most methods here declare SQLException. findKnowledgeDepotByParam is the only one that declares
 * the wider Exception, so its callers need a broader catch. The lookup by subject returns a list
 * of maps, and the lookups by a single id return one map.
 */
public interface KnowledgeDepotDao extends AbstractDao<KnowledgeDepot>{
	//根据subjectId查询知识点一、二、三级及关联
	public List<Map<String, Object>> queryKnowledgeCombBySubjectId(Integer subjectId)throws SQLException;
	
	//根据knowledgeId查询知识点及其三级
	public Map<String, Object> queryKnowledgeCombByknowledge(Integer knowledge_id)throws SQLException;
	
	//根据knowledgeId查询知识点及其一、二、三级及关联
	public Map<String, Object> queryKnowledgeLocationByknowledge(Integer knowledge_id)throws SQLException;
	
	//根据subjectId，levelone_id，leveltwo_id，knowledgetree_id查询的知识点关联对象list及其知识点名称
	public Map<String, Object> findKnowledgeDepotByParam(Integer subjectId,Integer levelone_id,Integer leveltwo_id,Integer knowledgetree_id,PageResult<Map<String, Object>> page)throws Exception;
	
	//返回知识点名称、科目名称
	public Map<String, Object> findKnowledgeDepotNameAndSubjectNameByid(Integer id)throws SQLException;
}
