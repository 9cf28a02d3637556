/*
 * Data access for student intention records: paged listings with many optional filters, lookups by
 * id, student number or QQ, pool counts, picking records to move out of a pool, grouped
 * communication reports, assistant assignment, and unique student numbers on insert. Most methods
 * build one statement through the inherited builder calls (select, from, leftJoin, and, append),
 * then pass sql() and parameters() to an inherited query method. The calls have to come in clause
 * order: columns, then tables and joins, then criteria, then grouping, ordering and limit. Some
 * methods skip the builder and run hand-written SQL strings. The injected publicDao and topicDao
 * are used only when assigning assistants.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.CommunicationResultDimension;
import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.StudentInfo;
import com.braravik.base.criteriable.StudentCriteriable;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.CriteriableDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.service4erp.StudentDao;
import com.braravik.base.dao.service4teaching.TopicDao;
import com.braravik.base.dao.service4teaching.impl.TopicDaoImpl;
import com.braravik.base.entity.Student;
import com.braravik.base.util.CommonUtils;
import com.braravik.base.util.PoolStatusType;
import com.braravik.base.util.SecurityUtil;
import com.braravik.base.util.StringUtil;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.dao.ReadOnlyDB;
import com.braravik.framework.logging.LoggerFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;

public class StudentDaoImpl extends CriteriableDaoImpl<Student> implements
		StudentDao {
	private static Logger logger = LoggerFactory.getLogger(StudentDaoImpl.class);
	/**
	 * Used by updateDistributeZJ to read a student's account id and student number after the
	 * assistant update.
	 */
	@Bean(thisClass=PublicDaoImpl.class)
	private PublicDao publicDao;
	/**
	 * Used by updateDistributeZJ to find an existing topic for a user pair or to create one.
	 */
	@Bean(thisClass=TopicDaoImpl.class)
	private TopicDao topicDao;

	@Override
	public Class<Student> getMyClass() {
		return Student.class;
	}

	@Override
	public String getMyId() {
		// Key column name; every per-record lookup and update below filters on this same column.
		return "student_intention_id";
	}

	/**
	 * Column list shared by queryPageList (pool mode), queryStudentById and queryMarketPageList.
	 * The aliases stu, com, pool and ad only resolve if setFromSql is called after this, so the
	 * two must stay paired.
	 */
	private void setSelectSql(){
		select("stu.student_intention_id");
		select("stu.pool_status");
		select("stu.last_update_time");
		select("stu.name");
		select("stu.parent_name");
		select("stu.area_id");
		select("stu.exam_year");
		select("stu.phone");
		select("stu.sex");
		select("stu.student_qq");
		select("stu.present_school");
		select("stu.email");
		select("stu.student_attribution");
		select("stu.intention_big_type");
		select("stu.intention_level");
		select("stu.subject_ids");
		select("com.communication_record_id");
		select("com.end_time");
		select("com.content");
		// Derives a role label from the last communication's role_code: if it contains 'XS-' the
		// label is 销售 (sales), otherwise if it contains 'KF-' it is 客服 (customer service),
		// otherwise it is empty. For example 'KF-01' gives locate('XS-')=0 and then
		// locate('KF-')=1, so the row gets 客服.
		select("if(locate('XS-',com.role_code),'销售',if(locate('KF-', com.role_code), '客服','')) as comRole");
		select("stu.communication_total");
		select("stu.track_userid");
		select("stu.submit_userid");
		select("stu.first_intention");
		select("stu.pool_exchange_log_id");
		select("pool.into_pool_date");
		select("pool.mode");
		select("pool.reason");
		select("stu.adid_id");
		select("stu.coil_in");
		select("stu.know_origin");
		select("stu.protect_status");
		select("stu.deal_status");
		select("stu.signup_time");
		select("stu.earliest_intention");
		select("stu.status");
		select("ad.adid_no");
		select("stu.create_time");
		select("stu.student_id");
		select("stu.by_assistant");
		select("stu.remaining_time");
		select("stu.curriculum_status");
		select("stu.sale_stage");
		select("stu.student_no");
		select("stu.delivery_address");
		select("stu.coil_in_new");
		select("stu.know_origin_new");
		select("stu.nation");
		select("stu.birthday");
		select("stu.zip_code");
	}
	
	/**
	 * Left joins keep students that have no last communication, no pool log or no adid; the joined
	 * columns are then null instead of the student being dropped.
	 */
	private void setFromSql(){
		from("student stu");
		leftJoin(" communication_record com on com.communication_record_id  = stu.last_communication_id ");
		leftJoin(" tms_pool_exchange_log pool on pool.id = stu.pool_exchange_log_id");
		leftJoin(" adid ad on ad.adid_Id = stu.adid_Id");
	}
	
	/**
	 * Runs in one of two modes. With no pool status it does a quick keyword search that returns at
	 * most 20 rows directly and ignores pageResult. With a pool status it builds a filtered query
	 * over that pool and pages it through getPaginationMapList.
	 */
	@Override
	public List<Map<String, Object>> queryPageList(
			PageResult<Map<String, Object>> pageResult, StudentInfo stu)
			throws SQLException {
		if(stu!=null){
			Integer poolStatus = stu.getPoolStatus();
			// Keyword mode searches every pool, using hand-written SQL with its own parameter list
			// instead of the inherited builder.
			if(poolStatus==null){
				// keyword search over all pools, limited to 20 rows
				StringBuffer strSql = new StringBuffer();
				List<Object> params = new ArrayList<>();
				strSql.append("select ");
				strSql.append("stu.student_intention_id,");
				strSql.append("stu.pool_status,");
				strSql.append("stu.last_update_time,");
				strSql.append("stu.name,");
				strSql.append("stu.parent_name,");
				strSql.append("stu.area_id,");
				strSql.append("stu.exam_year,");
				strSql.append("stu.phone,");
				strSql.append("stu.sex,");
				strSql.append("stu.student_qq,");
				strSql.append("stu.present_school,");
				strSql.append("stu.email,");
				strSql.append("stu.student_attribution,");
				strSql.append("stu.intention_big_type,");
				strSql.append("stu.intention_level,");
				strSql.append("stu.subject_ids,");
				strSql.append("com.communication_record_id,");
				strSql.append("com.end_time,");
				strSql.append("com.content,");
				strSql.append("if(locate('XS-',com.role_code),'销售',if(locate('KF-', com.role_code), '客服','')) as comRole,");
				strSql.append("stu.communication_total,");
				strSql.append("stu.track_userid,");
				strSql.append("stu.submit_userid,");
				strSql.append("stu.first_intention,");
				strSql.append("stu.pool_exchange_log_id,");
				strSql.append("stu.adid_id,");
				strSql.append("stu.coil_in,");
				strSql.append("stu.know_origin,");
				strSql.append("stu.protect_status,");
				strSql.append("stu.know_origin_new,");
				strSql.append("stu.coil_in_new,");
				strSql.append("stu.deal_status,");
				strSql.append("stu.signup_time,");
				strSql.append("stu.earliest_intention,");
				strSql.append("stu.status,");
				strSql.append("stu.create_time,");
				strSql.append("stu.student_id,");
				strSql.append("stu.by_assistant,");
				strSql.append("stu.remaining_time,");
				strSql.append("stu.curriculum_status,");
				strSql.append("stu.sale_stage,");
				strSql.append("stu.student_no,");
				strSql.append("stu.delivery_address");
				strSql.append(" from student stu");
				strSql.append(" left join communication_record com on com.communication_record_id  = stu.last_communication_id ");
				strSql.append(" where ");
				// A keyword of 7 or more digits is treated as a phone number. It is matched
				// against student_extra_message.extra_phone, and the intention ids found are
				// joined with commas. For example, matches 5 and 9 build "5,9,", the trailing
				// comma is cut, and the condition becomes in (5,9).
				if(stu.getKeyword().length()>=7 && isNumeric(stu.getKeyword())){
					String extraSql ="select student_intention_id from student_extra_message where extra_phone = ?";
					List<Map<String,Object>> maps = ReadOnlyDB.getMap(extraSql, new Object[]{stu.getKeyword()});
					String student_intention_id ="";
					for(int i=0; i<maps.size(); i++){
						student_intention_id += maps.get(i).get("student_intention_id")+",";
					}
					
					if(student_intention_id.length()>0){
						student_intention_id = student_intention_id.substring(0,student_intention_id.length()-1);
					}else{
						// With no phone match the IN list gets a single empty literal, so the SQL
						// keeps a non-empty list.
						student_intention_id ="''";
					}
					
					strSql.append(" stu.student_intention_id in ("+student_intention_id+") ");
					 // An 8-digit numeric keyword can also be a student number, so student_no is
					 // OR-ed in. For example '12345678' is checked both as an extra phone and as a
					 // student number.
					 if(stu.getKeyword().length()==8&&isNumeric(stu.getKeyword())){
						 strSql.append(" or stu.student_no = ? ");
						 params.add(stu.getKeyword());
					 }
				}else{
					// A non-numeric or shorter keyword must equal the name or the parent name
					// exactly; no partial matching is done.
					strSql.append(" stu.name = ? or stu.parent_name = ? ");
					params.add(stu.getKeyword());
					params.add(stu.getKeyword());
				}
				strSql.append(" order by stu.last_update_time desc LIMIT 20");
				return  ReadOnlyDB.getMap(strSql.toString(), params.toArray());
			}
			// Pool mode: columns and joins come first, then the required pool_status criterion,
			// then the optional ones.
			setSelectSql();
			setFromSql();
			and("stu.pool_status = ?", poolStatus);
			// Each range compares the day as a 'yyyy-MM-dd' string against the begin and end
			// values, which are passed together. Because the time part is removed, a row from late
			// on the end day still matches when the end value is that same day.
			and("date_format(pool.into_pool_date,'%Y-%m-%d') >= ? and date_format(pool.into_pool_date,'%Y-%m-%d') <= ?",stu.getIntoPoolBeginDate(),stu.getIntoPoolEndDate());
			and("date_format(stu.first_date,'%Y-%m-%d') >= ? and date_format(stu.first_date,'%Y-%m-%d') <= ?",stu.getFirstBeginDate(),stu.getFirstEndDate());
			and("date_format(com.end_time,'%Y-%m-%d') >= ? and date_format(com.end_time,'%Y-%m-%d') <= ?",stu.getLastRecordBeginDate(),stu.getLastRecodeEndDate());
			and("date_format(com.next_communication_time,'%Y-%m-%d') >= ? and date_format(com.next_communication_time,'%Y-%m-%d') <= ?",stu.getNextRecordBeginDate(),stu.getNextRecordEndDate());
			and("date_format(stu.create_time,'%Y-%m-%d') >= ? and date_format(stu.create_time,'%Y-%m-%d') <= ?",stu.getRegisteBeginDate(),stu.getRegisteEndDate());
			and("stu.track_userid = ?",stu.getTrackUserId());
			// find_in_set takes a comma-separated list; for example "3,7" matches students tracked
			// by user 3 or user 7.
			and("find_in_set(stu.track_userid,?) > 0", stu.getTrackUserIds());
			and("find_in_set(stu.area_id,?) > 0", stu.getAreaIds());
			and("stu.area_id = ?", stu.getAreaId());
			and("stu.deal_status = ?", stu.getDealStatus());
			and("find_in_set(stu.intention_level,?) > 0", stu.getIntentionLevels());
			// The protect-status filter only applies when listing the XS_PRI pool.
			if(PoolStatusType.XS_PRI.getValue().equals(poolStatus))
				and("stu.protect_status = ?", stu.getProtectStatus());
			and("stu.submit_userid = ?", stu.getSubmitUserId());
			and("find_in_set(stu.submit_userid,?) > 0", stu.getSubmitUserIds());
			and("find_in_set(stu.first_intention,?) > 0", stu.getFirstIntentions());
			and("stu.communication_status = ?",stu.getCommunicationStatus());
			and("pool.mode = ?", stu.getIntoPoolMode());
			and("stu.communication_total >= ?",stu.getCmttotalFrom());
			and("stu.communication_total <= ?",stu.getCmttotalTo());
			and("ad.account_code = ?",stu.getAccountCode());
			and("ad.adid_no = ?",stu.getAdidNo());
			and("stu.sale_stage = ?",stu.getSaleStage());
			// A course code that is empty or the literal text "null" (in any case) adds no filter.
			// The same rule guards each find_in_set block below.
			if(StringUtil.isNotEmpty(stu.getCourseCode())&&!"null".equalsIgnoreCase(stu.getCourseCode())){
				and("find_in_set(stu.intention_big_type, ?)>0",stu.getCourseCode());
			}
			if(StringUtil.isNotEmpty(stu.getKnowOrigin())&&!"null".equalsIgnoreCase(stu.getKnowOrigin())){
				and("find_in_set(stu.know_origin, ?)>0",stu.getKnowOrigin());
			}
			if(StringUtil.isNotEmpty(stu.getCoilIn())&&!"null".equalsIgnoreCase(stu.getCoilIn())){
				and("find_in_set(stu.coil_in, ?)>0",stu.getCoilIn());
			}
			if(StringUtil.isNotEmpty(stu.getKnowOriginNew())&&!"null".equalsIgnoreCase(stu.getKnowOriginNew())){
				and("find_in_set(stu.know_origin_new, ?)>0",stu.getKnowOriginNew());
			}
			if(StringUtil.isNotEmpty(stu.getCoilInNew())&&!"null".equalsIgnoreCase(stu.getCoilInNew())){
				and("find_in_set(stu.coil_in_new, ?)>0",stu.getCoilInNew());
			}
			if(StringUtil.isNotEmpty(stu.getExamYear())&&!"null".equalsIgnoreCase(stu.getExamYear())){
				and("find_in_set(stu.exam_year,?) > 0", stu.getExamYear());
			}
		}
		// Ordering is appended after all criteria; getPaginationMapList then applies the page
		// limits from pageResult.
		append(" order by stu.last_update_time desc");
		return getPaginationMapList(sql(), parameters(), pageResult);
	}

	/**
	 * Returns true when the text consists only of ASCII digits. The pattern uses *, so an empty
	 * string also passes, and a null text makes Pattern.matcher throw. The caller in queryPageList
	 * checks the length first.
	 */
	private boolean isNumeric(String text){
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(text);
		if (!isNum.matches() ){
			return false;
		}
		return true;
	}
	@Override
	public Map<String, Object> queryStudentById(Integer id) throws SQLException {
		setSelectSql();
		setFromSql();
		and("stu.student_intention_id = ?",id);
		return getMap(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> queryStudentsBycondition(Map<String, Object> condition) throws SQLException{
		select(" student_intention_id,student_qq,name ");
		from(" student ");
		and(" student_qq=?",condition.get("student_qq"));
		and(" student_intention_id=? ",condition.get("id"));
		and(" student_intention_id!=? ",condition.get("except_id"));
		return getMaps(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> queryByPoolStatus(Integer poolStatus)
			throws Exception {
		select("s.student_intention_id as studentIntentionId");
		from("student s");
		and("s.pool_status=?", poolStatus);
		return getMaps(sql(), parameters());
	}

	@Override
	public List<Student> queryStudentByIds(Integer[] intentionIds) throws Exception {
		select("*");
		from("student");
		// The ids are joined with ',' into one string so that a single find_in_set parameter
		// matches all of them; for example {3,8} becomes "3,8".
		and("find_in_set(student_intention_id,?) > 0",CommonUtils.unite(intentionIds,','));
		return getreadOnlygetList(sql(), parameters(), Student.class);
	}
	
	@Override
	public Integer queryCountByPoolStatus(Integer poolStatus) throws Exception {
		select("count(*)");
		from("student stu");
		and("stu.pool_status = ?", poolStatus);
		and("stu.deal_status != 2");
		and("stu.protect_status != 1");
		return ((Long)getSingleValue(sql(), parameters())).intValue();
	}

	@Override
	public List<Student> getAppliable(Integer fromPoolStatus, Integer personType, Integer limit)
			throws Exception {
		select("stu.student_intention_id");
		from("student stu inner join tms_pool_exchange_log l on l.id = stu.pool_exchange_log_id ");
		if(personType==1){
			append(" left join communication_record r on r.communication_record_id = stu.last_communication_id ");
			append(" left join tms_student_intention_lesson sl on sl.intention_id = stu.student_intention_id ");
		}
		and(" stu.pool_status = ?",fromPoolStatus);
		and("stu.deal_status != 2");
		and("stu.protect_status != 1");
		and("l.mode=9");
		if(personType==1){
			and("stu.intention_level <> 6");
			and("sl.course_code=1");
			// Last communication must have ended at least 15 days ago.
			and("r.end_time <=DATE_ADD(now(), INTERVAL -15 DAY)");
			// exam_year must be no earlier than the current year before July, and no earlier than
			// next year from July on. For example, in month 3 the current year still qualifies,
			// but in month 8 only next year or later does.
			and("stu.exam_year >= if(MONTH(now())<7, YEAR(now()),YEAR(DATE_ADD(now(), INTERVAL 1 YEAR))) ");
		}
		// The lesson join can give one student several rows; grouping by intention id keeps one
		// row each.
		append(" group by stu.student_intention_id ");
		if(personType==0){
			append(" order by l.into_pool_date desc");
		}
		// The limit goes in as a bound parameter rather than being written into the SQL text.
		append(" limit ? ",limit);
		return getreadOnlygetList(sql(), parameters(), Student.class);
	}

	@Override
	public List<Object[]> queryPhoneListByCondition(String phoneList,Integer type) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("select extra_phone,student_intention_id from student_extra_message where 1=1 ");
		if(type==1){
			sb.append("and serial_number = 0 ");
		}else if(type==2){
			sb.append("and serial_number != 0 ");
		}
		sb.append("and extra_phone in ("+phoneList+")");
		return getList(sb.toString());
	}

	@Override
	public boolean relateUserInfo(Object[] params) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("update student  set student_id =? ,status = 2 where student_intention_id =?");
		return executeAndReturnId(sb.toString(),params)> 0;
	}

	@Override
	public List<Object[]> queryStudentIdsAndIntentionIdsByIds(String intentionIds) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("select student_id,student_intention_id from student where 1=1 ");
		sb.append("and student_intention_id in ("+intentionIds+")");
		return getList(sb.toString());
	}

	@Override
	public List<Map<String, Object>> queryMarketPageList(PageResult<Map<String, Object>> pageResult, StudentInfo stu)
			throws SQLException {
		setSelectSql();
		select("account.account");
		select("stu.submit_time");
		setFromSql();
		leftJoin("tms_adid_account account on account.code = ad.account_code");
		leftJoin("tms_adid_plan plan on plan.code = ad.plan_code");
		// The lower bound compares the raw timestamp with the begin day's midnight, and the upper
		// bound compares formatted days, so both ends of the range are inclusive.
		and("stu.create_time >= str_to_date(?,'%Y-%m-%d') and date_format(stu.create_time,'%Y-%m-%d') <= ?",stu.getRegisteBeginDate(),stu.getRegisteEndDate());
		and("stu.submit_time >= str_to_date(?,'%Y-%m-%d') and date_format(stu.submit_time,'%Y-%m-%d') <= ?",stu.getSubmitTimeStart(),stu.getSubmitTimeEnd());
		and("com.end_time >= str_to_date(?,'%Y-%m-%d') and date_format(com.end_time,'%Y-%m-%d') <= ?",stu.getLastRecordBeginDate(),stu.getLastRecodeEndDate());
		and("com.next_communication_time>= str_to_date(?,'%Y-%m-%d') and date_format(com.next_communication_time,'%Y-%m-%d') <= ?",stu.getNextRecordBeginDate(),stu.getNextRecordEndDate());
		if(StringUtil.isNotEmpty(stu.getCourseCode())&&!"null".equalsIgnoreCase(stu.getCourseCode())){
			and("find_in_set(stu.intention_big_type, ?)>0",stu.getCourseCode());
		}
		if(StringUtil.isNotEmpty(stu.getKnowOrigin())&&!"null".equalsIgnoreCase(stu.getKnowOrigin())){
			and("find_in_set(stu.know_origin, ?)>0",stu.getKnowOrigin());
		}
		if(StringUtil.isNotEmpty(stu.getCoilIn())&&!"null".equalsIgnoreCase(stu.getCoilIn())){
			and("find_in_set(stu.coil_in, ?)>0",stu.getCoilIn());
		}
		if(StringUtil.isNotEmpty(stu.getExamYear())&&!"null".equalsIgnoreCase(stu.getExamYear())){
			and("find_in_set(stu.exam_year,?) > 0", stu.getExamYear());
		}
		and("find_in_set(stu.area_id,?) > 0", stu.getAreaIds());
		and("stu.area_id = ?", stu.getAreaId());
		and("stu.track_userid = ?",stu.getTrackUserId());
		and("find_in_set(stu.track_userid,?) > 0", stu.getTrackUserIds());
		and("stu.submit_userid = ?", stu.getSubmitUserId());
		and("find_in_set(stu.submit_userid,?) > 0", stu.getSubmitUserIds());
		and("find_in_set(stu.earliest_intention,?) > 0", stu.getEarliestIntention());
		and("find_in_set(stu.intention_level,?) > 0", stu.getIntentionLevels());
		and("find_in_set(stu.first_intention,?) > 0", stu.getFirstIntentions());
		and("find_in_set(stu.deal_status,?) > 0", stu.getDealStatuses());
		and("find_in_set(stu.pool_status,?) > 0", stu.getPoolStatusStr());
		and("pool.mode = ?", stu.getIntoPoolMode());
		and("account.code = ?",stu.getAccountCode());
		and("plan.code = ?",stu.getPlanCode());
		and("stu.communication_total >= ?",stu.getCmttotalFrom());
		and("stu.communication_total <= ?",stu.getCmttotalTo());
		and("stu.sale_stage =?",stu.getSaleStage());
		append(" order by stu.last_update_time desc");
		return getPaginationMapList(sql(), parameters(), pageResult);
	}

	@Override
	public List<Integer> queryExamYearList() throws SQLException {
		List<Integer> resList = new ArrayList<Integer>();
		for (int i = 2010; i <= 2040; i++) {
			resList.add(i);
		}
		return resList;
	}

	@Override
	public List<Map<String, Object>> getCommunicationResultReport(
			CommunicationResultDimension[] dimensions, StudentCriteriable studentCriteriable)
			throws Exception {
		for (int i = 0; i < dimensions.length; i++) {
			select(dimensions[i].getSql() + " d" + i);
		}
		select("count(*) cnt");
		getFromClause(studentCriteriable);
		getWhereClause(studentCriteriable);
		for (int i = 0; i < dimensions.length; i++) {
			and(dimensions[i].getSql() + " is not null");
		}
		// Grouping follows the given order of the dimensions.
		append(" GROUP BY ");
		for (int i = 0; i < dimensions.length; i++) {
			if (i != 0){
				append(",");
			}
			append(dimensions[i].getSql());
		}
		// Ordering puts dimensions 1 to n-1 first and dimension 0 last. For A, B, C this gives
		// GROUP BY A,B,C ORDER BY B,C,A; for a single A it gives ORDER BY A.
		append(" ORDER BY ");
		for (int i = 1; i < dimensions.length; i++){
			if (i != 1){
				append(",");
			}
			append(dimensions[i].getSql());
		}
		if (dimensions.length > 1){
			append(",");
		}
		append(dimensions[0].getSql());
		return getMaps(sql(), parameters());
	}

	@Override
	public Student getByStudentId(Integer studentId) throws SQLException {
		select(" * ");
		from(" student ");
		and("student_id = ?", studentId);
		return getEntity(sql(), parameters(), Student.class);
	}

	@Override
	public List<Map<String, Object>> getStudentAssistantList(StudentCriteriable studentCriteriable, PageResult<Map<String,Object>> pageResult) throws Exception {
		String aliasStudent = studentCriteriable.getAlias();
		String aliasComm = studentCriteriable.getLastCommunicationRecordCriteriable().getAlias();
		StringBuffer sb = new StringBuffer();
		sb.append(aliasStudent).append(".student_intention_id as rosterId,");
		sb.append(aliasStudent).append(".student_id as studentId,");
		sb.append(aliasStudent).append(".student_no as studentNo,");
		sb.append(aliasStudent).append(".name as studentName,");
		sb.append(aliasStudent).append(".phone as phone,");
		sb.append(aliasStudent).append(".exam_year as examYear,");
		sb.append("queryssArea(").append(aliasStudent).append(".area_id) as area,");
		sb.append(aliasStudent).append(".by_assistant_time as byAssistantTime,");
		sb.append(aliasStudent).append(".by_assistant as teachAssistant,");
		sb.append(aliasStudent).append(".assistance_status as assistanceStatus,");
		sb.append(aliasStudent).append(".track_userid as saler,");
		sb.append(aliasStudent).append(".remaining_time as remainingTime,");
		sb.append(aliasStudent).append(".curriculum_status as curriculumStatus,");
		sb.append(aliasComm).append(".end_time as lastCommunicationTime,");
		sb.append(aliasComm).append(".content as lastCommunicationContent ");
		studentCriteriable.setSelect(sb.toString());
		// The where clause is generated first and kept as text. Select and from are then produced
		// and the saved text is appended after them, so the statement reads select, from, where.
		getWhereClause(studentCriteriable);
		String whereClause = sql();
		getSelectClause(studentCriteriable);
		getFromClause(studentCriteriable);
		append(whereClause);
		// Grouping by intention id gives one row per student even when the joins return several.
		append(" group by ");
		append(aliasStudent);
		append(".student_intention_id");
		getOrderClause(studentCriteriable);
		return getPaginationMapList(sql(),parameters(),pageResult);
	}

	@Override
	public Map<Integer, String> getUserByIds(String userIds) throws Exception {
		// userIds is a comma list for find_in_set. Only rows with delete_flag 0 and a nonzero
		// status are returned, as a map from user id to name sized to the row count.
		List<Object[]> list = getList("select user_id,name from user_info where find_in_set(user_id, ?) and delete_flag=0 and status<>0", userIds);
		Map<Integer, String> map = new HashMap<>(list.size());
		for (Object[] userInfo : list) {
			map.put((Integer)userInfo[0], (String)userInfo[1]);
		}
		return map;
	}

	@Override
	public void updateDistributeZJ(int zjid, Integer[] intentionId, int userId) throws Exception {
		Date now = new Date();
		String nowDate = DateUtils.formatDate(now, "yyyy-MM-dd HH:mm:ss");
		List<Integer> ids = new ArrayList<>();
		for (Integer studentIntentionId : intentionId) {
			// Cleared on every pass so the list holds only the assistant and the current student
			// when topics are looked up.
			ids.clear();
			executeUpdate("update student set by_assistant=?, by_assistant_time =?,assistance_status=1, last_update_person=?, last_update_time=? where student_intention_id=?"
					, zjid, nowDate, userId, nowDate, studentIntentionId);
			Map<String,Object> getStudentId =publicDao.getMap("select student_id,student_no studentNo from student where student_intention_id=? ", studentIntentionId);
			if (getStudentId.get("student_id")!=null) {
				// create a topic between the assistant and the student if none exists yet
				ids.add(zjid);
				ids.add((Integer)getStudentId.get("student_id"));
				List<Map<String,Object>> list = topicDao.getTopicByUsers(ids);
				if (list.size() == 0) {
					// A new topic is created only when none exists for the pair, using the student
					// number as its text argument.
					topicDao.saveTopicByUsers(ids, getStudentId.get("studentNo").toString());
				}
			}
		}
	}

	@Override
	public void updateNoDistributeZJ(Integer[] intentionId, int userId)
			throws Exception {
		Date now = new Date();
		String nowDate = DateUtils.formatDate(now, "yyyy-MM-dd HH:mm:ss");
		for (Integer studentIntentionId : intentionId) {
			executeUpdate("update student set by_assistant=null, by_assistant_time =null, assistance_status=2 , last_update_person=? , last_update_time=? where student_intention_id=?"
					, userId, nowDate, studentIntentionId);
		}
	}

	@Override
	public List<Map<String, Object>> getCallRecords(Integer userId)
			throws Exception {
		// Returns the intention ids listed in call_record_temp for the user, under the key id.
		return getMaps(" select student_intention_id id from call_record_temp where user_id=? ",userId);
	}

	@Override
	public List<Map<String, Object>> queryByPoolStatus(Integer poolStatus,
			Integer intentionNew) throws Exception {
		select("s.student_intention_id as studentIntentionId");
		from("student s");
		and("s.pool_status=?", poolStatus);
		if(intentionNew==1){
			and("s.first_intention=?", 10);
		}else{
			and(" (s.first_intention is null or s.first_intention<>?)", 10);
		}
		return getMaps(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> getStudentRemainingTimeRecord(
			Map<String, Object> paramMap,
			PageResult<Map<String, Object>> myPage) throws Exception {
		select("r.modify_value as modifyValue");
		select("d.value as modifyType");
		select("r.modify_reason as modifyReason");
		select("u.name as operateUser");
		select("r.operate_user_role as operateUserRole");
		select("date_format(r.modify_time, '%Y-%m-%d %H:%i:%s') as operateTime");
		from("student_remaining_time_record r inner join user_info u on u.user_id = r.operate_user_id");
		// Joins the dictionary rows of type TP088 so the modify type can be returned as text.
		this.append(" inner join ddic d on d.code = r.modify_type and d.type=? ","TP088");
		this.and(" r.student_intention_id=?",paramMap.get("rosterId"));
		this.and(" r.modify_type =?",paramMap.get("modifyType"));
		// The start is compared with the raw timestamp, while the end compares whole days with
		// to_days, so records from any time on the end day are included.
		this.and(" r.modify_time>=?",paramMap.get("operateTimeStart"));
		this.and(" to_days(r.modify_time) <= to_days(?)",paramMap.get("operateTimeEnd"));
		this.append(" order by r.modify_time desc");
		return this.getPaginationMapList(this.sql(), this.parameters(), myPage);
	}

	@Override
	public Student getByStudentNo(String studentNo) throws SQLException {
		// An empty or null number returns null without querying.
		if (!StringUtils.isEmpty(studentNo)) {
			return getEntity("select * from student where student_no = ?",new Object[]{studentNo},Student.class);
		}
		return null;
	}
	
	@Override
	public int insertEntityAndReturnId(Student t) throws SQLException {
		// Every insert path overwrites the student number with a freshly generated one, so any
		// value set by the caller is discarded.
		t.setStudentNo(getRandomNo());
		return super.insertEntityAndReturnId(t);
	}
	
	@Override
	public void insert(Student t) throws Exception {
		t.setStudentNo(getRandomNo());
		super.insert(t);
	}
	
	@Override
	public int  insertEntity(Student t) throws SQLException {
		t.setStudentNo(getRandomNo());
		return super.insertEntity(t);
	}
	
	// generates a random 8-digit student number not yet in use
	private String getRandomNo() throws SQLException {
		String randomNo;
		Student student;
		// Draws a number, runs one lookup per try, and repeats until no existing student has that
		// number.
		do {
			randomNo = SecurityUtil.rand8Num();
			student = getByStudentNo(randomNo);
		} while (student != null);
		return randomNo;
	}

	public static void main(String[] args) throws Exception {
		StudentDao studentDao = (StudentDao)BeanManager.registrationClass(StudentDaoImpl.class);
	}
	
}
