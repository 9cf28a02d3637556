/*
 * Back-office service for a learning platform that serves recharge review, freezing and refunds,
 * communication-record lists for several staff roles, punishment and free-lesson handling, menu
 * lookup and lesson scheduling. Most list methods fetch raw row maps from ServerScheduleDao and
 * then enrich each map in place with display labels from AppContext dictionaries and with
 * formatted dates. Write operations either run SQL directly through PublicDao or delegate to the
 * DAO and to other services such as PayService and the student-management service. The injected
 * collaborators are the only state shared between calls; each method builds its own formatters and
 * buffers, so nothing carries over from one request to the next.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.BigTypeCurriculum;
import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.PrepaidRecordsDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.ServerScheduleDao;
import com.braravik.base.dao.StudentDao;
import com.braravik.base.dao.impl.PrepaidRecordsDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.ServerScheduleDaoImpl;
import com.braravik.base.dao.impl.StudentDaoImpl;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.DDIC;
import com.braravik.base.entity.PrepaidRecords;
import com.braravik.base.entity.RevtPlanTime;
import com.braravik.base.entity.Student;
import com.braravik.base.service.hls.PayService;
import com.braravik.base.service.hls.impl.PayServiceImpl;
import com.braravik.base.service.lms.CommunicationRecordService;
import com.braravik.base.service.lms.ServerScheduleService;
import com.braravik.base.service.lms.StuManageOfServerCenterService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.transport.ResponseBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ServerScheduleServiceImpl implements ServerScheduleService {
	@Bean(thisClass = ServerScheduleDaoImpl.class)
	private ServerScheduleDao serverScheduleDao;

	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	
	@Bean(thisClass=PayServiceImpl.class)
	private PayService payService;
	@Bean(thisClass=PrepaidRecordsDaoImpl.class)
	private PrepaidRecordsDao prepaidRecordsDao;
	@Bean(thisClass = StuManageOfServerCenterServiceImpl.class)
	private StuManageOfServerCenterService stuManageOfServerCenterService;
	@Bean(thisClass=StudentDaoImpl.class)
	private StudentDao studentDao;
	@Bean(thisClass = CommunicationRecordServiceImpl.class)
	private CommunicationRecordService communicationRecordService;
	
	/**
	 * Fills the caller's page object: the row list comes from a paged DAO query, and the total
	 * count comes from a second query with the same content, ways and status filters but no
	 * paging.
	 */
	@Override
	public PageResult<Map<String, Object>> findPrepaidRecordList(String content, Integer ways, int statu,
																 PageResult<Map<String, Object>> pageResult) throws Exception {
		// The DAO receives pageResult so it can apply the page window; the rows come back as
		// mutable maps that the loop below extends with label keys.
		List<Map<String, Object>> prepaidRecordList = serverScheduleDao.findPrepaidRecordList(content, ways, statu, pageResult);
		for (Map<String, Object> prepaidRecord : prepaidRecordList) {
			Integer rechangeType = (Integer) prepaidRecord.get("rechangeType");
			String typeDetailName = "";
			// A recharge type that has no TP038 dictionary entry leaves typeDetailName as an empty
			// string rather than dropping the key, so every row carries the key.
			DDIC dic = AppContext.findDdic("TP038", rechangeType);
			if(dic != null){
				typeDetailName = dic.getValue();
			}
			prepaidRecord.put("typeDetailName", typeDetailName);
			// The status label comes from dictionary ST019 and is stored under a new key,
			// statusName, so the numeric status stays in the row alongside it.
			int status = (int) prepaidRecord.get("status");
			String statusName = AppContext.findDdic("ST019", status).getValue();
			prepaidRecord.put("statusName", statusName);
		}
		// The count ignores paging, so dataCount is the total number of matching records, not the
		// size of this page.
		int count = serverScheduleDao.PrepaidRecordCount(content,ways,statu);
		pageResult.setContent(prepaidRecordList);
		pageResult.setDataCount(count);
		return pageResult;
	}

	/**
	 * Approves a recharge in a fixed order: stamp the reviewer and status on the record, load the
	 * record and its student, hand the recharge to PayService, and then assign an assistant if the
	 * student has none. The pay service's response body is returned unchanged, whatever the
	 * assistant step does.
	 */
	@Override
	public Object verifyRechargePass(Integer prepaidRecordId, Integer userId, Integer status) throws Exception {
		// The status is written exactly as passed in, and check_time is taken from the database
		// clock through now().
		StringBuffer sql=new StringBuffer();
		sql.append(" update prepaid_records set check_person=?, ");
		sql.append(" status=?,check_time=now() where prepaid_record_id=? ");
		publicDao.execute(sql.toString(), new Object[] {userId,status,prepaidRecordId});

		// The record is re-read after the update, and its userId is used as the student_id for the
		// student lookup.
		PrepaidRecords pr = prepaidRecordsDao.findPrepaidRecordsByprepaidRecordId(prepaidRecordId);
		// Students whose STATUS is 0 are excluded from this query.
		String getStudentSql = "select * from student where student_id = ?  and STATUS <> 0";
		Student stu = (Student)publicDao.getEntity(getStudentSql, new Object[]{pr.getUserId()}, Student.class);

		// The recharge is processed after the status update, so rechangeLMS reads the record with
		// its new status and reviewer in place.
		ResponseBody body = payService.rechangeLMS(prepaidRecordId);
		//辅导老师自动分配
		if(stu.getByAssistant() == null){
			// Runs only when the student has no assistant yet; the call passes the student's
			// intention id with the fixed arguments -1 and 2.
			Integer assistantId = stuManageOfServerCenterService.autoallotForAssistant(stu.getStudentIntentionId(), -1, 2);
			//添加沟通记录
			if(assistantId != null){
				// A communication record is written only when the allocation returned an assistant
				// id; a null result skips it silently.
				communicationRecordService.insertCommunicationRecord(stu.getStudentIntentionId(), stu.getPhone(), assistantId);
			}
		}
		return body;
	}

	/**
	 * Freezes (type 0) or unfreezes (any other type) a recharge together with the account whose id
	 * equals the record's userId.
	 */
	@Override
	public Object frozenRecharge(Integer prepaidRecordId, Integer type) throws Exception {
		// Loaded first because both branches need getUserId() to find the account row.
		PrepaidRecords prepaid = prepaidRecordsDao.findPrepaidRecordsByprepaidRecordId(prepaidRecordId);
		// The same two statements serve both branches; only the status values bound to them
		// differ.
		String sqlUpdatePrepaid = " update prepaid_records set status = ? where prepaid_record_id = ? ";
		String sqlUpdateAccount = " update account set status = ?,last_update_time = now() where account_id = ? ";
		// Only the exact value 0 freezes; 1, 2 or any other number falls through to the unfreeze
		// branch.
		if(type == 0){//冻结
			//修改作废状态
			publicDao.execute(sqlUpdatePrepaid,new Object[] {0,prepaidRecordId});
			//修改账户状态
			publicDao.execute(sqlUpdateAccount,new Object[] {0,prepaid.getUserId()});
			//删除代排课
			List<Map<String, Object>> lessons = stuManageOfServerCenterService.findStudentClassArrange(prepaid.getUserId());
			// Every lesson returned by findStudentClassArrange for this user has its lesson_plan
			// status set to 0, one UPDATE per lesson.
			for(int i = 0; i < lessons.size(); i++){
				Integer lessonPlanId = (Integer) lessons.get(i).get("lessonPlanId");
				// Each row's lessonPlanId is read as an Integer from the map returned by the
				// student-management service.
				publicDao.execute(" update lesson_plan set status = 0 where lesson_plan_id = ? ", new Object[]{lessonPlanId});
			}
			// Returns code 1 with the "frozen" message after both table updates and the lesson
			// loop.
			return ResponseBody.createBody(1, "已冻结！");
		}else{//解冻
			//修改充值记录状态
			publicDao.execute(sqlUpdatePrepaid,new Object[] {4,prepaidRecordId});
			//修改账户状态
			publicDao.execute(sqlUpdateAccount,new Object[] {1,prepaid.getUserId()});
			// Unfreezing sets the recharge record to status 4 and the account to status 1; lesson
			// plans cleared during freezing are not restored here.
			return ResponseBody.createBody(1, "已解冻！");
		}

	}

	/**
	 * Rejects a recharge: it always sets check_person, status 3 and check_time, and it writes
	 * description only when content is supplied.
	 */
	@Override
	public Object verifRechargeNotPass(Integer checkPerson, String content, Integer prepaidRecordId) throws Exception {
			// The SQL text and parms grow together, so each "?" placeholder lines up with the
			// value added right after it.
			StringBuffer sql=new StringBuffer();
			List<Object> parms = new ArrayList<Object>();
			sql.append(" update prepaid_records set check_person=?, ");
			parms.add(checkPerson);
			// Both null and an empty string skip the description clause, so an existing
			// description is kept in either case.
			if(!"".equals(content) && content != null){
				sql.append(" description=?, ");
				parms.add(content);
			}
			// prepaid_record_id is bound last because its placeholder is the last one in the
			// statement.
			sql.append(" status=3,check_time=now() where prepaid_record_id=? ");
			parms.add(prepaidRecordId);
			boolean flag=publicDao.execute(sql.toString(), parms.toArray());
			// A true result from execute yields the code-0 body; a false result falls through to
			// the code-1 body.
			if(flag){
				return ResponseBody.createBody(0, "审核失败！");
			}
		return  ResponseBody.createBody(1, "审核不通过！");
	}


	/**
	 * Pure delegation; the DAO carries out the whole rejection of the finance voucher.
	 */
	@Override
	public void financeVoucherAuditNot(int prepaidRecordId, int checkPerson) throws Exception {
		serverScheduleDao.financeVoucherAuditNot(prepaidRecordId, checkPerson);
	}

	/**
	 * Pure delegation; the DAO carries out the whole approval of the finance voucher.
	 */
	@Override
	public void financeVoucherAuditPass(int prepaidRecordId, int checkPerson) throws Exception {
		serverScheduleDao.financeVoucherAuditPass(prepaidRecordId, checkPerson);
	}

	/**
	 * Returns every refund account row, each with a statusName label looked up from dictionary
	 * ST021.
	 */
	@Override
	public List<Map<String, Object>> findDrawbackAccountList() throws Exception {
			List<Map<String, Object>> drawbackAccountList = serverScheduleDao.findDrawbackAccountList();
			for (Map<String, Object> drawbackAccount : drawbackAccountList) {
				// The status column is cast straight to int, so the DAO must deliver it as an
				// Integer.
				int status = (int) drawbackAccount.get("status");
				String statusName = AppContext.findDdic("ST021", status).getValue();
				drawbackAccount.put("statusName", statusName);
			}
		return drawbackAccountList;
	}

	/**
	 * @description 课程顾问：我的沟通记录
	 */
	@Override
	public List<Map<String, Object>> findCommByCourseConsultant(int toDealWithPerson, Integer intentionBigType, Integer intentionLevel)
			throws Exception {
		// The filter arguments are used only for this query; the loop below later reuses those
		// parameter variables for per-row values.
		List<Map<String, Object>> communicationList = serverScheduleDao.findCommByToDealWithPerson(toDealWithPerson, intentionBigType, intentionLevel);
		// Three formatters split each time into a date, a time of day and a minute-precision
		// timestamp; they are local to the call.
		SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat dateTimeSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (Map<String, Object> communication : communicationList) {
			Date startTimeDate = (Date) communication.get("startTime");
			Date endTimeDate = (Date) communication.get("endTime");
			long startLong = startTimeDate.getTime();
			long endLong = endTimeDate.getTime();
			// Whole hours by integer division, truncated toward zero: a 90-minute record gives
			// 5,400,000 ms, then 5,400 s, then 90 min, then 1, shown as "1小时".
			long hourLong = (endLong - startLong) / 1000 / 60 / 60;
			String hourStr = hourLong + "小时";
			communication.put("hour", hourStr);
			// The date comes from the start time only, so a record that runs past midnight still
			// shows its start day.
			String date = dateSdf.format(startTimeDate);
			String startTime = timeSdf.format(startTimeDate);
			String endTime = timeSdf.format(endTimeDate);
			communication.put("date", date);
			communication.put("startTime", startTime);
			communication.put("endTime", endTime);
			// The startTime and endTime keys were replaced with strings above, so the Date objects
			// are read before those puts.
			int status = (int) communication.get("status");
			String statusName = AppContext.findDdic("ST023",status).getValue();
			communication.put("statusName", statusName);
			int personTag = (int) communication.get("personTag");
			DDIC ddic = AppContext.findDdic("TP013", personTag);
			String personTagName = ddic.getValue();
			communication.put("personTagName", personTagName);
			// Overwrites the method parameter with this row's value; the query already ran, so the
			// filter is unaffected.
			intentionBigType = (int) communication.get("intentionBigType");
			BigTypeCurriculum bigTypeCurr = AppContext.findBigTypeCommunication(intentionBigType);
			String intentionBigTypeName = bigTypeCurr.getTypeName();
			communication.put("intentionBigTypeName", intentionBigTypeName);
			intentionLevel = (int) communication.get("intentionLevel");
			ddic = AppContext.findDdic("TP015", intentionLevel);
			String intentionLevelName = ddic.getValue();
			communication.put("intentionLevelName", intentionLevelName);
			// nextCommunicationTime is formatted only when present; a null value is left in the
			// map as null.
			if(communication.get("nextCommunicationTime")!=null){
				Date nextCommunicationTimeDate = (Date) communication.get("nextCommunicationTime");
				String nextCommunicationTime = dateTimeSdf.format(nextCommunicationTimeDate);
				communication.put("nextCommunicationTime", nextCommunicationTime);
			}
		}
		// The returned list is the DAO's list with each map modified in place.
		return communicationList;
	}

	/**
	 * Pure delegation to the DAO for the given communication record.
	 */
	@Override
	public void dealWithRecord(int communicationRecordId) throws Exception {
		serverScheduleDao.dealWithRecord(communicationRecordId);
	}

	/**
	 * @description 课程顾问主管：沟通记录
	 */
	@Override
	public List<Map<String, Object>> findCommByCourseConsultantDirector(Integer intentionBigType, Integer intentionLevel,
			Integer toDealWithPerson) throws Exception {
		// Same row enrichment as findCommByCourseConsultant; only the DAO query that selects the
		// rows differs, and the parameter order here is big type, level, person.
		List<Map<String, Object>> communicationList = serverScheduleDao.findCommByCourseDirector(intentionBigType,intentionLevel,toDealWithPerson);
		SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat dateTimeSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (Map<String, Object> communication : communicationList) {
			Date startTimeDate = (Date) communication.get("startTime");
			Date endTimeDate = (Date) communication.get("endTime");
			long startLong = startTimeDate.getTime();
			long endLong = endTimeDate.getTime();
			long hourLong = (endLong - startLong) / 1000 / 60 / 60;
			String hourStr = hourLong + "小时";
			communication.put("hour", hourStr);
			String date = dateSdf.format(startTimeDate);
			String startTime = timeSdf.format(startTimeDate);
			String endTime = timeSdf.format(endTimeDate);
			communication.put("date", date);
			communication.put("startTime", startTime);
			communication.put("endTime", endTime);
			int status = (int) communication.get("status");
			String statusName = AppContext.findDdic("ST023", status).getValue();
			communication.put("statusName", statusName);
			int personTag = (int) communication.get("personTag");
			DDIC ddic = AppContext.findDdic("TP013", personTag);
			String personTagName = ddic.getValue();
			communication.put("personTagName", personTagName);
			intentionBigType = (int) communication.get("intentionBigType");
			BigTypeCurriculum bigTypeCurr = AppContext.findBigTypeCommunication(intentionBigType);
			String intentionBigTypeName = bigTypeCurr.getTypeName();
			communication.put("intentionBigTypeName", intentionBigTypeName);
			intentionLevel = (int) communication.get("intentionLevel");
			ddic = AppContext.findDdic("TP015", intentionLevel);
			String intentionLevelName = ddic.getValue();
			communication.put("intentionLevelName", intentionLevelName);
			if(communication.get("nextCommunicationTime")!=null){
				Date nextCommunicationTimeDate = (Date) communication.get("nextCommunicationTime");
				String nextCommunicationTime = dateTimeSdf.format(nextCommunicationTimeDate);
				communication.put("nextCommunicationTime", nextCommunicationTime);
			}
		}
		return communicationList;
	}

	/**
	 * Returns punishment lessons for the given school tag, each row given formatted times and
	 * labels that fall back to empty strings when a lookup misses.
	 */
	@Override
	public List<Map<String, Object>> findPunishLessonList(int schLessonTag) throws Exception {
			// The rows must carry startTime, endTime, realStartTime and realEndTime as Dates,
			// since all four are formatted without null checks.
			List<Map<String, Object>> punishLessonList = serverScheduleDao.findPunishLessonList(schLessonTag);
			
			// Only the date of the scheduled start is kept; all four times are rendered as
			// HH:mm:ss with no date part.
			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
			for (Map<String, Object> punishLesson : punishLessonList) {
				Date startTimeDate = (Date) punishLesson.get("startTime");
				Date endTimeDate = (Date) punishLesson.get("endTime");
				Date realStartTimeDate = (Date) punishLesson.get("realStartTime");
				Date realEndTimeDate = (Date) punishLesson.get("realEndTime");
				String date = sdfDate.format(startTimeDate);
				String startTime = sdfTime.format(startTimeDate);
				String endTime = sdfTime.format(endTimeDate);
				String realStartTime = sdfTime.format(realStartTimeDate);
				String realEndTime = sdfTime.format(realEndTimeDate);
				// Dictionary lookups here are null-checked, and dic is reset to null after each
				// use so a stale entry cannot carry into the next lookup.
				int teachingMethod = (int) punishLesson.get("teachingMethod");
				DDIC dic = AppContext.findDdic("TP003", teachingMethod);
				String teachingMethodName = "";
				if (dic != null) {
					teachingMethodName = dic.getValue();
					dic = null;
				}
				// The curriculum plan supplies the plan name and decides whether a subject name is
				// resolved below.
				int currPlanId = (int) punishLesson.get("currPlanId");
				CurriculumPlans currPlan = AppContext.findCurriculumPlans(currPlanId);
				String currPlanName = "";
				if (currPlan != null) {
					currPlanName = currPlan.getCurrPlanName();
				}
				// propertId is read for every row but used only when the plan's big type id is 1.
				int propertId = (int) punishLesson.get("propertId");
				String property = "";
				// For any other big type, or a missing plan, property stays an empty string.
				if (currPlan != null && currPlan.getBigTypeId() == 1) {
					property = AppContext.findSubject(propertId).getSubjectName();
				}
				// Plan type is labelled from TP004 and status from ST008, each empty when no entry
				// exists.
				int planType = (int) punishLesson.get("planType");
				dic = AppContext.findDdic("TP004", planType);
				String planTypeName = "";
				if (dic != null) {
					planTypeName = dic.getValue();
					dic = null;
				}
				// Status is read from the row after the other fields, and its label is looked up
				// the same way as the plan type.
				int status = (int) punishLesson.get("status");
				dic = AppContext.findDdic("ST008", status);
				String statusName = "";
				if (dic != null) {
					statusName = dic.getValue();
					dic = null;
				}

				// All derived values are written at the end, so the Date fields are read before
				// the startTime, endTime and real time keys are overwritten with strings.
				punishLesson.put("date", date);
				punishLesson.put("startTime", startTime);
				punishLesson.put("endTime", endTime);
				punishLesson.put("realStartTime", realStartTime);
				punishLesson.put("realEndTime", realEndTime);
				punishLesson.put("teachingMethodName", teachingMethodName);
				punishLesson.put("currPlanName", currPlanName);
				punishLesson.put("property", property);
				punishLesson.put("planTypeName", planTypeName);
				punishLesson.put("statusName", statusName);
			}
		// The enriched rows are returned in the order the DAO produced them.
		return punishLessonList;
	}

	/**
	 * Loads the full punishment lesson row first and passes that map, not the id, to the DAO's
	 * handling step.
	 */
	@Override
	public void dealWithPunishLesson(int userId, int lessonPlanId) throws Exception {
		// The row map is fetched by lesson plan id and handed on as is.
		Map<String, Object> punishLesson = serverScheduleDao.findPunishLessonById(lessonPlanId);
		serverScheduleDao.dealWithPunishLesson(userId, punishLesson);
	}

	/**
	 * Turns the role id set into an SQL-style list and passes it to the DAO with the school tag.
	 */
	@Override
	public List<Map<String, Object>> findMenuListByRoleId(Set<Integer> roleIds, int schTag) throws Exception {
			// For roles {3, 7} the buffer becomes "(3,7)"; an empty set gives "()".
			StringBuffer roleIdsSql = new StringBuffer();
			// index counts the ids written so far so that a comma is added after every id except
			// the last.
			int index=0;
			roleIdsSql.append("(");
			for (Integer roleId : roleIds) {
				roleIdsSql.append(roleId);
				index++;
				// After the last id, index equals the set size and the comma is skipped.
				if (roleIds.size()>index) {
					roleIdsSql.append(",");
				}
			}
			roleIdsSql.append(")");
			
			// The DAO receives the StringBuffer itself, not a String.
			List<Map<String, Object>> menuList = serverScheduleDao.findMenuListByRoleId(roleIdsSql, schTag);
		
		return menuList;
	}

	/**
	 * Audits a free lesson in a fixed order: record the finance entry, credit the student's
	 * account with the plan price, then write a prepaid record for the same amount.
	 */
	@Override
	public void freeLessonPlanAudit(int userId, int lessonPlanId) throws Exception {
		// The lesson row supplies currPlanId and studentId, which are read as ints after the
		// finance insert.
		Map<String, Object> freeLesson = serverScheduleDao.findFreeLessonPlanById(lessonPlanId);
		// The finance entry is inserted before the price is known, using the row map loaded just
		// above.
		serverScheduleDao.insertFinanceFree(userId, freeLesson);
		int currPlanId = (int) freeLesson.get("currPlanId");
		int studentId = (int) freeLesson.get("studentId");
		CurriculumPlans currPlan = AppContext.findCurriculumPlans(currPlanId);
		// The price stays 0 when the plan is not in AppContext, and the account credit and prepaid
		// record are still written with 0.
		double price = 0;
		if (currPlan != null) {
			price = currPlan.getPrice();
		}
		
		// The order number's timestamp is at second precision, taken from the server clock.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date now = new Date();
		String dateStr = sdf.format(now);
		// Concatenated with no separators: "FREELESSON", a 14-digit timestamp, then userId and
		// studentId, so userId 12 with studentId 345 and userId 123 with studentId 45 both end in
		// "12345".
		String orderNo="FREELESSON"+dateStr+userId+studentId;
		
		// The account is credited before the prepaid record is inserted, and both use the same
		// price.
		serverScheduleDao.addAccountMoney(studentId, price);
		
		// The record carries the auditor as creator, the student as user, the price and the
		// generated order number.
		PrepaidRecords prepaidRecord = new PrepaidRecords();
		prepaidRecord.setCreatePerson(userId);
		prepaidRecord.setPrepaidAmount(price);
		prepaidRecord.setUserId(studentId);
		prepaidRecord.setOrderNo(orderNo);
		// Only the four fields set above are filled here before the DAO insert.
		serverScheduleDao.insertPrepaidRecord(prepaidRecord);
		
	}

	/**
	 * Processes a refund in three DAO steps in this order: the refund record's status, then the
	 * student's coupons, then the student's account, each stamped with byPerson.
	 */
	@Override
	public void drawbackAccount(int drawbackAccountId, int studentId, int byPerson) throws Exception {
		// drawbackAccountId is used only for the status update; the coupon and account steps are
		// keyed by studentId.
		serverScheduleDao.updateDrawbackStatus(drawbackAccountId, byPerson);
		serverScheduleDao.updateCouponByDrawback(studentId, byPerson);
		serverScheduleDao.updateAccountByDrawback(studentId, byPerson);
	}

	/**
	 * Same row enrichment as the course-consultant list, applied to the assistant communication
	 * records of one handling person.
	 */
	@Override
	public List<Map<String, Object>> findAssistCommList(int toDealWithPerson, Integer intentionBigType, Integer intentionLevel)
			throws Exception {
		// Filters are passed straight to the DAO; the loop later reuses the parameter variables
		// for per-row values.
		List<Map<String, Object>> assistCommList = serverScheduleDao.findAssistCommByToDealWithPerson(toDealWithPerson, intentionBigType, intentionLevel);
		SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat dateTimeSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (Map<String, Object> assistComm : assistCommList) {
			Date startTimeDate = (Date) assistComm.get("startTime");
			Date endTimeDate = (Date) assistComm.get("endTime");
			long startLong = startTimeDate.getTime();
			long endLong = endTimeDate.getTime();
			// Truncated whole hours, as in the other lists: 59 minutes gives "0小时".
			long hourLong = (endLong - startLong) / 1000 / 60 / 60;
			String hourStr = hourLong + "小时";
			assistComm.put("hour", hourStr);
			String date = dateSdf.format(startTimeDate);
			String startTime = timeSdf.format(startTimeDate);
			String endTime = timeSdf.format(endTimeDate);
			assistComm.put("date", date);
			assistComm.put("startTime", startTime);
			assistComm.put("endTime", endTime);
			int status = (int) assistComm.get("status");
			String statusName = AppContext.findDdic("ST023", status).getValue();
			assistComm.put("statusName", statusName);
			int personTag = (int) assistComm.get("personTag");
			DDIC ddic = AppContext.findDdic("TP013", personTag);
			String personTagName = ddic.getValue();
			assistComm.put("personTagName", personTagName);
			// Reassigning the parameter here has no effect on which rows were selected.
			intentionBigType = (int) assistComm.get("intentionBigType");
			BigTypeCurriculum bigTypeCurr = AppContext.findBigTypeCommunication(intentionBigType);
			String intentionBigTypeName = bigTypeCurr.getTypeName();
			assistComm.put("intentionBigTypeName", intentionBigTypeName);
			intentionLevel = (int) assistComm.get("intentionLevel");
			ddic = AppContext.findDdic("TP015", intentionLevel);
			String intentionLevelName = ddic.getValue();
			assistComm.put("intentionLevelName", intentionLevelName);
			if(assistComm.get("nextCommunicationTime")!=null){
				Date nextCommunicationTimeDate = (Date) assistComm.get("nextCommunicationTime");
				String nextCommunicationTime = dateTimeSdf.format(nextCommunicationTimeDate);
				assistComm.put("nextCommunicationTime", nextCommunicationTime);
			}
		}
		return assistCommList;
	}

	/**
	 * Assistant-director view: the DAO filters by big type, level and person, and the rows get the
	 * same labels and formatting.
	 */
	@Override
	public List<Map<String, Object>> findAssistDirectorCommList(Integer intentionBigType, Integer intentionLevel,
			Integer toDealWithPerson) throws Exception {
		// Parameter order here is big type, level, person, unlike findAssistCommList.
		List<Map<String, Object>> assistCommList = serverScheduleDao.findCommByAssistDirector(intentionBigType, intentionLevel, toDealWithPerson);
		SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat dateTimeSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (Map<String, Object> assistComm : assistCommList) {
			Date startTimeDate = (Date) assistComm.get("startTime");
			Date endTimeDate = (Date) assistComm.get("endTime");
			long startLong = startTimeDate.getTime();
			long endLong = endTimeDate.getTime();
			long hourLong = (endLong - startLong) / 1000 / 60 / 60;
			String hourStr = hourLong + "小时";
			assistComm.put("hour", hourStr);
			String date = dateSdf.format(startTimeDate);
			String startTime = timeSdf.format(startTimeDate);
			String endTime = timeSdf.format(endTimeDate);
			assistComm.put("date", date);
			assistComm.put("startTime", startTime);
			assistComm.put("endTime", endTime);
			int status = (int) assistComm.get("status");
			String statusName = AppContext.findDdic("ST023", status).getValue();
			assistComm.put("statusName", statusName);
			int personTag = (int) assistComm.get("personTag");
			DDIC ddic = AppContext.findDdic("TP013", personTag);
			String personTagName = ddic.getValue();
			assistComm.put("personTagName", personTagName);
			intentionBigType = (int) assistComm.get("intentionBigType");
			BigTypeCurriculum bigTypeCurr = AppContext.findBigTypeCommunication(intentionBigType);
			String intentionBigTypeName = bigTypeCurr.getTypeName();
			assistComm.put("intentionBigTypeName", intentionBigTypeName);
			intentionLevel = (int) assistComm.get("intentionLevel");
			ddic = AppContext.findDdic("TP015", intentionLevel);
			String intentionLevelName = ddic.getValue();
			assistComm.put("intentionLevelName", intentionLevelName);
			if(assistComm.get("nextCommunicationTime")!=null){
				Date nextCommunicationTimeDate = (Date) assistComm.get("nextCommunicationTime");
				String nextCommunicationTime = dateTimeSdf.format(nextCommunicationTimeDate);
				assistComm.put("nextCommunicationTime", nextCommunicationTime);
			}
		}
		return assistCommList;
	}

	/**
	 * Customer-service-director view with the same enrichment; only the DAO query differs.
	 */
	@Override
	public List<Map<String, Object>> findCustomServiceCommList(Integer intentionBigType, Integer intentionLevel,
			Integer toDealWithPerson) throws Exception {
		// The rows come from the customer-service director query.
		List<Map<String, Object>> customServiceCommList = serverScheduleDao.findCommByCustomServiceDirector(intentionBigType, intentionLevel, toDealWithPerson);
		SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat dateTimeSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (Map<String, Object> customServiceComm : customServiceCommList) {
			Date startTimeDate = (Date) customServiceComm.get("startTime");
			Date endTimeDate = (Date) customServiceComm.get("endTime");
			long startLong = startTimeDate.getTime();
			long endLong = endTimeDate.getTime();
			long hourLong = (endLong - startLong) / 1000 / 60 / 60;
			String hourStr = hourLong + "小时";
			customServiceComm.put("hour", hourStr);
			String date = dateSdf.format(startTimeDate);
			String startTime = timeSdf.format(startTimeDate);
			String endTime = timeSdf.format(endTimeDate);
			customServiceComm.put("date", date);
			customServiceComm.put("startTime", startTime);
			customServiceComm.put("endTime", endTime);
			int status = (int) customServiceComm.get("status");
			String statusName = AppContext.findDdic("ST023", status).getValue();
			customServiceComm.put("statusName", statusName);
			int personTag = (int) customServiceComm.get("personTag");
			DDIC ddic = AppContext.findDdic("TP013", personTag);
			String personTagName = ddic.getValue();
			customServiceComm.put("personTagName", personTagName);
			intentionBigType = (int) customServiceComm.get("intentionBigType");
			BigTypeCurriculum bigTypeCurr = AppContext.findBigTypeCommunication(intentionBigType);
			String intentionBigTypeName = bigTypeCurr.getTypeName();
			customServiceComm.put("intentionBigTypeName", intentionBigTypeName);
			intentionLevel = (int) customServiceComm.get("intentionLevel");
			ddic = AppContext.findDdic("TP015", intentionLevel);
			String intentionLevelName = ddic.getValue();
			customServiceComm.put("intentionLevelName", intentionLevelName);
			if(customServiceComm.get("nextCommunicationTime")!=null){
				Date nextCommunicationTimeDate = (Date) customServiceComm.get("nextCommunicationTime");
				String nextCommunicationTime = dateTimeSdf.format(nextCommunicationTimeDate);
				customServiceComm.put("nextCommunicationTime", nextCommunicationTime);
			}
		}
		return customServiceCommList;
	}

	/**
	 * Customer-relationship-director view; personTag is an extra filter passed to the DAO.
	 */
	@Override
	public List<Map<String, Object>> findCustomRelationshipCommList(Integer intentionBigType, Integer intentionLevel,
			Integer toDealWithPerson, Integer personTag) throws Exception {
		// status is declared once outside the loop and assigned for each row, with the same effect
		// as a per-row local.
		int status;
		// The four filter values are consumed here; the loop below overwrites personTag,
		// intentionBigType and intentionLevel with each row's own values.
		List<Map<String, Object>> customRelationshipCommList = serverScheduleDao.findCommByCustomRelationshipDirector(intentionBigType, intentionLevel, toDealWithPerson, personTag);
		SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat dateTimeSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (Map<String, Object> customRelationshipComm : customRelationshipCommList) {
			Date startTimeDate = (Date) customRelationshipComm.get("startTime");
			Date endTimeDate = (Date) customRelationshipComm.get("endTime");
			long startLong = startTimeDate.getTime();
			long endLong = endTimeDate.getTime();
			long hourLong = (endLong - startLong) / 1000 / 60 / 60;
			String hourStr = hourLong + "小时";
			customRelationshipComm.put("hour", hourStr);
			String date = dateSdf.format(startTimeDate);
			String startTime = timeSdf.format(startTimeDate);
			String endTime = timeSdf.format(endTimeDate);
			customRelationshipComm.put("date", date);
			customRelationshipComm.put("startTime", startTime);
			customRelationshipComm.put("endTime", endTime);
			status = (int) customRelationshipComm.get("status");
			String statusName = AppContext.findDdic("ST023", status).getValue();
			customRelationshipComm.put("statusName", statusName);
			// After this line personTag holds the row's tag, not the caller's filter.
			personTag = (int) customRelationshipComm.get("personTag");
			DDIC ddic = AppContext.findDdic("TP013", personTag);
			String personTagName = ddic.getValue();
			customRelationshipComm.put("personTagName", personTagName);
			intentionBigType = (int) customRelationshipComm.get("intentionBigType");
			BigTypeCurriculum bigTypeCurr = AppContext.findBigTypeCommunication(intentionBigType);
			String intentionBigTypeName = bigTypeCurr.getTypeName();
			customRelationshipComm.put("intentionBigTypeName", intentionBigTypeName);
			intentionLevel = (int) customRelationshipComm.get("intentionLevel");
			ddic = AppContext.findDdic("TP015", intentionLevel);
			String intentionLevelName = ddic.getValue();
			customRelationshipComm.put("intentionLevelName", intentionLevelName);
			if(customRelationshipComm.get("nextCommunicationTime")!=null){
				Date nextCommunicationTimeDate = (Date) customRelationshipComm.get("nextCommunicationTime");
				String nextCommunicationTime = dateTimeSdf.format(nextCommunicationTimeDate);
				customRelationshipComm.put("nextCommunicationTime", nextCommunicationTime);
			}
		}
		return customRelationshipCommList;
	}

	/**
	 * Served from the in-memory AppContext with no database call.
	 */
	@Override
	public Collection<BigTypeCurriculum> findAllBigType() throws Exception {
		// Returns whatever collection AppContext holds for the big-type curricula.
		return AppContext.findAllBigTypeCurriculumsNew();
	}

	/**
	 * Intention levels are the TP015 dictionary entries, the same dictionary used for
	 * intentionLevelName in the lists above.
	 */
	@Override
	public Collection<DDIC> findAllIntentionLevel() throws Exception {
		// Returns the dictionary collection directly.
		return AppContext.findDdicByType("TP015");
	}

	/**
	 * Pass-through list of course consultants from the DAO.
	 */
	@Override
	public List<Map<String, Object>> findAllCourConsu() throws Exception {
			List<Map<String, Object>> courConsuList = serverScheduleDao.findAllCourConsu();
		return courConsuList;
	}

	/**
	 * Pass-through list of assistants from the DAO.
	 */
	@Override
	public List<Map<String, Object>> findAllAssist() throws Exception {
			List<Map<String, Object>> assistList = serverScheduleDao.findAllAssist();
		return assistList;
	}

	/**
	 * Pass-through combined list of consultants and assistants.
	 */
	@Override
	public List<Map<String, Object>> findAllCourAndAssist() throws Exception {
			List<Map<String, Object>> courAndAssist = serverScheduleDao.findAllCourAndAssist();
		return courAndAssist;
	}

	/**
	 * Pass-through list of customer-service staff.
	 */
	@Override
	public List<Map<String, Object>> findAllCustomService() throws Exception {
			List<Map<String, Object>> customServiceList = serverScheduleDao.findAllCustomService();
		return customServiceList;
	}

	/**
	 * Person tags are the TP013 dictionary entries, matching personTagName in the communication
	 * lists.
	 */
	@Override
	public Collection<DDIC> findAllPersonTag() throws Exception {
			Collection<DDIC> personTagList = AppContext.findDdicByType("TP013");
		return personTagList;
	}

	/**
	 * Wraps the DAO rows in a code-1 body, so an empty list still reports success.
	 */
	@Override
	public ResponseBody findUserByPersonTag(Integer personTag) throws Exception {
			// The person tag is passed to the DAO unchanged.
			List<Map<String,Object>> list = serverScheduleDao.findUserByPersonTag(personTag);
		// The body carries the rows as its data together with the success message.
		return ResponseBody.createBody(1, "操作成功!", list);
	}

	/**
	 * Schedules a lesson: checks the time order, rejects or clears overlapping time slots, inserts
	 * the lesson plan and two time slots, and marks the application as scheduled.
	 */
	@Override
	public ResponseBody submitLessonPlan(Integer userId, Integer applyLessonId, Integer teacherId, Integer teachingMethod, Integer currPlanId, Integer propertyId, Integer studentId, String startTime, String endTime ) throws Exception {
		// Both times must use the "yyyy-MM-dd HH:mm" pattern; the raw strings are still what the
		// overlap query binds.
		Date start = DateUtils.stringToDate(startTime, "yyyy-MM-dd HH:mm");
		Date end = DateUtils.stringToDate(endTime, "yyyy-MM-dd HH:mm");
		// Only an end before the start is rejected; an equal start and end passes.
		if(end.getTime() < start.getTime())
			return ResponseBody.createBody(0, "结束时间必须大于开始时间!");
		// The first two values fill the range test and the last two fill the create_person list;
		// the same array is reused by the UPDATE below, which has the same placeholder layout.
		Object[] params = {startTime,endTime,studentId,teacherId};
		// A slot counts as a clash when it overlaps the new start-to-end range, for either the
		// student or the teacher, who are both matched through create_person.
		String sql = "select * from revt_plan_time where (? <= end_time and ? >= start_time) and create_person in(?,?)";
        // With an existing slot 10:00-11:00, a new 10:30-12:00 clashes (10:30 <= 11:00 and 12:00
        // >= 10:00), and so does 11:00-12:00 because both bounds are inclusive.
        List<?> list = publicDao.getList(sql, params, RevtPlanTime.class);
        // With no overlapping slots, both the status check and the clearing update are skipped.
        if(!list.isEmpty()) {
        	for(Object object : list) {
        		RevtPlanTime rpt = (RevtPlanTime) object;
        		// Only a slot with status 2 blocks scheduling; the first such slot found returns
        		// at once.
        		if(rpt.getStatus() == 2) {
        			// A blocking slot created by the student gives the student message; any other
        			// blocking slot gives the teacher message.
        			if(Objects.equals(rpt.getCreatePerson(), studentId))
        				return ResponseBody.createBody(0, "学生当前时间已安排课程!");
        			else return ResponseBody.createBody(0, "老师当前时间已安排课程!");
        		}
        	}
        	// Reached only when no overlapping slot has status 2; every overlapping slot of either
        	// person is then set to status 0 before the new slots are added.
        	sql = "update revt_plan_time set status = 0 where (? <= end_time and ? >= start_time) and create_person in(?,?)";
        	publicDao.execute(sql, params);
        }
		// One timestamp is shared as commit_time by both new time slots.
		Date date = new Date();
		// The lesson plan is created with status 0 and the parsed Date values, not the raw
		// strings.
		sql = "insert into lesson_plan(student_id,teacher_id,teaching_method,start_time,end_time,curr_plan_id,property_id,apply_lesson_id,status) values(?,?,?,?,?,?,?,?,0)";
		// The generated lesson_plan id links the two time-slot rows inserted next.
		int lessonPlanId = publicDao.executeAndReturnId(sql, new Object[] {studentId,teacherId,teachingMethod,start,end,currPlanId,propertyId,applyLessonId});
		// Both slots are written with status 2, the same value that blocks later overlap checks.
		sql = "insert into revt_plan_time(lesson_plan_id, start_time, end_time, create_person, commit_person, commit_time, status) values(?,?,?,?,?,?,2)";
		// The two rows differ only in create_person, first the student and then the teacher; the
		// submitting user is stored as commit_person on both.
		List<Object[]> paramsList = new ArrayList<>();
		paramsList.add(new Object[] {lessonPlanId, start, end, studentId, userId, date}); //学生时间偏好
		paramsList.add(new Object[] {lessonPlanId, start, end, teacherId, userId, date}); //老师时间偏好
		// Both slot rows go in one batch call.
		publicDao.executeBatch(sql, paramsList); //关联时间表
		// The application is updated last, after the lesson and its slots exist.
		sql = "update apply_lesson set status = 2 where apply_lesson_id = ?";
		int result = publicDao.executeUpdate(sql, new Object[] {applyLessonId}); //甩单状态改为已排课
		// Exactly one row must change; a missing applyLessonId (0 rows) or any other count throws
		// AjaxException carrying a code-0 body.
		if(result != 1) throw new AjaxException(ResponseBody.createBody(0, "排课出现异常，请刷新页面后重试!")); //受影响的行数不是一则表示排课出现异常，进行回滚
		return ResponseBody.createBody(1, "排课成功!");
	}

	/**
	 * Pass-through list of available assistants.
	 */
	@Override
	public List<Map<String, Object>> findAssistAvailable() throws Exception {
			List<Map<String, Object>> assistAvailableList = serverScheduleDao.findAssistAvailable();
		return assistAvailableList;
	}

	/**
	 * Pass-through list of available course consultants.
	 */
	@Override
	public List<Map<String, Object>> findCourConsuAvailable() throws Exception {
			List<Map<String, Object>> courConsuAvailableList = serverScheduleDao.findCourConsuAvailable();
		return courConsuAvailableList;
	}

	/**
	 * Reassigns one communication record to another handling person, but only when the record id
	 * and the student intention id match the same row.
	 */
	@Override
	public ResponseBody changeConsultant(int studentIntentionId, int changeDealWithPersonId, int recordId) throws Exception {
		// Matching both ids means a record id that belongs to another intention updates nothing.
		String sql = "UPDATE  communication_record set to_deal_with_person=? where student_intention_id=? and communication_record_id=? ";
		Object[] params = new Object[] {changeDealWithPersonId, studentIntentionId, recordId};
		// The new handler's id is bound first, then the intention id, then the record id, in
		// placeholder order.
		int result = publicDao.executeUpdate(sql, params);//修改代理人
		// Zero matched rows, or more than one, throws AjaxException with a code-0 body instead of
		// returning success.
		if(result != 1) throw new AjaxException(ResponseBody.createBody(0, "更改代理人失败!")); //受影响的行数不是一则表示更改出现异常，进行回滚
		return ResponseBody.createBody(1, "更改代理人成功!");
	}
}
