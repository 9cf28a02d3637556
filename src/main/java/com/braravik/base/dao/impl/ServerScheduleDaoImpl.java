/*
 * Builds and runs the SQL for back-office screens: finance review of prepaid records, refunds of
 * drawback accounts, follow-up of communication records by staff tag, low-scored lessons, menus by
 * role, and staff lists by role. Each method builds its statement in a StringBuffer, collects the
 * bind values in the same order as its ? marks, and hands both to a BaseDao helper. Results come
 * back as maps keyed by the column aliases. Optional Integer filters treat null or -1 as no
 * filter. The paged prepaid query and its count share one private builder and pass its text to the
 * base class through append before the paging or counting call.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.ServerScheduleDao;
import com.braravik.base.entity.PrepaidRecords;
import com.braravik.framework.database.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerScheduleDaoImpl extends BaseDao<Object> implements ServerScheduleDao {

	/**
	 * 查询充值记录的sql
	 */
	private String findPrepaidRecordListSql(String content, Integer ways,int status,List<Object> parms)
			throws Exception {
		// Picks rows by status: exactly 2, or otherwise any of 0, 3 and 4. It then adds an
		// optional search chosen by ways and an order matching that status group. Bind values are
		// pushed into parms as a side effect. Example: status 2, ways 0 and content " Li " give
		// "where pr.status = 2 and ui.name like ? order by create_time desc", with parms holding
		// "%Li%".
		StringBuffer sql = new StringBuffer();
		sql.append(" select pr.prepaid_record_id prepaidRecordId, ui.name name,ui.phone phone, pr.status status ,");
		// check_time is only selected for the reviewed group, so maps for status 2 rows have no
		// checkTime key.
		if(status!=2){
		sql.append(" check_time checkTime, ");
		}
		sql.append(" pr.prepaid_amount prepaidAmount,pr.type_detail typeDetail,pr.description description, ");
		sql.append(" pr.create_time createTime,pr.serial_number serialNumber,pr.rechangeType rechangeType ");
		sql.append(" from prepaid_records pr  ");
		sql.append(" join user_info ui on pr.user_id = ui.user_id ");
		if(status==2){
			sql.append(" where pr.status = 2 ");
		}else{
			// Any status other than 2, such as 1 or 5, falls into this branch and lists the 0/3/4
			// rows.
			sql.append(" where (pr.status = 3 or pr.status = 4 or pr.status = 0 ) ");
		}
		
		// content is trimmed only when ways is 0 or 1, so it must be non-null then. A null ways or
		// any other value adds no condition and ignores content.
		if (ways != null && ways == 0) {
			sql.append(" and ui.name like ? ");
			// The trimmed text is wrapped in % wildcards, so "ab" matches any name containing it,
			// while ways 1 needs an exact phone match.
			parms.add("%" + content.trim() + "%");
		}
		if (ways != null && ways == 1) {
			sql.append(" and ui.phone=? ");
			parms.add(content.trim());
		}
		
		// Pending rows are sorted by creation time and reviewed rows by review time, newest first.
		if(status==2){
			sql.append(" order by create_time desc ");
		}else{
			sql.append(" order by  check_time desc ");
		}
		// Only the SQL text is returned. The caller must pass a fresh list so that the values in
		// parms line up with the ? marks in this text.
		return sql.toString();

	}

	@Override
	public List<Map<String, Object>> findPrepaidRecordList(String content,
			Integer ways, int status, PageResult<Map<String, Object>> pageResult) throws Exception {
		// A new list per call keeps the bind values from mixing with those of another query.
		List<Object> parms = new ArrayList<Object>();
		// sqlPaginationFromMySql receives only the page number and size, so it depends on the text
		// handed to append just before. The append must come first.
		append(findPrepaidRecordListSql(content, ways,status, parms));

		List<Map<String, Object>> prepaidRecordList = getMaps(
				sqlPaginationFromMySql(pageResult.getPageNo(),
						pageResult.getPageSize()), parms.toArray());

		return prepaidRecordList;
	}

	@Override
	public int PrepaidRecordCount(String content, Integer ways,int status)
			throws Exception {

		List<Object> parms = new ArrayList<Object>();

		append(findPrepaidRecordListSql(content, ways,status, parms));
		// Reuses the same builder so the count and the page apply the same filters. The double
		// cast unboxes the value as a Long and narrows it to int, so the count must come back as a
		// Long.
		return (int) (long) getSingleValue(sqlCount(), parms.toArray());

	}

	@Override
	public void financeVoucherAuditNot(int prepaidRecordId,int checkPerson) 
			throws Exception {
		// Writes status 3 with the reviewer and the database's current time. The row then shows in
		// the reviewed list of findPrepaidRecordList.
		StringBuffer sql = new StringBuffer();
		sql.append(" update prepaid_records set status = ? ,check_person = ? , check_time = now() ");
		sql.append(" where prepaid_record_id = ? ");
		// Values follow the ? order: status, check_person, then the record id.
		Object[] params = new Object[] { 3,checkPerson,prepaidRecordId };
		execute(sql.toString(), params);
	}

	@Override
	public void financeVoucherAuditPass(int prepaidRecordId,int checkPerson) 
			throws Exception {
		// Same update as financeVoucherAuditNot except that it writes status 4.
		StringBuffer sql = new StringBuffer();
		sql.append(" update prepaid_records set status = ? , check_person = ? , check_time = now() ");
		sql.append(" where prepaid_record_id = ? ");
		Object[] params = new Object[] {4,checkPerson, prepaidRecordId };
		execute(sql.toString(), params);
	}

	@Override
	public List<Map<String, Object>> findDrawbackAccountList() throws Exception {
		// Returns every drawback account with status 1, plus the owner's name and phone from
		// user_info. It takes no parameters and does no paging.
		StringBuffer sql = new StringBuffer();
		sql.append(" select da.drawback_account_id drawbackAccountId, da.student_id studentId,ui.name studentName,ui.phone phone, ");
		sql.append(" da.account_balance accountBalance,da.bank_card_no bankCardNo,bank_name bankName ,da.name bankUserName ,da.status status");
		sql.append(" from drawback_account da  ");
		sql.append(" join user_info ui on da.student_id = ui.user_id ");
		// updateDrawbackStatus sets status 2, which takes an account off this list.
		sql.append(" where da.status = 1 ");
		
		List<Map<String, Object>> drawbackAccountList = getMaps(sql.toString());
		
		return drawbackAccountList;
	}
	@Override
	public List<Map<String, Object>> findCommByToDealWithPerson(int toDealWithPerson, Integer intentionBigType, Integer intentionLevel) throws Exception {
		// Lists open records (status 1) with person_tag 1 that are assigned to one handler, newest
		// start time first. Intention type and level filters are added only when given.
		StringBuffer sql = new StringBuffer();
		sql.append(" select cr.communication_record_id communicationRecordId,cr.start_time startTime, ");
		sql.append(" cr.end_time endTime,cr.content,s.name,cr.communication_person communicationPerson, ");
		sql.append(" cr.person_tag personTag,cr.intention_big_type intentionBigType, ");
		sql.append(" cr.intention_level intentionLevel,cr.next_communication_time nextCommunicationTime, ");
		sql.append(" cr.status status ,cr.communication_phone communicationPhone , s.student_id studentId , s.student_intention_id studentIntentionId ");
		sql.append(" from communication_record cr, student s ");
		sql.append(" where s.student_intention_id = cr.student_intention_id ");
		sql.append(" and cr.to_deal_with_person = ? ");
		sql.append(" and cr.status = 1 ");
		sql.append(" and cr.person_tag = 1 ");
		List<Object> list = new ArrayList();
		// The handler id goes in first because its ? is fixed before the optional ones. Example:
		// type 2 and level null give the params [handler, 2].
		list.add(toDealWithPerson);
		if(intentionBigType != null && intentionBigType != -1){
			sql.append(" and cr.intention_big_type = ? ");
			list.add(intentionBigType);
		}
		if(intentionLevel != null && intentionLevel != -1){
			sql.append(" and cr.intention_level = ? ");
			list.add(intentionLevel);
		}
		sql.append(" order by cr.start_time desc ");
		Object[] params = list.toArray();
		List<Map<String, Object>> communicationList = getMaps(sql.toString(),params);
		return communicationList;
	}

	@Override
	public void dealWithRecord(int communicationRecordId) throws Exception {
		// Status 2 removes the record from every status-1 communication list in this class.
		StringBuffer sql = new StringBuffer();
		sql.append(" update communication_record set status = 2 ");
		sql.append(" where communication_record_id = ? ");
		execute(sql.toString(), new Object[]{communicationRecordId});
	}

	@Override
	public List<Map<String, Object>> findCommByCourseDirector(
			Integer intentionBigType, Integer intentionLevel,Integer toDealWithPerson) throws Exception {
		// Director view of person_tag 1 records across all handlers. The user_info join supplies
		// the handler's name under the alias toDealWithPerson and their id as userId.
		StringBuffer sql = new StringBuffer();
		sql.append(" select cr.communication_record_id communicationRecordId,cr.start_time startTime, ");
		sql.append(" cr.end_time endTime,cr.content,s.name,cr.communication_person communicationPerson, ");
		sql.append(" cr.person_tag personTag,cr.intention_big_type intentionBigType, ");
		sql.append(" cr.intention_level intentionLevel,cr.next_communication_time nextCommunicationTime, ");
		sql.append(" ui.name toDealWithPerson,ui.user_id userId ,");
		sql.append(" cr.status status ,cr.communication_phone communicationPhone , s.student_id studentId , s.student_intention_id studentIntentionId ");
		sql.append(" from communication_record cr   ");
		sql.append(" join student s on s.student_intention_id = cr.student_intention_id ");
		sql.append(" join user_info ui on ui.user_id = cr.to_deal_with_person ");
		sql.append(" where cr.status = 1 ");
		sql.append(" and cr.person_tag = 1 ");
		List<Object> list = new ArrayList();
		if(intentionBigType != null && intentionBigType != -1){
			sql.append(" and cr.intention_big_type = ? ");
			list.add(intentionBigType);
		}
		if(intentionLevel != null && intentionLevel != -1){
			sql.append(" and cr.intention_level = ? ");
			list.add(intentionLevel);
		}
		// Here the handler is an optional filter. Null or -1 returns records of every handler.
		if(toDealWithPerson != null && toDealWithPerson != -1){
			sql.append(" and cr.to_deal_with_person = ? ");
			list.add(toDealWithPerson);
		}
		sql.append(" order by cr.start_time desc ");
		Object[] params = list.toArray();
		List<Map<String, Object>> communicationList = getMaps(sql.toString(),params);
		return communicationList;
	}

	@Override
	public List<Map<String, Object>> findPunishLessonList(int schLessonTag) throws Exception {
		// Lists lessons scored below 3 that are not yet in the table chosen by schLessonTag. Each
		// row carries the student's and the teacher's names from two joins on user_info.
		StringBuffer sql = new StringBuffer();
		sql.append(" select lp.lesson_plan_id lessonPlanId, lp.start_time startTime,lp.end_time endTime,lp.real_start_time realStartTime,lp.real_end_time realEndTime, ");
		sql.append(" lp.teaching_method teachingMethod,lp.curr_plan_id currPlanId,lp.property_id propertyId,uis.name studentName,uit.name teacherName, ");
		sql.append(" lp.plan_type planType , lp.status status , lp.score score ,lp.eva_content evaContent ");
		sql.append(" from lesson_plan lp  ");
		sql.append(" join user_info uis on uis.user_id = lp.student_id ");
		sql.append(" join user_info uit on uit.user_id = lp.teacher_id ");
		sql.append(" where lp.score < ? ");
		// schLessonTag must be 1 or 2. Any other value appends no subquery after "not in" and
		// leaves the statement incomplete.
		sql.append(" and lp.lesson_plan_id not in ");
		if(schLessonTag == 1){
			sql.append(" (select lesson_plan_id from deal_with_lesson_plan) ");
		}else if(schLessonTag == 2){
			sql.append(" (select lesson_plan_id from finance_free_lesson_plan) ");
		}
		// The only bind value is the score limit 3, so a lesson scored 2 is listed and one scored
		// 3 is not.
		Object[] params = new Object[]{3};
		List<Map<String, Object>> punishLessonList = getMaps(sql.toString(),params);
		return punishLessonList;
	}

	@Override
	public Map<String, Object> findPunishLessonById(int lessonPlanId) throws Exception {
		// The aliases lessonPlanId, score and evaContent are the keys that dealWithPunishLesson
		// reads.
		StringBuffer sql = new StringBuffer();
		sql.append(" select lesson_plan_id lessonPlanId , score , eva_content evaContent ");
		sql.append(" from lesson_plan ");
		sql.append(" where lesson_plan_id = ? ");
		Object[] params = new Object[]{lessonPlanId};
		Map<String, Object> punishLesson = getMap(sql.toString(),params);
		return punishLesson;
	}

	@Override
	public void dealWithPunishLesson(int userId, Map<String, Object> punishLesson) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into deal_with_lesson_plan ");
		sql.append(" (lesson_plan_id,score,eva_content,status,by_person)");
		sql.append(" values(?,?,?,?,?) ");
		// The casts need Integer values under these keys, and a null score fails on unboxing. Once
		// the row is inserted with status 1, the lesson drops out of findPunishLessonList for tag
		// 1.
		int lessonPlanId = (int)punishLesson.get("lessonPlanId");
		int score = (int)punishLesson.get("score");
		String evaContent = (String)punishLesson.get("evaContent");
		Object[] params = new Object[]{lessonPlanId,score,evaContent,1,userId};
		execute(sql.toString(), params);
	}

	@Override
	public List<Map<String, Object>> findMenuListByRoleId(StringBuffer roleIdsSql , int schTag) throws Exception {
		// roleIdsSql is pasted as-is after "in", so it must already be a full list such as
		// "(1,2)". The node patterns use a single-character underscore, so '5-10-3-_' matches
		// '5-10-3-1' but not '5-10-3-12'. A schTag other than 1 or 2 adds no node filter.
		StringBuffer sql = new StringBuffer();
		sql.append(" select m.menu_id menuId ,m.menu_name menuName,m.url,m.node ");
		sql.append(" from menu m join role_menu rm on m.menu_id = rm.menu_id ");
		sql.append(" where rm.role_id in ");
		sql.append(roleIdsSql);
		if(schTag == 1){
			sql.append(" and m.node like '5-10-3-_' ");
		}else if(schTag == 2){
			sql.append(" and m.node like '5-10-4-_' ");
		}
		
		List<Map<String, Object>> menuList = getMaps(sql.toString());
		return menuList;
	}

	@Override
	public Map<String, Object> findFreeLessonPlanById(int lessonPlanId) throws Exception {
		// Reads the same fields as findPunishLessonById plus currPlanId and studentId.
		// insertFinanceFree reads currPlanId from this map.
		StringBuffer sql = new StringBuffer();
		sql.append(" select lesson_plan_id lessonPlanId , score , eva_content evaContent , curr_plan_id currPlanId , student_id studentId");
		sql.append(" from lesson_plan ");
		sql.append(" where lesson_plan_id = ? ");
		Object[] params = new Object[]{lessonPlanId};
		Map<String, Object> freeLessonPlan = getMap(sql.toString(),params);
		return freeLessonPlan;
	}

	@Override
	public int insertFinanceFree(int userId, Map<String, Object> freeLesson) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into finance_free_lesson_plan ");
		sql.append(" (lesson_plan_id,curr_plan_id,score,eva_content,status,by_person)");
		sql.append(" values(?,?,?,?,?,?) ");
		// All three ids and the score must be non-null Integers in the map. The method returns the
		// id that executeAndReturnId reports for the new row, and the lesson then leaves
		// findPunishLessonList for tag 2.
		int lessonPlanId = (int)freeLesson.get("lessonPlanId");
		int currPlanId = (int)freeLesson.get("currPlanId");
		int score = (int)freeLesson.get("score");
		String evaContent = (String)freeLesson.get("evaContent");
		Object[] params = new Object[]{lessonPlanId,currPlanId,score,evaContent,1,userId};
		int financeFreeLessonPlanId = executeAndReturnId(sql.toString(), params);
		return financeFreeLessonPlanId;
	}

	@Override
	public void insertPrepaidRecord(PrepaidRecords prepaidRecord) throws Exception {
		
		// create_time is set by the database, while check_person, check_time, serial_number and
		// coupon are written as null.
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into prepaid_records(user_id,prepaid_amount,create_time,create_person, ");
		sql.append(" type,type_detail,description,status,check_person,check_time,serial_number, ");
		sql.append(" order_no,coupon,finance_free_lesson_plan_id) ");
		sql.append(" values(?,?,now(),?,?,?,?,?,null,null,null,?,null,?) ");
		int userId = prepaidRecord.getUserId();
		double prepaidAmount = prepaidRecord.getPrepaidAmount();
		// create_person comes from the entity's checkPerson, and finance_free_lesson_plan_id from
		// its prepaidRecordId. The caller must load those two properties with the creator and the
		// finance-free row id.
		int createPerson = prepaidRecord.getCheckPerson();
		String orderNo = prepaidRecord.getOrderNo();
		int financeFreeLessonPlanId = prepaidRecord.getPrepaidRecordId();
		
		// Fixed values fill type 1, type_detail 6, the description and status 2. Status 2 puts the
		// record in the pending list of findPrepaidRecordList, waiting for financeVoucherAuditPass
		// or financeVoucherAuditNot.
		Object[] params = new Object[]{userId,prepaidAmount,createPerson,1,6,"免单  退还免单课程的钱",2,orderNo,financeFreeLessonPlanId};
		execute(sql.toString(), params);
	}

	@Override
	public void addAccountMoney(int studentId, double price) throws Exception {
		StringBuffer sql = new StringBuffer();
		// Adds price to the balance of the account whose account_id equals the given student id. A
		// negative price lowers it.
		sql.append(" update account set money_amount = money_amount + ? ");
		sql.append(" where account_id = ? ");
		Object[] params = new Object[]{price,studentId};
		execute(sql.toString(), params);
	}

	@Override
	public void updateDrawbackStatus(int drawbackAccountId,int byPerson) throws Exception {
		// Status 2 takes the account out of findDrawbackAccountList and records who handled it.
		StringBuffer sql = new StringBuffer();
		sql.append(" update drawback_account set status = 2, by_person = ? ");
		sql.append(" where drawback_account_id = ? ");
		Object[] params = new Object[]{byPerson,drawbackAccountId};
		execute(sql.toString(), params);
	}

	@Override
	public void updateCouponByDrawback(int studentId,int byPerson) throws Exception {
		// Sets status 0 on every coupon of the account keyed by the student id and stamps the
		// updater and time.
		StringBuffer sql = new StringBuffer();
		sql.append(" update coupon set status = 0 , last_update_person = ?, last_update_time = now() ");
		sql.append(" where account_id = ? ");
		Object[] params = new Object[]{byPerson,studentId};
		execute(sql.toString(), params);
	}

	@Override
	public void updateAccountByDrawback(int studentId,int byPerson) throws Exception {
		StringBuffer sql = new StringBuffer();
		// Zeroes the balance, the coupon amount and the status of the account keyed by the student
		// id. Any balance already there is overwritten, not added to.
		sql.append(" update account set money_amount = 0 , status = 0, coupon_amount = 0, ");
		sql.append(" last_update_person = ? , last_update_time = now() ");
		sql.append(" where account_id = ? ");
		Object[] params = new Object[]{byPerson,studentId};
		execute(sql.toString(), params);
	}

	@Override
	public List<Map<String, Object>> findAssistCommByToDealWithPerson(int toDealWithPerson, Integer intentionBigType,
			Integer intentionLevel) throws Exception {
		// Same shape as findCommByToDealWithPerson but limited to person_tag 2.
		StringBuffer sql = new StringBuffer();
		sql.append(" select cr.communication_record_id communicationRecordId,cr.start_time startTime, ");
		sql.append(" cr.end_time endTime,cr.content,s.name,cr.communication_person communicationPerson, ");
		sql.append(" cr.person_tag personTag,cr.intention_big_type intentionBigType, ");
		sql.append(" cr.intention_level intentionLevel,cr.next_communication_time nextCommunicationTime, ");
		sql.append(" cr.status status ,cr.communication_phone communicationPhone , s.student_id studentId , s.student_intention_id studentIntentionId ");
		sql.append(" from communication_record cr, student s ");
		sql.append(" where s.student_intention_id = cr.student_intention_id ");
		sql.append(" and cr.to_deal_with_person = ? ");
		sql.append(" and cr.status = 1 ");
		sql.append(" and cr.person_tag = 2 ");
		List<Object> list = new ArrayList();
		list.add(toDealWithPerson);
		if(intentionBigType != null && intentionBigType != -1){
			sql.append(" and cr.intention_big_type = ? ");
			list.add(intentionBigType);
		}
		if(intentionLevel != null && intentionLevel != -1){
			sql.append(" and cr.intention_level = ? ");
			list.add(intentionLevel);
		}
		sql.append(" order by cr.start_time desc ");
		Object[] params = list.toArray();
		List<Map<String, Object>> assistCommList = getMaps(sql.toString(),params);
		return assistCommList;
	}

	@Override
	public List<Map<String, Object>> findCommByAssistDirector(Integer intentionBigType, Integer intentionLevel,
			Integer toDealWithPerson) throws Exception {
		// Director view of person_tag 2 records. Unlike findCommByCourseDirector it returns the
		// handler's name but not their user id.
		StringBuffer sql = new StringBuffer();
		sql.append(" select cr.communication_record_id communicationRecordId,cr.start_time startTime, ");
		sql.append(" cr.end_time endTime,cr.content,s.name,cr.communication_person communicationPerson, ");
		sql.append(" cr.person_tag personTag,cr.intention_big_type intentionBigType, ");
		sql.append(" cr.intention_level intentionLevel,cr.next_communication_time nextCommunicationTime, ");
		sql.append(" ui.name toDealWithPerson ,");
		sql.append(" cr.status status ,cr.communication_phone communicationPhone , s.student_id studentId , s.student_intention_id studentIntentionId ");
		sql.append(" from communication_record cr   ");
		sql.append(" join student s on s.student_intention_id = cr.student_intention_id ");
		sql.append(" join user_info ui on ui.user_id = cr.to_deal_with_person ");
		sql.append(" where cr.status = 1 ");
		sql.append(" and cr.person_tag = 2 ");
		List<Object> list = new ArrayList();
		if(intentionBigType != null && intentionBigType != -1){
			sql.append(" and cr.intention_big_type = ? ");
			list.add(intentionBigType);
		}
		if(intentionLevel != null && intentionLevel != -1){
			sql.append(" and cr.intention_level = ? ");
			list.add(intentionLevel);
		}
		if(toDealWithPerson != null && toDealWithPerson != -1){
			sql.append(" and cr.to_deal_with_person = ? ");
			list.add(toDealWithPerson);
		}
		sql.append(" order by cr.start_time desc ");
		Object[] params = list.toArray();
		List<Map<String, Object>> assistCommList = getMaps(sql.toString(),params);
		return assistCommList;
	}

	@Override
	public List<Map<String, Object>> findCommByCustomServiceDirector(Integer intentionBigType, Integer intentionLevel,
			Integer toDealWithPerson) throws Exception {
		// Director view limited to person_tag 0, with the same optional filters as the other
		// director queries.
		StringBuffer sql = new StringBuffer();
		sql.append(" select cr.communication_record_id communicationRecordId,cr.start_time startTime, ");
		sql.append(" cr.end_time endTime,cr.content,s.name,cr.communication_person communicationPerson, ");
		sql.append(" cr.person_tag personTag,cr.intention_big_type intentionBigType, ");
		sql.append(" cr.intention_level intentionLevel,cr.next_communication_time nextCommunicationTime, ");
		sql.append(" ui.name toDealWithPerson ,");
		sql.append(" cr.status status ,cr.communication_phone communicationPhone , s.student_id studentId , s.student_intention_id studentIntentionId ");
		sql.append(" from communication_record cr   ");
		sql.append(" join student s on s.student_intention_id = cr.student_intention_id ");
		sql.append(" join user_info ui on ui.user_id = cr.to_deal_with_person ");
		sql.append(" where cr.status = 1 ");
		sql.append(" and cr.person_tag = 0 ");
		List<Object> list = new ArrayList();
		if(intentionBigType != null && intentionBigType != -1){
			sql.append(" and cr.intention_big_type = ? ");
			list.add(intentionBigType);
		}
		if(intentionLevel != null && intentionLevel != -1){
			sql.append(" and cr.intention_level = ? ");
			list.add(intentionLevel);
		}
		if(toDealWithPerson != null && toDealWithPerson != -1){
			sql.append(" and cr.to_deal_with_person = ? ");
			list.add(toDealWithPerson);
		}
		sql.append(" order by cr.start_time desc ");
		Object[] params = list.toArray();
		List<Map<String, Object>> customServiceCommList = getMaps(sql.toString(),params);
		return customServiceCommList;
	}

	@Override
	public List<Map<String, Object>> findCommByCustomRelationshipDirector(Integer intentionBigType,
			Integer intentionLevel, Integer toDealWithPerson, Integer personTag) throws Exception {
		// No person_tag is fixed here. personTag is a fourth optional filter, so null or -1
		// returns open records of every tag.
		StringBuffer sql = new StringBuffer();
		sql.append(" select cr.communication_record_id communicationRecordId,cr.start_time startTime, ");
		sql.append(" cr.end_time endTime,cr.content,s.name,cr.communication_person communicationPerson, ");
		sql.append(" cr.person_tag personTag,cr.intention_big_type intentionBigType, ");
		sql.append(" cr.intention_level intentionLevel,cr.next_communication_time nextCommunicationTime, ");
		sql.append(" ui.name toDealWithPerson ,");
		sql.append(" cr.status status ,cr.communication_phone communicationPhone , s.student_id studentId , s.student_intention_id studentIntentionId ");
		sql.append(" from communication_record cr   ");
		sql.append(" join student s on s.student_intention_id = cr.student_intention_id ");
		sql.append(" join user_info ui on ui.user_id = cr.to_deal_with_person ");
		sql.append(" where cr.status = 1 ");
		List<Object> list = new ArrayList();
		if(intentionBigType != null && intentionBigType != -1){
			sql.append(" and cr.intention_big_type = ? ");
			list.add(intentionBigType);
		}
		if(intentionLevel != null && intentionLevel != -1){
			sql.append(" and cr.intention_level = ? ");
			list.add(intentionLevel);
		}
		if(toDealWithPerson != null && toDealWithPerson != -1){
			sql.append(" and cr.to_deal_with_person = ? ");
			list.add(toDealWithPerson);
		}
		if(personTag != null && personTag != -1){
			sql.append(" and cr.person_tag = ? ");
			list.add(personTag);
		}
		sql.append(" order by cr.start_time desc ");
		Object[] params = list.toArray();
		List<Map<String, Object>> customRelationshipCommList = getMaps(sql.toString(),params);
		return customRelationshipCommList;
	}

	@Override
	public List<Map<String, Object>> findAllCourConsu() throws Exception {
		// Returns users holding role 6. A user appears once per matching user_info_role row.
		StringBuffer sql = new StringBuffer();
		sql.append(" select ui.user_id userId,ui.name name ");
		sql.append(" from user_info ui ");
		sql.append(" join user_info_role uir on ui.user_id = uir.user_id ");
		sql.append(" where uir.role_id = 6 ");
		
		return getMaps(sql.toString());
	}

	@Override
	public List<Map<String, Object>> findAllAssist() throws Exception {
		// Returns users holding role 7, with no check on their status.
		StringBuffer sql = new StringBuffer();
		sql.append(" select ui.user_id userId,ui.name name ");
		sql.append(" from user_info ui ");
		sql.append(" join user_info_role uir on ui.user_id = uir.user_id ");
		sql.append(" where uir.role_id = 7 ");
		
		return getMaps(sql.toString());
	}

	@Override
	public List<Map<String, Object>> findAllCustomService() throws Exception {
		// Returns users holding role 5.
		StringBuffer sql = new StringBuffer();
		sql.append(" select ui.user_id userId,ui.name name ");
		sql.append(" from user_info ui ");
		sql.append(" join user_info_role uir on ui.user_id = uir.user_id ");
		sql.append(" where uir.role_id = 5 ");
		
		return getMaps(sql.toString());
	}

	@Override
	public List<Map<String, Object>> findUserByPersonTag(Integer personTag) throws Exception {
		// personTag must be non-null because it is unboxed in the comparison. 1 selects role 6, 2
		// selects role 7, and any other value selects roles 5, 6 and 7 with no bind values.
		StringBuffer sql = new StringBuffer();
		sql.append(" select ui.user_id userId,ui.name name ");
		sql.append(" from user_info ui ");
		sql.append(" join user_info_role uir on ui.user_id = uir.user_id ");
		if(personTag == 1){
			sql.append(" where uir.role_id = ? ");
			Object[] params = new Object[]{6};
			return getMaps(sql.toString(),params);
		}else if(personTag == 2){
			sql.append(" where uir.role_id = ? ");
			Object[] params = new Object[]{7};
			return getMaps(sql.toString(),params);
		}else{
			// A user holding more than one of these roles appears once for each role.
			sql.append(" where uir.role_id in (5,6,7)");
			return getMaps(sql.toString());
		}
	}

	@Override
	public List<Map<String, Object>> findAssistAvailable() throws Exception {
		// Role 7 users whose status is not 0. Rows with a null status are left out too, because a
		// comparison with null is not true in SQL.
		StringBuffer sql = new StringBuffer();
		sql.append(" select ui.user_id userId,ui.name name ");
		sql.append(" from user_info ui ");
		sql.append(" join user_info_role uir on ui.user_id = uir.user_id ");
		sql.append(" where uir.role_id = 7 and ui.status!=0 ");
		
		return getMaps(sql.toString());
	}

	@Override
	public List<Map<String, Object>> findCourConsuAvailable() throws Exception {
		// Same filter as findAssistAvailable, for role 6.
		StringBuffer sql = new StringBuffer();
		sql.append(" select ui.user_id userId,ui.name name ");
		sql.append(" from user_info ui ");
		sql.append(" join user_info_role uir on ui.user_id = uir.user_id ");
		sql.append(" where uir.role_id = 6 and ui.status!=0 ");
		
		return getMaps(sql.toString());
	}
	@Override
	public List<Map<String, Object>> findAllCourAndAssist()
			throws Exception {
		
		StringBuffer sql = new StringBuffer();
		sql.append(" select ui.user_id userId,ui.name name ");
		sql.append(" from user_info ui ");
		sql.append(" join user_info_role uir on ui.user_id = uir.user_id ");
		// A user holding both role 6 and role 7 appears twice.
		sql.append(" where uir.role_id in (6,7) ");
		
		return getMaps(sql.toString());
	}

}
