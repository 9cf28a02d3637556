/*
 * Builds the new-user transaction report: it reads daily figures from the student, user_info, plan
 * and consume tables and writes summary rows into count_new_user_transaction, and it also pages
 * and counts a live report grouped by source. Each addReportCountFor... method runs five queries
 * for one source kind (adid, TP016 channel or TP023 coil_in): registrations, registration trades,
 * consultations, consultation trades and money. It then merges their rows by day plus source code
 * into eight-slot arrays, turns gaps into zero, derives the total trade count and batch-inserts
 * the result. All SQL is written into the builder inherited from BaseDao (select, from, append,
 * and, leftJoin) and read back with sql(), so the order of those calls decides the final text.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.CountNewUserTransactionDao;
import com.braravik.base.entity.CountNewUserTransaction;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.dao.BaseDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Binds the inherited BaseDao helpers to CountNewUserTransaction; the public methods come from the
 * interface, and every other method here is a private SQL builder.
 */
public class CountNewUserTransactionDaoImpl extends BaseDao<CountNewUserTransaction> implements CountNewUserTransactionDao{


	/**
	 * Returns one page of the live report: the filter SQL is appended to the builder, the page
	 * number and size from pageResult go to sqlPagination, and the rows come back as maps keyed by
	 * column name.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map<String, Object>> getReportDataByAllProperties(PageResult<Map<String, Object>> pageResult,String QuDaoType,String QuDaoCode,String startTime,String endTime) throws Exception {
		append(getReportDataByAllPropertiesSql(QuDaoType, QuDaoCode, startTime, endTime));
		Object[] obj = {QuDaoCode,startTime,endTime,QuDaoType};
		List<Map<String, Object>> list = getMaps(sqlPagination(pageResult.getPageNo(), pageResult.getPageSize()));
		return list;
	}
	
	/**
	 * Uses the same filter SQL as the paged query, wrapped by sqlCount, so the total matches the
	 * rows being paged; the single value is parsed from its string form, so any integer type the
	 * driver returns becomes an int.
	 */
	@Override
	public int getReportDataByAllPropertiesCount(String QuDaoType,String QuDaoCode,String startTime,String endTime) throws Exception {
		append(getReportDataByAllPropertiesSql(QuDaoType, QuDaoCode, startTime, endTime));
		Object object = getSingleValue(sqlCount());
		int re = Integer.valueOf(object.toString());
		return re;
	}
	/**
	 * Gathers today's report rows for every adid and day from five queries, merges them by key and
	 * inserts them in one batch with count_type 'adid'.
	 */
	@Override
	public void addReportCountForADID() throws Exception {

		// Each query below yields rows of [source code, figure, day as yyyy-MM-dd]; which list a
		// row came from decides the slot its figure fills.
		List<Object[]> registList=new ArrayList<Object[]>();
		registList=getList(getSelectRegistADIDCountWithouLastTimeSql());
		
		List<Object[]> registTradeList=new ArrayList<Object[]>();
		registTradeList=getList(getSelectRegistTradeADIDCountSql());
		
		List<Object[]> cultList=new ArrayList<Object[]>();
		cultList=getList(getSelectConsultADIDCountSql());
		
		List<Object[]> cultTradeList=new ArrayList<Object[]>();
		cultTradeList=getList(getSelectConsultTradeADIDCountSql());
		
		List<Object[]> money=new ArrayList<Object[]>();
		money=getList(getSelectADIDMoneySql());
		
		// The eight placeholders take the merged array in order: 0 adid, 1 new registrations, 2
		// registration trades, 3 new consultations, 4 consultation trades, 5 total trades, 6
		// money, 7 day.
		String sql="insert into count_new_user_transaction (count_type,adid_id,new_reg_num,reg_transaction_num,new_advisory_num,advisory_transaction_num,transaction_num,transaction_money,add_time) values ('adid',?,?,?,?,?,?,?,?)";
		// 以"日期+adid"为键合并各项统计
		Map<String,Object[]> pMap=new HashMap<String, Object[]>();
		// Registration rows seed the map. The key joins day and code with no separator, so day D
		// and code A1 give DA1. A later row with the same key replaces the earlier one.
		for(int i=0;i<registList.size();i++){
			Object[] tmp=registList.get(i);
			// Slots 2 to 6 stay null here; the pass after the merge turns every null into 0.
			Object[] inObject={tmp[0],tmp[1],null,null,null,null,null,tmp[2]};
			pMap.put(tmp[2]+""+tmp[0], inObject);
		}
		// A key first seen in a later list gets a fresh array whose earlier count slots are 0 and
		// whose own slot is set from this row; slot 7 takes the day from this row.
		for(int i=0;i<registTradeList.size();i++){
			Object[] tmp=registTradeList.get(i);
			String key=tmp[2]+""+tmp[0];
			Object[] inObject=pMap.get(key);
			if(inObject==null){
				inObject=new Object[]{tmp[0],0,null,null,null,null,null,tmp[2]};
			}
			inObject[2]=tmp[1];
			pMap.put(key, inObject);
		}
		
		// Consultation counts go to slot 3, and a fresh array here has slots 1 and 2 at 0.
		for(int i=0;i<cultList.size();i++){
			Object[] tmp=cultList.get(i);
			String key=tmp[2]+""+tmp[0];
			Object[] inObject=pMap.get(key);
			if(inObject==null){
				inObject=new Object[]{tmp[0],0,0,null,null,null,null,tmp[2]};
			}
			inObject[3]=tmp[1];
			pMap.put(key, inObject);
		}
		// Consultation trade counts go to slot 4.
		for(int i=0;i<cultTradeList.size();i++){
			Object[] tmp=cultTradeList.get(i);
			String key=tmp[2]+""+tmp[0];
			Object[] inObject=pMap.get(key);
			if(inObject==null){
				inObject=new Object[]{tmp[0],0,0,0,null,null,null,tmp[2]};
			}
			inObject[4]=tmp[1];
			pMap.put(key, inObject);
		}
		
		// Money rows fill slot 6; slot 5 stays null until the total is computed below.
		for(int i=0;i<money.size();i++){
			Object[] tmp=money.get(i);
			String key=tmp[2]+""+tmp[0];
			Object[] inObject=pMap.get(key);
			if(inObject==null){
				inObject=new Object[]{tmp[0],0,0,0,0,null,null,tmp[2]};
			}
			inObject[6]=tmp[1];
			pMap.put(key, inObject);
		}
		
		List<Object[]> inList=new ArrayList<Object[]>();
		// Values come out in HashMap order, so the batch rows have no fixed order.
		Iterator<Object[]> tmpArrayIterator=pMap.values().iterator();
		while(tmpArrayIterator.hasNext()){
			Object[] objArray=tmpArrayIterator.next();
			// Any slot never filled for a key, including a null SUM from the money query, becomes
			// 0, so the parse below and the insert never see null.
			for(int i=0;i<objArray.length;i++){
				if(objArray[i]==null){
					objArray[i]=0;
				}
			}
			inList.add(objArray);
		}
		
		// Slot 5 is registration trades (slot 2) plus consultation trades (slot 4); for example, 3
		// and 2 give 5. Going through toString lets integer counts of any width parse.
		for(int i=0;i<inList.size();i++){
			Object[] temp=inList.get(i);
			Integer registNum=Integer.parseInt(temp[2].toString());
			Integer consultNum=Integer.parseInt(temp[4].toString());
			Integer totalNum=registNum+consultNum;
			inList.get(i)[5]=totalNum;
		}
		
		// All merged rows go in one batch; the list is empty when none of the five queries
		// returned rows.
		executeBatch(sql, inList);
		
	}

	/**
	 * Runs the same merge as the adid version for know_origin rows and writes them with count_type
	 * 'TP016'; the slot meanings are those listed for the adid insert.
	 */
	@Override
	public void addReportCountForChannel() throws Exception {
		
		List<Object[]> registList=new ArrayList<Object[]>();
		registList=getList(getSelectRegistChannelCountSql());
		
		List<Object[]> rregistTradeList=new ArrayList<Object[]>();
		rregistTradeList=getList(getSelectRegistTradeChannelCountSql());
		
		List<Object[]> cultList=new ArrayList<Object[]>();
		cultList=getList(getSelectConsultChannelCountSql());
		
		List<Object[]> cultTradeList=new ArrayList<Object[]>();
		cultTradeList=getList(getSelectConsultTradeChannelCountSql());
		
		List<Object[]> money=new ArrayList<Object[]>();
		money=getList(getSelectChannelMoneySql());
		
		// Slot 0 fills the channel column; the remaining slots keep the adid layout.
		String sql="insert into count_new_user_transaction (count_type,channel,new_reg_num,reg_transaction_num,new_advisory_num,advisory_transaction_num,transaction_num,transaction_money,add_time) values ('TP016',?,?,?,?,?,?,?,?)";
		Map<String,Object[]> pMap=new HashMap<String, Object[]>();
		// Registration rows seed the map under day plus know_origin, and a later duplicate key
		// overwrites.
		for(int i=0;i<registList.size();i++){
			Object[] tmp=registList.get(i);
			Object[] inObject={tmp[0],tmp[1],null,null,null,null,null,tmp[2]};
			pMap.put(tmp[2]+""+tmp[0], inObject);
		}

		for(int i=0;i<rregistTradeList.size();i++){
			Object[] tmp=rregistTradeList.get(i);
			String key=tmp[2]+""+tmp[0];
			Object[] inObject=pMap.get(key);
			if(inObject==null){
				inObject=new Object[]{tmp[0],0,null,null,null,null,null,tmp[2]};
			}
			inObject[2]=tmp[1];
			pMap.put(key, inObject);
		}

		for(int i=0;i<cultList.size();i++){
			Object[] tmp=cultList.get(i);
			String key=tmp[2]+""+tmp[0];
			Object[] inObject=pMap.get(key);
			if(inObject==null){
				inObject=new Object[]{tmp[0],0,0,null,null,null,null,tmp[2]};
			}
			inObject[3]=tmp[1];
			pMap.put(key, inObject);
		}
		for(int i=0;i<cultTradeList.size();i++){
			Object[] tmp=cultTradeList.get(i);
			String key=tmp[2]+""+tmp[0];
			Object[] inObject=pMap.get(key);
			if(inObject==null){
				inObject=new Object[]{tmp[0],0,0,0,null,null,null,tmp[2]};
			}
			inObject[4]=tmp[1];
			pMap.put(key, inObject);
		}

		for(int i=0;i<money.size();i++){
			Object[] tmp=money.get(i);
			String key=tmp[2]+""+tmp[0];
			Object[] inObject=pMap.get(key);
			if(inObject==null){
				inObject=new Object[]{tmp[0],0,0,0,0,null,null,tmp[2]};
			}
			inObject[6]=tmp[1];
			pMap.put(key, inObject);
		}

		// Nulls become 0 here, before the total is computed.
		List<Object[]> inList=new ArrayList<Object[]>();
		Iterator<Object[]> tmpArrayIterator=pMap.values().iterator();
		while(tmpArrayIterator.hasNext()){
			Object[] objArray=tmpArrayIterator.next();
			for(int i=0;i<objArray.length;i++){
				if(objArray[i]==null){
					objArray[i]=0;
				}
			}
			inList.add(objArray);
		}

		// Slot 5 gets registration trades plus consultation trades, as in the adid run.
		for(int i=0;i<inList.size();i++){
			Object[] temp=inList.get(i);
			Integer registNum=Integer.parseInt(temp[2].toString());
			Integer consultNum=Integer.parseInt(temp[4].toString());
			Integer totalNum=registNum+consultNum;
			inList.get(i)[5]=totalNum;
		}

		executeBatch(sql, inList);
	}

	
	/**
	 * Runs the same merge for coil_in rows and writes them with count_type 'TP023'.
	 */
	@Override
	public void addReportCountForCoilIn() throws Exception {
		List<Object[]> registList=new ArrayList<Object[]>();
		registList=getList(getSelectRegistCoilInCountSql());
		
		List<Object[]> registTradeobj=new ArrayList<Object[]>();
		registTradeobj=getList(getSelectRegistTradeCoilInCountSql());
		
		List<Object[]> cultList=new ArrayList<Object[]>();
		cultList=getList(getSelectConsultCoilInCountSql());
		
		List<Object[]> cultTradeList=new ArrayList<Object[]>();
		cultTradeList=getList(getSelectConsultTradeCoilInCountSql());
		
		List<Object[]> money=new ArrayList<Object[]>();
		money=getList(getSelectCoilInMoneySql());
		
		
		// Slot 0 fills the coil_in column; the other slots keep the same order.
		String sql="insert into count_new_user_transaction (count_type,coil_in,new_reg_num,reg_transaction_num,new_advisory_num,advisory_transaction_num,transaction_num,transaction_money,add_time) values ('TP023',?,?,?,?,?,?,?,?)";
		Map<String,Object[]> pMap=new HashMap<String, Object[]>();
		for(int i=0;i<registList.size();i++){
			Object[] tmp=registList.get(i);
			Object[] inObject={tmp[0],tmp[1],null,null,null,null,null,tmp[2]};
			pMap.put(tmp[2]+""+tmp[0], inObject);
		}
		
		for(int i=0;i<registTradeobj.size();i++){
			Object[] tmp=registTradeobj.get(i);
			String key=tmp[2]+""+tmp[0];
			Object[] inObject=pMap.get(key);
			if(inObject==null){
				inObject=new Object[]{tmp[0],0,null,null,null,null,null,tmp[2]};
			}
			inObject[2]=tmp[1];
			pMap.put(key, inObject);
		}
		
		for(int i=0;i<cultList.size();i++){
			Object[] tmp=cultList.get(i);
			String key=tmp[2]+""+tmp[0];
			Object[] inObject=pMap.get(key);
			if(inObject==null){
				inObject=new Object[]{tmp[0],0,0,null,null,null,null,tmp[2]};
			}
			inObject[3]=tmp[1];
			pMap.put(key, inObject);
		}
		for(int i=0;i<cultTradeList.size();i++){
			Object[] tmp=cultTradeList.get(i);
			String key=tmp[2]+""+tmp[0];
			Object[] inObject=pMap.get(key);
			if(inObject==null){
				inObject=new Object[]{tmp[0],0,0,0,null,null,null,tmp[2]};
			}
			inObject[4]=tmp[1];
			pMap.put(key, inObject);
		}
		for(int i=0;i<money.size();i++){
			Object[] tmp=money.get(i);
			String key=tmp[2]+""+tmp[0];
			Object[] inObject=pMap.get(key);
			if(inObject==null){
				inObject=new Object[]{tmp[0],0,0,0,0,null,null,tmp[2]};
			}
			inObject[6]=tmp[1];
			pMap.put(key, inObject);
		}
		
		// Nulls become 0, then slot 5 is set to slots 2 plus 4 before the batch insert.
		List<Object[]> inList=new ArrayList<Object[]>();
		Iterator<Object[]> tmpArrayIterator=pMap.values().iterator();
		while(tmpArrayIterator.hasNext()){
			Object[] objArray=tmpArrayIterator.next();
			for(int i=0;i<objArray.length;i++){
				if(objArray[i]==null){
					objArray[i]=0;
				}
			}
			inList.add(objArray);
		}
		
		for(int i=0;i<inList.size();i++){
			Object[] temp=inList.get(i);
			Integer registNum=Integer.parseInt(temp[2].toString());
			Integer consultNum=Integer.parseInt(temp[4].toString());
			Integer totalNum=registNum+consultNum;
			inList.get(i)[5]=totalNum;
		}
		executeBatch(sql, inList);
	}

	/**
	 * An empty type stitches the channel, adid and coil_in queries together with UNION, which also
	 * drops rows repeated across the parts. TP016, adid or TP023 picks that single query, and any
	 * other non-empty type appends none of them.
	 */
	private String getReportDataByAllPropertiesSql(String QuDaoType,String QuDaoCode,String startTime,String endTime) {
		if(StringUtils.isEmpty(QuDaoType)){
			append(getSelectChannelSql(QuDaoType, QuDaoCode, startTime, endTime));
			append(" UNION ");
			append(getSelectAdidSql(QuDaoType, QuDaoCode, startTime, endTime));
			append(" UNION ");
			append(getSelectCoilInSql(QuDaoType, QuDaoCode, startTime, endTime));
		}
		// An empty or null type matches none of these literals, so after the UNION block nothing
		// more is appended.
		if("TP016".equals(QuDaoType)){
			append(getSelectChannelSql(QuDaoType, QuDaoCode, startTime, endTime));
		}else if("adid".equals(QuDaoType)){
			append(getSelectAdidSql(QuDaoType, QuDaoCode, startTime, endTime));
		}else if("TP023".equals(QuDaoType)){
			append(getSelectCoilInSql(QuDaoType, QuDaoCode, startTime, endTime));
		}
		return sql();
	}

	/**
	 * 转义拼入SQL字符串字面量的值
	 */
	private static String escapeSql(String value) {
		// Backslashes are doubled first, then each single quote becomes two: O'Neil becomes
		// O''Neil and a\b becomes a\\b. A null value throws, so each caller checks isNotEmpty
		// before calling.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	private String getSelectChannelSql(String QuDaoType,String quDaoCode,String startTime,String endTime) {
		// Gives one row per reg_channel: the display value from ddic entries of type TP016, plan
		// count and money from the subquery, students counted by student_intention_id, and the
		// number of students whose register_by is '0'.
		append(" select stu.reg_channel channel,d.value,c.number,sum(c.money)money,count(stu.student_intention_id)studentIntentionId,sum(IF(stu.register_by='0',1,0))studentId ");
		append(" from student stu");
		// The subquery folds each account's account_son rows with status != 0 and first_create = 1
		// into one count and one sum, so the join adds at most one row per student.
		append(" left join (select count(*)number,sum(money)money,account_id from account_son where status != 0 and first_create = 1 GROUP BY account_id ) c on c.account_id=stu.student_id");
		append(" left join ddic d on d.code = stu.reg_channel and d.type = 'TP016'");
		append(" where stu.reg_channel is not null");
		if(StringUtils.isNotEmpty(startTime)){
			append(" and  stu.create_time >= '"+escapeSql(startTime)+"'");
		}
		if(StringUtils.isNotEmpty(endTime)){
			// endTime is a day; appending 23:59:59 makes that whole day inclusive, so yyyy-MM-dd
			// becomes yyyy-MM-dd 23:59:59.
			append(" and  stu.create_time <= '"+escapeSql(endTime)+" 23:59:59'");
		}
		// The channel code matches exactly.
		if(StringUtils.isNotEmpty(quDaoCode)){
			append(" and  stu.reg_channel = '"+escapeSql(quDaoCode)+"'");
		}
		append(" group by stu.reg_channel  ");
		return sql();
	}

	private String getSelectAdidSql(String quDaoType, String quDaoCode, String startTime, String endTime) {
		// Has the same columns as the channel report, but with no dictionary join both channel and
		// value are the adid itself.
		append(" select stu.adid_Id channel,stu.adid_Id value,c.number,sum(c.money)money,count(stu.student_intention_id)studentIntentionId,sum(IF(stu.register_by='0',1,0))studentId");
		append(" from student stu");
		append(" left join (select count(*)number,sum(money)money,account_id from account_son where status != 0 and first_create = 1 GROUP BY account_id ) c on c.account_id=stu.student_id");
		append(" where stu.adid_Id is not null");
		if(StringUtils.isNotEmpty(startTime)){
			append(" and  stu.create_time >= '"+escapeSql(startTime)+"'");
		}
		if(StringUtils.isNotEmpty(endTime)){
			append(" and  stu.create_time <= '"+escapeSql(endTime)+" 23:59:59'");
		}
		if(StringUtils.isNotEmpty(quDaoCode)){
			// A code such as ab matches every adid that contains ab, not only an exact match.
			append(" and stu.adid_Id like '%"+escapeSql(quDaoCode)+"%'");
		}
		append(" group by stu.adid_Id");
		return sql();
	}

	private String getSelectCoilInSql(String quDaoType, String quDaoCode, String startTime, String endTime) {
		// Gives one row per coil_in with its ddic value of type TP023; the code filter below is
		// exact.
		append(" select stu.coil_in,d.value,c.number,sum(c.money)money,count(stu.student_intention_id)studentIntentionId,sum(IF(stu.register_by='0',1,0))studentId");
		append(" from student stu ");
		append(" left join (select count(*)number,sum(money)money,account_id from account_son where status != 0 and first_create = 1 GROUP BY account_id ) c on c.account_id=stu.student_id");
		append(" left join ddic d on d.code = stu.coil_in and d.type = 'TP023' ");
		append(" where stu.coil_in is not null  ");
		if(StringUtils.isNotEmpty(startTime)){
			append(" and stu.create_time >= '"+escapeSql(startTime)+"'");
		}
		if(StringUtils.isNotEmpty(endTime)){
			append(" and stu.create_time <= '"+escapeSql(endTime)+" 23:59:59'");
		}
		if(StringUtils.isNotEmpty(quDaoCode)){
			append(" and  stu.coil_in = '"+escapeSql(quDaoCode) +"'");
		}
		append(" group by stu.coil_in");
		return sql();
	}
	
	
	/**
	 * 按日统计ADID注册新用户数
	 */
	private String getSelectRegistADIDCountWithouLastTimeSql(){
		
		// Gives rows of [adid, count, day] for register_by=1 students joined to their user_info,
		// for every registration day up to today, one row per day and adid; the count goes to slot
		// 1.
		select(" stu.adid_Id,count(0),date_format(uin.reg_date,'%Y-%m-%d') ");
		from(" student stu ");
		append(" join user_info uin on ");
	    append(" stu.student_id=uin.user_id where ");
	    append(" date_format(uin.reg_date,'%Y-%m-%d') <= date_format(now(),'%Y-%m-%d' )");
		append(" and stu.register_by=1 ");
		append(" and stu.adid_Id is not null ");
		append(" group by  date_format(uin.reg_date,'%Y-%m-%d'),stu.adid_Id ");
		return sql();
	}
	
	
	/**
	 * 按日统计coil_in分类注册新用户数
	 */
	private String getSelectRegistCoilInCountSql(){

		// Counts register_by=1 students per coil_in and registration day, up to today, as
		// [coil_in, count, day].
		select(" stu.coil_in,count(0),date_format(uin.reg_date,'%Y-%m-%d') ");
		from(" student stu ");
		append(" join user_info uin on stu.student_id=uin.user_id where ");
		append(" date_format(uin.reg_date,'%Y-%m-%d')<=date_format(now(),'%Y-%m-%d') ");
		append(" and stu.register_by=1 ");
		append(" and stu.coil_in is not null ");
		append(" group by date_format(uin.reg_date,'%Y-%m-%d'),stu.coil_in ");
		return sql();
	}
	
	
	/**
	 * 统计渠道商新用户报表数据
	 */
	private String getSelectRegistChannelCountSql() {
		// Counts register_by=1 students per know_origin and registration day, up to today;
		// know_origin becomes slot 0 of the channel merge.
		select(" stu.know_origin,count(0),date_format(uin.reg_date,'%Y-%m-%d') ");
		from(" student stu ");
		append(" join user_info uin on stu.student_id=uin.user_id where ");
		append(" date_format(uin.reg_date,'%Y-%m-%d')<=date_format(now(),'%Y-%m-%d') ");
		append(" and stu.register_by=1 ");
		append(" and stu.know_origin is not null ");
		append(" group by date_format(uin.reg_date,'%Y-%m-%d'),stu.know_origin ");
		return sql();
	}
	
	/*
	 * --统计ADID注册新用户交易数
	 *--按日统计ADID注册新用户交易数,
	 计算当日注册的用户 来源为adid 在当日下的订单的数据条数....*/
	private String getSelectRegistTradeADIDCountSql(){
		// Counts first-apply plans of register_by=1 students with an adid who both registered
		// today and bought today, so the day column is always today.
		select("stu.adid_Id,count(*),date_format(uin.reg_date,'%Y-%m-%d')");
		from("user_curriculum_plans ucp");
		leftJoin("student stu on ucp.student_id = stu.student_id");
		leftJoin("user_info uin on uin.user_id = stu.student_id");
		and("date_format(uin.reg_date,'%Y-%m-%d')=date_format(now(),'%Y-%m-%d')");
		and("date_format(ucp.buy_date,'%Y-%m-%d')=date_format(now(),'%Y-%m-%d')");
		and("ucp.first_apply=1");
		and("stu.register_by=1");
		and("stu.adid_Id is not null");
		append(" group by  date_format(uin.reg_date,'%Y-%m-%d'),stu.adid_Id ");
		return sql();
	}
	
	private String getSelectRegistTradeCoilInCountSql(){
		// Counts the same registered-and-bought-today first-apply plans as the adid version,
		// grouped per coil_in.
		select(" stu.coil_in,Count(*),Date_format(uin.reg_date,'%Y-%m-%d') ");
		from(" user_curriculum_plans ucp ");
		leftJoin("student stu on ucp.student_id = stu.student_id");
		leftJoin("user_info uin on uin.user_id = stu.student_id");
        and(" date_format(uin.reg_date,'%Y-%m-%d')=date_format(now(),'%Y-%m-%d') ");
        and(" date_format(ucp.buy_date,'%Y-%m-%d')=date_format(now(),'%Y-%m-%d') ");
		and(" ucp.first_apply=1 ");
		and(" stu.register_by=1 ");
		and(" stu.coil_in is not null ");
        append(" group by stu.coil_in,date_format(uin.reg_date,'%Y-%m-%d') ");
		return sql();
	}
	
	private String getSelectRegistTradeChannelCountSql() {
		// Counts the same plans grouped per know_origin, counting plan rows with a student_id.
		select(" stu.know_origin,count(ucp.student_id),date_format(uin.reg_date,'%Y-%m-%d') ");
		from(" user_curriculum_plans ucp ");
		leftJoin("student stu on ucp.student_id = stu.student_id");
		leftJoin("user_info uin on uin.user_id = stu.student_id");
		and(" date_format(uin.reg_date,'%Y-%m-%d')=date_format(now(),'%Y-%m-%d') ");
		and(" date_format(ucp.buy_date,'%Y-%m-%d')=date_format(now(),'%Y-%m-%d') ");
		and(" ucp.first_apply=1 ");
		and(" stu.register_by=1 ");
		and(" stu.know_origin is not null ");
		append(" group by stu.know_origin,date_format(uin.reg_date,'%Y-%m-%d') ");


		return sql();
	}
	
	
	/**
	 * --统计ADID咨询新用户数
	 *--按日统计ADID咨询新用户数
	 */
	private String getSelectConsultADIDCountSql() {

		// Counts register_by=0 students per adid and registration day, up to today; the count goes
		// to slot 3.
		select("stu.adid_Id,count(0),date_format(uin.reg_date,'%Y-%m-%d')");
		from(" student stu ");
		append(" join user_info uin on stu.student_id=uin.user_id ");
		append(" where date_format(uin.reg_date,'%Y-%m-%d')<=date_format(now(),'%Y-%m-%d') and ");
		append(" stu.register_by=0 and ");
		append(" stu.adid_Id is not null group by ");
		append(" date_format(uin.reg_date,'%Y-%m-%d'),stu.adid_Id ");
		return sql();
	}

	/*
	 * --统计coil_in分类咨询新用户数
	 * --按日统计coil_in分类咨询新用户数
	 * */
	private String getSelectConsultCoilInCountSql() {

		// Counts register_by=0 students per coil_in and registration day, up to today.
		select(" stu.coil_in,count(0),date_format(uin.reg_date,'%Y-%m-%d') ");
		from(" student stu ");
		append(" join user_info uin on stu.student_id=uin.user_id ");
		append(" where date_format(uin.reg_date,'%Y-%m-%d')<=date_format(now(),'%Y-%m-%d') and ");
		append(" stu.register_by=0 and ");
		append(" stu.coil_in is not null group by ");
		append(" date_format(uin.reg_date,'%Y-%m-%d'),stu.coil_in ");
		return sql();
		}


	/*
	 * --统计渠道商咨询新用户数
	 * --按日统计渠道商咨询新用户数*/
	private String getSelectConsultChannelCountSql() {
		// Counts register_by=0 students per know_origin and registration day, up to today.
		select(" stu.know_origin,count(0),date_format(uin.reg_date,'%Y-%m-%d') ");
		from(" student stu ");
		append(" join user_info uin on stu.student_id=uin.user_id ");
		append(" where date_format(uin.reg_date,'%Y-%m-%d')<=date_format(now(),'%Y-%m-%d') and ");
		append(" stu.register_by=0 and ");
		append(" stu.know_origin is not null group by ");
		append(" date_format(uin.reg_date,'%Y-%m-%d'),stu.know_origin ");
		return sql();
	}
	
	/*--统计ADID咨询新用户交易数
	 *--按日统计ADID咨询新用户交易数*/
	private String getSelectConsultTradeADIDCountSql() {

		// Counts first-apply plans bought today by register_by=0 students with an adid who
		// registered today; the count goes to slot 4.
		select(" stu.adid_Id,count(ucp.student_id),date_format(uin.reg_date,'%Y-%m-%d')");
		from(" user_curriculum_plans ucp ");
		append(" left join  student stu on ucp.student_id = stu.student_id ");
		append(" left join user_info uin on uin.user_id = stu.student_id ");
		append(" where date_format(uin.reg_date,'%Y-%m-%d')=date_format(now(),'%Y-%m-%d') ");
		append(" and date_format(ucp.buy_date,'%Y-%m-%d')=date_format(now(),'%Y-%m-%d') ");
		append(" and ucp.first_apply=1  ");
		append(" and  stu.register_by=0 ");
		append(" and  stu.adid_Id is not null ");
		append(" group by  date_format(uin.reg_date,'%Y-%m-%d'),stu.adid_Id ");
		return sql();
	}

	/*
	 * --统计coil_in分类咨询新用户交易数
	 * --按日统计coil_in分类咨询新用户交易数
	 * */
	private String getSelectConsultTradeCoilInCountSql() {


		// Counts first-apply plans per coil_in and day for students picked by the subquery; unlike
		// the adid version, it has no condition tying the day to today.
		select(" stu.coil_in,count(ucp.student_id),date_format(uin.reg_date,'%Y-%m-%d') ");
		from(" user_curriculum_plans ucp,user_info uin,student stu ");
		// The subquery picks register_by=0 students with a coil_in who registered up to today; its
		// group by lists each student id once.
		append(" where ucp.student_id in ( ");
		append(" select stu.student_id from student stu ");
		append(" join user_info uin on stu.student_id=uin.user_id ");
		append(" where date_format(uin.reg_date,'%Y-%m-%d')<=date_format(now(),'%Y-%m-%d') and ");
		append(" stu.register_by=0 and ");
		append(" stu.coil_in is not null ");
		append(" group by stu.coil_in,stu.student_id) ");
		append(" and ucp.first_apply=1 and ");
		append(" date_format(uin.reg_date,'%Y-%m-%d') is not null ");
		append(" and stu.student_id is not null ");
		append(" group by date_format(uin.reg_date,'%Y-%m-%d'),stu.coil_in ");
		return sql();
	}
	
	
	private String getSelectConsultTradeChannelCountSql() {
		// Counts first-apply plans of register_by=0 students with a know_origin who registered
		// today, whatever the buy date, since this query has no buy_date condition.
		select(" stu.know_origin,count(ucp.student_id),date_format(uin.reg_date,'%Y-%m-%d') ");
		from(" user_curriculum_plans ucp ");
		append(" LEFT JOIN student stu on ");
		append(" ucp.student_id = stu.student_id ");
		append(" LEFT JOIN user_info uin ON uin.user_id = stu.student_id ");
		append(" WHERE  Date_format(uin.reg_date, '%Y-%m-%d') = Date_format(Now(), '%Y-%m-%d') ");
		append(" and stu.register_by=0  ");
		append(" and ucp.first_apply = 1 ");
		append(" AND stu.know_origin IS NOT NULL ");
		append(" GROUP  BY Date_format(uin.reg_date, '%Y-%m-%d'),stu.know_origin ");
		return sql();
	}

	
	private String getSelectADIDMoneySql()
	{
		// Sums today's consume_record money linked to today's first-apply plans through
		// change_source_id = property_id; the left join keeps plans without a record, and their
		// null money is later turned into 0.
		select(" s.adid_id,sum(c.money),date_format(ucp.buy_date,'%Y-%m-%d') ");
		from(" user_curriculum_plans ucp ");
		append(" join student s on ucp.student_id = s.student_id ");
		append(" left join consume_record c on ucp.student_id = c.account_id ");
		append(" and Date_format(c.consume_time, '%Y-%m-%d') = date_format(now(),'%Y-%m-%d') and c.change_source_id = ucp.property_id ");
		append(" WHERE Date_format(ucp.buy_date, '%Y-%m-%d') = date_format(now(),'%Y-%m-%d') AND ucp.first_apply = 1 ");
		// Only students whose reg_channel is 'adid' and who have an adid are included.
		append(" and reg_channel='adid' ");
		append(" and adid_id is not null ");
		return sql();
	}

	private String getSelectChannelMoneySql()
	{
		// Uses the same money sum, limited to students whose reg_channel is TP016 and who have a
		// know_origin.
		select(" s.adid_id,sum(c.money),date_format(ucp.buy_date,'%Y-%m-%d') ");
		from(" user_curriculum_plans ucp ");
		append(" join student s on ucp.student_id = s.student_id ");
		append(" left join consume_record c on ucp.student_id = c.account_id ");
		append(" and Date_format(c.consume_time, '%Y-%m-%d') = date_format(now(),'%Y-%m-%d') and c.change_source_id = ucp.property_id ");
		append(" WHERE Date_format(ucp.buy_date, '%Y-%m-%d') = date_format(now(),'%Y-%m-%d') AND ucp.first_apply = 1 ");
		append(" and reg_channel='TP016' ");
		append(" and know_origin is not null ");
		return sql();
	}
	
	private String getSelectCoilInMoneySql()
	{
		// Uses the same money sum, limited to students whose reg_channel is TP023 and who have a
		// coil_in.
		select(" s.adid_id,sum(c.money),date_format(ucp.buy_date,'%Y-%m-%d') ");
		from(" user_curriculum_plans ucp ");
		append(" join student s on ucp.student_id = s.student_id ");
		append(" left join consume_record c on ucp.student_id = c.account_id ");
		append(" and Date_format(c.consume_time, '%Y-%m-%d') = date_format(now(),'%Y-%m-%d') and c.change_source_id = ucp.property_id ");
		append(" WHERE Date_format(ucp.buy_date, '%Y-%m-%d') = date_format(now(),'%Y-%m-%d') AND ucp.first_apply = 1 ");
		append(" and reg_channel='TP023' ");
		append(" and coil_in is not null ");
		return sql();
	}


}
