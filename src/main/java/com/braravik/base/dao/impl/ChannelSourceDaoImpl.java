/*
 * Lists, pages and counts student rows for a channel-source screen. The select and count headers
 * share the same joins: each student's latest communication record, the consultant from user_info
 * and the adid row. getSqlBySpliceCondition then adds filters from a condition map, binding each
 * value in the order of its placeholder. pagingQueryData appends a limit clause last.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.ChannelSourceDao;
import com.braravik.base.entity.Student;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 
* 渠道来源dao实现
*
*/
public class ChannelSourceDaoImpl extends BaseDao<Student> implements ChannelSourceDao {

	@Override
	public List<Map<String,Object>> pagingQueryData(Map<String, Object> queryCondition, int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// The order matters: select and joins first, then where and order by, then limit, which
		// must follow order by in the SQL.
		getMainQuerySql(sb);
		getSqlBySpliceCondition(sb,queryCondition,params);
		getPagingSql(sb,pageNo,pageSize);
		return getMaps(sb.toString(),params.toArray());
	}

	
	/** 
	* 拼接分页sql
	* @param sb
	* @param pageNo
	* @param pageSize void
	**/ 
	private void getPagingSql(StringBuffer sb,int pageNo,int pageSize) {
		sb.append(" limit ");
		// Page numbers start at 1 and 0 is treated like page 1; pageNo 3 with pageSize 20 gives
		// 'limit 40,20'.
		if(pageNo==0){
			sb.append(0);
		}else{
			sb.append((pageNo-1)*pageSize);
		}
		sb.append(",");
		sb.append(pageSize);
	}

	/** 
	* 拼接主查询sql
	**/ 
	private void getMainQuerySql(StringBuffer sb) {
		sb.append("select s.student_intention_id as intention_id,s.name as name,s.sex as sex,s.phone as phone,s.coil_in as coil_in,c.intention_level as intention_level,s.intention_status as intention_status,u.name as consultant_name,c.intention_big_type as intention_big_type,a.adid_no as adid_id,s.know_origin as know_origin");
		sb.append(" from student s left join");
		sb.append(" (select distinct a.student_intention_id as intention_id,");
		sb.append(" a.intention_level as intention_level,a.intention_big_type as intention_big_type,a.end_time as end_time");
		sb.append(" from communication_record a,(select student_intention_id as student_intention_id,max(end_time) as end_time from communication_record group by student_intention_id) b ");
		sb.append(" where a.student_intention_id =b.student_intention_id and a.end_time =b.end_time) c ");
		sb.append(" on s.student_intention_id =c.intention_id");
		sb.append(" left join user_info u on s.by_course_consultant =u.user_id");
		sb.append(" left join adid a on s.adid_id =a.adid_id");
	}

	/** 
	* 拼接分页之前的where条件
	* @param sb
	* @param queryCondition
	* @param params
	 * @throws SQLException 
	**/ 
	private void getSqlBySpliceCondition(StringBuffer sb,
			Map<String, Object> queryCondition, List<Object> params) throws SQLException {
		sb.append(" where 1=1");
		// With a null map only 'where 1=1' is written and no order by is added.
		if(queryCondition != null ){
			//录入时间
			if(queryCondition.get("startTime") != null && queryCondition.get("endTime") != null){
				sb.append(" and (s.create_time between ? and ?)");
				String startTime = queryCondition.get("startTime")+" 00:00:00";
				String endTime = queryCondition.get("endTime")+" 23:59:59";
				params.add(startTime);
				params.add(endTime);
			}
			//获取类型
			if(queryCondition.get("coilin") != null){
				sb.append(" and s.coil_in =?");
				// These casts expect Integer values in the map; any other type throws
				// ClassCastException.
				params.add((Integer)queryCondition.get("coilin"));
			}
			//意向等级
			if(queryCondition.get("intentionLevel") != null){
				sb.append(" and c.intention_level =?");
				params.add((Integer)queryCondition.get("intentionLevel"));
			}
			//学员状态
			if(queryCondition.get("intentionStatus") != null){
				sb.append(" and s.intention_status =?");
				params.add((Integer)queryCondition.get("intentionStatus"));
			}
			//意向大类型
			if(queryCondition.get("intentionBigType") != null){
				sb.append(" and c.intention_big_type =?");
				params.add((Integer)queryCondition.get("intentionBigType"));
			}
			//ADID
			if(queryCondition.get("adid") != null){
				// The adid number is first resolved to adid_id with a separate query; if no row
				// matches, no adid filter is added at all.
				String querySql = "select adid_id from adid where adid_no=?";
				Object obj = getSingleValue(querySql, new Object[]{(String)queryCondition.get("adid")});
				if(obj != null){
					sb.append(" and s.adid_id=?");
					params.add((Integer)obj);
				}
			}
			//渠道来源（逗号分隔，逐个绑定参数）
			if(queryCondition.get("channelValue") != null){
				String channelValue = (String)queryCondition.get("channelValue");
				String channelPlaceholders = "";
				// Splits on commas and trims each part, so 'a, b' gives '?,?' with params 'a' and
				// 'b'.
				for (String value : channelValue.split(",")) {
					channelPlaceholders = channelPlaceholders.isEmpty() ? "?" : channelPlaceholders + ",?";
					params.add(value.trim());
				}
				sb.append(" and s.know_origin in ( "+channelPlaceholders+")");
			}
			// selectRow works like channelValue but restricts the rows to the chosen
			// student_intention_id values.
			if(queryCondition.get("selectRow") != null){
				String selectRow = (String)queryCondition.get("selectRow");
				String rowPlaceholders = "";
				for (String value : selectRow.split(",")) {
					rowPlaceholders = rowPlaceholders.isEmpty() ? "?" : rowPlaceholders + ",?";
					params.add(value.trim());
				}
				sb.append(" and s.student_intention_id in ( "+rowPlaceholders+")");
			}
			// order by is written inside this method, so the count query receives it too.
			sb.append(" order by s.create_time desc");
		}
	}

	/** 
	* 按条件查询数据总数
	* @param queryCondition
	* @return int
	 * @throws Exception 
	**/ 
	@Override
	public int queryCountByCondition(Map<String, Object> queryCondition) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// Repeats the joins of getMainQuerySql so that filters on c.intention_level and
		// c.intention_big_type resolve the same way in the count.
		sb.append("select count(1)");
		sb.append(" from student s left join");
		sb.append(" (select distinct a.student_intention_id as intention_id,");
		sb.append(" a.intention_level as intention_level,a.intention_big_type as intention_big_type,a.end_time as end_time");
		sb.append(" from communication_record a,(select student_intention_id as student_intention_id,max(end_time) as end_time from communication_record group by student_intention_id) b ");
		sb.append(" where a.student_intention_id =b.student_intention_id and a.end_time =b.end_time) c ");
		sb.append(" on s.student_intention_id =c.intention_id");
		sb.append(" left join user_info u on s.by_course_consultant =u.user_id");
		sb.append(" left join adid a on s.adid_id =a.adid_id");
		getSqlBySpliceCondition(sb, queryCondition, params);
		Object object = getSingleValue(sb.toString(),params.toArray());
		// The count is read as a single value and parsed from its string form.
		return Integer.parseInt(object.toString());
	}

	@Override
	public List<Map<String, Object>> queryDataByCondition(Map<String, Object> queryCondition) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		//获取主查询sql
		getMainQuerySql(sb);
		//获取条件sql
		getSqlBySpliceCondition(sb,queryCondition,params);
		// The same query as pagingQueryData without the limit, so all matching rows are returned.
		return getMaps(sb.toString(),params.toArray());
	}
	
	
}
