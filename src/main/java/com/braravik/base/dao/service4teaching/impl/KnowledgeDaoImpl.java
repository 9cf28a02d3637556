/*
 * Pages through active third-level knowledge points of one subject, with optional filters, and
 * recounts a knowledge point's quizzes. The paged query adds, for each row, the names of the users
 * who last changed and checked it and a numeric integrity_type showing which parts are missing.
 * Both methods send their SQL through publicDao and leave all persistence to it.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.service4teaching.KnowledgeDao;
import com.braravik.base.entity.Knowledge;
import com.braravik.framework.beans.Bean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识点DAO实现
 */
public class KnowledgeDaoImpl extends AbstractDaoImpl<Knowledge> implements KnowledgeDao {

	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;

	/**
	 * Entity type that AbstractDaoImpl is given for this DAO.
	 */
	@Override
	public Class<Knowledge> getMyClass() {
		return Knowledge.class;
	}

	/**
	 * Key column name that AbstractDaoImpl is given for the knowledge table.
	 */
	@Override
	public String getMyId() {
		return "knowledge_id";
	}

	@Override
	public Map<String, Object> findKnowledgeByknowledge_id(Integer subjectId, Integer parent_id, Integer checkstatus, Integer integrity_status,
			PageResult<Map<String, Object>> pageResult) throws Exception {
		StringBuffer sql = new StringBuffer();

		// Null or empty quiz_num, updatetime and user names come back as 0 or '' so callers never
		// see nulls in these columns.
		sql.append(
				" select * from (select  t1.check_status as check_status,t1.knowledge_id as knowledge_id ,t1.knowledge_name as knowledge_name , (case when t1.quiz_num is null or t1.quiz_num='' then 0 else t1.quiz_num end)as quiz_num ,(case when t1.updatetime is null or t1.updatetime='' then '' else t1.updatetime end) as updatetime ,(case when t2.name is null or t2.name='' then '' else t2.name end) as xiugai_name,(case when t3.name is null or t3.name='' then '' else t3.name end) as check_name,");
		// integrity_type adds 1 for a missing knowledge_comb, 2 for a missing location and 4 when
		// no active knowledge_area row joins; for example, comb present, location empty and no
		// area gives 0+2+4 = 6, and a complete point gives 0.
		sql.append(" ((case when knowledge_comb  is null or knowledge_comb='' then 1 else 0 end) + ");
		sql.append(" (case when location  is null or location='' then 2 else 0 end) + ");
		sql.append(" (case when t4.id is not null then 0 else 4 end)) as integrity_type ");
		sql.append(" from knowledge t1 ");
		sql.append(" left join user_info t2 on t1.change_man_id=t2.user_id ");
		sql.append(" left join user_info t3 on t1.check_man_id=t3.user_id ");
		// Several active area rows for one point would repeat it here, which is why the outer
		// query groups by knowledge_id.
		sql.append(" left join knowledge_area t4 on t1.knowledge_id=t4.knowledge_id and t4.status=1 ");
		sql.append(" where  t1.subject_id = ? and t1.status = 1 and level=3");
		// Each optional filter is appended only when its argument is non-null; subjectId is the
		// only bound parameter.
		if (parent_id != null && !parent_id.equals("")) {
			sql.append(" and t1.parent_id = '" + parent_id + "' ");
		}
		if (checkstatus != null && !checkstatus.equals("")) {
			sql.append(" and t1.check_status = '" + checkstatus + "' ");
		}
		if (integrity_status != null && !integrity_status.equals("")) {
			sql.append(" and t1.integrity_status = '" + integrity_status + "' ");
		}

		// The count and the page get the same query text, so dataCount matches the grouped rows
		// that are paged.
		Integer count = publicDao.getCount(sql.toString() + " order by t1.updatetime desc ) as t group by t.knowledge_id order by t.updatetime ", new Object[] { subjectId });

		// The result goes into pageResult and also into the returned map under "content" and
		// "dataCount".
		pageResult.setDataCount(count);
		List<Map<String, Object>> list = publicDao.getPageMaps(sql.toString() + " order by t1.updatetime desc ) as t group by t.knowledge_id order by t.updatetime ", pageResult,
				new Object[] { subjectId });
		pageResult.setContent(list);
		Map<String, Object> map = new HashMap<>();
		map.put("content", list);
		map.put("dataCount", count);
		return map;
	}

	@Override
	public int changeKnowQuiznum(Integer knowledge_id) throws SQLException {
		// Sets quiz_num to the number of quizzes with show_status 1 for this point; a point with
		// none gets 0.
		String sql = "update knowledge t1  set t1.quiz_num=(select count(quiz_id) from quiz t2 where knowledge_id=t1.knowledge_id and t2.show_status=1) where t1.knowledge_id=? ";
		return publicDao.executeUpdate(sql, new Object[] { knowledge_id });

	}

}
