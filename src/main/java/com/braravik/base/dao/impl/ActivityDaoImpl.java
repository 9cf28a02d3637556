/*
 * Reads and writes activity rows through AbstractDaoImpl. Each statement is built with the
 * inherited append call and read back through sql(), sqlCount() or sqlPaginationFromMySql before
 * it runs. getMyClass and getMyId tell the base class the entity type and its id column. Deletion
 * only sets delete_flag, and every read here keeps only rows with delete_flag 0.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.ActivityDao;
import com.braravik.base.entity.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityDaoImpl extends AbstractDaoImpl<Activity> implements ActivityDao {

	@Override
	public Class<Activity> getMyClass() {
		return Activity.class;
	}
	@Override
	public String getMyId() {
		return "activity_id";
	}
	
	@Override
	public Activity getActivity(Integer activityTypeId, String activityName) throws Exception {
		append("select * from activity where delete_flag=0 and activity_type_id = ? and activity_name = ?  ");
		return (Activity) getEntity(sql(), new Object[]{activityTypeId, activityName},Activity.class);
	}

	@Override
	public List<Activity> queryActivityByActivityTypeId(Integer activityTypeId) throws Exception {
		List<Object> params = new ArrayList<Object>();
		append("select * from activity where 1=1 and delete_flag =0 and activity_type_id =? ");
		params.add(activityTypeId);
		return getList(sql(), params.toArray(), Activity.class);
	}

	@Override
	public int queryActivityCount(Map<String, Object> condition) throws Exception {
		// 拼装SQL语句
		List<Object> list = new ArrayList<Object>();
		String sqlcount = getActivitySql(list,condition);
		append(sqlcount);
		// Runs the built listing query through sqlCount() and narrows the Long result to int.
		Long counts = (Long) getSingleValue(sqlCount(), list.toArray());
		return (int)counts.longValue();	
	}
	/**
	 * 拼装SQL语句
	 */
	private String getActivitySql(List<Object> list, Map<String, Object> condition) {
		append(" select activity_id,activity_name,create_time from activity where delete_flag = 0 ");
		
		// The type filter is optional. When it is present, its id is written into the text, so the
		// list argument gets no entries and the query binds nothing.
		if(null != condition.get("activityTypeId")) {
			int activityTypeId = (Integer) condition.get("activityTypeId");
			append(" and activity_type_id="+activityTypeId+" ");
		}
		append(" order by activity_id desc  ");
		return sql();
	}
	@Override
	public List<Map<String, Object>> queryActivityList(PageResult<Map<String, Object>> pageResult,
			Map<String, Object> condition) throws Exception {
		List<Object> list = new ArrayList<Object>();
		// 拼装SQL语句
		String sqllist = getActivitySql(list,condition);
		append(sqllist);
		return getMaps(sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()), list.toArray());
	}
	@Override
	public void deleteActivity(Activity activity) throws Exception {
		// Sets delete_flag instead of removing the row, so the reads above stop returning it.
		append("update activity set delete_flag=1 where activity_id = ? ");
		execute(sql(), new Object[]{activity.getActivityId()});
	}
}
