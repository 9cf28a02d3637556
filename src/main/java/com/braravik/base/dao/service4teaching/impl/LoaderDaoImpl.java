/*
 * Read-only lookups that feed teaching-side selectors: the subjects a user may reach through
 * roles, knowledge points by tree level or parent, and code/value pairs from the hls_ddic
 * dictionary by type. Each method builds one SELECT and hands it to publicDao, which returns rows
 * as maps. getSubAndKnowledgeByThird climbs the tree upward from a third-level point, while the
 * other knowledge methods walk it downward.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.service4teaching.LoaderDao;
import com.braravik.framework.beans.Bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoaderDaoImpl implements LoaderDao {

	/**
	 * Every lookup in this class runs through this PublicDao.
	 */
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;

	@Override
	public List<Map<String, Object>> findSubjectByUser(Integer userId) throws Exception {

		// User to role to subject; the query has no DISTINCT, so a subject granted through several
		// of the user's roles can appear once per role.
		return publicDao.getMaps(
				" select s.subject_id ,s.subject_name from subject s join sys_role_subject srs on s.subject_id =srs.subject_id join sys_user_role sur on srs.role_id=sur.role_id where sur.user_id=? ",
				new Object[] { userId });
	}
	
	//根据科目查询第一层知识点
	@Override
	public List<Map<String, Object>> findFirstLevelKnowledge(Integer subjectId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append("select kno.knowledge_id,kno.knowledge_name,kno.level from knowledge kno ");
		// Only active (status 1) roots are returned.
		sql.append(" where kno.subject_id=? and kno.level=1 and kno.status=1 ");
		Object[] param = { subjectId };
		return publicDao.getMaps(sql.toString(), param);
	}

	//根据父知识点查询其子知识点
	@Override
	public List<Map<String, Object>> findKnowledgeByParendKnowledgeId(Integer parentId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append("select kno.knowledge_id,kno.knowledge_name,kno.level from knowledge kno ");
		// Returns active direct children only, whatever their level.
		sql.append(" where kno.parent_id=? and kno.status=1 ");
		Object[] param = { parentId };
		return publicDao.getMaps(sql.toString(), param);
	}

	@Override
	public List<Map<String, Object>> getQuizOperatStatus() throws Exception {
		StringBuffer sql = new StringBuffer();
		// Unlike the ST003 and ST006 lookups, this one has no status filter.
		sql.append("select hd.code,hd.value from hls_ddic hd where hd.type='ST002'");
		
		return publicDao.getMaps(sql.toString());
	}

	@Override
	public List<Map<String, Object>> getQuizTypeOrOperatTopic(Integer ParentQuizTypeCode) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		// Only active entries are returned.
		sql.append(" select hd.code,hd.value from hls_ddic hd where hd.type='ST003' and hd.status=1 ");
		// With a null code the query returns the top-level entries and runs with an empty
		// parameter array; otherwise it binds the code and returns that entry's children.
		if (ParentQuizTypeCode != null) {
			sql.append(" and hd.parent_code = ? ");
			params.add(ParentQuizTypeCode);
		} else {
			sql.append(" and hd.parent_code is null ");
		}
		return publicDao.getMaps(sql.toString(), params.toArray());
	}

	@Override
	public List<Map<String,Object>> getQuizAdapters() throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append("select hd.code,hd.value from hls_ddic hd where hd.type='ST006' and hd.status = 1 ");
		return publicDao.getMaps(sql.toString());
	}

	@Override
	public List<Map<String, Object>> getKnowlwdge_integrity() throws Exception {
		StringBuffer sql = new StringBuffer();
		// No status filter, so inactive entries are returned too.
		sql.append("select hd.code,hd.value from hls_ddic hd where hd.type='ST007'");
		return publicDao.getMaps(sql.toString());
	}

	@Override
	public List<Map<String, Object>> getCodeValueByType(String type) throws Exception {
		StringBuffer sql = new StringBuffer();
		// Generic form of the fixed-type lookups above, with the type bound as a parameter.
		sql.append("select hd.code,hd.value from hls_ddic hd where hd.type=?");
		return publicDao.getMaps(sql.toString(), new Object[] { type });
	}

	@Override
	public List<Map<String, Object>> getQuizType(Integer categoryCode) throws Exception {
		// Columns are aliased value/text; the code is concatenated into the SQL, and a null code
		// gives parent_code=null, which matches no row.
		String selectSql = " select code as value,value as text from hls_ddic where type='ST001' and parent_code="+categoryCode;
		return  publicDao.getMaps(selectSql);
	}

	@Override
	public List<Map<String, Object>> getApplyOcasion() throws Exception {
		// Same type and status filter as getQuizAdapters, so both return the same rows.
		String selectSql = " select code,value from hls_ddic where type='ST006' and status = 1  ";
		
		return  publicDao.getMaps(selectSql);
	}

	
	@Override
	public Map<String, Object> getSubAndKnowledgeByThird(Integer thirdKnowledgeId) throws Exception {
		
		StringBuffer sql = new StringBuffer();
		// t3 is the given point, t2 its parent and t1 its grandparent; for point 30 under 20 under
		// 10, firstKnowledgeId is 10 and secondKnowledgeId is 20. An id without a grandparent
		// yields no row.
		sql.append(" select t1.knowledge_id firstKnowledgeId,t2.knowledge_id secondKnowledgeId,t1.subject_id subjectId from knowledge t1,knowledge t2 ,knowledge t3 ");
		sql.append(" where t1.knowledge_id =t2.parent_id and t2.knowledge_id=t3.parent_id and t3.knowledge_id=? ");
		return publicDao.getMap(sql.toString(), new Object[] {thirdKnowledgeId});	
	}

	@Override
	public List<Map<String, Object>> getSubjectNameBySubjectId(Integer subjectId) throws Exception {
		
		StringBuffer sql = new StringBuffer();
		// Rows are shaped as tree nodes (id, title), with level fixed at 1.
		sql.append(" select subject_id id,subject_name title,1 level from subject ");
		sql.append(" where subject_id=? ");
		return publicDao.getMaps(sql.toString(), new Object[] {subjectId});		
	}

}
