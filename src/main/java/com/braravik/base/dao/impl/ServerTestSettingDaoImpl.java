/*
 * Supplies the lookups for test settings: curriculum plans under one big type, the subjects of one
 * plan, and test papers with status 1, either all of them or one found by plan and name.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.ServerTestSettingDao;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;
import java.util.Map;

public class ServerTestSettingDaoImpl extends BaseDao<Object> implements
		ServerTestSettingDao {

	
	/**
	 * Lists the plans whose big_type_id equals typeId, keyed currPlanId and currPlanName.
	 */
	public List<Map<String, Object>> changeCurrPlans(int typeId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select curr_plan_id currPlanId , curr_plan_name currPlanName ");
		sql.append(" from curriculum_plans ");
		sql.append(" where big_type_id = ? ");
		Object[] params = {typeId};
		return getMaps(sql.toString(), params);
	}

	
	/**
	 * Lists the subject ids of one plan from curriculum_plans_property.
	 */
	public List<Map<String, Object>> changeSubjects(int currPlanId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select curr_plan_id currPlanId, subject_id subjectId ");
		sql.append(" from curriculum_plans_property ");
		sql.append(" where curr_plan_id = ? ");
		Object[] params = {currPlanId};
		return getMaps(sql.toString(), params);
	}

	
	/**
	 * Finds a status 1 test paper by plan and exact name.
	 */
	public Map<String, Object> getTestPaper(Integer currPlanId,String testPaperName) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from test_paper  ");
		sql.append(" where status = 1 ");
		sql.append(" and curr_plan_id = ? ");
		
		sql.append(" and test_paper_name = ?  ");
		Object[] params = {currPlanId,testPaperName};
		Map<String, Object> testPaper = getMap(sql.toString(), params);
		return testPaper;
	}

	
	/**
	 * Lists every status 1 test paper, keyed by their aliases.
	 */
	public List<Map<String, Object>> getTestPaperList() throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select test_paper_no testPaperNo, test_paper_name testPaperName , ");
		sql.append(" subject_id subjectId , description ");
		sql.append(" from test_paper ");
		sql.append(" where status = 1 ");
		List<Map<String, Object>> testPaperList = getMaps(sql.toString());
		return testPaperList;
	}

	
}
