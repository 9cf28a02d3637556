/*
 * Manages activity_type rows with the same AbstractDaoImpl builder pattern. The list and count
 * queries share getActivityTypeSql, and deletion sets delete_flag while recording the updating
 * user and time. A name lookup can leave out one id, so a name can be checked against the other
 * types.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.ActivityTypeDao;
import com.braravik.base.entity.ActivityType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityTypeDaoImpl extends AbstractDaoImpl<ActivityType> implements ActivityTypeDao{

	@Override
	public Class<ActivityType> getMyClass() {
		return ActivityType.class;
	}

	@Override
	public String getMyId() {
		return "activity_type_id";
	}
	@Override
	public ActivityType getActivityTypeByName(String ActivityTypeName) throws Exception {
		List<Object> params = new ArrayList<Object>();
		// Unlike the other reads, this query has no delete_flag filter, so it can return a
		// soft-deleted type with that name.
		append("select * from activity_type where activity_type_name=?");
		params.add(ActivityTypeName);
		return (ActivityType) getEntity(sql(), params.toArray(), ActivityType.class);
	}
	
	@Override
	public boolean deleteActivityTypeById(ActivityType activityType) throws Exception {
		append("update activity_type set delete_flag = 1,update_time=?, update_user_id=?  where activity_type_id =?");
		// Bound order follows the placeholders: update time, updating user, then the type id.
		Object[]param={activityType.getUpdateTime(),activityType.getUpdateUserId(),activityType.getActivityTypeId()};
		return execute(sql(),param);
	}
	
	// 查询活动类型总数
	@Override
	public int queryActivityTypeCount(Map<String, Object> condition) throws Exception {
		// 拼装SQL语句
		List<Object> list = new ArrayList<Object>();
		String sqlcount = getActivityTypeSql(list,condition);
		append(sqlcount);
		// The count runs on sqlCount() of the shared listing query and is narrowed from Long to
		// int.
		Long counts = (Long) getSingleValue(sqlCount(), list.toArray());
		return (int)counts.longValue();	
	}
	
	// 获取活动类型分页数据
	@Override
	public List<Map<String, Object>> queryActivityTypeList(PageResult<Map<String, Object>> pageResult,
			Map<String, Object> condition) throws SQLException {
		List<Object> list = new ArrayList<Object>();
		// 拼装SQL语句
		String sqllist = getActivityTypeSql(list,condition);
		append(sqllist);
		return getMaps(sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()), list.toArray());
	}
	
	/**
	 * 拼装SQL语句
	 */
	private String getActivityTypeSql(List<Object> list, Map<String, Object> condition) {
		// Both arguments go unused: every non-deleted type is listed, highest id first, with
		// nothing bound.
		append(" select activity_type_id,activity_type_name,create_time from activity_type where delete_flag = 0 ");
		
		append(" order by activity_type_id desc  ");
		return sql();
	}
	@Override
	public List<Map<String, Object>> queryAllActivityType() throws SQLException{
		// All non-deleted types with just id and name, highest id first, and no paging.
		append(" select activity_type_id,activity_type_name from activity_type where delete_flag = 0 order by activity_type_id desc ");
		return getMaps(sql());
	}

	/**
	 * 通过活动类型名称与活动类型ID查询数据库中是否存在<br>
	 */
	@Override
	public List<ActivityType> queryActivityTypesByNameAndNotId(String activityTypeName,Integer activityTypeId)
			throws SQLException {
		List<Object> params = new ArrayList<Object>();
		append("select * from activity_type where 1=1 and delete_flag =0 and activity_type_name =? ");
		params.add(activityTypeName);
		// A null id checks the name across all non-deleted types. A given id leaves that row out,
		// so checking type 7 against an existing name returns only the other rows that carry it.
		if(null != activityTypeId) {
			append(" and activity_type_id <> ?");
			params.add(activityTypeId);
		}
		return getList(sql(), params.toArray(), ActivityType.class);
	}
	
}
