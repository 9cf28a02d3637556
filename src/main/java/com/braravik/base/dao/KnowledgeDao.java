/*
 * Extends AbstractDao for Knowledge with combo lookups by subject or first-level knowledge id,
 * plus explicit insert, get, update and a search by subject, parent and level.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.Knowledge;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 
* <p>Title: KnowledgeDao</p>
* <p>Description: 知识点</p>
 */
public interface KnowledgeDao extends AbstractDao<Knowledge>{
	/**
	 * Both combo lookups return column maps rather than Knowledge entities and declare only
	 * SQLException.
	 */
	List<Map<String, Object>> queryKnowledgeCombBySubjectId(Integer subjectId)throws SQLException;
	List<Map<String, Object>> queryKnowledgeCombByknowledge1(Integer knowledge1Id)throws SQLException;
	int insertKnowledge(Knowledge knowledge)throws Exception;
	Knowledge getKnowledgeById(Integer knId)throws Exception;
	int updateKnowledge(Knowledge knowledge)throws Exception;
	/**
	 * All three filters are boxed Integers, so a caller can pass null for any of them.
	 */
	List<Knowledge> findKnowledgeByParam(Integer subjectId,Integer parentId,Integer level)throws Exception;
}
