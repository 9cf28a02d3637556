/*
 * Builds an intention statistics report from students and the latest communication record of each
 * student intention. The three insert methods each run the same day-filtered query, tally the rows
 * by intention level and write one summary row into intention_statistics_report, differing only in
 * the count_type literal they store. The read side composes a grouped SELECT per channel kind
 * (registration channel, adid, coil_in) onto the builder inherited from BaseDao. Each part adds to
 * one shared params list, whose order must follow the placeholders, and the page query and the
 * count query reuse that composition.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.IntentionStatisticsReportDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.entity.IntentionStatisticsReport;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IntentionStatisticsReportImpl extends BaseDao<IntentionStatisticsReport> implements
		IntentionStatisticsReportDao {
	@SuppressWarnings("unused")
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	/**
	 * Runs the three snapshot inserts for one fixed day string, in adid, TP023, TP016 order; each
	 * one queries the student data again and writes its own row.
	 */
	public static void main(String[] args) throws Exception{
		IntentionStatisticsReportImpl isri=new IntentionStatisticsReportImpl();
		String time="2014-10-28";
		isri.insertIntoAdid(time);
		isri.insertIntoColin(time);
		isri.insertOrigin(time);
		
	}
	/**
	 * ADID添加数据
	 */
	public void insertIntoAdid(String time) throws Exception{
		// Reads the students created on the day given as time and writes one summary row tagged
		// 'adid'.
		String sql=getSelectRegistSql();
		Object[] parms={time};
		List<Map<String,Object>> maps=getMaps(sql, parms);
		// These three ids end up holding the last non-empty value seen across all rows, not one
		// value per group; they stay null when no row has a value or the query returns nothing.
		String adid_id=null;
		String coli_id=null;
		String origin_id=null;
		// new_person is the number of returned rows, one per student joined to its latest record;
		// an empty result inserts a row of zero counts.
		int newPerson=maps.size();
		int notConnect=0;
		int sandNumber=0;
		int intentionNumber=0;
		int lowIintention=0;
		int notIntention=0;
		int denyRelation=0;
		int invalidData=0;
		int disputeData=0;
		int alreadyApply=0;
		for (int i=0;i<maps.size();i++){
			Map<String,Object> map=maps.get(i);
			//adid
			if(StringUtils.isNotEmpty(map.get("adidId"))){
				adid_id=map.get("adidId").toString();
			}
			//平台 id
			if(StringUtils.isNotEmpty( map.get("coilIn"))){
				coli_id=map.get("coilIn").toString();
			}
			//了解来源
			if(StringUtils.isNotEmpty(map.get("knowOrigin"))){
				origin_id=map.get("knowOrigin").toString();
			}
			//根据意向取数
			int intentionLevel= (int) map.get("intentionLevel");
			// Levels 0 to 7 each have their own counter and any other value falls to alreadyApply.
			// Example: levels 0, 1, 1, 9 give notConnect 1, intentionNumber 2, alreadyApply 1 and
			// newPerson 4.
			if(intentionLevel==0){
				notConnect++;//未接.
			}else if(intentionLevel==1){
				intentionNumber++;//高意向
			}else if(intentionLevel==2){
				lowIintention++;//低意向
			}else if(intentionLevel==3){
				notIntention++;//无意向
			}else if(intentionLevel==4){
				sandNumber++;//沙坑
			}else if(intentionLevel==5){
				denyRelation++;//拒绝
			}else if(intentionLevel==6){
				invalidData++;
			}else if(intentionLevel==7){
				disputeData++;
			}else {
				alreadyApply++;
			}
		}
		StringBuffer sqlInsert=new StringBuffer();
		sqlInsert.append(" insert into intention_statistics_report ");
		sqlInsert.append(" (count_type,adid_id,coil_in,know_origin_id,new_person,not_connect,sand_number, ");
		sqlInsert.append(" intention_number,low_intention,not_intention,deny_relation,invalid_data,dispute_data,already_apply,add_time) ");
		sqlInsert.append(" values ('adid',?,?,?,?,?,?,?,?,?,?,?,?,?,now() ) ");
		// The array order must match the column list, where sand_number (level 4) sits before
		// intention_number (level 1); count_type is a literal in VALUES, so 13 values fill 13
		// placeholders.
		Object[] Insertparms={adid_id,coli_id,origin_id,newPerson,notConnect,sandNumber,intentionNumber,lowIintention,notIntention,denyRelation,invalidData,disputeData,alreadyApply};
		// The insert runs through a newly created PublicDaoImpl rather than through this DAO's own
		// builder.
		PublicDao dao=new PublicDaoImpl();
		dao.execute(sqlInsert.toString(), Insertparms);
	}
	
	/**
	 * 平台ID添加数据
	 */
	public void insertIntoColin(String time) throws Exception{
		// Same query, tallies and insert as insertIntoAdid; only the stored count_type differs,
		// here 'TP023'.
		String sql=getSelectRegistSql();
		Object[] parms={time};
		List<Map<String,Object>> maps=getMaps(sql, parms);
		String adid_id=null;
		String coli_id=null;
		String origin_id=null;
		int newPerson=maps.size();
		int notConnect=0;
		int sandNumber=0;
		int intentionNumber=0;
		int lowIintention=0;
		int notIntention=0;
		int denyRelation=0;
		int invalidData=0;
		int disputeData=0;
		int alreadyApply=0;
		for (int i=0;i<maps.size();i++){
			Map<String,Object> map=maps.get(i);
			//adid
			if(StringUtils.isNotEmpty(map.get("adidId"))){
				adid_id=map.get("adidId").toString();
			}
			//平台 id
			if(StringUtils.isNotEmpty( map.get("coilIn"))){
				coli_id=map.get("coilIn").toString();
			}
			//了解来源
			if(StringUtils.isNotEmpty(map.get("knowOrigin"))){
				origin_id=map.get("knowOrigin").toString();
			}
			//根据意向取数
			int intentionLevel= (int) map.get("intentionLevel");
			if(intentionLevel==0){
				notConnect++;//未接.
			}else if(intentionLevel==1){
				intentionNumber++;//高意向
			}else if(intentionLevel==2){
				lowIintention++;//低意向
			}else if(intentionLevel==3){
				notIntention++;//无意向
			}else if(intentionLevel==4){
				sandNumber++;//沙坑
			}else if(intentionLevel==5){
				denyRelation++;//拒绝
			}else if(intentionLevel==6){
				invalidData++;
			}else if(intentionLevel==7){
				disputeData++;
			}else {
				alreadyApply++;
			}
		}
		StringBuffer sqlInsert=new StringBuffer();
		sqlInsert.append(" insert into intention_statistics_report ");
		sqlInsert.append(" (count_type,adid_id,coil_in,know_origin_id,new_person,not_connect,sand_number, ");
		sqlInsert.append(" intention_number,low_intention,not_intention,deny_relation,invalid_data,dispute_data,already_apply,add_time) ");
		sqlInsert.append(" values ('TP023',?,?,?,?,?,?,?,?,?,?,?,?,?,now() ) ");
		Object[] Insertparms={adid_id,coli_id,origin_id,newPerson,notConnect,sandNumber,intentionNumber,lowIintention,notIntention,denyRelation,invalidData,disputeData,alreadyApply};
		PublicDao dao=new PublicDaoImpl();
		dao.execute(sqlInsert.toString(), Insertparms);
	}

	/**
	 * 渠道添加数据
	 */
	public void insertOrigin(String time) throws Exception{
		// Same as insertIntoAdid apart from count_type 'TP016'; the three methods share no code,
		// so a change to the counting must be made in each of them.
		String sql=getSelectRegistSql();
		Object[] parms={time};
		List<Map<String,Object>> maps=getMaps(sql, parms);
		String adid_id=null;
		String coli_id=null;
		String origin_id=null;
		int newPerson=maps.size();
		int notConnect=0;
		int sandNumber=0;
		int intentionNumber=0;
		int lowIintention=0;
		int notIntention=0;
		int denyRelation=0;
		int invalidData=0;
		int disputeData=0;
		int alreadyApply=0;
		for (int i=0;i<maps.size();i++){
			Map<String,Object> map=maps.get(i);
			//adid
			if(StringUtils.isNotEmpty(map.get("adidId"))){
				adid_id=map.get("adidId").toString();
			}
			//平台 id
			if(StringUtils.isNotEmpty( map.get("coilIn"))){
				coli_id=map.get("coilIn").toString();
			}
			//了解来源
			if(StringUtils.isNotEmpty(map.get("knowOrigin"))){
				origin_id=map.get("knowOrigin").toString();
			}
			//根据意向取数
			int intentionLevel= (int) map.get("intentionLevel");
			if(intentionLevel==0){
				notConnect++;//未接.
			}else if(intentionLevel==1){
				intentionNumber++;//高意向
			}else if(intentionLevel==2){
				lowIintention++;//低意向
			}else if(intentionLevel==3){
				notIntention++;//无意向
			}else if(intentionLevel==4){
				sandNumber++;//沙坑
			}else if(intentionLevel==5){
				denyRelation++;//拒绝
			}else if(intentionLevel==6){
				invalidData++;
			}else if(intentionLevel==7){
				disputeData++;
			}else {
				alreadyApply++;
			}
		}
		StringBuffer sqlInsert=new StringBuffer();
		sqlInsert.append(" insert into intention_statistics_report ");
		sqlInsert.append(" (count_type,adid_id,coil_in,know_origin_id,new_person,not_connect,sand_number, ");
		sqlInsert.append(" intention_number,low_intention,not_intention,deny_relation,invalid_data,dispute_data,already_apply,add_time) ");
		sqlInsert.append(" values ('TP016',?,?,?,?,?,?,?,?,?,?,?,?,?,now() ) ");
		Object[] Insertparms={adid_id,coli_id,origin_id,newPerson,notConnect,sandNumber,intentionNumber,lowIintention,notIntention,denyRelation,invalidData,disputeData,alreadyApply};
		PublicDao dao=new PublicDaoImpl();
		dao.execute(sqlInsert.toString(), Insertparms);
	}
	
	/**
	 * Builds the day query on the inherited builder and returns it with one placeholder for the
	 * day string.
	 */
	private String getSelectRegistSql(){
		select(" s.coil_in coilIn,s.adid_Id adidId,s.know_origin knowOrigin,c.intention_level intentionLevel,s.student_intention_id studentIntentionId ");
		from(" student s ");
		append(" join communication_record c on s.student_intention_id = c.student_intention_id ");
		// The correlated subquery keeps only the record with the largest communication_record_id
		// for that student intention, so each student yields one row carrying its latest intention
		// level.
		append(" and c.communication_record_id = (select max(communication_record_id) ");
		append(" from communication_record where student_intention_id = s.student_intention_id) ");
		// create_time is formatted to yyyy-MM-dd before the comparison, so the bound day string
		// must use exactly that form to match.
		append(" where DATE_FORMAT(create_time,'%Y-%m-%d') = ?  ");
		return sql();
	}
	@Override
	public List<Map<String, Object>> getReportDataByAllProperties(
			PageResult<Map<String, Object>> pageResult, String quDaoType,
			String quDaoCode, String startTime, String endTime)
			throws SQLException {
		List<Object> params=new ArrayList<Object>();
		// Composes the per-channel SQL and fills params as a side effect, so params is complete
		// before toArray is called below.
		append(getReportDataByAllPropertiesSql(params,quDaoType,quDaoCode,startTime,endTime));
		// sqlPagination receives pageNo and pageSize from pageResult and returns the statement
		// that getMaps runs with the collected params.
		String sql=sqlPagination(pageResult.getPageNo(), pageResult.getPageSize());
		List<Map<String,Object>> list=getMaps(sql, params.toArray());
		return list;
	}


	/*
	 * 分页查询，查询总数
	 */
	@Override
	public int getReportDataByAllPropertiesCount(String QuDaoType, String QuDaoCode, String startTime, String endTime)throws Exception 
	{
		// Builds the same composition as the page query so the count agrees with it. The single
		// value is converted through toString, so any numeric type the driver returns parses, but
		// a null result throws NullPointerException.
		List<Object> params = new ArrayList<Object>();
		append(getReportDataByAllPropertiesSql(params,QuDaoType, QuDaoCode, startTime, endTime));
	    int re=Integer.valueOf(getSingleValue(sqlCount(),params.toArray()).toString());
	    return re;
	}
	
	private String getReportDataByAllPropertiesSql(List<Object> params,String quDaoType,
			String QuDaoCode, String startTime, String endTime){
		// Chooses the subqueries by quDaoType: TP016 is the registration channel, adid the raw
		// adid, TP023 coil_in, and any other value gets the UNION of all three; a null quDaoType
		// throws NullPointerException here.
		if(quDaoType.equals("TP016")){
			append(getSelectChannelSql(params, quDaoType, QuDaoCode, startTime, endTime));
		}else if (quDaoType.equals("adid")) {
			append(getSelectAdidSql(params, quDaoType, QuDaoCode, startTime, endTime));
		}else if (quDaoType.equals("TP023")) {
			append(getSelectCoilInSql(params, quDaoType, QuDaoCode, startTime, endTime));
		}else {
			// In the UNION case params receive three sets in channel, adid, coil-in order.
			// Example: start S and end E with no code give six values, S 00:00:00 and E 23:59:59
			// repeated three times. UNION, not UNION ALL, drops identical rows across the parts.
			append(getSelectChannelSql(params, quDaoType, QuDaoCode, startTime, endTime));
			append(" UNION ");
			append(getSelectAdidSql(params, quDaoType, QuDaoCode, startTime, endTime));
			append(" UNION ");
			append(getSelectCoilInSql(params, quDaoType, QuDaoCode, startTime, endTime));
		}
		 
	    return sql();
        
	}
	
	
	/**
	 * Groups the latest record of each student intention by stu.reg_channel, labelled with its
	 * ddic value of type TP016. apply counts joined account_son rows, total counts records, and
	 * each sum counts one intention level, compared as the strings '0' to '7'.
	 */
	private String getSelectChannelSql(List<Object> params, String quDaoType,String QuDaoCode,String startTime,String endTime){
		append(" select d.value channel,count(u.account_son_id)apply,count(c.student_intention_id)total,sum(if(c.intention_level='0',1,0))not_connect,sum(if(c.intention_level='1',1,0))high,sum(if(c.intention_level='2',1,0))low,");       
	    append(" sum(if(c.intention_level='3',1,0))no_intention,sum(if(c.intention_level='4',1,0))sand,sum(if(c.intention_level='5',1,0))refuse,sum(if(c.intention_level='6',1,0))invalid,sum(if(c.intention_level='7',1,0))dispute");                            
	    append(" from (select cr.* from communication_record cr"); 
	    // The derived table c keeps, for every student_intention_id, only the record with the
	    // maximum communication_record_id.
	    append(" inner join (select max(communication_record_id)communication_record_id from communication_record group by student_intention_id) t on t.communication_record_id=cr.communication_record_id");
	    append(" ) c");
	    append(" left join student stu on stu.student_intention_id = c.student_intention_id");
	    append(" left join ddic d on d.code = stu.reg_channel and d.type = 'TP016'");
	    // Left joins keep records that have no student account; count(u.account_son_id) skips
	    // those nulls, so apply can be lower than total.
	    append(" left join account_son u on u.account_id=stu.student_id ");
	    append(" where stu.reg_channel is not null");
	    // Each filter appends its placeholder and its param together, which keeps params aligned
	    // with the SQL. The day bounds are widened to whole days and are inclusive on both ends.
	    if(StringUtils.isNotEmpty(startTime)){
	    	append(" and c.start_time >= ?");
	    	params.add(startTime+" 00:00:00");
	    }
	    if(StringUtils.isNotEmpty(endTime)){
	    	append(" and c.start_time <= ?");
	    	params.add(endTime+" 23:59:59");
	    }
	    if(StringUtils.isNotEmpty(QuDaoCode)){
	    	append(" and  stu.reg_channel = ?");
	    	params.add(QuDaoCode);
	    }
	    append(" group by stu.reg_channel");
		return sql();
	}
	/**
	 * Same report grouped by the raw stu.adid_Id with no ddic lookup, so the channel column holds
	 * the adid itself.
	 */
	private String getSelectAdidSql(List<Object> params, String quDaoType,String QuDaoCode,String startTime,String endTime){
		append(" select stu.adid_Id channel,count(u.account_son_id)apply,count(c.student_intention_id)total,sum(if(c.intention_level='0',1,0))not_connect,sum(if(c.intention_level='1',1,0))high,sum(if(c.intention_level='2',1,0))low,");       
	    append(" sum(if(c.intention_level='3',1,0))no_intention,sum(if(c.intention_level='4',1,0))sand,sum(if(c.intention_level='5',1,0))refuse,sum(if(c.intention_level='6',1,0))invalid,sum(if(c.intention_level='7',1,0))dispute");                            
	    append(" from (select cr.* from communication_record cr"); 
	    append(" inner join (select max(communication_record_id)communication_record_id from communication_record group by student_intention_id) t on t.communication_record_id=cr.communication_record_id");
	    append(" ) c");
	    append(" left join student stu on stu.student_intention_id = c.student_intention_id");
	    append(" left join account_son u on u.account_id=stu.student_id ");
	    append(" where stu.adid_Id is not null");
	    if(StringUtils.isNotEmpty(startTime)){
	    	append(" and c.start_time >= ?");
	    	params.add(startTime+" 00:00:00");
	    }
	    if(StringUtils.isNotEmpty(endTime)){
	    	append(" and c.start_time <= ?");
	    	params.add(endTime+" 23:59:59");
	    }
	    if(StringUtils.isNotEmpty(QuDaoCode)){
	    	// Unlike the other two kinds, the code filter here is a substring match: a code of 12
	    	// matches any adid containing 12.
	    	append(" and  stu.adid_Id like ?");
	    	params.add("%"+QuDaoCode+"%");
	    }
	    append(" group by stu.adid_Id");
		return sql();
	}
	
	/**
	 * Same report grouped by stu.coil_in and labelled from ddic type TP023; its code filter is an
	 * exact match.
	 */
	private String getSelectCoilInSql(List<Object> params, String quDaoType,String QuDaoCode,String startTime,String endTime){
		append(" select d.value channel,count(u.account_son_id)apply,count(c.student_intention_id)total,sum(if(c.intention_level='0',1,0))not_connect,sum(if(c.intention_level='1',1,0))high,sum(if(c.intention_level='2',1,0))low,");       
	    append(" sum(if(c.intention_level='3',1,0))no_intention,sum(if(c.intention_level='4',1,0))sand,sum(if(c.intention_level='5',1,0))refuse,sum(if(c.intention_level='6',1,0))invalid,sum(if(c.intention_level='7',1,0))dispute");                            
	    append(" from (select cr.* from communication_record cr"); 
	    append(" inner join (select max(communication_record_id)communication_record_id from communication_record group by student_intention_id) t on t.communication_record_id=cr.communication_record_id");
	    append(" ) c");
	    append(" left join student stu on stu.student_intention_id = c.student_intention_id");
	    append(" left join ddic d on d.code = stu.coil_in and d.type = 'TP023'");
	    append(" left join account_son u on u.account_id=stu.student_id ");
	    append(" where stu.coil_in is not null");
	    if(StringUtils.isNotEmpty(startTime)){
	    	append(" and c.start_time >= ?");
	    	params.add(startTime+" 00:00:00");
	    }
	    if(StringUtils.isNotEmpty(endTime)){
	    	append(" and c.start_time <= ?");
	    	params.add(endTime+" 23:59:59");
	    }
	    if(StringUtils.isNotEmpty(QuDaoCode)){
	    	append(" and  stu.coil_in = ?");
	    	params.add(QuDaoCode);
	    }
	    append(" group by stu.coil_in");
		return sql();
	}
}
