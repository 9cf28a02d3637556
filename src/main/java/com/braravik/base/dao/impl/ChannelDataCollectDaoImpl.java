/*
 * Builds and runs aggregate SQL over student and communication_record for channel statistics.
 * Every query shares one filter builder, getSqlByCondtion, which appends optional and-clauses and
 * pushes the matching bind values into a list in the same order, so placeholders and parameters
 * stay aligned. queryStuIntentionLevelCollect wraps a student query joined to each student's
 * latest communication record and tallies intention levels. queryStudentActiveCollect runs two
 * separate counts, active and unconfirmed, and returns them together as a map.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.ChannelDataCollectDao;
import com.braravik.base.entity.Student;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.dao.BaseDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDataCollectDaoImpl extends BaseDao<Student> implements ChannelDataCollectDao{

	/**
	 * 查找学员意向等级的人数(学员意向等级：航标:0、无:1、鱼塘:2、鱼钩:3、鱼饵：4、收网:5、订单:6、100-没有意向等级的学员)
	 */
	@Override
	public Map<String,Object> queryStuIntentionLevelCollect(String beginTime,String endTime,String[] knowOrigins,String[] examYears,Integer province,Integer coilIn)throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		//where条件的sql语句
		String baseSql = getBaseSqlByWhere(beginTime,endTime,knowOrigins,examYears,province,params,coilIn);
		// Each sum counts rows whose latest intention level equals one value, and IFNULL turns a
		// missing level into '100' so it lands in level_other. count(s.intention_level) skips null
		// levels, so it leaves out the level_other rows.
		sb.append("select sum(if(IFNUll(s.intention_level,'100') ='0',1,0)) as level_0," + //level_0是为了匹配学员意向等级的枚举值，0代表航标意向
						  "sum(if(IFNUll(s.intention_level,'100') ='1',1,0)) as level_1,"  + //level_1是为了匹配学员意向等级的枚举值，1代表无意向
						  "sum(if(IFNUll(s.intention_level,'100') ='2',1,0)) as level_2,"  + //level_2是为了匹配学员意向等级的枚举值，2代表鱼塘意向
						  "sum(if(IFNUll(s.intention_level,'100') ='3',1,0)) as level_3,"  + //level_3是为了匹配学员意向等级的枚举值，3代表鱼钩意向
						  "sum(if(IFNUll(s.intention_level,'100') ='4',1,0)) as level_4,"  + //level_4是为了匹配学员意向等级的枚举值，4代表鱼饵意向
						  "sum(if(IFNUll(s.intention_level,'100') ='5',1,0)) as level_5,"  + //level_5是为了匹配学员意向等级的枚举值，5代表收网意向
						  "sum(if(IFNUll(s.intention_level,'100') ='6',1,0)) as level_6," +   //level_6是为了匹配学员意向等级的枚举值，6代表订单意向
						  "sum(if(IFNUll(s.intention_level,'100') ='7',1,0)) as level_7," +   //level_7对应意向等级7
						  "sum(if(IFNUll(s.intention_level,'100') ='100',1,0)) as level_other," +   //为空等于100代表其他
						  "sum(if(s.intention_status='6',1,0)) as status_6, " +    //status_6学员状态为：6代表已办卡
						  "count( s.intention_level ) as count from ( ");         

		sb.append(baseSql + " ) s");
		return this.getMap(sb.toString(),params.toArray());
	}
	
	
	private String getBaseSqlByWhere(String beginTime,String endTime, String[] knowOrigins,String[] examYears, Integer province, List<Object> params,Integer coilIn){
		StringBuffer sb = new StringBuffer();
		sb.append("select c.intention_level as intention_level,s.intention_status as intention_status,s.know_origin as know_origin from student s");
		// Subquery c keeps, per student_intention_id, the communication records whose end_time
		// equals that id's maximum end_time, i.e. the latest record; students with no record get a
		// null level through the left join.
		sb.append(" left join (select distinct a.student_intention_id as intention_id, a.intention_level as intention_level,a.intention_big_type as intention_big_type,a.end_time as end_time from communication_record a,(select student_intention_id as student_intention_id,max(end_time) as end_time from communication_record group by student_intention_id) b where a.student_intention_id =b.student_intention_id and a.end_time =b.end_time) c ");
		sb.append(" on s.student_intention_id =c.intention_id");
		// where 1=1 lets every optional filter start with ' and'.
		sb.append("  where 1=1");
		getSqlByCondtion(sb,beginTime, endTime, knowOrigins, examYears, province, params,coilIn);
		return sb.toString();
	}
	
	/** 
	* 通用
	* @param sb
	* @param beginTime
	* @param endTime
	* @param knowOrigins
	* @param examYears
	* @param province
	* @param params void
	**/ 
	private void getSqlByCondtion(StringBuffer sb ,String beginTime, String endTime, String[] knowOrigins,String[] examYears, Integer province, List<Object> params,Integer coilIn) {
		// 录入时间（开始时间）
        if (StringUtils.isNotEmpty(beginTime) && StringUtils.isNotEmpty(endTime)) {
            // Both dates must be present. Each is widened to a whole day, so a date D becomes the
            // range D 00:00:00 to D 23:59:59.
            sb.append(" and (s.create_time between ? and ?)");
            beginTime = beginTime+" 00:00:00";
            endTime = endTime + " 23:59:59";
            params.add(beginTime);
            params.add(endTime);
		}
		// 获取渠道（数组形式）
		if (null != knowOrigins && knowOrigins.length > 0) {
			String knowOrigin = "";
			// Builds one placeholder per element: three origins give '?,?,?' with the three values
			// added in array order.
			for (int i = 0; i < knowOrigins.length; i++) {
				if(i==0){
					knowOrigin="?";
				}else{
					knowOrigin=knowOrigin+",?";
					
				}
				params.add(knowOrigins[i]);
			}
			sb.append(" and s.know_origin in ("+knowOrigin+")");
		}
		// 考试年份（数组形式）
		if (null != examYears && examYears.length > 0) {
			String examYear = "";
			for (int i = 0; i < examYears.length; i++) {
				if(i==0){
					examYear="?";
				}else{
					examYear=examYear+",?";
					
				}
				params.add(examYears[i]);
			}
			sb.append(" and s.exam_year in ("+examYear+")");
		}
		// 省份
		if (null != province) {
			sb.append(" and s.province_id =? ");
			params.add(province);
		}
		if(null != coilIn){
			sb.append(" and s.coil_in =?");
			params.add(coilIn);
		}
	}


	/**
	 * 查找活跃学员人数和未确认学员人数
	 */
	@Override
	public Map<String, Object> queryStudentActiveCollect(String beginTime,
			String endTime, String[] knowOrigins,String[] examYears, Integer province,Integer  coilIn) throws Exception {
		StringBuffer activeSb = new StringBuffer();
		List<Object> activeParams = new ArrayList<Object>();
		getActiveSqlByWhere(activeSb,activeParams,beginTime,endTime,knowOrigins,examYears,province,coilIn);
		// Runs the count query with the bind values collected for it above.
		Object activeObj = getSingleValue(activeSb.toString(), activeParams.toArray());
		
		
		StringBuffer unConfirmSb = new StringBuffer();
		List<Object> unConfirmParams = new ArrayList<Object>();
		getUnConfirmSqlByWhere(unConfirmSb,unConfirmParams,beginTime,endTime,knowOrigins,examYears,province,coilIn);
		Object unConfirmObj = getSingleValue(unConfirmSb.toString(),unConfirmParams.toArray());
		
		Map<String,Object> map = new HashMap<String,Object>();
		// Both counts are parsed from the string form of the single value into Integers under the
		// keys active and unConfirm.
		map.put("active",Integer.parseInt(activeObj.toString()));
		map.put("unConfirm",Integer.parseInt(unConfirmObj.toString()));
		return map;
	}


	/** 
	* 查找未确认学员人数
	* @param beginTime
	* @param endTime
	* @param unConfirmParams
	* @param knowOrigins
	* @param examYears
	* @param province
	**/ 
	private void getUnConfirmSqlByWhere(StringBuffer unConfirmSb,
			List<Object> unConfirmParams, String beginTime, String endTime,
			String[] knowOrigins, String[] examYears, Integer province,Integer coilIn) {
		// The base filter is built twice because it appears twice in the final SQL; each call
		// appends its own copy of the bind values, matching the order of the two subqueries.
		String baseSql = getActiveBaseSql(unConfirmParams,beginTime,endTime,knowOrigins,examYears,province,coilIn);
		String baseSql2 = getActiveBaseSql(unConfirmParams,beginTime,endTime,knowOrigins,examYears,province,coilIn);
		getInActiveAndUnConfirmSql(baseSql,baseSql2,unConfirmSb);
		// k counts each student's level-0 records and p counts all of that student's records.
		// Requiring equal counts between 1 and 2 keeps students whose one or two records are all
		// level 0.
		unConfirmSb.append(" where k.student_intention_id=p.student_intention_id and k.mycount=p.mycount and k.mycount>0 and k.mycount<3");
	}
	
	private void getInActiveAndUnConfirmSql(String baseSql,String baseSql2,StringBuffer sb){
		sb.append("select count(1) from ( select a.student_intention_id, count(1) mycount from communication_record a,");
		sb.append("( "+baseSql+" ) b where a.student_intention_id=b.student_intention_id and intention_level=0  group by a.student_intention_id ) k,");
		sb.append("( select a.student_intention_id,count(1) mycount  from communication_record a, ("+baseSql2+") b where a.student_intention_id=b.student_intention_id  group by a.student_intention_id ) p");

		
	}
	


	/** 
	* 查找活跃学员的人数
	* @param beginTime
	* @param endTime
	* @param activeParams
	* @param knowOrigins
	* @param examYears
	* @param province
	**/ 
	private void getActiveSqlByWhere(StringBuffer activeSb,
			List<Object> activeParams, String beginTime, String endTime,
			String[] knowOrigins, String[] examYears, Integer province,Integer coilIn) {
		String baseSql = getActiveBaseSql(activeParams,beginTime,endTime,knowOrigins,examYears,province,coilIn);
		activeSb.append("select count(1) from ( select distinct b.student_intention_id from communication_record a ,");
		// A student is active when at least one communication record has level 1, 2 or 3, and
		// distinct counts each student once.
		activeSb.append("("+baseSql+") b where a.student_intention_id=b.student_intention_id and a.intention_level in (1,2,3) ) s");
	}
	
	/** 
	* 活跃学员和未确认学员的基础sql
	* @param beginTime
	* @param endTime
	* @param activeParams
	* @param knowOrigins
	* @param examYears
	* @param province
	* @return String
	**/ 
	private String getActiveBaseSql(List<Object> activeParams, String beginTime,
			String endTime, String[] knowOrigins, String[] examYears,
			Integer province,Integer coilIn) {
		StringBuffer sb = new StringBuffer();
		// Unlike getBaseSqlByWhere there is no join here, so the filters apply only to student
		// columns.
		sb.append("select s.student_intention_id  from student s where 1=1 ");
		getSqlByCondtion(sb, beginTime, endTime, knowOrigins, examYears, province, activeParams,coilIn);
		return sb.toString();
	}

}
