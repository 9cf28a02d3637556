/*
 * Reads knowledge points, chiefly their knowledge_comb values, by subject, by a level-one
 * ancestor, by id, or by subject with optional parent and check-status filters, with each query
 * built on the builder inherited through AbstractDaoImpl.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.KnowledgeDao;
import com.braravik.base.entity.Knowledge;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class KnowledgeDaoImpl extends AbstractDaoImpl<Knowledge> implements
		KnowledgeDao {

	@Override
	public Class<Knowledge> getMyClass() {
		return Knowledge.class;
	}

	@Override
	public String getMyId() {
		return "knowledge_id";
	}
	
	@Override
	public List<Map<String, Object>> queryKnowledgeCombBySubjectId(Integer subjectId)
			throws SQLException {
		// Only active (status 1), level-3 points with a non-empty knowledge_comb qualify; the
		// length check excludes empty strings, which the null check alone lets through.
		append("select knowledge_id,knowledge_comb from knowledge " +
				"where status = 1 " +
				"and knowledge_comb is not null " +
				"and LENGTH(knowledge_comb)>0 " +
				"and level = 3 " +
				"and subject_id = ? ");
		List<Map<String,Object>> list=getMaps(sql(), new Object[]{subjectId});
		return list;
	}

	@Override
	public List<Map<String, Object>> queryKnowledgeCombByknowledge1(
			Integer knowledgeId1) throws SQLException {
		append("select k3.knowledge_id,k3.knowledge_comb");
		append(" from knowledge k1 ");
		// The two self-joins walk from the given node to its grandchildren. Because the k3
		// conditions sit in WHERE, rows without a grandchild are dropped, which makes the left
		// joins act as inner joins.
		append(" left join knowledge k2 on k1.knowledge_id = k2.parent_id");
		append(" left join knowledge k3 on k2.knowledge_id = k3.parent_id");
		append(" where  k1.knowledge_id = ?"+" and k3.status = 1 and k3.knowledge_comb is not null and LENGTH(k3.knowledge_comb)>0");
		List<Map<String,Object>> list=getMaps(sql(), new Object[]{knowledgeId1});
		return list;
	}

	@Override
	public int insertKnowledge(Knowledge knowledge) throws Exception {
		return 0;
	}

	@Override
	public Knowledge getKnowledgeById(Integer knowledge_id) throws Exception {
		String sql="select * from knowledge where knowledge_id =?";
		 Object[] params={knowledge_id};
		return (Knowledge) getEntity(sql, params, Knowledge.class);
	}

	@Override
	public int updateKnowledge(Knowledge k) throws Exception {
		return 0;
	}

	@Override
	public List<Knowledge> findKnowledgeByParam(Integer subjectId,Integer parent_id,Integer checkstatus) throws Exception {
		append("select * ");
		append(" from knowledge k1 ");
		append(" where  k1.subject_id = ?"+" and k1.status = 1 ");
		// parent_id and checkstatus are written into the SQL as quoted literals, while subjectId
		// is the only bound parameter, so the parameter array stays a single value whichever
		// filters apply.
		if(parent_id != null){
			append(" and k1.parent_id = "+"'"+parent_id+"' ");
		}
		if(checkstatus != null){
			append(" and k1.checkstatus = "+"'"+checkstatus+"' ");
		}
		List<Knowledge> list=getList(sql(), new Object[]{subjectId},Knowledge.class);
		return list;
	}

}
