/*
 * Manages a three-level knowledge tree, where level 3 points to level 2 and level 2 points to
 * level 1 through parent_id. It also manages the links between knowledge nodes and curriculum
 * versions held in curr_property_knowledge. Most queries start from where 1=1 or a fixed condition
 * and append an and clause with its parameter for each non-null argument, so leaving out an
 * argument widens the result. Comma-separated id lists become bound IN lists through
 * inPlaceholders. It must be called at the point in the string where its placeholders appear, so
 * that params keeps statement order.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.KnowledgeDao;
import com.braravik.base.entity.Knowledge;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 知识点管理dao层实现类
 *
 */
public class KnowledgeDaoImpl extends AbstractDaoImpl<Knowledge> implements KnowledgeDao{

	@Override
	public String getMyId() {
		return "knowledge_id";
	}

	@Override
	public List<Knowledge> queryChildrenNodesByCondition(Integer level,
			Integer subjectId, Integer parentId) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<>();
		sb.append("select * from knowledge k where 1 =1");
		// Filters are appended in parent, subject, level order, which matches params. With all
		// three null, every knowledge row is returned.
		if(null!=parentId){
			sb.append(" and parent_id =?");
			params.add(parentId);
		}
		if(null!=subjectId){
			sb.append(" and subject_id =?");
			params.add(subjectId);
		}
		if(null!=level){
			sb.append(" and level =?");
			params.add(level);
		}
		return this.getList(sb.toString(), params.toArray(),Knowledge.class);
	}

	@Override
	public Class<Knowledge> getMyClass() {
		return Knowledge.class;
	}

	@Override
	public List<Object[]> queryAllKnowledgeNodesByVersionId(
			Integer curriculumVersionId) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<>();
		sb.append("select knowledge_id from curr_property_knowledge where 1=1 and curr_plan_property_id =?");
		params.add(curriculumVersionId);
		return this.getList(sb.toString(), params.toArray());
	}

	@Override
	public Knowledge queryKnowledgeByIdaAndLevel(Integer level,
			Integer knowledgeId) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<>();
		sb.append("select * from knowledge k where 1 =1");
		if(null!=knowledgeId){
			sb.append(" and knowledge_id =?");
			params.add(knowledgeId);
		}
		if(null!=level){
			sb.append(" and level =?");
			params.add(level);
		}
		return (Knowledge) this.getEntity(sb.toString(), params.toArray(), Knowledge.class);
	}

	@Override
	public Map<String, Object> queryKnowledgeCurriVersionByCondition(
			Integer versionId, Integer knowledgeId) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("select knowledge_id from curr_property_knowledge where 1=1 and curr_plan_property_id =? and Knowledge_id =?");
		return this.getMap(sb.toString(), new Object[]{versionId,knowledgeId});
	}

	@Override
	public List<Object[]> queryLevelThreeNodes(Integer subjectId,
			StringBuffer knowledgeCon) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<>();
		sb.append("select * from knowledge k where level=3");
		if(null!=subjectId){
			sb.append(" and subject_id =?");
			params.add(subjectId);
		}
		if(StringUtils.isNotEmpty(knowledgeCon)){
			// inPlaceholders is evaluated after the subject_id value has been added, so the
			// knowledge ids follow it in params. For example, subject 2 and "5,7" bind 2, then
			// "5", then "7".
			sb.append(" and knowledge_id in ( "+inPlaceholders(knowledgeCon.toString(), params)+" )");
		}
		return this.getList(sb.toString(), params.toArray());
	}

	@Override
	public int deleteCurrVersionKnowledgeRelation(Integer currVersionId,
			Integer knowledgeId) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<>();
		// Each null argument drops its filter. With both null, the delete has no condition and
		// removes every link row.
		sb.append("delete from curr_property_knowledge  where 1=1");
		if(null!=currVersionId){
			sb.append(" and curr_plan_property_id =?");
			params.add(currVersionId);
		}
		if(null!=knowledgeId){
			sb.append(" and Knowledge_id =?");
			params.add(knowledgeId);
		}
		return this.executeUpdate(sb.toString(), params.toArray());
	}

	@Override
	public int relateVerisonAndKnowledge(Integer currVersionId,
			Integer knowledgeId) throws Exception {
		StringBuffer sb = new StringBuffer();
		// The ids are written into the statement text rather than bound, so executeUpdate is
		// called without parameters.
		sb.append("insert into curr_property_knowledge(curr_plan_property_id,Knowledge_id) values(");
		if(null!=currVersionId){
			sb.append(currVersionId+",");
		}
		if(null!=knowledgeId){
			sb.append(knowledgeId+")");
		}
		return this.executeUpdate(sb.toString());
	}

	@Override
	public Map<String, Object> queryALLParentNodesByKnowledgeId(
			Integer knowledgeId) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<>();
		// Walks up from a level-3 node to its level-2 parent and then to that node's level-1
		// parent. The left joins keep the row, with null ids, when a parent is missing or has the
		// wrong level.
		sb.append("select k2.knowledge_id as level2_id,k1.knowledge_id as level1_id from knowledge k3")
		  .append(" left join knowledge k2 on k3.parent_id =k2.knowledge_id and k2.level =2")
		  .append(" left join knowledge k1 on k2.parent_id =k1.knowledge_id and k1.level =1")
		  .append(" where k3.level =3 ");
		if(null!=knowledgeId){
			sb.append(" and k3.knowledge_id =?");
			params.add(knowledgeId);
		}
		return this.getMap(sb.toString(), params.toArray());
	}

	@Override
	public String queryKnowledgeScaleByCondition(Integer subjectId,
			Integer currPlanPropertyId) throws Exception {
		StringBuffer sb = new StringBuffer();
		//版本已关联的知识点个数
		List<Object> params = new ArrayList<>();
		// The level filter sits in the join condition, and the where clause is added only when a
		// version id is given. Without a version id, every knowledge row is counted.
		sb.append("select count(k3.knowledge_id) from knowledge k3")
		  .append(" left join curr_property_knowledge ck on k3.knowledge_id =ck.knowledge_id and k3.level =3 ");
		if(null!=currPlanPropertyId){
			sb.append("where 1=1 and ck.curr_plan_property_id =? ");
			params.add(currPlanPropertyId);
		}
		Object usedObj = this.getSingleValue(sb.toString(), params.toArray());
		
		//所有知识点个数
		sb = new StringBuffer();
		params = new ArrayList<>();
		sb.append("select count(k3.knowledge_id) from knowledge k3")
		  .append(" left join knowledge k2 on k3.parent_id =k2.knowledge_id and k2.level =2")
		  .append(" left join knowledge k1 on k2.parent_id =k1.knowledge_id and k1.level =1")
		  .append(" join subject sj on sj.subject_id =k1.subject_id ");
		// Here the level-3 filter is inside the subjectId branch, so a null subject counts every
		// row that joins to a subject.
		if(null!=subjectId){
			sb.append("where 1=1 and k3.level =3 and sj.subject_id =? ");
			params.add(subjectId);
		}
		Object allObj =  this.getSingleValue(sb.toString(), params.toArray());
		// Returns used/all, so 12 linked nodes out of 40 gives "12/40", and the result is 0/0 if
		// either count comes back null.
		if(null!=usedObj&&null!=allObj){
			return usedObj + "/" + allObj;
		}
		return "0/0";
	}

	@Override
	public List<Map<String, Object>> queryDataForNotInCondition(
			Integer knowledgeId, String versionIdCondition)
			throws SQLException {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<>();
		sb.append("select curr_plan_property_id as versionId from curr_property_knowledge where 1=1 ");
		if(null!=knowledgeId){
			sb.append(" and knowledge_id =? ");
			params.add(knowledgeId);
		}
		if(StringUtils.isNotEmpty(versionIdCondition)){
			// Listed version ids are excluded. If the list holds only empty items, inPlaceholders
			// returns null, and NOT IN (null) is never true, so no rows come back.
			sb.append("and curr_plan_property_id not in ("+inPlaceholders(versionIdCondition, params)+" )");
		}
		return this.getMaps(sb.toString(), params.toArray());
	}

	/**
	 * Works the same way as the helper in DiagTestCommonDaoImpl. Quoted or unquoted
	 * comma-separated values become ? placeholders with String parameters, empty items are
	 * skipped, and an empty result yields the text null.
	 */
	private static String inPlaceholders(String list, List<Object> params) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (String item : list.split(",")) {
				String v = item.trim();
				if (v.length() >= 2 && ((v.startsWith("'") && v.endsWith("'")) || (v.startsWith("\"") && v.endsWith("\"")))) {
					v = v.substring(1, v.length() - 1);
				}
				if (v.isEmpty()) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append('?');
				params.add(v);
			}
		}
		return sb.length() > 0 ? sb.toString() : "null";
	}
	
}
