/*
 * Builds fixed MySQL reporting queries over the student and account tables and hands each one to
 * the inherited getMaps, which returns each row as a column-alias-to-value map. The four daily
 * queries share one shape: a count or sum aliased num, a day string aliased dates and a channel
 * column aliased regChannel, grouped by day and channel. The last method looks up a single
 * channel_report id by day and ad id, with both values bound as parameters.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.ReportDao;
import com.braravik.base.entity.ChannelReport;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;
import java.util.Map;

public class ReportDaoImpl extends BaseDao<ChannelReport> implements ReportDao{
	
	@Override
	public List<Map<String, Object>> getNewRegistNumByDay() throws Exception {
		// %c gives the month without a leading zero while %d keeps two digits, so the fifth of
		// March becomes year-3-05 in the dates column.
		StringBuffer sql = new StringBuffer(" select count(*) num,DATE_FORMAT(create_time ,'%Y-%c-%d') dates,reg_channel regChannel ");
		// Only students with register_by '1' count here; the consult query below takes register_by
		// '0' and groups by know_origin instead of reg_channel.
		sql.append(" from student where register_by='1' ");
		sql.append(" group by dates,regChannel order by num ");
		
		return getMaps(sql.toString());
	}

	@Override
	public List<Map<String, Object>> getnewConsultNumByDay() throws Exception {
		StringBuffer sql = new StringBuffer(" select count(*) num,DATE_FORMAT(create_time ,'%Y-%c-%d') dates,know_origin regChannel ");
		sql.append(" from student where register_by='0' ");
		sql.append(" group by dates,regChannel order by num ");
		
		return getMaps(sql.toString());
	}
	
	@Override
	public List<Map<String, Object>> getOrdersFromRegistByDay() throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select s.reg_channel regChannel,count(*) num ,DATE_FORMAT(a.create_time ,'%Y-%c-%d') dates ");
		sql.append(" from  student s join account a on a.account_id=s.student_id");
		sql.append(" where a.money_amount>0 and s.register_by='1'  and a.account_son_id in ");
		// The subquery keeps only accounts whose account_son_id is the smallest within its
		// account_id group in account_son, and money_amount>0 drops zero or negative amounts; rows
		// come back with the largest count first.
		sql.append(" (select min(account_son_id) from account_son group by account_id) group by dates,regChannel order by num desc ");
		
		return getMaps(sql.toString());
	}

	@Override
	public List<Map<String, Object>> getOrdersFromConsultByDay() throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select s.know_origin regChannel,count(*) num ,DATE_FORMAT(a.create_time ,'%Y-%c-%d') dates ");
		sql.append(" from student s join account a on a.account_id=s.student_id");
		sql.append(" where a.money_amount>0 and s.register_by='0'  and a.account_son_id in ");
		sql.append(" (select min(account_son_id) from account_son group by account_id) group by dates,regChannel order by num desc ");
		
		return getMaps(sql.toString());
	}

	@Override
	public List<Map<String, Object>> getTotalMoneyByDay() throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select s.reg_channel regChannel,sum(money_amount) num ,DATE_FORMAT(a.create_time ,'%Y-%c-%d') dates ");
		sql.append(" from student s join account a on a.account_id=s.student_id ");
		// No register_by filter applies, so both registration kinds are summed together per day
		// and reg_channel.
		sql.append(" where a.money_amount>0  and a.account_son_id in  ");
		sql.append(" (select min(account_son_id) from account_son group by account_id) group by dates,regChannel order by num desc ");
		
		return getMaps(sql.toString());
	}

	@Override
	public Integer getChannelReportIdByDateAndAdid(String date, Integer adId) throws Exception{
		StringBuffer sql1 = new StringBuffer();
		sql1.append(" select channel_report_id from channel_report where create_time=? and ad_id=? ");
		Object[] params = {date,adId};
		Integer channelReportId = (Integer)getSingleValue(sql1.toString(), params);
		return channelReportId;
	}
	

	
	
}
