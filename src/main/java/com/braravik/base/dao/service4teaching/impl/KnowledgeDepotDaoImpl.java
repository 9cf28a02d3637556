/*
 * Reads the knowledge_depot table: the comb and location text of single points, the non-empty
 * combs of a subject, a filtered page of third-level points with their latest type-3 check, and a
 * point's name together with its subject name. The comb query uses the append/sql/getMaps helpers
 * inherited from AbstractDaoImpl; every other query goes through publicDao. Paged results go both
 * into the caller's PageResult and into a returned map.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.service4teaching.KnowledgeDepotDao;
import com.braravik.base.entity.KnowledgeDepot;
import com.braravik.framework.beans.Bean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeDepotDaoImpl extends AbstractDaoImpl<KnowledgeDepot> implements KnowledgeDepotDao {
	
	/**
	 * Every query here except queryKnowledgeCombBySubjectId runs through this PublicDao.
	 */
	@Bean(thisClass=PublicDaoImpl.class)
	private PublicDao publicDao;

	@Override
	public Class<KnowledgeDepot> getMyClass() {
		return KnowledgeDepot.class;
	}

	@Override
	public String getMyId() {
		return "knowledge_id";
	}

	@Override
	public List<Map<String,Object>>  queryKnowledgeCombBySubjectId(Integer subjectId) throws SQLException {
		
		// Null and empty combs are both excluded, the latter by LENGTH(knowledge_comb)>0, so each
		// returned row carries a usable comb.
		append("select knowledge_id,knowledge_comb from knowledge_depot where status = 1 and knowledge_comb is not null and LENGTH(knowledge_comb)>0 and level = 3 and subject_id = ? ");
		List<Map<String, Object>> list = getMaps(sql(), new Object[] { subjectId });
		
		return list;
	}

	@Override
	public Map<String, Object> queryKnowledgeCombByknowledge(Integer knowledgeId) throws SQLException {
		
			StringBuffer sql = new StringBuffer();
	
			// Only a null comb becomes ''; check_status is returned under the key checkstatus. A
			// single map is returned for the given id.
			sql.append(" select knowledge_id,(case when knowledge_comb is null then '' else knowledge_comb end) as knowledge_comb,check_status as checkstatus ");
			sql.append(" from knowledge_depot  ");
			sql.append(" where  knowledge_id = ?");
		
		return publicDao.getMap(sql.toString(), new Object[] {knowledgeId});
	}

	@Override
	public Map<String, Object> queryKnowledgeLocationByknowledge(Integer knowledgeId) throws SQLException {
		StringBuffer sql = new StringBuffer();

		// Same shape as the comb lookup, with location in place of knowledge_comb.
		sql.append(" select knowledge_id,(case when location is null then '' else location end) as location,check_status as checkstatus ");
		sql.append(" from knowledge_depot  ");
		sql.append(" where  knowledge_id = ?");	
		
		return publicDao.getMap(sql.toString(), new Object[] {knowledgeId});
	}
	
	@Override
	public Map<String, Object> findKnowledgeDepotByParam(Integer subjectId, Integer parent_id, Integer checkstatus, Integer integrity_status,
			PageResult<Map<String, Object>> pageResult) throws Exception {
		StringBuffer sql = new StringBuffer();

		// A point with no type-3 check row gets content '/' and a null createtime.
		sql.append("select * from (select t1.knowledge_id as id,t1.knowledge_name as knowledge_name,t1.check_status as check_status ,(case when t2.name  is null  then '' else t2.name end) as change_name,t1.quiz_num as quiz_num,t3.createtime as createtime,(case when t3.content is null then '/' else t3.content end) as content, ");
		// integrity_type is computed as in the knowledge query: 1 for a missing comb, 2 for a
		// missing location, 4 for no active area; for example, an empty comb with a location and
		// an area gives 1.
		sql.append(" ((case when knowledge_comb  is null or knowledge_comb='' then 1 else 0 end) + ");
		sql.append(" (case when location  is null or location='' then 2 else 0 end) + ");
		sql.append(" (case when t4.id is not null then 0 else 4 end)) as integrity_type  ,t1.updatetime");
		sql.append(" from knowledge_depot t1 ");
		sql.append(" left join user_info t2 on t1.change_man_id=t2.user_id ");
		sql.append(" left join knowledge_check t3 on t1.knowledge_id=t3.knowledge_id and t3.type=3 ");
		sql.append(" left join knowledge_area t4 on t1.knowledge_id=t4.knowledge_id and t4.status=1 ");
		// Only active level-3 rows with check_status below 4 are listed.
		sql.append(" where  t1.subject_id = ? and t1.status = 1 and t1.level=3 and t1.check_status<4 ");
		// Optional filters are added only when non-null; subjectId stays the single bound
		// parameter.
		if (parent_id != null && !parent_id.equals("")) {
			sql.append(" and t1.parent_id = '" + parent_id + "' ");
		}
		if (checkstatus != null && !checkstatus.equals("")) {
			sql.append(" and t1.check_status = '" + checkstatus + "' ");
		}
		if (integrity_status != null && !integrity_status.equals("")) {
			sql.append(" and t1.integrity_status = '" + integrity_status + "' ");
		}
		// The inner rows are ordered by newest check, then grouped by id, so repeats from several
		// check or area rows collapse to one line per point; the outer order puts the most
		// recently updated first.
		sql.append("   order by t3.createtime desc ) as t GROUP BY t.id  order by t.updatetime desc   ");
		
		// The clause above is already in sql, so the count and the page run identical text.
		Integer count = publicDao.getCount(sql.toString(), new Object[] { subjectId });
		pageResult.setDataCount(count);
		List<Map<String, Object>> list = publicDao.getPageMaps(sql.toString(), pageResult, new Object[] { subjectId });
		pageResult.setContent(list);
		Map<String, Object> map = new HashMap<>();
		map.put("content", list);
		map.put("dataCount", count);
		return map;
	}
	
	@Override
	public Map<String, Object> findKnowledgeDepotNameAndSubjectNameByid(Integer knowledge_id) throws SQLException {
		StringBuffer sql = new StringBuffer();
		// Inner join with subject: a point whose subject_id matches no subject returns no row.
		sql.append(" select t1.knowledge_id,t1.knowledge_name,t2.subject_name,t1.check_status from knowledge_depot t1 ,subject t2 where t1.subject_id=t2.subject_id and t1.knowledge_id=? ");
		Map<String, Object> map = publicDao.getMap(sql.toString(), new Object[] { knowledge_id });
		return map;
	}

}
