/*
 * Builds and runs MariaDB SQL over communication records through the inherited append/and/select
 * builder. The recycle-rule queries pick students whose pool_status matches the rule's person type
 * and whose tracking user's records since the student entered the pool meet an hour, count or
 * intention-level condition. The other methods count, page or report records. Two of the recycle
 * queries number each student's records with the session variables @cnt and @preintentionid, so
 * they call setCustomParamInit first and rely on the inner ORDER BY by student, then newest
 * end_time. Values are bound in the order their fragments are added, so reordering and() calls
 * reorders parameters.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.CommunicationRecordInfo;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.CommunicationRecordDao;
import com.braravik.base.entity.CommunicationRecord;
import com.braravik.base.entity.TmsRecycleRule;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunicationRecordDaoImpl extends AbstractDaoImpl<CommunicationRecord> implements CommunicationRecordDao {

	@Override
	public Class<CommunicationRecord> getMyClass() {
		return CommunicationRecord.class;
	}

	@Override
	public String getMyId() {
		return "communication_record_id";
	}

	@Override
	public List<Map<String, Object>> queryRecycleRuleTypeHourWithCommunicateRecord(TmsRecycleRule recycleRule) throws Exception {
		// Resets the session variables before the numbering query. Session variables live on the
		// connection, so without this reset the first student's counter could start from values
		// left by an earlier query.
		setCustomParamInit();

		append(" SELECT tt.studentIntentionId FROM ( ");
		// The counter restarts at 0 whenever the student id changes. With rows sorted by student
		// and newest end_time first, cnt 0 marks each student's newest record: records ending
		// 10:00, 09:00 and 08:00 get 0, 1 and 2.
		append(" SELECT t.studentIntentionId,if(t.studentIntentionId<>@preintentionid,@cnt:=0,@cnt:=@cnt+1) as cnt,@preintentionid:=t.studentIntentionId, t.end_time FROM ");
		append(" (SELECT s.student_intention_id as studentIntentionId, cr.intention_level, cr.end_time FROM communication_record cr ");
		append(" INNER JOIN student s on s.student_intention_id = cr.student_intention_id ");
		append(" INNER JOIN tms_pool_exchange_log pel on pel.id =s. pool_exchange_log_id ");
        // pool_status must be 1 when the rule's person type is 1, and 5 for any other type.
        and(" s.pool_status = if(?=1, 1, 5) ", recycleRule.getPersonType());
        and(" s.deal_status<>2 ");
        and("  s.protect_status<>1 ");
        // Only students whose current intention level equals the rule's level are numbered, using
        // every record their tracking user wrote after they entered the pool.
        and("  s.intention_level=? ", recycleRule.getIntentionStatus());
        and("  cr.communication_person = s.track_userid ");
        and("  cr.end_time > pel.into_pool_date ");
		append(" ORDER BY s.student_intention_id, cr.end_time desc limit 18446744073709551615) t ) tt "); // MariaDB keeps a derived table's ORDER BY only with a LIMIT
		append(" WHERE tt.cnt = 0 ");
        // Keeps a student only when the newest qualifying record ended more than hourTime hours
        // ago; hourTime 24 gives INTERVAL 1440 MINUTE. Students with no such record at all are not
        // returned here.
        and(" tt.end_time < date_sub(now(), INTERVAL ?*60 MINUTE)", recycleRule.getHourTime());

		return (List<Map<String, Object>>) getMaps(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> queryRecycleRuleTypeHourWithoutCommunicateRecord(TmsRecycleRule recycleRule) throws Exception {
		// Picks students who entered the pool more than hourTime hours ago and have no record by
		// the tracking user since then. It uses no session variables, so it does not call
		// setCustomParamInit.
		append(" SELECT * FROM ( ");
		append(" SELECT s.student_intention_id as studentIntentionId ");
		append(" FROM student s  ");
		append(" INNER JOIN tms_pool_exchange_log l on l.id =s. pool_exchange_log_id ");
		and(" s.pool_status = if(?=1, 1, 5 ) ", recycleRule.getPersonType());
		and(" s.deal_status<>2 ");
		and(" s.protect_status<>1 ");
		and(" s.intention_level = ? ", recycleRule.getIntentionStatus());
		and(" l.into_pool_date < date_sub(now(), INTERVAL ?*60 MINUTE) ", recycleRule.getHourTime());
		// The correlated subquery ties each record to the outer student and their pool entry time.
		// Its closing text must also close the outer derived table t.
		and(" NOT EXISTS  ");
		append(" ( SELECT communication_record_id ");
		append(" FROM communication_record  ");
		append(" WHERE student_intention_id = s.student_intention_id ");
		and(" end_time > l.into_pool_date ");
		and(" communication_person = s.track_userid)) t ");

		return (List<Map<String, Object>>) getMaps(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> queryRecycleRuleTypeTimes(TmsRecycleRule recycleRule) throws Exception {
		setCustomParamInit();
		
		append(" SELECT tt.studentIntentionId FROM ( ");
		// Per student, newest record first: the newest gets 0 if it has the target intention level,
		// each following record with the target level adds 1, and any other level (the newest's
		// included) jumps the counter to hourTime, after which it only grows. The outer filter
		// cnt = hourTime-1 therefore keeps a student only when the newest hourTime records all have
		// the target level. For hourTime 3, counters 0,1,2 qualify. Each student appears at most
		// once. Binds intentionStatus then hourTime, twice, in placeholder order.
		append(" SELECT t.studentIntentionId,if(t.studentIntentionId<>@preintentionid,if(t.intention_level<>?, @cnt:=?,@cnt:=0),if(t.intention_level<>?, @cnt:=?,@cnt:=@cnt+1)) as cnt,@preintentionid:=t.studentIntentionId FROM ", recycleRule.getIntentionStatus(), recycleRule.getHourTime(), recycleRule.getIntentionStatus(), recycleRule.getHourTime());
		append(" (SELECT s.student_intention_id as studentIntentionId, cr.intention_level FROM communication_record cr ");
		append(" INNER JOIN student s on s.student_intention_id = cr.student_intention_id ");
		append(" INNER JOIN tms_pool_exchange_log pel on pel.id =s. pool_exchange_log_id ");
        and(" s.pool_status = if(?=1, 1, 5) ", recycleRule.getPersonType());
        and(" s.deal_status<>2 ");
        and("  s.protect_status<>1 ");
        and("  cr.communication_person = s.track_userid ");
        and("  cr.end_time >pel.into_pool_date ");
		append(" ORDER BY s.student_intention_id, cr.end_time desc limit 18446744073709551615) t ) tt "); // MariaDB keeps a derived table's ORDER BY only with a LIMIT
		// This hourTime is bound after the four values in the counter expression and after
		// personType.
		append(" WHERE tt.cnt = ?-1 ", recycleRule.getHourTime());

		return (List<Map<String, Object>>) getMaps(sql(), parameters());	
	}

	/**
	 * Runs the SET statement through execute with the SQL built so far. It must be called before
	 * any SELECT fragment is appended, because both statements come from the same builder.
	 */
	private void setCustomParamInit() throws SQLException {
		append(" set @preintentionid :=0,@cnt :=0; ");
		execute(sql());
	}

	/**
	 * Counts a student's records whose intention_level appears in a comma-separated code list.
	 * find_in_set returns a 1-based position, so > 0 means present; level 2 in '8,1,2,3,6' gives
	 * 3. The count arrives as a Long and is narrowed to Integer.
	 */
	@Override
	public Integer queryCountByCondition(Map<String, Object> paramMap) throws Exception {
		select("count(*)");
		from("communication_record c");
		and("c.student_intention_id = ?", paramMap.get("stuId"));
		and("find_in_set(c.intention_level,?) > 0", paramMap.get("intentionCodeStr"));
		return ((Long) getSingleValue(sql(), parameters())).intValue();
	}

	@Override
	public Integer queryTotalCountByStuId(Integer stuId) throws Exception {
		select("count(*)");
		from("communication_record c");
		and("c.student_intention_id = ?", stuId);
		return ((Long) getSingleValue(sql(), parameters())).intValue();
	}

	/**
	 * Both the valid and the invalid count delegate to queryCountByCondition with a fixed code
	 * list. Levels outside both lists are counted only by queryTotalCountByStuId, so the two
	 * counts together need not equal the total.
	 */
	@Override
	public Integer queryValidCountByStuId(Integer stuId) throws Exception {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("stuId", stuId);
		paramMap.put("intentionCodeStr", "8,1,2,3,6");
		return queryCountByCondition(paramMap);
	}

	@Override
	public Integer queryInvalidCountByStuId(Integer stuId) throws Exception {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("stuId", stuId);
		paramMap.put("intentionCodeStr", "0");
		return queryCountByCondition(paramMap);
	}

	@Override
	public List<Map<String, Object>> queryPageRecordsByStuId(Integer stuId, String communicationRole, PageResult<Map<String, Object>> pageResult) throws Exception {
		select("c.communication_record_id");// 列表ID
		select("c.coil_in");// 沟通状态（TP023：0:通话未接通 1:无效 2:有效)
		select("c.channel_origin");// 学生渠道
		select("c.adid_id");// 学生adid
		select("c.end_time");// 录入时间
		select("c.communication_person");// 录入人ID
		select("c.intention_level");// 学生接待后意向等级
		select("c.content");// 内容
		select("c.tool");// 沟通工具
		select("c.next_communication_time");// 再次沟通时间
		select("c.refuse_reason");// 未报名原因
		select("c.repeat_coil");// 是否重复接待
		select("c.role_code");// 员工角色编号（1销售主管 2销售经理 3老销售 4新销售
		// 5中心响应老师 6中心回访老师 7中心录入老师 8中心客服老师）
		select("c.revisit");// 是否回访（1已回访 0未回访）
		select("c.sale_stage");//客户所处的销售阶段（1助力 2防流 3防流加码期 4强转期防流管控期）
		from("communication_record c");
		and("c.student_intention_id = ?", stuId);
		// With a role, only records whose role_code starts with that role and a hyphen match: role
		// '3' matches '3-1' but not '31'. With null, all of the student's records are returned,
		// newest first, one page at a time.
		if(communicationRole != null){
			and("c.role_code like ?", communicationRole + "-%");
		}
		append(" order by c.end_time desc ");
        return getPaginationMapList(sql(), parameters(), pageResult);
	}

	@Override
	public List<Map<String, Object>> queryComRecordDetailByStatis(CommunicationRecordInfo info) throws Exception {
		select("com.channel_origin");
		select("com.coil_in");
		select("com.student_intention_id");
		select("com.repeat_coil");
		select("stu.create_time");
		from("communication_record com");
		leftJoin("student stu on stu.student_intention_id = com.student_intention_id");

		// Rows missing any of the four reported fields are dropped. end_time is compared as
		// yyyy-MM-dd text, so both bounds cover whole days and must be given in that form.
		and("com.channel_origin is not null");
		and("com.coil_in is not null");
		and("com.student_intention_id is not null");
		and("com.repeat_coil is not null");
		and("date_format(com.end_time,'%Y-%m-%d') >=? and date_format(com.end_time,'%Y-%m-%d') <=?", info.getCommDateFrom(),
				info.getCommDateTo());

		return (List<Map<String, Object>>) this.getreadOnlyMaps(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> queryComRecordConversionByStatis(CommunicationRecordInfo info) throws Exception {
		select("com.to_deal_with_person");
		select("com.student_intention_id");
		select("com.role_code");
		select("stu.submit_userid");
		select("stu.submit_user_type");
		select("stu.submit_time");
		from("communication_record com");
		leftJoin("student stu on stu.student_intention_id = com.student_intention_id");

		and("com.to_deal_with_person is not null");
		and("com.communication_person is not null");
		// Keeps only records where the person handling the deal is the one who communicated. These
		// are further limited to a comma-separated list of communicator ids through find_in_set.
		and("com.to_deal_with_person = com.communication_person");
		and("date_format(com.end_time,'%Y-%m-%d') >=? and date_format(com.end_time,'%Y-%m-%d') <=?", info.getCommDateFrom(),
				info.getCommDateTo());
		and("find_in_set(com.communication_person,?) > 0", info.getCommunicationPersons());

		return (List<Map<String, Object>>) this.getreadOnlyMaps(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> queryRecycleRuleTypeHourNumsWithCommunicateRecord(TmsRecycleRule recycleRule)
			throws Exception {
		select("r.student_intention_id as studentIntentionId,s.track_userid as trackUserid");
		from("communication_record r ");
		leftJoin(" student s on r.student_intention_id=s.student_intention_id ");
		leftJoin(" tms_pool_exchange_log l on s.pool_exchange_log_id=l.id ");
		and(" s.pool_status =if(?=1, 1, 5) ", recycleRule.getPersonType());
		and(" s.deal_status<>2 ");
        and(" s.protect_status<>1 ");
        and(" r.intention_level=?",recycleRule.getIntentionStatus());
        and(" r.end_time>= date_sub(now(), INTERVAL ?*60 MINUTE)", recycleRule.getHourTime());
        and(" r.end_time>=l.into_pool_date");
        and(" r.communication_person = s.track_userid ");
		// Groups the matching records per student and keeps students with at least nums of them.
		// nums is written into the SQL text, while the other values stay bound parameters.
		append(" group by r.student_intention_id having count(communication_record_id)>="+recycleRule.getNums());
		return (List<Map<String, Object>>) getMaps(sql(), parameters());
	}
	/**
	 * Loads one rule row through getEntity and runs the hour-and-count query on it, printing the
	 * stack trace of any failure. The query result is not printed.
	 */
	public static void main(String[] args) {
		CommunicationRecordDaoImpl c=new CommunicationRecordDaoImpl();
		try {
			TmsRecycleRule tmsRecycle=(TmsRecycleRule) c.getEntity(
					"select * from tms_recycle_rule where id=26",TmsRecycleRule.class);
			c.queryRecycleRuleTypeHourNumsWithCommunicateRecord(tmsRecycle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<Map<String, Object>> queryRepeatingData(String importTimeStart, String importTimeEnd,
														Integer userId, PageResult<Map<String, Object>> pageResult) throws Exception {
		select("c.communication_record_id as communicationRecordId");
		select("s.student_no as studentNo");
		select("s.name as name");
		select("s.phone as phone");
		// A true belong_to gives the parent label and 0 gives the student label; null or anything
		// else gives an empty string. ifnull turns missing lookups into empty strings.
		select("if(m.belong_to,'家长',if(m.belong_to=0,'学生','')) as belongTo");
		select("ifnull(s.student_qq,'') as studentQQ");
		select("ifnull(s.exam_year,'') as examYear");
		select("ifnull(a.area_name, '') as areaName");
		select("ifnull(s.present_school,'') as presentSchool");
		select("ifnull(d.value,'') as intentionBigType");
		select("ifnull(c.content,'') as content");
		select("ifnull(ad.adid_no,'') as adid");
		select("ifnull(d2.value,'') as coilIn");
		select("ifnull(u.name,'') as trackUser");
		select("ifnull(d3.value,'') as dealStatus");
		select("ifnull(u2.name,'') as communicationPerson");
		select("date_format(c.end_time,'%Y-%m-%d %H:%i:%s') as endTime");
		from("communication_record c inner join student s on c.student_intention_id = s.student_intention_id");
		// The inner join keeps only students who have an extra-message row for their own phone, so
		// belongTo always comes from that row.
		append(" inner join student_extra_message m on m.student_intention_id = s.student_intention_id and s.phone = m.extra_phone ");
		append(" left join area a on a.id = s.area_id ");
		append(" left join ddic d on d.code = c.intention_big_type and d.type='TP046' ");
		append(" left join adid ad on ad.adid_id = c.adid_id ");
		append(" left join ddic d2 on d2.code = c.coil_in and d2.type='TP023' ");
		append(" left join user_info u on u.user_id = s.track_userid");
		append(" left join ddic d3 on d3.code = s.deal_status and d3.type='TP054' ");
		append(" left join ddic d4 on d4.type=c.communication_type and d4.code=0 and d4.type='TP063' ");
		append(" left join user_info u2 on u2.user_id = c.communication_person ");
		// The start is compared to the full timestamp and the end by day number, so every record
		// on the end day counts. Only repeat records by the given user are listed, newest first.
		and(" c.end_time>= ?", importTimeStart);
		and(" to_days(c.end_time)<=to_days(?)", importTimeEnd);
		and(" c.communication_person=? ", userId);
		and(" c.repeat_coil=1 ");
		append(" order by c.end_time desc ");
		
		return (List<Map<String, Object>>) getPaginationMapList(sql(), parameters(), pageResult);
	}

	@Override
	public Map<Integer, String> queryLastSecondEndTime(String communicationIds) throws Exception {
		// The self-join pairs each listed record with the same student's earlier records, and the
		// max of those end times is the record just before it. For records ending 08:00, 09:00 and
		// 10:00, the 10:00 record maps to 09:00.
		select("a.communication_record_id as communicationRecordId , date_format(max(b.end_time), '%Y-%m-%d %H:%i:%s') as lastTime");
		from("communication_record a inner join  communication_record b on a. student_intention_id = b.student_intention_id");
		and("find_in_set(a.communication_record_id, ?)", communicationIds);
		and("a.end_time>b.end_time ");
		append(" group by a.communication_record_id ");
		List<Map<String, Object>> list = (List<Map<String, Object>>) getMaps(sql(),parameters());
		// A record with no earlier record produces no row, so it is absent from the map rather
		// than mapped to null.
		Map<Integer, String> lastTimeMap = new HashMap<>(list.size());
		for(Map<String, Object> map : list){
			lastTimeMap.put((Integer)map.get("communicationRecordId"), (String)map.get("lastTime"));
		}
		return lastTimeMap;
	}
}
