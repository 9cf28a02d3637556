/*
 * Counts open communication records (status 1) for each handling user, joined to student and
 * user_info and grouped by user, with variants narrowed by person_tag and by the session user.
 * Each query is appended to BaseDao's buffer and then read back with sql().
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.SessionUser;
import com.braravik.base.dao.RemindMeDealDao;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;
import java.util.Map;

public class RemindMeDealDaoImpl<T> extends BaseDao<T> implements RemindMeDealDao<T>{

	/**
	 * 查询关联人的提醒首页
	 */
	@Override
	public List<Map<String,Object>> queryRelationIndex() throws Exception {
		// Each row carries userName, userId and count, the number of status-1 records whose
		// to_deal_with_person is that user; records with no matching student row are not counted.
		append(" select ui.name userName,ui.user_id userId,count(ui.user_id) count");
		append(" from communication_record cr");
		append(" join student s on s.student_intention_id = cr.student_intention_id ");
		append(" join user_info ui on ui.user_id = cr.to_deal_with_person");
		append(" where cr.status = 1");
		append(" group by ui.user_id ");
		return getMaps(sql());
	}

	/**
	 * 查询课程顾问提醒首页
	 */
	@Override
	public List<Map<String,Object>> queryCourseLeaderIndex(SessionUser user,Integer personTag) throws Exception {
		append(" select ui.name userName,ui.user_id userId,count(ui.user_id) count");
		append(" from communication_record cr");
		append(" join student s on s.student_intention_id = cr.student_intention_id ");
		append(" join user_info ui on ui.user_id = cr.to_deal_with_person");
		append(" where cr.status = 1 ");
		// personTag is placed into the text, so a null tag renders as "= null" and matches no
		// rows.
		append(" and cr.person_tag = "+personTag);
		append(" group by ui.user_id ");
		return getMaps(sql());
	}

	/**
	 * 查询课程顾问
	 */
	@Override
	public List<Map<String, Object>> queryCourseIndex(SessionUser user,Integer personTag)
			throws Exception {
		append(" select ui.name userName,ui.user_id userId,count(ui.user_id) count");
		append(" from communication_record cr");
		append(" join student s on s.student_intention_id = cr.student_intention_id ");
		append(" join user_info ui on ui.user_id = cr.to_deal_with_person");
		append(" where cr.status = 1 ");
		// Limits the counts to the session user's own records under the given tag.
		append(" and cr.person_tag = "+personTag + " and ui.user_id = ("+user.getUserId()+")");
		append(" group by ui.user_id ");
		return getMaps(sql());
	}

	/**
	 * 查询助教首页
	 */
	@Override
	public List<Map<String, Object>> queryAssistantIndex() throws Exception {
		// Callers receive null here, not an empty list.
		return null;
	}

	/**
	 * 查询助教领导
	 */
	@Override
	public List<Map<String, Object>> queryAssistantLeaderIndex()
			throws Exception {
		return null;
	}

}
