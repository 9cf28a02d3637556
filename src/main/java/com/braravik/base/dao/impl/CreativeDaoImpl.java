/*
 * Reads and soft-deletes creative rows. Simple lookups build their SQL through the inherited
 * append and sql helpers and map rows to Creative. The report queries instead build a
 * plan–creative–adid join in a local StringBuffer. The list, paged list and count methods share
 * that buffer logic, so all three apply the same filters. The filter builder pushes each bound
 * value right after writing its fragment, which keeps placeholder and parameter positions aligned.
 * Every select here skips creatives whose delete_flag is not 0.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.CreativeDao;
import com.braravik.base.entity.Creative;
import com.braravik.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreativeDaoImpl extends AbstractDaoImpl<Creative> implements CreativeDao{


	@Override
	public Class<Creative> getMyClass() {
		return Creative.class;
	}
	
	@Override
	public String getMyId() {
		return "creative_id";
	}

	/**
	 * Returns only the plan's creatives whose delete_flag is 0, with the plan id as the single
	 * bound value.
	 */
	@Override
	public List<Creative> queryCreativeByPlanId(Integer planId) throws Exception {
		append("select * from creative where delete_flag=0 and plan_id=?");
		List<Creative> creatives = getList(sql(), new Object[]{planId}, Creative.class);
		return creatives;
	}

	/**
	 * When creativeId is null, every live creative with this name in the plan matches; otherwise
	 * that id is left out, so a creative compared against its own name is not counted.
	 */
	@Override
	public List<Creative> queryCreativesByNameAndNotId(String createName,Integer creativeId,Integer planId) throws Exception {
		List<Object> params = new ArrayList<Object>();
		append("select * from creative where 1=1 and delete_flag=0 and creative_name =? and plan_id=? ");
		params.add(createName);
		params.add(planId);
		if(null != creativeId){
			append(" and creative_id <> ?");
			params.add(creativeId);
		}
		return getList(sql(), params.toArray(), Creative.class);
	}

	@Override
	public List<Creative> queryCreativesByNamePlanId(String createName,Integer planId) throws Exception {
		List<Object> params = new ArrayList<Object>();
		append("select * from creative where 1=1 and creative_name =? and plan_id=? and delete_flag=0");
		params.add(createName);
		params.add(planId);
		return getList(sql(), params.toArray(), Creative.class);
	}
	
	/**
	 * Marks the row deleted by setting delete_flag to 1 instead of removing it, which hides it
	 * from every select here; the update time and user are read from the passed entity.
	 */
	@Override
	public boolean deleteCreativeById(Creative creative) throws Exception {
		append("update creative set delete_flag = 1,update_time=?, update_user_id=?  where creative_id =?");
		Object[] param = new Object[]{creative.getUpdateTime(),creative.getUpdateUserId(),creative.getCreativeId()};
		return execute(sql(),param);
	}

	/**
	 * Combines the fixed join with the optional filters and returns each row as a column-to-value
	 * map, unpaged.
	 */
	@Override
	public List<Map<String,Object>> queryCreativeDatasByCondtion(Map<String,Object> queryCondition) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		createMainSql(sb);
		createSqlByCondtion(sb,params,queryCondition);
		return getMaps(sb.toString(), params.toArray());
	}

	/**
	 * A filter is added only when its key holds a value, and each value is pushed onto params in
	 * the same order as its placeholder, so missing keys simply widen the result.
	 */
	private void createSqlByCondtion(StringBuffer sb,List<Object> params, Map<String, Object> queryCondition) {
		if(null != queryCondition.get("planId")){
			sb.append(" and p.plan_id =?");
			params.add(queryCondition.get("planId"));
		}
		if(StringUtils.isNotEmpty(queryCondition.get("startTime")) 
				&& StringUtils.isNotEmpty(queryCondition.get("endTime"))){
			sb.append(" and (c.create_time between ? and ?)");
			// Day strings are stretched to whole days: the start gets ' 00:00:00' and the end '
			// 23:59:59', so creatives made late on the end day still fall in range.
			String startTime = queryCondition.get("startTime") + " 00:00:00";
			String endTime = queryCondition.get("endTime") + " 23:59:59";
			params.add(startTime);
			params.add(endTime);
		}
		if(null != queryCondition.get("idList") && StringUtils.isNotEmpty(((String)queryCondition.get("idList")).trim())){
			String selectRow = ((String)queryCondition.get("idList")).trim();
			// 逗号分隔的id逐个以参数绑定
			StringBuilder placeholders = new StringBuilder();
			// A list such as '3, 5,7' becomes 'in (?,?,?)' with the trimmed strings '3', '5' and
			// '7' bound in order; a comma is written only before entries after the first.
			for(String id : selectRow.split(",")){
				if(placeholders.length() > 0){
					placeholders.append(",");
				}
				placeholders.append("?");
				params.add(id.trim());
			}
			sb.append(" and c.creative_id in ("+placeholders+")");
		}
	}

	/**
	 * Plans, creatives and adids are inner-joined, so a creative with no matching plan or adid row
	 * is dropped; the trailing 'where 1=1' lets every filter begin with ' and'.
	 */
	private void createMainSql(StringBuffer sb) {
		sb.append("select p.plan_id as plan_id,c.creative_id as creative_id,p.plan_name as plan_name,c.creative_name as creative_name,"); 
		sb.append("p.origin_code as origin_code,p.intention_big_type as intention_big_type,a.adid_no as adid_no,");
		sb.append("c.create_time as create_time from plan p join creative c on p.plan_id =c.plan_id");
		sb.append(" join adid a on c.adid_id =a.adid_Id  where 1=1 and p.delete_flag =0 and c.delete_flag =0 ");
	}

	@Override
	public List<Map<String, Object>> queryCreativeDataByPaging(Map<String, Object> queryCondition,int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		createMainSql(sb);
		createSqlByCondtion(sb,params,queryCondition);
		getPagingSql(sb,pageNo,pageSize);
		return getMaps(sb.toString(), params.toArray());
	}

	/**
	 * Turns a 1-based page number into an offset and count: pageNo 3 with pageSize 20 gives '
	 * limit 40,20', and pageNo 0 is treated like page 1, giving ' limit 0,20'.
	 */
	private void getPagingSql(StringBuffer sb, int pageNo, int pageSize) {
		sb.append(" limit ");
		if(pageNo==0){
			sb.append(0);
		}else{
			sb.append((pageNo-1)*pageSize);
		}
		sb.append(",");
		sb.append(pageSize);
	}

	/**
	 * Repeats the join of createMainSql with count(1) in place of the column list, so the total
	 * covers the same rows the paged query filters.
	 */
	@Override
	public int queryCountByCondtion(Map<String, Object> queryCondition) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		sb.append("select count(1) from plan p join creative c on p.plan_id =c.plan_id");
		sb.append(" join adid a on c.adid_id =a.adid_Id  where 1=1 and p.delete_flag =0 and c.delete_flag =0 ");
		createSqlByCondtion(sb,params,queryCondition);
		Object object = getSingleValue(sb.toString(), params.toArray());
		// The value is parsed from its string form, so whatever numeric type comes back for
		// count(1) converts to int.
		return Integer.parseInt(object.toString());
	}

	/**
	 * Uses the same join and columns as the report query, limited to rows tagged with the given
	 * excel_import_log_id.
	 */
	@Override
	public List<Map<String, Object>> queryCreativeDatasByLogId(int excelImportLogId) throws Exception {
		StringBuffer sb = new StringBuffer();
		createMainSql(sb);
		sb.append(" and c.excel_import_log_id=?");
		List<Object> params = new ArrayList<Object>();
		params.add(excelImportLogId);
		return getMaps(sb.toString(), params.toArray());
	}

	/**
	 * 根据adidId以及creativeId查询创意
	 */
	@Override
	public List<Creative> queryCreativeByAdidAndCreativeId(Integer creativeId) throws Exception{
		List<Object> params = new ArrayList<Object>();
		// Returns only creatives whose adid_id also appears in the student table; the creative id
		// is the sole bound value.
		append("select a.* from  creative a, student b where a.adid_id=b.adid_id and a.delete_flag=0 and creative_id=?");
		params.add(creativeId);
		return getList(sql(), params.toArray(), Creative.class);
	}
}
