/*
 * Runs two report queries over user_curriculum_plans and offers generic count and paging helpers
 * for SQL built by callers. The report methods assemble their SQL in a StringBuffer and collect
 * bound values in a list, adding a clause and its value together only when a filter is non-empty.
 * The helpers instead pass the caller's SQL through append and wrap it with sqlCount or
 * sqlPagination.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.PublicDao;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 公用DAO实现类
 * 
 */
public class PublicDaoImpl extends BaseDao<Object> implements PublicDao {

	@Override
	public List<Map<String, Object>> getReportInfoFromCourse(String startTime, String endTime, String courseSort)throws Exception {
		List<Object> list = new ArrayList<Object>();
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT A.coursesSum,C.value,B.*");
		// Purchases are grouped per curriculum plan, so coursesSum is the number of purchase rows;
		// each group then gets its plan columns and TP024 label by left join.
		sql.append(" FROM (SELECT curr_plan_id, count(*) coursesSum FROM user_curriculum_plans WHERE 1=1 ");
		if (!StringUtils.isEmpty(startTime)) {
			// date() keeps only the day part of its argument, so the bound compared with buy_date
			// is that day at midnight and the appended time of day has no effect; the end bound
			// below excludes only times from the following midnight on.
			sql.append(" and buy_date>=date(?) ");
			list.add(startTime + " 00:00:00");
		}
		if (!StringUtils.isEmpty(endTime)) {
			// For an endTime of day D, the bound is the midnight after D, so every purchase on D
			// is counted.
			sql.append(" and buy_date<date_add(date(?), interval 1 day) ");
			list.add(endTime + " 23:59:59");
		}
		sql.append(" GROUP BY curr_plan_id ");
		sql.append("  ) AS A");
		sql.append(" LEFT JOIN curriculum_plans B on B.curr_plan_id = A.curr_plan_id ");
		sql.append(" LEFT JOIN ddic C ON C.type = 'TP024' AND C.code = B.big_type_id  ");
		sql.append("  WHERE 1=1 ");
		if (!StringUtils.isEmpty(courseSort)) {
			// This filter sits in the outer WHERE on B, so groups whose plan row is missing are
			// dropped whenever a course sort is given.
			sql.append(" AND B.big_type_id=? ");
			list.add(courseSort);
		}
		Object[] params = list.toArray();
		List<Map<String, Object>> reportMaps = this.getMaps(sql.toString(), params);
		return reportMaps;
	}

	@Override
	public List<Object[]> getCoursesReport(String bigTypeId) throws Exception {
		List<Object> list = new ArrayList<Object>();
		StringBuffer sql = new StringBuffer();
		// path joins the TP030 label of reg_channel and the TP016 label of know_origin with a
		// slash.
		sql.append(" select A.user_curriculum_plans_id,B.name,B.phone,K.area_name,B.present_school,B.exam_year,F.curr_plan_name,H.extra_phone,H.parent_relationship,B.coil_in,concat(C.value,\"/\",D.value)as path,J.content") ;
		sql.append(" FROM user_curriculum_plans A ");
		sql.append(" LEFT JOIN student B ON B.student_id = A.student_id  ");
		sql.append(" LEFT JOIN student_extra_message H ON H.student_intention_id=B.student_intention_id");
		sql.append(" LEFT JOIN ddic C ON C.type='TP030' AND C.code=B.reg_channel");
		sql.append(" LEFT JOIN ddic D ON D.TYPE='TP016' AND D.code=B.know_origin");
		sql.append(" LEFT JOIN curriculum_plans F ON F.curr_plan_id=A.curr_plan_id");
		// The inner join keeps only purchases whose student has at least one communication record,
		// and it picks the record with the smallest id to supply J.content.
		sql.append(" INNER JOIN (SELECT min(communication_record_id)communication_record_id,student_intention_id from communication_record group by student_intention_id) I ON I.student_intention_id=B.student_intention_id");
		sql.append(" LEFT JOIN communication_record J ON J.communication_record_id=I.communication_record_id");
		sql.append(" LEFT JOIN area K ON K.id=B.province_id");
		sql.append(" WHERE 1=1 ");
		if (!StringUtils.isEmpty(bigTypeId)) {
			sql.append(" AND F.big_type_id = ?");
			list.add(bigTypeId);
		}
		return getList(sql.toString(), list.toArray());
	}

	@Override
	public int getCount(String sql) throws Exception {
		append(sql);
		// Counts with no bound values, so the SQL must contain no placeholders; the Long result is
		// narrowed to int.
		int count = (int) (long) getSingleValue(sqlCount());
		return count;
	}

	@Override
	public <T> List<T> getPageList(String sql, PageResult<T> pageResult, Object[] params,Class<T> c) throws Exception {
		append(sql);
		// Only the rows of the requested page are returned; the total comes separately from
		// getCount.
		return getList(sqlPagination(pageResult.getPageNo(), pageResult.getPageSize()),params,c);
	}

	@Override
	public List<Map<String, Object>> getPageMaps(String sql,PageResult<Map<String, Object>> pageResult, Object[] params) throws Exception {
		append(sql);
		return getMaps(sqlPagination(pageResult.getPageNo(), pageResult.getPageSize()),params);
	}

	@Override
	public int getCount(String sql,Object[] params) throws Exception {
		append(sql);
		int count = (int) (long) getSingleValue(sqlCount(),params);
		return count;
	}

}
